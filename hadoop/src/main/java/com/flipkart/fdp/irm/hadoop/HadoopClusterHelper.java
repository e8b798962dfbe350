/*
 * Builds Hadoop FileSystem and HdfsAdmin clients for an HDFS cluster given by URI. Both clients
 * share one Configuration that the constructor sets up to act as the hdfs user. An IOException
 * from either is logged with the URI and rethrown wrapped in EFailure.
 */
package com.flipkart.fdp.irm.hadoop;

import com.flipkart.fdp.irm.exceptions.EFailure;

import java.io.IOException;
import java.net.URI;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.hdfs.client.HdfsAdmin;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HadoopClusterHelper {

  private static final Logger log = LoggerFactory.getLogger(HadoopClusterHelper.class);

  private Configuration conf;

  public HadoopClusterHelper() {
    // This is a JVM-wide system property, so it applies to the whole process and not just this
    // helper instance.
    System.setProperty("HADOOP_USER_NAME", "hdfs");
    conf = new Configuration();
    conf.set("hadoop.job.ugi", "hdfs");
  }


  private void setHdfsUri(String hdfsUri) {
    conf.set("fs.default.name", hdfsUri);
  }

  /**
   * The URI decides which cluster is used. URI.create throws IllegalArgumentException on a
   * malformed string, and that exception is not caught here, so it is not turned into an EFailure.
   */
  public FileSystem getFileSystem(String hdfsUri) throws EFailure {
    try {
      URI uri = URI.create(hdfsUri);
      return FileSystem.get(uri, conf);
    } catch (IOException e) {
      log.error("Exception while getting FS object of HDFS Cluster. {} , {}",
          hdfsUri, e.getMessage());
      throw new EFailure(e);
    }
  }

  public HdfsAdmin getHdfsAdmin(String hdfsUri) throws EFailure {
    // Because URI.create sits outside the try, a malformed URI escapes as IllegalArgumentException
    // rather than EFailure.
    URI uri = URI.create(hdfsUri);
    try {
      return new HdfsAdmin(uri, conf);
    } catch (IOException e) {
      log.error("Exception while getting HdfsAdmin object of HDFS Cluster. {} , {}",
          hdfsUri, e.getMessage());
      throw new EFailure(e);
    }
  }



}
