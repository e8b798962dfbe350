/*
 * Immutable disk quota in bytes that Jackson reads through its single-argument constructor; its
 * lower bound is enforced only by Bean Validation.
 */
package com.flipkart.fdp.irm.webentities;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.Min;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@ApiModel(description = "Object representing the hdfs quota", value = "HdfsQuotaWebEntity", parent = QuotaWebEntity.class)

public class HdfsQuotaWebEntity extends QuotaWebEntity {

    @JsonCreator
    public HdfsQuotaWebEntity(@JsonProperty("diskSpace") long diskSpace) {
        this.diskSpace = diskSpace;
    }

    /**
     * The constructor does not check this bound: a quota of 1000 is accepted at creation but fails
     * validation, while 2097152 passes.
     */
    @Min(1048576)
    @JsonProperty
    @ApiModelProperty(value = "Amount of space in bytes allocated/reserved")
    private long diskSpace;
}
