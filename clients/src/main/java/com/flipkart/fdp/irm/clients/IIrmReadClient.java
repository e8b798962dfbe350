/*
 * Declares the read-only queries over clusters, resource types, resources, resource endpoints,
 * cluster usage and quota reservations. CIrmReadClient implements every method with one HTTP GET
 * whose path is built from the arguments. Most queries return lists. getClusterDetails and
 * getResourceDetails return one entity, getResourceEndpoints returns a string map, and the last
 * two reservation lookups return a single reservation. Every method may throw EBase.
 */
package com.flipkart.fdp.irm.clients;

import com.flipkart.fdp.irm.enums.ClusterType;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.webentities.ClusterQuotaUsage;
import com.flipkart.fdp.irm.webentities.ClusterWebEntity;
import com.flipkart.fdp.irm.webentities.QuotaReservationWebEntity;
import com.flipkart.fdp.irm.webentities.ResourceWebEntity;

import java.util.List;
import java.util.Map;

public interface IIrmReadClient {
    /**
     * Looks up by numeric id; the by-name queries below take strings instead.
     */
    ClusterWebEntity getClusterDetails(Long clusterId) throws EBase;
    List<ClusterWebEntity> getAllClusters() throws EBase;
    List<ClusterWebEntity> getAllClusterInZone(Long zoneId) throws EBase;
    List<ClusterWebEntity> getAllClustersOfClusterType(ClusterType clusterType) throws EBase;
    List<ClusterWebEntity> getAllClustersOfResourceType(ResourceType resourceType) throws EBase;
    List<ResourceType> getAllResourceTypes() throws EBase;
    /**
     * The filter is a ClusterType, not a cluster id.
     */
    List<ResourceType> getResourceTypesOnCluster(ClusterType clusterType) throws EBase;
    ResourceWebEntity getResourceDetails(Long resourceId) throws EBase;
    List<ResourceWebEntity> getAllResources() throws EBase;
    List<ResourceWebEntity> getAllResourcesOfType(ResourceType resourceType) throws EBase;
    List<ResourceWebEntity> getResourcesOfTypeOnCluster(ResourceType resourceType, Long clusterId) throws EBase;
    List<ResourceWebEntity> getResourcesByOrg(String orgName) throws EBase;
    List<ResourceWebEntity> getResourcesByOrgAndNamespace(String orgName, String namespaceName) throws EBase;
    /**
     * Keys and values are both strings, taken as-is from the JSON object the service returns.
     */
    Map<String, String> getResourceEndpoints(String resourceName) throws EBase;
    /**
     * In CIrmReadClient the path puts clusterId before clusterType, the reverse of this parameter
     * order.
     */
    List<ClusterQuotaUsage> getClusterUsageDetails(ClusterType clusterType, Long clusterId) throws EBase;


    /*
    * Reservation APIs
    * */

    List<QuotaReservationWebEntity> getQuotaReservationsOnClusterByResourceType(Long clusterId, ResourceType resourceType) throws EBase;
    /**
     * resourceType comes first here, but second in getQuotaReservationsForOrgByResourceType below.
     */
    List<QuotaReservationWebEntity> getQuotaReservationsForNamespace(ResourceType resourceType, String orgName, String namespaceName) throws EBase;
    List<QuotaReservationWebEntity> getQuotaReservationsForOrgByResourceType(String orgName, ResourceType resourceType) throws EBase;
    List<QuotaReservationWebEntity> getQuotaReservationsByResourceType(ResourceType resourceType) throws EBase;
    /**
     * Despite the method name, the cluster is identified by a Long id; a single reservation is
     * returned, not a list.
     */
    QuotaReservationWebEntity getQuotaReservationsOfOrgByResourceTypeAndClusterName(ResourceType resourceType, Long clusterId, String orgName) throws EBase;
    /**
     * Adds a namespace name to the org lookup above. It also returns a single reservation and
     * identifies the cluster by id.
     */
    QuotaReservationWebEntity getQuotaReservationsOfNamespaceByResourceTypeAndClusterName(ResourceType resourceType, Long clusterId, String orgName, String namespaceName) throws EBase;

}
