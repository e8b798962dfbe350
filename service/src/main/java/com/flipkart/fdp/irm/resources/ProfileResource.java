/*
 * Creates, lists, reads and deletes resource profiles for the resource type named in the path, as
 * JSON. Every call first finds the profile facade for that type, and an unserved type fails with
 * EInvalid. Creation takes the body as a raw JsonNode and binds it to the profile class that the
 * type selects, so one endpoint accepts both the HDFS and YARN shapes.
 */
package com.flipkart.fdp.irm.resources;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.flipkart.fdp.irm.core.facade.IResourceProfileFacade;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.exceptions.EInvalid;
import com.flipkart.fdp.irm.utils.CommonSwaggerConstants;
import com.flipkart.fdp.irm.utils.CommonUtils;
import com.flipkart.fdp.irm.webentities.HdfsProfileWebEntity;
import com.flipkart.fdp.irm.webentities.ResourceProfileWebEntity;
import com.flipkart.fdp.irm.webentities.YarnProfileWebEntity;
import com.google.common.collect.ImmutableMap;
import com.google.inject.Inject;

import io.swagger.annotations.Api;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import static com.flipkart.fdp.irm.resources.FacadeLookup.facade;

/**
 * HDFS and YARN profiles; the body is read as the profile of the resource type in the path.
 */
@Path("/profile/{resourceType}")
@Api(tags = {CommonSwaggerConstants.TAG_PROFILE, CommonSwaggerConstants.TAG_YARN_PROFILE})
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class ProfileResource {

    // The body class for each type; only HDFS and YARN have an entry, e.g. a path of the HDFS type
    // binds the body to HdfsProfileWebEntity.
    private static final Map<ResourceType, Class<? extends ResourceProfileWebEntity>> PROFILE_CLASSES =
            ImmutableMap.of(ResourceType.HDFS, HdfsProfileWebEntity.class, ResourceType.YARN, YarnProfileWebEntity.class);

    // Profile facades keyed by resource type, as injected.
    private final Map<ResourceType, IResourceProfileFacade> profileFacades;

    @Inject
    public ProfileResource(Map<ResourceType, IResourceProfileFacade> profileFacades) {
        this.profileFacades = profileFacades;
    }

    @POST
    public ResourceProfileWebEntity createProfile(@PathParam("resourceType") String resourceType, JsonNode profile)
            throws EBase {
        // Parsed once and used twice: to pick the facade and to pick the body class.
        ResourceType type = ResourceType.fromValue(resourceType);
        // The facade is looked up before the body is bound, so an unserved type fails with
        // EInvalid without the JSON being read.
        IResourceProfileFacade profileFacade = facade(profileFacades, type);
        try {
            // treeToValue binds the already-parsed tree to the type's class using the shared
            // mapper. A field that doesn't fit that class raises JsonProcessingException here, not
            // in the facade.
            return profileFacade.createProfile(CommonUtils.OBJECT_MAPPER.treeToValue(profile, PROFILE_CLASSES.get(type)));
        } catch (JsonProcessingException e) {
            // A body that doesn't bind is reported as EInvalid, so it reaches the client like any
            // other invalid input.
            throw new EInvalid(e);
        }
    }

    @GET
    public List<ResourceProfileWebEntity> getAllProfiles(@PathParam("resourceType") String resourceType) throws EBase {
        // Each read and the delete resolve the facade from the path string, and they refuse an
        // unserved type the same way creation does.
        return facade(profileFacades, resourceType).getAllProfiles();
    }

    @GET
    @Path("/{id}")
    public ResourceProfileWebEntity getProfile(@PathParam("resourceType") String resourceType,
            @PathParam("id") Long id) throws EBase {
        return facade(profileFacades, resourceType).getProfile(id);
    }

    @DELETE
    @Path("/{id}")
    public ResourceProfileWebEntity deleteProfile(@PathParam("resourceType") String resourceType,
            @PathParam("id") Long id) throws EBase {
        return facade(profileFacades, resourceType).deleteProfile(id);
    }
}
