/*
 * Declares a factory that builds a YARN resource client tied to a single cluster id.
 */
package com.flipkart.fdp.irm.hadoop.yarn.clients;

import com.flipkart.fdp.irm.core.clients.IResourceClient;
import com.flipkart.fdp.irm.webentities.YarnQuotaWebEntity;
import com.flipkart.fdp.irm.webentities.YarnResourceUsage;

public interface YarnResourceClientFactory {
    IResourceClient<YarnQuotaWebEntity, YarnResourceUsage> create(Long clusterId);
}
