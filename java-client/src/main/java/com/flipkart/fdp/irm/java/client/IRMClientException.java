package com.flipkart.fdp.irm.java.client;

/**
 * Wrapper Exception to be thrown in case of any Exception other than IRMServiceException
 *
 */
public class IRMClientException extends RuntimeException {
    /**
     * Keeps the original failure as the cause so callers can still inspect it.
     */
    public IRMClientException(Throwable cause) {
        super(cause);
    }
}
