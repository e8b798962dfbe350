/*
 * Adds lookup and delete by name to the InfraServiceDao contract for E.
 */
package com.flipkart.fdp.irm.core.dao;

import com.flipkart.fdp.irm.exceptions.EBase;

public interface INamedEntityDao<E> extends InfraServiceDao<E> {

    E getByName(String name) throws EBase;

    E deleteByName(String name) throws EBase;

}
