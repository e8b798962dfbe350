/*
 * Sends resource create and update calls to the REST service under baseUrl through one
 * RestConnector, which holds the auth encoding set from the username and password. Each call turns
 * an entity into JSON with the shared CommonUtils.OBJECT_MAPPER and sends it with POST or PUT. The
 * response body is read back as a ResourceWebEntity. URISyntaxException and IOException, which
 * covers Jackson's JSON errors, are wrapped in EFailure. Creation attaches the quota to the
 * resource before posting it. An allocation update sends only the quota, to a path built from
 * IrmApiConstants.UPDATE_RESOURCE_QUOTA.
 */
package com.flipkart.fdp.irm.clients;

import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.exceptions.EFailure;
import com.flipkart.fdp.irm.exceptions.ENotYetImplemented;
import com.flipkart.fdp.irm.utils.CommonUtils;
import com.flipkart.fdp.irm.utils.RestConnector;
import com.flipkart.fdp.irm.webentities.QuotaWebEntity;
import com.flipkart.fdp.irm.webentities.ResourceWebEntity;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Optional;

/**
 * This class represents Namespace Admin write client
 */
public class CIrmNamespaceAdminWriteClient implements IIrmNamespaceAdminWriteClient {
    private String baseUrl;
    /**
     * Created with the object, so the constructor can set auth on it before any request uses it.
     */
    private RestConnector restConnector = new RestConnector();
    private CQuotaManagement cQuotaManagement;

    public CIrmNamespaceAdminWriteClient(String username, String password, String baseUrl) {
        restConnector.setAuthEncoding(username, password);
        this.baseUrl = baseUrl;
        this.cQuotaManagement = new CQuotaManagement(username, password, baseUrl);
    }

    @Override
    public ResourceWebEntity createResource(ResourceWebEntity resourceWebEntity, QuotaWebEntity quotaWebEntity)
            throws EBase {
        return saveResource(resourceWebEntity, quotaWebEntity);
    }
    
    private ResourceWebEntity saveResource(ResourceWebEntity resourceWebEntity, QuotaWebEntity quotaWebEntity)
            throws EFailure {
        // This changes the caller's entity: after the call, the passed resourceWebEntity carries
        // this quota even if the POST fails.
        resourceWebEntity.setQuota(quotaWebEntity);
        try {
            // The path is joined by plain concatenation, so a baseUrl ending in "/" gives a double
            // slash before "resource".
            URI uri = new URI(baseUrl + "/resource");
            // The body is resourceWebEntity as JSON, written after the quota has been set.
            String result = restConnector.hitPostURI(uri, CommonUtils.OBJECT_MAPPER.writeValueAsString(resourceWebEntity), Optional.empty());
            // A response that is not JSON for a ResourceWebEntity raises an IOException here,
            // which becomes EFailure.
            return  CommonUtils.OBJECT_MAPPER.readValue(result, ResourceWebEntity.class);
        } catch (URISyntaxException | IOException e) {
            throw new EFailure(e);
        }
    }
    
    @Override
    public ResourceWebEntity updateResourceDetails(Long resourceId, ResourceWebEntity resourceWebEntity)
            throws EBase {
        try {
            // %s with a Long gives its decimal form, so resourceId 42 yields "/resource/42", and a
            // null id yields "/resource/null".
            URI uri = new URI(baseUrl + String.format("/resource/%s", resourceId));
            // The whole resource entity is the PUT body, unlike updateAllocation, which sends only
            // a quota.
            String result = restConnector.hitPutURI(uri, Optional.of(CommonUtils.OBJECT_MAPPER.writeValueAsString(resourceWebEntity)), Optional.empty());
            return  CommonUtils.OBJECT_MAPPER.readValue(result, ResourceWebEntity.class);
        } catch (URISyntaxException | IOException e) {
            throw new EFailure(e);
        }
    }
    @Override
    public ResourceWebEntity deleteResource(Long resourceId) throws EBase {
        throw new ENotYetImplemented();
    }
    
    @Override
    public ResourceWebEntity updateResourceAllocation(Long resourceId, ResourceType resourceType, QuotaWebEntity
            quotaWebEntity) throws EBase {
        return updateAllocation(resourceId, resourceType, quotaWebEntity);
    }
    
    private ResourceWebEntity updateAllocation(Long resourceId, ResourceType resourceType, QuotaWebEntity quotaWebEntity) throws EBase {
        try {
            // The format is filled with resourceId and then resourceType's string form, in that
            // order.
            URI uri = new URI(baseUrl + String.format(IrmApiConstants.UPDATE_RESOURCE_QUOTA,
                    resourceId, resourceType));
            // The quota travels as the JSON body.
            String result = restConnector.hitPutURI(uri, Optional.of(CommonUtils.OBJECT_MAPPER.writeValueAsString(quotaWebEntity)), Optional.empty());
            return  CommonUtils.OBJECT_MAPPER.readValue(result, ResourceWebEntity.class);
        } catch (URISyntaxException | IOException e) {
            throw new EFailure(e);
        }
    }
    
    
}
