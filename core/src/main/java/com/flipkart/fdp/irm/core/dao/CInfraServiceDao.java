/*
 * Generic CRUD over one Hibernate entity type, for the DAOs built on top of it. Each operation is
 * a lambda run by BaseDao's HibernateTemplate, so it gets its own transaction and the session is
 * closed afterwards. Lookups that find nothing throw ENotFound, which rolls the transaction back.
 * The entity class is worked out once from the subclass's type argument and then used for gets,
 * criteria queries and log text.
 */
package com.flipkart.fdp.irm.core.dao;

import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.exceptions.EInvalid;
import com.flipkart.fdp.irm.exceptions.ENotFound;
import com.google.inject.Inject;

import io.dropwizard.util.Generics;

import java.util.List;

import org.hibernate.SessionFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.exception.ConstraintViolationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CInfraServiceDao<E> extends BaseDao implements InfraServiceDao<E> {

    private final Class<?> entityClass;

    private static final Logger log = LoggerFactory.getLogger(CInfraServiceDao.class);

    @Inject
    public CInfraServiceDao(SessionFactory sessionFactory) {
        super(sessionFactory);
        // Reads E from the generic superclass of the runtime class, so CRegionDao, declared with
        // CInfraServiceDao<Region>, gets Region here.
        entityClass = Generics.getTypeParameter(getClass());
    }

    @Override
    public E save(E entity) throws EBase {

        return new HibernateTemplate().execute(() -> {
            try {
                log.debug("Creating {} {}", getEntityClass().getSimpleName(), entity);
                session().save(entity);
                log.debug("{} Created Successfully {}",getEntityClass().getSimpleName(), entity);
                return entity;
            } catch (ConstraintViolationException e){
                throw new EInvalid(e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public Class<E> getEntityClass() {
        return (Class<E>) entityClass;
    }

    @Override
    public E update(E entity) throws EBase {
        return new HibernateTemplate().execute(() -> {
            log.debug("Updating {} {}", getEntityClass().getSimpleName(), entity);
            session().update(entity);
            log.debug("{} Updated Successfully {}", getEntityClass().getSimpleName(), entity);
            return entity;
        });
    }

    @Override
    public E deleteById(Long id) throws EBase {
        return new HibernateTemplate().execute(() -> {
            log.debug("Deleting a {} with id = {}", getEntityClass().getSimpleName(), id);
            // The entity is loaded first because session delete takes an instance, not an id; a
            // missing id fails before anything is deleted.
            E entity = session().get(getEntityClass(), id);
            if (entity == null) {
                throw new ENotFound("Could not perform a delete, id not found for " + getEntityClass().getSimpleName());
            }
            session().delete(entity);
            return entity;
        });
    }

    @Override
    public E getById(Long id) throws EBase {
        return new HibernateTemplate().execute(() -> {
           log.debug("Getting a {} by id = {}", getEntityClass().getName(), id);
           E entity = session().get(getEntityClass(), id);
           if (entity == null){
               throw new ENotFound("Id "+ id + " not found for " + getEntityClass().getSimpleName());
           }
           return entity;
        });
    }

    @Override
    public List<E> getAll() throws EBase{
        List<E> list = new HibernateTemplate().execute(() ->
                session().createCriteria(getEntityClass()).list());
        // This empty check runs after the template has already committed and closed the session,
        // so the ENotFound here follows a finished transaction.
        if(list.isEmpty()){
            throw new ENotFound(getEntityClass().getName()+"s not created yet.");
        }
        return list;
    }

    @Override
    public boolean idExists(Long id) throws EBase {
        return new HibernateTemplate().execute(() -> {
            // Projecting only the id avoids loading the entity; uniqueResult gives the id when the
            // row exists and null otherwise.
            Object o = DetachedCriteria.forClass(getEntityClass())
                    .setProjection(Projections.id())
                    .add(Restrictions.idEq(id))
                    .getExecutableCriteria(session())
                    .uniqueResult();
            return (o != null);
        });
    }
}
