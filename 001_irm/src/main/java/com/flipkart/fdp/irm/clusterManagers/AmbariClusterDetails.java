package com.flipkart.fdp.irm.clusterManagers;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.annotations.ApiModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * Ambari details of a cluster: stored as the cluster's manager details JSON (type "ambari"), and
 * as a row of ambari_cluster_details.
 */
@Entity
@Table(name = "ambari_cluster_details")
@Getter
@NoArgsConstructor
@ApiModel(description = "Ambari Cluster Details object.", parent = ClusterManagerDetails.class)
public class AmbariClusterDetails extends ClusterManagerDetails {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    @JsonIgnore
    private Long id;

    @Column(name = "cluster_name")
    private String clusterName;

    @Column(name = "base_url")
    private String baseUrl;

    @Column(name = "ambari_user")
    private String user;

    @Column(name = "ambari_passwd")
    private String passwd;

    @Column(name = "tag")
    private String tag;

    public AmbariClusterDetails(String clusterName, String baseUrl, String user, String passwd, String tag) {
        this.clusterName = clusterName;
        this.baseUrl = baseUrl;
        this.user = user;
        this.passwd = passwd;
        this.tag = tag;
    }
}
