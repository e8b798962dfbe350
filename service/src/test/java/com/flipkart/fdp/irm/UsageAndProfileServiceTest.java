/*
 * Checks the quota usage, cluster quota details and profiles that the service reports against
 * figures read straight from HDFS and from the ResourceManager at the addresses in HOSTS. Each
 * usage test registers its own Hadoop cluster through the base helper, which points the cluster at
 * those hosts. It then posts reservations and resources, writes real data into HDFS where needed,
 * and compares the service's usage JSON to known sizes or to what HDFS and the ResourceManager's
 * REST metrics report. Directory and queue names are built from org, namespace and resource id, so
 * each test knows where the service will measure.
 */
package com.flipkart.fdp.irm;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.flipkart.fdp.irm.hadoop.HadoopClusterHelper;

import io.dropwizard.testing.junit5.DropwizardAppExtension;
import io.dropwizard.testing.junit5.DropwizardExtensionsSupport;

import java.io.OutputStream;
import java.net.URL;

import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Quota usage, cluster quota details and profiles through the started service, with the figures
 * compared to what HDFS and the ResourceManager report themselves.
 */
@ExtendWith(DropwizardExtensionsSupport.class)
class UsageAndProfileServiceTest extends IrmServiceTestBase {

    private static final DropwizardAppExtension<IrmConfiguration> APP = startService();
    /**
     * 2^30 bytes; quota disk space is given in bytes, so 4 * GB is a 4 GiB quota.
     */
    private static final long GB = 1024L * 1024 * 1024;
    /**
     * 3 MiB, which is 3,145,728 bytes, the length of every file the tests write.
     */
    private static final int WRITTEN = 3 * 1024 * 1024;

    @Override
    protected DropwizardAppExtension<IrmConfiguration> app() {
        return APP;
    }

    /**
     * Opens a FileSystem for the hdfsUri host on every call.
     */
    private static FileSystem hdfs() throws Exception {
        return new HadoopClusterHelper().getFileSystem(HOSTS.getProperty("hdfsUri"));
    }

    private static void write(String file) throws Exception {
        // Overwrite on, a 4096-byte buffer, replication 1 and a 16 MiB block. With one replica,
        // the space consumed equals the 3 MiB written, so both kinds of figure match WRITTEN.
        try (OutputStream out = hdfs().create(new Path(file), true, 4096, (short) 1, 16 * 1024 * 1024)) {
            out.write(new byte[WRITTEN]);
        }
    }

    /**
     * Matches on the nested usage path and returns that usage object; when no entry matches, the
     * AssertionError lists everything that was searched.
     */
    private static JsonNode usageOf(JsonNode usages, String path) {
        for (JsonNode usage : usages) {
            if (path.equals(usage.get("usage").get("path").asText())) {
                return usage.get("usage");
            }
        }
        throw new AssertionError(path + " is not in " + usages);
    }

    @Test
    void hdfsUsageIsWhatHdfsReportsForResourcesAndReservations() throws Exception {
        long cluster = cluster("hadoop");
        // Reserves 4 GiB for namespace indexing in org search on this cluster.
        long reservation = ok("POST", "/quota/reservation/resourceType/hdfs", "{\"resourceType\":\"hdfs\","
                + "\"accountType\":\"namespace\",\"clusterId\":" + cluster + ",\"orgName\":\"search\","
                + "\"namespaceName\":\"indexing\",\"quota\":{\"type\":\"hdfs\",\"diskSpace\":" + 4 * GB + "}}")
                .get("id").asLong();
        long resource = ok("POST", "/resource", "{\"clusterId\":" + cluster + ",\"namespaceName\":\"indexing\","
                + "\"orgName\":\"search\",\"resourceType\":\"hdfs\",\"description\":\"index\","
                + "\"quota\":{\"type\":\"hdfs\",\"diskSpace\":" + GB + "}}").get("id").asLong();
        // The test expects the resource's directory to be org, then namespace, then resource id,
        // which the path assertion below confirms.
        String directory = "/search/indexing/" + resource;
        write(directory + "/part-0");

        JsonNode usage = ok("GET", "/quota/usage/resource/" + resource, null);
        assertEquals("hdfs", usage.get("resourceType").asText());
        assertEquals(directory, usage.get("usage").get("path").asText());
        assertEquals(WRITTEN, usage.get("usage").get("diskSpaceUsed").asLong());
        // The total is the resource's own 1 GiB quota, not the 4 GiB reservation.
        assertEquals(GB, usage.get("usage").get("diskSpaceTotal").asLong());

        JsonNode reserved = ok("GET", "/quota/usage/reservation/" + reservation, null).get("usage");
        // Reservation usage covers the whole namespace directory, so it is compared with HDFS's
        // own content summary for it. Because that includes the resource directory, it is at least
        // the bytes written.
        assertEquals(hdfs().getContentSummary(new Path("/search/indexing")).getSpaceConsumed(),
                reserved.get("diskSpaceUsed").asLong());
        assertTrue(reserved.get("diskSpaceUsed").asLong() >= WRITTEN);
        assertEquals(4 * GB, reserved.get("diskSpaceTotal").asLong());

        // Three listing routes, including one with an upper-case type filter, must each hold the
        // resource's entry with the same 3 MiB used.
        for (String list : new String[] {"/quota/usage/org/search/namespace/indexing?resourceType=HDFS",
                "/quota/usage/org/search/resourceType/hdfs", "/quota/usage/resourceType/hdfs"}) {
            assertEquals(WRITTEN, usageOf(ok("GET", list, null), directory).get("diskSpaceUsed").asLong());
        }
    }

