/*
 * Drives the running service mostly through its typed Java clients, and checks the results through
 * those clients and through the space quotas HDFS itself reports. A test that needs a cluster
 * calls hadoopCluster(), which creates a new region, zone and HADOOP cluster and points it at the
 * hosts in HOSTS. All tests share one started application. Assertions that compare whole lists
 * therefore depend on which records the other tests in this class create.
 */
package com.flipkart.fdp.irm;

import com.flipkart.fdp.irm.clients.CIrmFdpAdminWriteWriteClient;
import com.flipkart.fdp.irm.clients.CIrmInfraAdminWriteClient;
import com.flipkart.fdp.irm.clients.CIrmNamespaceAdminWriteClient;
import com.flipkart.fdp.irm.clients.CIrmOrgAdminWriteClient;
import com.flipkart.fdp.irm.clients.CIrmReadClient;
import com.flipkart.fdp.irm.clients.CQuotaManagement;
import com.flipkart.fdp.irm.endpoints.HadoopClusterEndpoints;
import com.flipkart.fdp.irm.enums.AccountType;
import com.flipkart.fdp.irm.enums.ClusterManagerType;
import com.flipkart.fdp.irm.enums.ClusterType;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.enums.Status;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.hadoop.HadoopClusterHelper;
import com.flipkart.fdp.irm.webentities.AmbariClusterDetailsWebEntity;
import com.flipkart.fdp.irm.webentities.ClusterWebEntity;
import com.flipkart.fdp.irm.webentities.HdfsQuotaWebEntity;
import com.flipkart.fdp.irm.webentities.QuotaReservationWebEntity;
import com.flipkart.fdp.irm.webentities.RegionWebEntity;
import com.flipkart.fdp.irm.webentities.ResourceWebEntity;
import com.flipkart.fdp.irm.webentities.ZoneWebEntity;

import io.dropwizard.testing.junit5.DropwizardAppExtension;
import io.dropwizard.testing.junit5.DropwizardExtensionsSupport;

import java.util.List;

import org.apache.hadoop.fs.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The 003 admin clients against the started service and the hosts from stubs/.
 */
@ExtendWith(DropwizardExtensionsSupport.class)
class AdminClientsServiceTest extends IrmServiceTestBase {

    /**
     * Started once for the class and handed to the base class through app(), so every test here
     * talks to the same running service.
     */
    private static final DropwizardAppExtension<IrmConfiguration> APP = startService();
    /**
     * 1024L makes the product a long, so multiples such as 10 * GB = 10,737,418,240 bytes stay
     * exact, where int arithmetic would overflow.
     */
    private static final long GB = 1024L * 1024 * 1024;

    @Override
    protected DropwizardAppExtension<IrmConfiguration> app() {
        return APP;
    }

    /**
     * A new client per call, given fixed credentials and the running service's base URL.
     */
    private CIrmInfraAdminWriteClient infra() {
        return new CIrmInfraAdminWriteClient("admin", "secret", baseUrl());
    }

    private CIrmReadClient reader() {
        return new CIrmReadClient("admin", "secret", baseUrl());
    }

    /**
     * Reads the space quota HDFS reports for the directory, going straight to the hdfsUri host
     * rather than through the service.
     */
    private static long spaceQuota(String path) throws Exception {
        return new HadoopClusterHelper().getFileSystem(HOSTS.getProperty("hdfsUri")).getContentSummary(new Path(path))
                .getSpaceQuota();
    }

