/*
 * Base usage record holding a cluster id. Its subtypes are listed only for Swagger documentation.
 */
package com.flipkart.fdp.irm.webentities;

import io.swagger.annotations.ApiModel;

import lombok.Data;

@ApiModel(
  description = "Object representation of resource usage",
  discriminator = "resourceType",
  subTypes = {HdfsResourceUsage.class, KafkaResourceUsage.class, YarnResourceUsage.class}
)
@Data
public class ResourceUsage {
  private Long clusterId;
}
