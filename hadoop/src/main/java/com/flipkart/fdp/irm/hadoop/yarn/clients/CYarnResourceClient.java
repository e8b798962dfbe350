package com.flipkart.fdp.irm.hadoop.yarn.clients;

import com.fasterxml.jackson.databind.JsonNode;
import com.flipkart.fdp.irm.core.clients.IResourceClient;
import com.flipkart.fdp.irm.core.dao.IClusterDao;
import com.flipkart.fdp.irm.core.dao.IQuotaReservationDao;
import com.flipkart.fdp.irm.core.dao.IResourceDao;
import com.flipkart.fdp.irm.core.db.QuotaReservation;
import com.flipkart.fdp.irm.core.db.Resource;
import com.flipkart.fdp.irm.enums.AccountType;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.exceptions.EFailure;
import com.flipkart.fdp.irm.exceptions.EInvalid;
import com.flipkart.fdp.irm.exceptions.ENotFound;
import com.flipkart.fdp.irm.hadoop.ambari.IAmbariConnector;
import com.flipkart.fdp.irm.hadoop.yarn.IFairSchedulerXmlGenerator;
import com.flipkart.fdp.irm.hadoop.yarn.IYarnHelper;
import com.flipkart.fdp.irm.hadoop.yarn.QueueDetails;
import com.flipkart.fdp.irm.hadoop.yarn.YarnResourceInfo;
import com.flipkart.fdp.irm.utils.CommonUtils;
import com.flipkart.fdp.irm.utils.RestConnector;
import com.flipkart.fdp.irm.webentities.YarnClusterUsage;
import com.flipkart.fdp.irm.webentities.YarnQuotaWebEntity;
import com.flipkart.fdp.irm.webentities.YarnResourceUsage;
import com.google.common.collect.ImmutableList;
import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.hadoop.yarn.server.resourcemanager.webapp.dao.FairSchedulerInfo;
import org.apache.hadoop.yarn.server.resourcemanager.webapp.dao.FairSchedulerQueueInfo;
import org.apache.hadoop.yarn.server.resourcemanager.webapp.dao.ResourceInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds the YARN fair-scheduler queue tree for one cluster and pushes it through Ambari; it also
 * reads queue usage from the resource manager's scheduler REST endpoint.
 */
public class CYarnResourceClient implements IResourceClient<YarnQuotaWebEntity, YarnResourceUsage> {

    private static final Logger log = LoggerFactory.getLogger(CYarnResourceClient.class);

    public static final String DEFAULT = "default";
    public static final String FDP_INFRA_ADMIN = "fdp-infra-admin";
    public static final long DEFAULT_QUEUE_MIN_MEMORY = 1024L;
    public static final long DEFAULT_QUEUE_MIN_CPU = 1L;
    /**
     * Appended to rmUrl with concat, which adds no separator, so rmUrl must end with a slash.
     */
    private static final String SCHEDULER_URL = "ws/v1/cluster/scheduler";

    private IAmbariConnector ambariConnector;
    private String rmUrl;
    private RestConnector restConnector = new RestConnector();
    private Long clusterId;
    @Inject
    private IYarnHelper yarnHelper;
    @Inject
    private IResourceDao resourceDao;
    @Inject
    private IQuotaReservationDao quotaReservationDao;
    @Inject
    private IClusterDao clusterDao;
    @Inject
    private IFairSchedulerXmlGenerator fairSchedulerXmlGenerator;


    @Inject
    public CYarnResourceClient(IYarnHelper yarnHelper, IResourceDao resourceDao, IQuotaReservationDao quotaReservationDao,
            IClusterDao clusterDao, IFairSchedulerXmlGenerator fairSchedulerXmlGenerator, @Assisted Long clusterId)
            throws EBase {
        this.yarnHelper = yarnHelper;
        this.resourceDao = resourceDao;
        this.quotaReservationDao = quotaReservationDao;
        this.clusterDao = clusterDao;
        this.fairSchedulerXmlGenerator = fairSchedulerXmlGenerator;
        this.clusterId = clusterId;
        // The RM URL and Ambari connector are resolved once per instance, so each instance serves
        // exactly one cluster.
        rmUrl = yarnHelper.getRmUrl(clusterId);
        ambariConnector = yarnHelper.getAmbariConnector(clusterId);
    }

