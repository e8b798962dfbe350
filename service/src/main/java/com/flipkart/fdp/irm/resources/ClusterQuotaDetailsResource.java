/*
 * Serves a cluster's capacity and use for each resource type it hosts, as JSON. The list call
 * turns the path's cluster type into the resource types that kind of cluster hosts and asks the
 * matching injected facade for each one. The single call picks one facade from the resource type
 * in the path.
 */
package com.flipkart.fdp.irm.resources;

import com.flipkart.fdp.irm.core.ClusterToResourceMap;
import com.flipkart.fdp.irm.core.facade.IClusterQuotaDetailsFacade;
import com.flipkart.fdp.irm.enums.ClusterType;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.utils.CommonSwaggerConstants;
import com.flipkart.fdp.irm.webentities.ClusterQuotaUsage;
import com.google.inject.Inject;

import io.swagger.annotations.Api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import static com.flipkart.fdp.irm.resources.FacadeLookup.facade;

/**
 * The capacity and use of a cluster, per resource type that it hosts.
 */
@Path("/quota_details/cluster/{id}/clusterType/{clusterType}")
@Api(tags = CommonSwaggerConstants.TAG_CLUSTER_QUOTA_ALLOCATION)
@Produces(MediaType.APPLICATION_JSON)
public class ClusterQuotaDetailsResource {

    /**
     * Quota facades keyed by resource type; this resource keeps no other state.
     */
    private final Map<ResourceType, IClusterQuotaDetailsFacade> clusterQuotaFacades;

    @Inject
    public ClusterQuotaDetailsResource(Map<ResourceType, IClusterQuotaDetailsFacade> clusterQuotaFacades) {
        this.clusterQuotaFacades = clusterQuotaFacades;
    }

    @GET
    public List<ClusterQuotaUsage> getClusterQuotas(@PathParam("id") Long id,
            @PathParam("clusterType") String clusterType) throws EBase {
        List<ClusterQuotaUsage> usages = new ArrayList<>();
        // ClusterType.fromValue parses the path text, and CLUSTER_TO_RESOURCE gives the resource
        // types that this cluster type hosts, in the map's order.
        for (ResourceType resourceType : ClusterToResourceMap.CLUSTER_TO_RESOURCE.get(ClusterType.fromValue(clusterType))) {
            // A mapped type that has no facade is skipped rather than refused, so the list can be
            // shorter than the mapped types, or even empty.
            if (clusterQuotaFacades.containsKey(resourceType)) {
                usages.add(clusterQuotaFacades.get(resourceType).getClusterQuota(id));
            }
        }
        return usages;
    }

    @GET
    @Path("/resourceType/{resourceType}")
    public ClusterQuotaUsage getClusterQuota(@PathParam("id") Long id, @PathParam("resourceType") String resourceType)
            throws EBase {
        // FacadeLookup.facade parses the string and throws EInvalid when no facade serves that
        // type, so an unserved type never reaches a facade.
        return facade(clusterQuotaFacades, resourceType).getClusterQuota(id);
    }
}
