/*
 * Runs end-to-end checks of the service's YARN handling: each test creates org, namespace or
 * resource quotas by calling the started service's HTTP API through the base class's ok helper,
 * then reads back what the ResourceManager really runs. rmQueues flattens the RM's scheduler REST
 * tree into a map keyed by full queue name, and assertQueue checks one entry's limits. The
 * expected naming is root.<org> for an org, root.<org>.<org>-<namespace> for a namespace and a
 * further -<resource id> level for a resource, each org and namespace also getting a -default
 * child. pushedSubmitAcl reads the fair-scheduler file from Ambari instead, to check submit ACLs
 * that the RM view doesn't show.
 */
package com.flipkart.fdp.irm;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.dropwizard.testing.junit5.DropwizardAppExtension;
import io.dropwizard.testing.junit5.DropwizardExtensionsSupport;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * YARN reservations and resources through the started service: the queues are read back from the
 * ResourceManager that runs the fair-scheduler file the service pushed through Ambari.
 */
@ExtendWith(DropwizardExtensionsSupport.class)
class YarnQueueServiceTest extends IrmServiceTestBase {

    private static final DropwizardAppExtension<IrmConfiguration> APP = startService();

    @Override
    protected DropwizardAppExtension<IrmConfiguration> app() {
        return APP;
    }

    /**
     * Builds the quota JSON used both in POST bodies and alone as a PUT body; yarnQuota(1024, 1,
     * 3072, 8) gives
     * {"type":"yarn","minMemory":1024,"minCpuCount":1,"maxMemory":3072,"maxCpuCount":8}.
     */
    private static String yarnQuota(long minMemory, long minCpu, long maxMemory, long maxCpu) {
        return "{\"type\":\"yarn\",\"minMemory\":" + minMemory + ",\"minCpuCount\":" + minCpu + ",\"maxMemory\":"
                + maxMemory + ",\"maxCpuCount\":" + maxCpu + "}";
    }

    /**
     * A null namespace makes an org-level reservation ("accountType":"org", no namespaceName);
     * otherwise a namespace one. The id in the JSON answer is returned so that tests can later PUT
     * updates or read usage by it.
     */
    private long reserve(long cluster, String org, String namespace, String quota) {
        return ok("POST", "/quota/reservation/resourceType/yarn", "{\"resourceType\":\"yarn\",\"accountType\":\""
                + (namespace == null ? "org" : "namespace") + "\",\"clusterId\":" + cluster + ",\"orgName\":\"" + org
                + "\"" + (namespace == null ? "" : ",\"namespaceName\":\"" + namespace + "\"") + ",\"quota\":" + quota
                + "}").get("id").asLong();
    }

    /**
     * Every queue the RM runs, by its full name.
     */
    private static Map<String, JsonNode> rmQueues() throws Exception {
        // rmUrl is written with a trailing slash by IrmHosts, so plain concatenation gives
        // .../ws/v1/cluster/scheduler. The queue tree hangs under
        // scheduler.schedulerInfo.rootQueue.
        JsonNode root = new ObjectMapper().readTree(new URL(HOSTS.getProperty("rmUrl") + "ws/v1/cluster/scheduler"))
                .get("scheduler").get("schedulerInfo").get("rootQueue");
        Map<String, JsonNode> queues = new HashMap<>();
        collect(root, queues);
        return queues;
    }

    /**
     * Queue names in this view are full paths such as root.fdp.fdp-default, so keys are unique. On
     * a leaf, path() yields a missing node and forEach visits nothing, which ends the recursion.
     */
    private static void collect(JsonNode queue, Map<String, JsonNode> queues) {
        queues.put(queue.get("queueName").asText(), queue);
        queue.path("childQueues").path("queue").forEach(child -> collect(child, queues));
    }

    /**
     * The user that may submit to a queue in the fair-scheduler file last pushed through Ambari.
     */
    private static String pushedSubmitAcl(String queue) throws Exception {
        String cluster = HOSTS.getProperty("ambariUrl") + "/api/v1/clusters/" + HOSTS.getProperty("ambariCluster");
        ObjectMapper mapper = new ObjectMapper();
        // Two reads are needed: first the tag of the current fair-scheduler version, then that
        // version's properties, whose content holds the whole allocation XML as one string.
        String tag = mapper.readTree(new URL(cluster + "?fields=Clusters/desired_configs/fair-scheduler"))
                .at("/Clusters/desired_configs/fair-scheduler/tag").asText();
        String content = mapper.readTree(new URL(cluster + "/configurations?type=fair-scheduler&tag=" + tag))
                .at("/items/0/properties/content").asText();
        // In the file the name attribute holds the short queue name, so callers pass e.g.
        // fdp-ingestion-default. DOTALL lets the lazy match run across lines to the first
        // aclSubmitApps after that queue's opening tag; group 1 is its text up to the next '<',
        // and null is returned when nothing matches.
        Matcher acl = Pattern.compile("name=\"" + queue + "\">.*?<aclSubmitApps>(.*?)<", Pattern.DOTALL).matcher(content);
        return acl.find() ? acl.group(1) : null;
    }

    /**
     * Only min memory, max memory and max vCores are compared; the min CPU a quota carries is not
     * checked here. A missing queue fails with the list of names the RM does have.
     */
    private static void assertQueue(Map<String, JsonNode> queues, String name, long minMemory, long maxMemory,
            long maxCpu) {
        JsonNode queue = queues.get(name);
        assertTrue(queue != null, name + " is not among " + queues.keySet());
        assertEquals(minMemory, queue.get("minResources").get("memory").asLong(), name);
        assertEquals(maxMemory, queue.get("maxResources").get("memory").asLong(), name);
        assertEquals(maxCpu, queue.get("maxResources").get("vCores").asLong(), name);
    }

