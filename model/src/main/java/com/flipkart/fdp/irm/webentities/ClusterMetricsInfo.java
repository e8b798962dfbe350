/*
 * Holds a snapshot of cluster metrics: counts of applications, containers and nodes, plus
 * reserved, available, allocated and total memory and virtual cores. Lombok supplies a no-args
 * constructor and an all-args constructor. The all-args constructor is annotated with
 * @ConstructorProperties so that Jackson can bind each JSON key to its parameter by name. The
 * fields can only be read, through the getters.
 */
package com.flipkart.fdp.irm.webentities;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@AllArgsConstructor(onConstructor = @__({@ConstructorProperties({"appsSubmitted", "appsCompleted", "appsPending", "appsRunning", "appsFailed", "appsKilled", "reservedMB", "availableMB", "allocatedMB", "reservedVirtualCores", "availableVirtualCores", "allocatedVirtualCores", "containersAllocated", "containersReserved", "containersPending", "totalMB", "totalVirtualCores", "totalNodes", "lostNodes", "unhealthyNodes", "decommissionedNodes", "rebootedNodes", "activeNodes"})}))
@NoArgsConstructor
@Getter
public class ClusterMetricsInfo {
    private int appsSubmitted;
    private int appsCompleted;
    private int appsPending;
    private int appsRunning;
    private int appsFailed;
    private int appsKilled;
    private long reservedMB;
    private long availableMB;
    private long allocatedMB;
    private long reservedVirtualCores;
    private long availableVirtualCores;
    private long allocatedVirtualCores;
    private int containersAllocated;
    private int containersReserved;
    private int containersPending;
    private long totalMB;
    private long totalVirtualCores;
    private int totalNodes;
    private int lostNodes;
    private int unhealthyNodes;
    private int decommissionedNodes;
    private int rebootedNodes;
    private int activeNodes;
}
