/*
 * Stores ClusterRequest entities and expands them again when they are read. save checks the
 * request and its cluster type for null, then persists what plainSelfCopy() returns instead of the
 * object passed in. getAll loads the stored rows through CInfraServiceDao and maps each one
 * through FillSpecific. FillSpecific parses the stored specific-details text back into a
 * ClusterRequest and merges it with fillSpecific.
 */
package com.flipkart.fdp.irm.core.dao;

import com.flipkart.fdp.irm.core.db.ClusterRequest;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.utils.CommonUtils;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.inject.Inject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import javax.annotation.Nullable;

import org.hibernate.SessionFactory;

public class ClusterRequestDao extends CInfraServiceDao<ClusterRequest> {

    /**
     * Parses getSpecificDetails() with CommonUtils.OBJECT_MAPPER and merges the result through
     * fillSpecific. An IOException is rethrown unchecked.
     */
    private static final class FillSpecific implements Function<ClusterRequest, ClusterRequest> {

        @Nullable
        @Override
        public ClusterRequest apply(ClusterRequest simpleClusterRequest) {
            try {
                ClusterRequest specificClusterRequest = CommonUtils.OBJECT_MAPPER.readValue(
                        simpleClusterRequest.getSpecificDetails(), ClusterRequest.class);
                return simpleClusterRequest.fillSpecific(specificClusterRequest);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    @Inject
    public ClusterRequestDao(SessionFactory sessionFactory) {
        super(sessionFactory);
    }

    /**
     * Each Preconditions check throws NullPointerException with its message before anything
     * reaches the database. The result is what the superclass returns for the plainSelfCopy()
     * value.
     */
    @Override
    public ClusterRequest save(ClusterRequest clusterRequest) throws EBase {
        Preconditions.checkNotNull(clusterRequest, "Cluster request object you're trying to save mustn't be null");
        Preconditions.checkNotNull(clusterRequest.getClusterType(), "Cluster type in request object mustn't be null");
        return super.save(clusterRequest.plainSelfCopy());
    }

    @Override
    public List<ClusterRequest> getAll() throws EBase {
        List<ClusterRequest> all = super.getAll();
        // Lists.transform returns a lazy view, so FillSpecific runs again on every element access.
        // An element whose details fail to parse throws when read.
        return Lists.transform(all, new FillSpecific());
    }
}
