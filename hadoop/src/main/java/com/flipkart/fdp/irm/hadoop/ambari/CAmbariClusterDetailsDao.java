/*
 * Hibernate data access for AmbariClusterDetails. All of its behaviour is inherited from
 * CNamedEntityDao, and Guice supplies the SessionFactory.
 */
package com.flipkart.fdp.irm.hadoop.ambari;

import com.flipkart.fdp.irm.clusterManagers.AmbariClusterDetails;
import com.flipkart.fdp.irm.core.dao.CNamedEntityDao;
import com.google.inject.Inject;

import org.hibernate.SessionFactory;

public class CAmbariClusterDetailsDao extends CNamedEntityDao<AmbariClusterDetails> implements
    IAmbariClusterDetailsDao {

  @Inject
  public CAmbariClusterDetailsDao(SessionFactory sessionFactory) {
    super(sessionFactory);
  }

}
