/*
 * Reads cluster-wide HDFS capacity figures. The constructor opens a FileSystem for the given URI
 * through HadoopClusterHelper and keeps it. Each getClusterQuotaDetails call then queries that
 * same file system for its status and copies used, total and remaining space into an
 * HdfsClusterUsage.
 */
package com.flipkart.fdp.irm.hadoop.hdfs.clients;

import com.flipkart.fdp.irm.core.clients.IClusterClient;
import com.flipkart.fdp.irm.exceptions.EFailure;
import com.flipkart.fdp.irm.hadoop.HadoopClusterHelper;
import com.flipkart.fdp.irm.webentities.HdfsClusterUsage;

import java.io.IOException;

import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.FsStatus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CHdfsClusterClient implements IClusterClient<HdfsClusterUsage> {
	
	private static final Logger 	log	= LoggerFactory.getLogger(CHdfsClusterClient.class);
	private FileSystem fs;
	
	public CHdfsClusterClient(String hdfsUri) throws EFailure {
		HadoopClusterHelper hadoopClusterHelper = new HadoopClusterHelper();
		fs = hadoopClusterHelper.getFileSystem(hdfsUri);
	}
	
	
	@Override
	public HdfsClusterUsage getClusterQuotaDetails() throws EFailure {
		HdfsClusterUsage hdfsClusterUsage = new HdfsClusterUsage();
		try {
			// One status call yields all three figures in bytes, so they come from a single
			// snapshot. An IOException is logged and rethrown as EFailure, and no partial result
			// is returned.
			FsStatus fsStatus = fs.getStatus();
			hdfsClusterUsage.setDiskSpaceUsed(fsStatus.getUsed());
			hdfsClusterUsage.setDiskSpaceTotal(fsStatus.getCapacity());
			hdfsClusterUsage.setDiskSpaceRemaining(fsStatus.getRemaining());
		} catch (IOException e) {
			log.error("Exception while fetching hdfs cluster stats {}", e.getMessage());
			throw new EFailure(e);
		}
		return hdfsClusterUsage;
	}
}
