/*
 * Builds a GET to /resources/{id}/endpoints/ that returns the resource's endpoints as
 * ClusterEndpoints. Unlike the fluent requests, both the id and resourceType are fixed at
 * construction, and resourceType is sent as a query parameter.
 */
package com.flipkart.fdp.irm.java.client.resource.endpoint;

import com.fasterxml.jackson.databind.JavaType;
import com.flipkart.fdp.irm.endpoints.ClusterEndpoints;
import com.flipkart.fdp.irm.java.client.IRMServiceClient;
import com.flipkart.fdp.irm.java.client.utils.JsonUtils;
import com.ning.http.client.RequestBuilder;

import javax.validation.constraints.NotNull;

public class GetEndpointByResourceIdRequest  extends AbstractResourceEndpointRequest<ClusterEndpoints> {
    /**
     * Final and set only by the constructor, so the query parameter cannot change after the
     * request object exists.
     */
    private final String resourceType;

    public GetEndpointByResourceIdRequest(@NotNull final long resourceId, final @NotNull String resourceType, final IRMServiceClient client) {
        super(resourceId, client);
        this.resourceType = resourceType;
    }

    @Override
    protected String getMethod() {
        return "GET";
    }

    @Override
    protected JavaType getReturnType() {
        return JsonUtils.DEFAULT.mapper.getTypeFactory().constructType(ClusterEndpoints.class);
    }

    @Override
    public RequestBuilder buildRequest(RequestBuilder requestBuilder) {
        addQueryParam(requestBuilder, "resourceType", resourceType , String::valueOf);
        return requestBuilder;
    }

}
