/*
 * Request and answer body for a region, carrying only its description. Jackson builds it through
 * the @JsonCreator constructor, and @NotNull makes validation reject a body without a description.
 */
package com.flipkart.fdp.irm.webentities;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
@ApiModel(description = "Region object, it hold information of a region.")
public class RegionWebEntity extends BaseWebEntity {

    @JsonProperty
    @NotNull
    @ApiModelProperty(value = "Description about region.", required = true)
    private String description;

    /**
     * The only way to set description, as the class has no setter.
     */
    @JsonCreator
    public RegionWebEntity(@JsonProperty("description") String description) {
        this.description = description;
    }
}
