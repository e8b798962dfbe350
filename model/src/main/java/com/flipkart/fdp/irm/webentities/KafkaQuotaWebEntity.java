/*
 * Immutable Kafka quota of disk bytes, partition count and request rate, which Jackson creates
 * through the annotated constructor; equality and string form include QuotaWebEntity's fields.
 */
package com.flipkart.fdp.irm.webentities;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@ApiModel(description = "Object representing the kafka quota", value = "KafkaQuotaWebEntity", parent = QuotaWebEntity
    .class)
@Getter
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class KafkaQuotaWebEntity extends QuotaWebEntity {

    /**
     * No bound is checked here or by annotation, so zero or negative values pass through; by
     * default Jackson gives 0 for any of the three properties missing from the JSON.
     */
    @JsonCreator
    public KafkaQuotaWebEntity(@JsonProperty("diskSpace") long diskSpace, @JsonProperty("partitionsCount") long
        partitionsCount, @JsonProperty("requestsCount") long requestsCount) {
        this.diskSpace = diskSpace;
        this.partitionsCount = partitionsCount;
        this.requestsCount = requestsCount;
    }

    @JsonProperty
    @ApiModelProperty(value = "Amount of space in bytes allocated/reserved")
    private long diskSpace;

    @JsonProperty
    @ApiModelProperty(value = "Number of partitions allocated/reserved")
    private long partitionsCount;

    @JsonProperty
    @ApiModelProperty(value = "Reserved/Allocated throughput i.e requests per second")
    private long requestsCount;
}