    @Override
    public void createResource(Resource resource) throws EBase {
        // ofNullable because a resource may lack a namespace; the resource id is always present,
        // so this resource's own queue is the one being matched.
        updateQueueConfigs(resource.getOrgName(), Optional.ofNullable(resource.getNamespaceName()), Optional.of(resource.getId()),
                resource.getQuota());
    }

    /**
     * regenerates the fair scheduler xml and pushes it to the resource manager hosts through ambari
     *
     * @param orgName
     * @param namespaceName
     * @param resourceId
     * @param yarnQuota
     * @throws EBase
     */
    private void updateQueueConfigs(String orgName, Optional<String> namespaceName, Optional<Long> resourceId,
            YarnQuotaWebEntity yarnQuota) throws EBase {
        // Every call rebuilds the whole tree from stored reservations and resources and pushes it
        // in full. Nothing is pushed if building or generating the XML throws.
        QueueDetails queueDetails = getQueueDetails(orgName, namespaceName, resourceId, yarnQuota);
        String xmlContent = fairSchedulerXmlGenerator.getFairSchedulerXml(queueDetails);
        String rmHosts = yarnHelper.getRmHosts(clusterId);
        ambariConnector.updateFairSchedulerConfig(xmlContent, rmHosts);
    }


    /**
     * builds the whole queue tree under the root queue
     */
    private QueueDetails getQueueDetails(String orgName, Optional<String> namespaceName, Optional<Long> resourceId,
            YarnQuotaWebEntity yarnQuota) throws EBase {
        // The root's max is the live cluster total read from the RM, and its min is fixed at 1024
        // MB and 1 vcore.
        QueueDetails queueDetails = new QueueDetails();
        queueDetails.setQueueName("root");
        queueDetails.setUserName(FDP_INFRA_ADMIN);

        CYarnClusterClient yarnClusterClient = new CYarnClusterClient(rmUrl);
        YarnClusterUsage yarnClusterUsage = yarnClusterClient.getClusterQuotaDetails();
        queueDetails.setMaxResources(new YarnResourceInfo(yarnClusterUsage.getMemoryTotalMB(), yarnClusterUsage.getCpuTotal()));
        queueDetails.setMinResources(new YarnResourceInfo(DEFAULT_QUEUE_MIN_MEMORY, DEFAULT_QUEUE_MIN_CPU));

        List<QueueDetails> orgQueues = getOrgQueues(orgName, namespaceName, resourceId, yarnQuota);
        // The root's default queue gets whatever the org queues leave of the cluster total.
        QueueDetails defaultQueueDetails =
                getDefaultQueueDetails(orgQueues, queueDetails.getMaxResources(), DEFAULT, FDP_INFRA_ADMIN);
        // Added only after its size is computed, so the default queue does not subtract its own
        // max.
        orgQueues.add(defaultQueueDetails);
        queueDetails.setChildQueues(orgQueues);
        return queueDetails;
    }

    /**
     * Updates child queue for orgs
     *
     * @param orgName
     * @param namespaceName
     * @param resourceId
     * @param yarnQuota
     * @return list of child queue for root queue
     */
    private List<QueueDetails> getOrgQueues(String orgName, Optional<String> namespaceName, Optional<Long> resourceId,
            YarnQuotaWebEntity yarnQuota)
            throws EBase {
        // Each YARN reservation on this cluster becomes a direct child of root.
        List<QuotaReservation> orgsOnCluster = getAllOrgsOnCluster(clusterId);

        List<QueueDetails> rootChildren = new ArrayList<>();
        boolean orgStored = false;

        for (QuotaReservation org : orgsOnCluster) {
            orgStored |= org.getOrgName().equals(orgName);
            QueueDetails queueDetails;
            // For an org-level change, the supplied quota replaces the stored quota of that org.
            if (orgMatches(orgName, namespaceName, resourceId, org)) {
                queueDetails = getQueueDetailsFromQuota(yarnQuota, orgName, orgName);
            } else {
                queueDetails = getQueueDetailsForOrgOrNamespace(org);
            }
            List<QueueDetails> namespaceQueues =
                    getNamespaceQueues(clusterId, org.getOrgName(), orgName, namespaceName, resourceId, yarnQuota);
            String defaultQueueName = org.getOrgName() + "-" + DEFAULT;
            String defaultUserName = org.getOrgName();
            QueueDetails defaultQueueDetails =
                    getDefaultQueueDetails(namespaceQueues, queueDetails.getMaxResources(), defaultQueueName, defaultUserName);
            // Same ordering as at root: the size comes from the namespace queues alone, then the
            // queue is appended.
            namespaceQueues.add(defaultQueueDetails);
            queueDetails.setChildQueues(namespaceQueues);
            rootChildren.add(queueDetails);
        }
        // An org reservation being made is not stored yet, so its queue is added here.
        if (orgStored) {
            return rootChildren;
        }
        QueueDetails queueDetails = getQueueDetailsFromQuota(yarnQuota, orgName, orgName);
        String defaultQueueName = orgName + "-" + DEFAULT;
        String defaultUserName = orgName;
        QueueDetails defaultQueueDetails =
                getDefaultQueueDetails(Collections.emptyList(), queueDetails.getMaxResources(), defaultQueueName, defaultUserName);
        // Immutable, so no queue can be added under this org queue later.
        queueDetails.setChildQueues(ImmutableList.of(defaultQueueDetails));
        rootChildren.add(queueDetails);
        return rootChildren;
    }

