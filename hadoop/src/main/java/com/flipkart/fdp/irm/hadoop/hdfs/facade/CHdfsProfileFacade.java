/*
 * Exposes HDFS resource profiles to the generic profile API by converting between
 * ResourceProfileWebEntity and the HdfsProfile database entity around calls to the injected
 * profile DAO. toDbEntity and toWebEntity are the only mapping points. Reads, single or listed, go
 * from the DAO through toWebEntity, and writes go through toDbEntity into the DAO.
 */
package com.flipkart.fdp.irm.hadoop.hdfs.facade;

import com.flipkart.fdp.irm.core.dao.IResourceProfileDao;
import com.flipkart.fdp.irm.core.facade.IResourceProfileFacade;
import com.flipkart.fdp.irm.core.facade.ResourceProfileFacade;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.exceptions.ENotYetImplemented;
import com.flipkart.fdp.irm.hadoop.hdfs.db.HdfsProfile;
import com.flipkart.fdp.irm.webentities.HdfsProfileWebEntity;
import com.flipkart.fdp.irm.webentities.ResourceProfileWebEntity;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.inject.Inject;

import java.util.List;

public class CHdfsProfileFacade extends ResourceProfileFacade<HdfsProfile> implements IResourceProfileFacade {
	
	private IResourceProfileDao<HdfsProfile> hdfsProfileDao;
	
	@Inject
	public CHdfsProfileFacade(IResourceProfileDao<HdfsProfile> hdfsProfileDao){
		// The DAO comes in by constructor injection and is the only store this facade touches.
		this.hdfsProfileDao = hdfsProfileDao;
	}

	// The profile is saved, but the call still reports itself as not implemented
	@Override
	public ResourceProfileWebEntity createProfile(ResourceProfileWebEntity hdfsProfile) throws EBase {
		HdfsProfile createdHdfsProfile = hdfsProfileDao.save(toDbEntity(hdfsProfile));
		toWebEntity(createdHdfsProfile);
		throw new ENotYetImplemented();
	}

	@Override
    public ResourceProfileWebEntity getProfile(Long profileId) throws EBase {
        return toWebEntity(hdfsProfileDao.getById(profileId));
    }

	// The profile is deleted, but the call still reports itself as not implemented
	@Override
    public ResourceProfileWebEntity deleteProfile(Long profileId) throws EBase {
        HdfsProfile hdfsProfile = hdfsProfileDao.deleteById(profileId);
        toWebEntity(hdfsProfile);
		throw new ENotYetImplemented();
    }
	
	@Override
	protected HdfsProfile toDbEntity(ResourceProfileWebEntity hdfsProfileWebEntity) {
		HdfsProfile hdfsProfile = new HdfsProfile();
		// The incoming entity must be an HdfsProfileWebEntity, since space unit and disk space are
		// read through a cast. The id is not copied, so the saved row gets its id from
		// persistence.
		hdfsProfile.setSpaceUnit(((HdfsProfileWebEntity) hdfsProfileWebEntity).getSpaceUnit());
		hdfsProfile.setDiskSpace(((HdfsProfileWebEntity) hdfsProfileWebEntity).getDiskSpace());
		hdfsProfile.setDescription(hdfsProfileWebEntity.getDescription());
		return hdfsProfile;
	}

	@Override
	protected ResourceProfileWebEntity toWebEntity(HdfsProfile hdfsProfile) {
		ResourceProfileWebEntity hdfsProfileWebEntity = new HdfsProfileWebEntity(hdfsProfile.getDescription(), hdfsProfile.getDiskSpace(), hdfsProfile.getSpaceUnit());
		// The id is set separately because the constructor takes only description, disk space and
		// unit.
		hdfsProfileWebEntity.setId(hdfsProfile.getId());
		return hdfsProfileWebEntity;
	}

	protected List<ResourceProfileWebEntity> toWebEntityList(List<HdfsProfile> hdfsProfileList) {
		// Maps each profile through toWebEntity in list order. FluentIterable.toList returns an
		// immutable list, so callers of getAllProfiles cannot modify the result.
		return FluentIterable.from(hdfsProfileList).transform(new Function<HdfsProfile, ResourceProfileWebEntity>(){
			@Override
			public ResourceProfileWebEntity apply(HdfsProfile input) {
				return toWebEntity(input);
			}
		}).toList();
	}

	@Override
	public List<ResourceProfileWebEntity> getAllProfiles() throws EBase {
		// An empty table gives an empty list.
		List<HdfsProfile> hdfsProfileList = hdfsProfileDao.getAll();
		return toWebEntityList(hdfsProfileList);
	}
	
			
}
