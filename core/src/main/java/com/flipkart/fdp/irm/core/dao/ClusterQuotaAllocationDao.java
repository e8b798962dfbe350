/*
 * DAO for ClusterQuotaAllocation that adds nothing to CInfraServiceDao. The Guice-injected
 * SessionFactory goes straight to the superclass.
 */
package com.flipkart.fdp.irm.core.dao;

import com.flipkart.fdp.irm.core.db.ClusterQuotaAllocation;
import com.google.inject.Inject;

import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClusterQuotaAllocationDao extends CInfraServiceDao<ClusterQuotaAllocation> {

    private static final Logger log = LoggerFactory.getLogger(ClusterQuotaAllocationDao.class);

    @Inject
    public ClusterQuotaAllocationDao(SessionFactory sessionFactory) {
        super(sessionFactory);
    }

}