    /**
     * Prepares a default queue for org queue or namespace queue
     *
     * @param orgQueues
     * @param maxResources
     * @param queueName
     * @param userName
     * @return default queue holding the resources left over by the sibling queues
     */
    private QueueDetails getDefaultQueueDetails(List<QueueDetails> orgQueues, YarnResourceInfo maxResources, String queueName, String userName) {
        // Starts from the parent's max and subtracts each sibling's max. Only max values count;
        // sibling minimums are ignored. Example: parent 10240 MB / 10 vcores, siblings 4096/4 and
        // 2048/2, default gets 4096 MB / 4 vcores.
        YarnResourceInfo resourceInfo = new YarnResourceInfo(maxResources.getMemory(), maxResources.getCpuCount());
        for (QueueDetails org : orgQueues) {
            resourceInfo.setMemory(resourceInfo.getMemory() - org.getMaxResources().getMemory());
            resourceInfo.setCpuCount(resourceInfo.getCpuCount() - org.getMaxResources().getCpuCount());
        }
        QueueDetails queueDetails = new QueueDetails();
        queueDetails.setMaxResources(resourceInfo);
        // Every default queue is guaranteed the same 1024 MB / 1 vcore minimum.
        queueDetails.setMinResources(new YarnResourceInfo(DEFAULT_QUEUE_MIN_MEMORY, DEFAULT_QUEUE_MIN_CPU));
        queueDetails.setQueueName(queueName);
        queueDetails.setUserName(userName);
        queueDetails.setChildQueues(Collections.emptyList());
        return queueDetails;
    }

    List<QuotaReservation> getAllOrgsOnCluster(Long clusterId) throws EBase {
        return quotaReservationDao.getAllOrgsOnClusterOfResourceType(ResourceType.YARN, clusterId);
    }

    /**
     * checks if the reservation is the org itself being created/modified, with no namespace or resource given
     *
     * @param orgName
     * @param namespaceName
     * @param resourceId
     * @param org
     * @return boolean
     */
    private boolean orgMatches(String orgName, Optional<String> namespaceName, Optional<Long> resourceId, QuotaReservation org) {
        // Matches only an org-level request: same org name, with neither namespace nor resource id
        // given.
        return org.getOrgName().equals(orgName) && (!namespaceName.isPresent())
                && (!resourceId.isPresent());
    }

    /**
     * creates a new queueDetails object from accountName and resource quota
     *
     * @param quotaToAdd
     * @param queueName
     * @param userName
     * @return queueDetails object
     */
    private QueueDetails getQueueDetailsFromQuota(YarnQuotaWebEntity quotaToAdd, String queueName, String userName) {
        QueueDetails queueDetails = new QueueDetails();
        queueDetails.setQueueName(queueName);
        queueDetails.setUserName(userName);
        // The quota must be a YarnQuotaWebEntity; any other type throws
        // ClassCastException.
        queueDetails.setMinResources(new YarnResourceInfo(quotaToAdd.getMinMemory(), quotaToAdd.getMinCpuCount()));
        queueDetails.setMaxResources(new YarnResourceInfo(quotaToAdd.getMaxMemory(), quotaToAdd.getMaxCpuCount()));
        queueDetails.setChildQueues(Collections.emptyList());
        return queueDetails;
    }

