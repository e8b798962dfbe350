/*
 * Cluster DAO contract that adds zone and type listings and three partial updates to
 * InfraServiceDao. In ClusterDao, the listings throw ENotFound when empty, the updates throw
 * ENotFound for an unknown id, and updateClusterConfigs returns the configs it was given.
 */
package com.flipkart.fdp.irm.core.dao;

import com.flipkart.fdp.irm.clusterConfigs.ClusterConfigurations;
import com.flipkart.fdp.irm.clusterManagers.ClusterManagerDetails;
import com.flipkart.fdp.irm.core.db.Cluster;
import com.flipkart.fdp.irm.endpoints.ClusterEndpoints;
import com.flipkart.fdp.irm.enums.ClusterType;
import com.flipkart.fdp.irm.exceptions.EBase;

import java.util.List;

public interface IClusterDao extends InfraServiceDao<Cluster> {

    List<Cluster> getClustersInZone(Long zoneId) throws EBase;

    List<Cluster> getClustersOfType(ClusterType clusterType) throws EBase;

    Cluster updateClusterManagerDetails(Long clusterId, ClusterManagerDetails clusterManagerDetails) throws EBase;

    Cluster updateClusterEndpoints(Long id, ClusterEndpoints clusterEndpoints) throws EBase;

    ClusterConfigurations updateClusterConfigs(Long id, ClusterConfigurations clusterConfigs) throws EBase;

}
