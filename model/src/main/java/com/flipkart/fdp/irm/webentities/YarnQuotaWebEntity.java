/*
 * Immutable YARN quota holding minimum and maximum memory and CPU limits; Jackson creates it
 * through the four-argument constructor and only getters are generated.
 */
package com.flipkart.fdp.irm.webentities;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false, of = {"minMemory", "minCpuCount","maxMemory","maxCpuCount"})
@ApiModel(description = "Object representing the yarn quota", value = "YarnQuotaWebEntity", parent = QuotaWebEntity.class)
public class YarnQuotaWebEntity extends QuotaWebEntity {

	@ApiModelProperty("Minimum Memory reserved/allocated in bytes in a quota.")
	@JsonProperty
	private long minMemory;
	
	@ApiModelProperty("Minimum Number of cpu's allocated/reserved in a quota.")
	@JsonProperty
	private long minCpuCount;
	
	@ApiModelProperty("Maximum Memory reserved/allocated in bytes in a quota., maximum-minimum will be shared if unused")
	@JsonProperty
	private long maxMemory;
 
	@ApiModelProperty("Maximum Number of cpu's allocated/reserved in a quota. maximum-minimum will be shared if unused")
	@JsonProperty
	private long maxCpuCount;

	// Values are stored as given without comparing min and max; per the field docs, minMemory 4 GB
	// and maxMemory 6 GB leaves 2 GB shareable when unused.
	@JsonCreator
	public YarnQuotaWebEntity(@JsonProperty("minMemory") long minMemory,@JsonProperty("minCpuCount") long minCpuCount,
			 @JsonProperty("maxMemory") long maxMemory,@JsonProperty("maxCpuCount") long maxCpuCount) {
		this.minMemory = minMemory;
		this.minCpuCount = minCpuCount;
		this.maxMemory = maxMemory;
		this.maxCpuCount = maxCpuCount;
	}
}
