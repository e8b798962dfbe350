/*
 * Immutable disk-space profile that Jackson builds through the annotated constructor, since only
 * getters are generated; equality and string form also include the inherited fields of
 * ResourceProfileWebEntity.
 */
package com.flipkart.fdp.irm.webentities;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.flipkart.fdp.irm.enums.SpaceUnit;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.validation.constraints.NotNull;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@Getter
@ToString(callSuper = true)
@ApiModel(description = "Object Representation of HDFS Profile.Its immutable.",
        parent = ResourceProfileWebEntity.class)
public class HdfsProfileWebEntity extends ResourceProfileWebEntity {
    /**
     * Sets the inherited description directly, so that field must stay visible to this subclass;
     * because diskSpace is primitive, Jackson by default passes 0 when the JSON omits it.
     */
    @JsonCreator
    public HdfsProfileWebEntity(@JsonProperty("description") String description, @JsonProperty("diskSpace") long diskSpace,
                                @JsonProperty("spaceUnit") SpaceUnit spaceUnit) {
        this.description = description;
        this.diskSpace = diskSpace;
        this.spaceUnit = spaceUnit;
    }

    @JsonProperty
    @ApiModelProperty(value = "Promised disk space for profile.",
            required = true)
    private long diskSpace;

    /**
     * Only the NotNull check guards the unit, and only when a validator runs, because the
     * constructor also accepts null.
     */
    @JsonProperty
    @Enumerated(EnumType.STRING)
    @NotNull
    @ApiModelProperty(value = "Unit of disk space.",
            required = true,
            allowableValues = "KB,MB,GB,TB,PB")
    private SpaceUnit spaceUnit;
}
