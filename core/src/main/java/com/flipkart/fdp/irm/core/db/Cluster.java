/*
 * Persists a cluster row whose three polymorphic payloads (endpoints, cluster manager details and
 * configurations) are kept as JSON text columns and exposed through typed accessors. Each payload
 * setter checks that the object's exact class is the one named by clusterType or
 * clusterManagerType, serializes it with the shared CommonUtils mapper and stores the string. Each
 * getter parses the string back with the class named by the enum's current value. So the enum must
 * be set before the matching payload setter runs, and changing an enum later changes how JSON
 * already stored is read.
 */
package com.flipkart.fdp.irm.core.db;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.flipkart.fdp.irm.clusterConfigs.ClusterConfigurations;
import com.flipkart.fdp.irm.clusterManagers.ClusterManagerDetails;
import com.flipkart.fdp.irm.endpoints.ClusterEndpoints;
import com.flipkart.fdp.irm.enums.ClusterManagerType;
import com.flipkart.fdp.irm.enums.ClusterType;
import com.flipkart.fdp.irm.enums.Status;
import com.flipkart.fdp.irm.exceptions.EBase;
import com.flipkart.fdp.irm.exceptions.EFailure;
import com.flipkart.fdp.irm.exceptions.EInvalid;
import com.flipkart.fdp.irm.utils.CommonUtils;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.Objects;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Entity
@Table(name = "cluster")
@AttributeOverrides({
        @AttributeOverride(name = "id", column = @Column(name = "id")),
        @AttributeOverride(name = "created_at", column = @Column(name = "created_at")),
        @AttributeOverride(name = "updated_at", column = @Column(name = "updated_at"))
})
public class Cluster extends BaseModel {

    private static final Logger log = LoggerFactory.getLogger(Cluster.class);

    @NotNull
    @JsonProperty
    @Column(name = "description", nullable = false)
    private String description;

    // Stored as the constant's name, so renaming a constant breaks existing rows while reordering
    // constants does not. It also selects the endpoints and configurations classes used for JSON.
    @Column(name = "cluster_type", nullable = false)
    @Enumerated(EnumType.STRING)
    private ClusterType clusterType;

    @Column(name = "status", nullable = false)
    @Enumerated(EnumType.STRING)
    private Status status;

    // A zone is required: optional=false and a non-nullable join column mean a cluster cannot be
    // saved without one.
    @ManyToOne(optional = false)
    @JoinColumn(name = "zone_id", referencedColumnName = "id", nullable = false)
    private Zone zone;

    // Raw JSON behind getEndpoints and setEndpoints; excluded from Jackson serialization of the
    // entity.
    @Column(name = "endpoints", columnDefinition = "LONGTEXT")
    @JsonIgnore
    private String endpointsSerialized;

    // Unlike clusterType this column is nullable; while it is null, setClusterManagerDetails, and
    // getClusterManagerDetails on a non-null column, fail with NullPointerException from the enum
    // call.
    @Column(name = "cluster_manager_type")
    @Enumerated(EnumType.STRING)
    private ClusterManagerType clusterManagerType;

    @Column(name = "cluster_manager_details", columnDefinition = "LONGTEXT")
    @JsonIgnore
    private String clusterManagerDetailsSerialized;

    @Column(name = "cluster_configs", columnDefinition = "LONGTEXT")
    @JsonIgnore
    private String configsSerialized;

    // Leaves zone and all three JSON columns null, so the entity cannot be persisted until a zone
    // is set.
    public Cluster(String description, ClusterType clusterType, Status status, ClusterManagerType clusterManagerType) {
        this.description = description;
        this.clusterType = clusterType;
        this.status = status;
        this.clusterManagerType = clusterManagerType;
    }

    // Reads the JSON using the endpoints class that the current clusterType names. The cast is
    // unchecked, so the caller's E must match that class. A null column returns null; a parse
    // failure is logged with the cluster id and rethrown unchecked.
    public <E extends ClusterEndpoints> E getEndpoints() {
        try {
            if(endpointsSerialized == null) {
                return null;
            }
            return (E) CommonUtils.OBJECT_MAPPER.readValue(endpointsSerialized, clusterType.getEndpointsClass());
        } catch(IOException e) {
            log.error("'endpointsSerialized' seems to have been tampered for cluster id " + this.getId(), e);
            throw new RuntimeException("Couldn't parse endpoints JSON.", e);
        }
    }

    // Rejects subclasses too: the check compares exact classes with !=, so a subclass of the
    // expected endpoints class throws EInvalid. A null argument throws NullPointerException from
    // Preconditions, and a null clusterType throws one from getEndpointsClass. Only the serialized
    // string is kept; the object passed in is not retained.
    public void setEndpoints(ClusterEndpoints clusterEndpoints) throws EBase{

        Preconditions.checkNotNull(clusterEndpoints);

        if(this.getClusterType().getEndpointsClass() != clusterEndpoints.getClass()) {
            throw new EInvalid("Endpoints class is not matching for clusterType");
        }
        String endpoints;
        try {
            endpoints = CommonUtils.OBJECT_MAPPER.writeValueAsString(clusterEndpoints);
        } catch (JsonProcessingException e) {
            log.error("Exception while processing ClusterEndpoints payload : {}", e.getMessage());
            throw new EFailure(e);
        }
        this.setEndpointsSerialized(endpoints);
    }

