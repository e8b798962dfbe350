/*
 * Keeps an immutable table from cluster kind to the resource kinds it carries, and answers the
 * reverse question by scanning that table. For example, getClusterType(YARN) walks the entries,
 * finds YARN in the HADOOP list and returns HADOOP.
 */
package com.flipkart.fdp.irm.core;

import com.flipkart.fdp.irm.enums.ClusterType;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Map;

/**
 * Fixed mapping from each cluster type to the list of resource types it hosts. Lookups by resource
 * type find the list that holds it.
 */
public class ClusterToResourceMap {
    private static final List<ResourceType> HADOOP_RESOURCES = ImmutableList.of(ResourceType.HDFS, ResourceType.YARN);
    private static final List<ResourceType> KAFKA_RESOURCES = ImmutableList.of(ResourceType.KAFKA);
    private static final List<ResourceType> DATAPROC_RESOURCES = ImmutableList.of(ResourceType.GCS);

    /**
     * ImmutableBiMap rejects duplicate values as well as duplicate keys, so giving two cluster
     * types equal resource lists would fail class initialization.
     */
    public static final BiMap<ClusterType, List<ResourceType>> CLUSTER_TO_RESOURCE = ImmutableBiMap.of(
                                                                                        ClusterType.HADOOP, HADOOP_RESOURCES,
                                                                                        ClusterType.KAFKA, KAFKA_RESOURCES,
                                                                                        ClusterType.DATAPROC, DATAPROC_RESOURCES);

    private ClusterToResourceMap() {

    }

    public static ClusterType getClusterType(ResourceType resourceType) {
        // Entries are scanned in the order declared above, so if a resource type sat in two lists
        // the first cluster would win; a type found in no list yields null.
        return CLUSTER_TO_RESOURCE.entrySet().stream().filter(entry -> entry.getValue().contains(resourceType))
                .map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
