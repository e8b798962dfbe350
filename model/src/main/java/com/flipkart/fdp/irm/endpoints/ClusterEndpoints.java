/*
 * Abstract base for per-technology cluster endpoint sets. Jackson picks the concrete class from
 * the "type" property, whose value is the subclass's own class name rather than a short lowercase
 * tag as in the configuration model.
 */
package com.flipkart.fdp.irm.endpoints;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import io.swagger.annotations.ApiModel;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes(
        {
                // Each name here must match the @JsonTypeName on its subclass so that serialized
                // output reads back into the same class; four kinds are registered.
                @JsonSubTypes.Type(value = HadoopClusterEndpoints.class, name = "HadoopClusterEndpoints"),
                @JsonSubTypes.Type(value = ElasticsearchClusterEndpoints.class, name = "ElasticsearchClusterEndpoints"),
                @JsonSubTypes.Type(value = DataprocClusterEndpoints.class, name = "DataprocClusterEndpoints"),
                @JsonSubTypes.Type(value = KafkaClusterEndpoints.class, name = "KafkaClusterEndpoints")
        })
@ApiModel(description = "Cluster Endpoints object.", subTypes = {HadoopClusterEndpoints.class, ElasticsearchClusterEndpoints.class})
public abstract class ClusterEndpoints {

}
