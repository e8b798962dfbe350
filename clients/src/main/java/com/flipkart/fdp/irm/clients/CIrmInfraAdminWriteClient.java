/*
 * Sends cluster, zone and region requests for infra admins to a REST service and returns what the
 * server sends back as web entities. Each method joins baseUrl with a resource path, sends the
 * request through the one authenticated RestConnector, and parses the JSON reply. Creates POST the
 * entity to a collection path, updates PUT a JSON body to an id path, and reads use GET. Both
 * delete methods throw ENotYetImplemented without sending any request.
 */
package com.flipkart.fdp.irm.clients;

import com.fasterxml.jackson.core.type.TypeReference;
import com.flipkart.fdp.irm.endpoints.ClusterEndpoints;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.exceptions.EFailure;
import com.flipkart.fdp.irm.exceptions.ENotYetImplemented;
import com.flipkart.fdp.irm.utils.CommonUtils;
import com.flipkart.fdp.irm.utils.RestConnector;
import com.flipkart.fdp.irm.webentities.AmbariClusterDetailsWebEntity;
import com.flipkart.fdp.irm.webentities.ClusterWebEntity;
import com.flipkart.fdp.irm.webentities.RegionWebEntity;
import com.flipkart.fdp.irm.webentities.ZoneWebEntity;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client acting as a Write provider for Infra admins
 */
public class CIrmInfraAdminWriteClient implements IIrmInfraAdminWriteClient{
    /**
     * Client for infra admins. Every method below uses baseUrl plus a fixed path and parses the
     * response body with the shared OBJECT_MAPPER.
     */
    private static final Logger log = LoggerFactory.getLogger(CIrmInfraAdminWriteClient.class);
    /**
     * The paths below all begin with "/", and this value is joined to them as plain text, so a
     * baseUrl ending in "/" gives a double slash in every URI.
     */
    private String baseUrl;
    /**
     * Field initializers run before the constructor body, so this connector already exists when
     * the constructor calls setAuthEncoding on it.
     */
    private RestConnector restConnector = new RestConnector();
    
    /**
     * Credentials are encoded into this instance's connector once, and every request below reuses
     * it. Using other credentials means building a new client.
     */
    public CIrmInfraAdminWriteClient(String username, String password, String baseUrl) {
        restConnector.setAuthEncoding(username, password);
        this.baseUrl = baseUrl;
    }
    
    /**
     * The request body is clusterWebEntity as JSON.
     */
    @Override
    public ClusterWebEntity createClusterDetails(ClusterWebEntity clusterWebEntity) throws EBase {
        try {
            // The create path has no id; a baseUrl of B gives "B/cluster".
            URI uri = new URI(baseUrl + "/cluster");
            // Serialization runs before the request. A Jackson JsonProcessingException is an
            // IOException, so a body that cannot be written becomes EFailure and nothing is sent.
            String result = restConnector.hitPostURI(uri, CommonUtils.OBJECT_MAPPER.writeValueAsString(clusterWebEntity), Optional.empty());
            // The caller gets a new object parsed from the server's reply, not the entity that was
            // passed in.
            return  CommonUtils.OBJECT_MAPPER.readValue(result, ClusterWebEntity.class);
        } catch (URISyntaxException | IOException e) {
            // URI syntax errors, I/O errors and parse errors are all wrapped in EFailure, so
            // callers only ever see EBase subtypes from these methods.
            throw new EFailure(e);
        }
    }
    
    @Override
    public ClusterWebEntity updateClusterDetails(ClusterWebEntity cluster) throws EBase {
        try {
            // Unlike the zone and region updates, the id comes from the entity itself. A null
            // cluster throws NullPointerException here, which the catch below does not turn into
            // EFailure.
            URI uri = new URI(baseUrl + String.format("/cluster/%s", cluster.getId()));
            // hitPutURI takes its body wrapped in Optional, while hitPostURI takes a plain String.
            String result = restConnector.hitPutURI(uri, Optional.of(CommonUtils.OBJECT_MAPPER.writeValueAsString(cluster)), Optional.empty());
            return CommonUtils.OBJECT_MAPPER.readValue(result, ClusterWebEntity.class);
        } catch (URISyntaxException | IOException e) {
            throw new EFailure(e);
        }
    }
    
