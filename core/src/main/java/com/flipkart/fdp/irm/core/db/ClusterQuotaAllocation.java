/*
 * Holds, for one cluster, one system resource type's quota figures (allocated, used, remaining)
 * and their unit. Each row points to one Cluster through a required one-to-one join, which is
 * hidden from JSON while the figures are exposed and documented for Swagger. The three amounts are
 * independent columns; nothing in this class derives one from another.
 */
package com.flipkart.fdp.irm.core.db;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.flipkart.fdp.irm.enums.SystemResourceType;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name = "cluster_quota_allocation")
@ApiModel(description = "Object representation for cluster quota usage.")
public class ClusterQuotaAllocation extends BaseModel{

    /**
     * Boxed Double in a nullable column, so an unset amount reads as null rather than 0.0; the
     * same holds for remaining and used.
     */
    @JsonProperty
    @Column(name = "allocated")
    @ApiModelProperty("Total allocation of a resourceType.")
    private Double allocated;

    @JsonProperty
    @Column(name = "remaining")
    @ApiModelProperty("Total quota remaining  of a resourceType.")
    private Double remaining;
    
    @JsonProperty
    @Column(name = "used")
    @ApiModelProperty("Quota used of a resourceType.")
    private Double used;
    
    @JsonProperty
    @Column(name = "unit")
    @ApiModelProperty("Unit of a resourceType.")
    private String unit;
    
    /**
     * Stored by constant name, so reordering SystemResourceType constants leaves existing rows
     * valid.
     */
    @JsonProperty
    @Column(name = "system_resource_type")
    @Enumerated(EnumType.STRING)
    @ApiModelProperty("System Resource Type.")
    private SystemResourceType systemResourceType;

    /**
     * CascadeType.ALL propagates persist, merge, remove, refresh and detach from this allocation
     * to its Cluster, so removing an allocation also removes the cluster it points to. JsonIgnore
     * keeps the cluster out of serialized allocations.
     */
    @JsonIgnore
    @OneToOne(cascade = CascadeType.ALL, optional = false)
    @JoinColumn(name = "cluster_id", referencedColumnName = "id", nullable = false)
    private Cluster cluster;

    public Double getAllocated() {
        return allocated;
    }

    public Double getRemaining() {
        return remaining;
    }
    
    public Double getUsed() {
    	return used;
    }
    
    public String getUnit() {
    	return unit;
    }

    public SystemResourceType getSystemResourceType() {
    	return systemResourceType;
    }
    
    public Cluster getCluster() {
        return cluster;
    }

    public void setAllocated(Double allocated) {
        this.allocated = allocated;
    }

    public void setRemaining(Double remaining) {
        this.remaining = remaining;
    }

    public void setUsed(Double used) {
    	this.used = used;
    }
    
    public void setUnit(String unit) {
    	this.unit = unit;
    }
    
    public void setSystemResourceType(SystemResourceType systemResourceType) {
    	this.systemResourceType = systemResourceType;
    }
    
    public void setCluster(Cluster cluster) {
        this.cluster = cluster;
    }
}
