/*
 * Contract for reading YARN and core configuration from a cluster manager and for pushing
 * fair-scheduler content to it.
 */
package com.flipkart.fdp.irm.hadoop.ambari;

import com.flipkart.fdp.irm.exceptions.EFailure;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.yarn.conf.YarnConfiguration;

public interface IAmbariConnector {

  YarnConfiguration getYarnConfiguration() throws EFailure;

  Configuration getCoreConfiguration() throws EFailure;

  /**
   * In CAmbariConnector, content becomes the config's content property and rmHosts names the
   * ResourceManager hosts to refresh.
   */
  void updateFairSchedulerConfig
      (String content, String rmHosts) throws EFailure;

}
