/*
 * Adds lookup and removal by a name property to the generic entity DAO. Both methods run one
 * criteria query on the name column inside a template transaction and throw ENotFound when no row
 * matches.
 */
package com.flipkart.fdp.irm.core.dao;

import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.exceptions.ENotFound;

import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CNamedEntityDao<E> extends CInfraServiceDao<E> {
    private static final Logger log = LoggerFactory.getLogger(CNamedEntityDao.class);

    public CNamedEntityDao(SessionFactory sessionFactory) {
        super(sessionFactory);
    }

    public E getByName(final String name) throws EBase {
        return new HibernateTemplate().execute(() -> {
            log.debug("GetByName = {}", name);
            @SuppressWarnings("unchecked")
            E entity = (E)session().createCriteria(getEntityClass()).add(Restrictions.eq("name", name)).uniqueResult();
            if (entity == null) {
                throw new ENotFound(getEntityClass().getSimpleName() + " Not Found.");
            }
            return entity;
        });
    }

    public E deleteByName(final String name) throws EBase {
        return new HibernateTemplate().execute(() -> {
            log.debug("GetByName = {}", name);
            @SuppressWarnings("unchecked")
            E entity = (E)session().createCriteria(getEntityClass()).add(Restrictions.eq("name", name)).uniqueResult();
            if (entity == null) {
                throw new ENotFound(getEntityClass().getSimpleName() + " Not Found.");
            }
            // The delete runs in the same transaction as the lookup, so a missing name deletes
            // nothing.
            session().delete(entity);
            return entity;
        });
    }

}
