/*
 * Generic persistence contract shared by the entity DAO interfaces: save, update, delete and fetch
 * by Long id, list all, and check whether an id exists.
 */
package com.flipkart.fdp.irm.core.dao;

import com.flipkart.fdp.irm.exceptions.EBase;

import java.util.List;

public interface InfraServiceDao<E> {

    E save(E entity) throws EBase;

    E update(E entity) throws EBase;

    E deleteById(Long id) throws EBase;

    E getById(Long id) throws EBase;

    List<E> getAll() throws EBase;

    boolean idExists(Long id) throws EBase;

}
