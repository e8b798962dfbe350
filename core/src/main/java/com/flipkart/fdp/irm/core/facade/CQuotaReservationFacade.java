/*
 * Reserves resource quota for an org or a namespace on a cluster and serves lookups of stored
 * reservations. reserveQuota checks the cluster against the requested resource type and checks the
 * org through AMClientWrapper, plus the namespace for namespace accounts. It then builds the
 * QuotaReservation, lets the subclass claim the quota in reserveResourceQuota, and only then saves
 * the record. Updates follow the same shape: set the new quota, run the updateReservedQuota hook,
 * then call the DAO update. Reads map DAO records through toWebEntity, and the two
 * getAllQuotasReserved overloads pick a query according to which optional filters are present.
 */
package com.flipkart.fdp.irm.core.facade;

import com.flipkart.fdp.irm.core.dao.IClusterDao;
import com.flipkart.fdp.irm.core.dao.IQuotaReservationDao;
import com.flipkart.fdp.irm.core.db.Cluster;
import com.flipkart.fdp.irm.core.db.QuotaReservation;
import com.flipkart.fdp.irm.core.validators.IQuotaIdValidator;
import com.flipkart.fdp.irm.enums.AccountType;
import com.flipkart.fdp.irm.enums.ClusterType;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.exceptions.EInvalid;
import com.flipkart.fdp.irm.exceptions.ENotYetImplemented;
import com.flipkart.fdp.irm.webentities.QuotaReservationWebEntity;
import com.flipkart.fdp.irm.webentities.QuotaWebEntity;
import com.flipkart.fdp.irm.wrappers.AMClientWrapper;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.inject.Inject;

import java.util.Collections;
import java.util.List;

public abstract class CQuotaReservationFacade<D extends QuotaWebEntity> implements IQuotaReservationFacade {

    @Inject
    private IQuotaReservationDao quotaReservationDao;

    @Inject
    private IClusterDao clusterDao;

    @Inject
    private IQuotaIdValidator quotaIdValidator;

    /**
     * Constructed here rather than injected, so each facade instance holds its own wrapper for the
     * org and namespace existence checks.
     */
    private AMClientWrapper amClientWrapper = new AMClientWrapper();

    @Override
    public QuotaReservationWebEntity reserveQuota(QuotaReservationWebEntity quotaReservation) throws EBase {

        // Both checks run before any entity is built or any quota is claimed.
        validateClusterId(quotaReservation);

        validateOrgAndNamespace(quotaReservation);

        QuotaReservation quotaReservationDbEntity = toDbEntity(quotaReservation);

        // reserves the resource quota before the reservation is stored
        reserveResourceQuota(quotaReservationDbEntity);

        // Reached only if reserveResourceQuota returned normally; if the subclass throws, no
        // reservation record is saved.
        QuotaReservation createdQuotaReservation = quotaReservationDao.save(quotaReservationDbEntity);

        return toWebEntity(createdQuotaReservation);
    }

    private void validateClusterId(QuotaReservationWebEntity quotaReservation) throws EBase {
        // Loads the cluster to read its type, and the validator decides whether the requested
        // resource type fits a cluster of that type; toDbEntity loads the same cluster again.
        ClusterType clusterType = clusterDao.getById(quotaReservation.getClusterId()).getClusterType();
        ResourceType resourceType = quotaReservation.getResourceType();

        quotaIdValidator.validateClusterType(clusterType, resourceType);
    }

    private void validateOrgAndNamespace(QuotaReservationWebEntity quotaReservation) throws EInvalid {

        String orgName = quotaReservation.getOrgName();
        // The org is checked for every account type.
        amClientWrapper.validateOrgExists(orgName);

        String namespaceName = quotaReservation.getNamespaceName();

        // The namespace is checked only for NAMESPACE accounts; for any other account type, the
        // namespace name is copied into the reservation unchecked.
        if (quotaReservation.getAccountType() == AccountType.NAMESPACE) {
            amClientWrapper.validateNamespaceExists(orgName, namespaceName);
        }
    }

    /**
     * Subclass hook that claims the quota for the resource type before the record is saved, so it
     * receives an entity on which this class has set no id.
     */
    protected abstract void reserveResourceQuota(QuotaReservation quotaReservation) throws EBase;

    private QuotaReservation toDbEntity(QuotaReservationWebEntity quotaReservationWebEntity) throws EBase {
        QuotaReservation quotaReservation = new QuotaReservation();

        // The cluster id is resolved to the stored cluster so that the reservation references the
        // entity; no id is set here.
        quotaReservation.setCluster(clusterDao.getById(quotaReservationWebEntity.getClusterId()));
        quotaReservation.setAccountType(quotaReservationWebEntity.getAccountType());
        quotaReservation.setNamespaceName(quotaReservationWebEntity.getNamespaceName());
        quotaReservation.setOrgName(quotaReservationWebEntity.getOrgName());
        quotaReservation.setResourceType(quotaReservationWebEntity.getResourceType());
        quotaReservation.setQuota(quotaReservationWebEntity.getQuota());

        return quotaReservation;
    }

