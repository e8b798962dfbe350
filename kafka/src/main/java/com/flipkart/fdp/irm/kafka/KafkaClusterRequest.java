/*
 * Carries the Kafka-specific settings of a cluster request, filled from JSON by Jackson through
 * the annotated constructor. The fields are marked @Transient so JPA leaves them out of the
 * inherited ClusterRequest mapping.
 */
package com.flipkart.fdp.irm.kafka;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.flipkart.fdp.irm.core.db.ClusterRequest;
import com.flipkart.fdp.irm.core.requests.NodeType;

import javax.persistence.Transient;

public final class KafkaClusterRequest extends ClusterRequest {
	
	@Transient private final NodeType brokerNodeType;
	@Transient private final long brokerCount;
	@Transient private final long maxMessageSizeBytes;
	@Transient private final boolean autoCreateTopics;
	@Transient private final String kafkaVersion;
	
	/**
	 * Each argument is bound to the JSON property of the same name; no range or null check is made
	 * here.
	 */
	public KafkaClusterRequest(@JsonProperty("brokerNodeType") NodeType brokerNodeType , 
			@JsonProperty("brokerCount") long brokerCount, 
			@JsonProperty("maxMessageSizeBytes") long maxMessageSizeBytes,
			@JsonProperty("autoCreateTopics") boolean autoCreateTopics,
			@JsonProperty("kafkaVersion") String kafkaVersion
			){
		this.brokerNodeType = brokerNodeType;
		this.brokerCount = brokerCount;
		this.maxMessageSizeBytes = maxMessageSizeBytes;
		this.autoCreateTopics = autoCreateTopics;
		this.kafkaVersion = kafkaVersion;
	}
	
}
