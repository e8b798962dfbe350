/*
 * Declares the region operations that CRegionFacade implements: create, update and delete by id,
 * fetch one, and list all. Each returns region web entities and may throw EBase.
 */
package com.flipkart.fdp.irm.core.facade;

import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.webentities.RegionWebEntity;

import java.util.List;

public interface IRegionFacade
{
    public RegionWebEntity createRegion(RegionWebEntity region) throws EBase;

    public RegionWebEntity updateRegion(Long regionId, RegionWebEntity region) throws EBase;

    public RegionWebEntity deleteRegion(Long regionId) throws EBase;

    public RegionWebEntity getRegionDetails(Long regionId) throws EBase;

    public List<RegionWebEntity> getAllRegions() throws EBase;
}
