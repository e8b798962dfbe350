/*
 * Ambari connection details for a cluster: the cluster's name there, the server's base URL, a user
 * and password, and a tag. They are read through getters only and are set all at once by the full
 * constructor.
 */
package com.flipkart.fdp.irm.clusterManagers;

import io.swagger.annotations.ApiModel;

import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * Ambari details of a cluster, stored as the cluster's manager details JSON (type "ambari").
 */
@Getter
@NoArgsConstructor
@ApiModel(description = "Ambari Cluster Details object.", parent = ClusterManagerDetails.class)
public class AmbariClusterDetails extends ClusterManagerDetails {

    private String clusterName;

    private String baseUrl;

    private String user;

    private String passwd;

    private String tag;

    /**
     * Arguments follow the field order: cluster name, base URL, user, password, tag.
     */
    public AmbariClusterDetails(String clusterName, String baseUrl, String user, String passwd, String tag) {
        this.clusterName = clusterName;
        this.baseUrl = baseUrl;
        this.user = user;
        this.passwd = passwd;
        this.tag = tag;
    }
}