    // Same contract as setEndpoints, keyed on clusterManagerType: the argument's class must equal
    // exactly the one that type names, and serialization failures surface as EFailure.
    public void setClusterManagerDetails(ClusterManagerDetails clusterManagerDetails) throws EBase{

        Preconditions.checkNotNull(clusterManagerDetails);

        if(this.getClusterManagerType().getClusterManagerDetailsClass() != clusterManagerDetails.getClass()) {
            throw new EInvalid("ClusterManagerDetails class is not matching for clusterManagerType");
        }
        String cmDetails;
        try {
            cmDetails = CommonUtils.OBJECT_MAPPER.writeValueAsString(clusterManagerDetails);
        } catch (JsonProcessingException e) {
            log.error("Exception while processing ClusterManagerDetails payload : {}", e.getMessage());
            throw new EFailure(e);
        }
        this.setClusterManagerDetailsSerialized(cmDetails);
    }

    // Parses with the class named by the current clusterManagerType. A null column yields null;
    // malformed JSON is logged with the cluster id and rethrown as RuntimeException. Because the
    // cast is unchecked, a caller expecting another E gets a ClassCastException at its own
    // assignment.
    public <E extends ClusterManagerDetails> E getClusterManagerDetails() {
        try {
            if(clusterManagerDetailsSerialized == null) {
                return null;
            }
            return (E) CommonUtils.OBJECT_MAPPER.readValue(clusterManagerDetailsSerialized, clusterManagerType.getClusterManagerDetailsClass());
        } catch(IOException e) {
            log.error("'clusterManagerDetailsSerialized' seems to have been tampered for cluster id " + this.getId(), e);
            throw new RuntimeException("Couldn't parse clusterManagerDetails JSON.", e);
        }
    }


    // Keyed on clusterType through getClusterConfigsClass; an exact class mismatch throws EInvalid
    // before any JSON is written, leaving configsSerialized unchanged.
    public void setClusterConfigs(ClusterConfigurations clusterConfigurations) throws EBase{

        Preconditions.checkNotNull(clusterConfigurations);

        if(this.getClusterType().getClusterConfigsClass() != clusterConfigurations.getClass()) {
            throw new EInvalid("ClusterManagerDetails class is not matching for clusterManagerType");
        }
        String configs;
        try {
            configs = CommonUtils.OBJECT_MAPPER.writeValueAsString(clusterConfigurations);
        } catch (JsonProcessingException e) {
            log.error("Exception while processing ClusterManagerDetails payload : {}", e.getMessage());
            throw new EFailure(e);
        }
        this.setConfigsSerialized(configs);
    }

    // Mirrors getEndpoints for configsSerialized, choosing the class from clusterType's
    // configurations class.
    public <E extends ClusterConfigurations> E getClusterConfigs() {
        try {
            if(configsSerialized == null) {
                return null;
            }
            return (E) CommonUtils.OBJECT_MAPPER.readValue(configsSerialized, clusterType.getClusterConfigsClass());
        } catch(IOException e) {
            log.error("'configsSerialized' seems to have been tampered for cluster id " + this.getId(), e);
            throw new RuntimeException("Couldn't parse clusterConfigurations JSON.", e);
        }
    }

    // Combines BaseModel's equality with description, clusterType, zone and the raw endpoints
    // JSON; status, clusterManagerType and the other two JSON columns take no part. Endpoints that
    // serialize to strings differing only in key order compare unequal.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Cluster)) return false;
        if (!super.equals(o)) return false;
        Cluster cluster = (Cluster) o;
        return Objects.equals(description, cluster.description) &&
                Objects.equals(clusterType, cluster.clusterType) &&
                Objects.equals(zone, cluster.zone) &&
                Objects.equals(endpointsSerialized, cluster.endpointsSerialized);
    }

    // Hashes exactly the fields equals compares, so equal clusters get equal hashes.
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), description, clusterType, zone, endpointsSerialized);
    }

    public String getDescription() {
        return description;
    }

    public ClusterType getClusterType() {
        return clusterType;
    }

    public Status getStatus() {
        return status;
    }

    public Zone getZone() {
        return zone;
    }

    public String getEndpointsSerialized() {
        return endpointsSerialized;
    }

    public ClusterManagerType getClusterManagerType() {
        return clusterManagerType;
    }

    public String getClusterManagerDetailsSerialized() {
        return clusterManagerDetailsSerialized;
    }

    public String getConfigsSerialized() {
        return configsSerialized;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setClusterType(ClusterType clusterType) {
        this.clusterType = clusterType;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setZone(Zone zone) {
        this.zone = zone;
    }

    // Stores the string as given, without the class check or serialization of setEndpoints; a
    // malformed value surfaces later as RuntimeException from getEndpoints.
    public void setEndpointsSerialized(String endpointsSerialized) {
        this.endpointsSerialized = endpointsSerialized;
    }

    public void setClusterManagerType(ClusterManagerType clusterManagerType) {
        this.clusterManagerType = clusterManagerType;
    }

    public void setClusterManagerDetailsSerialized(String clusterManagerDetailsSerialized) {
        this.clusterManagerDetailsSerialized = clusterManagerDetailsSerialized;
    }

    public void setConfigsSerialized(String configsSerialized) {
        this.configsSerialized = configsSerialized;
    }

    // No-argument constructor that JPA uses to instantiate entities loaded from the database.
    public Cluster(){}
}
