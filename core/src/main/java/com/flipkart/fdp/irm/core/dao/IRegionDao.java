/*
 * Region DAO contract that adds nothing to the generic InfraServiceDao operations.
 */
package com.flipkart.fdp.irm.core.dao;

import com.flipkart.fdp.irm.core.db.Region;

public interface IRegionDao extends InfraServiceDao<Region> {

}
