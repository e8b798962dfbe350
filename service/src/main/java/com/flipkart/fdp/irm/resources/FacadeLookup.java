package com.flipkart.fdp.irm.resources;

import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EInvalid;

import java.util.Map;

/**
 * Finds the facade made for a resource type; a type with none is refused as invalid.
 */
final class FacadeLookup {

    private FacadeLookup() {
    }

    static <F> F facade(Map<ResourceType, F> facades, ResourceType resourceType) throws EInvalid {
        F facade = facades.get(resourceType);
        if (facade == null) {
            throw new EInvalid("Resource type " + resourceType + " is not served here");
        }
        return facade;
    }

    static <F> F facade(Map<ResourceType, F> facades, String resourceType) throws EInvalid {
        return facade(facades, ResourceType.fromValue(resourceType));
    }

    /**
     * For the calls that read every resource or reservation alike, whatever its type.
     */
    static <F> F anyFacade(Map<ResourceType, F> facades) {
        return facades.get(ResourceType.HDFS);
    }
}