    /**
     * A HADOOP cluster registered through the infra admin client, with the hosts' endpoints and
     * Ambari details.
     */
    private ClusterWebEntity hadoopCluster() throws EBase {
        CIrmInfraAdminWriteClient infra = infra();
        RegionWebEntity region = infra.createRegion(new RegionWebEntity("west"));
        ZoneWebEntity zone = infra.createZone(new ZoneWebEntity("first", Status.UP, "zoneW", region.getId()));
        ClusterWebEntity cluster = infra.createClusterDetails(new ClusterWebEntity("analytics", ClusterType.HADOOP,
                Status.UP, ClusterManagerType.AMBARI, zone.getId()));
        // The endpoints carry the hdfsUri that later reads back as fsDefaultName; the null slots
        // are endpoints these tests never read.
        infra.updateClusterEndpointsDetails(cluster.getId(), new HadoopClusterEndpoints(HOSTS.getProperty("rmUrl"),
                null, null, HOSTS.getProperty("hdfsUri"), HOSTS.getProperty("rmHosts"), null));
        infra.updateAmbariClusterDetails(cluster.getId(), new AmbariClusterDetailsWebEntity(
                HOSTS.getProperty("ambariCluster"), HOSTS.getProperty("ambariUrl"), "admin", "admin", "irm"));
        return cluster;
    }

    @Test
    void infraAdminWritesAndReadsRegionsZonesAndClusters() throws Exception {
        CIrmInfraAdminWriteClient infra = infra();
        RegionWebEntity region = infra.createRegion(new RegionWebEntity("east"));
        // updateRegion returns the changed entity, and a fresh read agrees, so the change is
        // stored and not just echoed back.
        assertEquals("north-east", infra.updateRegion(region.getId(), new RegionWebEntity("north-east")).getDescription());
        assertEquals("north-east", infra.getRegionDetails(region.getId()).getDescription());
        // Membership uses equals on the entities, comparing the listed copy with a fresh read.
        assertTrue(infra.getAllRegions().contains(infra.getRegionDetails(region.getId())));

        ZoneWebEntity zone = infra.createZone(new ZoneWebEntity("first", Status.UP, "zoneE", region.getId()));
        assertEquals(Status.DOWN, infra.updateZone(zone.getId(), new ZoneWebEntity("first", Status.DOWN, "zoneE",
                region.getId())).getStatus());
        assertEquals(Status.DOWN, infra.getZoneDetails(zone.getId()).getStatus());
        // Exact equality holds because this test created the region and put only this one zone in
        // it.
        assertEquals(List.of(infra.getZoneDetails(zone.getId())), infra.getAllZonesInRegion(region.getId()));

        ClusterWebEntity cluster = infra.createClusterDetails(new ClusterWebEntity("brokers", ClusterType.KAFKA,
                Status.UP, ClusterManagerType.NULL, zone.getId()));
        ClusterWebEntity changed = new ClusterWebEntity("brokers", ClusterType.KAFKA, Status.DOWN,
                ClusterManagerType.NULL, zone.getId());
        // updateClusterDetails takes no separate id, so the id is copied onto the new body to name
        // the cluster to change.
        changed.setId(cluster.getId());
        assertEquals(Status.DOWN, infra.updateClusterDetails(changed).getStatus());

        ClusterWebEntity hadoop = hadoopCluster();
        // Endpoints and cluster-manager details are read over plain HTTP through ok, each checked
        // by one field's JSON name.
        assertEquals(HOSTS.getProperty("hdfsUri"), ok("GET", "/cluster/" + hadoop.getId() + "/endpoints", null)
                .get("fsDefaultName").asText());
        assertEquals(HOSTS.getProperty("ambariUrl"), ok("GET", "/cluster/" + hadoop.getId() + "/clusterManagerDetails",
                null).get("baseUrl").asText());
    }

