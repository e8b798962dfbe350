/*
 * Maps resource requests onto stored resource records and leaves the cluster-specific steps of
 * issuing a token, provisioning and changing quota to subclasses through three abstract hooks.
 * Creation first checks that the target cluster's type accepts the resource type and that the org
 * and namespace exist, then saves. Allocation later loads that saved record, fills in token and
 * quota, runs a hook and writes the record back. The filtered listing picks one DAO query based on
 * which optional filters are present. Every returned record passes through toWebEntity, which
 * needs its cluster set.
 */
package com.flipkart.fdp.irm.core.facade;

import com.flipkart.fdp.irm.core.dao.IClusterDao;
import com.flipkart.fdp.irm.core.dao.IResourceDao;
import com.flipkart.fdp.irm.core.db.Cluster;
import com.flipkart.fdp.irm.core.db.Resource;
import com.flipkart.fdp.irm.core.validators.IQuotaIdValidator;
import com.flipkart.fdp.irm.endpoints.ClusterEndpoints;
import com.flipkart.fdp.irm.enums.ClusterType;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.exceptions.ENotFound;
import com.flipkart.fdp.irm.exceptions.ENotYetImplemented;
import com.flipkart.fdp.irm.webentities.QuotaWebEntity;
import com.flipkart.fdp.irm.webentities.ResourceWebEntity;
import com.flipkart.fdp.irm.wrappers.AMClientWrapper;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.inject.Inject;

import java.util.List;

public abstract class CResourceFacade implements IResourceFacade
{
    private IResourceDao resourceDao;
    protected IClusterDao clusterDao;
    private IQuotaIdValidator quotaIdValidator;
    /**
     * Built per facade instance instead of being injected through the constructor; it performs the
     * org and namespace existence checks used across this class.
     */
    private AMClientWrapper amClientWrapper = new AMClientWrapper();

    @Inject
    public CResourceFacade(IResourceDao resourceDao, IClusterDao clusterDao, IQuotaIdValidator quotaIdValidator)
    {
        this.resourceDao = resourceDao;
        this.clusterDao = clusterDao;
        this.quotaIdValidator = quotaIdValidator;
    }

    @Override
    public ResourceWebEntity createResource(ResourceWebEntity resource) throws EBase
    {
        // Both checks run before anything is built or saved: the cluster's type must accept the
        // resource type, then the org and namespace must exist. A failing check therefore throws
        // before the DAO save.
        validateClusterId(resource);
        amClientWrapper.validateNamespaceExists(resource.getOrgName(), resource.getNamespaceName());
        // The new record takes every field from the request, including any token it carries, and
        // toDbEntity loads its cluster again by id.
        Resource resourceDbEntity = toDbEntity(new Resource(), resource);
        Resource createdResource = resourceDao.save(resourceDbEntity);
        return toWebEntity(createdResource);
    }

    @Override
    public ResourceWebEntity updateResourceAllocation(Long resourceId, QuotaWebEntity quotaWebEntity) throws EBase
    {
        Resource resource = resourceDao.getById(resourceId);
        // The quota is set on the loaded record before the subclass hook runs, so the hook sees
        // the new quota. The record is written back only if the hook returns without throwing.
        resource.setQuota(quotaWebEntity);
        actualResourceQuotaUpdate(resource);
        Resource updatedResource = resourceDao.update(resource);
        return toWebEntity(updatedResource);
    }

    @Override
    public ResourceWebEntity createResourceAllocation(Long resourceId, QuotaWebEntity quotaWebEntity) throws EBase
    {
        Resource resource = resourceDao.getById(resourceId);
        // The token is derived from the record before the new quota is attached, then stored on
        // it, so actualResourceCreation receives a record carrying both. As with a quota update, a
        // throwing hook skips the database write.
        String token = getToken(resource);
        resource.setToken(token);
        resource.setQuota(quotaWebEntity);
        actualResourceCreation(resource);
        Resource updatedResource = resourceDao.update(resource);
        return toWebEntity(updatedResource);
    }

    /**
     * Subclass hook called by updateResourceAllocation with the record already holding its new
     * quota, before that record is persisted.
     */
    protected abstract void actualResourceQuotaUpdate(Resource resource) throws EBase;

    @Override
    public ResourceWebEntity updateResource(Long resourceId, ResourceWebEntity resource) throws EBase
    {
        // Every mapped field, token and quota included, is overwritten with the request's values,
        // so whatever the request sends for those fields replaces the stored ones.
        Resource savedResource = resourceDao.getById(resourceId);
        Resource savedResourceDbEntity = toDbEntity(savedResource, resource);
        Resource updatedResource = resourceDao.update(savedResourceDbEntity);
        return toWebEntity(updatedResource);
    }

