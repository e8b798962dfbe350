/*
 * Mutable per-queue YARN usage snapshot; @Data and the explicit constructors give getters, setters
 * and an all-fields constructor covering only these five fields, not the parent's.
 */
package com.flipkart.fdp.irm.webentities;

import io.swagger.annotations.ApiModel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true, of = { "queueName", "memoryUsed", "memoryTotal", "cpuUsed", "cpuTotal" })
@NoArgsConstructor
@AllArgsConstructor
@ApiModel(description = "Object representation of yarn resource usage",parent = ResourceUsage.class)
public class YarnResourceUsage extends ResourceUsage {

	private String queueName;
	private long memoryUsed;
	private long memoryTotal;
	private long cpuUsed;
	private long cpuTotal;
}