    /**
     * returns object of queueDetails for any org or namespace
     *
     * @param org
     * @return queueDetails of the org or namespace
     */
    private QueueDetails getQueueDetailsForOrgOrNamespace(QuotaReservation org) {
        String orgNameToAdd = org.getOrgName();
        String queueName;
        String userName;
        // An ORG reservation is named after the org. Any other account type is named
        // "org-namespace", e.g. org "a", namespace "b" gives "a-b". The user name always equals
        // the queue name.
        if (org.getAccountType() == AccountType.ORG) {
            queueName = orgNameToAdd;
            userName = orgNameToAdd;
        } else {
            queueName = orgNameToAdd + "-" + org.getNamespaceName();
            userName = queueName;
        }

        return getQueueDetailsFromQuota(org.getQuota(), queueName, userName);
    }

    /**
     * generates queue details of all the namespace queues under a particular org queue
     * @param clusterId cluster on which org lies
     * @param parentOrg parent org for the namespace
     * @param orgName name of the org being created
     * @param namespaceName namespace to be created (if present)
     * @param resourceId
     * @param yarnQuota
     * @return list of queueDetails of namespace
     * @throws EBase
     */
    private List<QueueDetails> getNamespaceQueues(Long clusterId, String parentOrg, String orgName, Optional<String> namespaceName,
            Optional<Long> resourceId, YarnQuotaWebEntity yarnQuota) throws EBase {

        // Reservations inside the org become namespace queues under the org queue.
        List<QuotaReservation> namespacesInOrg = reservationsInOrg(clusterId, parentOrg);
        List<QueueDetails> orgChildren = new ArrayList<>();
        boolean namespaceStored = false;
        for (QuotaReservation namespace : namespacesInOrg) {
            QueueDetails queueDetails;
            if (namespaceMatches(orgName, namespaceName, resourceId, namespace)) {
                namespaceStored = true;
                String queueName = namespace.getOrgName() + "-" + namespace.getNamespaceName();
                queueDetails = getQueueDetailsFromQuota(yarnQuota, queueName, queueName);
            } else {
                queueDetails = getQueueDetailsForOrgOrNamespace(namespace);
            }
            List<QueueDetails> resourceQueues = getResourceQueues(clusterId, namespace.getOrgName(), namespace.getNamespaceName(), orgName, namespaceName, resourceId, yarnQuota);
            // Named "org-namespace-default", e.g. "a-b-default".
            String defaultQueueName = namespace.getOrgName() + "-" + namespace.getNamespaceName() + "-" + DEFAULT;
            String defaultUserName = parentOrg;
            QueueDetails defaultQueueDetails =
                    getDefaultQueueDetails(resourceQueues, queueDetails.getMaxResources(), defaultQueueName, defaultUserName);
            // Appended after sizing, so it takes the namespace max minus the maxima of its
            // resource queues.
            resourceQueues.add(defaultQueueDetails);
            queueDetails.setChildQueues(resourceQueues);
            orgChildren.add(queueDetails);
        }
        // A namespace reservation being made is not stored yet, so its queue is added here.
        if (!namespaceStored && parentOrg.equals(orgName) && namespaceName.isPresent() && !resourceId.isPresent()) {
            String queueName = orgName + "-" + namespaceName.get();
            QueueDetails queueDetails = getQueueDetailsFromQuota(yarnQuota, queueName, queueName);
            queueDetails.setChildQueues(ImmutableList.of(getDefaultQueueDetails(Collections.emptyList(),
                    queueDetails.getMaxResources(), queueName + "-" + DEFAULT, orgName)));
            orgChildren.add(queueDetails);
        }
        return orgChildren;
    }

    List<QuotaReservation> reservationsInOrg(Long clusterId, String orgName) throws EBase {
        return quotaReservationDao.getAllNamespacesInsideOrgOnClusterOfResourceType(ResourceType.YARN, clusterId, orgName);
    }

