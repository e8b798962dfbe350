/*
 * Sends raw JSON to the started service through the base class's ok, expect and call helpers,
 * reads answers as JsonNode, and checks HDFS directly for the space quotas the service set.
 * reserve, resource and hdfsQuota build the request bodies by string concatenation, and
 * cluster(...) supplies the cluster ids. The checks show org reservations mapping to /org,
 * namespace reservations to /org/namespace, and HDFS resources to /org/namespace/id.
 */
package com.flipkart.fdp.irm;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.flipkart.fdp.irm.hadoop.HadoopClusterHelper;

import io.dropwizard.testing.junit5.DropwizardAppExtension;
import io.dropwizard.testing.junit5.DropwizardExtensionsSupport;

import java.util.List;

import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Reservations and resources through the started service, on a HADOOP cluster registered with the
 * hosts from stubs/; what they make on HDFS is read back from HDFS.
 */
@ExtendWith(DropwizardExtensionsSupport.class)
class HdfsResourceServiceTest extends IrmServiceTestBase {

    /**
     * Started once and shared by every test here through app().
     */
    private static final DropwizardAppExtension<IrmConfiguration> APP = startService();
    /**
     * Long arithmetic, so values such as 20 * GB = 21,474,836,480 stay exact.
     */
    private static final long GB = 1024L * 1024 * 1024;

    @Override
    protected DropwizardAppExtension<IrmConfiguration> app() {
        return APP;
    }

    /**
     * Asks HDFS itself, not the service, for the directory's space quota in bytes.
     */
    private static long spaceQuota(String path) throws Exception {
        FileSystem fs = new HadoopClusterHelper().getFileSystem(HOSTS.getProperty("hdfsUri"));
        return fs.getContentSummary(new Path(path)).getSpaceQuota();
    }

    /**
     * accountType is org when namespace is null, and namespaceName is then left out. For example,
     * reserve(c, "ads", null, 20 * GB) posts orgName ads with quota
     * {"type":"hdfs","diskSpace":21474836480}. Values are spliced in as they are, so names must
     * need no JSON escaping.
     */
    private JsonNode reserve(long cluster, String org, String namespace, long bytes) {
        return ok("POST", "/quota/reservation/resourceType/hdfs", "{\"resourceType\":\"hdfs\",\"accountType\":\""
                + (namespace == null ? "org" : "namespace") + "\",\"clusterId\":" + cluster + ",\"orgName\":\"" + org
                + "\"" + (namespace == null ? "" : ",\"namespaceName\":\"" + namespace + "\"")
                + ",\"quota\":{\"type\":\"hdfs\",\"diskSpace\":" + bytes + "}}");
    }

    /**
     * The quota argument is raw JSON placed as given and omitted when null; the description is
     * always test resource.
     */
    private static String resource(long cluster, String type, String org, String namespace, String quota) {
        return "{\"clusterId\":" + cluster + ",\"namespaceName\":\"" + namespace + "\",\"orgName\":\"" + org
                + "\",\"resourceType\":\"" + type + "\",\"description\":\"test resource\""
                + (quota == null ? "" : ",\"quota\":" + quota) + "}";
    }

    private static String hdfsQuota(long bytes) {
        return "{\"type\":\"hdfs\",\"diskSpace\":" + bytes + "}";
    }

    @Test
    void orgAndNamespaceReservationsSetTheirQuotasOnHdfs() throws Exception {
        long cluster = cluster("hadoop");
        // The org reservation makes /ads at 20 GB, and the namespace one below makes
        // /ads/reporting at 5 GB.
        long org = reserve(cluster, "ads", null, 20 * GB).get("id").asLong();
        assertEquals(20 * GB, spaceQuota("/ads"));
        long namespace = reserve(cluster, "ads", "reporting", 5 * GB).get("id").asLong();
        assertEquals(5 * GB, spaceQuota("/ads/reporting"));

        // Updating by reservation id changes both HDFS and the stored reservation.
        ok("PUT", "/quota/reservation/resourceType/hdfs/" + namespace, hdfsQuota(6 * GB));
        assertEquals(6 * GB, spaceQuota("/ads/reporting"));
        JsonNode reservation = ok("GET", "/quota/reservation/resourceType/hdfs/" + namespace, null);
        assertEquals("reporting", reservation.get("namespaceName").asText());
        assertEquals(6 * GB, reservation.get("quota").get("diskSpace").asLong());

        // /quota/hdfs/{id} takes the org reservation's id and returns or replaces just its quota
        // object; the 25 GB set there reaches /ads.
        assertEquals(20 * GB, ok("GET", "/quota/hdfs/" + org, null).get("diskSpace").asLong());
        assertEquals(25 * GB, ok("PUT", "/quota/hdfs/" + org, hdfsQuota(25 * GB)).get("diskSpace").asLong());
        assertEquals(25 * GB, spaceQuota("/ads"));
    }

