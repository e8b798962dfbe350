/*
 * Mutable disk-usage record for one path, built on ResourceUsage; the all-args constructor sets
 * only these three fields, while equality and hashing also compare the inherited ones.
 */
package com.flipkart.fdp.irm.webentities;

import io.swagger.annotations.ApiModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@Data
@ToString(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
@ApiModel(description = "Object representation of hdfs resource usage", parent = ResourceUsage.class)
public class HdfsResourceUsage extends ResourceUsage {

    private String path;
    private long diskSpaceUsed;
    private long diskSpaceTotal;
}
