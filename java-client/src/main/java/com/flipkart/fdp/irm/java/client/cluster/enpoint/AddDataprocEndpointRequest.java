/*
 * Builds a PUT that stores Dataproc endpoint settings for a cluster. Callers set projectId,
 * accountEmail, keyFile and clusterStorage through chained setters. buildRequest packs them into
 * DataprocClusterEndpoints and writes that as a JSON body, and the reply is decoded as
 * ClusterEndpoints.
 */
package com.flipkart.fdp.irm.java.client.cluster.enpoint;

import com.fasterxml.jackson.databind.JavaType;
import com.flipkart.fdp.irm.endpoints.ClusterEndpoints;
import com.flipkart.fdp.irm.endpoints.DataprocClusterEndpoints;
import com.flipkart.fdp.irm.java.client.IRMServiceClient;
import com.flipkart.fdp.irm.java.client.utils.JsonUtils;
import com.ning.http.client.RequestBuilder;

import java.io.IOException;

import javax.validation.constraints.NotNull;

public class AddDataprocEndpointRequest extends AbstractClusterEndpointRequest<ClusterEndpoints> {
    private String type = "HadoopClusterEndpoints";


    private String projectId;
    private String accountEmail;
    private String keyFile;
    private String clusterStorage;


    /**
     * The primitive long is boxed to a non-null Long, so the superclass null check never fails for
     * this class.
     */
    public AddDataprocEndpointRequest(@NotNull long clusterId, IRMServiceClient client) {
        super(clusterId, client);
    }

    @Override
    protected String getMethod() {
        return "PUT";
    }

    @Override
    protected JavaType getReturnType() {
        return JsonUtils.DEFAULT.mapper.getTypeFactory().constructType(ClusterEndpoints.class);
    }

    @Override
    public RequestBuilder buildRequest(RequestBuilder requestBuilder) {
        // Fields that were never set are passed as null; nothing here checks the @NotNull marks on
        // the setters.
        DataprocClusterEndpoints endpoints = new DataprocClusterEndpoints(projectId, accountEmail, keyFile, clusterStorage);
        try {
            requestBuilder.addHeader("Content-type", "application/json");
            requestBuilder.setBody(JsonUtils.DEFAULT.mapper.writeValueAsString(endpoints));
            return requestBuilder;
        } catch (IOException e) {
            // Jackson's serialization errors are IOExceptions, and they leave here as an unchecked
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Each setter overwrites its field and returns this, so calls can be chained and the last
     * value set wins.
     */
    public AddDataprocEndpointRequest projectId(@NotNull String projectId) {
        this.projectId = projectId;
        return this;
    }

    public AddDataprocEndpointRequest keyFile(@NotNull String keyFile) {
        this.keyFile = keyFile;
        return this;
    }

    public AddDataprocEndpointRequest accountEmail(@NotNull String accountEmail) {
        this.accountEmail = accountEmail;
        return this;
    }
    public AddDataprocEndpointRequest clusterStorage(@NotNull String clusterStorage) {
        this.clusterStorage = clusterStorage;
        return this;
    }

}
