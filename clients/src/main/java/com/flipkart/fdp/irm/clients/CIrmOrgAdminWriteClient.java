/*
 * Builds namespace-level quota reservations for an org admin and hands them to the reserve and
 * update operations inherited from QuotaReservationBase. A new reservation is tagged
 * AccountType.NAMESPACE and carries both the org name and the namespace name. An update first asks
 * CIrmReadClient for the namespace's existing reservation of that resource type on that cluster,
 * then updates it by that reservation's id.
 */
package com.flipkart.fdp.irm.clients;

import com.flipkart.fdp.irm.enums.AccountType;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.webentities.QuotaReservationWebEntity;
import com.flipkart.fdp.irm.webentities.QuotaWebEntity;

/**
 * Client to perform write operations on quota reservation for ORG admin.
 */
public class CIrmOrgAdminWriteClient extends QuotaReservationBase implements IIrmOrgAdminWriteClient {

    /**
     * Used only by the update path, to find the reservation id from the org, namespace, cluster
     * and resource type.
     */
    private CIrmReadClient readClient;
    private CQuotaManagement cQuotaManagement;

    public CIrmOrgAdminWriteClient(String username, String password, String baseUrl) {
        super(username, password, baseUrl);
        this.cQuotaManagement = new CQuotaManagement(username, password, baseUrl);
        this.readClient = new CIrmReadClient(username, password, baseUrl);
    }

    @Override
    public QuotaReservationWebEntity reserveQuotaForNamespace(String orgName, String namespaceName,
                                                              Long clusterId, ResourceType resourceType,
                                                              QuotaWebEntity quotaWebEntity) throws EBase {
        // The constructor takes only the org name, so the namespace name is set afterwards and
        // must be in place before reserveQuota sends the entity.
        QuotaReservationWebEntity quotaReservationWebEntity = new QuotaReservationWebEntity(resourceType,
                AccountType.NAMESPACE, clusterId, quotaWebEntity, orgName);
        quotaReservationWebEntity.setNamespaceName(namespaceName);
        return reserveQuota(quotaReservationWebEntity);
    }

    @Override
    public QuotaReservationWebEntity updateReservedQuotaOfNamespace(String orgName, String namespaceName,
                                                                               Long clusterId,
                                                                               ResourceType resourceType,
                                                                               QuotaWebEntity quotaWebEntity)
            throws EBase {
        // The lookup is keyed by both org and namespace, and the update changes the reservation it
        // returns, so one must already exist.
        QuotaReservationWebEntity quotaReservationWebEntity = readClient.getQuotaReservationsOfNamespaceByResourceTypeAndClusterName(resourceType, clusterId, orgName, namespaceName);
        return updateReserveQuota(quotaReservationWebEntity.getId(), quotaWebEntity, resourceType);
    }

}
