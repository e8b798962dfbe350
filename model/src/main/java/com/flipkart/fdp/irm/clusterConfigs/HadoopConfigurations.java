/*
 * Holds the Hadoop configuration texts as plain strings, one per configuration file kind. Jackson
 * builds it through the annotated constructor when the incoming "type" is "hadoop", and callers
 * read the values back through getters only, since no setters are generated for these fields.
 */
package com.flipkart.fdp.irm.clusterConfigs;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * The parent declares no fields, so these generated methods compare and print only the six strings
 * below.
 */
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@ApiModel(description = "Cluster configurations details.", parent = ClusterConfigurations.class)
public class HadoopConfigurations  extends ClusterConfigurations{

    @JsonProperty
    @Getter
    private String mapredSite;

    @JsonProperty
    @Getter
    private String coreSite;

    @JsonProperty
    @Getter
    private String hdfsSite;

    @JsonProperty
    @Getter
    private String hadoopEnv;

    @JsonProperty
    @Getter
    private String fairScheduler;

    @JsonProperty
    @Getter
    private String yarnSite;

    @JsonCreator
    public HadoopConfigurations(@JsonProperty("mapredSite") String mapredSite,
                                @JsonProperty("coreSite") String coreSite,
                                @JsonProperty("hdfsSite") String hdfsSite,
                                @JsonProperty("hadoopEnv") String hadoopEnv,
                                @JsonProperty("fairScheduler") String fairScheduler,
                                @JsonProperty("yarnSite") String yarnSite)
    {
        // Values are stored exactly as given, with no copying, trimming or validation, so null and
        // empty strings are kept.
        this.mapredSite = mapredSite;
        this.coreSite = coreSite;
        this.hdfsSite = hdfsSite;
        this.hadoopEnv = hadoopEnv;
        this.fairScheduler = fairScheduler;
        this.yarnSite = yarnSite;
    }
}
