/*
 * Holds four strings that describe how to reach a Dataproc cluster as an immutable value. Jackson
 * builds it through the annotated constructor and writes it with a "type" property naming this
 * subtype of ClusterEndpoints.
 */
package com.flipkart.fdp.irm.endpoints;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

import io.swagger.annotations.ApiModel;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The "type" value must stay "DataprocClusterEndpoints" so that stored JSON resolves to this
 * class.
 */
@XmlRootElement
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonTypeName(value = "DataprocClusterEndpoints")
@ApiModel(description = "Dataproc Cluster Endpoints object.")
public class DataprocClusterEndpoints extends ClusterEndpoints {

    @JsonProperty
    private final String projectId;

    @JsonProperty
    private final String accountEmail;

    @JsonProperty
    private final String keyFile;

    @JsonProperty
    private final String clusterStorage;

    /**
     * Each parameter binds the JSON key of the same name. Jackson passes null for an absent key by
     * default.
     */
    public DataprocClusterEndpoints(@JsonProperty("projectId") String projectId,
                                   @JsonProperty("accountEmail") String accountEmail,
                                   @JsonProperty("keyFile") String keyFile,
                                   @JsonProperty("clusterStorage") String clusterStorage)
    {
        this.projectId = projectId;
        this.accountEmail = accountEmail;
        this.keyFile = keyFile;
        this.clusterStorage =clusterStorage;
    }


    /**
     * The getters only return the stored values and perform no checks.
     */
    public String getProjectId() {
        return projectId;
    }

    public String getAccountEmail() {
        return accountEmail;
    }

    public String getKeyFile() {
        return keyFile;
    }

    public String getClusterStorage() {
        return clusterStorage;
    }
}
