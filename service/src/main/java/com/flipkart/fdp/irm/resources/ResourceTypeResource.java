/*
 * Serves read-only lists of resource types at /resourceType: all of them as an array, or those for
 * one cluster type, each taken from the injected facade. It only produces JSON and reads no body,
 * so it declares no @Consumes.
 */
package com.flipkart.fdp.irm.resources;

import com.flipkart.fdp.irm.core.facade.IResourceTypeFacade;
import com.flipkart.fdp.irm.enums.ClusterType;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.utils.CommonSwaggerConstants;
import com.google.inject.Inject;

import io.swagger.annotations.Api;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/resourceType")
@Api(tags = CommonSwaggerConstants.TAG_RESOURCE_TYPE)
@Produces(MediaType.APPLICATION_JSON)
public class ResourceTypeResource {

    private final IResourceTypeFacade resourceTypeFacade;

    @Inject
    public ResourceTypeResource(IResourceTypeFacade resourceTypeFacade) {
        this.resourceTypeFacade = resourceTypeFacade;
    }

    @GET
    public ResourceType[] getResourceTypes() {
        return resourceTypeFacade.getResourceTypes();
    }

    @GET
    @Path("/clusterType/{clusterType}")
    public List<ResourceType> getResourceTypesOnCluster(@PathParam("clusterType") String clusterType) throws EBase {
        // ClusterType.fromValue turns the path text into the enum before the facade is called. The
        // admin-client test expects HADOOP to yield HDFS then YARN, in that order.
        return resourceTypeFacade.getResourceTypesOnCluster(ClusterType.fromValue(clusterType));
    }
}
