/*
 * Gives the base resource facade its YARN behaviour. Creating a resource and pushing a quota
 * update are both forwarded to a client that the injected factory builds for the resource's
 * cluster. getToken derives the resource's name suffix. The DAOs and validator are handed to the
 * base class through the constructor. The factory is field-injected after construction, so the
 * hooks cannot be used during construction.
 */
package com.flipkart.fdp.irm.hadoop.yarn.facade;

import com.flipkart.fdp.irm.core.clients.IResourceClient;
import com.flipkart.fdp.irm.core.dao.IClusterDao;
import com.flipkart.fdp.irm.core.dao.IResourceDao;
import com.flipkart.fdp.irm.core.db.Resource;
import com.flipkart.fdp.irm.core.facade.CResourceFacade;
import com.flipkart.fdp.irm.core.validators.IQuotaIdValidator;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.hadoop.yarn.clients.YarnResourceClientFactory;
import com.flipkart.fdp.irm.webentities.YarnQuotaWebEntity;
import com.flipkart.fdp.irm.webentities.YarnResourceUsage;
import com.google.inject.Inject;

public class CYarnResourceFacade extends CResourceFacade
{
    @Inject
    private YarnResourceClientFactory yarnResourceClientFactory;

    @Inject
    public CYarnResourceFacade(IResourceDao resourceDao, IClusterDao clusterDao, IQuotaIdValidator quotaIdValidator)
    {
        super(resourceDao, clusterDao, quotaIdValidator);
    }

    @Override
    protected void actualResourceQuotaUpdate(Resource resource) throws EBase
    {
        // Each update builds its client from the resource's own cluster id, so a resource must
        // have its cluster set before this hook runs.
        IResourceClient<YarnQuotaWebEntity, YarnResourceUsage> yarnClient = yarnResourceClientFactory.create(resource.getCluster().getId());
        yarnClient.updateResourceQuota(resource);
    }

    @Override
    protected String getToken(Resource resource)
    {
        // Token of the form "-<org>-<namespace>-<resourceId>"
        return "-" + resource.getOrgName() + "-" + resource.getNamespaceName() + "-" + resource.getId();
    }

    @Override
    protected void actualResourceCreation(Resource resource) throws EBase
    {
        // Creation uses the same per-cluster client lookup as quota updates.
        IResourceClient<YarnQuotaWebEntity, YarnResourceUsage> yarnClient = yarnResourceClientFactory.create(resource.getCluster().getId());
        yarnClient.createResource(resource);
    }
}
