/*
 * Turns an ENotYetImplemented thrown while a JAX-RS request runs into a 501 reply. The error and
 * its stack trace are logged, then a Dropwizard ErrorMessage is sent as JSON, carrying the code
 * and the exception's message. @Provider lets JAX-RS scanning find the mapper, and
 * ExceptionMapperProvider also builds an instance of it.
 */
package com.flipkart.fdp.irm.exceptions.mappers;

import com.flipkart.fdp.irm.exceptions.ENotYetImplemented;

import io.dropwizard.jersey.errors.ErrorMessage;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Provider
public class ENotYetImplementedMapper implements ExceptionMapper<ENotYetImplemented> {
    private final static Logger log = LoggerFactory.getLogger(ENotYetImplementedMapper.class);

    @Override
    public Response toResponse(ENotYetImplemented exception) {
        log.error("Failed with exception.", exception);
        return Response.status(Status.NOT_IMPLEMENTED)
                .entity(new ErrorMessage(Status.NOT_IMPLEMENTED.getStatusCode(), exception.getMessage()))
                .type(MediaType.APPLICATION_JSON).build();
    }
}