    private boolean namespaceMatches(String orgName, Optional<String> namespaceName, Optional<Long> resourceId,
            QuotaReservation namespace) {
        // Matches only a namespace-level request: the org and namespace are equal and no resource
        // id is given.
        return namespace.getOrgName().equals(orgName) && namespaceName.isPresent()
                && namespace.getNamespaceName().equals(namespaceName.get()) && (!resourceId.isPresent());
    }

    /**
     * generates resource queues under namespace queue
     *
     * @param clusterId cluster on which org lies
     * @param parentOrgName parent org of the namespace, to which this resource is to be added
     * @param parentNamespaceName parent namespace of the resource, to which this resource is to be added
     * @param orgName name of the org being created/modified
     * @param namespaceName name of the namespace being created/modified
     * @param resourceId
     * @param yarnQuota
     * @return list of queueDetails of resource queues
     * @throws EBase
     */
    private List<QueueDetails> getResourceQueues(Long clusterId, String parentOrgName, String parentNamespaceName, String orgName,
            Optional<String> namespaceName, Optional<Long> resourceId, YarnQuotaWebEntity yarnQuota) throws EBase {
        List<Resource> resourceList = getAllResourcesInClusterByOrgAndNamespace(clusterId, parentOrgName, parentNamespaceName);
        List<QueueDetails> namespaceChildren = new ArrayList<>();
        for (Resource resource : resourceList) {
            QueueDetails queueDetails;
            if (resourceMatches(parentOrgName, parentNamespaceName, orgName, namespaceName, resourceId, resource)) {
                String queueName = resource.getOrgName() + "-" + resource.getNamespaceName() + "-" + resource.getId();
                queueDetails = getQueueDetailsFromQuota(yarnQuota, queueName, queueName);
            } else {
                queueDetails = getQueueDetailsForResource(resource);
            }
            // Resource queues are always leaves.
            queueDetails.setChildQueues(Collections.emptyList());
            namespaceChildren.add(queueDetails);
        }
        return namespaceChildren;
    }


    private List<Resource> getAllResourcesInClusterByOrgAndNamespace(Long clusterId, String orgName, String namespaceName) throws EBase {
        try {
            return resourceDao.getResourcesOfTypeByOrgAndNamespaceOnCluster(ResourceType.YARN, clusterId, orgName, namespaceName);
        } catch (ENotFound e) {
            // a namespace with no resources yet has no resource queues
            return new ArrayList<>();
        }
    }

    private boolean resourceMatches(String parentOrgName, String parentNamespaceName, String orgName, Optional<String> namespaceName,
            Optional<Long> resourceId, Resource resource) {
        // True only when the org, the namespace and the resource id are all given and all equal.
        return parentOrgName.equals(orgName) && namespaceName.isPresent()
                && parentNamespaceName.equals(namespaceName.get()) && resourceId.isPresent()
                && resource.getId().equals(resourceId.get());
    }

    /**
     * fetches queueDetails object from resource object
     *
     * @param resource sql based entity
     * @return queueDetails
     */

    private QueueDetails getQueueDetailsForResource(Resource resource) {
        // Leaf queue named "org-namespace-id", e.g. "a-b-42".
        String queueName =
                resource.getOrgName() + "-" + resource.getNamespaceName() + "-" + resource.getId();
        return getQueueDetailsFromQuota(resource.getQuota(), queueName, queueName);
    }


  @Override
  public YarnResourceUsage getUsage(Resource resource) throws EBase {
        // The RM names the resource's queue in full, under its org and namespace queues.
        String namespaceQueueName = resource.getOrgName() + "-" + resource.getNamespaceName();
        String queueName = "root." + resource.getOrgName() + "." + namespaceQueueName + "." + namespaceQueueName + "-"
                + resource.getId();
        return getYarnResourceUsage(resource.getCluster().getId(), queueName);
  }

