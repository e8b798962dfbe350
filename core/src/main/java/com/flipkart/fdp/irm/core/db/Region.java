/*
 * Stored region: a row of table region holding only a description beside the shared id and
 * timestamps. Zone rows point at it through region_id.
 */
package com.flipkart.fdp.irm.core.db;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "region")
@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class Region extends BaseModel {

    @Column(name = "description")
    private String description;
}
