/*
 * Supplies the HDFS steps of CResourceFacade: the token that names a resource's directory, and the
 * actual creation and quota update. Creation and update run through a new CHdfsResourceClient for
 * the resource's cluster URI.
 */
package com.flipkart.fdp.irm.hadoop.hdfs.facade;

import com.flipkart.fdp.irm.core.clients.IResourceClient;
import com.flipkart.fdp.irm.core.dao.IClusterDao;
import com.flipkart.fdp.irm.core.dao.IResourceDao;
import com.flipkart.fdp.irm.core.db.Resource;
import com.flipkart.fdp.irm.core.facade.CResourceFacade;
import com.flipkart.fdp.irm.core.validators.IQuotaIdValidator;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.hadoop.hdfs.IHdfsHelper;
import com.flipkart.fdp.irm.hadoop.hdfs.clients.CHdfsResourceClient;
import com.flipkart.fdp.irm.webentities.HdfsQuotaWebEntity;
import com.flipkart.fdp.irm.webentities.HdfsResourceUsage;
import com.google.inject.Inject;

public class CHdfsResourceFacade extends CResourceFacade {
	
	@Inject
	public CHdfsResourceFacade(IResourceDao resourceDao, IClusterDao clusterDao, IQuotaIdValidator quotaIdValidator) {
		super(resourceDao, clusterDao, quotaIdValidator);
	}
	
	/**
	 * Guice injects fields after the constructor runs, so hdfsHelper is not available inside the
	 * constructor.
	 */
	@Inject 
	private IHdfsHelper hdfsHelper;

	@Override
	protected void actualResourceQuotaUpdate(Resource resource) throws EBase {
		String hdfsUri = hdfsHelper.getHdfsUri(resource.getCluster().getId());
		IResourceClient<HdfsQuotaWebEntity, HdfsResourceUsage> hdfsClient = new CHdfsResourceClient(hdfsUri);
		// Only the quota changes here; the directory named by the token must already exist for
		// HDFS to accept the quota.
		hdfsClient.updateResourceQuota(resource);
	}

	// The token is the HDFS directory of the resource: /<org>/<namespace>/<id>
	@Override
	protected String getToken(Resource resource) {
		// For org fin, namespace ads and id 42 the token is /fin/ads/42. CHdfsResourceClient uses
		// it verbatim as the path, which places the resource inside the /fin/ads reservation
		// directory.
		return "/"+ resource.getOrgName() +"/"+ resource.getNamespaceName() +"/"+ resource.getId();
	}

	@Override
	protected void actualResourceCreation(Resource resource) throws EBase {
		String hdfsUri = hdfsHelper.getHdfsUri(resource.getCluster().getId());
		IResourceClient<HdfsQuotaWebEntity, HdfsResourceUsage> hdfsClient = new CHdfsResourceClient(hdfsUri);
		// Creation makes the directory and then sets the resource's quota on it.
		hdfsClient.createResource(resource);
	}
}
