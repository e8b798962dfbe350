package com.flipkart.fdp.irm.core.clients;

import com.flipkart.fdp.irm.exceptions.EFailure;

/**
 * Interface to refresh the cluster quota by going through all the resources
 * present on it
 *
 * @param <M> - Model which will be generated on calling getClusterQuotaDetails()
 */
public interface IClusterClient<M> {

    /**
     * Returns quota allocated and used of a cluster by going through all the resources present on it
     *
     * @return M - model class containing the quotas allocated and utilised by a cluster.
     * @throws EFailure
     */
    M getClusterQuotaDetails() throws EFailure;

}
