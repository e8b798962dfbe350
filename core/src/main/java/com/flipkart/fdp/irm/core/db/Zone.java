/*
 * Stored zone: a named entry in table zone with a description, a status kept as its enum name, and
 * a required link to its Region.
 */
package com.flipkart.fdp.irm.core.db;

import com.flipkart.fdp.irm.enums.Status;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "zone")
@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class Zone extends BaseModel {

    @Column(name = "name")
    private String name;

    @Column(name = "description")
    private String description;

    /**
     * EnumType.STRING stores the constant's name, so renaming a Status constant leaves rows
     * already saved unreadable as that enum.
     */
    @Column(name = "status")
    @Enumerated(EnumType.STRING)
    private Status status;

    /**
     * region_id is not nullable, so a zone can't be saved without a stored Region.
     */
    @ManyToOne(optional = false)
    @JoinColumn(name = "region_id", referencedColumnName = "id", nullable = false)
    private Region region;
}
