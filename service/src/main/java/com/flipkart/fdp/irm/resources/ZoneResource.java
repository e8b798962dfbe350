/*
 * Handles zones at /zone the same way regions are handled: create, list, read, update and delete
 * by id, plus listing the zones of one region. Each call is passed unchanged to the injected zone
 * facade, whose result is the JSON response. Bodies are bean-validated first, and an EBase from
 * the facade is not caught here.
 */
package com.flipkart.fdp.irm.resources;

import com.flipkart.fdp.irm.core.facade.IZoneFacade;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.utils.CommonSwaggerConstants;
import com.flipkart.fdp.irm.webentities.ZoneWebEntity;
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
import javax.ws.rs.core.MediaType;

@Path("/zone")
@Api(tags = CommonSwaggerConstants.TAG_ZONE)
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class ZoneResource {

    private final IZoneFacade zoneFacade;

    @Inject
    public ZoneResource(IZoneFacade zoneFacade) {
        this.zoneFacade = zoneFacade;
    }

    @POST
    public ZoneWebEntity createZone(@Valid ZoneWebEntity zone) throws EBase {
        return zoneFacade.createZone(zone);
    }

    @GET
    public List<ZoneWebEntity> getAllZones() throws EBase {
        return zoneFacade.getAllZones();
    }

    @GET
    @Path("/{id}")
    public ZoneWebEntity getZoneDetails(@PathParam("id") Long id) throws EBase {
        return zoneFacade.getZoneDetails(id);
    }

    @PUT
    @Path("/{id}")
    public ZoneWebEntity updateZone(@PathParam("id") Long id, @Valid ZoneWebEntity zone) throws EBase {
        // The path id and the validated body go to the facade together; the tests' update bodies
        // carry no id.
        return zoneFacade.updateZone(id, zone);
    }

    @DELETE
    @Path("/{id}")
    public ZoneWebEntity deleteZone(@PathParam("id") Long id) throws EBase {
        return zoneFacade.deleteZone(id);
    }

    /**
     * Two path segments keep this apart from /zone/{id}. A fresh region holding one zone is
     * expected to list exactly that zone.
     */
    @GET
    @Path("/region/{regionId}")
    public List<ZoneWebEntity> getAllZonesInRegion(@PathParam("regionId") Long regionId) throws EBase {
        return zoneFacade.getAllZonesInRegion(regionId);
    }
}
