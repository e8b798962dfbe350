/*
 * Carries the details needed to register an Ambari-managed cluster: its name, tag, login and base
 * URL. Jackson builds the object through the annotated constructor, and Lombok adds getters,
 * toString and equality over all five fields. The validation annotations are checked only when a
 * Bean Validation validator runs on the object; the constructor itself checks nothing.
 */
package com.flipkart.fdp.irm.webentities;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
@ApiModel(description = "Ambari Cluster Details object, it hold information of a cluster.")
public class AmbariClusterDetailsWebEntity {

    @JsonProperty
    @NotNull
    @Pattern(regexp = "^[a-zA-Z][a-zA-Z0-9]*$", message = "Invalid name, you can only use alphabets with the combination of numbers.")
    @ApiModelProperty(value = "Name of a cluster, it should be unique.", required = true)
    private String clusterName;

    @JsonProperty
    @NotNull
    @ApiModelProperty(value = "Tag associated with ambari cluster", required = true)
    private String tag;

    @JsonProperty
    @NotNull
    @ApiModelProperty(value = "Ambari User name", required = true)
    private String ambariUser;

    @JsonProperty
    @NotNull
    @ApiModelProperty(value = "Ambari User password", required = true)
    private String ambariPasswd;

    @JsonProperty
    @NotNull
    @ApiModelProperty(value = "Ambari cluster base url", required = true)
    private String baseUrl;

    @JsonCreator
    public AmbariClusterDetailsWebEntity(@JsonProperty("clusterId") String clusterId, @JsonProperty("baseUrl") String baseUrl, @JsonProperty("ambariUser") String ambariUser, @JsonProperty("ambariPasswd") String ambariPasswd, @JsonProperty("tag") String tag) {
        // The name is read from the JSON key clusterId, not clusterName, and is stored in
        // clusterName.
        this.clusterName = clusterId;
        this.baseUrl = baseUrl;
        this.ambariUser = ambariUser;
        this.ambariPasswd = ambariPasswd;
        this.tag = tag;
    }
}
