/*
 * Region persistence with only the generic CRUD inherited; Region becomes the entity class from
 * the declared type argument, and Guice injects the session factory.
 */
package com.flipkart.fdp.irm.core.dao;

import com.flipkart.fdp.irm.core.db.Region;
import com.google.inject.Inject;

import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CRegionDao extends CInfraServiceDao<Region> implements IRegionDao{
    private static final Logger log = LoggerFactory.getLogger(CRegionDao.class);

    @Inject
    public CRegionDao(SessionFactory sessionFactory) {
        super(sessionFactory);
    }

}
