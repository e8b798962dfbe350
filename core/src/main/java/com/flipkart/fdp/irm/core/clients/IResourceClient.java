package com.flipkart.fdp.irm.core.clients;

import com.flipkart.fdp.irm.core.db.QuotaReservation;
import com.flipkart.fdp.irm.core.db.Resource;
import com.flipkart.fdp.irm.exceptions.EBase;

import java.net.URISyntaxException;

/**
 * Clients interface to perform actions over a resource
 *
 * @param <E> - Request to be examined
 * @param <M> - Model on calling getUsage
 */
public interface IResourceClient<E, M> {

    /**
     * API to create a resource
     *
     * @param resource - resource to be created
     * @throws EBase
     */
    public void createResource(Resource resource) throws EBase;

    /**
     * API to get resource usage
     *
     * @param resource
     * @return M - Model contains quota utilization details
     * @throws URISyntaxException
     * @throws EBase
     */
    public M getUsage(Resource resource) throws URISyntaxException, EBase;

    /**
     * API to get reservation usage
     *
     * @param quotaReservation
     * @return M - Model contains quota utilization details
     * @throws URISyntaxException
     * @throws EBase
     */
    public M getReservationUsage(QuotaReservation quotaReservation) throws URISyntaxException, EBase;

    /**
     * Api to update quota of a resource
     *
     * @param resource
     * @throws EBase
     */
    public void updateResourceQuota(Resource resource) throws EBase;

    /**
     * Api to reserve a reservation
     *
     * @param reservation
     * @throws EBase
     */
    public void reserveResourceQuota(QuotaReservation reservation) throws EBase;

    /**
     * Api to update reserved quota
     *
     * @param reservation
     * @throws EBase
     */
    public void updateReservedQuota(QuotaReservation reservation) throws EBase;


}
