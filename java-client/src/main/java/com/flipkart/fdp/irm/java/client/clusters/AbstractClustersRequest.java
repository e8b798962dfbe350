/*
 * Base for requests against the cluster collection: subclasses supply the HTTP method, body and
 * response type, while every one of them targets the fixed /clusters path.
 */
package com.flipkart.fdp.irm.java.client.clusters;

import com.flipkart.fdp.irm.java.client.AbstractIRMServiceRequest;
import com.flipkart.fdp.irm.java.client.IRMServiceClient;

public abstract class AbstractClustersRequest<T> extends AbstractIRMServiceRequest<T> {
    protected static final String RESOURCE_PATH = "/clusters";
    public AbstractClustersRequest(final IRMServiceClient client) {
        super(client);
    }

    @Override
    protected String getPath() {
        return RESOURCE_PATH;
    }

}