    @Override
    public ResourceWebEntity deleteResource(Long resourceId) throws EBase
    {
        Resource resource = resourceDao.deleteById(resourceId);
        toWebEntity(resource);
        throw new ENotYetImplemented();
    }

    @Override
    public ResourceWebEntity getResourceDetails(Long resourceId) throws EBase
    {
        return toWebEntity(resourceDao.getById(resourceId));
    }

    @Override
    public List<ResourceWebEntity> getAllResources() throws EBase
    {
        return toWebEntityList(resourceDao.getAll());
    }

    @Override
    public List<ResourceWebEntity> getResourcesOfTypeOnCluster(ResourceType resourceType, Long clusterId) throws EBase
    {
        // The cluster is loaded through the cluster DAO first, and its id is then used for the
        // resource query.
        Cluster cluster = clusterDao.getById(clusterId);
        return toWebEntityList(resourceDao.getByResourceTypeOnCluster(resourceType, cluster.getId()));
    }

    @Override
    public List<ResourceWebEntity> getResourcesOfType(ResourceType resourceType) throws EBase
    {
        return toWebEntityList(resourceDao.getResourcesOfType(resourceType));
    }

    @Override
    public List<ResourceWebEntity> getResourcesByOrg(String orgName) throws EBase
    {
        amClientWrapper.validateOrgExists(orgName);
        return toWebEntityList(resourceDao.getResourcesByOrg(orgName));
    }

    @Override
    public List<ResourceWebEntity> getResourcesByNamespaceId(String namespaceName) throws EBase
    {
        return toWebEntityList(resourceDao.getResourcesByNamespace(namespaceName));
    }

    @Override
    public List<ResourceWebEntity> getResourcesByOrgIdAndNamespaceId(String orgName, String namespaceName) throws EBase
    {
        amClientWrapper.validateNamespaceExists(orgName, namespaceName);
        return toWebEntityList(resourceDao.getResourcesByOrgAndNamespace(orgName, namespaceName));
    }

    @Override
    public ClusterEndpoints getResourceEndpoints(Long resourceId) throws EBase
    {
        Resource resource = resourceDao.getById(resourceId);
        // The cluster is fetched again by the id held on the resource, so the endpoints come from
        // the cluster DAO's record.
        Cluster cluster = clusterDao.getById(resource.getCluster().getId());
        return cluster.getEndpoints();
    }

    @Override
    public List<ResourceWebEntity> getAllResources(String resourceTypeString, Optional<String> orgName,
                                                   Optional<String> namespaceName, Optional<Long> clusterId)
            throws EBase
    {
        // With no filter at all, only the type narrows the result. Every branch converts the type
        // string with ResourceType.fromValue before querying.
        if (!clusterId.isPresent() && !orgName.isPresent() && !namespaceName.isPresent())
        {
            return getResourcesOfType(ResourceType.fromValue(resourceTypeString));
        } else if (clusterId.isPresent())
        {
            // With a cluster given, org and namespace together use the four-way query and org
            // alone uses the org-on-cluster query. Any other mix, such as a namespace without an
            // org, falls to the cluster-only query, which ignores the namespace.
            if (orgName.isPresent() && namespaceName.isPresent())
            {
                return getResourcesOfTypeByOrgAndNamespaceOnCluster(
                        ResourceType.fromValue(resourceTypeString),
                        orgName.get(),
                        namespaceName.get(),
                        clusterId.get());
            } else if (!namespaceName.isPresent() && orgName.isPresent())
            {
                return getResourcesOfTypeByOrgOnCluster(ResourceType.fromValue(resourceTypeString), orgName.get(),
                        clusterId.get());
            } else
            {
                return getResourcesOfTypeOnCluster(ResourceType.fromValue(resourceTypeString), clusterId.get());
            }
        } else
        {
            if (orgName.isPresent() && namespaceName.isPresent())
            {
                return getResourcesOfTypeByOrgAndNamespace(ResourceType.fromValue(resourceTypeString), orgName.get(),
                        namespaceName.get());
            } else if (!namespaceName.isPresent())
            {
                // Reached with no cluster and no namespace. Because the first branch already
                // handled all three filters being absent, the org is present here and
                // orgName.get() succeeds.
                return getResourcesOfTypeByOrg(ResourceType.fromValue(resourceTypeString), orgName.get());
            } else
            {
                // With no cluster given, a namespace without an org is rejected with ENotFound
                // instead of being queried.
                throw new ENotFound("Please provide orgName");
            }
        }
    }

