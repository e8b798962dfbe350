/*
 * Builds a GET to /resources that returns a list of resources filtered by up to four query
 * parameters: resourceType, clusterId, org and namespace. Each filter is stored by its fluent
 * setter and added to the request in buildRequest through the base class helper.
 */
package com.flipkart.fdp.irm.java.client.resources;

import com.fasterxml.jackson.databind.JavaType;
import com.flipkart.fdp.irm.java.client.IRMServiceClient;
import com.flipkart.fdp.irm.java.client.utils.JsonUtils;
import com.flipkart.fdp.irm.webentities.ResourceWebEntity;
import com.ning.http.client.RequestBuilder;

import java.util.List;

import javax.validation.constraints.NotNull;

public class ListResourcesRequest extends AbstractResourcesRequest<List<ResourceWebEntity>> {

    private String resourceType;

    /**
     * A boxed Long, unlike the primitive clusterId in the create and update requests, so an unset
     * filter stays null rather than 0.
     */
    private Long clusterId;

    private String org;

    private String namespace;

    public ListResourcesRequest(final IRMServiceClient client) {
        super(client);
    }

    @Override
    protected String getMethod() {
        return "GET";
    }

    @Override
    protected JavaType getReturnType() {
        // Built as List<ResourceWebEntity> so the JSON array decodes element by element.
        return JsonUtils.DEFAULT.mapper.getTypeFactory().constructCollectionType(List.class, ResourceWebEntity.class);
    }

    @Override
    public RequestBuilder buildRequest(final RequestBuilder requestBuilder) {
        addQueryParam(requestBuilder, "resourceType", resourceType, String::valueOf);
        // All four filters go through the same helper with String::valueOf; for clusterId 5 the
        // converter yields "5".
        addQueryParam(requestBuilder, "clusterId", clusterId, String::valueOf);
        addQueryParam(requestBuilder, "org", org, String::valueOf);
        addQueryParam(requestBuilder, "namespace", namespace, String::valueOf);
        return requestBuilder;
    }

    public ListResourcesRequest resourceType(final @NotNull String resourceType) {
        this.resourceType = resourceType;
        return this;
    }

    public ListResourcesRequest clusterId(final @NotNull Long clusterId) {
        this.clusterId = clusterId;
        return this;
    }

    public ListResourcesRequest org(final @NotNull String org) {
        this.org = org;
        return this;
    }

    public ListResourcesRequest namespace(final @NotNull String namespace) {
        this.namespace = namespace;
        return this;
    }
}
