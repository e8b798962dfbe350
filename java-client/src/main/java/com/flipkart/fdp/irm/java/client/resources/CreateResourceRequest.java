/*
 * Builds a POST to /resources that creates a resource from fluently set values and decodes the
 * reply as one ResourceWebEntity. The setters only store values. buildRequest gathers them into a
 * ResourceWebEntity, attaches the token when one was set, and writes the entity as a JSON body.
 */
package com.flipkart.fdp.irm.java.client.resources;

import com.fasterxml.jackson.databind.JavaType;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.java.client.IRMServiceClient;
import com.flipkart.fdp.irm.java.client.utils.JsonUtils;
import com.flipkart.fdp.irm.webentities.ResourceWebEntity;
import com.ning.http.client.RequestBuilder;

import java.io.IOException;

import javax.validation.constraints.NotNull;

public class CreateResourceRequest extends AbstractResourcesRequest<ResourceWebEntity> {

    /**
     * clusterId is primitive and defaults to 0 if its setter is never called; the other fields
     * default to null.
     */
    private long            clusterId;
    private String          org;
    private String          namespace;
    private ResourceType    resourceType;
    private String          description;
    private String          token;

    public CreateResourceRequest(final IRMServiceClient client) {
        super(client);
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected JavaType getReturnType() {
        return JsonUtils.DEFAULT.mapper.getTypeFactory().constructType(ResourceWebEntity.class);
    }

    @Override
    public RequestBuilder buildRequest(RequestBuilder requestBuilder) {
        // The constructor takes namespace before org, the reverse of the field order.
        final ResourceWebEntity resourceWebEntity = new ResourceWebEntity(clusterId, namespace,
                org, resourceType, description);
        // token is not a constructor argument, so it is set separately and only when supplied;
        // otherwise the entity keeps its own default.
        if(token!=null) {
            resourceWebEntity.setToken(token);
        }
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

    public CreateResourceRequest clusterId(final @NotNull long clusterId) {
        this.clusterId = clusterId;
        return this;
    }

    public CreateResourceRequest org(final @NotNull String org) {
        this.org = org;
        return this;
    }
    public CreateResourceRequest namespace(final @NotNull String namespace) {
        this.namespace = namespace;
        return this;
    }

    public CreateResourceRequest resourceType(final @NotNull ResourceType resourceType) {
        this.resourceType = resourceType;
        return this;
    }

    public CreateResourceRequest description(final @NotNull String description) {
        this.description = description;
        return this;
    }

    public CreateResourceRequest token(final @NotNull String token) {
        this.token = token;
        return this;
    }
}
