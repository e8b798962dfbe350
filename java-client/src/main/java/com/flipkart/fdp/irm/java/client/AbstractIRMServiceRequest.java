package com.flipkart.fdp.irm.java.client;

import com.fasterxml.jackson.databind.JavaType;
import com.google.common.base.Preconditions;
import com.ning.http.client.RequestBuilder;

import java.util.function.Function;

/**
 * Base of every request: a subclass names its method, path and answer type and fills the request;
 * executeSync checks it is ready, then sends it through the client.
 */
public abstract class AbstractIRMServiceRequest<T> implements IRMServiceRequest<T> {

    private final IRMServiceClient client;

    public AbstractIRMServiceRequest(IRMServiceClient client) {
        this.client = client;
    }

    protected abstract String getMethod();

    protected abstract String getPath();

    protected abstract JavaType getReturnType();

    public abstract RequestBuilder buildRequest(RequestBuilder requestBuilder);

    protected void validateReadiness() {
        Preconditions.checkNotNull(client, "client is required and cannot be null");
    }

    /**
     * Adds the parameter only when value is not null.
     */
    protected <V> void addQueryParam(RequestBuilder requestBuilder, String name, V value, Function<V, String> toString) {
        if (value != null) {
            requestBuilder.addQueryParam(name, toString.apply(value));
        }
    }

    @Override
    public T executeSync() {
        validateReadiness();
        return client.executesSync(getMethod(), getPath(), getReturnType(), this::buildRequest);
    }
}
