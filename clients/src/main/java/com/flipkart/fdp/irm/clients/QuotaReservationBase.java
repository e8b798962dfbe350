/*
 * Gives subclasses two calls that create and update quota reservations over REST, sharing one
 * connector whose auth encoding is set once from the constructor's username and password. Each
 * call formats a reservation path from IrmApiConstants, appends it to the base URL, sends JSON
 * written by CommonUtils.OBJECT_MAPPER, reads the response back as a QuotaReservationWebEntity,
 * and wraps URI and I/O errors in EFailure.
 */
package com.flipkart.fdp.irm.clients;

import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EFailure;
import com.flipkart.fdp.irm.utils.CommonUtils;
import com.flipkart.fdp.irm.utils.RestConnector;
import com.flipkart.fdp.irm.webentities.QuotaReservationWebEntity;
import com.flipkart.fdp.irm.webentities.QuotaWebEntity;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Optional;

public abstract class QuotaReservationBase {

  private String baseUrl;

  private RestConnector restConnector = new RestConnector();

  public QuotaReservationBase(String username, String password, String baseUrl) {
    this.restConnector.setAuthEncoding(username, password);
    this.baseUrl = baseUrl;
  }

  protected QuotaReservationWebEntity reserveQuota(
      QuotaReservationWebEntity quotaReservationWebEntity) throws EFailure {
    try {
      // The base URL is prepended as given with no separator added, so the template's leading
      // slash supplies it; a null resource type throws NullPointerException here, which is not
      // caught and so not wrapped in EFailure.
      URI uri = new URI(baseUrl + String.format(IrmApiConstants.GET_OR_CREATE_QUOTA_RESERVATIONS,
              quotaReservationWebEntity.getResourceType().toString()));
      String result = restConnector
          .hitPostURI(uri, CommonUtils.OBJECT_MAPPER.writeValueAsString(quotaReservationWebEntity), Optional.empty());
      return CommonUtils.OBJECT_MAPPER.readValue(result, QuotaReservationWebEntity.class);
    } catch (URISyntaxException | IOException e) {
      throw new EFailure(e);
    }
  }

  protected QuotaReservationWebEntity updateReserveQuota(Long quotaReservationId,
      QuotaWebEntity quotaWebEntity, ResourceType resourceType) throws EFailure {
    try {
      // The type and id go into the path, the quota into the body.
      URI
          uri =
          new URI(baseUrl + String.format(IrmApiConstants.GET_OR_UPDATE_QUOTA_RESERVATIONS_DETAILS,
              resourceType.toString(), quotaReservationId));
      String result = restConnector.hitPutURI(uri,
          Optional.of(CommonUtils.OBJECT_MAPPER.writeValueAsString(quotaWebEntity)), Optional.empty());
      return CommonUtils.OBJECT_MAPPER.readValue(result, QuotaReservationWebEntity.class);
    } catch (URISyntaxException | IOException e) {
      throw new EFailure(e);
    }
  }
}
