/*
 * Reports quota usage for resources, reservations, orgs, namespaces and resource types, as JSON.
 * Each call settles on a resource type and routes to that type's usage facade. When the path gives
 * only an id, the type is first read from the resource or reservation record through the HDFS
 * facade, as anyFacade returns it. The org and namespace listings merge results from every usage
 * facade unless a resourceType query parameter narrows them to one.
 */
package com.flipkart.fdp.irm.resources;

import com.flipkart.fdp.irm.core.facade.IQuotaReservationFacade;
import com.flipkart.fdp.irm.core.facade.IQuotaUsageFacade;
import com.flipkart.fdp.irm.core.facade.IResourceFacade;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.exceptions.EInvalid;
import com.flipkart.fdp.irm.utils.CommonSwaggerConstants;
import com.flipkart.fdp.irm.webentities.ResourceQuotaUsage;
import com.google.common.collect.ImmutableList;
import com.google.inject.Inject;

import io.swagger.annotations.Api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import static com.flipkart.fdp.irm.resources.FacadeLookup.anyFacade;
import static com.flipkart.fdp.irm.resources.FacadeLookup.facade;

/**
 * Usage of resources and reservations, as the usage facade of their resource type reports it.
 */
@Path("/quota/usage")
@Api(tags = CommonSwaggerConstants.TAG_QUOTA_USAGE)
@Produces(MediaType.APPLICATION_JSON)
public class QuotaUsageResource {

    /**
     * Usage facades keyed by type; these produce every result this resource returns.
     */
    private final Map<ResourceType, IQuotaUsageFacade> usageFacades;
    /**
     * Used only to learn a resource's type from its id.
     */
    private final Map<ResourceType, IResourceFacade> resourceFacades;
    /**
     * Used only to learn a reservation's type from its id.
     */
    private final Map<ResourceType, IQuotaReservationFacade> reservationFacades;

    @Inject
    public QuotaUsageResource(Map<ResourceType, IQuotaUsageFacade> usageFacades,
            Map<ResourceType, IResourceFacade> resourceFacades,
            Map<ResourceType, IQuotaReservationFacade> reservationFacades) {
        this.usageFacades = usageFacades;
        this.resourceFacades = resourceFacades;
        this.reservationFacades = reservationFacades;
    }

    @GET
    @Path("/resource/{id}")
    public ResourceQuotaUsage getQuotaUsage(@PathParam("id") Long id) throws EBase {
        // The path has no type, so the resource is read first to find its type, then its usage is
        // asked from that type's facade. A type with no usage facade fails with EInvalid.
        ResourceType resourceType = anyFacade(resourceFacades).getResourceDetails(id).getResourceType();
        return facade(usageFacades, resourceType).getQuotaUsage(id);
    }

    @GET
    @Path("/reservation/{id}")
    public ResourceQuotaUsage getQuotaReservationUsage(@PathParam("id") Long id) throws EBase {
        // The same two steps for a reservation: read it to learn its type, then route the usage
        // query.
        ResourceType resourceType = anyFacade(reservationFacades).getQuotaReservation(id).getResourceType();
        return facade(usageFacades, resourceType).getQuotaReservationUsage(id);
    }

    @GET
    @Path("/resourceType/{resourceType}")
    public List<ResourceQuotaUsage> getQuotaUsageByResourceType(@PathParam("resourceType") String resourceType)
            throws EBase {
        ResourceType type = ResourceType.fromValue(resourceType);
        // The parsed type both picks the facade and filters its result.
        return facade(usageFacades, type).getQuotaUsageByResourceType(type);
    }

    @GET
    @Path("/org/{org}")
    public List<ResourceQuotaUsage> getQuotaUsageByOrg(@PathParam("org") String org,
            @QueryParam("resourceType") String resourceType) throws EBase {
        // Results from each selected facade are appended in turn. With no resourceType, that is
        // every usage facade in the map's iteration order.
        List<ResourceQuotaUsage> usages = new ArrayList<>();
        for (IQuotaUsageFacade usageFacade : usageFacades(resourceType)) {
            usages.addAll(usageFacade.getQuotaUsageByOrg(org));
        }
        return usages;
    }

    @GET
    @Path("/org/{org}/namespace/{namespace}")
    public List<ResourceQuotaUsage> getQuotaUsageByOrgAndNamespace(@PathParam("org") String org,
            @PathParam("namespace") String namespace, @QueryParam("resourceType") String resourceType) throws EBase {
        // Same merge as the org listing, narrowed by namespace too.
        List<ResourceQuotaUsage> usages = new ArrayList<>();
        for (IQuotaUsageFacade usageFacade : usageFacades(resourceType)) {
            usages.addAll(usageFacade.getQuotaUsageByOrgAndNamespace(org, namespace));
        }
        return usages;
    }

    @GET
    @Path("/org/{org}/resourceType/{resourceType}")
    public List<ResourceQuotaUsage> getQuotaUsageByOrgAndResourceType(@PathParam("org") String org,
            @PathParam("resourceType") String resourceType) throws EBase {
        ResourceType type = ResourceType.fromValue(resourceType);
        // Here the type is in the path, so exactly one facade answers, and an unserved type fails
        // with EInvalid.
        return facade(usageFacades, type).getQuotaUsageByOrgAndResourceType(org, type);
    }

    /**
     * The usage facade of the type asked for, or without one, every usage facade.
     */
    private Collection<IQuotaUsageFacade> usageFacades(String resourceType) throws EInvalid {
        // With a type, only its facade, wrapped in a one-element list, so callers loop the same
        // way in both cases. Without one, every usage facade.
        return resourceType == null ? usageFacades.values() : ImmutableList.of(facade(usageFacades, resourceType));
    }
}
