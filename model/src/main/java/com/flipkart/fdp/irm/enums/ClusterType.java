/*
 * Enumerates the supported cluster kinds and pairs each with its endpoints class and, where one
 * exists, its configurations class. Jackson turns incoming strings into constants via fromValue
 * and writes them through toString. Callers can then look up which classes to bind for a given
 * cluster type.
 */
package com.flipkart.fdp.irm.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.flipkart.fdp.irm.clusterConfigs.ClusterConfigurations;
import com.flipkart.fdp.irm.clusterConfigs.HadoopConfigurations;
import com.flipkart.fdp.irm.endpoints.ClusterEndpoints;
import com.flipkart.fdp.irm.endpoints.DataprocClusterEndpoints;
import com.flipkart.fdp.irm.endpoints.ElasticsearchClusterEndpoints;
import com.flipkart.fdp.irm.endpoints.HadoopClusterEndpoints;
import com.flipkart.fdp.irm.endpoints.KafkaClusterEndpoints;
import com.flipkart.fdp.irm.exceptions.EInvalid;
import com.flipkart.fdp.irm.utils.CommonUtils;

public enum ClusterType {
    HADOOP(HadoopClusterEndpoints.class, HadoopConfigurations.class),
    /**
     * Only HADOOP has a configurations class; KAFKA, ELASTICSEARCH and DATAPROC pass null, so
     * getClusterConfigsClass returns null for them.
     */
    KAFKA(KafkaClusterEndpoints.class, null),
    ELASTICSEARCH(ElasticsearchClusterEndpoints.class, null),
    DATAPROC(DataprocClusterEndpoints.class, null);

    private final Class<? extends ClusterEndpoints> endPointClass;
    private final Class<? extends ClusterConfigurations> clusterConfigsClass;

    ClusterType(Class<? extends ClusterEndpoints> endPointClass, Class<? extends ClusterConfigurations> clusterConfigsClass) {
        this.endPointClass = endPointClass;
        this.clusterConfigsClass = clusterConfigsClass;
    }

    /**
     * Parsing is left to CommonUtils.getEnumFromString, which declares EInvalid for input it
     * cannot map.
     */
    @JsonCreator
    public static ClusterType fromValue(String value) throws EInvalid {
        return CommonUtils.getEnumFromString(ClusterType.class, value);
    }

    public Class<? extends ClusterEndpoints> getEndpointsClass() {
        return endPointClass;
    }

    public Class<? extends ClusterConfigurations> getClusterConfigsClass() {
        return clusterConfigsClass;
    }

    /**
     * Serializes as the lowercase name, e.g. DATAPROC becomes "dataproc"; since toString is
     * overridden, string concatenation prints the same text.
     */
    @JsonValue
    public String toString() {
        return name().toLowerCase();
    }
}
