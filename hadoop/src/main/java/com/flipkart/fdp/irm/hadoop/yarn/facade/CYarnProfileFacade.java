/*
 * Exposes YARN resource profiles (description, CPU count, memory and memory unit) by converting
 * between the web entity type and the YarnProfile row, and handing all storage to the injected
 * profile DAO. Reads fetch rows through the DAO and map them with toWebEntity, one at a time or as
 * a list. Writes map the incoming web entity with toDbEntity before saving. The two converters are
 * the only place where fields are copied between the two shapes.
 */
package com.flipkart.fdp.irm.hadoop.yarn.facade;

import com.flipkart.fdp.irm.core.dao.IResourceProfileDao;
import com.flipkart.fdp.irm.core.facade.IResourceProfileFacade;
import com.flipkart.fdp.irm.core.facade.ResourceProfileFacade;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.exceptions.ENotYetImplemented;
import com.flipkart.fdp.irm.hadoop.yarn.db.YarnProfile;
import com.flipkart.fdp.irm.webentities.ResourceProfileWebEntity;
import com.flipkart.fdp.irm.webentities.YarnProfileWebEntity;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.inject.Inject;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CYarnProfileFacade extends ResourceProfileFacade<YarnProfile> implements IResourceProfileFacade
{
    private static final Logger log = LoggerFactory.getLogger(CYarnProfileFacade.class);
    /**
     * Set once in the constructor, and every read, save and delete in this class goes through it.
     */
    private IResourceProfileDao<YarnProfile> yarnProfileDao;

    @Inject
    public CYarnProfileFacade(IResourceProfileDao<YarnProfile> yarnProfileDao)
    {
        this.yarnProfileDao = yarnProfileDao;
    }

    @Override
    public ResourceProfileWebEntity createProfile(ResourceProfileWebEntity yarnProfile) throws EBase
    {
        YarnProfile yarnProfileDbEntity = toDbEntity(yarnProfile);
        // Saves a row built by toDbEntity, so the incoming object's id plays no part in what is
        // stored.
        YarnProfile createdYarnProfile = yarnProfileDao.save(yarnProfileDbEntity);
        toWebEntity(createdYarnProfile);
        throw new ENotYetImplemented();
    }

    @Override
    public ResourceProfileWebEntity getProfile(Long profileId) throws EBase
    {
        // Passes the DAO result straight to toWebEntity, which dereferences it at once.
        return toWebEntity(yarnProfileDao.getById(profileId));
    }

    @Override
    public ResourceProfileWebEntity deleteProfile(Long profileId) throws EBase
    {
        YarnProfile yarnProfile = yarnProfileDao.deleteById(profileId);
        toWebEntity(yarnProfile);
        throw new ENotYetImplemented();
    }

    @Override
    public List<ResourceProfileWebEntity> getAllProfiles() throws EBase
    {
        // Keeps the DAO's row order, and an empty table gives an empty list.
        return toWebEntityList(yarnProfileDao.getAll());
    }

    /**
     * The argument must really be a YarnProfileWebEntity, since the first cast throws
     * ClassCastException for any other subtype. Only description, memory, memory unit and CPU
     * count are copied, and the id is left unset.
     */
    @Override
    protected YarnProfile toDbEntity(ResourceProfileWebEntity yarnProfileWebEntity)
    {
        YarnProfile yarnProfile = new YarnProfile();
        yarnProfile.setDescription(yarnProfileWebEntity.getDescription());
        yarnProfile.setMemory(((YarnProfileWebEntity) yarnProfileWebEntity).getMemory());
        yarnProfile.setMemoryUnit(((YarnProfileWebEntity) yarnProfileWebEntity).getMemoryUnit());
        yarnProfile.setCpuCount(((YarnProfileWebEntity) yarnProfileWebEntity).getCpuCount());
        return yarnProfile;
    }

    @Override
    protected ResourceProfileWebEntity toWebEntity(YarnProfile yarnProfile)
    {
        // Constructor arguments go in this order: description, CPU count, memory, memory unit.
        // Swapping the numeric ones would still compile.
        ResourceProfileWebEntity yarnProfileWebEntity = new YarnProfileWebEntity(yarnProfile.getDescription(),
            yarnProfile.getCpuCount(), yarnProfile.getMemory(), yarnProfile.getMemoryUnit());
        // The constructor takes no id, so it is copied here to let callers refer back to the
        // stored row.
        yarnProfileWebEntity.setId(yarnProfile.getId());
        return yarnProfileWebEntity;
    }

    /**
     * transform is lazy, but toList copies the results at once into a Guava ImmutableList in input
     * order. Callers therefore get a list they cannot change.
     */
    protected List<ResourceProfileWebEntity> toWebEntityList(List<YarnProfile> yarnProfileList)
    {
        return FluentIterable.from(yarnProfileList).transform(new Function<YarnProfile, ResourceProfileWebEntity>()
        {
            @Override
            public ResourceProfileWebEntity apply(YarnProfile input)
            {
                return toWebEntity(input);
            }
        }).toList();
    }
}
