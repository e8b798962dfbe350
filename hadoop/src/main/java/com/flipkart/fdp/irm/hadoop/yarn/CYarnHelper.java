/*
 * Looks up a cluster record by id through IClusterDao and gets its RM endpoints and an Ambari
 * connector from it. Each call reads the cluster afresh and caches nothing.
 */
package com.flipkart.fdp.irm.hadoop.yarn;

import com.flipkart.fdp.irm.clusterManagers.AmbariClusterDetails;
import com.flipkart.fdp.irm.core.dao.IClusterDao;
import com.flipkart.fdp.irm.core.db.Cluster;
import com.flipkart.fdp.irm.endpoints.HadoopClusterEndpoints;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.hadoop.ambari.CAmbariConnector;
import com.flipkart.fdp.irm.hadoop.ambari.IAmbariConnector;
import com.google.common.base.Preconditions;
import com.google.inject.Inject;

public class CYarnHelper implements IYarnHelper
{

    private IClusterDao clusterDao;

    @Inject
    public CYarnHelper(IClusterDao clusterDao)
    {
        this.clusterDao = clusterDao;
    }

    @Override
    public String getRmUrl(Long clusterId) throws EBase {
        HadoopClusterEndpoints hadoopClusterEndpoints = getHadoopClusterEndpoints(clusterId);
        return hadoopClusterEndpoints.getRmUrl();

    }

    @Override
    public String getRmHosts(Long clusterId) throws EBase {
        HadoopClusterEndpoints hadoopClusterEndpoints = getHadoopClusterEndpoints(clusterId);
        return hadoopClusterEndpoints.getRmHosts();
    }

    @Override
    public IAmbariConnector getAmbariConnector(Long clusterId) throws EBase
    {
        // Unlike the endpoint lookups, this does no null check on clusterDao. It builds a new
        // connector on each call from the cluster-manager details.
        AmbariClusterDetails ambariClusterDetails = clusterDao.getById(clusterId).getClusterManagerDetails();

        return new CAmbariConnector(ambariClusterDetails.getClusterName(), ambariClusterDetails.getBaseUrl(),
             ambariClusterDetails.getUser(),ambariClusterDetails.getPasswd());
    }

    private HadoopClusterEndpoints getHadoopClusterEndpoints(Long clusterId) throws EBase {
        // Fails fast with a clear message when the no-argument constructor was used and nothing
        // was injected.
        Preconditions.checkNotNull(this.clusterDao, "ClusterDao is not injected.");
        Cluster cluster = this.clusterDao.getById(clusterId);
        return cluster.getEndpoints();
    }

    /**
     * Leaves clusterDao null. Then getRmUrl and getRmHosts throw NullPointerException with the
     * message above, and getAmbariConnector throws one without it.
     */
    public CYarnHelper()
    {
    }

}
