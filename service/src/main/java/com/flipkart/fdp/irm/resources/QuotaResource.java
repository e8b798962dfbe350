/*
 * Reads and replaces only the quota held by a reservation. Both calls pick the reservation facade
 * for the path's resource type and unwrap getQuota from the reservation the facade returns. So the
 * quota at /quota/{resourceType}/{id} is the quota of reservation {id}.
 */
package com.flipkart.fdp.irm.resources;

import com.flipkart.fdp.irm.core.facade.IQuotaReservationFacade;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.utils.CommonSwaggerConstants;
import com.flipkart.fdp.irm.webentities.QuotaWebEntity;
import com.google.inject.Inject;

import io.swagger.annotations.Api;

import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import static com.flipkart.fdp.irm.resources.FacadeLookup.facade;

/**
 * The quota held by a reservation, read and changed through the reservation.
 */
@Path("/quota")
@Api(tags = CommonSwaggerConstants.TAG_QUOTA)
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class QuotaResource {

    /**
     * Reservation facades, not a separate quota facade, since a quota exists only inside a
     * reservation.
     */
    private final Map<ResourceType, IQuotaReservationFacade> reservationFacades;

    @Inject
    public QuotaResource(Map<ResourceType, IQuotaReservationFacade> reservationFacades) {
        this.reservationFacades = reservationFacades;
    }

    @GET
    @Path("/{resourceType}/{id}")
    public QuotaWebEntity getQuota(@PathParam("resourceType") String resourceType, @PathParam("id") Long id)
            throws EBase {
        // Loads the whole reservation and returns just its quota.
        return facade(reservationFacades, resourceType).getQuotaReservation(id).getQuota();
    }

    @PUT
    @Path("/{resourceType}/{id}")
    public QuotaWebEntity updateQuota(@PathParam("resourceType") String resourceType, @PathParam("id") Long id,
            QuotaWebEntity quota) throws EBase {
        // The change goes through updateQuotaReservation, and the response is the quota as the
        // updated reservation now holds it.
        return facade(reservationFacades, resourceType).updateQuotaReservation(id, quota).getQuota();
    }
}
