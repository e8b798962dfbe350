/*
 * Declares resource writes: create from an entity plus a quota, update details or delete by id,
 * and change an allocation by id and resource type. Each returns a ResourceWebEntity and may throw
 * EBase.
 */
package com.flipkart.fdp.irm.clients;

import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.webentities.QuotaWebEntity;
import com.flipkart.fdp.irm.webentities.ResourceWebEntity;

public interface IIrmNamespaceAdminWriteClient {
    ResourceWebEntity createResource(ResourceWebEntity resource, QuotaWebEntity quota) throws EBase;
    ResourceWebEntity updateResourceDetails(Long id, ResourceWebEntity resource) throws EBase;
    ResourceWebEntity deleteResource(Long id) throws EBase;
    ResourceWebEntity updateResourceAllocation(Long id, ResourceType resourceType, QuotaWebEntity quota) throws EBase;
}
