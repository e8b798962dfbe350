/*
 * Mapped superclass that gives each entity table an auto-increment id column plus created_at and
 * updated_at timestamps, which Hibernate fills in itself.
 */
package com.flipkart.fdp.irm.core.db;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.annotations.UpdateTimestamp;

/**
 * Id and timestamps shared by every stored entity; the id is assigned by the database on save.
 */
@MappedSuperclass
@Getter
@Setter
@EqualsAndHashCode
@ToString
public abstract class BaseModel {

    /**
     * IDENTITY leaves id null until the row is inserted. Lombok's equals and hashCode include id,
     * so an entity's hash changes after its first save.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private Long id;

    /**
     * updatable = false keeps later updates from rewriting created_at, while updated_at below is
     * refreshed whenever Hibernate writes a change.
     */
    @CreationTimestamp
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "created_at", updatable = false)
    private Date createdAt;

    @UpdateTimestamp
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "updated_at")
    private Date updatedAt;
}
