/*
 * Zone DAO that adds a by-region listing to the generic CInfraServiceDao operations. The query
 * runs in a HibernateTemplate().execute callback on the inherited session() and filters on the id
 * of each zone's region. It throws ENotFound rather than returning an empty list.
 */
package com.flipkart.fdp.irm.core.dao;

import com.flipkart.fdp.irm.core.db.Zone;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.exceptions.ENotFound;
import com.google.inject.Inject;

import java.util.List;

import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CZoneDao extends CInfraServiceDao<Zone> implements IZoneDao {

    private static final Logger log = LoggerFactory.getLogger(CZoneDao.class);

    @Inject
    public CZoneDao(SessionFactory sessionFactory) {
        super(sessionFactory);
    }

    @Override
    public List<Zone> getAllZonesInRegion(final Long regionId) throws EBase {
        return new HibernateTemplate().execute(() -> {
                log.debug("Getting zones in a region = {}", regionId);

                // region.id compares the id of each zone's region association, so only the
                // regionId value is needed, not a loaded Region.
                List<Zone> zoneList = session().createCriteria(Zone.class).add(Restrictions.eq("region.id", regionId))
                        .list();
                if (zoneList.isEmpty()) {
                    throw new ENotFound(String.format("Zones does not exists in region %d", regionId));
                }
                return zoneList;
        });
    }
}