    @Test
    void orgAndNamespaceReservationsBecomeQueuesThatFollowUpdates() throws Exception {
        long cluster = cluster("hadoop");
        long org = reserve(cluster, "fdp", null, yarnQuota(1024, 1, 3072, 8));
        Map<String, JsonNode> queues = rmQueues();
        assertQueue(queues, "root.fdp", 1024, 3072, 8);
        // The org also gets its own default leaf, and the RM's root.default must still exist
        // beside the new queues.
        assertTrue(queues.containsKey("root.fdp.fdp-default") && queues.containsKey("root.default"));

        long namespace = reserve(cluster, "fdp", "analytics", yarnQuota(1024, 1, 2048, 4));
        queues = rmQueues();
        assertQueue(queues, "root.fdp.fdp-analytics", 1024, 2048, 4);
        assertTrue(queues.containsKey("root.fdp.fdp-analytics.fdp-analytics-default"));

        // A PUT body is the bare quota, without the reservation fields reserve sends. Each update
        // is followed by a fresh rmQueues, so the check sees the RM after the service has pushed
        // the change.
        ok("PUT", "/quota/reservation/resourceType/yarn/" + namespace, yarnQuota(2048, 2, 2560, 5));
        assertQueue(rmQueues(), "root.fdp.fdp-analytics", 2048, 2560, 5);
        // Raising the org's limits must leave the namespace queue at its own updated values
        // (2048/2560/5) rather than resetting it.
        ok("PUT", "/quota/reservation/resourceType/yarn/" + org, yarnQuota(1024, 1, 3584, 10));
        queues = rmQueues();
        assertQueue(queues, "root.fdp", 1024, 3584, 10);
        assertQueue(queues, "root.fdp.fdp-analytics", 2048, 2560, 5);
    }

    @Test
    void resourceQueueFollowsItsAllocationAndReportsUsage() throws Exception {
        long cluster = cluster("hadoop");
        long org = reserve(cluster, "ads", null, yarnQuota(1024, 1, 3072, 8));
        long namespace = reserve(cluster, "ads", "reporting", yarnQuota(1024, 1, 2048, 4));
        long resource = ok("POST", "/resource", "{\"clusterId\":" + cluster + ",\"namespaceName\":\"reporting\","
                + "\"orgName\":\"ads\",\"resourceType\":\"yarn\",\"description\":\"etl\",\"quota\":"
                + yarnQuota(512, 1, 1024, 2) + "}").get("id").asLong();
        // A resource queue sits under its namespace queue and is named after the resource id; a
        // resource with id 7 would be root.ads.ads-reporting.ads-reporting-7.
        String queue = "root.ads.ads-reporting.ads-reporting-" + resource;
        assertQueue(rmQueues(), queue, 512, 1024, 2);

        ok("PUT", "/resource/" + resource + "/resourceQuota/yarn", yarnQuota(768, 1, 1536, 3));
        Map<String, JsonNode> queues = rmQueues();
        assertQueue(queues, queue, 768, 1536, 3);
        // The parent namespace queue must keep its reservation limits when its resource's
        // allocation changes.
        assertQueue(queues, "root.ads.ads-reporting", 1024, 2048, 4);

        JsonNode usage = ok("GET", "/quota/usage/resource/" + resource, null).get("usage");
        assertEquals(queue, usage.get("queueName").asText());
        // Usage totals are the resource's maximums after the update (1536 MB, 3 cores); memoryUsed
        // is 0 because the test submits no applications.
        assertEquals(1536, usage.get("memoryTotal").asLong());
        assertEquals(3, usage.get("cpuTotal").asLong());
        assertEquals(0, usage.get("memoryUsed").asLong());
        // Usage for an org reservation is reported on the org's default leaf, not on root.ads
        // itself.
        assertEquals("root.ads.ads-default", ok("GET", "/quota/usage/reservation/" + org, null)
                .get("usage").get("queueName").asText());
        JsonNode namespaceUsage = ok("GET", "/quota/usage/reservation/" + namespace, null).get("usage");
        assertEquals("root.ads.ads-reporting.ads-reporting-default", namespaceUsage.get("queueName").asText());
        // The expected total is read from the RM rather than fixed, since the test never sets the
        // default leaf's limit itself.
        assertEquals(queues.get("root.ads.ads-reporting.ads-reporting-default").get("maxResources").get("memory")
                .asLong(), namespaceUsage.get("memoryTotal").asLong());
    }

    @Test
    void anotherOrgKeepsTheQueuesMadeBeforeIt() throws Exception {
        long cluster = cluster("hadoop");
        reserve(cluster, "fdp", null, yarnQuota(1024, 1, 1536, 4));
        reserve(cluster, "fdp", "ingestion", yarnQuota(1024, 1, 1024, 2));
        reserve(cluster, "search", null, yarnQuota(1024, 1, 1024, 4));
        Map<String, JsonNode> queues = rmQueues();
        assertQueue(queues, "root.fdp", 1024, 1536, 4);
        assertQueue(queues, "root.fdp.fdp-ingestion", 1024, 1024, 2);
        assertQueue(queues, "root.search", 1024, 1024, 4);
        assertTrue(queues.containsKey("root.search.search-default") && queues.containsKey("root.fdp.fdp-default"));
        assertTrue(queues.containsKey("root.fdp.fdp-ingestion.fdp-ingestion-default"));
        // The namespace's default leaf must let the org's own user submit, as shown by the ACL in
        // the file pushed to Ambari.
        assertEquals("fdp", pushedSubmitAcl("fdp-ingestion-default"));
    }
}
