/*
 * Builds a POST to /clusters that creates a cluster from five fluently set values and decodes the
 * reply as one ClusterWebEntity. Callers chain the setters, which only store values. buildRequest
 * then packs those values into a ClusterWebEntity and serializes it as a JSON body, so the setters
 * must run before the request is built.
 */
package com.flipkart.fdp.irm.java.client.clusters;

import com.fasterxml.jackson.databind.JavaType;
import com.flipkart.fdp.irm.enums.ClusterManagerType;
import com.flipkart.fdp.irm.enums.ClusterType;
import com.flipkart.fdp.irm.enums.Status;
import com.flipkart.fdp.irm.java.client.IRMServiceClient;
import com.flipkart.fdp.irm.java.client.utils.JsonUtils;
import com.flipkart.fdp.irm.webentities.ClusterWebEntity;
import com.ning.http.client.RequestBuilder;

import java.io.IOException;

import javax.validation.constraints.NotNull;

public class CreateClusterRequest extends AbstractClustersRequest<ClusterWebEntity> {
    /**
     * These fields start null and are read only when buildRequest runs, so the body reflects
     * whatever was set at that moment.
     */
    private Long             zoneId;
    private Status           status;
    private ClusterType      clusterType;
    private String           description;
    private ClusterManagerType clusterManagerType;

    public CreateClusterRequest(final IRMServiceClient client) {
        super(client);
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected JavaType getReturnType() {
        // Tells the base class to decode the response JSON as a single ClusterWebEntity rather
        // than a list.
        return JsonUtils.DEFAULT.mapper.getTypeFactory().constructType(ClusterWebEntity.class);
    }

    @Override
    public RequestBuilder buildRequest(RequestBuilder requestBuilder) {
        // Argument order follows the ClusterWebEntity constructor, which takes description first
        // and zoneId last, not the order in which the fields are declared.
        final ClusterWebEntity clusterWebEntity = new ClusterWebEntity(description, clusterType, status,clusterManagerType, zoneId);
        try {
            // The Content-type header marks the serialized body as JSON.
            requestBuilder.addHeader("Content-type","application/json");
            requestBuilder.setBody(JsonUtils.DEFAULT.mapper.writeValueAsString(clusterWebEntity));
        } catch (IOException e) {
            // A Jackson serialization failure is rethrown unchecked because buildRequest declares
            // no checked exceptions.
            throw new RuntimeException(e);
        }
        return requestBuilder;
    }

    public CreateClusterRequest zoneId(final @NotNull Long zoneId) {
        this.zoneId = zoneId;
        return this;
    }
    public CreateClusterRequest status(final @NotNull Status status) {
        this.status = status;
        return this;
    }

    public CreateClusterRequest clusterType(final @NotNull ClusterType clusterType) {
        this.clusterType = clusterType;
        return this;
    }

    public CreateClusterRequest clusterManagerType(final @NotNull ClusterManagerType clusterManagerType) {
        this.clusterManagerType = clusterManagerType;
        return this;
    }

    public CreateClusterRequest description(final @NotNull String description) {
        this.description = description;
        return this;
    }
}
