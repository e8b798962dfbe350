/*
 * Names the two kinds of account, ORG and NAMESPACE. Jackson builds a constant through fromValue
 * and writes it back as the lowercase name, so NAMESPACE becomes "namespace".
 */
package com.flipkart.fdp.irm.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.flipkart.fdp.irm.exceptions.EInvalid;
import com.flipkart.fdp.irm.utils.CommonUtils;

public enum AccountType {
    ORG,
    NAMESPACE;

    @JsonCreator
    public static AccountType fromValue(String value) throws EInvalid {
        return CommonUtils.getEnumFromString(AccountType.class, value);
    }

    @JsonValue
    public String toJson() {
        return name().toLowerCase();
    }
}
