/*
 * Holds one cluster's usage figures together with the cluster's numeric id and type, where the
 * caller picks the payload type E; Lombok supplies accessors, equality and string form.
 */
package com.flipkart.fdp.irm.webentities;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.flipkart.fdp.irm.enums.ClusterType;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
@ApiModel(description = "Object representation of cluster quota usage.")
public class ClusterQuotaUsage<E> {

    /**
     * The id and type must be non-null whenever Bean Validation runs.
     */
    @JsonProperty
    @NotNull
    @ApiModelProperty(value = "Name of a cluster")
    private Long clusterId;

    @JsonProperty
    @NotNull
    @ApiModelProperty(value = "Type of cluster.")
    private ClusterType clusterType;

    @JsonProperty
    @ApiModelProperty(value = "Object representing the cluster quota usage")
    private E usage;
}
