/*
 * Builds a PUT that stores Hadoop endpoint settings for a cluster. Chained setters fill rmUrl,
 * nameNodeUi, jobHistoryUi, fsDefaultName, rmHosts and nnHosts. buildRequest packs them into
 * HadoopClusterEndpoints and writes that as a JSON body, and the reply is decoded as
 * ClusterEndpoints.
 */
package com.flipkart.fdp.irm.java.client.cluster.enpoint;

import com.fasterxml.jackson.databind.JavaType;
import com.flipkart.fdp.irm.endpoints.ClusterEndpoints;
import com.flipkart.fdp.irm.endpoints.HadoopClusterEndpoints;
import com.flipkart.fdp.irm.java.client.IRMServiceClient;
import com.flipkart.fdp.irm.java.client.utils.JsonUtils;
import com.ning.http.client.RequestBuilder;

import java.io.IOException;

import javax.validation.constraints.NotNull;

public class AddHadoopEndpointRequest extends AbstractClusterEndpointRequest<ClusterEndpoints> {
    private String type = "HadoopClusterEndpoints";


    private String rmUrl;
    private String nameNodeUi;
    private String jobHistoryUi;
    private String fsDefaultName;
    private String rmHosts;
    private String nnHosts;

    /**
     * Takes a primitive long, so the id reaches the superclass boxed and never null.
     */
    public AddHadoopEndpointRequest(@NotNull long clusterId, IRMServiceClient client) {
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
        // The constructor is positional, so these arguments must stay in this order; swapping two
        // of the strings would store each value under the other's field. Fields that were never
        // set go through as null.
        HadoopClusterEndpoints endpoints = new HadoopClusterEndpoints(rmUrl, nameNodeUi, jobHistoryUi, fsDefaultName, rmHosts, nnHosts);
        try {
            requestBuilder.addHeader("Content-type", "application/json");
            requestBuilder.setBody(JsonUtils.DEFAULT.mapper.writeValueAsString(endpoints));
            return requestBuilder;
        } catch (IOException e) {
            // Jackson's serialization failures are IOExceptions, and they are rethrown here
            // unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * Setters overwrite their field and return this for chaining. Calling one twice keeps the
     * later value, and nothing here checks for null.
     */
    public AddHadoopEndpointRequest rmUrl(@NotNull String rmUrl) {
        this.rmUrl = rmUrl;
        return this;
    }

    public AddHadoopEndpointRequest nameNodeUi(@NotNull String nameNodeUi) {
        this.nameNodeUi = nameNodeUi;
        return this;
    }

    public AddHadoopEndpointRequest jobHistoryUi(@NotNull String jobHistoryUi) {
        this.jobHistoryUi = jobHistoryUi;
        return this;
    }

    public AddHadoopEndpointRequest fsDefaultName(@NotNull String fsDefaultName) {
        this.fsDefaultName = fsDefaultName;
        return this;
    }

    public AddHadoopEndpointRequest rmHosts(@NotNull String rmHosts) {
        this.rmHosts = rmHosts;
        return this;
    }

    public AddHadoopEndpointRequest nnHosts(@NotNull String nnHosts) {
        this.nnHosts = nnHosts;
        return this;
    }
}
