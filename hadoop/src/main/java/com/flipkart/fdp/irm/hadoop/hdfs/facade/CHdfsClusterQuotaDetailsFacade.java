/*
 * Answers cluster quota queries for Hadoop clusters. It resolves the HDFS URI through IHdfsHelper
 * and queries a fresh CHdfsClusterClient. It then wraps the capacity figures in a
 * ClusterQuotaUsage tagged with the cluster id and the HADOOP type.
 */
package com.flipkart.fdp.irm.hadoop.hdfs.facade;

import com.flipkart.fdp.irm.core.dao.IClusterDao;
import com.flipkart.fdp.irm.core.facade.CClusterQuotaDetailsFacade;
import com.flipkart.fdp.irm.enums.ClusterType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.hadoop.hdfs.IHdfsHelper;
import com.flipkart.fdp.irm.hadoop.hdfs.clients.CHdfsClusterClient;
import com.flipkart.fdp.irm.webentities.ClusterQuotaUsage;
import com.flipkart.fdp.irm.webentities.HdfsClusterUsage;
import com.google.inject.Inject;

public class CHdfsClusterQuotaDetailsFacade extends CClusterQuotaDetailsFacade {
	
	@Inject
	IClusterDao clusterDao;
	
	@Inject 
	private IHdfsHelper hdfsHelper;
	
	@Override
	public ClusterQuotaUsage getClusterQuota(Long clusterId) throws EBase {
		String hdfsUri = hdfsHelper.getHdfsUri(clusterId);
		// A new client, and with it a new FileSystem handle, is built on every call rather than
		// cached.
		CHdfsClusterClient hdfsClient = new CHdfsClusterClient(hdfsUri);
		HdfsClusterUsage hdfsClusterUsage = hdfsClient.getClusterQuotaDetails();
		
		ClusterQuotaUsage<HdfsClusterUsage> clusterQuotaUsage = new ClusterQuotaUsage<>();
		clusterQuotaUsage.setClusterId(clusterId);
		clusterQuotaUsage.setClusterType(ClusterType.HADOOP);
		clusterQuotaUsage.setUsage(hdfsClusterUsage);
		return clusterQuotaUsage;
	}
		
}
