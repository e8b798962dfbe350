/*
 * Reads cluster-wide metrics from a YARN RM REST endpoint and turns them into a YarnClusterUsage.
 * getClusterQuotaDetails builds the metrics URI from the configured base URL and fetches the JSON
 * through RestConnector. It then pulls out the clusterMetrics object and derives the used figures
 * as total minus available. URI and I/O failures are logged and wrapped in EFailure.
 */
package com.flipkart.fdp.irm.hadoop.yarn.clients;

import com.fasterxml.jackson.databind.JsonNode;
import com.flipkart.fdp.irm.core.clients.IClusterClient;
import com.flipkart.fdp.irm.exceptions.EFailure;
import com.flipkart.fdp.irm.utils.CommonUtils;
import com.flipkart.fdp.irm.utils.RestConnector;
import com.flipkart.fdp.irm.webentities.ClusterMetricsInfo;
import com.flipkart.fdp.irm.webentities.YarnClusterUsage;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements IClusterClient for Yarn
 *
 */

public class CYarnClusterClient implements IClusterClient<YarnClusterUsage> {

        private static final Logger log = LoggerFactory.getLogger(CYarnClusterClient.class);
        /**
         * Relative path appended to rmUrl by plain string concatenation.
         */
        private static final String METRICS_URL = "ws/v1/cluster/metrics";

        private String rmUrl;
        private RestConnector restConnector;

        public CYarnClusterClient(String rmUrl) throws EFailure{
                this.rmUrl = rmUrl;
                this.restConnector = new RestConnector();
        }

        /**
         * Method which obtains the metrics from yarn and forms yarn cluster usage.
         */
        @Override
        public YarnClusterUsage getClusterQuotaDetails() throws EFailure {

                try {

                        // No separator is inserted, so rmUrl must end with "/". A base without one
                        // runs "ws" into its last path segment.
                        String getMetricsUrl = rmUrl.concat(METRICS_URL);
                        URI getMetricsUri = new URI(getMetricsUrl);
                        String response = restConnector.hitGetURI(getMetricsUri, Optional.empty());
                        log.debug("Response:  {}", response);
                        // Parses to a tree first, then re-serializes the clusterMetrics subtree
                        // and binds it. If that key is absent, get returns null and toString
                        // throws NullPointerException, which is not wrapped in EFailure.
                        JsonNode rootNode = CommonUtils.OBJECT_MAPPER.readValue(response, JsonNode.class);
                        ClusterMetricsInfo clusterMetricsInfo = CommonUtils.OBJECT_MAPPER.readValue(
                                rootNode.get("clusterMetrics").toString(),
                                ClusterMetricsInfo.class);

                        return getYarnClusterUsage(clusterMetricsInfo);

                } catch (URISyntaxException e) {
                        log.error("Exception while Forming yarn cluster metrics Url {}", e
                                        .getMessage());
                        throw new EFailure(e);
                }catch (IOException e) {
                        log.error("Exception while Forming yarn cluster stats {}", e
                                        .getMessage());
                        throw new EFailure(e);
                }
        }

        /**
         * Method which forms Yarn Cluster Usage
         */
        private YarnClusterUsage getYarnClusterUsage(ClusterMetricsInfo clusterMetricsInfo){


                YarnClusterUsage yarnClusterUsage = new YarnClusterUsage();

                long totalCpu = clusterMetricsInfo.getTotalVirtualCores();
                long availableCpu = clusterMetricsInfo.getAvailableVirtualCores();
                long totalMemory = clusterMetricsInfo.getTotalMB();
                long availableMemory = clusterMetricsInfo.getAvailableMB();

                yarnClusterUsage.setCpuTotal(totalCpu);
                // Used is derived, not read: a total of 100 vcores with 30 available gives 70
                // used. Memory is derived the same way, in MB.
                yarnClusterUsage.setCpuUsed(totalCpu - availableCpu);
                yarnClusterUsage.setCpuAvailable(availableCpu);
                yarnClusterUsage.setMemoryAvailabledMB(availableMemory);
                yarnClusterUsage.setMemoryTotalMB(totalMemory);
                yarnClusterUsage.setMemoryUsedMB(totalMemory - availableMemory );

                return yarnClusterUsage;
        }



}
