/*
 * DAO contract for AmbariClusterDetails, adding nothing to InfraServiceDao's generic operations.
 */
package com.flipkart.fdp.irm.hadoop.ambari;

import com.flipkart.fdp.irm.clusterManagers.AmbariClusterDetails;
import com.flipkart.fdp.irm.core.dao.InfraServiceDao;

public interface IAmbariClusterDetailsDao extends InfraServiceDao<AmbariClusterDetails> {
}
