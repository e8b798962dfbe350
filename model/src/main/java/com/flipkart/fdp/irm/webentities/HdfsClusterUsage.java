/*
 * Mutable holder for three disk-space figures of an HDFS cluster, built either empty or with all
 * three values in declaration order: used, total, remaining.
 */
package com.flipkart.fdp.irm.webentities;

import io.swagger.annotations.ApiModel;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
@ToString(callSuper = true)
@ApiModel(description = "Object representation of Hdfs cluster usage")
public class HdfsClusterUsage {

    private long diskSpaceUsed;
    private long diskSpaceTotal;
    private long diskSpaceRemaining;
}