    private QuotaReservationWebEntity toWebEntity(QuotaReservation quotaReservation) {
        // The cluster is flattened to its id; the namespace and the id are set after construction
        // because the constructor takes neither.
        QuotaReservationWebEntity quotaReservationWebEntity = new QuotaReservationWebEntity(quotaReservation.getResourceType(),
                quotaReservation.getAccountType(), quotaReservation.getCluster().getId(), quotaReservation.getQuota(), quotaReservation.getOrgName());

        quotaReservationWebEntity.setNamespaceName(quotaReservation.getNamespaceName());

        quotaReservationWebEntity.setId(quotaReservation.getId());
        return quotaReservationWebEntity;
    }

    @Override
    public QuotaReservationWebEntity updateQuotaReservation(Long quotaReservationId, QuotaWebEntity quota) throws EBase {
        QuotaReservation quotaReserved = quotaReservationDao.getById(quotaReservationId);
        // Only the quota changes, while cluster, org, namespace and resource type stay as stored;
        // the hook below sees the entity already holding the new quota, so the old value is not
        // available from it.
        quotaReserved.setQuota(quota);

        updateReservedQuota(quotaReserved);
        // Reached only if updateReservedQuota returns normally.
        QuotaReservation updatedQuotaReservation = quotaReservationDao.update(quotaReserved);

        return toWebEntity(updatedQuotaReservation);
    }

    /**
     * Subclass hook for changing the claimed quota of an existing reservation; it is called with
     * the loaded entity after its quota has been replaced.
     */
    protected abstract void updateReservedQuota(QuotaReservation quotaReserved) throws EBase;

    @Override
    public QuotaReservationWebEntity deleteQuotaReservation(Long quotaReservationId) throws EBase {
        QuotaReservation quotaReservation = quotaReservationDao.deleteById(quotaReservationId);

        toWebEntity(quotaReservation);

        // releasing the reserved resources is not supported yet
        throw new ENotYetImplemented();
    }

    @Override
    public QuotaReservationWebEntity getQuotaReservation(Long quotaReservationId) throws EBase {
        return toWebEntity(quotaReservationDao.getById(quotaReservationId));
    }

    @Override
    public List<QuotaReservationWebEntity> getAllQuotasReserved() throws EBase {
        return toWebEntityList(quotaReservationDao.getAll());
    }


    @Override

    public List<QuotaReservationWebEntity> getQuotasReservedByOrg(String orgName) throws EBase {
        // Confirms the org through AMClientWrapper before querying the DAO.
        amClientWrapper.validateOrgExists(orgName);
        return toWebEntityList(quotaReservationDao.getQuotasReservedByOrg(orgName));
    }

    @Override

    public List<QuotaReservationWebEntity> getQuotasReservedByOrgRecursive(String orgName) throws EBase {
        amClientWrapper.validateOrgExists(orgName);
        return toWebEntityList(quotaReservationDao.getQuotasReservedByOrgRecursive(orgName));
    }

    @Override

    public List<QuotaReservationWebEntity> getQuotasReservedByNamespace(String namespaceName) throws EBase {
        // Filters by namespace name alone, without an org.
        return toWebEntityList(quotaReservationDao.getQuotasReservedByNamespace(namespaceName));
    }

    @Override

    public List<QuotaReservationWebEntity> getQuotasReservedByOrgAndNamespace(String orgName, String namespaceName) throws EBase {

        // validateNamespaceExists also takes the org, so one call covers both names.
        amClientWrapper.validateNamespaceExists(orgName, namespaceName);
        return toWebEntityList(quotaReservationDao.getQuotasReservedByOrgAndNamespace(orgName, namespaceName));
    }

    @Override

    public List<QuotaReservationWebEntity> getQuotasReservationOfResourceType(ResourceType resourceType) throws EBase {
        return toWebEntityList(quotaReservationDao.getQuotasReservationOfResourceType(resourceType));
    }

    @Override
    public List<QuotaReservationWebEntity> getQuotasReservationOfResourceType(ResourceType resourceType, String orgName) throws EBase {
        // This overload narrows the resource-type query to one org; getAllQuotasReserved uses it
        // when no cluster is given.
        return toWebEntityList(quotaReservationDao.getQuotasReservationOfResourceTypeByOrg(resourceType,orgName));

    }


    @Override

    public List<QuotaReservationWebEntity> getQuotasReservationOnCluster(Long clusterId) throws EBase {
        // The cluster is loaded first and the query uses the loaded entity's id; getCluster is
        // protected so subclasses can reuse the same lookup.
        Cluster cluster = getCluster(clusterId);
        return toWebEntityList(quotaReservationDao.getQuotasReservationOnCluster(cluster.getId()));
    }

