/*
 * A memory and CPU pair used for queue limits, written into the XML as "N mb, Mvcores".
 */
package com.flipkart.fdp.irm.hadoop.yarn;

import java.beans.ConstructorProperties;

import javax.validation.constraints.Min;

/**
 * Yarn resource info
 * resources information
 */
public class YarnResourceInfo
{
    @Min(0)
    private long memory;
    @Min(0)
    private long cpuCount;

    public long getMemory() {
        return memory;
    }
    public long getCpuCount() {
        return cpuCount;
    }
    public void setMemory(long memory) {
        this.memory = memory;
    }
    public void setCpuCount(long cpuCount) {
        this.cpuCount = cpuCount;
    }

    /**
     * Maps the constructor arguments to property names so that bean tooling can build instances
     * through this constructor.
     */
    @ConstructorProperties({"memory", "cpuCount"})
    public YarnResourceInfo(long memory, long cpuCount) {
        this.memory = memory;
        this.cpuCount = cpuCount;
    }
}
