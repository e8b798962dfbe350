/*
 * Lets Jersey answer an ENotFound through EBaseMapper.toErrorResponse, so its status and JSON body
 * come from the exception's own httpErrorCode().
 */
package com.flipkart.fdp.irm.exceptions.mappers;

import com.flipkart.fdp.irm.exceptions.ENotFound;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class ENotFoundMapper implements ExceptionMapper<ENotFound> {

    @Override
    public Response toResponse(ENotFound exception) {
        return EBaseMapper.toErrorResponse(exception);
    }
}