    @Test
    void orgAndFdpAdminsReserveAndUpdateQuotaAndQuotaManagementReadsIt() throws Exception {
        long cluster = hadoopCluster().getId();
        CIrmFdpAdminWriteWriteClient fdpAdmin = new CIrmFdpAdminWriteWriteClient("admin", "secret", baseUrl());
        // Reserving for org ads sets a 10 GB space quota on the HDFS directory /ads; the update
        // raises it to 12 GB on the same directory.
        QuotaReservationWebEntity org = fdpAdmin.reserveQuotaForOrg("ads", cluster, ResourceType.HDFS,
                new HdfsQuotaWebEntity(10 * GB));
        assertEquals(AccountType.ORG, org.getAccountType());
        assertEquals(10 * GB, spaceQuota("/ads"));
        fdpAdmin.updateReservedQuotaOfOrg("ads", cluster, ResourceType.HDFS, new HdfsQuotaWebEntity(12 * GB));
        assertEquals(12 * GB, spaceQuota("/ads"));

        CIrmOrgAdminWriteClient orgAdmin = new CIrmOrgAdminWriteClient("admin", "secret", baseUrl());
        // A namespace reservation under ads maps to /ads/billing, nested in the org's directory,
        // and sets 3 GB, then 4 GB, there.
        QuotaReservationWebEntity namespace = orgAdmin.reserveQuotaForNamespace("ads", "billing", cluster,
                ResourceType.HDFS, new HdfsQuotaWebEntity(3 * GB));
        assertEquals(AccountType.NAMESPACE, namespace.getAccountType());
        assertEquals(3 * GB, spaceQuota("/ads/billing"));
        orgAdmin.updateReservedQuotaOfNamespace("ads", "billing", cluster, ResourceType.HDFS, new HdfsQuotaWebEntity(4 * GB));
        assertEquals(4 * GB, spaceQuota("/ads/billing"));

        CQuotaManagement quotaManagement = new CQuotaManagement("admin", "secret", baseUrl());
        // Quota management addresses the quota by the reservation's id as a string. The read gives
        // the 4 GB set last, and the update to 5 GB reaches HDFS as well.
        HdfsQuotaWebEntity quota = quotaManagement.getQuotaEntityDetails(ResourceType.HDFS, namespace.getId().toString());
        assertEquals(4 * GB, quota.getDiskSpace());
        HdfsQuotaWebEntity updated = quotaManagement.updateQuotaEntityDetails(ResourceType.HDFS,
                namespace.getId().toString(), new HdfsQuotaWebEntity(5 * GB));
        assertEquals(5 * GB, updated.getDiskSpace());
        assertEquals(5 * GB, spaceQuota("/ads/billing"));
    }

