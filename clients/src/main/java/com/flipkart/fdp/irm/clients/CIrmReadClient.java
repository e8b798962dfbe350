/*
 * Reads cluster, resource type, resource, endpoint, usage and quota reservation data from an HTTP
 * service. Each public method builds a path from its arguments, appends it to baseUrl, fetches it
 * with a GET through the shared RestConnector and parses the JSON body with the shared
 * OBJECT_MAPPER into the declared return type. Private helpers do the fetch-and-parse step for
 * each list element type, so most public methods only build a URI. URI syntax errors and JSON
 * parse errors become EFailure. Neither field is reassigned after the constructor, which
 * configures the connector before any request can be made.
 */
package com.flipkart.fdp.irm.clients;

import com.fasterxml.jackson.core.type.TypeReference;
import com.flipkart.fdp.irm.enums.ClusterType;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.exceptions.EFailure;
import com.flipkart.fdp.irm.utils.RestConnector;
import com.flipkart.fdp.irm.webentities.ClusterQuotaUsage;
import com.flipkart.fdp.irm.webentities.ClusterWebEntity;
import com.flipkart.fdp.irm.webentities.QuotaReservationWebEntity;
import com.flipkart.fdp.irm.webentities.ResourceWebEntity;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import static com.flipkart.fdp.irm.utils.CommonUtils.OBJECT_MAPPER;

public class CIrmReadClient implements IIrmReadClient {
    /**
     * Prefix joined to every path by plain concatenation, and every path starts with "/". For
     * example, clusterId 42 gives baseUrl + "/cluster/42", so a trailing slash on baseUrl would
     * produce a double slash in every request.
     */
    private String baseUrl;
    /**
     * Each client instance owns its own connector, and every request in this class goes through
     * it.
     */
    private RestConnector restConnector = new RestConnector();

    public CIrmReadClient(String username, String password, String baseUrl) {
        // Credentials are set once on the connector here, so no request method passes them again.
        restConnector.setAuthEncoding(username, password);
        this.baseUrl = baseUrl;
    }

    @Override
    public ClusterWebEntity getClusterDetails(Long clusterId) throws EBase {
        try {
            // %s prints a Long in decimal. A null clusterId does not fail here; it produces the
            // path "/cluster/null".
            URI uri = new URI(baseUrl + String.format("/cluster/%s", clusterId));
            // The second argument is Optional.empty() on every GET in this class.
            String result = restConnector.hitGetURI(uri, Optional.empty());
            return OBJECT_MAPPER.readValue(result, ClusterWebEntity.class);
        } catch (URISyntaxException | IOException e) {
            throw new EFailure(e);
        }
    }

    @Override
    public List<ClusterWebEntity> getAllClusters() throws EBase {
        try {
            URI uri = new URI(baseUrl + "/cluster");
            return getClusterWebEntities(uri);
        } catch (URISyntaxException e) {
            throw new EFailure(e);
        }
    }

    @Override
    public List<ClusterWebEntity> getAllClusterInZone(Long zoneId) throws EBase {
        try{
            URI uri = new URI(baseUrl + String.format("/cluster/zone/%s",zoneId));
            return getClusterWebEntities(uri);
        } catch (URISyntaxException e){
            throw new EFailure(e);
        }
    }

    @Override
    public List<ClusterWebEntity> getAllClustersOfClusterType(ClusterType clusterType) throws EBase {
        try{
            // %s formats the enum with its toString(), so the path segment is whatever that
            // returns for the constant.
            URI uri = new URI(baseUrl + String.format("/cluster/clusterType/%s",clusterType));
            return getClusterWebEntities(uri);
        } catch (URISyntaxException e){
            throw new EFailure(e);
        }
    }

    @Override
    public List<ClusterWebEntity> getAllClustersOfResourceType(ResourceType resourceType) throws EBase {
        try{
            URI uri = new URI(baseUrl + String.format("/cluster/resourceType/%s",resourceType));
            return getClusterWebEntities(uri);
        } catch (URISyntaxException e){
            throw new EFailure(e);
        }
    }

    @Override
    public List<ResourceType> getAllResourceTypes() throws EBase {

        try {
            URI uri = new URI(baseUrl + "/resourceType");
            return getResourceTypes(uri);
        } catch (URISyntaxException e) {
            throw new EFailure(e);
        }
    }

    /**
     * Shared by getAllResourceTypes and getResourceTypesOnCluster. hitGetURI sits outside the try,
     * so whatever it throws propagates unchanged; only parse errors are wrapped here.
     */
    private List<ResourceType> getResourceTypes(URI uri) throws EFailure {
        String result = restConnector.hitGetURI(uri, Optional.empty());
        try {
            // The anonymous TypeReference subclass keeps the generic element type, so Jackson
            // builds ResourceType values instead of untyped maps.
            return OBJECT_MAPPER.readValue(result, new TypeReference<List<ResourceType>>(){});
        } catch (IOException e) {
            throw new EFailure(e);
        }
    }

