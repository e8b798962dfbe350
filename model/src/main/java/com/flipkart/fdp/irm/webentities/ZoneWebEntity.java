/*
 * Body for creating or showing a zone: its name, description, status and the id of its region. All
 * four are set once, through the @JsonCreator constructor, and can only be read afterwards.
 */
package com.flipkart.fdp.irm.webentities;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.flipkart.fdp.irm.enums.Status;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
@ApiModel(description = "Zone object, it hold information of a zone.")
public class ZoneWebEntity extends BaseWebEntity {

    @JsonProperty
    @NotNull
    @ApiModelProperty(value = "Description about zone.", required = true)
    private String description;

    @JsonProperty
    @ApiModelProperty(value = "status of zone eg. UP or DOWN.", required = true, allowableValues = "UP,DOWN")
    private Status status;

    @JsonProperty
    @NotNull
    @ApiModelProperty(value = "Name of a zone.", required = true)
    private String name;

    /**
     * Only the region's id travels in the body, while the stored Zone links to a whole Region
     * entity.
     */
    @JsonProperty
    @NotNull
    @ApiModelProperty(value = "Unique id of the region of this zone.", required = true)
    private Long regionId;

    @JsonCreator
    public ZoneWebEntity(@JsonProperty("description") String description, @JsonProperty("status") Status status,
                         @JsonProperty("name") String name, @JsonProperty("regionId") Long regionId) {
        this.description = description;
        this.status = status;
        this.name = name;
        this.regionId = regionId;
    }
}
