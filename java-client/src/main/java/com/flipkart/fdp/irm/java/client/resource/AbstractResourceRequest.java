/*
 * Base for requests aimed at one resource. It keeps the resource id, checks it during readiness
 * validation, and substitutes it into the /resources/:resourceId template to form the path.
 */
package com.flipkart.fdp.irm.java.client.resource;

import com.flipkart.fdp.irm.java.client.AbstractIRMServiceRequest;
import com.flipkart.fdp.irm.java.client.IRMServiceClient;
import com.google.common.base.Preconditions;

import javax.validation.constraints.NotNull;

public abstract class AbstractResourceRequest<T> extends AbstractIRMServiceRequest<T> {
    protected static final String RESOURCE_PATH_RESOURCE_ID_PLACEHOLDER = ":resourceId";
    protected static final String RESOURCE_PATH = "/resources/" + RESOURCE_PATH_RESOURCE_ID_PLACEHOLDER;

    private final Long resourceId;

    public AbstractResourceRequest(@NotNull final Long resourceId, final IRMServiceClient client) {
        super(client);
        this.resourceId = resourceId;
    }

    @Override
    protected void validateReadiness() {
        super.validateReadiness();
        // Runs after the parent's checks, so a null id fails with a NullPointerException carrying
        // this message.
        Preconditions.checkNotNull(resourceId, "resourceId is required and cannot be null");
    }

    @Override
    protected String getPath() {
        // For id 42 the template /resources/:resourceId becomes /resources/42.
        return RESOURCE_PATH
                .replaceAll(RESOURCE_PATH_RESOURCE_ID_PLACEHOLDER, Long.toString(resourceId));
    }

}
