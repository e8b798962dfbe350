/*
 * Declares the cluster operations offered to callers: create, update, read, list, delete, and list
 * by zone or by cluster type. It also declares separate getters and updaters, each addressed by
 * cluster id, for three per-cluster parts: manager details, endpoints and configurations. Every
 * method declares EBase except getClusterTypes, which declares no checked exception.
 */
package com.flipkart.fdp.irm.core.facade;

import com.flipkart.fdp.irm.clusterConfigs.ClusterConfigurations;
import com.flipkart.fdp.irm.clusterManagers.ClusterManagerDetails;
import com.flipkart.fdp.irm.endpoints.ClusterEndpoints;
import com.flipkart.fdp.irm.enums.ClusterType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.webentities.ClusterWebEntity;
import com.google.common.base.Optional;

import java.util.List;

public interface IClusterFacade
{
    public ClusterWebEntity createCluster(ClusterWebEntity cluster) throws EBase;

    public ClusterWebEntity updateCluster(Long clusterId, ClusterWebEntity cluster) throws EBase;

    public ClusterWebEntity getClusterDetails(Long clusterId) throws EBase;

    public List<ClusterWebEntity> getClusters() throws EBase;

    /**
     * Every filter is optional, and the cluster type arrives as a string rather than a
     * ClusterType.
     */
    public List<ClusterWebEntity> getAllClusters(Optional<String> clusterType, Optional<String> orgName,
                                                 Optional<String> namespaceName)
            throws EBase;

    public List<ClusterWebEntity> getAllClusterInZone(Long zoneId) throws EBase;

    public List<ClusterWebEntity> getAllClustersOfClusterType(ClusterType clusterType) throws EBase;

    /**
     * Each per-cluster part is updated by cluster id, and the method returns that part, not the
     * whole cluster web entity.
     */
    public ClusterManagerDetails updateClusterManagerDetails(Long clusterId,
                                                             ClusterManagerDetails clusterManagerDetails) throws EBase;

    public ClusterEndpoints updateClusterEndpoints(Long clusterId,
                                                   ClusterEndpoints clusterEndpoints) throws EBase;

    public ClusterEndpoints getClusterEndpoints(Long clusterId) throws EBase;

    public ClusterManagerDetails getClusterManagerDetails(Long clusterId) throws EBase;

    public ClusterConfigurations getClusterConfigs(Long clusterId) throws EBase;

    public ClusterConfigurations updateClusterConfigs(Long clusterId, ClusterConfigurations clusterConfigurations) throws
            EBase;

    public ClusterWebEntity deleteCluster(Long clusterId) throws EBase;

    /**
     * Takes no input and declares no checked exception, unlike the rest of this interface.
     */
    List<ClusterType> getClusterTypes();
}
