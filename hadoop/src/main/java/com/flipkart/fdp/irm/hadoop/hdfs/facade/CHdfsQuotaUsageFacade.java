/*
 * Reports HDFS usage for single resources and for quota reservations, as the HDFS implementation
 * of CQuotaUsageFacade. Both paths resolve the cluster URI through IHdfsHelper and open a new
 * CHdfsResourceClient. They fetch an HdfsResourceUsage and wrap it in a ResourceQuotaUsage typed
 * HDFS.
 */
package com.flipkart.fdp.irm.hadoop.hdfs.facade;

import com.flipkart.fdp.irm.core.clients.IResourceClient;
import com.flipkart.fdp.irm.core.db.QuotaReservation;
import com.flipkart.fdp.irm.core.db.Resource;
import com.flipkart.fdp.irm.core.facade.CQuotaUsageFacade;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.exceptions.EFailure;
import com.flipkart.fdp.irm.hadoop.hdfs.IHdfsHelper;
import com.flipkart.fdp.irm.hadoop.hdfs.clients.CHdfsResourceClient;
import com.flipkart.fdp.irm.webentities.HdfsQuotaWebEntity;
import com.flipkart.fdp.irm.webentities.HdfsResourceUsage;
import com.flipkart.fdp.irm.webentities.ResourceQuotaUsage;
import com.google.inject.Inject;

import java.net.URISyntaxException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CHdfsQuotaUsageFacade extends CQuotaUsageFacade {
	
	private static final Logger 	log	= LoggerFactory.getLogger(CHdfsQuotaUsageFacade.class);
	
	@Inject
	private IHdfsHelper hdfsHelper;

	@Override
	protected ResourceQuotaUsage getQuotaUsageOfResource(Resource resource) throws EBase {
		String hdfsUri = hdfsHelper.getHdfsUri(resource.getCluster().getId());
		IResourceClient<HdfsQuotaWebEntity, HdfsResourceUsage> hdfsClient = new CHdfsResourceClient(hdfsUri);
		HdfsResourceUsage hdfsResourceUsage;
		try {
			hdfsResourceUsage = hdfsClient.getUsage(resource);
		} catch (URISyntaxException e) {
			log.error("Exception while fetching hdfs usage.");
			throw new EFailure(e);
		}
		return getResourceQuotaUsage(hdfsResourceUsage);
	}

	@Override
	protected ResourceQuotaUsage getQuotaUsageOfReservation(QuotaReservation quotaReservation) throws EBase {
		String hdfsUri = hdfsHelper.getHdfsUri(quotaReservation.getCluster().getId());
		IResourceClient<HdfsQuotaWebEntity, HdfsResourceUsage> hdfsClient = new CHdfsResourceClient(hdfsUri);
		HdfsResourceUsage hdfsResourceUsage;
		try {
			// Usage is read at the reservation's /<org>/<namespace> or /<org> directory rather
			// than at a resource token.
			hdfsResourceUsage = hdfsClient.getReservationUsage(quotaReservation);
		} catch (URISyntaxException e) {
			log.error("Exception while fetching hdfs usage.");
			throw new EFailure(e);
		}
		return getResourceQuotaUsage(hdfsResourceUsage);
	}

	@Override
	protected ResourceType getResourceType() {
		// Tells the shared usage code which resource type this facade serves.
		return ResourceType.HDFS;
	}

	private ResourceQuotaUsage getResourceQuotaUsage(HdfsResourceUsage hdfsResourceUsage) {
		// The cluster id is not set here, because the client already placed it inside the
		// HdfsResourceUsage.
		ResourceQuotaUsage<HdfsResourceUsage> resourceQuotaUsage = new ResourceQuotaUsage<>();
		resourceQuotaUsage.setResourceType(ResourceType.HDFS);
		resourceQuotaUsage.setUsage(hdfsResourceUsage);
		return resourceQuotaUsage;
	}
	
}
