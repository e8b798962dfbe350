/*
 * Declares operations on quota reservations: reserve, update by quota id, delete, fetch one, and
 * list with filters by org, namespace, resource type and cluster. The update takes only a
 * QuotaWebEntity, not a whole reservation. Two lookups return a single reservation for an org or
 * namespace together with cluster and resource type, and the rest return lists.
 */
package com.flipkart.fdp.irm.core.facade;

import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.webentities.QuotaReservationWebEntity;
import com.flipkart.fdp.irm.webentities.QuotaWebEntity;
import com.google.common.base.Optional;

import java.util.List;

public interface IQuotaReservationFacade
{
    public QuotaReservationWebEntity reserveQuota(QuotaReservationWebEntity quotaReservationWebEntity) throws EBase;

    public QuotaReservationWebEntity updateQuotaReservation(Long quotaId, QuotaWebEntity quotaWebEntity) throws EBase;

    public QuotaReservationWebEntity deleteQuotaReservation(Long quotaId) throws EBase;

    public QuotaReservationWebEntity getQuotaReservation(Long quotaReservationId) throws EBase;

    public List<QuotaReservationWebEntity> getAllQuotasReserved() throws EBase;

    public List<QuotaReservationWebEntity> getQuotasReservedByOrg(String orgName) throws EBase;

    List<QuotaReservationWebEntity> getQuotasReservedByOrgRecursive(String orgName) throws EBase;

    public List<QuotaReservationWebEntity> getQuotasReservedByNamespace(String namespaceId) throws EBase;

    public List<QuotaReservationWebEntity> getQuotasReservedByOrgAndNamespace(String orgId, String namespaceId) throws
            EBase;

    /**
     * Overloaded: this form filters by resource type alone, and the next one adds an org name.
     */
    public List<QuotaReservationWebEntity> getQuotasReservationOfResourceType(ResourceType resourceType)
            throws EBase;

    public List<QuotaReservationWebEntity> getQuotasReservationOfResourceType(ResourceType resourceType, String orgName) throws EBase;

    List<QuotaReservationWebEntity> getQuotasReservationOnCluster(Long clusterId) throws EBase;

    List<QuotaReservationWebEntity> getQuotasReservationOfResourceTypeInCluster(ResourceType resourceType, Long clusterId) throws EBase;

    /**
     * Returns one reservation, not a list, keyed by org, cluster and resource type. The namespace
     * variant below takes the cluster before the type.
     */
    QuotaReservationWebEntity getQuotaReservationByOrgResourceTypeAndCluster(String orgName, Long clusterId, ResourceType resourceType) throws EBase;

    QuotaReservationWebEntity getQuotaReservationByNamespaceResourceTypeAndCluster(String orgName, String namespaceName, Long clusterId, ResourceType resourceType) throws EBase;

    /**
     * The org is required here, and in the next overload the namespace too. The type, passed as a
     * string, and the cluster are optional in both.
     */
    List<QuotaReservationWebEntity> getAllQuotasReserved(String orgName, Optional<String> resourceType, Optional<Long> clusterId) throws EBase;

    List<QuotaReservationWebEntity> getAllQuotasReserved(String orgName, String namespaceName, Optional<String> resourceType, Optional<Long> clusterId) throws EBase;
}
