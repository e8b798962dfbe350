/*
 * Request body for a Hadoop cluster that adds a data node type and count to ClusterRequest.
 * Jackson builds it through the annotated constructor, and bean validation rejects a null
 * dataNodeType.
 */
package com.flipkart.fdp.irm.hadoop;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.flipkart.fdp.irm.core.db.ClusterRequest;
import com.flipkart.fdp.irm.core.requests.NodeType;

import javax.validation.constraints.NotNull;

public final class HadoopClusterRequest extends ClusterRequest {

  @NotNull
  @JsonProperty
  private final NodeType dataNodeType;

  @JsonProperty
  private final long dataNodeCount;

  public HadoopClusterRequest(@JsonProperty("dataNodeType") NodeType dataNodeType,
      @JsonProperty("dataNodeCount") long dataNodeCount) {
    this.dataNodeType = dataNodeType;
    this.dataNodeCount = dataNodeCount;
  }

}
