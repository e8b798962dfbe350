/*
 * Drives the service through IRMServiceClient, the typed Java client, rather than raw HTTP,
 * against one service instance started for the class. Each test opens a client on the service's
 * local port in try-with-resources, builds requests with fluent setters and runs them with
 * executeSync, which returns typed web entities or endpoint objects. Helpers from the base class
 * still create the region and zone over HTTP, and they also check one status code directly. The
 * failure test checks that an error reply from the service becomes IRMServiceException carrying
 * the service's message, and that failing to reach a service becomes IRMClientException.
 */
package com.flipkart.fdp.irm;

import com.flipkart.fdp.irm.endpoints.ClusterEndpoints;
import com.flipkart.fdp.irm.endpoints.DataprocClusterEndpoints;
import com.flipkart.fdp.irm.endpoints.HadoopClusterEndpoints;
import com.flipkart.fdp.irm.enums.ClusterManagerType;
import com.flipkart.fdp.irm.enums.ClusterType;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.enums.Status;
import com.flipkart.fdp.irm.java.client.IRMClientException;
import com.flipkart.fdp.irm.java.client.IRMServiceClient;
import com.flipkart.fdp.irm.java.client.IRMServiceException;
import com.flipkart.fdp.irm.java.client.cluster.GetClusterByIdRequest;
import com.flipkart.fdp.irm.java.client.resource.UpdateResourceRequest;
import com.flipkart.fdp.irm.webentities.ClusterWebEntity;
import com.flipkart.fdp.irm.webentities.ResourceWebEntity;

import io.dropwizard.testing.junit5.DropwizardAppExtension;
import io.dropwizard.testing.junit5.DropwizardExtensionsSupport;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The 007 Java client against the started service.
 */
@ExtendWith(DropwizardExtensionsSupport.class)
class JavaClientServiceTest extends IrmServiceTestBase {

    /**
     * One service per test class, on a freshly dropped database.
     */
    private static final DropwizardAppExtension<IrmConfiguration> APP = startService();

    @Override
    protected DropwizardAppExtension<IrmConfiguration> app() {
        return APP;
    }

    /**
     * A new client for each call, bound to loopback and to the port the service actually got; each
     * test closes the one it opens.
     */
    private IRMServiceClient client() {
        return new IRMServiceClient("127.0.0.1", APP.getLocalPort());
    }

    /**
     * Region and zone are created over raw HTTP, since the tests need only the zone id to register
     * clusters through the client.
     */
    private long zone() {
        long region = ok("POST", "/region", "{\"description\":\"java\"}").get("id").asLong();
        return ok("POST", "/zone", "{\"description\":\"java\",\"status\":\"up\",\"name\":\"zoneJ\",\"regionId\":" + region
                + "}").get("id").asLong();
    }

    @Test
    void clustersAreCreatedListedAndRead() {
        try (IRMServiceClient client = client()) {
            long zone = zone();
            // The client takes enum constants for type, status and manager, not the words the HTTP
            // tests send.
            ClusterWebEntity hadoop = client.createCluster().description("hadoop").clusterType(ClusterType.HADOOP)
                    .status(Status.UP).clusterManagerType(ClusterManagerType.AMBARI).zoneId(zone).executeSync();
            ClusterWebEntity kafka = client.createCluster().description("kafka").clusterType(ClusterType.KAFKA)
                    .status(Status.UP).clusterManagerType(ClusterManagerType.NULL).zoneId(zone).executeSync();
            // containsAll relies on a listed ClusterWebEntity being equal to the one returned by
            // creation.
            assertTrue(client.listClusters().executeSync().containsAll(List.of(hadoop, kafka)));
            // The cluster type filter is given as a word here, not as an enum.
            List<ClusterWebEntity> hadoops = client.listClusters().clusterType("hadoop").executeSync();
            assertTrue(hadoops.contains(hadoop) && !hadoops.contains(kafka));
            // The namespace query parameter on /clusters answers 501, so it is checked directly
            // over HTTP.
            expect(501, "GET", "/clusters?namespace=analytics", null);
            // A request can also be built directly from an id and a client instead of through a
            // client method.
            assertEquals(hadoop, new GetClusterByIdRequest(hadoop.getId(), client).executeSync());
        }
    }

