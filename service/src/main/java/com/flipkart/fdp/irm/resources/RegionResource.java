/*
 * Serves region create, list, read, update and delete as JSON at /region. Each call goes straight
 * to the injected region facade, and the facade's entity or list is the response. The only state
 * kept is that facade. Bodies are bean-validated before the facade sees them, and an EBase from
 * the facade is not caught here.
 */
package com.flipkart.fdp.irm.resources;

import com.flipkart.fdp.irm.core.facade.IRegionFacade;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.utils.CommonSwaggerConstants;
import com.flipkart.fdp.irm.webentities.RegionWebEntity;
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

@Path("/region")
@Api(tags = CommonSwaggerConstants.TAG_REGION)
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class RegionResource {

    private final IRegionFacade regionFacade;

    @Inject
    public RegionResource(IRegionFacade regionFacade) {
        this.regionFacade = regionFacade;
    }

    @POST
    public RegionWebEntity createRegion(@Valid RegionWebEntity region) throws EBase {
        return regionFacade.createRegion(region);
    }

    @GET
    public List<RegionWebEntity> getAllRegions() throws EBase {
        return regionFacade.getAllRegions();
    }

    @GET
    @Path("/{id}")
    public RegionWebEntity getRegionDetails(@PathParam("id") Long id) throws EBase {
        return regionFacade.getRegionDetails(id);
    }

    @PUT
    @Path("/{id}")
    public RegionWebEntity updateRegion(@PathParam("id") Long id, @Valid RegionWebEntity region) throws EBase {
        // The id comes from the path, not the body, and both are handed on together.
        return regionFacade.updateRegion(id, region);
    }

    @DELETE
    @Path("/{id}")
    public RegionWebEntity deleteRegion(@PathParam("id") Long id) throws EBase {
        // The body of the response is the region the facade returns for the deleted id.
        return regionFacade.deleteRegion(id);
    }
}
