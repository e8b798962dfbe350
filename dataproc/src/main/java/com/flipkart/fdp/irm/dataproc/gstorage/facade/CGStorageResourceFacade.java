/*
 * Specializes the base resource facade for storage resources: the creation and quota-update hooks
 * do nothing, and each resource's token is a path built from its org name, namespace name and id.
 */
package com.flipkart.fdp.irm.dataproc.gstorage.facade;

import com.flipkart.fdp.irm.core.dao.IClusterDao;
import com.flipkart.fdp.irm.core.dao.IResourceDao;
import com.flipkart.fdp.irm.core.db.Resource;
import com.flipkart.fdp.irm.core.facade.CResourceFacade;
import com.flipkart.fdp.irm.core.validators.IQuotaIdValidator;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.google.inject.Inject;

public class CGStorageResourceFacade extends CResourceFacade {
    /**
     * Guice supplies the three collaborators, which are passed unchanged to the base facade.
     */
    @Inject
    public CGStorageResourceFacade(IResourceDao resourceDao, IClusterDao clusterDao, IQuotaIdValidator quotaIdValidator) {
        super(resourceDao, clusterDao, quotaIdValidator);
    }

    @Override
    protected void actualResourceQuotaUpdate(Resource resource) throws EBase {
        // No-op for storage resources
    }

    @Override
    protected String getToken(Resource resource) {
        // For org "a", namespace "b" and id 7 the token is "/a/b/7".
        return "/" + resource.getOrgName() + "/" + resource.getNamespaceName() + "/" + resource.getId();
    }

    @Override
    protected void actualResourceCreation(Resource resource) throws EBase {
        // No-op for storage resources
    }
}
