/*
 * Base for requests on a resource's endpoints. It stores the resource id and turns the
 * /resources/:resourceId/endpoints/ template into the request path, keeping the trailing slash.
 */
package com.flipkart.fdp.irm.java.client.resource.endpoint;

import com.flipkart.fdp.irm.java.client.AbstractIRMServiceRequest;
import com.flipkart.fdp.irm.java.client.IRMServiceClient;
import com.google.common.base.Preconditions;

import javax.validation.constraints.NotNull;

public abstract class AbstractResourceEndpointRequest<T> extends AbstractIRMServiceRequest<T> {
    protected static final String RESOURCE_PATH_RESOURCE_ID_PLACEHOLDER = ":resourceId";
    protected static final String RESOURCE_PATH = "/resources/" + RESOURCE_PATH_RESOURCE_ID_PLACEHOLDER+"/endpoints/";

    private final long resourceId;

    public AbstractResourceEndpointRequest(@NotNull final long resourceId, final IRMServiceClient client) {
        super(client);
        this.resourceId = resourceId;
    }

    @Override
    protected void validateReadiness() {
        super.validateReadiness();
        // Runs after the parent's readiness checks, in the same order as the single-resource base
        // class.
        Preconditions.checkNotNull(resourceId, "resourceId is required and cannot be null");
    }

    @Override
    protected String getPath() {
        // For id 7 the path becomes /resources/7/endpoints/.
        return RESOURCE_PATH
                .replaceAll(RESOURCE_PATH_RESOURCE_ID_PLACEHOLDER, Long.toString(resourceId));
    }

}
