/*
 * Carries cluster data across the web API. Jackson builds instances through the annotated
 * constructor, and Lombok generates the getters, toString, equals and hashCode. There are no
 * setters, so fields are set only at construction. Because callSuper is false, equals and hashCode
 * ignore BaseWebEntity state and compare only these five fields.
 */
package com.flipkart.fdp.irm.webentities;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.flipkart.fdp.irm.enums.ClusterManagerType;
import com.flipkart.fdp.irm.enums.ClusterType;
import com.flipkart.fdp.irm.enums.Status;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.validation.constraints.NotNull;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Cluster Web entity class.
 *
 */
@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
@ApiModel(description = "Cluster object, it hold information of a cluster.")
public class ClusterWebEntity extends BaseWebEntity {

    /**
     * Jackson builds instances through this constructor because the class has no setters.
     */
    @JsonCreator
    public ClusterWebEntity(@JsonProperty("description") String description, @JsonProperty("clusterType") ClusterType
        clusterType, @JsonProperty("status") Status status, @JsonProperty("clusterManagerType") ClusterManagerType
        clusterManagerType, @JsonProperty("zoneId") Long zoneId) {
        // Arguments are stored as given with no checks; @NotNull constraints apply only when a
        // bean validator runs on the instance.
        this.description = description;
        this.clusterType = clusterType;
        this.status = status;
        this.clusterManagerType = clusterManagerType;
        this.zoneId = zoneId;
    }

    @JsonProperty
    @NotNull
    @ApiModelProperty(value = "Description about cluster.", required = true)
    private String description;

    /**
     * EnumType.STRING stores the constant name, so renaming a ClusterType constant changes stored
     * values. allowableValues only documents the API and is not enforced.
     */
    @JsonProperty
    @Enumerated(EnumType.STRING)
    @ApiModelProperty(value = "Type of cluster.", required = true, allowableValues = "HADOOP,KAFKA,ZOOKEEPER,VERTICA")
    private ClusterType clusterType;

    @JsonProperty
    @Enumerated(EnumType.STRING)
    @ApiModelProperty(value = "status of cluster eg. UP or DOWN.", required = true, allowableValues =
        "UP,DOWN")
    private Status status;

    /**
     * Stored by constant name like clusterType; a missing JSON field leaves this null.
     */
    @JsonProperty
    @Enumerated(EnumType.STRING)
    @ApiModelProperty(value = "Type of cluster Manager.", required = true, allowableValues =
        "AMBARI,NULL")
    private ClusterManagerType clusterManagerType;

    @JsonProperty
    @NotNull
    @ApiModelProperty(value = "Unique name of zone")
    private Long zoneId;

}
