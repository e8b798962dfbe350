/*
 * JSON body that sets a new fair-scheduler desired config on an Ambari cluster.
 * Clusters.desired_config carries type, tag and properties. The constructors build the whole
 * nested chain, so callers only set properties through getClusters().getDesiredConfig(). Each
 * toString hand-builds a JSON-like string, and the Properties part prints in its own format rather
 * than as JSON.
 */
package com.flipkart.fdp.irm.hadoop.ambari;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Properties;

import lombok.Getter;
import lombok.Setter;

public class FairSchedulerPayload {

  @JsonProperty("Clusters")
  @Getter
  private Clusters clusters;

  public FairSchedulerPayload() {
    clusters = new Clusters();
  }

  @Override
  public String toString() {
    return "{\"Clusters\" : " + clusters + '}';
  }

  protected class Clusters {

    @JsonProperty("desired_config")
    @Getter
    private DesiredConfig desiredConfig;

    public Clusters() {
      this.desiredConfig = new DesiredConfig();
    }

    @Override
    public String toString() {
      return "{" +
          "\"desired_config\" : " + desiredConfig +
          '}';
    }

    protected class DesiredConfig {

      @Getter
      private String type;

      @Getter
      private String tag;

      @Getter
      @Setter
      private Properties properties;


      public DesiredConfig() {
        this.type = CAmbariConnector.FAIR_SCHEDULER;
        // The tag is "version" followed by epoch milliseconds, so payloads built in the same
        // millisecond share a tag.
        this.tag = "version"+System.currentTimeMillis();
      }

      @Override
      public String toString() {
        return "{" +
            "\"type\" : \"" + type + '"' +
            ", \"tag\" :\"" + tag + '"' +
            ", \"properties\" : " + properties +
            '}';
      }
    }

  }
}
