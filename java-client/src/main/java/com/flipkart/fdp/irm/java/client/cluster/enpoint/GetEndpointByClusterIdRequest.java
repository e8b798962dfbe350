/*
 * Reads a cluster's endpoints with a GET on /clusters/{id}/endpoints/ and decodes the reply as
 * ClusterEndpoints; no body is sent.
 */
package com.flipkart.fdp.irm.java.client.cluster.enpoint;

import com.fasterxml.jackson.databind.JavaType;
import com.flipkart.fdp.irm.endpoints.ClusterEndpoints;
import com.flipkart.fdp.irm.java.client.IRMServiceClient;
import com.flipkart.fdp.irm.java.client.utils.JsonUtils;
import com.ning.http.client.RequestBuilder;

import javax.validation.constraints.NotNull;

public class GetEndpointByClusterIdRequest extends AbstractClusterEndpointRequest<ClusterEndpoints> {

    /**
     * Unlike the add requests, this takes a boxed Long, so the id can be null; validateReadiness
     * in the superclass rejects a null id.
     */
    public GetEndpointByClusterIdRequest(@NotNull Long clusterId, IRMServiceClient client) {
        super(clusterId, client);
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
        return requestBuilder;
    }
}
