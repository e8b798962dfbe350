/*
 * Declares lookups of QuotaReservation rows filtered by combinations of org name, namespace name,
 * resource type and cluster id, on top of the generic InfraServiceDao operations. The list methods
 * return every matching reservation. The two getBy methods return a single reservation for a fully
 * specified org or namespace, resource type and cluster.
 */
package com.flipkart.fdp.irm.core.dao;

import com.flipkart.fdp.irm.core.db.QuotaReservation;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;

import java.util.List;

public interface IQuotaReservationDao extends InfraServiceDao<QuotaReservation> {

    List<QuotaReservation> getQuotasReservedByOrg(String orgName) throws EBase;

    List<QuotaReservation> getQuotasReservedByOrgRecursive(String orgName) throws EBase;

    List<QuotaReservation> getQuotasReservedByNamespace(String namespaceName) throws EBase;

    List<QuotaReservation> getQuotasReservedByOrgAndNamespace(String org, String namespaceName) throws EBase;

    List<QuotaReservation> getQuotasReservationOfResourceType(ResourceType resourceType) throws EBase;

    List<QuotaReservation> getQuotasReservationOfResourceTypeInCluster(ResourceType resourceType, Long clusterId)
            throws EBase;

    List<QuotaReservation> getQuotasReservationOnCluster(Long clusterId) throws EBase;

    /**
     * The parameter order here is org, cluster id, resource type, while most list methods put
     * resourceType first, so check positions when calling.
     */
    QuotaReservation getByOrgResourceTypeAndCluster(String org, Long cluster, ResourceType resourceType) throws EBase;

    /**
     * Takes the org as well as the namespace, and keeps the cluster-before-resourceType order of
     * getByOrgResourceTypeAndCluster.
     */
    QuotaReservation getByNamespaceResourceTypeAndCluster(String org, String namespace, Long cluster,
            ResourceType resourceType) throws EBase;

    /**
     * Unlike the getBy methods, this returns a list that can hold one reservation per org for the
     * given type and cluster id.
     */
    List<QuotaReservation> getAllOrgsOnClusterOfResourceType(ResourceType resourceType, Long cluster) throws EBase;

    List<QuotaReservation> getAllNamespacesInsideOrgOnClusterOfResourceType(ResourceType resourceType, Long cluster,
            String orgName) throws EBase;

    List<QuotaReservation> getQuotasReservationOfResourceTypeByOrg(ResourceType resourceType, String orgName) throws
            EBase;

    List<QuotaReservation> getQuotasReservationOnClusterByOrg(Long cluster, String orgName) throws EBase;

    List<QuotaReservation> getQuotasReservationOnClusterByNamespace(Long cluster, String org, String namespace)
            throws EBase;

    List<QuotaReservation> getQuotasReservationOfResourceTypeByNamespace(ResourceType resourceType, String org,
            String namespace) throws EBase;
}
