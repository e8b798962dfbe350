/*
 * Abstract base listed to Swagger with HdfsProfileWebEntity and YarnProfileWebEntity as its
 * subtypes. Its equals and hashCode compare description only, leaving out BaseWebEntity's fields.
 */
package com.flipkart.fdp.irm.webentities;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Base of the resource profiles; subclasses set the description in their creator constructors.
 */
@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
@ApiModel(description = "Object representation of a resource profile.",
        subTypes = {HdfsProfileWebEntity.class, YarnProfileWebEntity.class})
public abstract class ResourceProfileWebEntity extends BaseWebEntity {

    // protected, so subclass constructors can assign it directly.
    @JsonProperty
    @ApiModelProperty(value = "Description of a profile.", required = true)
    protected String description;
}
