/*
 * Entity for table hdfs_profiles: a described amount of disk space, with its unit stored beside
 * the number. diskSpace has no meaning without spaceUnit.
 */
package com.flipkart.fdp.irm.hadoop.hdfs.db;

import com.flipkart.fdp.irm.core.db.BaseModel;
import com.flipkart.fdp.irm.enums.SpaceUnit;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A stored HDFS profile: disk space in spaceUnit.
 */
@Entity
@Table(name = "hdfs_profiles")
@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class HdfsProfile extends BaseModel {

    @Column(name = "description")
    private String description;

    /**
     * A primitive long, so a profile whose disk space was never set is saved as 0.
     */
    @Column(name = "disk_space")
    private long diskSpace;

    @Column(name = "space_unit")
    @Enumerated(EnumType.STRING)
    private SpaceUnit spaceUnit;
}
