/*
 * Performs the HDFS side of quota reservations for the shared CQuotaReservationFacade. Both hooks
 * read the cluster through the superclass's getCluster and take its file system default name as
 * the URI. They then hand the reservation to a new CHdfsResourceClient, which creates the reserved
 * directory or updates its quota.
 */
package com.flipkart.fdp.irm.hadoop.hdfs.facade;

import com.flipkart.fdp.irm.core.clients.IResourceClient;
import com.flipkart.fdp.irm.core.db.Cluster;
import com.flipkart.fdp.irm.core.db.QuotaReservation;
import com.flipkart.fdp.irm.core.facade.CQuotaReservationFacade;
import com.flipkart.fdp.irm.endpoints.HadoopClusterEndpoints;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.hadoop.hdfs.clients.CHdfsResourceClient;
import com.flipkart.fdp.irm.webentities.HdfsQuotaWebEntity;
import com.flipkart.fdp.irm.webentities.HdfsResourceUsage;

public class CHdfsQuotaReservationFacade extends CQuotaReservationFacade<HdfsQuotaWebEntity>{
	
	
	@Override
	protected void reserveResourceQuota(QuotaReservation quotaReservation) throws EBase {
		// Each call opens a new client, and with it new FileSystem and HdfsAdmin handles, for the
		// reservation's cluster.
		String hdfsUri = getHdfsUri(quotaReservation.getCluster().getId());
		IResourceClient<HdfsQuotaWebEntity, HdfsResourceUsage> hdfsClient = new CHdfsResourceClient(hdfsUri);
		hdfsClient.reserveResourceQuota(quotaReservation);	
	}

	@Override
	protected void updateReservedQuota(QuotaReservation quotaReservation) throws EBase {
		String hdfsUri = getHdfsUri(quotaReservation.getCluster().getId());
		IResourceClient<HdfsQuotaWebEntity, HdfsResourceUsage> hdfsClient = new CHdfsResourceClient(hdfsUri);
		hdfsClient.updateReservedQuota(quotaReservation);	
	}

	private String getHdfsUri(Long clusterId) throws EBase {
		Cluster cluster = getCluster(clusterId);
		// The endpoints are read as HadoopClusterEndpoints, the same lookup IHdfsHelper does, but
		// through the superclass's cluster access.
		HadoopClusterEndpoints hadoopClusterEndpoints = cluster.getEndpoints();
		return hadoopClusterEndpoints.getFsDefaultName();
	}
}
