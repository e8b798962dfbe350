/*
 * Returns a new mutable list with one new instance of each of the six exception mappers, ready to
 * be registered together.
 */
package com.flipkart.fdp.irm.exceptions.mappers;

import com.google.common.collect.Lists;

import java.util.List;

public class ExceptionMapperProvider {

    public static List<Object> get() {

        return Lists.newArrayList(new EBaseMapper(), new EDuplicateMapper(), new EFailureMapper(), new EInvalidMapper(),
                new ENotFoundMapper(), new ENotYetImplementedMapper());
    }

}
