/*
 * Declares quota usage lookups: a single usage for a resource id or a reservation id, and lists
 * filtered by org, by org and namespace, by org and resource type, or by resource type alone.
 */
package com.flipkart.fdp.irm.core.facade;

import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.webentities.ResourceQuotaUsage;

import java.util.List;

public interface IQuotaUsageFacade
{
    ResourceQuotaUsage getQuotaUsage(Long resourceId) throws EBase;

    /**
     * Keyed by reservation id, where getQuotaUsage takes a resource id.
     */
    ResourceQuotaUsage getQuotaReservationUsage(Long reservationId) throws EBase;

    /**
     * The list forms take org and namespace ids as strings, while the single lookups take Long
     * ids.
     */
    List<ResourceQuotaUsage> getQuotaUsageByOrg(String orgId) throws EBase;

    List<ResourceQuotaUsage> getQuotaUsageByOrgAndNamespace(String orgId, String namespaceId) throws EBase;

    List<ResourceQuotaUsage> getQuotaUsageByOrgAndResourceType(String orgId, ResourceType resourceType) throws EBase;

    List<ResourceQuotaUsage> getQuotaUsageByResourceType(ResourceType resourceType) throws EBase;
}
