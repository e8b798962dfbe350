/*
 * Builds a GET to /clusters that returns a list of clusters, optionally narrowed by a clusterType
 * query parameter set through the fluent setter.
 */
package com.flipkart.fdp.irm.java.client.clusters;

import com.fasterxml.jackson.databind.JavaType;
import com.flipkart.fdp.irm.java.client.IRMServiceClient;
import com.flipkart.fdp.irm.java.client.utils.JsonUtils;
import com.flipkart.fdp.irm.webentities.ClusterWebEntity;
import com.ning.http.client.RequestBuilder;

import java.util.List;

import javax.validation.constraints.NotNull;

public class ListClustersRequest extends AbstractClustersRequest<List<ClusterWebEntity>> {

    private String clusterType;

    public ListClustersRequest(final IRMServiceClient client) {
        super(client);
    }

    @Override
    protected String getMethod() {
        return "GET";
    }

    @Override
    protected JavaType getReturnType() {
        // Builds a List<ClusterWebEntity> type so Jackson can decode the JSON array element by
        // element.
        return JsonUtils.DEFAULT.mapper.getTypeFactory().constructCollectionType(List.class, ClusterWebEntity.class);
    }

    @Override
    public RequestBuilder buildRequest(final RequestBuilder requestBuilder) {
        // clusterType is already a plain string here, passed to the base helper with
        // String::valueOf as its converter.
        addQueryParam(requestBuilder, "clusterType", clusterType, String::valueOf);
        return requestBuilder;
    }

    public ListClustersRequest clusterType(final @NotNull String clusterType) {
        this.clusterType = clusterType;
        return this;
    }

}
