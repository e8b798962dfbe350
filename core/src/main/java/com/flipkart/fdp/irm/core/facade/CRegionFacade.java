/*
 * Translates between region web entities and stored region records for create, read, update,
 * delete and list calls, and hands storage to the injected region DAO. Inbound data goes through
 * toDbEntity, which copies only the description. Every DAO result comes back through toWebEntity,
 * which adds the stored id. An update loads the stored record first and overwrites it in place, so
 * fields the web entity does not carry keep their stored values.
 */
package com.flipkart.fdp.irm.core.facade;

import com.flipkart.fdp.irm.core.dao.IRegionDao;
import com.flipkart.fdp.irm.core.db.Region;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.webentities.RegionWebEntity;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.inject.Inject;

import java.util.List;

public class CRegionFacade implements IRegionFacade
{
    private IRegionDao regionDao;

    @Inject
    public CRegionFacade(IRegionDao regionDao)
    {
        this.regionDao = regionDao;
    }

    @Override
    public RegionWebEntity createRegion(RegionWebEntity region) throws EBase
    {
        // A fresh Region receives only the description, so the id returned to the caller comes
        // from the saved record and not from the request.
        Region regionDBEntity = toDbEntity(new Region(), region);
        Region savedRegion = regionDao.save(regionDBEntity);
        return toWebEntity(savedRegion);
    }

    @Override
    public RegionWebEntity updateRegion(Long id, RegionWebEntity region) throws EBase
    {
        Region persistedRegion = regionDao.getById(id);
        Region persistedRegionDbEntity = toDbEntity(persistedRegion, region);
        Region updatedRegion = regionDao.update(persistedRegionDbEntity);
        return toWebEntity(updatedRegion);
    }

    @Override
    public RegionWebEntity deleteRegion(Long id) throws EBase
    {
        // The deleted record the DAO returns is converted, so the caller sees what was removed, id
        // included.
        Region region = regionDao.deleteById(id);
        return toWebEntity(region);
    }

    @Override
    public RegionWebEntity getRegionDetails(Long id) throws EBase
    {
        return toWebEntity(regionDao.getById(id));
    }

    @Override
    public List<RegionWebEntity> getAllRegions() throws EBase
    {
        return toWebEntityList(regionDao.getAll());
    }

    private List<RegionWebEntity> toWebEntityList(List<Region> regionList)
    {
        return FluentIterable.from(regionList).transform(new Function<Region, RegionWebEntity>()
        {
            @Override
            public RegionWebEntity apply(Region input)
            {
                return toWebEntity(input);
            }
        }).toList();
    }

    private Region toDbEntity(Region region, RegionWebEntity regionWebEntity)
    {
        region.setDescription(regionWebEntity.getDescription());
        return region;
    }

    private RegionWebEntity toWebEntity(Region region)
    {
        // The id is set separately because the constructor takes only the description; toDbEntity
        // never reads an id from the inbound entity.
        RegionWebEntity regionWebEntity = new RegionWebEntity(region.getDescription());
        regionWebEntity.setId(region.getId());
        return regionWebEntity;
    }
}
