/*
 * Gives DAOs a Hibernate session from the injected factory and a template that runs one unit of
 * work inside a transaction. Subclasses wrap each query in a HibernateQuery lambda that calls
 * session(). HibernateTemplate.execute opens or joins the transaction, commits or rolls back, and
 * closes the session afterwards.
 */
package com.flipkart.fdp.irm.core.dao;

import com.flipkart.fdp.irm.exceptions.EBase;
import com.google.inject.Inject;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseDao {
    private static final Logger log = LoggerFactory.getLogger(BaseDao.class);

    private SessionFactory sessionFactory;

    @Inject
    public BaseDao(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    public SessionFactory getSessionFactory() {
        return sessionFactory;
    }

    protected Session session() {
        return sessionFactory.getCurrentSession();
    }

    public final class HibernateTemplate {

        public <O> O execute(HibernateQuery<O> query) throws EBase {
            Transaction existingTransaction = session().getTransaction();
            // A transaction already active on the current session is joined instead of nested, and
            // it is still committed here when the query returns.
            Transaction transaction = existingTransaction.isActive()?existingTransaction:session().beginTransaction();
            try {
                O result = query.execute();
                transaction.commit();
                return result;
            } catch (EBase e) {
                // A domain error, such as ENotFound, rolls the transaction back and passes on.
                transaction.rollback();
                throw e;
            } catch (HibernateException e) {
                if (transaction != null) {
                    transaction.rollback();
                }
                log.error("Error in executing hibernate query for " + e);
                throw e;
            } finally {
                // Runs on every exit, including exceptions that are neither EBase nor
                // HibernateException and so get no rollback.
                session().close();
            }
        }
    }

    /**
     * The unit of work passed to execute; its return value is handed back after the commit.
     */
    public interface HibernateQuery<O> {

        O execute() throws EBase;
    }

}
