/*
 * Answers queries over quota reservations on top of the inherited save, update and delete, running
 * each criteria query in its own template transaction. A reservation with a null namespaceName is
 * held by the org itself, while one with a namespace belongs to a namespace inside that org, so
 * the filters on namespaceName choose the level. Filters on cluster.id match the id of the
 * associated cluster. The list queries up to getQuotasReservationOnCluster throw ENotFound when
 * nothing matches, and those from getAllOrgsOnClusterOfResourceType onward hand the list back. The
 * two single-row lookups turn duplicate rows into EInvalid.
 */
package com.flipkart.fdp.irm.core.dao;

import com.flipkart.fdp.irm.core.db.QuotaReservation;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.exceptions.EInvalid;
import com.flipkart.fdp.irm.exceptions.ENotFound;
import com.google.inject.Inject;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.NonUniqueResultException;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CQuotaReservationDao extends CInfraServiceDao<QuotaReservation> implements IQuotaReservationDao {

    private static final Logger log = LoggerFactory.getLogger(CQuotaReservationDao.class);

    /**
     * Guice supplies the session factory, and the entity class resolves to QuotaReservation from
     * the declared type argument.
     */
    @Inject
    public CQuotaReservationDao(SessionFactory sessionFactory) {
        super(sessionFactory);
    }

    @Override
    public List<QuotaReservation> getQuotasReservedByOrg(String orgName) throws EBase{
        return new HibernateTemplate().execute(() -> {
           log.debug("Getting quotas reserved by an org = {} ", orgName);
           // Only org-level rows are returned: the isNull filter on namespaceName leaves out
           // reservations made by the org's namespaces.
           Criteria criteria = session().createCriteria(QuotaReservation.class).add(Restrictions.eq("orgName", orgName))
                   .add(Restrictions.isNull("namespaceName"));
           List<QuotaReservation> list = criteria.list();
           // An empty list is treated as a missing reservation. ENotFound is an EBase, so the
           // template rolls back the read-only transaction and the caller gets the error instead
           // of a list.
           if(list.isEmpty()){
               throw new ENotFound(String.format("Quota not reserved for org %s", orgName));
           }
           return list;
        });
    }

    @Override
    public List<QuotaReservation> getQuotasReservedByOrgRecursive(String orgName) throws EBase {
        return new HibernateTemplate().execute(() -> {
            log.debug("Getting quotas reserved by an org = {} ", orgName);
            // Without the namespace filter, this returns the org's own reservations together with
            // every namespace reservation inside it. For example, an org with one org-level row
            // and two namespace rows gets one row from getQuotasReservedByOrg but three from this
            // method.
            Criteria criteria = session().createCriteria(QuotaReservation.class).add(Restrictions.eq("orgName", orgName));
            List<QuotaReservation> list = criteria.list();
            if(list.isEmpty()){
                throw new ENotFound(String.format("Quota not reserved for org %s", orgName));
            }
            return list;
        });
    }

    @Override
    public List<QuotaReservation> getQuotasReservedByNamespace(String namespaceName) throws EBase {
        return new HibernateTemplate().execute(() -> {
            log.debug("Getting quotas reserved by an org = {}, and namespace = {}", namespaceName);
            // Matches on the namespace name alone, so namespaces of the same name in different
            // orgs are all returned together.
            Criteria criteria = session().createCriteria(QuotaReservation.class).add(Restrictions.eq("namespaceName", namespaceName));
            List<QuotaReservation> list = criteria.list();
            if(list.isEmpty()){
                throw new ENotFound(String.format("Quota not reserved for namespace %s", namespaceName));
            }
            return list;
        });
    }

    @Override
    public List<QuotaReservation> getQuotasReservedByOrgAndNamespace(String orgName, String namespaceName) throws EBase {
        return new HibernateTemplate().execute(() -> {
            log.debug("Getting quotas reserved by an org = {}, and namespace = {}", orgName, namespaceName);
            // Both names must match, unlike getQuotasReservedByNamespace, which ignores the org.
            Criteria criteria = session().createCriteria(QuotaReservation.class).add(Restrictions.eq("orgName", orgName))
                    .add(Restrictions.eq("namespaceName", namespaceName));
            List<QuotaReservation> list = criteria.list();
            if(list.isEmpty()){
                throw new ENotFound(String.format("Quota not reserved for org %s, namespace %s", orgName, namespaceName));
            }
            return list;
        });
    }

    @Override
    public List<QuotaReservation> getQuotasReservationOfResourceType(ResourceType resourceType) throws EBase {
        return new HibernateTemplate().execute(() -> {
            log.debug("Getting quotas of a resourceType = {}", resourceType);
            // Spans every cluster and both the org and namespace levels for the given type.
            Criteria criteria = session().createCriteria(QuotaReservation.class)
                    .add(Restrictions.eq("resourceType", resourceType));
            List<QuotaReservation> list = criteria.list();
            if(list.isEmpty()){
                throw new ENotFound(String.format("Quota not reserved of type %s", resourceType));
            }
            return list;
        });
    }

    @Override
    public List<QuotaReservation> getQuotasReservationOfResourceTypeInCluster(ResourceType resourceType, Long clusterId) throws EBase {
        return new HibernateTemplate().execute(() -> {
            log.debug("Getting quotas of a resourceType = {}", resourceType);
            // Narrows the type query to one cluster through the cluster association's id, still
            // across both levels.
            Criteria criteria = session().createCriteria(QuotaReservation.class)
                    .add(Restrictions.eq("resourceType", resourceType))
                    .add(Restrictions.eq("cluster.id", clusterId));
            List<QuotaReservation> list = criteria.list();
            if(list.isEmpty()){
                throw new ENotFound(String.format("Quota not reserved in cluster %s, of type %s", clusterId, resourceType));
            }
            return list;
        });
    }

    @Override
    public List<QuotaReservation> getQuotasReservationOnCluster(Long clusterId) throws EBase {
        return new HibernateTemplate().execute(() -> {
            log.debug("Getting quotas on a cluster = {}", clusterId);
            // Returns every reservation on the cluster, of any type and at either level.
            Criteria criteria = session().createCriteria(QuotaReservation.class).add(Restrictions.eq("cluster.id", clusterId));
            List<QuotaReservation> list = criteria.list();
            if(list.isEmpty()){
                throw new ENotFound(String.format("Quota not reserved in cluster %s", clusterId));
            }
            return list;
        });
    }

    @Override
    public QuotaReservation getByOrgResourceTypeAndCluster(String orgName, Long clusterId, ResourceType resourceType) throws EBase{
        return new HibernateTemplate().execute(() -> {
            try {
                log.debug("Getting quotas on a cluster by org and resourceType= {}, {}, {}", clusterId, orgName, resourceType);
                // The four filters pin down the org-level row for one cluster and type. For an org
                // with an HDFS row on cluster 1 and a namespace row under it, the isNull filter
                // drops the namespace row, so uniqueResult sees exactly one.
                Criteria criteria = session().createCriteria(QuotaReservation.class)
                        .add(Restrictions.eq("cluster.id", clusterId))
                        .add(Restrictions.eq("orgName", orgName))
                        .add(Restrictions.isNull("namespaceName"))
                        .add(Restrictions.eq("resourceType", resourceType));
                // uniqueResult returns the single match or null, and throws
                // NonUniqueResultException when more than one row matches.
                QuotaReservation quotaReservation = (QuotaReservation) criteria.uniqueResult();
                if (quotaReservation == null) {
                    throw new ENotFound(String.format("Quota not reserved for org %s of type %s", orgName, resourceType));
                }
                return quotaReservation;
            } catch (NonUniqueResultException e) {
                log.error("There are multiple reservations for an org = {} on cluster of resourceType = {}", orgName, resourceType);
                throw new EInvalid(String.format("There are multiple reservations for an org = %s on cluster of resourceType = %s", orgName, resourceType));
            }
        });
    }

    @Override
    public QuotaReservation getByNamespaceResourceTypeAndCluster(String orgName, String namespaceName, Long clusterId, ResourceType resourceType) throws EBase {
        return new HibernateTemplate().execute(() -> {
            try {
                log.debug("Getting quotas on a cluster by org = {}, namespace = {} and resourceType= {}, {}, {}", orgName, namespaceName, resourceType);
                // The same lookup at namespace level: an equality on namespaceName replaces the
                // null filter, so the org and namespace together name one row per cluster and
                // type.
                Criteria criteria = session().createCriteria(QuotaReservation.class)
                        .add(Restrictions.eq("cluster.id", clusterId))
                        .add(Restrictions.eq("orgName", orgName))
                        .add(Restrictions.eq("namespaceName", namespaceName))
                        .add(Restrictions.eq("resourceType", resourceType));
                QuotaReservation quotaReservation = (QuotaReservation) criteria.uniqueResult();
                if (quotaReservation == null) {
                    throw new ENotFound(String.format("Quota not reserved for org %s and namespace %s of type %s", orgName, namespaceName, resourceType));
                }
                return quotaReservation;
            } catch (NonUniqueResultException e) {
                log.error("There are multiple reservations for an org = {} on cluster of resourceType = {}", orgName, resourceType);
                throw new EInvalid(String.format("There are multiple reservations for an org = %s and namespace = %s on cluster of resourceType = %s", orgName, namespaceName, resourceType));
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<QuotaReservation> getAllOrgsOnClusterOfResourceType(ResourceType resourceType, Long clusterId) throws EBase {
        return new HibernateTemplate().execute(() -> {
            log.debug("Getting all org quotas on a cluster by resourceType= {}, {}, {}",clusterId, resourceType);
            // Selects the org-level rows of one type on one cluster, that is, each org's own
            // share. When none match, Criteria.list yields an empty list, and that list is what
            // the caller receives.
            Criteria criteria = session().createCriteria(QuotaReservation.class)
                    .add(Restrictions.eq("cluster.id", clusterId))
                    .add(Restrictions.isNull("namespaceName"))
                    .add(Restrictions.eq("resourceType", resourceType));
            List<QuotaReservation> quotaReservations = criteria.list();
            if(quotaReservations == null){
                throw new ENotFound(String.format("Quota not reserved for any org of type %s", resourceType));
            }
            return quotaReservations;
        });
    }

    @Override
    public List<QuotaReservation> getAllNamespacesInsideOrgOnClusterOfResourceType(ResourceType resourceType, Long clusterId, String orgName) throws EBase {
        return new HibernateTemplate().execute(() -> {
            log.debug("Getting all org quotas on a cluster by resourceType= {}, {}, {}",clusterId, resourceType);
            // The namespace-level counterpart: isNotNull keeps only rows made by namespaces of the
            // given org, for one type on one cluster.
            Criteria criteria = session().createCriteria(QuotaReservation.class)
                    .add(Restrictions.eq("cluster.id", clusterId))
                    .add(Restrictions.isNotNull("namespaceName"))
                    .add(Restrictions.eq("orgName", orgName))
                    .add(Restrictions.eq("resourceType", resourceType));
            List<QuotaReservation> quotaReservations = criteria.list();
            if(quotaReservations == null){
                throw new ENotFound(String.format("Quota not reserved inside org %s of type %s on cluster %s", orgName, resourceType, clusterId));
            }
            return quotaReservations;
        });
    }

    @Override
    public List<QuotaReservation> getQuotasReservationOfResourceTypeByOrg(ResourceType resourceType, String orgName) throws EBase {
        return new HibernateTemplate().execute(() -> {
            log.debug("Getting all org quotas by resourceType= {}, {}", orgName, resourceType);
            // There is no namespace filter, so the org's own reservation and those of its
            // namespaces come back together, across all clusters.
            Criteria criteria = session().createCriteria(QuotaReservation.class)
                    .add(Restrictions.eq("orgName", orgName))
                    .add(Restrictions.eq("resourceType", resourceType));
            List<QuotaReservation> quotaReservations = criteria.list();
            if(quotaReservations == null){
                throw new ENotFound(String.format("Quota not reserved inside org %s of type %s", orgName, resourceType));
            }
            return quotaReservations;
        });
    }

    @Override
    public List<QuotaReservation> getQuotasReservationOnClusterByOrg(Long clusterId, String orgName) throws EBase {
        return new HibernateTemplate().execute(() -> {
            log.debug("Getting all org quotas on a cluster by resourceType= {}, {}", orgName, clusterId);
            // Returns all types and both levels for one org on one cluster.
            Criteria criteria = session().createCriteria(QuotaReservation.class)
                    .add(Restrictions.eq("cluster.id", clusterId))
                    .add(Restrictions.eq("orgName", orgName));
            List<QuotaReservation> quotaReservations = criteria.list();
            if(quotaReservations == null){
                throw new ENotFound(String.format("Quota not reserved inside org %s on cluster %s", orgName, clusterId));
            }
            return quotaReservations;
        });
    }

    @Override
    public List<QuotaReservation> getQuotasReservationOnClusterByNamespace(Long clusterId, String orgName, String namespaceName) throws EBase {
        return new HibernateTemplate().execute(() -> {
            log.debug("Getting all org quotas on a cluster by namespace= {}, {}, {}", orgName, namespaceName, clusterId);
            // Returns one namespace of one org on one cluster, of any type.
            Criteria criteria = session().createCriteria(QuotaReservation.class)
                    .add(Restrictions.eq("cluster.id", clusterId))
                    .add(Restrictions.eq("orgName", orgName))
                    .add(Restrictions.eq("namespaceName", namespaceName));
            List<QuotaReservation> quotaReservations = criteria.list();
            if(quotaReservations == null){
                throw new ENotFound(String.format("Quota not reserved inside org %s and namespace %s on cluster %s", orgName, namespaceName, clusterId));
            }
            return quotaReservations;
        });
    }

    @Override
    public List<QuotaReservation> getQuotasReservationOfResourceTypeByNamespace(ResourceType resourceType, String orgName, String namespaceName) throws EBase {
        return new HibernateTemplate().execute(() -> {
            log.debug("Getting all org quotas by resourceType= {}, {}, {}", orgName, namespaceName, resourceType);
            // Returns one namespace of one org for one type, across all clusters.
            Criteria criteria = session().createCriteria(QuotaReservation.class)
                    .add(Restrictions.eq("orgName", orgName))
                    .add(Restrictions.eq("namespaceName", namespaceName))
                    .add(Restrictions.eq("resourceType", resourceType));
            List<QuotaReservation> quotaReservations = criteria.list();
            if(quotaReservations == null){
                throw new ENotFound(String.format("Quota not reserved inside org %s namespace %s of type %s", orgName, namespaceName, resourceType));
            }
            return quotaReservations;
        });
    }
}
