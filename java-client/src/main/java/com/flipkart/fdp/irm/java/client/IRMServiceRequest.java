/*
 * Contract for a request that runs synchronously and returns its typed result.
 */
package com.flipkart.fdp.irm.java.client;

public interface IRMServiceRequest<T> {
    T executeSync() throws Exception;
}
