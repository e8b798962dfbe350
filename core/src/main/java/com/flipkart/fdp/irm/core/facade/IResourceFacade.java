/*
 * Declares the resource-management contract: create, update, delete and query resources keyed by
 * Long id, all exchanged as ResourceWebEntity and all able to throw EBase. Queries narrow by
 * resource type, cluster, org, namespace, or org and namespace together. Quota allocation has its
 * own create and update calls taking a QuotaWebEntity, separate from updating the resource itself.
 */
package com.flipkart.fdp.irm.core.facade;

import com.flipkart.fdp.irm.endpoints.ClusterEndpoints;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.webentities.QuotaWebEntity;
import com.flipkart.fdp.irm.webentities.ResourceWebEntity;
import com.google.common.base.Optional;

import java.util.List;

public interface IResourceFacade {
	public ResourceWebEntity createResource(ResourceWebEntity resource) throws EBase;

	/**
	 * Takes only the quota part, so allocation edits need not resend the full resource as
	 * updateResource does.
	 */
	public ResourceWebEntity updateResourceAllocation(Long resourceId, QuotaWebEntity quotaWebEntity) throws EBase;
	
	public ResourceWebEntity updateResource(Long resourceId, ResourceWebEntity resource) throws EBase;

	public ResourceWebEntity deleteResource(Long resourceId) throws EBase;

	public ResourceWebEntity getResourceDetails(Long resourceId) throws EBase;

	public List<ResourceWebEntity> getAllResources() throws EBase;

	public List<ResourceWebEntity> getResourcesOfTypeOnCluster(ResourceType resourceType, Long clusterId) throws EBase;

	public List<ResourceWebEntity> getResourcesOfType(ResourceType resourceType) throws EBase;

	public List<ResourceWebEntity> getResourcesByOrg(String orgId) throws EBase;

	public List<ResourceWebEntity> getResourcesByNamespaceId(String namespaceId) throws EBase;

	public List<ResourceWebEntity> getResourcesByOrgIdAndNamespaceId(String orgId, String namespaceId) throws EBase;

	/**
	 * Unlike the other lookups, this returns the cluster endpoints for one resource rather than a
	 * web entity.
	 */
	public ClusterEndpoints getResourceEndpoints(Long resourceId) throws EBase;

	public ResourceWebEntity createResourceAllocation(Long resourceId, QuotaWebEntity quotaWebEntity) throws EBase;
	
	/**
	 * Overload of getAllResources scoped to a resource type. The other filters are Guava Optionals,
	 * so callers pass Optional.absent() rather than null. Here the resource type is a String, not
	 * the ResourceType enum.
	 */
	public List<ResourceWebEntity> getAllResources(String resourceTypeString, Optional<String> orgName,
			Optional<String> namespaceName, Optional<Long> clusterId) throws EBase;
}
