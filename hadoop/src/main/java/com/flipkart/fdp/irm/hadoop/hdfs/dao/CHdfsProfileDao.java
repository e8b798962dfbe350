/*
 * Hibernate-backed DAO for HdfsProfile records; all behaviour comes from CNamedEntityDao, and this
 * class only fixes the entity type and passes the injected SessionFactory up.
 */
package com.flipkart.fdp.irm.hadoop.hdfs.dao;

import com.flipkart.fdp.irm.core.dao.CNamedEntityDao;
import com.flipkart.fdp.irm.core.dao.IResourceProfileDao;
import com.flipkart.fdp.irm.hadoop.hdfs.db.HdfsProfile;
import com.google.inject.Inject;

import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CHdfsProfileDao extends CNamedEntityDao<HdfsProfile> implements IResourceProfileDao<HdfsProfile> {
	
	private static final Logger 	log	= LoggerFactory.getLogger(CHdfsProfileDao.class);
	
	@Inject
	public CHdfsProfileDao(SessionFactory sessionFactory) {
		super(sessionFactory);
	}
	
}