    /**
     * Each private filter helper checks the org, or the org and namespace pair, through the
     * wrapper before running its DAO query.
     */
    private List<ResourceWebEntity> getResourcesOfTypeByOrg(ResourceType resourceType, String orgName)
            throws EBase
    {
        amClientWrapper.validateOrgExists(orgName);
        return toWebEntityList(resourceDao.getResourcesByOrgOfType(orgName, resourceType));
    }

    private List<ResourceWebEntity> getResourcesOfTypeByOrgAndNamespace(ResourceType resourceType, String orgName, String namespaceName) throws EBase
    {
        amClientWrapper.validateNamespaceExists(orgName, namespaceName);
        return toWebEntityList(resourceDao.getResourcesOfTypeByOrgAndNamespace(orgName, namespaceName, resourceType));
    }

    private List<ResourceWebEntity> getResourcesOfTypeByOrgOnCluster(ResourceType resourceType, String orgName,
                                                                     Long clusterId) throws EBase
    {
        amClientWrapper.validateOrgExists(orgName);
        return toWebEntityList(resourceDao.getResourcesOfTypeByOrgOnCluster(orgName, resourceType, clusterId));
    }

    /**
     * This DAO call takes type and cluster before org and namespace, a different order from the
     * sibling queries, so arguments must follow this order.
     */
    private List<ResourceWebEntity> getResourcesOfTypeByOrgAndNamespaceOnCluster
            (ResourceType resourceType, String orgName, String namespaceName, Long clusterId) throws EBase
    {
        amClientWrapper.validateNamespaceExists(orgName, namespaceName);
        return toWebEntityList(resourceDao.getResourcesOfTypeByOrgAndNamespaceOnCluster(resourceType, clusterId,
                orgName, namespaceName));
    }

    /**
     * FluentIterable applies the conversion and toList copies the result into an immutable Guava
     * list, so callers cannot modify what they receive.
     */
    private List<ResourceWebEntity> toWebEntityList(List<Resource> resourceList)
    {
        return FluentIterable.from(resourceList).transform(new Function<Resource, ResourceWebEntity>()
        {
            @Override
            public ResourceWebEntity apply(Resource input)
            {
                return toWebEntity(input);
            }
        }).toList();
    }

    private void validateClusterId(ResourceWebEntity resource) throws EBase
    {
        // Loads the cluster by the request's cluster id and passes its type, with the requested
        // resource type, to the validator, which decides whether that pairing is allowed.
        ClusterType clusterType = clusterDao.getById(resource.getClusterId()).getClusterType();
        ResourceType resourceType = resource.getResourceType();
        quotaIdValidator.validateClusterType(clusterType, resourceType);
    }

    /**
     * Subclass hook that yields the token stored on a resource when its allocation is created.
     */
    protected abstract String getToken(Resource resource);

    protected abstract void actualResourceCreation(Resource resource) throws EBase;

    /**
     * Copies every field from the web entity onto the given record and resolves the cluster id
     * into a loaded Cluster. It serves both new records and loaded records being updated.
     */
    private Resource toDbEntity(Resource resource, ResourceWebEntity resourceWebEntity) throws EBase
    {
        resource.setToken(resourceWebEntity.getToken());
        resource.setNamespaceName(resourceWebEntity.getNamespaceName());
        resource.setOrgName(resourceWebEntity.getOrgName());
        resource.setQuota(resourceWebEntity.getQuota());
        resource.setResourceType(resourceWebEntity.getResourceType());
        resource.setDescription(resourceWebEntity.getDescription());
        resource.setCluster(clusterDao.getById(resourceWebEntity.getClusterId()));
        return resource;
    }

    private ResourceWebEntity toWebEntity(Resource resource)
    {
        // The record must have its cluster set, since its id is read here.
        ResourceWebEntity resourceWebEntity = new ResourceWebEntity(resource.getCluster().getId(),
                resource.getNamespaceName(),
                resource.getOrgName(),
                resource.getResourceType(),
                resource.getDescription(),
                resource.getQuota());
        resourceWebEntity.setId(resource.getId());
        // Id and token are set after construction because the constructor does not take them.
        resourceWebEntity.setToken(resource.getToken());
        return resourceWebEntity;
    }
}
