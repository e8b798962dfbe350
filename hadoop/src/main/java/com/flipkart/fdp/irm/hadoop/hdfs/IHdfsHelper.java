/*
 * Contract for turning a cluster id into the HDFS URI that clients connect to.
 */
package com.flipkart.fdp.irm.hadoop.hdfs;

import com.flipkart.fdp.irm.exceptions.EBase;

public interface IHdfsHelper {
	
	String getHdfsUri(Long clusterId) throws EBase;
}
