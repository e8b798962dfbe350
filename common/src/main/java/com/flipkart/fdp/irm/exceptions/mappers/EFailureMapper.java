/*
 * Lets Jersey answer an EFailure through EBaseMapper.toErrorResponse, so its status and JSON body
 * come from the exception's own httpErrorCode().
 */
package com.flipkart.fdp.irm.exceptions.mappers;

import com.flipkart.fdp.irm.exceptions.EFailure;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class EFailureMapper implements ExceptionMapper<EFailure> {

    @Override
    public Response toResponse(EFailure exception) {
        return EBaseMapper.toErrorResponse(exception);
    }
}
