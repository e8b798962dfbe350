/*
 * Persists a quota reservation of one resource type against a cluster, for an org or a namespace
 * account. Lombok generates accessors, equals, hashCode and toString, each including BaseModel's
 * part. The quota is held as JSON in quotaSerialized and exposed through setQuota and getQuota,
 * which pick the concrete QuotaWebEntity class from resourceType. Because resourceType is
 * insert-only, the stored row keeps the class used to write its JSON.
 */
package com.flipkart.fdp.irm.core.db;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.flipkart.fdp.irm.core.validators.NotNullIfAnotherFieldHasValue;
import com.flipkart.fdp.irm.core.validators.NullIfAnotherFieldHasValue;
import com.flipkart.fdp.irm.enums.AccountType;
import com.flipkart.fdp.irm.enums.ResourceType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.exceptions.EFailure;
import com.flipkart.fdp.irm.exceptions.EInvalid;
import com.flipkart.fdp.irm.utils.CommonUtils;
import com.flipkart.fdp.irm.webentities.QuotaWebEntity;
import com.google.common.base.Preconditions;

import java.io.IOException;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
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

@Entity
@Table(name = "quota_reservation")
@AttributeOverrides({
        @AttributeOverride(name = "id", column = @Column(name = "id")),
        @AttributeOverride(name = "created_at", column = @Column(name = "created_at")),
        @AttributeOverride(name = "updated_at", column = @Column(name = "updated_at"))
})
@NotNullIfAnotherFieldHasValue.List({@NotNullIfAnotherFieldHasValue(fieldName = "accountType", fieldValue = "NAMESPACE", dependFieldName = "namespaceName")})
@NullIfAnotherFieldHasValue.List({@NullIfAnotherFieldHasValue(fieldName = "accountType", fieldValue = "ORG", dependFieldName = "namespaceName")})
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class QuotaReservation extends BaseModel {

    private static final Logger log = LoggerFactory.getLogger(QuotaReservation.class);

    // updatable=false leaves this column out of UPDATE statements, so the stored value stays fixed
    // after insert even if the setter is called; accountType, orgName and namespaceName behave the
    // same way.
    @Column(name = "resource_type", updatable = false, nullable = false)
    @Enumerated(EnumType.STRING)
    private ResourceType resourceType;

    @Column(name = "account_type", updatable = false, nullable = false)
    @Enumerated(EnumType.STRING)
    private AccountType accountType;

    @ManyToOne(optional = false)
    @JoinColumn(name = "cluster_id", referencedColumnName = "id", nullable = false)
    private Cluster cluster;

    // Required JSON text, written by setQuota or directly by the Lombok setter, which skips the
    // class check.
    @Column(name = "quota", nullable = false)
    private String quotaSerialized;

    @Column(name = "org_name", updatable = false, nullable = false)
    private String orgName;

    // The only nullable column here; the class-level validators, configured with accountType
    // values NAMESPACE and ORG, govern when it must be present or absent.
    @Column(name = "namespace_name", updatable = false)
    private String namespaceName;


    // Parses with resourceType's quota class. A null column yields null; malformed JSON is logged
    // with the id and rethrown as RuntimeException. The cast is unchecked, so a caller expecting
    // another E gets a ClassCastException at its assignment.
    public <E extends QuotaWebEntity> E getQuota() {
        try {
            if (quotaSerialized == null) {
                return null;
            }
            return (E) CommonUtils.OBJECT_MAPPER.readValue(quotaSerialized, resourceType.getQuotaEntityClass());
        } catch (IOException e) {
            log.error("'quotaSerialized' seems to have been tampered for id " + this.getId(), e);
            throw new RuntimeException("Couldn't parse quota JSON.", e);
        }
    }

    // resourceType must be set first, or getQuotaEntityClass throws NullPointerException. The
    // argument's class must equal that class exactly: a mismatch throws EInvalid and leaves
    // quotaSerialized unchanged, and a serialization error throws EFailure.
    public void setQuota(QuotaWebEntity quotaWebEntity) throws EBase {

        Preconditions.checkNotNull(quotaWebEntity);

        if (this.getResourceType().getQuotaEntityClass() != quotaWebEntity.getClass()) {
            throw new EInvalid("Quota class is not matching for resourceType");
        }
        String quotaDetails;
        try {
            quotaDetails = CommonUtils.OBJECT_MAPPER.writeValueAsString(quotaWebEntity);
        } catch (JsonProcessingException e) {
            log.error("Exception while processing Quota payload : {}", e.getMessage());
            throw new EFailure(e);
        }
        this.setQuotaSerialized(quotaDetails);
    }
}
