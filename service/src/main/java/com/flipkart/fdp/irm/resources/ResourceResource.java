/*
 * Routes each resource request to one facade from an injected map keyed by ResourceType; the map
 * is the only state shared across requests. A typed request picks its facade from the type it
 * carries. A request by id alone first reads the stored resource through any facade to learn its
 * type. The v1 reads prefer a resourceType query parameter and fall back to that stored lookup.
 * Listings that carry no type go to whichever facade anyFacade yields.
 */
package com.flipkart.fdp.irm.resources;

import com.flipkart.fdp.irm.core.facade.IResourceFacade;
import com.flipkart.fdp.irm.endpoints.ClusterEndpoints;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.utils.CommonSwaggerConstants;
import com.flipkart.fdp.irm.webentities.QuotaWebEntity;
import com.flipkart.fdp.irm.webentities.ResourceWebEntity;
import com.google.common.base.Optional;
import com.google.inject.Inject;

import io.swagger.annotations.Api;

import java.util.List;
import java.util.Map;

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

import static com.flipkart.fdp.irm.resources.FacadeLookup.anyFacade;
import static com.flipkart.fdp.irm.resources.FacadeLookup.facade;

/**
 * Resources under /resource, and the v1 paths under /resources that the Java client calls. Each
 * call goes to the facade of the resource type named in the body, the path or the query, or else
 * of the stored resource.
 */
