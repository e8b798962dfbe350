/*
 * Builds a PUT to /resources/{id} that replaces a resource's fields with the values set through
 * the fluent setters and decodes the reply as a Long. The id goes into the path through the base
 * class, while buildRequest serializes the remaining fields as a JSON ResourceWebEntity body.
 */
package com.flipkart.fdp.irm.java.client.resource;

import com.fasterxml.jackson.databind.JavaType;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.java.client.IRMServiceClient;
import com.flipkart.fdp.irm.java.client.utils.JsonUtils;
import com.flipkart.fdp.irm.webentities.ResourceWebEntity;
import com.ning.http.client.RequestBuilder;

import java.io.IOException;

import javax.validation.constraints.NotNull;

public class UpdateResourceRequest extends AbstractResourceRequest<Long> {
    /**
     * clusterId is a primitive, so when its setter is never called the value passed to the entity
     * is 0 rather than null.
     */
    private long clusterId;
    private String org;
    private String namespace;
    private ResourceType resourceType;
    private String description;

    /**
     * The primitive long id is boxed to Long when handed to the base constructor.
     */
    public UpdateResourceRequest(@NotNull final long resourceId, final IRMServiceClient client) {
        super(resourceId, client);
    }

    @Override
    protected String getMethod() {
        return "PUT";
    }

    @Override
    protected JavaType getReturnType() {
        return JsonUtils.DEFAULT.mapper.getTypeFactory().constructType(Long.class);
    }

    @Override
    public RequestBuilder buildRequest(final RequestBuilder requestBuilder) {
        // The constructor takes namespace before org, the reverse of the field and setter order
        // here.
        final ResourceWebEntity resourceWebEntity = new ResourceWebEntity(clusterId, namespace, org, resourceType,
                description);
        try {
            requestBuilder.addHeader("Content-type","application/json");
            requestBuilder.setBody(JsonUtils.DEFAULT.mapper.writeValueAsString(resourceWebEntity));
        } catch (IOException e) {
            // A serialization failure is rethrown unchecked since buildRequest declares no checked
            // exceptions.
            throw new RuntimeException(e);
        }
        return requestBuilder;
    }

    public UpdateResourceRequest clusterId(final @NotNull long clusterId) {
        this.clusterId = clusterId;
        return this;
    }

    public UpdateResourceRequest org(final @NotNull String org) {
        this.org = org;
        return this;
    }

    public UpdateResourceRequest namespace(final @NotNull String namespace) {
        this.namespace = namespace;
        return this;
    }

    public UpdateResourceRequest resourceType(final @NotNull ResourceType resourceType) {
        this.resourceType = resourceType;
        return this;
    }

    public UpdateResourceRequest description(final @NotNull String description) {
        this.description = description;
        return this;
    }
}
