/*
 * Reads and updates Cluster entities, with each operation wrapped in a HibernateTemplate().execute
 * callback that uses the session() inherited from CInfraServiceDao. The two list queries filter on
 * zone id or on clusterType and throw ENotFound instead of returning an empty list. The three
 * update methods share one sequence: load the Cluster by primary key, throw ENotFound if it is
 * absent, replace one component (manager details, endpoints or configurations) and call
 * session().update.
 */
package com.flipkart.fdp.irm.core.dao;

import com.flipkart.fdp.irm.clusterConfigs.ClusterConfigurations;
import com.flipkart.fdp.irm.clusterManagers.ClusterManagerDetails;
import com.flipkart.fdp.irm.core.db.Cluster;
import com.flipkart.fdp.irm.endpoints.ClusterEndpoints;
import com.flipkart.fdp.irm.enums.ClusterType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.exceptions.ENotFound;
import com.google.inject.Inject;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClusterDao extends CInfraServiceDao<Cluster> implements IClusterDao {

    private static final Logger log = LoggerFactory.getLogger(ClusterDao.class);

    @Inject
    public ClusterDao(SessionFactory sessionFactory) {
        super(sessionFactory);
    }

    /**
     * zone.id matches the id of each cluster's zone association. A zone with no clusters gives
     * ENotFound, not an empty list.
     */
    @Override
    public List<Cluster> getClustersInZone(final Long zoneId) throws EBase {
        return new HibernateTemplate().execute(() -> {
                log.debug("Getting clusters in a zone = {}", zoneId);

                Criteria criteria = session().createCriteria(Cluster.class)
                        .add(Restrictions.eq("zone.id", zoneId));
                List<Cluster> clusterList = criteria.list();

                if (clusterList.isEmpty()) {
                    throw new ENotFound(String.format("Clusters in zone %s does not exists.", zoneId));
                }
                return clusterList;
        });
    }

    /**
     * Filters only on clusterType, across all zones.
     */
    @Override
    public List<Cluster> getClustersOfType(final ClusterType clusterType) throws EBase {
        return new HibernateTemplate().execute(() -> {
                log.debug("Getting clusters of clusterType = {}", clusterType);

                Criteria criteria = session().createCriteria(Cluster.class)
                        .add(Restrictions.eq("clusterType", clusterType));
                List<Cluster> clusterList = criteria.list();
                if (clusterList.isEmpty()) {
                    throw new ENotFound(String.format("Clusters of type %s does not exists.", clusterType));
                }
                return clusterList;
        });
    }

    /**
     * Replaces the whole clusterManagerDetails value rather than merging into it. The Cluster
     * returned is the instance that was loaded and modified.
     */
    @Override
    public Cluster updateClusterManagerDetails(final Long clusterId, final ClusterManagerDetails clusterManagerDetails)
            throws EBase {
        return new HibernateTemplate().execute(() -> {
                log.debug("Updating cluster manager details for cluster = {}", clusterId);

                // Session.get returns null when no row has this id. The check below turns that
                // into ENotFound before any setter runs, which avoids a NullPointerException on
                // the setter.
                Cluster cluster = session().get(Cluster.class, clusterId);
                if (cluster == null) {
                    throw new ENotFound("Cluster Not Found.");
                }
                cluster.setClusterManagerDetails(clusterManagerDetails);
                session().update(cluster);
                return cluster;
        });
    }

    /**
     * Follows the same load, check, replace and update sequence as updateClusterManagerDetails,
     * applied to the endpoints.
     */
    @Override
    public Cluster updateClusterEndpoints(final Long clusterId, final ClusterEndpoints clusterEndpoints)
            throws EBase {
        return new HibernateTemplate().execute(() -> {
                log.debug("Updating cluster endpoints for cluster = {}", clusterId);

                Cluster cluster = session().get(Cluster.class, clusterId);
                if (cluster == null) {
                    throw new ENotFound("Cluster Not Found.");
                }
                cluster.setEndpoints(clusterEndpoints);
                session().update(cluster);
                return cluster;
        });
    }

    /**
     * Unlike the other two updates, this returns the configurations object that was passed in
     * rather than the Cluster. A caller that needs the cluster must load it again, for example
     * through getById.
     */
    @Override
    public ClusterConfigurations updateClusterConfigs(final Long clusterId,
                                                      final ClusterConfigurations clusterConfigs) throws EBase {
        return new HibernateTemplate().execute(() -> {
                log.debug("Updating cluster configs for cluster = {}", clusterId);

                Cluster cluster = session().get(Cluster.class, clusterId);
                if (cluster == null) {
                    throw new ENotFound("Cluster Not Found.");
                }
                cluster.setClusterConfigs(clusterConfigs);
                session().update(cluster);
                return clusterConfigs;
        });
    }

}
