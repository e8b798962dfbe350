/*
 * Talks to one cluster's Ambari REST API, using credentials that the constructor sets on a
 * RestConnector. Reading a config type takes two GETs: getConfigTag finds the current desired tag,
 * then getJsonConfiguration fetches that tagged version. Its properties are then copied into a
 * Hadoop Configuration. Updating the fair scheduler first PUTs a new fair-scheduler desired config
 * on the cluster resource, then POSTs a REFRESHQUEUES command for the YARN ResourceManager on the
 * given hosts. Failures are logged and surface as EFailure.
 */
package com.flipkart.fdp.irm.hadoop.ambari;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.flipkart.fdp.irm.exceptions.EFailure;
import com.flipkart.fdp.irm.utils.CommonUtils;
import com.flipkart.fdp.irm.utils.RestConnector;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.yarn.conf.YarnConfiguration;
import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CAmbariConnector implements IAmbariConnector {

  private static final Logger log = LoggerFactory.getLogger(CAmbariConnector.class);
  public static final String CLUSTER_CONFIGS = "/api/v1/clusters/%s/configurations";
  public static final String AMBARI_REQUESTS = "/api/v1/clusters/%s/requests";
  public static final String CLUSTER_DETAILS = "/api/v1/clusters/%s";

  public static final String CAPACITY_SCHEDULER = "capacity-scheduler";
  public static final String FAIR_SCHEDULER = "fair-scheduler";
  public static final String YARN_SITE = "yarn-site";
  public static final String CORE_SITE = "core-site";

  private String ambariUrl;
  private String clusterName;

  private RestConnector restConnector;


  public CAmbariConnector(String clusterName, String ambariUrl, String ambariUser,
      String ambariPassword) {
    this.clusterName = clusterName;
    this.ambariUrl = ambariUrl;
    restConnector = new RestConnector();
    restConnector.setAuthEncoding(ambariUser, ambariPassword);
  }

  @Override
  public YarnConfiguration getYarnConfiguration() throws EFailure {
    // Properties from the current yarn-site version are set on a fresh YarnConfiguration, on top
    // of whatever defaults it loads itself.
    Map<String, String> properties = getConfiguration(YARN_SITE);
    YarnConfiguration yarnConfiguration = new YarnConfiguration();
    for (Map.Entry<String, String> property : properties.entrySet()) {
      yarnConfiguration.set(property.getKey(), property.getValue());
    }
    return yarnConfiguration;
  }

  /**
   * Resolves the tag first, because the configurations endpoint needs both type and tag. It then
   * parses the properties object of the first returned item into a Map. Any IOException, including
   * a Jackson parse error, becomes an EFailure that carries only the URL and cluster name.
   */
  private Map getConfiguration(String type) throws EFailure {
    try {
      String tag = getConfigTag(type);
      JsonNode responseJson = getJsonConfiguration(type, tag);
      // This expects a non-empty items array. A missing key or empty array makes get return null,
      // and the NullPointerException that follows is not wrapped in EFailure.
      JsonNode properties = responseJson.get("items").get(0).get("properties");
      return CommonUtils.OBJECT_MAPPER.readValue(properties.toString(), Map.class);
    } catch (IOException e) {
      log.error("Error while fetching configs from ambari. {} {}", ambariUrl, clusterName);
      throw new EFailure("Error while fetching configs from ambari."
          + ambariUrl + ", " + clusterName);
    } catch (URISyntaxException e) {
      log.error("Exception while fetching configuration from ambari.");
      throw new EFailure(e);
    }
  }

  /**
   * For example, clusterName c1, type yarn-site and tag v5 give the path
   * /api/v1/clusters/c1/configurations with query parameters type=yarn-site and tag=v5.
   */
  private JsonNode getJsonConfiguration(String type, String tag)
      throws URISyntaxException, EFailure, IOException {
    URI ambariURI = CommonUtils.constructURI(
        ambariUrl,
        String.format(CLUSTER_CONFIGS, clusterName),
        ImmutableMap.of("type", type, "tag", tag));
    String response = restConnector.hitGetURI(ambariURI, Optional.empty());
    // A null response fails here with NullPointerException rather than EFailure.
    Preconditions.checkNotNull(response);
    return CommonUtils.OBJECT_MAPPER.readValue(response, JsonNode.class);
  }


  @Override
  public Configuration getCoreConfiguration() throws EFailure {
    Map<String, String> properties = getConfiguration(CORE_SITE);
    Configuration configuration = new Configuration();
    for (Map.Entry<String, String> property : properties.entrySet()) {
      configuration.set(property.getKey(), property.getValue());
    }
    return configuration;
  }

  @Override
  public void updateFairSchedulerConfig(String content, String rmHosts)
      throws EFailure {
    // The new config is stored before the refresh request is sent, so the REFRESHQUEUES command
    // runs after Ambari holds it. Both response bodies are discarded.
    updateConfigInAmbari(content);
    AmbariRequestPayload ambariRequestPayload = getSchedulerRefresherPayload(rmHosts);
    ambariRequest(ambariRequestPayload);
  }

  /**
   * PUTs to the cluster resource and returns Ambari's response body. Ambari requires the
   * X-Requested-By header on modifying requests.
   */
  private String updateConfigInAmbari(String content) throws EFailure {
    String data = getFairSchedulerPayload(content);
   try {
     URI ambariURI = CommonUtils.constructURI(
         ambariUrl,
         String.format(CLUSTER_DETAILS, clusterName),
         null);
     Header[] headers = {new BasicHeader("X-Requested-By", "ambari")};
     return restConnector.hitPutURI(ambariURI, Optional.of(data), Optional.of(headers));
   } catch (URISyntaxException e) {
     log.error("Exception while updating fair scheduler configuration in ambari.");
     throw new EFailure(e);
   }
  }

  /**
   * Builds a REFRESHQUEUES command aimed at the RESOURCEMANAGER component of the YARN service. The
   * hosts string is passed through unchanged.
   */
  private AmbariRequestPayload getSchedulerRefresherPayload(String hosts) {
    AmbariRequestPayload ambariRequestPayload = new AmbariRequestPayload();
    ambariRequestPayload.getRequestInfo().setCommand("REFRESHQUEUES");
    ambariRequestPayload.getRequestInfo().setContext("Refresh YARN Scheduler");
    AmbariRequestPayload.Request request = ambariRequestPayload.getNewRequest();
    request.setComponentName("RESOURCEMANAGER");
    request.setServiceName("YARN");
    request.setHosts(hosts);
    ambariRequestPayload.getRequestList().add(request);
    return ambariRequestPayload;
  }

  /**
   * Serializes the payload and POSTs it to the cluster's requests endpoint. The JSON keys come
   * from the annotations on AmbariRequestPayload.
   */
  private String ambariRequest(AmbariRequestPayload content) throws EFailure {
    try {
      String data = CommonUtils.OBJECT_MAPPER.writeValueAsString(content);
      URI ambariURI = CommonUtils.constructURI(
          ambariUrl,
          String.format(AMBARI_REQUESTS, clusterName),
          null);
      Header[] headers = {new BasicHeader("X-Requested-By", "ambari")};
      return restConnector.hitPostURI(ambariURI, data, Optional.of(headers));
    } catch (JsonProcessingException e) {
      log.error("Exception while processing ambariRequestPayload");
      throw new EFailure(e);
    } catch (URISyntaxException e) {
      log.error("Exception while sending requests to ambari");
      throw new EFailure(e);
    }
  }

  /**
   * Puts the whole given content under the single property "content" of a new fair-scheduler
   * desired config, then serializes it.
   */
  private String getFairSchedulerPayload(String content) throws EFailure {
    FairSchedulerPayload fairSchedulerPayload = new FairSchedulerPayload();
    Properties properties = new Properties();
    properties.setProperty("content", content);
    fairSchedulerPayload.getClusters().getDesiredConfig().setProperties(properties);
    try {
      return CommonUtils.OBJECT_MAPPER.writeValueAsString(fairSchedulerPayload);
    } catch (JsonProcessingException e) {
      log.error("Exception while processing fairSchedulerPayload");
      throw new EFailure(e);
    }
  }


  /**
   * For configName yarn-site, this asks for fields=Clusters/desired_configs/yarn-site and reads
   * Clusters.desired_configs.yarn-site.tag as text.
   */
  public String getConfigTag(String configName) throws EFailure {
    try {
      URI ambariURI = CommonUtils.constructURI(
          ambariUrl,
          String.format(CLUSTER_DETAILS, clusterName),
          ImmutableMap.of("fields", "Clusters/desired_configs/" + configName));
      String response = restConnector.hitGetURI(ambariURI, Optional.empty());
      Preconditions.checkNotNull(response);
      JsonNode responseJson =
          CommonUtils.OBJECT_MAPPER.readValue(response, JsonNode.class);
      // If configName is not among the desired configs, a get here returns null and a
      // NullPointerException escapes unwrapped.
      return responseJson.get("Clusters").get("desired_configs")
          .get(configName).get("tag").asText();
    } catch (URISyntaxException e) {
      log.error("Exception while fetching configuration from ambari.");
      throw new EFailure(e);
    } catch (IOException e) {
      log.error("Error while fetching configs from ambari. {} {}", ambariUrl, clusterName);
      throw new EFailure("Error while fetching configs from ambari."
          + ambariUrl + ", " + clusterName);
    }

  }
}
