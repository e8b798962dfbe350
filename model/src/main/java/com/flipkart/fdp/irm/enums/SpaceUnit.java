/*
 * Names storage size units from KB up to PB in ascending order, so ordinal() and compareTo follow
 * size. Jackson reads a unit via fromValue and writes it as its lowercase name, e.g. "tb".
 */
package com.flipkart.fdp.irm.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.flipkart.fdp.irm.exceptions.EInvalid;
import com.flipkart.fdp.irm.utils.CommonUtils;

import java.util.Arrays;
import java.util.List;

public enum SpaceUnit {
    KB,
    MB,
    GB,
    TB,
    PB;

    public static List<String> names() {
        return Arrays.asList(Arrays.toString(values()));
    }

    @JsonCreator
    public static SpaceUnit fromValue(String value) throws EInvalid {
        return CommonUtils.getEnumFromString(SpaceUnit.class, value);
    }

    @JsonValue
    public String toJson() {
        return name().toLowerCase();
    }
}
