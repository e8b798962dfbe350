/*
 * Lists resource types, either every one as an array or those tied to a given cluster type.
 */
package com.flipkart.fdp.irm.core.facade;

import com.flipkart.fdp.irm.enums.ClusterType;
import com.flipkart.fdp.irm.enums.ResourceType;

import java.util.List;

public interface IResourceTypeFacade {
	public ResourceType[] getResourceTypes();
	public List<ResourceType> getResourceTypesOnCluster(ClusterType clusterType);
}
