/*
 * Turns an EBase thrown while serving a request into an HTTP response. toResponse hands the
 * exception to the static toErrorResponse, which logs it with its stack trace and builds a JSON
 * ErrorMessage body. Both the body's code and the response status come from httpErrorCode().
 */
package com.flipkart.fdp.irm.exceptions.mappers;

import com.flipkart.fdp.irm.exceptions.EBase;

import io.dropwizard.jersey.errors.ErrorMessage;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Answers an EBase with the status it names and an ErrorMessage body; the other mappers answer
 * through toErrorResponse too.
 */
@Provider
public class EBaseMapper implements ExceptionMapper<EBase> {
    private final static Logger log = LoggerFactory.getLogger(EBaseMapper.class);

    @Override
    public Response toResponse(EBase exception) {
        return toErrorResponse(exception);
    }

    /**
     * Package-private and static, so the sibling mappers in this package reuse one log line and
     * one body shape.
     */
    static Response toErrorResponse(EBase exception) {
        log.error("Failed with exception.", exception);
        return Response.status(exception.httpErrorCode())
                .entity(new ErrorMessage(exception.httpErrorCode(), exception.getMessage()))
                .type(MediaType.APPLICATION_JSON).build();
    }
}
