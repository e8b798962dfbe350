/*
 * Lists the resource kinds a quota can be set on and links each to the web entity class that
 * carries its quota, so callers can pick the class to bind from the type. Values enter from JSON
 * through fromValue and leave as lowercase names, e.g. YARN as "yarn".
 */
package com.flipkart.fdp.irm.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.flipkart.fdp.irm.exceptions.EInvalid;
import com.flipkart.fdp.irm.utils.CommonUtils;
import com.flipkart.fdp.irm.webentities.HdfsQuotaWebEntity;
import com.flipkart.fdp.irm.webentities.KafkaQuotaWebEntity;
import com.flipkart.fdp.irm.webentities.QuotaWebEntity;
import com.flipkart.fdp.irm.webentities.YarnQuotaWebEntity;

public enum ResourceType {
    HDFS(HdfsQuotaWebEntity.class),
    YARN(YarnQuotaWebEntity.class),
    KAFKA(KafkaQuotaWebEntity.class),
    /**
     * GCS has no quota entity class, so getQuotaEntityClass returns null for it and callers must
     * handle that case.
     */
    GCS(null);

    private final Class<? extends QuotaWebEntity> quotaEntityClass;

    ResourceType(Class<? extends QuotaWebEntity> quotaEntityClass) {
        this.quotaEntityClass = quotaEntityClass;
    }

    @JsonCreator
    public static ResourceType fromValue(String value) throws EInvalid {
        return CommonUtils.getEnumFromString(ResourceType.class, value);
    }

    public Class<? extends QuotaWebEntity> getQuotaEntityClass() {
        return quotaEntityClass;
    }

    @JsonValue
    public String toJson() {
        return name().toLowerCase();
    }

}
