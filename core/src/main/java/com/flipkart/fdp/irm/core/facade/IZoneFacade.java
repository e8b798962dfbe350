/*
 * Declares create, update, delete and lookup operations for zones keyed by Long id and exchanged
 * as ZoneWebEntity, plus listing every zone or only those within one region id.
 */
package com.flipkart.fdp.irm.core.facade;

import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.webentities.ZoneWebEntity;

import java.util.List;

public interface IZoneFacade {
	public ZoneWebEntity createZone(ZoneWebEntity zone) throws EBase;

	public ZoneWebEntity updateZone(Long zoneId, ZoneWebEntity zone) throws EBase;

	public ZoneWebEntity deleteZone(Long zoneId) throws EBase;

	public ZoneWebEntity getZoneDetails(Long zoneId) throws EBase;

	public List<ZoneWebEntity> getAllZones() throws EBase;

	public List<ZoneWebEntity> getAllZonesInRegion(Long regionId) throws EBase;
}
