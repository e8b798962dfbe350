/*
 * Builds a GET to /resources/{id} that fetches one resource as a ResourceWebEntity. An optional
 * resourceType query parameter can be set fluently before the request is built.
 */
package com.flipkart.fdp.irm.java.client.resource;

import com.fasterxml.jackson.databind.JavaType;
import com.flipkart.fdp.irm.java.client.IRMServiceClient;
import com.flipkart.fdp.irm.java.client.utils.JsonUtils;
import com.flipkart.fdp.irm.webentities.ResourceWebEntity;
import com.ning.http.client.RequestBuilder;

import javax.validation.constraints.NotNull;

public class GetResourceByIdRequest extends AbstractResourceRequest<ResourceWebEntity> {

    /**
     * Stays null unless resourceType() is called; it is read only when buildRequest adds the query
     * parameter.
     */
    private String resourceType;

    public GetResourceByIdRequest(@NotNull final Long resourceId, final IRMServiceClient client) {
        super(resourceId, client);
    }

    @Override
    protected String getMethod() {
        return "GET";
    }

    @Override
    protected JavaType getReturnType() {
        return JsonUtils.DEFAULT.mapper.getTypeFactory().constructType(ResourceWebEntity.class);
    }

    @Override
    public RequestBuilder buildRequest(final RequestBuilder requestBuilder) {
        // The id travels in the path from the base class, so the only query parameter this request
        // adds is resourceType.
        addQueryParam(requestBuilder, "resourceType", resourceType, String::valueOf);
        return requestBuilder;
    }


    public GetResourceByIdRequest resourceType(final @NotNull String resourceType) {
        this.resourceType = resourceType;
        return this;
    }
}
