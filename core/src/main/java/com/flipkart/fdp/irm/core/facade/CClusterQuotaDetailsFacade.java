/*
 * Abstract base for cluster quota detail facades that gives subclasses an injected IClusterDao
 * through a protected field.
 */
package com.flipkart.fdp.irm.core.facade;

import com.flipkart.fdp.irm.core.dao.IClusterDao;
import com.google.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class CClusterQuotaDetailsFacade implements IClusterQuotaDetailsFacade {
    private static final Logger log = LoggerFactory.getLogger(CClusterQuotaDetailsFacade.class);

    @Inject
    protected IClusterDao clusterDao;
}
