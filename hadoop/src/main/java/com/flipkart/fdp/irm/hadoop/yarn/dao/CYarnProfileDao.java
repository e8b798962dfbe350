/*
 * Ties the shared named-entity persistence base to the YarnProfile entity so it can serve as the
 * YARN profile store, passing the injected Hibernate session factory up unchanged.
 */
package com.flipkart.fdp.irm.hadoop.yarn.dao;

import com.flipkart.fdp.irm.core.dao.CNamedEntityDao;
import com.flipkart.fdp.irm.core.dao.IResourceProfileDao;
import com.flipkart.fdp.irm.hadoop.yarn.db.YarnProfile;
import com.google.inject.Inject;

import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CYarnProfileDao extends CNamedEntityDao<YarnProfile> implements IResourceProfileDao<YarnProfile>
{
    private static final Logger log = LoggerFactory.getLogger(CYarnProfileDao.class);

    @Inject
    public CYarnProfileDao(SessionFactory sessionFactory)
    {
        super(sessionFactory);
    }
}
