/*
 * Maps clusters between their web form and their stored form, and serves cluster create, read,
 * update and delete over IClusterDao, resolving each cluster's zone through IZoneDao. Writes pass
 * a web entity through toDbEntity to the DAO and back through toWebEntity. Reads pass DAO results
 * through toWebEntity or toWebEntityList. toDbEntity does not copy endpoints, cluster manager
 * details or configurations, and toWebEntity does not expose them, so each has its own methods
 * that either load the whole cluster or call a dedicated DAO update.
 */
package com.flipkart.fdp.irm.core.facade;

import com.flipkart.fdp.irm.clusterConfigs.ClusterConfigurations;
import com.flipkart.fdp.irm.clusterManagers.ClusterManagerDetails;
import com.flipkart.fdp.irm.core.dao.IClusterDao;
import com.flipkart.fdp.irm.core.dao.IZoneDao;
import com.flipkart.fdp.irm.core.db.Cluster;
import com.flipkart.fdp.irm.endpoints.ClusterEndpoints;
import com.flipkart.fdp.irm.enums.ClusterType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.exceptions.ENotYetImplemented;
import com.flipkart.fdp.irm.webentities.ClusterWebEntity;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.inject.Inject;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CClusterFacade implements IClusterFacade {
    private static final Logger log = LoggerFactory.getLogger(CClusterFacade.class);

    private IClusterDao clusterDao;
    private IZoneDao zoneDao;

    @Inject
    public CClusterFacade(IClusterDao clusterDao, IZoneDao zoneDao) {
        this.clusterDao = clusterDao;
        this.zoneDao = zoneDao;
    }

    @Override
    public ClusterWebEntity createCluster(ClusterWebEntity cluster) throws EBase {
        // Starts from a fresh Cluster, so only the five fields toDbEntity copies are filled in
        // before save; endpoints, manager details and configs are not set here.
        Cluster clusterDbEntity = toDbEntity(new Cluster(),cluster);
        Cluster savedCluster = clusterDao.save(clusterDbEntity);
        return toWebEntity(savedCluster);
    }

    @Override
    public ClusterWebEntity updateCluster(Long clusterId, ClusterWebEntity cluster) throws EBase {
        // The stored cluster is loaded and overwritten in place, so the fields toDbEntity does not
        // touch (endpoints, manager details, configs) keep their stored values across the update.
        Cluster savedCluster = clusterDao.getById(clusterId);
        Cluster updatedCluster = clusterDao.update(toDbEntity(savedCluster,cluster));
        return toWebEntity(updatedCluster);
    }

    @Override
    public ClusterWebEntity getClusterDetails(Long clusterId) throws EBase {
        return toWebEntity(clusterDao.getById(clusterId));
    }

    @Override
    public List<ClusterWebEntity> getClusters() throws EBase {
        return toWebEntityList(clusterDao.getAll());
    }

    @Override
    public List<ClusterWebEntity> getAllClusters(Optional<String> clusterType, Optional<String> orgName, Optional<String> namespaceName) throws EBase {
        List<ClusterWebEntity> clusters = null;

        // With no filter at all, every cluster is returned; this case then skips the branches
        // below, since each of them needs at least one filter present.
        if(!clusterType.isPresent() && !orgName.isPresent() && !namespaceName.isPresent()){
            clusters = getClusters();
        }

        // A cluster type alone selects by type; a namespace, with or without an org, goes to the
        // namespace lookup and an org alone to the org lookup; both receive the type as an Optional.
        boolean checkIfOnlyClusterType = clusterType.isPresent() && !orgName.isPresent() && !namespaceName.isPresent();
        if(checkIfOnlyClusterType){
            // ClusterType.fromValue turns the raw string into the enum before the type query.
            clusters =  getAllClustersOfClusterType(ClusterType.fromValue(clusterType.get()));
        }

        else if(namespaceName.isPresent()){
           clusters = getAllClustersByNamespace(orgName.orNull(), namespaceName.get(), clusterType);
        }

        else if(orgName.isPresent()){
            clusters = getAllClustersOfOrg(orgName.get(), clusterType);
        }

        return clusters;
    }


    private List<ClusterWebEntity> getAllClustersByNamespace(String orgName, String namespaceName, Optional<String> clusterType) throws EBase {
        throw new ENotYetImplemented();
    }

    private List<ClusterWebEntity> getAllClustersOfOrg(String orgName, Optional<String> clusterType) throws EBase {
        throw new ENotYetImplemented();
    }

    @Override
    public List<ClusterWebEntity> getAllClusterInZone(Long zoneId) throws EBase {
        return toWebEntityList(clusterDao.getClustersInZone(zoneId));
    }

    @Override
    public List<ClusterWebEntity> getAllClustersOfClusterType(ClusterType clusterType) throws EBase {
        return toWebEntityList(clusterDao.getClustersOfType(clusterType));
    }

    @Override
    public ClusterManagerDetails updateClusterManagerDetails(Long clusterId, ClusterManagerDetails clusterManagerDetails) throws EBase {
        // The DAO writes the details for the given id, and the argument is echoed back as the
        // result rather than reread from storage.
        clusterDao.updateClusterManagerDetails(clusterId, clusterManagerDetails);
        return clusterManagerDetails;
    }

    @Override
    public ClusterEndpoints updateClusterEndpoints(Long clusterId, ClusterEndpoints clusterEndpoints) throws EBase {
        // As with manager details, the caller gets back the endpoints it passed in.
        clusterDao.updateClusterEndpoints(clusterId, clusterEndpoints);
        return clusterEndpoints;
    }

    @Override
    public ClusterEndpoints getClusterEndpoints(Long clusterId) throws EBase {
        // The whole cluster is loaded only to read one of its parts; manager details and configs
        // below are read the same way.
        Cluster cluster = clusterDao.getById(clusterId);
        return cluster.getEndpoints();
    }

    @Override
    public ClusterManagerDetails getClusterManagerDetails(Long clusterId) throws EBase {
        Cluster cluster = clusterDao.getById(clusterId);
        return cluster.getClusterManagerDetails();
    }

    @Override
    public ClusterConfigurations getClusterConfigs(Long clusterId) throws EBase {
        Cluster cluster = clusterDao.getById(clusterId);
        return cluster.getClusterConfigs();
    }

    @Override
    public ClusterConfigurations updateClusterConfigs(Long clusterId, ClusterConfigurations clusterConfigs) throws EBase {
        // The configs passed in are returned as they are, not reloaded after the DAO write.
        clusterDao.updateClusterConfigs(clusterId, clusterConfigs);
        return clusterConfigs;
    }


    @Override
    public ClusterWebEntity deleteCluster(Long clusterId) throws EBase {
        // deleteById hands back the removed cluster, which is converted so the caller sees the
        // deleted record's last state.
        return toWebEntity(clusterDao.deleteById(clusterId));
    }

    @Override
    public List<ClusterType> getClusterTypes() {
        // Every enum constant, in declaration order, as a fixed-size list.
        return Arrays.asList(ClusterType.values());
    }


    private List<ClusterWebEntity> toWebEntityList(List<Cluster> clusterList) {
        // Guava's FluentIterable.toList yields an immutable list in the DAO's order, so callers
        // cannot add to or remove from the result.
        return FluentIterable.from(clusterList).transform(new Function<Cluster, ClusterWebEntity>() {
            @Override
            public ClusterWebEntity apply(Cluster input) {
                return toWebEntity(input);
            }
        }).toList();
    }

    private Cluster toDbEntity(Cluster cluster, ClusterWebEntity clusterWebEntity) throws EBase {
        cluster.setStatus(clusterWebEntity.getStatus());
        cluster.setDescription(clusterWebEntity.getDescription());
        // The zone id is resolved to a zone entity through zoneDao, so the cluster references the
        // zone object; an EBase from this lookup stops a create or update before the cluster DAO
        // is called.
        cluster.setZone(zoneDao.getById(clusterWebEntity.getZoneId()));
        cluster.setClusterType(clusterWebEntity.getClusterType());
        cluster.setClusterManagerType(clusterWebEntity.getClusterManagerType());
        return cluster;
    }

    private ClusterWebEntity toWebEntity(Cluster cluster) {
        // The zone is flattened to its id, so the cluster must carry a zone here; the id is set
        // separately because the constructor does not take it.
        ClusterWebEntity clusterWebEntity = new ClusterWebEntity(cluster.getDescription(), cluster.getClusterType(), cluster.getStatus(), cluster.getClusterManagerType(), cluster.getZone().getId());
        clusterWebEntity.setId(cluster.getId());
        return clusterWebEntity;
    }
}