    protected Cluster getCluster(Long clusterId) throws EBase {
        return clusterDao.getById(clusterId);
    }

    @Override

    public List<QuotaReservationWebEntity> getQuotasReservationOfResourceTypeInCluster(ResourceType resourceType, Long clusterId) throws EBase {
        Cluster cluster = getCluster(clusterId);
        return toWebEntityList(quotaReservationDao.getQuotasReservationOfResourceTypeInCluster(resourceType, cluster.getId()));
    }

    @Override

    public QuotaReservationWebEntity getQuotaReservationByOrgResourceTypeAndCluster(String orgName, Long clusterId, ResourceType resourceType) throws EBase {
        Cluster cluster = getCluster(clusterId);

        // The DAO returns a single record for this org, cluster and resource type, which is
        // converted directly.
        return toWebEntity(quotaReservationDao.getByOrgResourceTypeAndCluster(orgName, cluster.getId(), resourceType));
    }

    @Override

    public QuotaReservationWebEntity getQuotaReservationByNamespaceResourceTypeAndCluster(String orgName, String namespaceName, Long clusterId, ResourceType resourceType) throws EBase {
        Cluster cluster = getCluster(clusterId);
        return toWebEntity(quotaReservationDao.getByNamespaceResourceTypeAndCluster(orgName, namespaceName, cluster.getId(), resourceType));
    }


    @Override

    public List<QuotaReservationWebEntity> getAllQuotasReserved(String orgName, Optional<String> resourceType, Optional<Long> clusterId) throws EBase {
        // Chooses by the filters present: type and cluster together give a one-element list from
        // the single-record lookup, type alone gives the org's reservations of that type, cluster
        // alone gives the org's reservations on that cluster, and neither gives an empty list.
        if (resourceType.isPresent()) {
            if (!clusterId.isPresent()) {
                return getQuotasReservationOfResourceType(ResourceType.fromValue(resourceType.get()), orgName);
            }
            // Lists.newArrayList wraps the single result so that this branch returns a list like
            // the others.
            return Lists.newArrayList(getQuotaReservationByOrgResourceTypeAndCluster(orgName, clusterId.get(), ResourceType.fromValue(resourceType.get())));
        }

        if (clusterId.isPresent()) {
            return getQuotasReservationOnClusterByOrg(clusterId.get(), orgName);
        }

        // With no filter, the result is an immutable empty list, not every reservation of the org.
        return Collections.emptyList();
    }

    @Override

    public List<QuotaReservationWebEntity> getAllQuotasReserved(String orgName, String namespaceName, Optional<String> resourceType, Optional<Long> clusterId) throws EBase {
        // Same choice as the org overload, but scoped to the org's namespace.
        if (resourceType.isPresent()) {
            if (!clusterId.isPresent()) {
                return getQuotasReservationOfResourceTypeByNamespace(ResourceType.fromValue(resourceType.get()), orgName, namespaceName);
            }
            return Lists.newArrayList(getQuotaReservationByNamespaceResourceTypeAndCluster(orgName, namespaceName, clusterId.get(), ResourceType.fromValue(resourceType.get())));
        }

        if (clusterId.isPresent()) {
            return getQuotasReservationOnClusterByNamespace(clusterId.get(), orgName, namespaceName);
        }

        return Collections.emptyList();
    }

    private List<QuotaReservationWebEntity> getQuotasReservationOnClusterByNamespace(Long clusterId, String orgName, String namespaceName) throws EBase {
        // The cluster id goes straight to the DAO without first loading the cluster through
        // getCluster.
        return toWebEntityList(quotaReservationDao.getQuotasReservationOnClusterByNamespace(clusterId, orgName, namespaceName));
    }

    private List<QuotaReservationWebEntity> getQuotasReservationOfResourceTypeByNamespace(ResourceType resourceType, String orgName, String namespaceName) throws EBase {
        return toWebEntityList(quotaReservationDao.getQuotasReservationOfResourceTypeByNamespace(resourceType, orgName, namespaceName));
    }

    private List<QuotaReservationWebEntity> getQuotasReservationOnClusterByOrg(Long clusterId, String orgName) throws EBase {
        return toWebEntityList(quotaReservationDao.getQuotasReservationOnClusterByOrg(clusterId, orgName));
    }

    private List<QuotaReservationWebEntity> toWebEntityList(List<QuotaReservation> quotaReservationList) {
        // Guava's FluentIterable.toList returns an immutable list in the DAO's order.
        return FluentIterable.from(quotaReservationList).transform(new Function<QuotaReservation, QuotaReservationWebEntity>() {
            @Override
            public QuotaReservationWebEntity apply(QuotaReservation input) {
                return toWebEntity(input);
            }
        }).toList();
    }
}
