package com.flipkart.fdp.irm.java.client;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.ToString;

/**
 * The error body the service sends with a non-2xx answer: its status code and message.
 */
@Getter
@ToString
public class Error {

    private final int code;
    private final String message;

    @JsonCreator
    public Error(@JsonProperty("code") int code, @JsonProperty("message") String message) {
        this.code = code;
        this.message = message;
    }
}
