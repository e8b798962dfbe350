/*
 * Supplies the YARN-specific steps that the base reservation facade calls. Each hook asks the
 * injected factory for a resource client bound to the reservation's cluster and passes the whole
 * reservation to it. The factory is field-injected, so these hooks work only on an instance built
 * by the injector.
 */
package com.flipkart.fdp.irm.hadoop.yarn.facade;

import com.flipkart.fdp.irm.core.clients.IResourceClient;
import com.flipkart.fdp.irm.core.db.QuotaReservation;
import com.flipkart.fdp.irm.core.facade.CQuotaReservationFacade;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.hadoop.yarn.clients.YarnResourceClientFactory;
import com.flipkart.fdp.irm.webentities.YarnQuotaWebEntity;
import com.flipkart.fdp.irm.webentities.YarnResourceUsage;
import com.google.inject.Inject;

public class CYarnQuotaReservationFacade extends CQuotaReservationFacade<YarnQuotaWebEntity>
{
    @Inject
    private YarnResourceClientFactory yarnResourceClientFactory;

    @Override
    protected void reserveResourceQuota(QuotaReservation quotaReservation) throws EBase
    {
        // The client is keyed by the reservation's cluster id and built afresh per call. The
        // reservation must therefore carry a cluster.
        IResourceClient<YarnQuotaWebEntity, YarnResourceUsage> yarnClient = yarnResourceClientFactory.create(quotaReservation.getCluster().getId());
        yarnClient.reserveResourceQuota(quotaReservation);
    }

    @Override
    protected void updateReservedQuota(QuotaReservation quotaReservation) throws EBase
    {
        // Same per-call client lookup as for reserving, so an update reaches whichever cluster the
        // reservation names now.
        IResourceClient<YarnQuotaWebEntity, YarnResourceUsage> yarnClient = yarnResourceClientFactory.create(quotaReservation.getCluster().getId());
        yarnClient.updateReservedQuota(quotaReservation);
    }
}
