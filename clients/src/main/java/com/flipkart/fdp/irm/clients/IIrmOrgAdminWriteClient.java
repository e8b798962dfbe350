/*
 * Declares two quota reservation writes scoped to a namespace within an org, on one cluster for
 * one resource type. Each returns a QuotaReservationWebEntity and may throw EBase.
 */
package com.flipkart.fdp.irm.clients;

import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.webentities.QuotaReservationWebEntity;
import com.flipkart.fdp.irm.webentities.QuotaWebEntity;

public interface IIrmOrgAdminWriteClient {
    /**
     * Takes the same parameter list as the update below, in the same order.
     */
    QuotaReservationWebEntity reserveQuotaForNamespace(String orgName, String namespaceName, Long clusterId,
                                                       ResourceType resourceType, QuotaWebEntity quota) throws EBase;

    QuotaReservationWebEntity updateReservedQuotaOfNamespace(String orgName, String namespaceName, Long clusterId,
                                                             ResourceType resourceType, QuotaWebEntity quota) throws EBase;

}
