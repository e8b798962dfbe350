/*
 * Base for requests against the resource collection: subclasses supply the method, body and
 * response type, while each of them targets the fixed /resources path.
 */
package com.flipkart.fdp.irm.java.client.resources;

import com.flipkart.fdp.irm.java.client.AbstractIRMServiceRequest;
import com.flipkart.fdp.irm.java.client.IRMServiceClient;

public abstract class AbstractResourcesRequest<T> extends AbstractIRMServiceRequest<T> {
    protected static final String RESOURCE_PATH = "/resources";
    public AbstractResourcesRequest(final IRMServiceClient client) {
        super(client);
    }

    @Override
    protected String getPath() {
        return RESOURCE_PATH;
    }

}
