/*
 * Kafka usage figures for a cluster, held as eight counters: total and used disk space,
 * partitions, topics and requests. Through Lombok, equality and string form also include the
 * inherited cluster id.
 */
package com.flipkart.fdp.irm.webentities;

import io.swagger.annotations.ApiModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.beans.ConstructorProperties;

/**
 * The all-args constructor takes only these eight counters in field order, so an object built with
 * it has no cluster id. The ConstructorProperties names let bean tools match its arguments to
 * properties.
 */
@ApiModel(description = "Object representation of kafka resource usage",
parent = ResourceUsage.class)
@Data
@ToString(callSuper=true)
@EqualsAndHashCode(callSuper=true)
@NoArgsConstructor
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"diskSpaceTotal", "diskSpaceUsed",
  "partitionsCountTotal", "partitionsCreated", "topicsCountTotal", "topicsCreated",
  "requestsTotal", "currentRequestsCount"})))
public class KafkaResourceUsage extends ResourceUsage {
  private long diskSpaceTotal;
  private long diskSpaceUsed;
  private long partitionsCountTotal;
  private long partitionsCreated;
  private long topicsCountTotal;
  private long topicsCreated;
  private long requestsTotal;
  private long currentRequestsCount;
}
