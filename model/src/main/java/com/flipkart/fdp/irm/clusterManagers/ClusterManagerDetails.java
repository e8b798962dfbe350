/*
 * Abstract base for cluster manager details, read polymorphically. Jackson takes the concrete
 * class from the "clusterManagerType" property, not the "type" used by the sibling models, and
 * "ambari" is the only registered name, mapping to AmbariClusterDetails.
 */
package com.flipkart.fdp.irm.clusterManagers;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@Data
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "clusterManagerType")
@JsonSubTypes({
        @JsonSubTypes.Type(value = AmbariClusterDetails.class, name = "ambari")
})
@ApiModel(description = "Cluster Manager Details object.", subTypes = AmbariClusterDetails.class)
public abstract class ClusterManagerDetails {

}
