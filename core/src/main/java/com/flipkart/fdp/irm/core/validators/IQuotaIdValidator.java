/*
 * Contract for checking that a resource type may be created on a cluster type, throwing EBase when
 * it may not.
 */
package com.flipkart.fdp.irm.core.validators;

import com.flipkart.fdp.irm.enums.ClusterType;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;

public interface IQuotaIdValidator {
	public void validateClusterType(ClusterType clusterType, ResourceType resourceType) throws EBase;
}