    @Override
    public ClusterWebEntity updateAmbariClusterDetails(Long clusterId,
                                                       AmbariClusterDetailsWebEntity ambariClusterDetailsWebEntity) throws EBase {
        try {
            // %s formats the id with toString; clusterId 42 gives baseUrl +
            // "/cluster/42/clusterManagerDetails". A null id becomes the path segment "null"
            // rather than throwing.
            URI uri = new URI(baseUrl + String.format("/cluster/%s/clusterManagerDetails", clusterId));
            // Only the Ambari details are sent as the body, but the reply is parsed as a full
            // ClusterWebEntity.
            String result = restConnector.hitPutURI(uri, Optional.of(CommonUtils.OBJECT_MAPPER.writeValueAsString(ambariClusterDetailsWebEntity)),
                    Optional.empty());
            return  CommonUtils.OBJECT_MAPPER.readValue(result, ClusterWebEntity.class);
        } catch (URISyntaxException | IOException e) {
            throw new EFailure(e);
        }
    }
    
    @Override
    public ClusterWebEntity updateClusterEndpointsDetails(Long clusterId,
                                                                      ClusterEndpoints clusterEndpoints) throws EBase {
        try {
            // clusterId 7 gives baseUrl + "/cluster/7/endpoints", and the ClusterEndpoints object
            // is the whole body.
            URI uri = new URI(baseUrl + String.format("/cluster/%s/endpoints", clusterId));
            String result = restConnector.hitPutURI(uri, Optional.of(CommonUtils.OBJECT_MAPPER.writeValueAsString(clusterEndpoints)), Optional.empty());
            return CommonUtils.OBJECT_MAPPER.readValue(result, ClusterWebEntity.class);
        } catch (URISyntaxException | IOException e) {
            throw new EFailure(e);
        }
    }
    
    @Override
    public ZoneWebEntity createZone(ZoneWebEntity zoneWebEntity) throws EBase {
        try {
            // "/zone" is also the path that getAllZones reads; this method and that one differ
            // only in HTTP method, POST here and GET there.
            URI uri = new URI(baseUrl + "/zone");
            String result = restConnector.hitPostURI(uri, CommonUtils.OBJECT_MAPPER.writeValueAsString(zoneWebEntity), Optional.empty());
            return  CommonUtils.OBJECT_MAPPER.readValue(result, ZoneWebEntity.class);
        } catch (URISyntaxException | IOException e) {
            throw new EFailure(e);
        }
    }

    @Override
    public ZoneWebEntity updateZone(Long zoneId, ZoneWebEntity zoneWebEntity) throws EBase {
        try {
            // The path id comes from the zoneId argument, not from zoneWebEntity, so the two can
            // disagree, and this method does not check them against each other.
            URI uri = new URI(baseUrl + String.format("/zone/%s", zoneId));
            String result = restConnector.hitPutURI(uri, Optional.of(CommonUtils.OBJECT_MAPPER.writeValueAsString(zoneWebEntity)), Optional.empty());
            return  CommonUtils.OBJECT_MAPPER.readValue(result, ZoneWebEntity.class);
        } catch (URISyntaxException | IOException e) {
            throw new EFailure(e);
        }
    }
    
    @Override
    public ZoneWebEntity deleteZone(Long zoneId) throws EBase {
        // The method throws at once, before any URI is built, so callers get an EBase subtype,
        // never a server error.
        throw new ENotYetImplemented();
    }
    
    @Override
    public ZoneWebEntity getZoneDetails(Long zoneId) throws EBase {
        try {
            // This is the same URI that updateZone builds; only the HTTP method differs.
            URI uri = new URI(baseUrl + String.format("/zone/%s", zoneId));
            // The second argument to hitGetURI is Optional.empty() on every call in this class.
            String result = restConnector.hitGetURI(uri, Optional.empty());
            return  CommonUtils.OBJECT_MAPPER.readValue(result, ZoneWebEntity.class);
        } catch (URISyntaxException | IOException e) {
            throw new EFailure(e);
        }
    }
    
