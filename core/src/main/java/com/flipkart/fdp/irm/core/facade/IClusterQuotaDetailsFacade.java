/*
 * Declares one lookup that returns quota usage for a cluster, given its id.
 */
package com.flipkart.fdp.irm.core.facade;

import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.webentities.ClusterQuotaUsage;

public interface IClusterQuotaDetailsFacade
{
    ClusterQuotaUsage getClusterQuota(Long clusterId) throws EBase;
}
