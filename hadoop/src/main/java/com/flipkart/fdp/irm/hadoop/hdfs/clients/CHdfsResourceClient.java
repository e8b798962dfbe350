/*
 * Creates HDFS directories for resources and quota reservations, sets their space quotas and reads
 * back their usage. The constructor obtains a FileSystem and an HdfsAdmin for one URI. The
 * FileSystem does directory creation and content summaries, and the HdfsAdmin sets space quotas.
 * Resources are located by their token, which is used directly as the path, and reservations by a
 * path built from org and namespace. Creation and reservation run mkdir and then setQuota, updates
 * run setQuota alone on the existing path, and both usage calls share getHdfsResourceUsage.
 */
package com.flipkart.fdp.irm.hadoop.hdfs.clients;

import com.flipkart.fdp.irm.core.clients.IResourceClient;
import com.flipkart.fdp.irm.core.db.QuotaReservation;
import com.flipkart.fdp.irm.core.db.Resource;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.exceptions.EFailure;
import com.flipkart.fdp.irm.hadoop.HadoopClusterHelper;
import com.flipkart.fdp.irm.webentities.HdfsQuotaWebEntity;
import com.flipkart.fdp.irm.webentities.HdfsResourceUsage;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.io.IOException;
import java.net.URISyntaxException;

import org.apache.hadoop.fs.ContentSummary;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.hdfs.client.HdfsAdmin;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CHdfsResourceClient implements IResourceClient<HdfsQuotaWebEntity, HdfsResourceUsage> {
	
	private static final Logger 	log	= LoggerFactory.getLogger(CHdfsResourceClient.class);
	
	private FileSystem fs;
	private HdfsAdmin hdfsAdmin;
	
	public CHdfsResourceClient(String hdfsUri) throws EFailure {
		HadoopClusterHelper hadoopClusterHelper = new HadoopClusterHelper();
		fs = hadoopClusterHelper.getFileSystem(hdfsUri);
		hdfsAdmin = hadoopClusterHelper.getHdfsAdmin(hdfsUri);
		
	}
	
	@Override
	public void createResource(Resource resource) throws EFailure {
		Path path = getPathForResource(resource.getToken());
		// The directory is made before the quota because HDFS can only set a space quota on a path
		// that exists; mkdirs also creates missing parents such as the org directory.
		createDirectory(path);
		setQuota(resource.getQuota(),path);
	}
	
	@Override
	public HdfsResourceUsage getUsage(Resource resource) throws EFailure {
		Path path = getPathForResource(resource.getToken());
		return getHdfsResourceUsage(resource.getCluster().getId(), path);
	}


	@Override
	public HdfsResourceUsage getReservationUsage(QuotaReservation quotaReservation) throws URISyntaxException, EBase {
		Path path = getQuotaPath(quotaReservation.getNamespaceName(), quotaReservation.getOrgName());
		return getHdfsResourceUsage(quotaReservation.getCluster().getId(), path);
	}

	private HdfsResourceUsage getHdfsResourceUsage(long clusterId, Path path) throws EFailure {
		long usage, total;
		try {
			// Space consumed counts every replica, so a 1 GB file at replication 3 reports 3 GB;
			// the space quota comes back as -1 when the directory has none.
			ContentSummary contentSummary = fs.getContentSummary(path);
			usage = contentSummary.getSpaceConsumed();
			total = contentSummary.getSpaceQuota();
		} catch (IOException e) {
			// path.getName() logs only the last component, for example 42 for /fin/ads/42.
			log.info("Exception while Checking usage of HDFS directory: {}, {}", path.getName(), e.getMessage());
			throw new EFailure(e);
		}
		HdfsResourceUsage hdfsResourceUsage = new HdfsResourceUsage(path.toString(), usage, total);
		hdfsResourceUsage.setClusterId(clusterId);
		return hdfsResourceUsage;
	}
	
	@Override
	public void updateResourceQuota(Resource resource) throws EFailure {
		Path path = getPathForResource(resource.getToken());
		setQuota(resource.getQuota(),path);
	}

	
	@Override
	public void reserveResourceQuota(QuotaReservation quotaReservation) throws EFailure {
		// For org fin and namespace ads this creates /fin/ads and sets its quota; with a null
		// namespace the quota is set on /fin itself.
		Path path = getQuotaPath(quotaReservation.getNamespaceName(), quotaReservation.getOrgName());
		createDirectory(path);
		setQuota(quotaReservation.getQuota(),path);
	}

	// Reservations live under /<org>/<namespace>, or directly under /<org> when there is no namespace
	private Path getQuotaPath(String namespace, String org) {
		String quotaPath = namespace != null ? ("/" + org + "/" + namespace) : ("/" + org);
		return new Path(quotaPath);
	}

	@Override
	public void updateReservedQuota(QuotaReservation quotaReservation) throws EFailure {
		Path path = getQuotaPath(quotaReservation.getNamespaceName(), quotaReservation.getOrgName());
		setQuota(quotaReservation.getQuota(),path);
	}	

	private Path getPathForResource(String pathString) {
		// A null or empty token fails here with IllegalArgumentException, before any HDFS call,
		// rather than with EFailure.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(pathString), "Resource token cannot be null or empty");
		return new Path(pathString);
	}

	private void createDirectory(Path path) throws EFailure{
		try {
			fs.mkdirs(path);
		} catch (IOException e) {
			log.info("Exception while creating HDFS directory: {}, {}", path.getName(), e.getMessage());
			throw new EFailure(e);
		}
	}
	
	private void setQuota(HdfsQuotaWebEntity hdfsQuota, Path path) throws EFailure {
		try {
			// These checks throw NullPointerException, which the IOException handler below does
			// not catch, so it reaches the caller unwrapped.
			Preconditions.checkNotNull(hdfsAdmin, "Some issue while instantiating hdfs");
			Preconditions.checkNotNull(hdfsQuota, "Quota cannot be null.");
			Preconditions.checkNotNull(path, "Path cannot be null");
			// The disk space value is passed to HDFS as it is, with no unit conversion in this
			// method.
			hdfsAdmin.setSpaceQuota(path, hdfsQuota.getDiskSpace());
		} catch (IOException e) {
			log.info("Exception while setting space quota for HDFS directory: {}, {}", path.getName(), e.getMessage());
			throw new EFailure(e);
		}
	}


}
