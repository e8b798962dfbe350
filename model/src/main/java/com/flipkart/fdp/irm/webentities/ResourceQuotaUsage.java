/*
 * Pairs a resource type with a usage object of any type E. Nothing links E to the resource type.
 */
package com.flipkart.fdp.irm.webentities;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.flipkart.fdp.irm.enums.ResourceType;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import javax.validation.constraints.NotNull;

@ApiModel(description = "Object representation of resource quota usage.")
@Data
public class ResourceQuotaUsage<E> {
  @JsonProperty
  @NotNull
  @ApiModelProperty(value = "Type of resource.")
  private ResourceType resourceType;

  @JsonProperty
  @ApiModelProperty(value = "Object representing the quota usage")
  private E usage;
}