    /**
     * Returns Yarn Resource Usage for a particular cluster Id and queueName
     *
     * @param clusterId
     * @param queueName
     * @return usage of the queue
     * @throws EFailure
     * @throws ENotFound
     */
    private YarnResourceUsage getYarnResourceUsage(Long clusterId, String queueName) throws EFailure, ENotFound {

        // Fetches the full scheduler state on every call and then picks one queue out of it.
        String getMetricsUrl = rmUrl.concat(SCHEDULER_URL);
        try {
            // A malformed URL and an I/O failure both surface as EFailure. A missing queue
            // surfaces as ENotFound.
            URI getMetricsUri = new URI(getMetricsUrl);
            String response = restConnector.hitGetURI(getMetricsUri, Optional.empty());
            log.debug("Response:  {}", response);
            FairSchedulerInfo fairSchedulerInfo = getFairSchedulerInfo(response);
            FairSchedulerQueueInfo queueInfo = getResourceQueueInfo(fairSchedulerInfo, queueName);
            return getYarnResourceUsage(clusterId, queueInfo);
        } catch (URISyntaxException e) {
            log.error("Exception while fetching yarn cluster scheduler metrics {}", e.getMessage());
            throw new EFailure(e);
        } catch (IOException e) {
            log.error("Exception while fetching queue usage information for queue : {}", queueName);
            throw new EFailure(e);
        }
    }

    @Override
    public YarnResourceUsage getReservationUsage(QuotaReservation quotaReservation) throws URISyntaxException, EBase {
        String queueName = getQueueName(quotaReservation);
        return getYarnResourceUsage(quotaReservation.getCluster().getId(), queueName);
    }

    /**
     * Reservation usage is read from the default queue at the reservation's level, named in full as
     * the RM names it: "root.a.a-default" for an org, "root.a.a-b.a-b-default" for a namespace.
     */
    private String getQueueName(QuotaReservation quotaReservation) {
        String defaultQueueName;
        String namespaceQueueName = quotaReservation.getOrgName() + "-" + quotaReservation.getNamespaceName();
        if (quotaReservation.getNamespaceName() != null)
            defaultQueueName = "root." + quotaReservation.getOrgName() + "." + namespaceQueueName + "." + namespaceQueueName + "-" + DEFAULT;
        else
            defaultQueueName = "root." + quotaReservation.getOrgName() + "." + quotaReservation.getOrgName() + "-" + DEFAULT;
        return defaultQueueName;
    }

    /**
     * Maps the json response to FairSchedulerInfo object and returns it.
     *
     * @param response
     * @return object of type FairSchedulerInfo
     * @throws IOException
     */
    private FairSchedulerInfo getFairSchedulerInfo(String response) throws IOException {
        // Expects a body shaped {"scheduler":{"schedulerInfo":{...}}}. JsonNode.get returns null
        // for a missing key, so a missing level throws NullPointerException here.
        JsonNode rootNode = CommonUtils.OBJECT_MAPPER.readValue(response, JsonNode.class);
        JsonNode schedulerNode = CommonUtils.OBJECT_MAPPER.readValue((rootNode.get("scheduler")).toString(), JsonNode.class);
        return CommonUtils.OBJECT_MAPPER.readValue((schedulerNode.get("schedulerInfo").toString()), FairSchedulerInfo.class);
    }

    /**
     * Filters resource queue object from fairSchedulerInfo object for a particular queueName
     *
     * @param fairSchedulerInfo
     * @param queueName
     * @return FairSchedulerQueue Info ,i.e. resource queue present in cluster
     * @throws ENotFound : if queue name is not found in the scheduler info
     */
    private FairSchedulerQueueInfo getResourceQueueInfo(FairSchedulerInfo fairSchedulerInfo, String queueName) throws ENotFound {
        // The name is the full one the RM reports, starting at root. Example: "root.a.a-b.a-b-1"
        // looks up org queue "root.a", then namespace queue "root.a.a-b", then the leaf itself.
        String[] queueNameParts = queueName.split("\\.");
        String parentQueueName = queueNameParts[0];
        Collection<FairSchedulerQueueInfo> childQueues = fairSchedulerInfo.getRootQueueInfo().getChildQueues();
        for (int i = 1; i < queueNameParts.length - 1; i++) {
            parentQueueName = parentQueueName + "." + queueNameParts[i];
            childQueues = getChildQueuesInfo(parentQueueName, childQueues);
        }
        return getOrgOrNamespaceQueue(childQueues, queueName);
    }

