/*
 * Endpoint set for a Hadoop cluster: resource manager, name node and job history addresses, the
 * default filesystem name, and host lists for the resource manager and the name node. Jackson
 * creates it through the annotated constructor when "type" is "HadoopClusterEndpoints", and the
 * getters return the final fields unchanged, so an instance never changes after construction.
 */
package com.flipkart.fdp.irm.endpoints;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import io.swagger.annotations.ApiModel;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonTypeName(value = "HadoopClusterEndpoints")
@ApiModel(description = "Hadoop Cluster Endpoints object.")
public final class HadoopClusterEndpoints extends ClusterEndpoints {

    @JsonProperty
    private final String rmUrl;

    @JsonProperty
    private final String nameNodeUi;

    @JsonProperty
    private final String jobHistoryUi;

    @JsonProperty
    private final String fsDefaultName;

    /**
     * The host list is kept as one string; this class neither splits nor parses it.
     */
    @JsonProperty
    private final String rmHosts;

    @JsonProperty
    private final String nnHosts;

    @JsonCreator
    public HadoopClusterEndpoints(@JsonProperty("rmUrl") String rmUrl, @JsonProperty("nameNodeUi") String nameNodeUi,
                                  @JsonProperty("jobHistoryUi") String jobHistoryUi,
                                  @JsonProperty("fsDefaultName") String fsDefaultName,
                                  @JsonProperty("rmHosts") String rmHosts,
                                  @JsonProperty("nnHosts") String nnHosts) {
        // Every field is assigned as given, so a field missing from the JSON is simply null.
        this.nameNodeUi = nameNodeUi;
        this.jobHistoryUi = jobHistoryUi;
        this.fsDefaultName = fsDefaultName;
        this.rmUrl = rmUrl;
        this.rmHosts = rmHosts;
        this.nnHosts = nnHosts;
    }

    public String getRmUrl() {
        return rmUrl;
    }

    public String getNameNodeUi() {
        return nameNodeUi;
    }

    public String getJobHistoryUi() {
        return jobHistoryUi;
    }

    public String getFsDefaultName() {
        return fsDefaultName;
    }

    public String getRmHosts() {
        return rmHosts;
    }

    public String getNnHosts() {
        return nnHosts;
    }
}