    @Test
    void usageByOrgMeasuresEachResourceWithTheFacadeOfItsType() {
        long cluster = cluster("hadoop");
        String yarnQuota = "{\"type\":\"yarn\",\"minMemory\":1024,\"minCpuCount\":1,\"maxMemory\":2048,\"maxCpuCount\":4}";
        // The empty string posts an org-level reservation with no namespace; the second pass adds
        // namespace analytics and posts a namespace-level one.
        for (String namespace : new String[] {"", ",\"namespaceName\":\"analytics\""}) {
            ok("POST", "/quota/reservation/resourceType/yarn", "{\"resourceType\":\"yarn\",\"accountType\":\""
                    + (namespace.isEmpty() ? "org" : "namespace") + "\",\"clusterId\":" + cluster
                    + ",\"orgName\":\"fdp\"" + namespace + ",\"quota\":" + yarnQuota + "}");
        }
        long hdfs = ok("POST", "/resource", "{\"clusterId\":" + cluster + ",\"namespaceName\":\"analytics\","
                + "\"orgName\":\"fdp\",\"resourceType\":\"hdfs\",\"description\":\"logs\","
                + "\"quota\":{\"type\":\"hdfs\",\"diskSpace\":" + GB + "}}").get("id").asLong();
        long yarn = ok("POST", "/resource", "{\"clusterId\":" + cluster + ",\"namespaceName\":\"analytics\","
                + "\"orgName\":\"fdp\",\"resourceType\":\"yarn\",\"description\":\"etl\",\"quota\":"
                + yarnQuota + "}").get("id").asLong();
        String directory = "/fdp/analytics/" + hdfs;
        // Queue names nest org, org-namespace and org-namespace-id under root; for a YARN resource
        // id of 7 this gives root.fdp.fdp-analytics.fdp-analytics-7.
        String queue = "root.fdp.fdp-analytics.fdp-analytics-" + yarn;

        JsonNode both = ok("GET", "/quota/usage/org/fdp", null);
        // Two entries, one per resource, with the HDFS usage first and the YARN usage second.
        assertEquals(2, both.size());
        assertEquals(directory, both.get(0).get("usage").get("path").asText());
        assertEquals(queue, both.get(1).get("usage").get("queueName").asText());
        // Filtering by type keeps just the matching entry, identical to the unfiltered one,
        // compared as JSON text.
        assertEquals("[" + both.get(0) + "]", ok("GET", "/quota/usage/org/fdp?resourceType=hdfs", null).toString());
        assertEquals("[" + both.get(1) + "]", ok("GET", "/quota/usage/org/fdp?resourceType=yarn", null).toString());
    }

    @Test
    void clusterQuotaDetailsAreWhatHdfsAndTheResourceManagerReport() throws Exception {
        long cluster = cluster("hadoop");
        JsonNode details = ok("GET", "/quota_details/cluster/" + cluster + "/clusterType/hadoop", null);
        // One entry per resource type of the Hadoop cluster: HDFS first, then YARN.
        assertEquals(2, details.size());
        long capacity = hdfs().getStatus().getCapacity();
        assertEquals(capacity, details.get(0).get("usage").get("diskSpaceTotal").asLong());
        // rmUrl is concatenated directly with the REST path, so it has to end with a slash.
        JsonNode metrics = new ObjectMapper().readTree(new URL(HOSTS.getProperty("rmUrl") + "ws/v1/cluster/metrics"))
                .get("clusterMetrics");
        JsonNode yarn = details.get(1).get("usage");
        assertEquals(metrics.get("totalMB").asLong(), yarn.get("memoryTotalMB").asLong());
        assertEquals(metrics.get("totalVirtualCores").asLong(), yarn.get("cpuTotal").asLong());
        // Guards against both sides matching only because they are zero.
        assertTrue(yarn.get("memoryTotalMB").asLong() > 0);

        // Naming one resource type answers a single object rather than a list.
        JsonNode hdfsOnly = ok("GET", "/quota_details/cluster/" + cluster + "/clusterType/hadoop/resourceType/hdfs", null);
        assertEquals("hadoop", hdfsOnly.get("clusterType").asText());
        assertEquals(capacity, hdfsOnly.get("usage").get("diskSpaceTotal").asLong());
    }

    @Test
    void hdfsAndYarnProfilesAreStoredListedReadAndDeleted() {
        expect(501, "POST", "/profile/hdfs", "{\"description\":\"small\",\"diskSpace\":10,\"spaceUnit\":\"gb\"}");
        JsonNode hdfsProfile = ok("GET", "/profile/hdfs", null).get(0);
        assertEquals("gb", hdfsProfile.get("spaceUnit").asText());
        long hdfsId = hdfsProfile.get("id").asLong();
        // The id taken from the listing reads back the single profile with its disk space.
        assertEquals(10, ok("GET", "/profile/hdfs/" + hdfsId, null).get("diskSpace").asLong());

        // The type word in the path is accepted in upper case here, while the reads use lower
        // case.
        expect(501, "POST", "/profile/YARN", "{\"description\":\"medium\",\"cpuCount\":4,\"memory\":8,\"memoryUnit\":\"GB\"}");
        long yarnId = ok("GET", "/profile/yarn", null).get(0).get("id").asLong();
        assertEquals(4, ok("GET", "/profile/yarn/" + yarnId, null).get("cpuCount").asInt());

        expect(501, "DELETE", "/profile/hdfs/" + hdfsId, null);
        expect(404, "GET", "/profile/hdfs/" + hdfsId, null);
        expect(501, "DELETE", "/profile/yarn/" + yarnId, null);
        expect(404, "GET", "/profile/yarn", null);
    }
}
