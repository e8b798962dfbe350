/*
 * Lets Jersey answer an EDuplicate through EBaseMapper.toErrorResponse, so its status and JSON
 * body come from the exception's own httpErrorCode().
 */
package com.flipkart.fdp.irm.exceptions.mappers;

import com.flipkart.fdp.irm.exceptions.EDuplicate;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class EDuplicateMapper implements ExceptionMapper<EDuplicate> {

    @Override
    public Response toResponse(EDuplicate exception) {
        return EBaseMapper.toErrorResponse(exception);
    }
}