    /**
     * Prepares object of YarnResourceUsage for a particular fairSchedulerQueueInfo and clusterId
     *
     * @param clusterId
     * @param leafQueueInfo
     * @return YarnResourceUsage object
     */
    private YarnResourceUsage getYarnResourceUsage(Long clusterId, FairSchedulerQueueInfo leafQueueInfo) {
        YarnResourceUsage yarnResourceUsage = new YarnResourceUsage();
        yarnResourceUsage.setQueueName(leafQueueInfo.getQueueName());
        yarnResourceUsage.setClusterId(clusterId);
        // The total reported is the queue's own max, not the cluster capacity.
        ResourceInfo totalResources = leafQueueInfo.getMaxResources();
        ResourceInfo usedResources = leafQueueInfo.getUsedResources();
        long totalCpu = totalResources.getvCores();
        long usedCpu = usedResources.getvCores();
        long totalMemory = totalResources.getMemorySize();
        long usedMemory = usedResources.getMemorySize();
        yarnResourceUsage.setCpuUsed(usedCpu);
        yarnResourceUsage.setCpuTotal(totalCpu);
        yarnResourceUsage.setMemoryTotal(totalMemory);
        yarnResourceUsage.setMemoryUsed(usedMemory);
        return yarnResourceUsage;
    }

    private Collection<FairSchedulerQueueInfo> getChildQueuesInfo(String orgQueueName, Collection<FairSchedulerQueueInfo> rootChildQueues) throws ENotFound {
        FairSchedulerQueueInfo orgQueue = getOrgOrNamespaceQueue(rootChildQueues, orgQueueName);
        return orgQueue.getChildQueues();
    }

    /**
     * Returns the FairSchedulerQueueInfo object with the given queue name
     * @param queueInfos
     * @param queueName
     * @return FairSchedulerQueueInfo
     */
    private FairSchedulerQueueInfo getOrgOrNamespaceQueue(Collection<FairSchedulerQueueInfo> queueInfos, String queueName) throws ENotFound {
        // The first queue whose name is equal wins; no match at any level throws ENotFound.
        for (FairSchedulerQueueInfo queueInfo : queueInfos) {
            if (queueInfo.getQueueName().equals(queueName))
                return queueInfo;
        }
        throw new ENotFound("Invalid Resource :  queue name not found.");
    }

    @Override
    public void updateResourceQuota(Resource resource) throws EBase {
        // Optional.of throws NullPointerException if the resource has no namespace name, unlike
        // createResource.
        updateQueueConfigs(resource.getOrgName(), Optional.of(resource.getNamespaceName()), Optional.of(resource.getId()),
                resource.getQuota());
    }

    @Override
    public void reserveResourceQuota(QuotaReservation quotaReservation) throws EBase {
        // Reservations carry no resource id, so only the org or namespace queue can match the
        // supplied quota.
        updateQueueConfigs(quotaReservation.getOrgName(), Optional.ofNullable(quotaReservation.getNamespaceName()), Optional.empty(),
                quotaReservation.getQuota());
    }

    @Override
    public void updateReservedQuota(QuotaReservation quotaReservation) throws EBase {
        updateQueueConfigs(quotaReservation.getOrgName(), Optional.ofNullable(quotaReservation.getNamespaceName()), Optional.empty(), quotaReservation.getQuota());
    }


    private YarnQuotaWebEntity getDefaultQueueQuota(YarnResourceInfo resourceInfo) throws EFailure, EInvalid {
        CYarnClusterClient yarnClusterClient = new CYarnClusterClient(rmUrl);
        YarnClusterUsage yarnClusterUsage = yarnClusterClient.getClusterQuotaDetails();
        long maxMemory = yarnClusterUsage.getMemoryTotalMB() - resourceInfo.getMemory();
        long maxCpuCount = yarnClusterUsage.getCpuTotal() - resourceInfo.getCpuCount();
        YarnQuotaWebEntity defaultQueueQuota = new YarnQuotaWebEntity(DEFAULT_QUEUE_MIN_MEMORY, DEFAULT_QUEUE_MIN_CPU, maxMemory, maxCpuCount);
        if (maxMemory > 0 && maxCpuCount > 0)
            return defaultQueueQuota;
        log.error("Invalid configurations provided. Please contact FDP-Infra Admin.");
        throw new EInvalid("Invalid configurations provided. Please contact FDP-Infra Admin.");
    }

    List<Resource> getAllResourcesInCluster(Long clusterId) throws EBase {
        return resourceDao.getByResourceTypeOnCluster(ResourceType.YARN, clusterId);
    }

    /**
     * Leaves clusterId, rmUrl and ambariConnector unset.
     */
    public CYarnResourceClient() {}
}
