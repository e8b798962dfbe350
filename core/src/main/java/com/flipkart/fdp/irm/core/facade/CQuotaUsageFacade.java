/*
 * Reports quota usage for resources and reservations, with each subclass measuring one resource
 * type. Single lookups load the resource or reservation and hand it to the subclass's usage
 * method. List lookups fetch resources by org, namespace or type, checking the org or namespace
 * through AMClientWrapper first where one is given. They then keep only resources of the
 * subclass's type.
 */
package com.flipkart.fdp.irm.core.facade;

import com.flipkart.fdp.irm.core.dao.IClusterDao;
import com.flipkart.fdp.irm.core.dao.IQuotaReservationDao;
import com.flipkart.fdp.irm.core.dao.IResourceDao;
import com.flipkart.fdp.irm.core.db.QuotaReservation;
import com.flipkart.fdp.irm.core.db.Resource;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.webentities.ResourceQuotaUsage;
import com.flipkart.fdp.irm.wrappers.AMClientWrapper;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class CQuotaUsageFacade implements IQuotaUsageFacade {
    private static final Logger log = LoggerFactory.getLogger(CQuotaUsageFacade.class);

    @Inject
    private IResourceDao resourceDao;

    @Inject
    IQuotaReservationDao quotaReservationDao;

    @Inject
    protected IClusterDao clusterDao;

    private AMClientWrapper amClientWrapper = new AMClientWrapper();


    @Override
    public ResourceQuotaUsage getQuotaUsage(Long resourceId) throws EBase {
        // No type filter here: the resource goes to the subclass whatever its type, unlike in the
        // list lookups below.
        Resource resource = resourceDao.getById(resourceId);
        return getQuotaUsageOfResource(resource);
    }

    @Override
    public ResourceQuotaUsage getQuotaReservationUsage(Long reservationId) throws EBase {
        QuotaReservation quotaReservation = quotaReservationDao.getById(reservationId);
        return getQuotaUsageOfReservation(quotaReservation);
    }

    /**
     * Called for a single resource lookup and for each resource of the matching type in the list
     * lookups.
     */
    protected abstract ResourceQuotaUsage getQuotaUsageOfResource(Resource resource) throws EBase;
    protected abstract ResourceQuotaUsage getQuotaUsageOfReservation(QuotaReservation quotaReservation) throws EBase;

    /**
     * The one resource type whose usage the subclass measures.
     */
    protected abstract ResourceType getResourceType();

    @Override
    public List<ResourceQuotaUsage> getQuotaUsageByOrg(String orgName) throws EBase {
        amClientWrapper.validateOrgExists(orgName);
        List<Resource> resources = resourceDao.getResourcesByOrg(orgName);
        return getQuotaUsagesForResources(resources);

    }

    @Override
    public List<ResourceQuotaUsage> getQuotaUsageByOrgAndNamespace(String orgName, String namespaceName) throws EBase {

        // One call checks the org and the namespace together before the resource query.
        amClientWrapper.validateNamespaceExists(orgName, namespaceName);

        List<Resource> resources = resourceDao.getResourcesByOrgAndNamespace(orgName, namespaceName);

        return getQuotaUsagesForResources(resources);
    }


    @Override
    public List<ResourceQuotaUsage> getQuotaUsageByOrgAndResourceType(String orgName, ResourceType resourceType) throws EBase {
        amClientWrapper.validateOrgExists(orgName);
        List<Resource> resources = resourceDao.getResourcesByOrgOfType(orgName, resourceType);

        return getQuotaUsagesForResources(resources);
    }

    @Override
    public List<ResourceQuotaUsage> getQuotaUsageByResourceType(ResourceType resourceType) throws EBase {
        // Resources are fetched for the requested type but then filtered by getResourceType, so if
        // a facade is asked for a type other than its own, every resource is dropped and the list
        // is empty.
        List<Resource> resources = resourceDao.getResourcesOfType(resourceType);
        return getQuotaUsagesForResources(resources);
    }

    /**
     * One usage entry per resource of this facade's type, in input order; resources of other types
     * are passed over. The first failing resource aborts the whole call, and an empty input gives an
     * empty list.
     */
    private List<ResourceQuotaUsage> getQuotaUsagesForResources(List<Resource> resources) throws EBase {
        List<ResourceQuotaUsage> resourceQuotaUsages = new ArrayList<>();
        for (Resource resource : resources) {
            if (resource.getResourceType() == getResourceType()) {
                resourceQuotaUsages.add(getQuotaUsageOfResource(resource));
            }
        }

        return resourceQuotaUsages;
    }

}
