/*
 * Immutable YARN resource profile: Jackson builds it only through the annotated constructor, which
 * fills the inherited description and the three resource fields, and only getters are generated,
 * so values cannot change after creation.
 */
package com.flipkart.fdp.irm.webentities;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.flipkart.fdp.irm.enums.MemoryUnit;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.validation.constraints.NotNull;

@Getter
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper=true, of = {"cpuCount", "memory", "memoryUnit"})
@ApiModel(description = "Object representation of YARN Profile. Its immutable.", parent = ResourceProfileWebEntity.class)
public class YarnProfileWebEntity extends ResourceProfileWebEntity{

	@ApiModelProperty(required = true, value = "Total count of cpus promised.")
	@JsonProperty
	private int cpuCount;

	@ApiModelProperty(required = true, value = "Promised memory allocation for this profile.")
	@JsonProperty
	private int memory;

	// memory is read in this unit; it is persisted as the enum name, and validation rejects a null
	// unit.
	@ApiModelProperty(required = true, value = "Default unit of memory allocation.")
	@JsonProperty
	@Enumerated(EnumType.STRING)
	@NotNull
	private MemoryUnit memoryUnit;

	@JsonCreator
	public YarnProfileWebEntity(@JsonProperty("description") String description,
			@JsonProperty("cpuCount") int cpuCount,
			@JsonProperty("memory") int memory, 
			@JsonProperty("memoryUnit") MemoryUnit memoryUnit) {
		this.description = description;
		this.cpuCount = cpuCount;
		this.memory = memory;
		this.memoryUnit = memoryUnit;
	}
}
