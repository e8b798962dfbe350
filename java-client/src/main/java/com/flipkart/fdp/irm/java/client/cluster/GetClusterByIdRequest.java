/*
 * Fetches one cluster with a GET on the path from AbstractClusterRequest and decodes the reply as
 * ClusterWebEntity; no body is sent.
 */
package com.flipkart.fdp.irm.java.client.cluster;

import com.fasterxml.jackson.databind.JavaType;
import com.flipkart.fdp.irm.java.client.IRMServiceClient;
import com.flipkart.fdp.irm.java.client.utils.JsonUtils;
import com.flipkart.fdp.irm.webentities.ClusterWebEntity;
import com.ning.http.client.RequestBuilder;

import javax.validation.constraints.NotNull;

public class GetClusterByIdRequest extends AbstractClusterRequest<ClusterWebEntity> {


    public GetClusterByIdRequest(@NotNull Long clusterId, IRMServiceClient client) {
        super(clusterId, client);
    }

    @Override
    protected String getMethod() {
        return "GET";
    }

    @Override
    protected JavaType getReturnType() {
        return JsonUtils.DEFAULT.mapper.getTypeFactory().constructType(ClusterWebEntity.class);
    }

    /**
     * Returns the builder unchanged, because this GET adds no body and no extra headers.
     */
    @Override
    public RequestBuilder buildRequest(RequestBuilder requestBuilder) {
        return requestBuilder;
    }
}