    @Override
    public List<ResourceType> getResourceTypesOnCluster(ClusterType clusterType) throws EBase {
        try {
            URI uri = new URI(baseUrl + String.format("/resourceType/clusterType/%s", clusterType));
            return getResourceTypes(uri);
        } catch (URISyntaxException e) {
            throw new EFailure(e);
        }
    }

    @Override
    public ResourceWebEntity getResourceDetails(Long resourceId) throws EBase {
        try {
            URI uri = new URI(baseUrl + String.format("/resource/%s",resourceId));
            String result = restConnector.hitGetURI(uri,Optional.empty());
            return OBJECT_MAPPER.readValue(result, ResourceWebEntity.class);
        } catch (URISyntaxException | IOException e) {
            throw new EFailure(e);
        }
    }

    @Override
    public List<ResourceWebEntity> getAllResources() throws EBase {
        try{
            URI uri = new URI(baseUrl + "/resource");
            return getResourceWebEntities(uri);
        } catch (URISyntaxException e){
            throw new EFailure(e);
        }
    }

    @Override
    public List<ResourceWebEntity> getAllResourcesOfType(ResourceType resourceType) throws EBase {
        try{
            URI uri = new URI(baseUrl + String.format("/resource/resourceType/%s",resourceType));
            return getResourceWebEntities(uri);
        } catch (URISyntaxException e){
            throw new EFailure(e);
        }
    }

    @Override
    public List<ResourceWebEntity> getResourcesOfTypeOnCluster(ResourceType resourceType, Long clusterId) throws EBase {
        try{
            // Path segments follow argument order: resourceType T and clusterId 7 give
            // "/resource/resourceType/T/cluster/7".
            URI uri = new URI(baseUrl + String.format("/resource/resourceType/%s/cluster/%s",resourceType,clusterId));
            return getResourceWebEntities(uri);
        } catch (URISyntaxException e){
            throw new EFailure(e);
        }
    }

    @Override
    public List<ResourceWebEntity> getResourcesByOrg(String orgName) throws EBase {
        try{
            // orgName is inserted without percent-encoding. A space in it makes new URI throw
            // URISyntaxException, which becomes EFailure, and a "/" adds an extra path segment.
            URI uri = new URI(baseUrl + String.format("/resource/org/%s",orgName));
            return getResourceWebEntities(uri);
        } catch (URISyntaxException e){
            throw new EFailure(e);
        }
    }

    @Override
    public List<ResourceWebEntity> getResourcesByOrgAndNamespace(String orgName, String namespaceName) throws EBase {
        try{
            URI uri = new URI(baseUrl + String.format("/resource/org/%s/namespace/%s",orgName,namespaceName));
            return getResourceWebEntities(uri);
        } catch (URISyntaxException e){
            throw new EFailure(e);
        }
    }

    @Override
    public Map<String, String> getResourceEndpoints(String resourceName) throws EBase {
        try{
            URI uri = new URI(baseUrl + String.format("/resource/endpoints/%s",resourceName));
            String result = restConnector.hitGetURI(uri, Optional.empty());
            // The body is expected to be a JSON object whose values are all strings; it is parsed
            // into a Map keyed by property name.
            return OBJECT_MAPPER.readValue(result, new TypeReference<Map<String, String>>(){});
        } catch (IOException | URISyntaxException e){
            throw new EFailure(e);
        }
    }

    @Override
    public List<ClusterQuotaUsage> getClusterUsageDetails(ClusterType clusterType, Long clusterId) throws EBase {
        try{
            // clusterId comes before clusterType in the path, the reverse of the parameter order.
            // For example, clusterId 7 gives "/quota_details/cluster/7/clusterType/" followed by
            // the type.
            URI uri = new URI(baseUrl + String.format("/quota_details/cluster/%s/clusterType/%s",clusterId,clusterType));
            String result = restConnector.hitGetURI(uri, Optional.empty());
            return OBJECT_MAPPER.readValue(result, new TypeReference<List<ClusterQuotaUsage>>(){});
        } catch (IOException | URISyntaxException e){
            throw new EFailure(e);
        }
    }

