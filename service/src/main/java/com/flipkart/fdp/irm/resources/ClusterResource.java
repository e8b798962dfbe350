/*
 * Offers JSON REST endpoints for clusters and cluster types, each passed to the single injected
 * IClusterFacade. A few methods first turn path or query strings into enums or Guava Optionals.
 * The updates of manager details and endpoints on /cluster write first and then read the cluster
 * back, so the response shows the stored cluster rather than the request body. The /clusters paths
 * reuse the same facade calls as their /cluster twins, but the endpoints update there returns the
 * facade's endpoints instead of the cluster.
 */
package com.flipkart.fdp.irm.resources;

import com.flipkart.fdp.irm.clusterConfigs.ClusterConfigurations;
import com.flipkart.fdp.irm.clusterManagers.AmbariClusterDetails;
import com.flipkart.fdp.irm.clusterManagers.ClusterManagerDetails;
import com.flipkart.fdp.irm.core.ClusterToResourceMap;
import com.flipkart.fdp.irm.core.facade.IClusterFacade;
import com.flipkart.fdp.irm.endpoints.ClusterEndpoints;
import com.flipkart.fdp.irm.enums.ClusterType;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.utils.CommonSwaggerConstants;
import com.flipkart.fdp.irm.webentities.AmbariClusterDetailsWebEntity;
import com.flipkart.fdp.irm.webentities.ClusterWebEntity;
import com.google.common.base.Optional;
import com.google.inject.Inject;

import io.swagger.annotations.Api;

import java.util.List;

import javax.validation.Valid;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * Clusters under /cluster, the cluster types under /clusterType, and the v1 paths under /clusters
 * that the Java client calls.
 */
