/*
 * Names the memory units MB and GB. Jackson reads a unit via fromValue, which defers to
 * CommonUtils and may throw EInvalid, and writes it as the lowercase name such as "gb".
 */
package com.flipkart.fdp.irm.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.flipkart.fdp.irm.exceptions.EInvalid;
import com.flipkart.fdp.irm.utils.CommonUtils;

public enum MemoryUnit {
    MB,
    GB;

    @JsonCreator
    public static MemoryUnit fromValue(String value) throws EInvalid {
        return CommonUtils.getEnumFromString(MemoryUnit.class, value);
    }

    @JsonValue
    public String toJson() {
        return name().toLowerCase();
    }
}