    @Override
    public List<QuotaReservationWebEntity> getQuotaReservationsOnClusterByResourceType(Long clusterId, ResourceType resourceType) throws EBase {
        try{
            // Calling toString() directly means a null resourceType throws NullPointerException
            // before any request, and this catch does not handle it. IOException is caught here
            // because the helper declares it rather than wrapping it.
            URI uri = new URI(baseUrl + String.format("/quota/reservation/resourceType/%s/cluster/%s",resourceType.toString(),clusterId));
            return getQuotaReservationWebEntities(uri);
        } catch (IOException | URISyntaxException e){
            throw new EFailure(e);
        }
    }

    /**
     * Unlike the other list helpers, this one declares IOException instead of wrapping it, so all
     * four reservation callers must catch it themselves.
     */
    private List<QuotaReservationWebEntity> getQuotaReservationWebEntities(URI uri) throws EFailure, IOException {
        String result = restConnector.hitGetURI(uri, Optional.empty());
        return OBJECT_MAPPER.readValue(result, new TypeReference<List<QuotaReservationWebEntity>>(){});
    }

    @Override
    public List<QuotaReservationWebEntity> getQuotaReservationsForNamespace(ResourceType resourceType, String orgName, String namespaceName) throws EBase {
        try{
            URI uri = new URI(baseUrl + String.format("/quota/reservation/resourceType/%s/org/%s/namespace/%s",resourceType.toString(),orgName,namespaceName));
            return getQuotaReservationWebEntities(uri);
        } catch (IOException | URISyntaxException e){
            throw new EFailure(e);
        }
    }

    @Override
    public List<QuotaReservationWebEntity> getQuotaReservationsForOrgByResourceType(String orgName, ResourceType resourceType) throws EBase {
        try{
            URI uri = new URI(baseUrl + String.format("/quota/reservation/resourceType/%s/org/%s",resourceType.toString(),orgName));
            return getQuotaReservationWebEntities(uri);
        } catch (IOException | URISyntaxException e){
            throw new EFailure(e);
        }
    }

    @Override
    public List<QuotaReservationWebEntity> getQuotaReservationsByResourceType(ResourceType resourceType) throws EBase {
        try{
            URI uri = new URI(baseUrl + String.format("/quota/reservation/resourceType/%s",resourceType.toString()));
            return getQuotaReservationWebEntities(uri);
        } catch (IOException | URISyntaxException e){
            throw new EFailure(e);
        }
    }

    @Override
    public QuotaReservationWebEntity getQuotaReservationsOfOrgByResourceTypeAndClusterName(ResourceType resourceType, Long clusterId, String orgName) throws EBase {
        try {
            // Returns a single reservation object, not a list. The cluster is identified by its
            // numeric id.
            URI uri = new URI(baseUrl + String.format("/quota/reservation/resourceType/%s/cluster/%s/org/%s", resourceType.toString(), clusterId,orgName));
            String result = restConnector.hitGetURI(uri, Optional.empty());
            return OBJECT_MAPPER.readValue(result, QuotaReservationWebEntity.class);
        } catch (IOException | URISyntaxException e) {
            throw new EFailure(e);
        }
    }

    @Override
    public QuotaReservationWebEntity getQuotaReservationsOfNamespaceByResourceTypeAndClusterName(ResourceType resourceType, Long clusterId, String orgName, String namespaceName) throws EBase {
        try {
            // Same path as the org lookup above, with "/namespace/<name>" appended. Both names are
            // inserted unencoded.
            URI uri = new URI(baseUrl + String.format("/quota/reservation/resourceType/%s/cluster/%s/org/%s/namespace/%s", resourceType.toString(), clusterId,orgName,namespaceName));
            String result = restConnector.hitGetURI(uri, Optional.empty());
            return OBJECT_MAPPER.readValue(result, QuotaReservationWebEntity.class);
        } catch (IOException | URISyntaxException e) {
            throw new EFailure(e);
        }
    }

    /**
     * Shared by every resource list query: it fetches the URI, then parses the body as a JSON
     * array of ResourceWebEntity.
     */
    private List<ResourceWebEntity> getResourceWebEntities(URI uri) throws EFailure {
        String result = restConnector.hitGetURI(uri, Optional.empty());
        try {
            return OBJECT_MAPPER.readValue(result, new TypeReference<List<ResourceWebEntity>>(){});
        } catch (IOException e) {
            throw new EFailure(e);
        }
    }

    /**
     * Shared by every cluster list query. It follows the same pattern as getResourceWebEntities,
     * with ClusterWebEntity as the element type.
     */
    private List<ClusterWebEntity> getClusterWebEntities(URI uri) throws EFailure {
        String result = restConnector.hitGetURI(uri, Optional.empty());
        try {
            return OBJECT_MAPPER.readValue(result, new TypeReference<List<ClusterWebEntity>>(){});
        } catch (IOException e) {
            throw new EFailure(e);
        }
    }
}
