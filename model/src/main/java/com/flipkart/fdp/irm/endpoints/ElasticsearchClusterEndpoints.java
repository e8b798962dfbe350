/*
 * Endpoint set for an Elasticsearch cluster, holding a single UI address that is fixed at
 * construction and written out under the type "ElasticsearchClusterEndpoints".
 */
package com.flipkart.fdp.irm.endpoints;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonTypeName(value = "ElasticsearchClusterEndpoints")
public final class ElasticsearchClusterEndpoints extends ClusterEndpoints {

    @JsonProperty
    private final String headPluginUi;

    public ElasticsearchClusterEndpoints(@JsonProperty("headPluginUi") String headPluginUi) {
        this.headPluginUi = headPluginUi;
    }

    public String getHeadPluginUi() {
        return headPluginUi;
    }
}
