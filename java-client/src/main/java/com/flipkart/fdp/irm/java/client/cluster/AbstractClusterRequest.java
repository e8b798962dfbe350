/*
 * Base for requests on a single cluster. It holds the cluster id, checks that it is present and
 * turns it into the path; for example, id 42 gives /clusters/42.
 */
package com.flipkart.fdp.irm.java.client.cluster;

import com.flipkart.fdp.irm.java.client.AbstractIRMServiceRequest;
import com.flipkart.fdp.irm.java.client.IRMServiceClient;
import com.google.common.base.Preconditions;

import javax.validation.constraints.NotNull;

/**
 * Abstract Class for all cluster related resource service requests.
 * Implements the common clusterId validation and path building.
 *
 */
public abstract class AbstractClusterRequest<T> extends AbstractIRMServiceRequest<T> {

    protected static final String RESOURCE_PATH_CLUSTER_ID_PLACEHOLDER = ":clusterId";
    protected static final String RESOURCE_PATH = "/clusters/"+RESOURCE_PATH_CLUSTER_ID_PLACEHOLDER;

    private final Long clusterId;

    public AbstractClusterRequest(@NotNull Long clusterId, IRMServiceClient client) {
        super(client);
        this.clusterId = clusterId;
    }

    @Override
    protected void validateReadiness() {
        super.validateReadiness();
        // A null id is rejected here with a NullPointerException and this message. getPath would
        // also fail on a null id when unboxing it, but without the message.
        Preconditions.checkNotNull(clusterId, "clusterId is required and cannot be null");
    }

    @Override
    protected String getPath() {
        // replaceAll reads the placeholder as a regex, which matches it literally because it holds
        // no special characters.
        return RESOURCE_PATH
                .replaceAll(RESOURCE_PATH_CLUSTER_ID_PLACEHOLDER, Long.toString(clusterId));
    }
}
