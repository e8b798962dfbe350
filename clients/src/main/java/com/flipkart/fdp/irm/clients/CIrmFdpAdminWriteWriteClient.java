/*
 * Builds org-level quota reservations for an FDP admin and hands them to the reserve and update
 * operations inherited from QuotaReservationBase. A new reservation wraps the quota together with
 * AccountType.ORG, the cluster id and the org name. An update first asks CIrmReadClient for the
 * org's existing reservation of that resource type on that cluster, then updates it by that
 * reservation's id.
 */
package com.flipkart.fdp.irm.clients;

import com.flipkart.fdp.irm.enums.AccountType;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.webentities.QuotaReservationWebEntity;
import com.flipkart.fdp.irm.webentities.QuotaWebEntity;

/**
 * Client to perform write operations on quota reservation for FDP admin.
 */
public class CIrmFdpAdminWriteWriteClient extends QuotaReservationBase implements IIrmFdpAdminWriteClient {
    /**
     * Used only by the update path, to find the reservation id from the org, cluster and resource
     * type.
     */
    private CIrmReadClient readClient;
    private CQuotaManagement cQuotaManagement;

    /**
     * The base class and the read client are both built from the same credentials and base URL.
     */
    public CIrmFdpAdminWriteWriteClient(String username, String password, String baseUrl) {
        super(username, password, baseUrl);
        this.cQuotaManagement = new CQuotaManagement(username, password, baseUrl);
        this.readClient = new CIrmReadClient(username, password, baseUrl);
    }
    
    @Override
    public QuotaReservationWebEntity reserveQuotaForOrg(String orgName, Long clusterId, ResourceType resourceType,
                                                        QuotaWebEntity quotaWebEntity) throws EBase {
        // No namespace name is set, so the reservation stays at org level.
        QuotaReservationWebEntity quotaReservationWebEntity = new QuotaReservationWebEntity(resourceType,
                AccountType.ORG, clusterId, quotaWebEntity, orgName);
        return reserveQuota(quotaReservationWebEntity);
    }
    
    @Override
    public QuotaReservationWebEntity updateReservedQuotaOfOrg(String orgName, Long clusterId,
                                                                               ResourceType resourceType,
                                                                               QuotaWebEntity quotaWebEntity) throws EBase {
        // The update changes whatever reservation this lookup returns, so a matching org
        // reservation must already exist.
        QuotaReservationWebEntity quotaReservationWebEntity = readClient.getQuotaReservationsOfOrgByResourceTypeAndClusterName(resourceType, clusterId, orgName);
        return updateReserveQuota(quotaReservationWebEntity.getId(), quotaWebEntity, resourceType);
    }
}
