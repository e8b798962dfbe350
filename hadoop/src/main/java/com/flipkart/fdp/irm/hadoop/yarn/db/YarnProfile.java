/*
 * Entity for table yarn_profiles: a described amount of memory, read together with memoryUnit, and
 * a count of cpus.
 */
package com.flipkart.fdp.irm.hadoop.yarn.db;

import com.flipkart.fdp.irm.core.db.BaseModel;
import com.flipkart.fdp.irm.enums.MemoryUnit;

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
 * A stored YARN profile: memory in memoryUnit and a count of cpus.
 */
@Entity
@Table(name = "yarn_profiles")
@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class YarnProfile extends BaseModel {

    @Column(name = "description")
    private String description;

    /**
     * Primitive ints, so memory and cpuCount default to 0 and are saved as 0 when never set.
     */
    @Column(name = "memory")
    private int memory;

    @Column(name = "memory_unit")
    @Enumerated(EnumType.STRING)
    private MemoryUnit memoryUnit;

    /**
     * Field cpuCount maps to column cpu: HQL and criteria queries use the field name, and plain
     * SQL uses the column.
     */
    @Column(name = "cpu")
    private int cpuCount;
}
