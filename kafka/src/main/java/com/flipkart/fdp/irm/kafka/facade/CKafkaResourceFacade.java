/*
 * Kafka form of the shared resource facade, built by Guice with the resource and cluster DAOs and
 * quota validator, all passed to the parent. It builds a resource's token as a path.
 */
package com.flipkart.fdp.irm.kafka.facade;

import com.flipkart.fdp.irm.core.dao.IClusterDao;
import com.flipkart.fdp.irm.core.dao.IResourceDao;
import com.flipkart.fdp.irm.core.db.Resource;
import com.flipkart.fdp.irm.core.facade.CResourceFacade;
import com.flipkart.fdp.irm.core.validators.IQuotaIdValidator;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.google.inject.Inject;

public class CKafkaResourceFacade extends CResourceFacade{

	@Inject
	public CKafkaResourceFacade(IResourceDao resourceDao, IClusterDao clusterDao,
			IQuotaIdValidator quotaIdValidator) {
		super(resourceDao, clusterDao, quotaIdValidator);
	}

	@Override
	protected void actualResourceCreation(Resource resource) throws EBase {
	}

	@Override
	protected void actualResourceQuotaUpdate(Resource resource) throws EBase {
	}

	@Override
	protected String getToken(Resource resource) {
		// For org "a", namespace "b" and id 7 the token is "/a/b/7"; a null part appears as
		// "null".
		return "/"+resource.getOrgName()+"/"+resource.getNamespaceName() +"/"+resource.getId();
	}

}
