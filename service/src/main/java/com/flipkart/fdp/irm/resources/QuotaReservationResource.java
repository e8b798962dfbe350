/*
 * Creates, reads, updates, deletes and filters quota reservations over JSON. Calls that carry a
 * resource type route to that type's reservation facade, and an unserved type is refused with
 * EInvalid. Calls without one go to the facade FacadeLookup.anyFacade returns, the HDFS one, which
 * then answers for reservations of every type. The org and namespace listings switch to the
 * facade's filtered query as soon as a resourceType or clusterId query parameter is given.
 */
package com.flipkart.fdp.irm.resources;

import com.flipkart.fdp.irm.core.facade.IQuotaReservationFacade;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.utils.CommonSwaggerConstants;
import com.flipkart.fdp.irm.webentities.QuotaReservationWebEntity;
import com.flipkart.fdp.irm.webentities.QuotaWebEntity;
import com.google.common.base.Optional;
import com.google.inject.Inject;

import io.swagger.annotations.Api;

import java.util.List;
import java.util.Map;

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
 * Quota reservations of orgs and their namespaces, each kept by the facade of its resource type.
 */
@Path("/quota/reservation")
@Api(tags = CommonSwaggerConstants.TAG_QUOTA_RESERVATION)
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class QuotaReservationResource {

    /**
     * Reservation facades keyed by resource type; the same kind of map is injected into
     * QuotaResource and QuotaUsageResource.
     */
    private final Map<ResourceType, IQuotaReservationFacade> reservationFacades;

    @Inject
    public QuotaReservationResource(Map<ResourceType, IQuotaReservationFacade> reservationFacades) {
        this.reservationFacades = reservationFacades;
    }

    /**
     * With no type asked for, the HDFS facade answers. Otherwise the string is parsed, and a type
     * with no facade fails with EInvalid.
     */
    private IQuotaReservationFacade facadeOrAny(String resourceType) throws EBase {
        return resourceType == null ? anyFacade(reservationFacades) : facade(reservationFacades, resourceType);
    }

    @POST
    @Path("/resourceType/{resourceType}")
    public QuotaReservationWebEntity reserveQuota(@PathParam("resourceType") String resourceType,
            QuotaReservationWebEntity reservation) throws EBase {
        // Only the path picks the facade; the resource type inside the body isn't compared with it
        // here.
        return facade(reservationFacades, resourceType).reserveQuota(reservation);
    }

    @GET
    @Path("/resourceType/{resourceType}")
    public List<QuotaReservationWebEntity> getQuotasReservationOfResourceType(
            @PathParam("resourceType") String resourceType) throws EBase {
        // The parsed type is used both to pick the facade and as the facade's filter argument.
        ResourceType type = ResourceType.fromValue(resourceType);
        return facade(reservationFacades, type).getQuotasReservationOfResourceType(type);
    }

    @GET
    @Path("/resourceType/{resourceType}/{id}")
    public QuotaReservationWebEntity getQuotaReservation(@PathParam("resourceType") String resourceType,
            @PathParam("id") Long id) throws EBase {
        return facade(reservationFacades, resourceType).getQuotaReservation(id);
    }

    @PUT
    @Path("/resourceType/{resourceType}/{id}")
    public QuotaReservationWebEntity updateQuotaReservation(@PathParam("resourceType") String resourceType,
            @PathParam("id") Long id, QuotaWebEntity quota) throws EBase {
        return facade(reservationFacades, resourceType).updateQuotaReservation(id, quota);
    }

    @DELETE
    @Path("/resourceType/{resourceType}/{id}")
    public QuotaReservationWebEntity deleteQuotaReservation(@PathParam("resourceType") String resourceType,
            @PathParam("id") Long id) throws EBase {
        return facade(reservationFacades, resourceType).deleteQuotaReservation(id);
    }

    @GET
    @Path("/resourceType/{resourceType}/cluster/{clusterId}")
    public List<QuotaReservationWebEntity> getQuotasReservationOfResourceTypeInCluster(
            @PathParam("resourceType") String resourceType, @PathParam("clusterId") Long clusterId) throws EBase {
        ResourceType type = ResourceType.fromValue(resourceType);
        return facade(reservationFacades, type).getQuotasReservationOfResourceTypeInCluster(type, clusterId);
    }

    @GET
    @Path("/resourceType/{resourceType}/org/{org}")
    public List<QuotaReservationWebEntity> getQuotasReservationOfResourceTypeByOrg(
            @PathParam("resourceType") String resourceType, @PathParam("org") String org) throws EBase {
        ResourceType type = ResourceType.fromValue(resourceType);
        return facade(reservationFacades, type).getQuotasReservationOfResourceType(type, org);
    }

    @GET
    @Path("/resourceType/{resourceType}/org/{org}/namespace/{namespace}")
    public List<QuotaReservationWebEntity> getQuotasReservationOfResourceTypeByNamespace(
            @PathParam("resourceType") String resourceType, @PathParam("org") String org,
            @PathParam("namespace") String namespace) throws EBase {
        // This filter passes the raw path string inside Optional.of, not the parsed enum, and
        // leaves the cluster filter absent. The lookup before it has already refused a type that
        // no facade serves.
        return facade(reservationFacades, resourceType).getAllQuotasReserved(org, namespace,
                Optional.of(resourceType), Optional.absent());
    }

    @GET
    @Path("/resourceType/{resourceType}/cluster/{clusterId}/org/{org}")
    public QuotaReservationWebEntity getQuotaReservationByOrgResourceTypeAndCluster(
            @PathParam("resourceType") String resourceType, @PathParam("clusterId") Long clusterId,
            @PathParam("org") String org) throws EBase {
        ResourceType type = ResourceType.fromValue(resourceType);
        return facade(reservationFacades, type).getQuotaReservationByOrgResourceTypeAndCluster(org, clusterId, type);
    }

    @GET
    @Path("/resourceType/{resourceType}/cluster/{clusterId}/org/{org}/namespace/{namespace}")
    public QuotaReservationWebEntity getQuotaReservationByNamespaceResourceTypeAndCluster(
            @PathParam("resourceType") String resourceType, @PathParam("clusterId") Long clusterId,
            @PathParam("org") String org, @PathParam("namespace") String namespace) throws EBase {
        ResourceType type = ResourceType.fromValue(resourceType);
        return facade(reservationFacades, type)
                .getQuotaReservationByNamespaceResourceTypeAndCluster(org, namespace, clusterId, type);
    }

    /**
     * With no type to route by, the HDFS facade lists reservations of every type.
     */
    @GET
    public List<QuotaReservationWebEntity> getAllQuotasReserved() throws EBase {
        return anyFacade(reservationFacades).getAllQuotasReserved();
    }

    @GET
    @Path("/org/{org}")
    public List<QuotaReservationWebEntity> getQuotasReservedByOrg(@PathParam("org") String org,
            @QueryParam("recursive") boolean recursive, @QueryParam("resourceType") String resourceType,
            @QueryParam("clusterId") Long clusterId) throws EBase {
        // Either filter switches to the filtered query, and recursive is then ignored. For
        // example, ?clusterId=5 alone calls the HDFS facade with an absent type and
        // Optional.of(5).
        if (resourceType != null || clusterId != null) {
            return facadeOrAny(resourceType).getAllQuotasReserved(org, Optional.fromNullable(resourceType),
                    Optional.fromNullable(clusterId));
        }
        IQuotaReservationFacade reservationFacade = anyFacade(reservationFacades);
        // A missing recursive parameter binds to false, so by default only the org's own
        // reservations are listed.
        return recursive ? reservationFacade.getQuotasReservedByOrgRecursive(org) : reservationFacade.getQuotasReservedByOrg(org);
    }

    @GET
    @Path("/org/{org}/namespace/{namespace}")
    public List<QuotaReservationWebEntity> getQuotasReservedByOrgAndNamespace(@PathParam("org") String org,
            @PathParam("namespace") String namespace, @QueryParam("resourceType") String resourceType,
            @QueryParam("clusterId") Long clusterId) throws EBase {
        // Same switch as the org listing: either filter moves the call to the filtered query with
        // both Optionals.
        if (resourceType != null || clusterId != null) {
            return facadeOrAny(resourceType).getAllQuotasReserved(org, namespace, Optional.fromNullable(resourceType),
                    Optional.fromNullable(clusterId));
        }
        // No filter given, so the unfiltered org-and-namespace lookup goes to the HDFS facade.
        return anyFacade(reservationFacades).getQuotasReservedByOrgAndNamespace(org, namespace);
    }

    @GET
    @Path("/namespace/{namespace}")
    public List<QuotaReservationWebEntity> getQuotasReservedByNamespace(@PathParam("namespace") String namespace)
            throws EBase {
        // A namespace alone carries no type, so the HDFS facade answers for all types.
        return anyFacade(reservationFacades).getQuotasReservedByNamespace(namespace);
    }

    @GET
    @Path("/cluster/{clusterId}")
    public List<QuotaReservationWebEntity> getQuotasReservationOnCluster(@PathParam("clusterId") Long clusterId)
            throws EBase {
        // Lists reservations of every type on the cluster through the HDFS facade.
        return anyFacade(reservationFacades).getQuotasReservationOnCluster(clusterId);
    }
}