    @Override
    public List<ZoneWebEntity> getAllZones() throws EBase {
        try {
            URI uri = new URI(baseUrl + "/zone");
            String result = restConnector.hitGetURI(uri, Optional.empty());
            // A TypeReference keeps the generic element type, so Jackson builds ZoneWebEntity
            // elements rather than maps.
            return  CommonUtils.OBJECT_MAPPER.readValue(result, new TypeReference<List<ZoneWebEntity>>(){});
        } catch (IOException | URISyntaxException e) {
            throw new EFailure(e);
        }
    }
    
    @Override
    public List<ZoneWebEntity> getAllZonesInRegion(Long regionId) throws EBase {
        try {
            // The zones come from a sub-path of /zone; regionId 3 gives "/zone/region/3".
            URI uri = new URI(baseUrl + String.format("/zone/region/%s", regionId));
            String result = restConnector.hitGetURI(uri, Optional.empty());
            // The reply must be a JSON array. A single object or a body that cannot be parsed
            // throws an IOException, which becomes EFailure.
            return  CommonUtils.OBJECT_MAPPER.readValue(result, new TypeReference<List<ZoneWebEntity>>(){});
        } catch (IOException | URISyntaxException e) {
            throw new EFailure(e);
        }
    }
    
    @Override
    public RegionWebEntity createRegion(RegionWebEntity regionWebEntity) throws EBase {
        try {
            // Region creation follows the cluster and zone creates: POST the entity as JSON and
            // parse the reply into a new instance.
            URI uri = new URI(baseUrl + "/region");
            String result = restConnector.hitPostURI(uri, CommonUtils.OBJECT_MAPPER.writeValueAsString(regionWebEntity), Optional.empty());
            return  CommonUtils.OBJECT_MAPPER.readValue(result, RegionWebEntity.class);
        } catch (URISyntaxException | IOException e) {
            throw new EFailure(e);
        }
    }
    
    @Override
    public RegionWebEntity updateRegion(Long regionId, RegionWebEntity regionWebEntity) throws EBase {
        try {
            // regionId 5 gives baseUrl + "/region/5", and regionWebEntity is sent whole as the
            // body.
            URI uri = new URI(baseUrl + String.format("/region/%s", regionId));
            String result = restConnector.hitPutURI(uri, Optional.of(CommonUtils.OBJECT_MAPPER.writeValueAsString(regionWebEntity)), Optional.empty());
            return  CommonUtils.OBJECT_MAPPER.readValue(result, RegionWebEntity.class);
        } catch (URISyntaxException | IOException e) {
            throw new EFailure(e);
        }
    }
    
    @Override
    public RegionWebEntity deleteRegion(Long regionId) throws EBase {
        // This throws just as deleteZone does, and no request is sent.
        throw new ENotYetImplemented();
    }
    
    @Override
    public RegionWebEntity getRegionDetails(Long regionId) throws EBase {
        try {
            // A null regionId gives the path "/region/null", which is sent to the server as is.
            URI uri = new URI(baseUrl + String.format("/region/%s", regionId));
            String result = restConnector.hitGetURI(uri, Optional.empty());
            return  CommonUtils.OBJECT_MAPPER.readValue(result, RegionWebEntity.class);
        } catch (URISyntaxException | IOException e) {
            throw new EFailure(e);
        }
    }
    
    @Override
    public List<RegionWebEntity> getAllRegions() throws EBase {
        try {
            // "/region" is the path that createRegion POSTs to; here it is read with GET to list
            // all regions.
            URI uri = new URI(baseUrl + "/region");
            String result = restConnector.hitGetURI(uri, Optional.empty());
            // As with the zone lists, the TypeReference is what makes the elements
            // RegionWebEntity.
            return  CommonUtils.OBJECT_MAPPER.readValue(result, new TypeReference<List<RegionWebEntity>>(){});
        } catch (IOException | URISyntaxException e) {
            throw new EFailure(e);
        }
    }
}
