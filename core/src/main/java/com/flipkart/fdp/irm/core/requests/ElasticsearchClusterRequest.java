/*
 * Immutable request body for an Elasticsearch cluster, bound by Jackson through the annotated
 * constructor into final fields, extending ClusterRequest.
 */
package com.flipkart.fdp.irm.core.requests;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.flipkart.fdp.irm.core.db.ClusterRequest;

import javax.validation.constraints.NotNull;

public final class ElasticsearchClusterRequest extends ClusterRequest{

	@NotNull
	@JsonProperty
	private final NodeType nodeType;
	
	@JsonProperty
	private final String clusterName;
	
	/**
	 * Primitive, so a missing nodeCount binds as 0 rather than null.
	 */
	@JsonProperty
	private final long nodeCount;

	@JsonProperty
	private final boolean autoCreateIndexes;
	
	@JsonProperty
	private final long heapBytes;

	/**
	 * Parameter order differs from field order, so direct callers must follow this signature, not
	 * the field layout.
	 */
	public ElasticsearchClusterRequest(@JsonProperty("nodeType") NodeType nodeType,
			@JsonProperty("nodeCount") long nodeCount,
			@JsonProperty("clusterName") String clusterName,
			@JsonProperty("autoCreateIndexes") boolean autoCreateIndexes,
			@JsonProperty("heapBytes") long heapBytes){
		
		this.nodeType = nodeType;
		this.nodeCount= nodeCount;
		this.clusterName=clusterName;
		this.autoCreateIndexes = autoCreateIndexes;
		this.heapBytes = heapBytes;
	
	}
	
	
}
