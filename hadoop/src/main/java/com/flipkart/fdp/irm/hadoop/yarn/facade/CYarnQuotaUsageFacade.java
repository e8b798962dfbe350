/*
 * Each lookup asks the injected factory for a client keyed by the cluster id of the resource or
 * reservation, calls that client, and passes the returned usage to one shared wrapper. A
 * URISyntaxException from the client is logged and rethrown as EFailure, so callers only see EBase
 * subtypes. The factory field is set by Guice field injection, so an instance built with plain new
 * has a null factory and fails on its first lookup.
 */
package com.flipkart.fdp.irm.hadoop.yarn.facade;

import com.flipkart.fdp.irm.core.clients.IResourceClient;
import com.flipkart.fdp.irm.core.db.QuotaReservation;
import com.flipkart.fdp.irm.core.db.Resource;
import com.flipkart.fdp.irm.core.facade.CQuotaUsageFacade;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.exceptions.EFailure;
import com.flipkart.fdp.irm.hadoop.yarn.clients.YarnResourceClientFactory;
import com.flipkart.fdp.irm.webentities.ResourceQuotaUsage;
import com.flipkart.fdp.irm.webentities.YarnQuotaWebEntity;
import com.flipkart.fdp.irm.webentities.YarnResourceUsage;
import com.google.inject.Inject;

import java.net.URISyntaxException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fetches YARN usage for a single resource or a reservation, using a client bound to that object's
 * cluster.
 */
public class CYarnQuotaUsageFacade extends CQuotaUsageFacade
{
    private static final Logger log = LoggerFactory.getLogger(CYarnQuotaUsageFacade.class);
    @Inject
    private YarnResourceClientFactory yarnResourceClientFactory;

    @Override
    protected ResourceQuotaUsage getQuotaUsageOfResource(Resource resource) throws EBase
    {
        // A client is created on every call from the resource's own cluster id, so resources on
        // different clusters are each queried through a client for their cluster.
        IResourceClient<YarnQuotaWebEntity, YarnResourceUsage> yarnClient = yarnResourceClientFactory.create(resource.getCluster().getId());
        YarnResourceUsage yarnResourceUsage;
        try
        {
            yarnResourceUsage = yarnClient.getUsage(resource);
        }
        catch (URISyntaxException e)
        {
            log.error("Exception while fetching yarn usage.");
            // Wrapping the cause keeps the method within its EBase throws clause; the log line
            // itself records no detail of the exception.
            throw new EFailure(e);
        }
        return getResourceQuotaUsage(yarnResourceUsage);
    }

    @Override
    protected ResourceQuotaUsage getQuotaUsageOfReservation(QuotaReservation quotaReservation) throws EBase
    {
        // Same per-call client creation as the resource lookup, but keyed by the reservation's
        // cluster and calling getReservationUsage.
        IResourceClient<YarnQuotaWebEntity, YarnResourceUsage> yarnClient = yarnResourceClientFactory.create(quotaReservation.getCluster().getId());
        YarnResourceUsage yarnResourceUsage;
        try
        {
            yarnResourceUsage = yarnClient.getReservationUsage(quotaReservation);
        }
        catch (URISyntaxException e)
        {
            log.error("Exception while fetching yarn usage.");
            throw new EFailure(e);
        }
        return getResourceQuotaUsage(yarnResourceUsage);
    }

    @Override
    protected ResourceType getResourceType()
    {
        return ResourceType.YARN;
    }

    /**
     * Both lookups share this wrapper, so the result is always tagged YARN with the client's usage
     * as payload. A null usage is stored unchanged.
     */
    private ResourceQuotaUsage getResourceQuotaUsage(YarnResourceUsage yarnResourceUsage)
    {
        ResourceQuotaUsage<YarnResourceUsage> resourceQuotaUsage = new ResourceQuotaUsage<YarnResourceUsage>();
        resourceQuotaUsage.setResourceType(ResourceType.YARN);
        resourceQuotaUsage.setUsage(yarnResourceUsage);
        return resourceQuotaUsage;
    }
}
