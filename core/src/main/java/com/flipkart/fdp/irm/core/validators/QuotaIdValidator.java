/*
 * Rejects creating a resource whose type is not listed for the cluster's type in
 * ClusterToResourceMap by throwing EInvalid, and returns normally otherwise.
 */
package com.flipkart.fdp.irm.core.validators;

import com.flipkart.fdp.irm.core.ClusterToResourceMap;
import com.flipkart.fdp.irm.enums.ClusterType;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.exceptions.EInvalid;

public class QuotaIdValidator implements IQuotaIdValidator {
	@Override
	public void validateClusterType(ClusterType clusterType, ResourceType resourceType) throws EBase {
		// Pure membership test: adding a type to the map's entry for a cluster type is what
		// permits it here.
		if(!ClusterToResourceMap.CLUSTER_TO_RESOURCE.get(clusterType).contains(resourceType))
			throw new EInvalid("Invalid clusterId provided, you're not allowed to create a resource of type "
					+ resourceType + " on cluster of type " + clusterType);
	}
}
