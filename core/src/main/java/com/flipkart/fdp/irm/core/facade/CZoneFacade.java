/*
 * Translates between zone web entities and stored zone records for create, read, update, delete
 * and listing, including listing by region. toDbEntity copies description, status and name, and
 * resolves the region id into a loaded Region through the region DAO, so every zone write depends
 * on that region lookup. toWebEntity reduces the region back to its id, so each stored zone handed
 * to it must have a region set.
 */
package com.flipkart.fdp.irm.core.facade;

import com.flipkart.fdp.irm.core.dao.IRegionDao;
import com.flipkart.fdp.irm.core.dao.IZoneDao;
import com.flipkart.fdp.irm.core.db.Zone;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.webentities.ZoneWebEntity;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.inject.Inject;

import java.util.List;

public class CZoneFacade implements IZoneFacade
{
    private IRegionDao regionDao;
    private IZoneDao zoneDao;

    @Inject
    public CZoneFacade(IRegionDao regionDao, IZoneDao zoneDao)
    {
        this.regionDao = regionDao;
        this.zoneDao = zoneDao;
    }

    @Override
    public ZoneWebEntity createZone(ZoneWebEntity zone) throws EBase
    {
        // The region is loaded during conversion, so that lookup happens before anything is saved.
        Zone zoneDbEntity = toDbEntity(new Zone(), zone);
        Zone createdZone = zoneDao.save(zoneDbEntity);
        return toWebEntity(createdZone);
    }

    @Override
    public ZoneWebEntity updateZone(Long zoneId, ZoneWebEntity zone) throws EBase
    {
        // The stored zone is loaded and its description, status, region and name are overwritten
        // in place; the stored id is kept.
        Zone savedZone = zoneDao.getById(zoneId);
        Zone savedZoneDbEntity = toDbEntity(savedZone, zone);
        Zone updatedZone = zoneDao.update(savedZoneDbEntity);
        return toWebEntity(updatedZone);
    }

    @Override
    public ZoneWebEntity deleteZone(Long zoneId) throws EBase
    {
        // The deleted zone is converted and returned, so the caller sees what was removed.
        Zone zone = zoneDao.deleteById(zoneId);
        return toWebEntity(zone);
    }

    @Override
    public ZoneWebEntity getZoneDetails(Long zoneId) throws EBase
    {
        return toWebEntity(zoneDao.getById(zoneId));
    }

    @Override
    public List<ZoneWebEntity> getAllZones() throws EBase
    {
        return toWebEntityList(zoneDao.getAll());
    }

    @Override
    public List<ZoneWebEntity> getAllZonesInRegion(Long regionId) throws EBase
    {
        // The region id goes straight to the zone DAO without loading the region, unlike writes,
        // which resolve it through the region DAO.
        return toWebEntityList(zoneDao.getAllZonesInRegion(regionId));
    }

    private List<ZoneWebEntity> toWebEntityList(List<Zone> zoneList)
    {
        return FluentIterable.from(zoneList).transform(new Function<Zone, ZoneWebEntity>()
        {
            @Override
            public ZoneWebEntity apply(Zone input)
            {
                return toWebEntity(input);
            }
        }).toList();
    }

    private Zone toDbEntity(Zone zone, ZoneWebEntity zoneWebEntity) throws EBase
    {
        zone.setDescription(zoneWebEntity.getDescription());
        zone.setStatus(zoneWebEntity.getStatus());
        zone.setRegion(regionDao.getById(zoneWebEntity.getRegionId()));
        zone.setName(zoneWebEntity.getName());
        return zone;
    }

    private ZoneWebEntity toWebEntity(Zone zone)
    {
        ZoneWebEntity zoneWebEntity = new ZoneWebEntity(zone.getDescription(),
                zone.getStatus(),
                zone.getName(),
                zone.getRegion().getId());
        // The id is set after construction because the constructor takes only description, status,
        // name and region id.
        zoneWebEntity.setId(zone.getId());
        return zoneWebEntity;
    }
}
