/*
 * Reports current YARN usage for one cluster. The cluster id is looked up through the inherited
 * clusterDao, the stored endpoints of that cluster supply the ResourceManager URL, and a client
 * built on that URL fetches the usage. The result is wrapped with the cluster id and cluster type.
 * No state is kept between calls, so each request reads the cluster record again and builds a
 * fresh client.
 */
package com.flipkart.fdp.irm.hadoop.yarn.facade;

import com.flipkart.fdp.irm.core.db.Cluster;
import com.flipkart.fdp.irm.core.facade.CClusterQuotaDetailsFacade;
import com.flipkart.fdp.irm.endpoints.HadoopClusterEndpoints;
import com.flipkart.fdp.irm.enums.ClusterType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.hadoop.yarn.clients.CYarnClusterClient;
import com.flipkart.fdp.irm.webentities.ClusterQuotaUsage;
import com.flipkart.fdp.irm.webentities.YarnClusterUsage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CYarnClusterQuotaDetailsFacade extends CClusterQuotaDetailsFacade
{
    private static final Logger log = LoggerFactory.getLogger(CYarnClusterQuotaDetailsFacade.class);

    @Override
    public ClusterQuotaUsage getClusterQuota(Long clusterId) throws EBase
    {
        String rmUrl = getRmUrl(clusterId);
        // A new client is built on every call, so it uses whatever URL the cluster record holds at
        // that moment.
        CYarnClusterClient yarnClusterClient = new CYarnClusterClient(rmUrl);
        YarnClusterUsage yarnClusterUsage = yarnClusterClient.getClusterQuotaDetails();
        ClusterQuotaUsage<YarnClusterUsage> clusterQuotaUsage = new ClusterQuotaUsage<YarnClusterUsage>();
        clusterQuotaUsage.setClusterId(clusterId);
        // The type is set to the general HADOOP value rather than a YARN-specific one, so callers
        // tell YARN usage apart by the payload type.
        clusterQuotaUsage.setClusterType(ClusterType.HADOOP);
        clusterQuotaUsage.setUsage(yarnClusterUsage);
        log.debug("Cluster usage for {} for Yarn : {}", clusterId, clusterQuotaUsage);
        return clusterQuotaUsage;
    }

    private String getRmUrl(Long clusterId) throws EBase
    {
        HadoopClusterEndpoints hadoopClusterEndpoints = getHadoopClusterEndpoints(clusterId);
        return hadoopClusterEndpoints.getRmUrl();
    }

    /**
     * Reads the endpoints straight from the cluster entity returned by the DAO, with no check of
     * that result in this method.
     */
    private HadoopClusterEndpoints getHadoopClusterEndpoints(Long clusterId) throws EBase
    {
        Cluster cluster = clusterDao.getById(clusterId);
        return cluster.getEndpoints();
    }
}
