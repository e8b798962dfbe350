/*
 * Holds relative REST path templates grouped by entity: resource types, quotas, regions, zones,
 * quota usage, cluster quota details, resources, clusters and quota reservations. Each %s is
 * filled positionally by String.format, and the result is appended to a base URL, as
 * QuotaReservationBase does. A template with n placeholders needs n arguments in the order the
 * placeholders appear.
 */
package com.flipkart.fdp.irm.clients;

public class IrmApiConstants {
  public static final String LIST_RESOURCE_TYPES = "/resourceType";
  public static final String LIST_RESOURCE_TYPES_IN_CLUSTER_TYPE = "/resourceType/clusterType/%s";
  public static final String GET_OR_CREATE_QUOTA = "/quota/%s";
  /**
   * Two placeholders, both filled in path order; the first is the segment right after /quota and
   * the second is the final segment.
   */
  public static final String GET_OR_UPDATE_QUOTA_DETAILS = "/quota/%s/%s";
  public static final String GET_OR_CREATE_REGION = "/region";
  public static final String GET_OR_UPDATE_REGION_DETAILS = "/region/%s";
  public static final String GET_OR_CREATE_ZONE = "/zone";
  public static final String GET_ZONES_IN_REGION = "/zone/region/%s";
  public static final String GET_OR_UPDATE_ZONE_DETAILS = "/zone/%s";
  public static final String GET_QUOTA_USAGE_BY_RESOURCE_NAME = "/quota/usage/resource/%s";
  public static final String GET_QUOTA_USAGE_BY_RESOURCETYPE = "/quota/usage/resourceType/%s";
  public static final String GET_QUOTA_USAGE_BY_ORG = "/quota/usage/org/%s";
  /**
   * Placeholders fill in order, e.g. String.format(GET_QUOTA_USAGE_BY_ORG_AND_NAMESPACE, "o1",
   * "ns1") gives /quota/usage/org/o1/namespace/ns1.
   */
  public static final String GET_QUOTA_USAGE_BY_ORG_AND_NAMESPACE = "/quota/usage/org/%s/namespace/%s";
  public static final String GET_QUOTA_USAGE_BY_ORG_AND_RESOURCETYPE = "/quota/usage/org/%s/resourceType/%s";
  public static final String GET_CLUSTER_QUOTA_DETAILS_BY_CLUSTER_TYPE = "/quota_details/cluster/%s/clusterType/%s";
  /**
   * Takes three arguments in path order: cluster, then cluster type, then resource type.
   */
  public static final String GET_CLUSTER_QUOTA_DETAILS_ON_CLUSTER_BY_RESOURCE_TYPE = "/quota_details/cluster/%s/clusterType/%s/resourceType/%s";
  public static final String GET_OR_CREATE_RESOURCE = "/resource";
  public static final String GET_OR_UPDATE_RESOURCE = "/resource/%s";
  public static final String GET_RESOURCE_ENDPOINTS = "/resource/endpoints/%s";
  public static final String GET_RESOURCES_BY_ORG = "/resource/org/%s";
  public static final String GET_RESOURCES_BY_ORG_AND_NAMESPACE = "/resource/org/%s/namespace/%s";
  public static final String GET_RESOURCES_BY_RESOURCE_TYPE = "/resource/resourceType/%s";
  public static final String GET_RESOURCES_BY_RESOURCE_TYPE_ON_CLUSTER = "/resource/resourceType/%s/cluster/%s";
  public static final String UPDATE_RESOURCE_QUOTA = "/resource/%s/resourceQuota/%s";
  public static final String GET_OR_CREATE_CLUSTER = "/cluster";
  public static final String GET_OR_UPDATE_CLUSTER_DETAILS = "/cluster/%s";
  public static final String GET_CLUSTERS_OF_TYPE = "/cluster/clusterType/%s";
  public static final String GET_CLUSTERS_OF_RESOURCE_TYPE = "/cluster/resourceType/%s";
  public static final String GET_CLUSTERS_IN_ZONE = "/cluster/zone/%s";
  public static final String UPDATE_CLUSTER_AMBARI_DETAILS = "/cluster/%s/clusterManagerDetails";
  public static final String UPDATE_CLUSTER_ENDPOINTS_DETAILS = "/cluster/%s/endpoints";
  /**
   * Same string as GET_QUOTA_RESERVATIONS_BY_RESOURCE_TYPE, so creating and listing reservations
   * of a type share one path; QuotaReservationBase posts to this one with the entity's resource
   * type.
   */
  public static final String GET_OR_CREATE_QUOTA_RESERVATIONS = "/quota/reservation/resourceType/%s";
  public static final String GET_OR_UPDATE_QUOTA_RESERVATIONS_DETAILS = "/quota/reservation/resourceType/%s/%s";
  public static final String GET_QUOTA_RESERVATIONS_ON_CLUSTER_BY_RESOURCE_TYPE = "/quota/reservation/resourceType/%s/cluster/%s";
  /**
   * In every reservation template the resource type comes first, so it is the first format
   * argument here, followed by org and then namespace.
   */
  public static final String GET_QUOTA_RESERVATIONS_BY_ORG_AND_NAMESPACE = "/quota/reservation/resourceType/%s/org/%s/namespace/%s";
  public static final String GET_QUOTA_RESERVATIONS_BY_ORG_AND_RESOURCE_TYPE = "/quota/reservation/resourceType/%s/org/%s";
  public static final String GET_QUOTA_RESERVATIONS_BY_RESOURCE_TYPE = "/quota/reservation/resourceType/%s";
  public static final String GET_QUOTA_RESERVATIONS_BY_ORG_CLUSTER_RESOURCE_TYPE = "/quota/reservation/resourceType/%s/cluster/%s/org/%s";
  /**
   * Four arguments in path order: resource type, cluster, org, namespace; swapping org and cluster
   * would still format without error but address a different path.
   */
  public static final String GET_QUOTA_RESERVATIONS_BY_NAMESPACE_CLUSTER_RESOURCE_TYPE = "/quota/reservation/resourceType/%s/cluster/%s/org/%s/namespace/%s";
}
