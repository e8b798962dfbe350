/*
 * Lookups keyed by cluster id: RM URL, RM hosts and an Ambari connector.
 */
package com.flipkart.fdp.irm.hadoop.yarn;

import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.hadoop.ambari.IAmbariConnector;

/**
 *  helper for Yarn
 */
public interface IYarnHelper
{
    String getRmUrl(Long clusterId) throws EBase;
    String getRmHosts(Long clusterId) throws EBase;
    IAmbariConnector getAmbariConnector(Long clusterId) throws EBase;
}
