package com.flipkart.fdp.irm.java.client;

/**
 * Exception thrown for a non-2xx response; it
 * will contain the Error structure that was sent by the server.
 *
 */
public class IRMServiceException extends RuntimeException {

    private final Error error;

    /**
     * The server's error message becomes the exception message, so error must not be null.
     */
    public IRMServiceException(Error error) {
        super(error.getMessage());
        this.error = error;
    }
}
