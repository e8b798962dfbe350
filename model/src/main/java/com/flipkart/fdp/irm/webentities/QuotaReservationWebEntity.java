/*
 * Describes a quota reserved for an org or namespace on one cluster for one resource type. Jackson
 * builds it from the resource type, cluster id and quota. Account type, org name and namespace
 * name can be changed later through the three setters; the other fields have getters only. The
 * nested quota is read as the concrete quota subtype chosen by its "type" property.
 */
package com.flipkart.fdp.irm.webentities;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.flipkart.fdp.irm.enums.AccountType;
import com.flipkart.fdp.irm.enums.ResourceType;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import javax.persistence.EnumType;
import javax.persistence.Enumerated;

/**
 * With callSuper false, fields inherited from BaseWebEntity play no part in equals and hashCode,
 * so two reservations that differ only there compare equal.
 */
@ApiModel(description = "Object representation of reserved quota.")
@EqualsAndHashCode(callSuper = false)
@ToString
public class QuotaReservationWebEntity extends BaseWebEntity {
  @JsonProperty
  @Enumerated(EnumType.STRING)
  @ApiModelProperty(value = "Type of resource eg.HDFS", required = true, allowableValues = "HDFS,KAFKA,YARN")
  @Getter
  private ResourceType resourceType;

  @JsonProperty
  @Enumerated(EnumType.STRING)
  @ApiModelProperty(value = "Account type eg. Org or Namespace.", required = true, allowableValues = "ORG,NAMESPACE")
  @Getter
  private AccountType accountType;

  @JsonProperty
  @ApiModelProperty(value = "Unique name of cluster.", required = true)
  @Getter
  private Long clusterId;

  @JsonProperty
  @ApiModelProperty(value = "Unique identifier of Resource Quota", required = true)
  @Getter
  private QuotaWebEntity quota;

  @JsonProperty
  @ApiModelProperty(value = "Unique name of a org for which this quota has been reserved.", required = true)
  @Getter
  private String orgName;

  @JsonProperty
  @ApiModelProperty(value = "Unique name of a namespace for which this quota has been reserved.")
  @Getter
  private String namespaceName;

  /**
   * Sets everything except namespaceName, which stays null until setNamespaceName is called.
   */
  public QuotaReservationWebEntity(ResourceType resourceType, AccountType accountType, Long clusterId, QuotaWebEntity quota, String orgName) {
    this.resourceType = resourceType;
    this.accountType = accountType;
    this.clusterId = clusterId;
    this.quota = quota;
    this.orgName = orgName;
  }

  /**
   * Deserialization goes through this constructor. Account type, org name and namespace name start
   * null and are filled afterwards from any matching JSON properties.
   */
  @JsonCreator
  public QuotaReservationWebEntity(@JsonProperty("resourceType") ResourceType resourceType, @JsonProperty("clusterId")
  Long clusterId, @JsonProperty("quota") QuotaWebEntity quota) {
    this.resourceType = resourceType;
    this.clusterId = clusterId;
    this.quota = quota;
  }

  public void setAccountType(AccountType accountType) {
    this.accountType = accountType;
  }

  public void setOrgName(String orgName) {
    this.orgName = orgName;
  }

  public void setNamespaceName(String namespaceName) {
    this.namespaceName = namespaceName;
  }
}
