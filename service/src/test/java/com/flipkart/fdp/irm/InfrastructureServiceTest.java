/*
 * Exercises the region, zone, cluster, cluster-type and resource-type endpoints over HTTP against
 * one service instance that every test in the class shares. Three helpers post a region, a zone
 * under a region and a cluster under a zone, and each returns the new id, so every test builds its
 * own region, zone and cluster chain before reading, listing, updating and deleting. The tables
 * are shared across the tests, so listings of everything are checked with contains. Exact list
 * equality is used only for listings scoped to a parent that the test itself created.
 */
package com.flipkart.fdp.irm;

import com.fasterxml.jackson.databind.JsonNode;

import io.dropwizard.testing.junit5.DropwizardAppExtension;
import io.dropwizard.testing.junit5.DropwizardExtensionsSupport;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Regions, zones, clusters and resource types, through the started service.
 */
@ExtendWith(DropwizardExtensionsSupport.class)
class InfrastructureServiceTest extends IrmServiceTestBase {

    /**
     * Static, so the extension starts the service once for the class; startService drops the test
     * database first, so rows from earlier runs are gone.
     */
    private static final DropwizardAppExtension<IrmConfiguration> APP = startService();

    /**
     * Gives the shared instance to the base class, whose request helpers take the port, client and
     * object mapper from it.
     */
    @Override
    protected DropwizardAppExtension<IrmConfiguration> app() {
        return APP;
    }

    private long region() {
        return ok("POST", "/region", "{\"description\":\"south\"}").get("id").asLong();
    }

    private long zone(long region) {
        return ok("POST", "/zone", "{\"description\":\"first\",\"status\":\"up\",\"name\":\"zoneA\",\"regionId\":"
                + region + "}").get("id").asLong();
    }

    /**
     * The type and manager words go into the JSON unchanged, so callers can check case handling:
     * "HADOOP" is read back as "hadoop".
     */
    private long cluster(long zone, String type, String manager) {
        return ok("POST", "/cluster", "{\"description\":\"" + type + " cluster\",\"clusterType\":\"" + type
                + "\",\"status\":\"UP\",\"clusterManagerType\":\"" + manager + "\",\"zoneId\":" + zone + "}")
                .get("id").asLong();
    }

    @Test
    void regionIsCreatedReadListedUpdatedAndDeleted() {
        long id = region();
        assertEquals("south", ok("GET", "/region/" + id, null).get("description").asText());
        // Uses contains because other tests in the class may also have created regions.
        assertTrue(ids(ok("GET", "/region", null)).contains(id));
        assertEquals("north", ok("PUT", "/region/" + id, "{\"description\":\"north\"}").get("description").asText());
        assertEquals("north", ok("GET", "/region/" + id, null).get("description").asText());
        ok("DELETE", "/region/" + id, null);
        // Once deleted, the region answers 404 rather than an empty body.
        expect(404, "GET", "/region/" + id, null);
    }

    @Test
    void zoneIsCreatedReadListedByRegionUpdatedAndDeleted() {
        long region = region();
        long id = zone(region);
        JsonNode zone = ok("GET", "/zone/" + id, null);
        assertEquals("zoneA", zone.get("name").asText());
        assertEquals(region, zone.get("regionId").asLong());
        // Exact equality holds because the region was created just above and has only this zone.
        assertEquals(List.of(id), ids(ok("GET", "/zone/region/" + region, null)));
        assertTrue(ids(ok("GET", "/zone", null)).contains(id));
        // The PUT sends every field, name and region included, but only the status change is
        // checked afterwards.
        ok("PUT", "/zone/" + id, "{\"description\":\"moved\",\"status\":\"down\",\"name\":\"zoneB\",\"regionId\":"
                + region + "}");
        assertEquals("down", ok("GET", "/zone/" + id, null).get("status").asText());
        ok("DELETE", "/zone/" + id, null);
        expect(404, "GET", "/zone/" + id, null);
        // Listing zones of a region that has none answers 404, not an empty list.
        expect(404, "GET", "/zone/region/" + region, null);
    }

