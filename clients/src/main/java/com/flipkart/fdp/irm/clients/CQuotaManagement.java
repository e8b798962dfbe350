/*
 * Reads, replaces and creates quota entities over HTTP, choosing the concrete class to parse into
 * from the ResourceType. Every path starts with "/quota/" followed by the type. The methods send a
 * GET, PUT or POST through the connector set up in the constructor, and request bodies are
 * quotaEntity serialized to JSON by OBJECT_MAPPER. Each response is parsed into
 * resourceType.getQuotaEntityClass(), and URI and JSON errors are rethrown as EFailure.
 */
package com.flipkart.fdp.irm.clients;

import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.exceptions.EFailure;
import com.flipkart.fdp.irm.utils.RestConnector;
import com.flipkart.fdp.irm.webentities.QuotaWebEntity;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Optional;

import static com.flipkart.fdp.irm.utils.CommonUtils.OBJECT_MAPPER;

public class CQuotaManagement {
    private String baseUrl;
    private RestConnector restConnector = new RestConnector();

    public CQuotaManagement(String username, String password, String baseUrl){
        restConnector.setAuthEncoding(username, password);
        this.baseUrl = baseUrl;
    }

    /**
     * E is inferred from the caller's assignment and the cast is unchecked. The caller's E must
     * therefore match the class getQuotaEntityClass() returns for resourceType, or a
     * ClassCastException occurs where the result is used.
     */
    public <E extends QuotaWebEntity> E getQuotaEntityDetails(ResourceType resourceType, String quotaId) throws EBase {
        try{
            URI uri = new URI(baseUrl + String.format("/quota/%s/%s",resourceType.toString(),quotaId));
            String result = restConnector.hitGetURI(uri,Optional.empty());
            return OBJECT_MAPPER.readValue(result, (Class<E>) resourceType.getQuotaEntityClass());
        } catch (URISyntaxException | IOException e) {
            throw new EFailure(e);
        }
    }

    public <E extends QuotaWebEntity> E updateQuotaEntityDetails(ResourceType resourceType, String quotaId, QuotaWebEntity quotaEntity) throws EBase {
        try{
            URI uri = new URI(baseUrl + String.format("/quota/%s/%s",resourceType.toString(),quotaId));
            // The entity is serialized before the request is sent, so a serialization error is
            // caught below as an IOException and no PUT happens.
            String result = restConnector.hitPutURI(uri, Optional.of(OBJECT_MAPPER.writeValueAsString(quotaEntity)),Optional.empty());
            return OBJECT_MAPPER.readValue(result, (Class<E>) resourceType.getQuotaEntityClass());
        } catch (URISyntaxException | IOException e) {
            throw new EFailure(e);
        }
    }

    public <E extends QuotaWebEntity> E createQuotaEntity(ResourceType resourceType, QuotaWebEntity quotaEntity) throws EBase {
        try{
            // No quota id appears in the path; a type T posts to "/quota/T" and the service's
            // response is parsed as the created entity.
            URI uri = new URI(baseUrl + String.format("/quota/%s",resourceType.toString()));
            String result = restConnector.hitPostURI(uri, OBJECT_MAPPER.writeValueAsString(quotaEntity),Optional.empty());
            return OBJECT_MAPPER.readValue(result, (Class<E>) resourceType.getQuotaEntityClass());
        } catch (URISyntaxException | IOException e) {
            throw new EFailure(e);
        }
    }

}
