/*
 * Standalone CRUD contract for a profile type E, with lookups by id and by name. Unlike
 * InfraServiceDao, it has no update and does not extend it.
 */
package com.flipkart.fdp.irm.core.dao;

import com.flipkart.fdp.irm.exceptions.EBase;

import java.util.List;

public interface IResourceProfileDao<E> {

    E save(E profile) throws EBase;

    E deleteById(Long id) throws EBase;

    E getById(Long id) throws EBase;

    List<E> getAll() throws EBase;

    boolean idExists(Long id) throws EBase;

    E getByName(String name) throws EBase;

    E deleteByName(String name) throws EBase;
}
