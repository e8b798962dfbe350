/*
 * Names the kinds of host resource: disk, CPU, memory and network. Jackson parses them through
 * fromValue, which may throw EInvalid, and writes each as its lowercase name such as "cpu".
 */
package com.flipkart.fdp.irm.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.flipkart.fdp.irm.exceptions.EInvalid;
import com.flipkart.fdp.irm.utils.CommonUtils;

public enum SystemResourceType {
    DISK,
    CPU,
    MEMORY,
    NETWORK;

    @JsonCreator
    public static SystemResourceType fromValue(String value) throws EInvalid {
        return CommonUtils.getEnumFromString(SystemResourceType.class, value);
    }

    @JsonValue
    public String toJson() {
        return name().toLowerCase();
    }
}
