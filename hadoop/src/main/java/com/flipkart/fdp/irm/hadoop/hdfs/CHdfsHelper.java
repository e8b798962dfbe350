/*
 * Looks up a cluster by id through the injected cluster DAO and returns the file system default
 * name from its Hadoop endpoints, which the HDFS facades then use as the URI when they build their
 * clients.
 */
package com.flipkart.fdp.irm.hadoop.hdfs;

import com.flipkart.fdp.irm.core.dao.IClusterDao;
import com.flipkart.fdp.irm.core.db.Cluster;
import com.flipkart.fdp.irm.endpoints.HadoopClusterEndpoints;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.google.inject.Inject;

public class CHdfsHelper implements IHdfsHelper {
	
	@Inject
	private IClusterDao clusterDao;
	
	@Override
	public String getHdfsUri(Long clusterId) throws EBase {
		Cluster cluster = clusterDao.getById(clusterId);
		// The cluster's endpoints must be HadoopClusterEndpoints, or this throws
		// ClassCastException.
		HadoopClusterEndpoints hadoopClusterEndpoints = cluster.getEndpoints();
		return hadoopClusterEndpoints.getFsDefaultName();
	}
	
}