    @Test
    void clustersAreRegisteredListedByTypeZoneAndResourceTypeUpdatedAndDeleted() {
        long zone = zone(region());
        long hadoop = cluster(zone, "HADOOP", "AMBARI");
        // The manager type is sent as the literal word "null", which the service accepts as a
        // manager type.
        long kafka = cluster(zone, "kafka", "null");
        assertEquals("hadoop", ok("GET", "/cluster/" + hadoop, null).get("clusterType").asText());
        // The list is compared in creation order, hadoop before kafka, for the fresh zone.
        assertEquals(List.of(hadoop, kafka), ids(ok("GET", "/cluster/zone/" + zone, null)));
        assertTrue(ids(ok("GET", "/cluster", null)).containsAll(List.of(hadoop, kafka)));
        List<Long> hadoopClusters = ids(ok("GET", "/cluster/clusterType/hadoop", null));
        assertTrue(hadoopClusters.contains(hadoop) && !hadoopClusters.contains(kafka));
        // The HDFS resource type, given in upper case, lists exactly the same clusters as the
        // hadoop cluster type.
        assertEquals(hadoopClusters, ids(ok("GET", "/cluster/resourceType/HDFS", null)));
        assertEquals(List.of(kafka), ids(ok("GET", "/cluster/resourceType/kafka", null)));
        ok("PUT", "/cluster/" + kafka, "{\"description\":\"brokers\",\"clusterType\":\"kafka\",\"status\":\"down\","
                + "\"clusterManagerType\":\"null\",\"zoneId\":" + zone + "}");
        assertEquals("down", ok("GET", "/cluster/" + kafka, null).get("status").asText());
        ok("DELETE", "/cluster/" + kafka, null);
        // With the only kafka cluster deleted, the by-type listing answers 404 instead of an empty
        // list.
        expect(404, "GET", "/cluster/clusterType/kafka", null);
        // The cluster types come back as a fixed four-word list, compared by its JSON text so the
        // order counts.
        assertEquals("[\"hadoop\",\"kafka\",\"elasticsearch\",\"dataproc\"]", ok("GET", "/clusterType", null).toString());
    }

    @Test
    void clusterEndpointsManagerDetailsAndConfigsAreSetAndReadBack() {
        long id = cluster(zone(region()), "hadoop", "ambari");
        // The "type" field tells the service which endpoints class the body is, here
        // HadoopClusterEndpoints.
        ok("PUT", "/cluster/" + id + "/endpoints", "{\"type\":\"HadoopClusterEndpoints\",\"rmUrl\":\"http://rm/\","
                + "\"fsDefaultName\":\"hdfs://nn:8020\",\"rmHosts\":\"rm\"}");
        JsonNode endpoints = ok("GET", "/cluster/" + id + "/endpoints", null);
        assertEquals("HadoopClusterEndpoints", endpoints.get("type").asText());
        assertEquals("hdfs://nn:8020", endpoints.get("fsDefaultName").asText());

        // Setting manager details answers with the cluster's own id.
        assertEquals(id, ok("PUT", "/cluster/" + id + "/clusterManagerDetails", "{\"clusterName\":\"c1\","
                + "\"baseUrl\":\"http://ambari:8080\",\"ambariUser\":\"admin\",\"ambariPasswd\":\"secret\",\"tag\":\"t1\"}")
                .get("id").asLong());
        JsonNode manager = ok("GET", "/cluster/" + id + "/clusterManagerDetails", null);
        // The manager type comes from the cluster registration, since the details body never sends
        // it.
        assertEquals("ambari", manager.get("clusterManagerType").asText());
        assertEquals("c1", manager.get("clusterName").asText());
        assertEquals("http://ambari:8080", manager.get("baseUrl").asText());

        ok("PUT", "/cluster/" + id + "/configs", "{\"type\":\"hadoop\",\"coreSite\":\"fs.defaultFS=hdfs://nn\"}");
        assertEquals("fs.defaultFS=hdfs://nn", ok("GET", "/cluster/" + id + "/configs", null).get("coreSite").asText());
    }

    @Test
    void resourceTypesAreListedAllAndByClusterType() {
        assertEquals("[\"hdfs\",\"yarn\",\"kafka\",\"gcs\"]", ok("GET", "/resourceType", null).toString());
        // The cluster type word in the path is accepted in upper case and narrows the list to that
        // type's resource types.
        assertEquals("[\"hdfs\",\"yarn\"]", ok("GET", "/resourceType/clusterType/HADOOP", null).toString());
        assertEquals("[\"gcs\"]", ok("GET", "/resourceType/clusterType/dataproc", null).toString());
    }

    @Test
    void unknownIdAnswers404AndUnknownTypeWord400() {
        // Error bodies carry a "code" field equal to the HTTP status: an unknown id answers 404,
        // while an unknown type word answers 400.
        assertEquals(404, expect(404, "GET", "/cluster/987654", null).get("code").asInt());
        assertEquals(400, expect(400, "GET", "/cluster/clusterType/mainframe", null).get("code").asInt());
    }
}
