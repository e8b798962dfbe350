/*
 * Persists a cluster provisioning request: cluster type, namespace, lifecycle status and a JSON
 * string of type-specific details. plainSelfCopy flattens an instance, subclass fields included,
 * into a plain ClusterRequest by serializing everything except the common fields into
 * specificDetails. fillSpecific goes the other way for the common fields only, copying them onto a
 * specific instance supplied by the caller.
 */
package com.flipkart.fdp.irm.core.db;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.flipkart.fdp.irm.enums.ClusterType;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.exceptions.EFailure;

import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.validation.constraints.NotNull;

@Entity(name = "cluster_request")
public class ClusterRequest extends BaseModel {

    @NotNull
    @Enumerated(EnumType.STRING)
    @Column(name = "cluster_type", nullable = false)
    private ClusterType clusterType;

    /**
     * Carries no column annotation, so it is mapped with default settings and may be null.
     */
    private String namespace;

    @Column(name = "specific_details", columnDefinition = "LONGTEXT")
    @JsonIgnore
    private String specificDetails;

    /**
     * New instances start as RECEIVED; the value is stored by constant name.
     */
    @Enumerated(EnumType.STRING)
    private ClusterRequestStatus status = ClusterRequestStatus.RECEIVED;

    /**
     * setStatus accepts any constant, so this class enforces no order of transitions between these
     * states.
     */
    public enum ClusterRequestStatus {
        RECEIVED,
        PROCURING,
        PROVISIONED
    }

    /**
     * Builds a plain ClusterRequest that keeps the common fields and stores every other serialized
     * property of this instance, for example a subclass's extra fields, as JSON in
     * specificDetails. The mix-in field names must match the Jackson property names to hide them.
     * If serialization fails, EFailure is thrown.
     */
    public ClusterRequest plainSelfCopy() throws EBase {
        // Hides the common fields so only the subclass-specific details get serialized
        abstract class SpecificClusterRequestMixIn {
            @JsonIgnore
            private int id;
            @JsonIgnore
            private String namespace;
            @JsonIgnore
            private Date createdAt;
            @JsonIgnore
            private Date updatedAt;
            @JsonIgnore
            private ClusterRequestStatus status;
        }
        // A new instance: only clusterType, namespace and status are carried over, and the id and
        // timestamps are not copied.
        ClusterRequest plainSelfCopy = new ClusterRequest();
        plainSelfCopy.setClusterType(clusterType);
        plainSelfCopy.setNamespace(namespace);
        plainSelfCopy.setStatus(status);

        // The mix-in is registered only on this local mapper, so other serialization of
        // ClusterRequest keeps the common fields. clusterType is not hidden, so it appears in the
        // JSON as well; specificDetails is already JsonIgnore, so an earlier blob is never nested
        // inside a new one.
        ObjectMapper objectMapper = new ObjectMapper().addMixIn(ClusterRequest.class, SpecificClusterRequestMixIn.class);

        try {
            // Serializes this, not the copy, so the fields of the runtime subclass are captured.
            plainSelfCopy.setSpecificDetails(objectMapper.writeValueAsString(this));
        } catch (JsonProcessingException e) {
            throw new EFailure(e);
        }
        return plainSelfCopy;
    }


    /**
     * Copies only the three common fields onto the given instance and returns that same instance;
     * specificDetails is neither read nor copied, so subclass fields must be filled separately. A
     * null argument throws NullPointerException.
     */
    public <R extends ClusterRequest> R fillSpecific(R specificClusterRequest ){
        specificClusterRequest.setClusterType(this.clusterType);
        specificClusterRequest.setNamespace(this.namespace);
        specificClusterRequest.setStatus(this.status);
        return specificClusterRequest;
    }

    /**
     * Uses BaseModel's equality plus clusterType, namespace and specificDetails; status is
     * ignored, so a request compares equal before and after a status change.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ClusterRequest)) return false;
        if (!super.equals(o)) return false;
        ClusterRequest that = (ClusterRequest) o;
        return Objects.equals(clusterType, that.clusterType) &&
                Objects.equals(namespace, that.namespace) &&
                Objects.equals(specificDetails, that.specificDetails);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), clusterType, namespace, specificDetails);
    }

    public ClusterType getClusterType() {
        return clusterType;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getSpecificDetails() {
        return specificDetails;
    }

    public ClusterRequestStatus getStatus() {
        return status;
    }

    public void setClusterType(ClusterType clusterType) {
        this.clusterType = clusterType;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void setSpecificDetails(String specificDetails) {
        this.specificDetails = specificDetails;
    }

    public void setStatus(ClusterRequestStatus status) {
        this.status = status;
    }
}
