/*
 * Lets Jersey answer an EInvalid through EBaseMapper.toErrorResponse, giving status 400 and a JSON
 * ErrorMessage body with the exception's message.
 */
package com.flipkart.fdp.irm.exceptions.mappers;

import com.flipkart.fdp.irm.exceptions.EInvalid;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class EInvalidMapper implements ExceptionMapper<EInvalid> {

    @Override
    public Response toResponse(EInvalid exception) {
        return EBaseMapper.toErrorResponse(exception);
    }
}