@Path("/")
@Api(tags = {CommonSwaggerConstants.TAG_CLUSTER, CommonSwaggerConstants.TAG_CLUSTER_ENDPOINTS})
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class ClusterResource {

    // The only collaborator; the resource holds no per-request state, so one instance can serve
    // concurrent requests.
    private final IClusterFacade clusterFacade;

    @Inject
    public ClusterResource(IClusterFacade clusterFacade) {
        this.clusterFacade = clusterFacade;
    }

    @POST
    @Path("/cluster")
    public ClusterWebEntity createCluster(@Valid ClusterWebEntity cluster) throws EBase {
        return clusterFacade.createCluster(cluster);
    }

    @GET
    @Path("/cluster")
    public List<ClusterWebEntity> getClusters() throws EBase {
        return clusterFacade.getClusters();
    }

    @GET
    @Path("/cluster/{id}")
    public ClusterWebEntity getClusterDetails(@PathParam("id") Long id) throws EBase {
        return clusterFacade.getClusterDetails(id);
    }

    @PUT
    @Path("/cluster/{id}")
    public ClusterWebEntity updateCluster(@PathParam("id") Long id, @Valid ClusterWebEntity cluster) throws EBase {
        return clusterFacade.updateCluster(id, cluster);
    }

    @DELETE
    @Path("/cluster/{id}")
    public ClusterWebEntity deleteCluster(@PathParam("id") Long id) throws EBase {
        return clusterFacade.deleteCluster(id);
    }

    @GET
    @Path("/cluster/clusterType/{clusterType}")
    public List<ClusterWebEntity> getAllClustersOfClusterType(@PathParam("clusterType") String clusterType)
            throws EBase {
        // The path text becomes a ClusterType before the facade sees it, so the facade works only
        // with the enum.
        return clusterFacade.getAllClustersOfClusterType(ClusterType.fromValue(clusterType));
    }

    @GET
    @Path("/cluster/resourceType/{resourceType}")
    public List<ClusterWebEntity> getAllClustersOfResourceType(@PathParam("resourceType") String resourceType)
            throws EBase {
        // A resource type is mapped back to the cluster type that hosts it, and the cluster-type
        // listing is reused; asking by a resource type therefore lists every cluster of its
        // hosting cluster type.
        return clusterFacade.getAllClustersOfClusterType(
                ClusterToResourceMap.getClusterType(ResourceType.fromValue(resourceType)));
    }

    @GET
    @Path("/cluster/zone/{zoneId}")
    public List<ClusterWebEntity> getAllClusterInZone(@PathParam("zoneId") Long zoneId) throws EBase {
        return clusterFacade.getAllClusterInZone(zoneId);
    }

    @GET
    @Path("/cluster/{id}/clusterManagerDetails")
    public ClusterManagerDetails getClusterManagerDetails(@PathParam("id") Long id) throws EBase {
        return clusterFacade.getClusterManagerDetails(id);
    }

    @PUT
    @Path("/cluster/{id}/clusterManagerDetails")
    public ClusterWebEntity updateClusterManagerDetails(@PathParam("id") Long id,
            @Valid AmbariClusterDetailsWebEntity details) throws EBase {
        // The five body fields are copied into an AmbariClusterDetails. Whatever the update
        // returns is dropped, because the next line re-reads the cluster.
        clusterFacade.updateClusterManagerDetails(id, new AmbariClusterDetails(details.getClusterName(),
                details.getBaseUrl(), details.getAmbariUser(), details.getAmbariPasswd(), details.getTag()));
        // The cluster is read after the write, so the response reflects what the facade stored,
        // including any fields it derived.
        return clusterFacade.getClusterDetails(id);
    }

    @GET
    @Path("/cluster/{id}/endpoints")
    public ClusterEndpoints getClusterEndpoints(@PathParam("id") Long id) throws EBase {
        return clusterFacade.getClusterEndpoints(id);
    }

    @PUT
    @Path("/cluster/{id}/endpoints")
    public ClusterWebEntity updateClusterEndpoints(@PathParam("id") Long id, ClusterEndpoints endpoints)
            throws EBase {
        // Same write-then-read order as the manager details; swapping the two calls would return
        // the cluster as it was before the change.
        clusterFacade.updateClusterEndpoints(id, endpoints);
        return clusterFacade.getClusterDetails(id);
    }

    @GET
    @Path("/cluster/{id}/configs")
    public ClusterConfigurations getClusterConfigs(@PathParam("id") Long id) throws EBase {
        return clusterFacade.getClusterConfigs(id);
    }

    @PUT
    @Path("/cluster/{id}/configs")
    public ClusterConfigurations updateClusterConfigs(@PathParam("id") Long id, ClusterConfigurations configs)
            throws EBase {
        // Unlike the endpoints update, this returns the facade's configurations as they are, with
        // no re-read of the cluster.
        return clusterFacade.updateClusterConfigs(id, configs);
    }

    @GET
    @Path("/clusterType")
    public List<ClusterType> getClusterTypes() {
        // Declares no EBase, so any failure from the facade here can only be unchecked.
        return clusterFacade.getClusterTypes();
    }

    @GET
    @Path("/clusters")
    public List<ClusterWebEntity> getAllClusters(@QueryParam("clusterType") String clusterType,
            @QueryParam("org") String org, @QueryParam("namespace") String namespace) throws EBase {
        // A missing query parameter arrives as null. Optional.fromNullable turns it into absent,
        // so the facade sees each of the three filters as either set or unset.
        return clusterFacade.getAllClusters(Optional.fromNullable(clusterType), Optional.fromNullable(org),
                Optional.fromNullable(namespace));
    }

    @POST
    @Path("/clusters")
    public ClusterWebEntity createV1Cluster(@Valid ClusterWebEntity cluster) throws EBase {
        // The same call as createCluster, reached through the /clusters path with the same
        // validation of the body.
        return clusterFacade.createCluster(cluster);
    }

    @GET
    @Path("/clusters/{id}")
    public ClusterWebEntity getV1ClusterDetails(@PathParam("id") Long id) throws EBase {
        return clusterFacade.getClusterDetails(id);
    }

    @GET
    @Path("/clusters/{id}/endpoints/")
    public ClusterEndpoints getV1ClusterEndpoints(@PathParam("id") Long id) throws EBase {
        // The path ends in a slash and maps to the same facade call as /cluster/{id}/endpoints.
        return clusterFacade.getClusterEndpoints(id);
    }

    @PUT
    @Path("/clusters/{id}/endpoints/")
    public ClusterEndpoints updateV1ClusterEndpoints(@PathParam("id") Long id, ClusterEndpoints endpoints)
            throws EBase {
        // Returns the facade's updated endpoints directly, whereas updateClusterEndpoints returns
        // the re-read cluster, so the two paths answer with different shapes.
        return clusterFacade.updateClusterEndpoints(id, endpoints);
    }
}