    @Test
    void hadoopAndDataprocEndpointsComeBackAsSent() {
        try (IRMServiceClient client = client()) {
            long zone = zone();
            long hadoop = client.createCluster().description("hadoop").clusterType(ClusterType.HADOOP).status(Status.UP)
                    .clusterManagerType(ClusterManagerType.AMBARI).zoneId(zone).executeSync().getId();
            client.addHadoopEndpoint(hadoop).rmUrl("http://rm:8088/").fsDefaultName("hdfs://nn:8020")
                    .nameNodeUi("http://nn:9870").jobHistoryUi("http://jh:19888").rmHosts("rm").nnHosts("nn").executeSync();
            // The reply is typed as ClusterEndpoints, and the concrete class follows the stored
            // endpoints, so the cast to the Hadoop class succeeds.
            HadoopClusterEndpoints hadoopEndpoints = (HadoopClusterEndpoints) client.getEndpointByClusterId(hadoop).executeSync();
            assertEquals("hdfs://nn:8020", hadoopEndpoints.getFsDefaultName());
            assertEquals("http://jh:19888", hadoopEndpoints.getJobHistoryUi());
            assertEquals("nn", hadoopEndpoints.getNnHosts());

            long dataproc = client.createCluster().description("dataproc").clusterType(ClusterType.DATAPROC)
                    .status(Status.UP).clusterManagerType(ClusterManagerType.NULL).zoneId(zone).executeSync().getId();
            // Adding endpoints answers with the endpoints as stored, so their fields can be
            // checked straight away and again after a separate read.
            ClusterEndpoints answer = client.addDataprocEndpoint(dataproc).projectId("proj").accountEmail("a@b.c")
                    .keyFile("/keys/k.json").clusterStorage("gs://bucket").executeSync();
            assertEquals("gs://bucket", ((DataprocClusterEndpoints) answer).getClusterStorage());
            DataprocClusterEndpoints stored = (DataprocClusterEndpoints) client.getEndpointByClusterId(dataproc).executeSync();
            assertEquals("proj", stored.getProjectId());
            assertEquals("gs://bucket", stored.getClusterStorage());
        }
    }

    @Test
    void resourcesAreCreatedReadListedUpdatedAndTellTheirEndpoints() {
        try (IRMServiceClient client = client()) {
            long zone = zone();
            long cluster = client.createCluster().description("hadoop").clusterType(ClusterType.HADOOP)
                    .status(Status.UP).clusterManagerType(ClusterManagerType.AMBARI).zoneId(zone).executeSync().getId();
            // Only two of the Hadoop endpoint fields are set; the rest are left out of the
            // request.
            client.addHadoopEndpoint(cluster).fsDefaultName("hdfs://nn:8020").rmUrl("http://rm:8088/").executeSync();
            ResourceWebEntity resource = client.createResource().clusterId(cluster).org("fdp").namespace("analytics")
                    .resourceType(ResourceType.HDFS).description("raw events").executeSync();
            long id = resource.getId();
            assertEquals("raw events", client.getResourceById(id).executeSync().getDescription());
            // The resource type filter on a read by id is optional and gives the same resource.
            assertEquals("raw events", client.getResourceById(id).resourceType("hdfs").executeSync().getDescription());

            // Every filter is applied at once, and the result must be exactly this one resource.
            assertEquals(List.of(id), ids(client.listResources().resourceType("hdfs").clusterId(cluster).org("fdp")
                    .namespace("analytics").executeSync()));

            // The update answers with the id of the resource it changed.
            assertEquals(id, new UpdateResourceRequest(id, client).clusterId(cluster).org("fdp").namespace("analytics")
                    .resourceType(ResourceType.HDFS).description("cleaned events").executeSync());
            assertEquals("cleaned events", client.getResourceById(id).executeSync().getDescription());
            // A resource's endpoints are those of its cluster, so the fsDefaultName set on the
            // cluster comes back here.
            assertEquals("hdfs://nn:8020", ((HadoopClusterEndpoints) client.listEndPointsForResource(id, "hdfs")
                    .executeSync()).getFsDefaultName());
        }
    }

    /**
     * Keeps the order of the list, so comparing it with List.of(id) checks for exactly one match.
     */
    private static List<Long> ids(List<ResourceWebEntity> resources) {
        return resources.stream().map(ResourceWebEntity::getId).collect(Collectors.toList());
    }

    @Test
    void failuresSurfaceAsServiceOrClientExceptions() {
        try (IRMServiceClient client = client()) {
            IRMServiceException refusal = assertThrows(IRMServiceException.class,
                    () -> new GetClusterByIdRequest(987654L, client).executeSync());
            // The exception message is the service's own error text, id included.
            assertEquals("Id 987654 not found for Cluster", refusal.getMessage());
            // A null id is rejected with NullPointerException rather than either client exception.
            assertThrows(NullPointerException.class, () -> new GetClusterByIdRequest(null, client).executeSync());
        }
        // A port the service does not use, so the request cannot reach it and fails as a client
        // exception, not a service one.
        try (IRMServiceClient unreachable = new IRMServiceClient("127.0.0.1", 1)) {
            assertThrows(IRMClientException.class, () -> unreachable.listClusters().executeSync());
        }
    }
}