    @Test
    void reservationsAreListedByTypeClusterOrgAndNamespace() {
        long cluster = cluster("hadoop");
        long org = reserve(cluster, "search", null, 8 * GB).get("id").asLong();
        long namespace = reserve(cluster, "search", "indexing", 2 * GB).get("id").asLong();
        List<Long> both = List.of(org, namespace);
        String type = "/quota/reservation/resourceType/hdfs";

        // Listing by type alone is checked only for containment, since other tests here also
        // reserve HDFS quota.
        assertTrue(ids(ok("GET", type, null)).containsAll(both));
        assertEquals(both, ids(ok("GET", type + "/cluster/" + cluster, null)));
        // Org search is reserved only in this test, so this listing is exact and ordered: org
        // first, then namespace.
        assertEquals(both, ids(ok("GET", type + "/org/search", null)));
        assertEquals(List.of(namespace), ids(ok("GET", type + "/org/search/namespace/indexing", null)));
        assertEquals(org, ok("GET", type + "/cluster/" + cluster + "/org/search", null).get("id").asLong());
        assertEquals(namespace, ok("GET", type + "/cluster/" + cluster + "/org/search/namespace/indexing", null)
                .get("id").asLong());
        // Without recursive=true the org listing gives only the org's own reservation.
        // recursive=true adds the namespace reservation, and so does a clusterId filter alone.
        // Adding resourceType=HDFS to the clusterId keeps only the org reservation.
        assertEquals(List.of(org), ids(ok("GET", "/quota/reservation/org/search", null)));
        assertEquals(both, ids(ok("GET", "/quota/reservation/org/search?recursive=true", null)));
        assertEquals(both, ids(ok("GET", "/quota/reservation/org/search?clusterId=" + cluster, null)));
        assertEquals(List.of(org), ids(ok("GET", "/quota/reservation/org/search?resourceType=HDFS&clusterId="
                + cluster, null)));
        assertEquals(List.of(namespace), ids(ok("GET", "/quota/reservation/org/search/namespace/indexing", null)));
        assertEquals(List.of(namespace), ids(ok("GET", "/quota/reservation/namespace/indexing", null)));
        assertEquals(both, ids(ok("GET", "/quota/reservation/cluster/" + cluster, null)));
        assertTrue(ids(ok("GET", "/quota/reservation", null)).containsAll(both));
    }

    @Test
    void hdfsResourceWithQuotaIsMadeAsItsDirectory() throws Exception {
        long cluster = cluster("hadoop");
        // The type is written HDFS here and hdfs elsewhere; both are accepted.
        JsonNode created = ok("POST", "/resource", resource(cluster, "HDFS", "fdp", "analytics", hdfsQuota(GB)));
        long id = created.get("id").asLong();
        // The token is the resource's directory, /fdp/analytics/<id>, and the quota from the body
        // is set on it.
        assertEquals("/fdp/analytics/" + id, created.get("token").asText());
        assertEquals(GB, spaceQuota("/fdp/analytics/" + id));
        assertEquals(GB, ok("GET", "/resource/" + id, null).get("quota").get("diskSpace").asLong());
    }

    @Test
    void resourceWithoutQuotaIsAllocatedLaterAndFollowsChanges() throws Exception {
        long cluster = cluster("hadoop");
        JsonNode created = ok("POST", "/resource", resource(cluster, "hdfs", "fdp", "ingestion", null));
        long id = created.get("id").asLong();
        // Created without a quota, the answer carries a JSON null quota.
        assertTrue(created.get("quota").isNull());

        // Allocating later, with the type in the path, sets 2 GB on the directory. The PUT changes
        // it to 3 GB, and the stored resource shows the same value.
        ok("POST", "/resource/" + id + "/resourceQuota/hdfs", hdfsQuota(2 * GB));
        assertEquals(2 * GB, spaceQuota("/fdp/ingestion/" + id));
        ok("PUT", "/resource/" + id + "/resourceQuota/hdfs", hdfsQuota(3 * GB));
        assertEquals(3 * GB, spaceQuota("/fdp/ingestion/" + id));
        assertEquals(3 * GB, ok("GET", "/resource/" + id, null).get("quota").get("diskSpace").asLong());
    }

