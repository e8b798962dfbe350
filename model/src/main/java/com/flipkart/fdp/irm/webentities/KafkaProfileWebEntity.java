package com.flipkart.fdp.irm.webentities;

/**
 * Kafka Profile Web Entity class.
 *
 */
public class KafkaProfileWebEntity extends ResourceProfileWebEntity {

}