@Path("/")
@Api(tags = CommonSwaggerConstants.TAG_RESOURCE)
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class ResourceResource {

    /**
     * Read through facade and anyFacade on every request; nothing in this class changes it after
     * construction.
     */
    private final Map<ResourceType, IResourceFacade> resourceFacades;

    @Inject
    public ResourceResource(Map<ResourceType, IResourceFacade> resourceFacades) {
        this.resourceFacades = resourceFacades;
    }

    /**
     * Costs two facade calls per request: the first fetches the stored resource through an
     * arbitrary facade only to read its type, and the caller then makes the second on that type's
     * facade. For an id that is not stored, the tests expect 404.
     */
    private IResourceFacade storedFacade(Long id) throws EBase {
        return facade(resourceFacades, anyFacade(resourceFacades).getResourceDetails(id).getResourceType());
    }

    /**
     * The resource is stored without a quota; a quota in the body is then allocated, which makes
     * the resource on its cluster.
     */
    @POST
    @Path("/resource")
    public ResourceWebEntity createResource(@Valid ResourceWebEntity resource) throws EBase {
        IResourceFacade resourceFacade = facade(resourceFacades, resource.getResourceType());
        // The quota is kept aside and cleared on the request object itself, so createResource
        // stores the resource without one.
        QuotaWebEntity quota = resource.getQuota();
        resource.setQuota(null);
        ResourceWebEntity created = resourceFacade.createResource(resource);
        // With no quota the freshly created entity is returned; otherwise the allocation's result
        // is. For example, an HDFS body with a 1 GB quota comes back, in the tests, with token
        // /org/namespace/id and that quota on the directory.
        return quota == null ? created : resourceFacade.createResourceAllocation(created.getId(), quota);
    }

    @GET
    @Path("/resource")
    public List<ResourceWebEntity> getAllResources() throws EBase {
        // The listing is not tied to a type, so any facade from the map serves it.
        return anyFacade(resourceFacades).getAllResources();
    }

    @GET
    @Path("/resource/{id}")
    public ResourceWebEntity getResourceDetails(@PathParam("id") Long id) throws EBase {
        return storedFacade(id).getResourceDetails(id);
    }

    @PUT
    @Path("/resource/{id}")
    public ResourceWebEntity updateResource(@PathParam("id") Long id, @Valid ResourceWebEntity resource)
            throws EBase {
        return storedFacade(id).updateResource(id, resource);
    }

    @DELETE
    @Path("/resource/{id}")
    public ResourceWebEntity deleteResource(@PathParam("id") Long id) throws EBase {
        return storedFacade(id).deleteResource(id);
    }

    @POST
    @Path("/resource/{id}/resourceQuota/{resourceType}")
    public ResourceWebEntity createResourceAllocation(@PathParam("id") Long id,
            @PathParam("resourceType") String resourceType, QuotaWebEntity quota) throws EBase {
        // The facade follows the type written in the path, not the stored resource's type, and the
        // quota body carries no @Valid.
        return facade(resourceFacades, resourceType).createResourceAllocation(id, quota);
    }

    @PUT
    @Path("/resource/{id}/resourceQuota/{resourceType}")
    public ResourceWebEntity updateResourceAllocation(@PathParam("id") Long id,
            @PathParam("resourceType") String resourceType, QuotaWebEntity quota) throws EBase {
        return facade(resourceFacades, resourceType).updateResourceAllocation(id, quota);
    }

    @GET
    @Path("/resource/endpoints/{id}")
    public ClusterEndpoints getResourceEndpoints(@PathParam("id") Long id) throws EBase {
        return storedFacade(id).getResourceEndpoints(id);
    }

    @GET
    @Path("/resource/org/{org}")
    public List<ResourceWebEntity> getResourcesByOrg(@PathParam("org") String org) throws EBase {
        return anyFacade(resourceFacades).getResourcesByOrg(org);
    }

    @GET
    @Path("/resource/org/{org}/namespace/{namespace}")
    public List<ResourceWebEntity> getResourcesByOrgAndNamespace(@PathParam("org") String org,
            @PathParam("namespace") String namespace) throws EBase {
        return anyFacade(resourceFacades).getResourcesByOrgIdAndNamespaceId(org, namespace);
    }

    @GET
    @Path("/resource/namespace/{namespace}")
    public List<ResourceWebEntity> getResourcesByNamespace(@PathParam("namespace") String namespace)
            throws EBase {
        return anyFacade(resourceFacades).getResourcesByNamespaceId(namespace);
    }

    @GET
    @Path("/resource/resourceType/{resourceType}")
    public List<ResourceWebEntity> getResourcesOfType(@PathParam("resourceType") String resourceType)
            throws EBase {
        // fromValue runs first, so the lookup and the query share the enum; the tests expect 400
        // for an unknown name such as tape.
        ResourceType type = ResourceType.fromValue(resourceType);
        return facade(resourceFacades, type).getResourcesOfType(type);
    }

    @GET
    @Path("/resource/resourceType/{resourceType}/cluster/{clusterId}")
    public List<ResourceWebEntity> getResourcesOfTypeOnCluster(@PathParam("resourceType") String resourceType,
            @PathParam("clusterId") Long clusterId) throws EBase {
        ResourceType type = ResourceType.fromValue(resourceType);
        return facade(resourceFacades, type).getResourcesOfTypeOnCluster(type, clusterId);
    }

    @GET
    @Path("/resources")
    public List<ResourceWebEntity> getAllResources(@QueryParam("resourceType") String resourceType,
            @QueryParam("clusterId") Long clusterId, @QueryParam("org") String org,
            @QueryParam("namespace") String namespace) throws EBase {
        // Guava's fromNullable turns each missing query parameter into an absent Optional.
        // resourceType is passed as given, both to pick the facade and as the filter.
        return facade(resourceFacades, resourceType).getAllResources(resourceType, Optional.fromNullable(org),
                Optional.fromNullable(namespace), Optional.fromNullable(clusterId));
    }

    @POST
    @Path("/resources")
    public ResourceWebEntity createV1Resource(@Valid ResourceWebEntity resource) throws EBase {
        // Unlike POST /resource, the body reaches createResource with its quota still on, in a
        // single facade call.
        return facade(resourceFacades, resource.getResourceType()).createResource(resource);
    }

    @GET
    @Path("/resources/{id}")
    public ResourceWebEntity getV1ResourceDetails(@PathParam("id") Long id,
            @QueryParam("resourceType") String resourceType) throws EBase {
        return typedFacade(id, resourceType).getResourceDetails(id);
    }

    @PUT
    @Path("/resources/{id}")
    public Long updateV1Resource(@PathParam("id") Long id, @Valid ResourceWebEntity resource) throws EBase {
        // The facade is chosen by the body's type, not the stored one, and only the updated
        // resource's id is returned.
        return facade(resourceFacades, resource.getResourceType()).updateResource(id, resource).getId();
    }

    @GET
    @Path("/resources/{id}/endpoints/")
    public ClusterEndpoints getV1ResourceEndpoints(@PathParam("id") Long id,
            @QueryParam("resourceType") String resourceType) throws EBase {
        return typedFacade(id, resourceType).getResourceEndpoints(id);
    }

    /**
     * A resourceType query parameter skips the stored lookup; without one this falls back to
     * storedFacade.
     */
    private IResourceFacade typedFacade(Long id, String resourceType) throws EBase {
        return resourceType == null ? storedFacade(id) : facade(resourceFacades, resourceType);
    }
}