    @Test
    void resourcesAreListedUpdatedAndTellTheirEndpoints() {
        long cluster = cluster("hadoop");
        long id = ok("POST", "/resource", resource(cluster, "hdfs", "ads", "billing", hdfsQuota(GB))).get("id").asLong();
        List<Long> one = List.of(id);

        // Listings that other tests can also fill are checked for containment; those narrowed to
        // namespace billing must match exactly.
        assertTrue(ids(ok("GET", "/resource", null)).contains(id));
        assertTrue(ids(ok("GET", "/resource/org/ads", null)).contains(id));
        assertEquals(one, ids(ok("GET", "/resource/org/ads/namespace/billing", null)));
        assertEquals(one, ids(ok("GET", "/resource/namespace/billing", null)));
        assertTrue(ids(ok("GET", "/resource/resourceType/hdfs", null)).contains(id));
        assertEquals(one, ids(ok("GET", "/resource/resourceType/hdfs/cluster/" + cluster, null)));
        // The v1 /resources listing takes resourceType plus any mix of clusterId, org and
        // namespace as query parameters.
        assertEquals(one, ids(ok("GET", "/resources?resourceType=hdfs&clusterId=" + cluster, null)));
        assertEquals(one, ids(ok("GET", "/resources?resourceType=hdfs&clusterId=" + cluster + "&org=ads", null)));
        assertEquals(one, ids(ok("GET", "/resources?resourceType=hdfs&clusterId=" + cluster
                + "&org=ads&namespace=billing", null)));
        assertEquals(one, ids(ok("GET", "/resources?resourceType=hdfs&org=ads&namespace=billing", null)));
        assertTrue(ids(ok("GET", "/resources?resourceType=hdfs&org=ads", null)).contains(id));

        // The stored JSON is sent back whole with only the description changed, and the token
        // stays /ads/billing/<id>.
        JsonNode stored = ok("GET", "/resource/" + id, null);
        ((ObjectNode) stored).put("description", "nightly reports");
        assertEquals("nightly reports", ok("PUT", "/resource/" + id, stored.toString()).get("description").asText());
        assertEquals("/ads/billing/" + id, ok("GET", "/resource/" + id, null).get("token").asText());

        // fsDefaultName matches the hdfsUri host property.
        assertEquals(HOSTS.getProperty("hdfsUri"), ok("GET", "/resource/endpoints/" + id, null)
                .get("fsDefaultName").asText());
    }

    @Test
    void kafkaAndGcsResourcesAreKeptAsRecords() {
        long kafka = cluster("kafka");
        // A kafka resource gets the same /org/namespace/id token and keeps its own quota fields,
        // here 4 partitions.
        JsonNode topic = ok("POST", "/resource", resource(kafka, "kafka", "ads", "reporting",
                "{\"type\":\"kafka\",\"diskSpace\":1024,\"partitionsCount\":4,\"requestsCount\":100}"));
        assertEquals("/ads/reporting/" + topic.get("id").asLong(), topic.get("token").asText());
        assertEquals(4, ok("GET", "/resource/" + topic.get("id").asLong(), null).get("quota").get("partitionsCount").asLong());
        assertEquals(List.of(topic.get("id").asLong()), ids(ok("GET", "/resource/resourceType/kafka/cluster/" + kafka, null)));

        long dataproc = cluster("dataproc");
        // A gcs resource on a dataproc cluster is accepted without any quota.
        JsonNode bucket = ok("POST", "/resource", resource(dataproc, "gcs", "search", "indexing", null));
        assertEquals("gcs", ok("GET", "/resource/" + bucket.get("id").asLong(), null).get("resourceType").asText());
        assertEquals(List.of(bucket.get("id").asLong()), ids(ok("GET", "/resource/resourceType/gcs", null)));
    }

    @Test
    void refusalsAndDeletes() {
        long kafka = cluster("kafka");
        long hadoop = cluster("hadoop");
        // Each refusal changes one thing from the request accepted further down (hadoop, hdfs,
        // fdp, analytics): the cluster is the kafka one, the org is nobody, or the namespace is
        // reporting.
        expect(400, "POST", "/resource", resource(kafka, "hdfs", "fdp", "analytics", null));
        expect(400, "POST", "/resource", resource(hadoop, "hdfs", "nobody", "analytics", null));
        expect(400, "POST", "/resource", resource(hadoop, "hdfs", "fdp", "reporting", null));
        // An org reservation that also names a namespace is refused, here checked through call's
        // status. The next request, a namespace reservation with no namespace name, is refused
        // too.
        assertEquals(400, call("POST", "/quota/reservation/resourceType/hdfs", "{\"resourceType\":\"hdfs\",\"accountType\":"
                + "\"org\",\"clusterId\":" + hadoop + ",\"orgName\":\"fdp\",\"namespaceName\":\"analytics\",\"quota\":"
                + hdfsQuota(GB) + "}").getStatus());
        expect(400, "POST", "/quota/reservation/resourceType/hdfs", "{\"resourceType\":\"hdfs\",\"accountType\":"
                + "\"namespace\",\"clusterId\":" + hadoop + ",\"orgName\":\"fdp\",\"quota\":" + hdfsQuota(GB) + "}");
        // No reservation exists on this cluster at this point, so the listing gives 404; the
        // reservation made below has to stay after this line.
        expect(404, "GET", "/quota/reservation/resourceType/hdfs/cluster/" + hadoop, null);
        // 987654 is an id that no test creates.
        expect(404, "GET", "/resource/987654", null);
        expect(404, "GET", "/quota/reservation/resourceType/hdfs/987654", null);
        expect(400, "GET", "/resource/resourceType/tape", null);

        long resource = ok("POST", "/resource", resource(hadoop, "hdfs", "fdp", "analytics", null)).get("id").asLong();
        // DELETE answers 501, yet the resource can no longer be read afterwards; the reservation
        // below behaves the same way.
        expect(501, "DELETE", "/resource/" + resource, null);
        expect(404, "GET", "/resource/" + resource, null);
        long reservation = reserve(hadoop, "fdp", null, GB).get("id").asLong();
        expect(501, "DELETE", "/quota/reservation/resourceType/hdfs/" + reservation, null);
        expect(404, "GET", "/quota/reservation/resourceType/hdfs/" + reservation, null);
    }
}
