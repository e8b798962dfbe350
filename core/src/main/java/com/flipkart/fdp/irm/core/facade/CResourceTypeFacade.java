/*
 * Reports which resource types exist and which ones a cluster type maps to, using the enum's
 * values and a static cluster-to-resource mapping, with no DAO or state.
 */
package com.flipkart.fdp.irm.core.facade;

import com.flipkart.fdp.irm.core.ClusterToResourceMap;
import com.flipkart.fdp.irm.enums.ClusterType;
import com.flipkart.fdp.irm.enums.ResourceType;

import java.util.List;

public class CResourceTypeFacade implements IResourceTypeFacade
{
    @Override
    public ResourceType[] getResourceTypes()
    {
        // values() returns a new array on each call, so callers cannot alter the enum through it.
        return ResourceType.values();
    }

    @Override
    public List<ResourceType> getResourceTypesOnCluster(ClusterType clusterType)
    {
        return ClusterToResourceMap.CLUSTER_TO_RESOURCE.get(clusterType);
    }
}
