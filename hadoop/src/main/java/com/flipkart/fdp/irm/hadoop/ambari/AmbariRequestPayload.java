/*
 * JSON body for an Ambari request, with a RequestInfo holding context and command and a list of
 * Request entries naming a service, component and hosts. These are written under the keys
 * RequestInfo and Requests/resource_filters. The constructor fills both fields, so callers change
 * them in place. Request is a non-static inner class, so callers get new instances through
 * getNewRequest.
 */
package com.flipkart.fdp.irm.hadoop.ambari;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
public class AmbariRequestPayload {

  @JsonProperty("RequestInfo")
  @Getter
  @Setter
  private RequestInfo requestInfo;

  @JsonProperty("Requests/resource_filters")
  @Getter
  @Setter
  private List<Request> requestList;

  public AmbariRequestPayload() {
    requestInfo = new RequestInfo();
    requestList = new ArrayList<>();
  }

  @JsonIgnore
  public Request getNewRequest() {
    return new Request();
  }

  @ToString
  protected class RequestInfo {

    @JsonProperty("context")
    @Getter
    @Setter
    private String context;

    @JsonProperty("command")
    @Getter
    @Setter
    private String command;

  }


  @ToString
  protected class Request {
    @JsonProperty("service_name")
    @Getter
    @Setter
    private String serviceName;

    @JsonProperty("component_name")
    @Getter
    @Setter
    private String componentName;

    @JsonProperty("hosts")
    @Getter
    @Setter
    private String hosts;
  }


}
