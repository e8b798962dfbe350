/*
 * Declares Resource lookups by type, org, namespace and cluster id on top of the InfraServiceDao
 * operations. CResourceDao implements each one with ANDed equality filters and throws ENotFound
 * rather than returning an empty list, so callers never receive an empty result.
 */
package com.flipkart.fdp.irm.core.dao;

import com.flipkart.fdp.irm.core.db.Resource;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;

import java.util.List;

public interface IResourceDao extends InfraServiceDao<Resource> {

    List<Resource> getResourcesOfType(ResourceType resourceType) throws EBase;

    List<Resource> getResourcesByOrg(String orgName) throws EBase;

    List<Resource> getResourcesByNamespace(String namespaceName) throws EBase;

    List<Resource> getResourcesByOrgAndNamespace(String org, String namespace) throws EBase;

    List<Resource> getByResourceTypeOnCluster(ResourceType resourceType, Long clusterId) throws EBase;

    List<Resource> getResourcesByOrgOfType(String org, ResourceType resourceType) throws EBase;

    /**
     * The argument order varies across these methods (type first here, org first in the next two),
     * so check positions when calling.
     */
    List<Resource> getResourcesOfTypeByOrgAndNamespaceOnCluster(ResourceType resourceType, Long clusterId, String org,
            String namespace) throws EBase;

    List<Resource> getResourcesOfTypeByOrgAndNamespace(String org, String namespace, ResourceType resourceType)
            throws EBase;

    List<Resource> getResourcesOfTypeByOrgOnCluster(String org, ResourceType resourceType, Long clusterId)
            throws EBase;

}
