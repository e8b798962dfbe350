/*
 * Endpoint set for a Kafka cluster, holding the brokers and zkString values as plain strings that
 * are read back through getters. In JSON it is tagged "KafkaClusterEndpoints".
 */
package com.flipkart.fdp.irm.endpoints;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonTypeName(value = "KafkaClusterEndpoints")
public class KafkaClusterEndpoints extends ClusterEndpoints {

    @JsonProperty
    private final String brokers;

    @JsonProperty
    private final String zkString;


    /**
     * Both values are stored as given, null included, and because the fields are final an instance
     * cannot change after construction.
     */
    public KafkaClusterEndpoints(@JsonProperty("brokers") String brokers,
                                 @JsonProperty("zkString") String zkString)
    {
        this.brokers = brokers;
        this.zkString = zkString;
    }

    public String getBrokers() {
        return brokers;
    }

    public String getZkString() {
        return zkString;
    }
}
