/*
 * Looks up Resource rows by combinations of resource type, cluster id, org name and namespace
 * name. Each method builds a Hibernate Criteria on Resource inside a HibernateTemplate().execute
 * callback, using the session() inherited from CInfraServiceDao. It adds one equality restriction
 * per argument and lists the matches. Restrictions added to one Criteria are ANDed, so every extra
 * argument narrows the result. No method returns an empty list: a query with no matches throws
 * ENotFound naming the filter values, so callers must treat ENotFound as the empty case.
 */
package com.flipkart.fdp.irm.core.dao;

import com.flipkart.fdp.irm.core.db.Resource;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.exceptions.ENotFound;
import com.google.inject.Inject;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is not abstract and defines only the filter queries, so the generic InfraServiceDao
 * operations it must provide come from CInfraServiceDao.
 */
public class CResourceDao extends CInfraServiceDao<Resource> implements IResourceDao {

    private static final Logger log = LoggerFactory.getLogger(CResourceDao.class);

    /**
     * The SessionFactory is supplied by Guice and passed to the superclass constructor; every
     * query below gets its session through the inherited session().
     */
    @Inject
    public CResourceDao(SessionFactory sessionFactory) {
        super(sessionFactory);
    }

    /**
     * Matches on resourceType alone, so resources of that type on every cluster and under every
     * org and namespace are returned together.
     */
    @Override
    public List<Resource> getResourcesOfType(final ResourceType resourceType) throws EBase {
        return new HibernateTemplate().execute(() -> {
                log.debug("Getting a resources by resType = {}", resourceType);
                Criteria criteria = session().createCriteria(Resource.class)
                        .add(Restrictions.eq("resourceType", resourceType));
                List<Resource> list = criteria.list();
                // An empty result is turned into ENotFound here instead of being returned, so a
                // list coming out of this method always has at least one element; every method in
                // this class follows the same rule.
                if (list.isEmpty()) {
                    throw new ENotFound(String.format("Resources does not exist of type %s", resourceType));
                }
                return list;
        });
    }

    /**
     * Filters on orgName only, so resources of every type, cluster and namespace belonging to that
     * org come back in one list.
     */
    @Override
    public List<Resource> getResourcesByOrg(final String orgName) throws EBase {
        return new HibernateTemplate().execute(() -> {
                log.debug("Getting Resources Reserved by Org = {} ", orgName);

                Criteria criteria = session().createCriteria(Resource.class)
                        .add(Restrictions.eq("orgName", orgName));
                List<Resource> list = criteria.list();
                if (list.isEmpty()) {
                    throw new ENotFound(String.format("Resource not configured for org %s", orgName));
                }
                return list;
        });
    }

    /**
     * Only namespaceName is constrained, so resources from different orgs that use the same
     * namespace name are all returned together.
     */
    @Override
    public List<Resource> getResourcesByNamespace(final String namespaceName) throws EBase {
        return new HibernateTemplate().execute(() -> {
                log.debug("Getting Resources Reserved by Namespace = {}", namespaceName);

                Criteria criteria = session().createCriteria(Resource.class)
                        .add(Restrictions.eq("namespaceName", namespaceName));
                List<Resource> list = criteria.list();
                if (list.isEmpty()) {
                    throw new ENotFound(String.format("Resources not configured for namespace %s", namespaceName));
                }
                return list;
        });
    }

    /**
     * Both restrictions must hold. For org "a" and namespace "b", a row with org "a" and namespace
     * "c" is left out, and so is one with org "d" and namespace "b".
     */
    @Override
    public List<Resource> getResourcesByOrgAndNamespace(final String orgName, final String namespaceName)
            throws EBase {
        return new HibernateTemplate().execute(() -> {
                log.debug("Getting Resources Reserved by Namespace = {}", namespaceName);

                Criteria criteria = session().createCriteria(Resource.class)
                        .add(Restrictions.eq("orgName", orgName))
                        .add(Restrictions.eq("namespaceName", namespaceName));
                List<Resource> list = criteria.list();
                if (list.isEmpty()) {
                    throw new ENotFound(String.format("Resources not configured for namespace %s", namespaceName));
                }
                return list;
        });
    }