    @Test
    void namespaceAdminMakesResourcesThatTheReadClientFindsEveryWay() throws Exception {
        ClusterWebEntity cluster = hadoopCluster();
        long id = cluster.getId();
        CIrmNamespaceAdminWriteClient namespaceAdmin = new CIrmNamespaceAdminWriteClient("admin", "secret", baseUrl());
        // The token is the resource's HDFS path, /org/namespace/id, here /search/indexing/<id>.
        // The quota passed with it becomes that directory's 1 GB space quota.
        ResourceWebEntity resource = namespaceAdmin.createResource(new ResourceWebEntity(id, "indexing", "search",
                ResourceType.HDFS, "index files"), new HdfsQuotaWebEntity(GB));
        String path = "/search/indexing/" + resource.getId();
        assertEquals(path, resource.getToken());
        assertEquals(GB, spaceQuota(path));
        // The update body repeats the created resource's cluster, names, type, quota and token,
        // and changes only the description.
        ResourceWebEntity described = new ResourceWebEntity(id, "indexing", "search", ResourceType.HDFS, "daily index",
                resource.getQuota());
        described.setToken(resource.getToken());
        assertEquals("daily index", namespaceAdmin.updateResourceDetails(resource.getId(), described).getDescription());
        // Changing the allocation to 2 GB shows on HDFS at the same path.
        namespaceAdmin.updateResourceAllocation(resource.getId(), ResourceType.HDFS, new HdfsQuotaWebEntity(2 * GB));
        assertEquals(2 * GB, spaceQuota(path));

        CIrmOrgAdminWriteClient orgAdmin = new CIrmOrgAdminWriteClient("admin", "secret", baseUrl());
        QuotaReservationWebEntity reservation = orgAdmin.reserveQuotaForNamespace("search", "indexing", id,
                ResourceType.HDFS, new HdfsQuotaWebEntity(6 * GB));
        List<QuotaReservationWebEntity> reservations = List.of(reservation);

        CIrmReadClient reader = reader();
        // Clusters read back compare equal to what the infra client returned at creation.
        assertEquals(cluster, reader.getClusterDetails(id));
        assertTrue(reader.getAllClusters().contains(cluster));
        // Exactly one cluster is expected because hadoopCluster() made a new zone for it.
        assertEquals(List.of(cluster), reader.getAllClusterInZone(cluster.getZoneId()));
        assertTrue(reader.getAllClustersOfClusterType(ClusterType.HADOOP).contains(cluster));
        assertTrue(reader.getAllClustersOfResourceType(ResourceType.YARN).contains(cluster));
        // Expects every ResourceType constant in declaration order, and HDFS then YARN for HADOOP.
        assertEquals(List.of(ResourceType.values()), reader.getAllResourceTypes());
        assertEquals(List.of(ResourceType.HDFS, ResourceType.YARN), reader.getResourceTypesOnCluster(ClusterType.HADOOP));

        ResourceWebEntity stored = reader.getResourceDetails(resource.getId());
        assertEquals("daily index", stored.getDescription());
        // These exact lists hold only while this is the one resource any test in this class
        // creates; the refused creation in the last test adds none.
        assertEquals(List.of(stored), reader.getAllResources());
        assertEquals(List.of(stored), reader.getAllResourcesOfType(ResourceType.HDFS));
        assertEquals(List.of(stored), reader.getResourcesOfTypeOnCluster(ResourceType.HDFS, id));
        assertEquals(List.of(stored), reader.getResourcesByOrg("search"));
        assertEquals(List.of(stored), reader.getResourcesByOrgAndNamespace("search", "indexing"));
        assertEquals(HOSTS.getProperty("hdfsUri"), reader.getResourceEndpoints(resource.getId().toString())
                .get("fsDefaultName"));
        assertEquals(2, reader.getClusterUsageDetails(ClusterType.HADOOP, id).size());

        assertEquals(reservations, reader.getQuotaReservationsOnClusterByResourceType(id, ResourceType.HDFS));
        assertEquals(reservations, reader.getQuotaReservationsForNamespace(ResourceType.HDFS, "search", "indexing"));
        assertEquals(reservations, reader.getQuotaReservationsForOrgByResourceType("search", ResourceType.HDFS));
        assertTrue(reader.getQuotaReservationsByResourceType(ResourceType.HDFS).contains(reservation));
        // A lookup by type, cluster, org and namespace yields a single reservation rather than a
        // list.
        assertEquals(reservation, reader.getQuotaReservationsOfNamespaceByResourceTypeAndClusterName(ResourceType.HDFS,
                id, "search", "indexing"));
        // The org reservation comes only after the list assertions above. Made earlier, it would
        // join the cluster and org lists that are expected to hold just the namespace reservation.
        QuotaReservationWebEntity org = new CIrmFdpAdminWriteWriteClient("admin", "secret", baseUrl())
                .reserveQuotaForOrg("search", id, ResourceType.HDFS, new HdfsQuotaWebEntity(8 * GB));
        assertEquals(org, reader.getQuotaReservationsOfOrgByResourceTypeAndClusterName(ResourceType.HDFS, id, "search"));
    }

    @Test
    void aRefusalOfTheServiceSurfacesAsEBaseWithItsMessage() {
        // No test creates cluster 987654. The service's refusal reaches the client as an EBase
        // whose message keeps the service's text.
        EBase refusal = assertThrows(EBase.class, () -> reader().getClusterDetails(987654L));
        assertTrue(refusal.getMessage().contains("Id 987654 not found for Cluster"), refusal.getMessage());
        // Creating a resource on that missing cluster id is refused as well, with the id in the
        // message.
        EBase invalid = assertThrows(EBase.class, () -> new CIrmNamespaceAdminWriteClient("admin", "secret", baseUrl())
                .createResource(new ResourceWebEntity(987654L, "indexing", "nobody", ResourceType.HDFS, "x"),
                        new HdfsQuotaWebEntity(GB)));
        assertTrue(invalid.getMessage().contains("987654"), invalid.getMessage());
    }
}
