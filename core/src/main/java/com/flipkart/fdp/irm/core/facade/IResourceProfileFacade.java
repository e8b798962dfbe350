/*
 * Declares create, fetch, delete and list operations for resource profiles keyed by Long id and
 * exchanged as ResourceProfileWebEntity; delete returns the entity and every call may throw EBase.
 */
package com.flipkart.fdp.irm.core.facade;

import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.webentities.ResourceProfileWebEntity;

import java.util.List;

public interface IResourceProfileFacade {
	public ResourceProfileWebEntity createProfile(ResourceProfileWebEntity profile) throws EBase;

	public ResourceProfileWebEntity getProfile(Long id) throws EBase;

	public ResourceProfileWebEntity deleteProfile(Long id) throws EBase;

	public List<ResourceProfileWebEntity> getAllProfiles() throws EBase;
}