    /**
     * The property path cluster.id compares the identifier of each Resource's cluster association
     * with clusterId, so the caller needs only the id and not a loaded Cluster.
     */
    @Override
    public List<Resource> getByResourceTypeOnCluster(final ResourceType resourceType, final Long clusterId)
            throws EBase {
        return new HibernateTemplate().execute(() -> {
                log.debug("Getting a resources by resType = {} on cluster = {}", resourceType, clusterId);
                Criteria criteria = session().createCriteria(Resource.class)
                        .add(Restrictions.eq("resourceType", resourceType))
                        .add(Restrictions.eq("cluster.id", clusterId));
                List<Resource> list = criteria.list();
                if (list.isEmpty()) {
                    throw new ENotFound(
                            String.format("Resources not configured in cluster %s of type %s", clusterId, resourceType));
                }
                return list;
        });
    }

    /**
     * Type and org must both match, and cluster and namespace are left open.
     */
    @Override
    public List<Resource> getResourcesByOrgOfType(final String orgName, final ResourceType resourceType)
            throws EBase {
        return new HibernateTemplate().execute(() -> {
                // resourceType.toString() is evaluated before the query runs, so a null
                // resourceType fails here with NullPointerException. The other methods pass the
                // enum to the logger unchanged.
                log.debug("Getting a resources by resType = {} by org = {}", resourceType.toString(), orgName);
                Criteria criteria = session().createCriteria(Resource.class)
                        .add(Restrictions.eq("resourceType", resourceType))
                        .add(Restrictions.eq("orgName", orgName));
                List<Resource> list = criteria.list();
                if (list.isEmpty()) {
                    throw new ENotFound(
                            String.format("Resources not configured by org %s of type %s", orgName, resourceType));
                }
                return list;
        });
    }

    /**
     * This is the narrowest query in the class: all four values must match. The argument order is
     * type, cluster, org, namespace, which differs from the sibling methods, and two String
     * arguments could be swapped without a compile error, so check positions when calling.
     */
    @Override
    public List<Resource> getResourcesOfTypeByOrgAndNamespaceOnCluster(final ResourceType resourceType,
            final Long clusterId, final String orgName, final String namespaceName) throws EBase {
        return new HibernateTemplate().execute(() -> {
                log.debug(
                        "Getting a resources by resourceType = {} on cluster = {} with org = {} and namespace = {}",
                        resourceType, clusterId, orgName, namespaceName);
                Criteria criteria = session().createCriteria(Resource.class)
                        .add(Restrictions.eq("resourceType", resourceType))
                        .add(Restrictions.eq("cluster.id", clusterId))
                        .add(Restrictions.eq("orgName", orgName))
                        .add(Restrictions.eq("namespaceName", namespaceName));
                List<Resource> list = criteria.list();
                if (list.isEmpty()) {
                    throw new ENotFound(String.format(
                            "Resources not configured in cluster %s of type %s with org %s and namespace %s",
                            clusterId, resourceType, orgName, namespaceName));
                }
                return list;
        });
    }

    /**
     * Uses the same filters as the cluster variant above but without the cluster restriction, so
     * matches on every cluster are returned. Note that resourceType is the last argument here.
     */
    @Override
    public List<Resource> getResourcesOfTypeByOrgAndNamespace(final String orgName, final String namespaceName,
            final ResourceType resourceType) throws EBase {
        return new HibernateTemplate().execute(() -> {
                log.debug("Getting a resources by resourceType = {} with org = {} and namespace = {}", resourceType,
                        orgName, namespaceName);
                Criteria criteria = session().createCriteria(Resource.class)
                        .add(Restrictions.eq("resourceType", resourceType))
                        .add(Restrictions.eq("orgName", orgName))
                        .add(Restrictions.eq("namespaceName", namespaceName));
                List<Resource> list = criteria.list();
                if (list.isEmpty()) {
                    throw new ENotFound(String.format(
                            "Resources not configured of type %s with org %s and namespace %s", resourceType, orgName,
                            namespaceName));
                }
                return list;
        });
    }

    /**
     * Type, cluster and org must match and namespace is unconstrained, so every namespace of the
     * org on that cluster is included.
     */
    @Override
    public List<Resource> getResourcesOfTypeByOrgOnCluster(final String orgName, final ResourceType resourceType,
            final Long clusterId) throws EBase {
        return new HibernateTemplate().execute(() -> {
                log.debug("Getting a resources by resourceType = {} on cluster = {} with org = {} ", resourceType,
                        clusterId, orgName);
                Criteria criteria = session().createCriteria(Resource.class)
                        .add(Restrictions.eq("resourceType", resourceType))
                        .add(Restrictions.eq("cluster.id", clusterId))
                        .add(Restrictions.eq("orgName", orgName));
                List<Resource> list = criteria.list();
                if (list.isEmpty()) {
                    throw new ENotFound(
                            String.format("Resources not configured in cluster %s of type %s with org %s", clusterId,
                                    resourceType, orgName));
                }
                return list;
        });
    }

}
