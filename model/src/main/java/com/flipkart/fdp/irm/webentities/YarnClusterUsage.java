/*
 * Plain mutable holder for cluster-wide memory and CPU figures; Lombok generates getters, setters,
 * toString and both an empty and an all-fields constructor.
 */
package com.flipkart.fdp.irm.webentities;

import io.swagger.annotations.ApiModel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
@ApiModel(description = "Object representation of yarn cluster usage")
public class YarnClusterUsage {

	private long memoryUsedMB;
	private long memoryTotalMB;
	private long memoryAvailabledMB;
	private long cpuUsed;
	private long cpuTotal;
	private long cpuAvailable;
}
