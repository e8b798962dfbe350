/*
 * Base for requests on a cluster's endpoints. It keeps the cluster id, requires it to be non-null
 * and builds the path; for example, id 42 gives /clusters/42/endpoints/, with the trailing slash
 * kept.
 */
package com.flipkart.fdp.irm.java.client.cluster.enpoint;

import com.flipkart.fdp.irm.java.client.AbstractIRMServiceRequest;
import com.flipkart.fdp.irm.java.client.IRMServiceClient;
import com.google.common.base.Preconditions;

import javax.validation.constraints.NotNull;

public abstract class AbstractClusterEndpointRequest<T> extends AbstractIRMServiceRequest<T> {

    protected static final String RESOURCE_PATH_CLUSTER_ID_PLACEHOLDER = ":clusterId";
    protected static final String RESOURCE_PATH = "/clusters/"+RESOURCE_PATH_CLUSTER_ID_PLACEHOLDER+"/endpoints/";

    private final Long clusterId;

    public AbstractClusterEndpointRequest(@NotNull Long clusterId, IRMServiceClient client) {
        super(client);
        this.clusterId = clusterId;
    }

    @Override
    protected void validateReadiness() {
        super.validateReadiness();
        // Rejects a null id with a clear message, before getPath would fail while unboxing it.
        Preconditions.checkNotNull(clusterId, "clusterId is required and cannot be null");
    }

    @Override
    protected String getPath() {
        return RESOURCE_PATH
                .replaceAll(RESOURCE_PATH_CLUSTER_ID_PLACEHOLDER, Long.toString(clusterId));
    }
}
