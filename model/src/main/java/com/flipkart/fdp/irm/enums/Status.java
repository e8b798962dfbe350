/*
 * Marks something as UP or DOWN. Jackson reads the value through fromValue, which may throw
 * EInvalid, and writes it back in lowercase as "up" or "down".
 */
package com.flipkart.fdp.irm.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.flipkart.fdp.irm.exceptions.EInvalid;
import com.flipkart.fdp.irm.utils.CommonUtils;

public enum Status {
    UP,
    DOWN;

    @JsonCreator
    public static Status fromValue(String value) throws EInvalid {
        return CommonUtils.getEnumFromString(Status.class, value);
    }

    @JsonValue
    public String toJson() {
        return name().toLowerCase();
    }
}
