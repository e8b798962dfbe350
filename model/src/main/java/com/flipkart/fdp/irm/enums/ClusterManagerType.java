/*
 * Lists the cluster manager kinds and ties each one to the details class that describes it.
 * Jackson reads constants through fromValue and writes them through toString as lowercase names.
 */
package com.flipkart.fdp.irm.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.flipkart.fdp.irm.clusterManagers.AmbariClusterDetails;
import com.flipkart.fdp.irm.clusterManagers.ClusterManagerDetails;
import com.flipkart.fdp.irm.exceptions.EInvalid;
import com.flipkart.fdp.irm.utils.CommonUtils;

public enum ClusterManagerType {
    AMBARI(AmbariClusterDetails.class),
    /**
     * NULL carries no details class, so getClusterManagerDetailsClass returns null for it and
     * callers must check before using the class.
     */
    NULL(null);

    private final Class<? extends ClusterManagerDetails> clusterManagerDetailsClass;

    ClusterManagerType(Class<? extends ClusterManagerDetails> clusterManagerDetailsClass) {
        this.clusterManagerDetailsClass = clusterManagerDetailsClass;
    }

    @JsonCreator
    public static ClusterManagerType fromValue(String value) throws EInvalid {
        return CommonUtils.getEnumFromString(ClusterManagerType.class, value);
    }

    public Class<? extends ClusterManagerDetails> getClusterManagerDetailsClass() {
        return clusterManagerDetailsClass;
    }

    /**
     * Because toString is overridden, string concatenation and logging also print the lowercase
     * form, e.g. "ambari", while name() stays "AMBARI".
     */
    @JsonValue
    public String toString() {
        return name().toLowerCase();
    }
}
