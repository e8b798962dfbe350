/*
 * Abstract base for cluster configuration payloads. Jackson reads the "type" property to pick the
 * concrete class, and "hadoop" is the only registered name, so JSON carrying any other type name
 * fails to deserialize.
 */
package com.flipkart.fdp.irm.clusterConfigs;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@Data
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        // A new configuration kind must be registered here with its type name before Jackson can
        // read it.
        @JsonSubTypes.Type(value = HadoopConfigurations.class, name = "hadoop")
})
@ApiModel(description = "Cluster Configurations object.", subTypes = HadoopConfigurations.class)
public abstract class ClusterConfigurations {

}
