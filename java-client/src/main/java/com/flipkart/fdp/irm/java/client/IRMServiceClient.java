/*
 * Synchronous HTTP client for the IRM service. It fixes a base URL and a timeout, hands out
 * request objects bound to itself, and runs calls through executesSync. executesSync builds each
 * call from a method, a path relative to the base URL, a response JavaType and a function that
 * adds headers or a body, then blocks until the reply arrives. A 2xx reply is decoded into the
 * requested type; any other status becomes an IRMServiceException carrying the decoded error, and
 * every other failure becomes an IRMClientException. The wrapped AsyncHttpClient is the only
 * shared state, and close releases it.
 */
package com.flipkart.fdp.irm.java.client;

import com.fasterxml.jackson.databind.JavaType;
import com.flipkart.fdp.irm.java.client.cluster.enpoint.AddDataprocEndpointRequest;
import com.flipkart.fdp.irm.java.client.cluster.enpoint.AddHadoopEndpointRequest;
import com.flipkart.fdp.irm.java.client.cluster.enpoint.GetEndpointByClusterIdRequest;
import com.flipkart.fdp.irm.java.client.clusters.CreateClusterRequest;
import com.flipkart.fdp.irm.java.client.clusters.ListClustersRequest;
import com.flipkart.fdp.irm.java.client.resource.GetResourceByIdRequest;
import com.flipkart.fdp.irm.java.client.resource.endpoint.GetEndpointByResourceIdRequest;
import com.flipkart.fdp.irm.java.client.resources.CreateResourceRequest;
import com.flipkart.fdp.irm.java.client.resources.ListResourcesRequest;
import com.flipkart.fdp.irm.java.client.utils.JsonUtils;
import com.google.common.base.Function;
import com.ning.http.client.AsyncHttpClient;
import com.ning.http.client.Request;
import com.ning.http.client.RequestBuilder;
import com.ning.http.client.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IRMServiceClient implements AutoCloseable {
    private static final Logger log = LoggerFactory.getLogger(IRMServiceClient.class);

    /**
     * The two shorter constructors pass this as their requestTimeoutMillis value.
     */
    public static final int DEFAULT_REQUEST_TIMEOUT_SECONDS = 60000;

    public static final String BASE_PATH = "/irm/v1";

    private final String baseUrl;
    private final int requestTimeoutMillis;
    private final AsyncHttpClient asyncHttpClient;


    public IRMServiceClient(String host, int port) {
        this(host, port, DEFAULT_REQUEST_TIMEOUT_SECONDS, new AsyncHttpClient());
    }

    public IRMServiceClient(String host, int port, int requestTimeoutMillis) {
        this(host, port, requestTimeoutMillis, new AsyncHttpClient());
    }

    public IRMServiceClient(String host, int port, int requestTimeoutMillis, AsyncHttpClient asyncHttpClient) {
        // Port 80 is left out of the URL. For host h and port 8080 the base is the http scheme,
        // then h, then ":8080", then BASE_PATH. Port 80 gives just the scheme, h and BASE_PATH.
        this.baseUrl = "http://"+host+(port != 80 ? ":"+port : "")+BASE_PATH;
        this.requestTimeoutMillis = requestTimeoutMillis;
        this.asyncHttpClient = asyncHttpClient;
    }

    /**
     * Closes the AsyncHttpClient even when the caller passed it in, so a shared client cannot be
     * used after this.
     */
    @Override
    public void close() {
        asyncHttpClient.close();
    }

    public ListResourcesRequest listResources() {
        return new ListResourcesRequest(this);
    }

    public ListClustersRequest listClusters() {
        return new ListClustersRequest(this);
    }

    public AddHadoopEndpointRequest addHadoopEndpoint(long clusterId) {
        return new AddHadoopEndpointRequest(clusterId, this);
    }

    public GetEndpointByResourceIdRequest listEndPointsForResource(long resourceId, String resourceType) { return new GetEndpointByResourceIdRequest(resourceId, resourceType, this); }

    public GetEndpointByClusterIdRequest getEndpointByClusterId(long clusterId) { return new GetEndpointByClusterIdRequest(clusterId, this); }

    public CreateResourceRequest createResource() {
        return new CreateResourceRequest(this);
    }

    public CreateClusterRequest createCluster() {
        return new CreateClusterRequest(this);
    }

    public GetResourceByIdRequest getResourceById(long resourceId) {
        return new GetResourceByIdRequest(resourceId, this);
    }

    public AddDataprocEndpointRequest addDataprocEndpoint(long clusterId) {
        return new AddDataprocEndpointRequest(clusterId, this);
    }

    /**
     * Blocks on the future until the reply arrives. Only statuses 200 to 299 count as success, so
     * a 204 is decoded as type, while a 301 or a 404 is decoded as an Error body.
     */
    public <R> R executesSync(String method, String path, JavaType type, Function<RequestBuilder, RequestBuilder> function) {
        try {
            RequestBuilder requestBuilder = new RequestBuilder(method)
                    .setUrl(this.baseUrl + path)
                    .setRequestTimeout(requestTimeoutMillis);
            requestBuilder = function.apply(requestBuilder);
            Request request = requestBuilder.build();

            Response response = asyncHttpClient.executeRequest(request).get();

            if(response.getStatusCode() < 200 || response.getStatusCode() >= 300) {
                Error error = JsonUtils.DEFAULT.mapper.readValue(response.getResponseBody(), Error.class);
                throw new IRMServiceException(error);
            } else {
                return JsonUtils.DEFAULT.mapper.readValue(response.getResponseBody(), type);
            }
        } catch (IRMServiceException e) {
            // Rethrown as it is so that the broad catch below does not wrap it. Anything else ends
            // up in IRMClientException, including an error body that cannot be decoded as Error.
            throw e;
        } catch (Exception e) {
            throw new IRMClientException(e);
        }
    }
}
