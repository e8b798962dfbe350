/*
 * Tells whether a quota belongs to an org or to a resource. Jackson parses it through fromValue,
 * which may throw EInvalid, and writes it as lowercase "org" or "resource".
 */
package com.flipkart.fdp.irm.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.flipkart.fdp.irm.exceptions.EInvalid;
import com.flipkart.fdp.irm.utils.CommonUtils;

public enum QuotaType {
    ORG,
    RESOURCE;

    @JsonCreator
    public static QuotaType fromValue(String value) throws EInvalid {
        return CommonUtils.getEnumFromString(QuotaType.class, value);
    }

    @JsonValue
    public String toJson() {
        return name().toLowerCase();
    }

}
