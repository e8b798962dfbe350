/*
 * Declares two write operations keyed by org name, cluster id and resource type. Each takes a
 * QuotaWebEntity and returns a QuotaReservationWebEntity, and each may throw EBase.
 */
package com.flipkart.fdp.irm.clients;

import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.webentities.QuotaReservationWebEntity;
import com.flipkart.fdp.irm.webentities.QuotaWebEntity;

public interface IIrmFdpAdminWriteClient {
    QuotaReservationWebEntity reserveQuotaForOrg(String orgName, Long clusterId, ResourceType resourceType, QuotaWebEntity quota) throws EBase;
    QuotaReservationWebEntity updateReservedQuotaOfOrg(String orgName, Long clusterId, ResourceType resourceType, QuotaWebEntity quota) throws EBase;
}
