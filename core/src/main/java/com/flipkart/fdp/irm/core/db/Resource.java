/*
 * Maps table resource, which links a resource type, a cluster, an org and a namespace to an
 * optional quota. setQuota and getQuota make a round trip through the shared CommonUtils mapper.
 * setQuota refuses an object whose exact class differs from the one the type names, then writes
 * its JSON. getQuota parses that JSON back and fails with an unchecked exception if it no longer
 * parses.
 */
package com.flipkart.fdp.irm.core.db;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.exceptions.EFailure;
import com.flipkart.fdp.irm.exceptions.EInvalid;
import com.flipkart.fdp.irm.utils.CommonUtils;
import com.flipkart.fdp.irm.webentities.QuotaWebEntity;

import java.io.IOException;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A resource of one type on a cluster, for an org and namespace. Its quota is JSON read with the
 * class that resourceType names, and stays null until an allocation is made.
 */
@Entity
@Table(name = "resource")
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class Resource extends BaseModel {

    private static final Logger log = LoggerFactory.getLogger(Resource.class);

    @Column(name = "token")
    private String token;

    @Column(name = "description")
    private String description;

    @Column(name = "resource_type", nullable = false)
    @Enumerated(EnumType.STRING)
    private ResourceType resourceType;

    /**
     * optional = false and a non-nullable cluster_id, so a resource can only be saved while
     * pointing at a stored cluster.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "cluster_id", referencedColumnName = "id", nullable = false)
    private Cluster cluster;

    @Column(name = "org_name", nullable = false)
    private String orgName;

    @Column(name = "namespace_name", nullable = false)
    private String namespaceName;

    /**
     * Holds the JSON that setQuota writes. getQuota parses it on each call, so the object it
     * returns is a fresh copy, and changes to that copy are not stored until it is passed to
     * setQuota again.
     */
    @Column(name = "quota", columnDefinition = "LONGTEXT")
    private String quotaSerialized;

    /**
     * The cast is unchecked, so the caller chooses E. Choosing a class other than the one
     * resourceType names only fails as a ClassCastException where the result is assigned.
     */
    public <E extends QuotaWebEntity> E getQuota() {
        try {
            if (quotaSerialized == null) {
                return null;
            }
            // The target class comes from resourceType, so that field must be set before the quota
            // can be read.
            return (E) CommonUtils.OBJECT_MAPPER.readValue(quotaSerialized, resourceType.getQuotaEntityClass());
        } catch (IOException e) {
            log.error("'quotaSerialized' seems to have been tampered for id " + this.getId(), e);
            // The getter declares no checked exception, so a parse failure leaves as a
            // RuntimeException with the IOException as its cause.
            throw new RuntimeException("Couldn't parse quota JSON.", e);
        }
    }

    // resourceType must be set first. A null quota clears the stored one.
    public void setQuota(QuotaWebEntity quotaWebEntity) throws EBase {
        if (quotaWebEntity == null) {
            this.setQuotaSerialized(null);
            return;
        }
        // Classes are compared with !=, so even a subclass of the expected quota class is refused.
        // A null resourceType fails here before any class is compared.
        if (this.getResourceType().getQuotaEntityClass() != quotaWebEntity.getClass()) {
            throw new EInvalid("Quota class is not matching for resourceType");
        }
        try {
            // A serialization failure is reported as EFailure, while the class mismatch above is
            // EInvalid, so the two errors reach callers with different statuses.
            this.setQuotaSerialized(CommonUtils.OBJECT_MAPPER.writeValueAsString(quotaWebEntity));
        } catch (JsonProcessingException e) {
            log.error("Exception while processing Quota payload : {}", e.getMessage());
            throw new EFailure(e);
        }
    }
}
