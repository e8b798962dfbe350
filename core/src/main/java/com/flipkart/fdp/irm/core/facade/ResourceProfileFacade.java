/*
 * Abstract base declaring conversions between resource profile web entities and a persistence type
 * D, singly and for whole lists, for subclasses to implement.
 */
package com.flipkart.fdp.irm.core.facade;

import com.flipkart.fdp.irm.webentities.ResourceProfileWebEntity;

import java.util.List;

public abstract class ResourceProfileFacade<D> {

    protected abstract D toDbEntity(ResourceProfileWebEntity webEntity);

    protected abstract ResourceProfileWebEntity toWebEntity(D dbEntity);

    protected abstract List<ResourceProfileWebEntity> toWebEntityList(List<D> dbEntityList);
}
