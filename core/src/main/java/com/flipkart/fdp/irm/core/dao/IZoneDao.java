/*
 * Zone DAO contract that adds a listing by region id to InfraServiceDao. CZoneDao implements it.
 */
package com.flipkart.fdp.irm.core.dao;

import com.flipkart.fdp.irm.core.db.Zone;
import com.flipkart.fdp.irm.exceptions.EBase;

import java.util.List;

public interface IZoneDao extends InfraServiceDao<Zone> {

    List<Zone> getAllZonesInRegion(Long regionId) throws EBase;

}
