/*
 * Abstract base for quota payloads. Jackson writes a "type" property and reads it back to choose
 * the HDFS, YARN or Kafka subclass; Swagger documents the same discriminator. With field
 * visibility ANY, private subclass fields are serialized without getters.
 */
package com.flipkart.fdp.irm.webentities;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import io.swagger.annotations.ApiModel;

import lombok.Data;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement()
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
        // These names are the only accepted "type" values. Under Jackson's default settings, a
        // payload with a missing or unlisted type fails to deserialize.
        @JsonSubTypes.Type(value = HdfsQuotaWebEntity.class, name = "hdfs"),
        @JsonSubTypes.Type(value = YarnQuotaWebEntity.class, name = "yarn"),
        @JsonSubTypes.Type(value = KafkaQuotaWebEntity.class, name = "kafka")
})

@ApiModel(subTypes = {HdfsQuotaWebEntity.class, YarnQuotaWebEntity.class, KafkaQuotaWebEntity.class},
        discriminator = "type",
        description = "Quota Entity.",
        value = "QuotaWebEntity")

@Data
public abstract class QuotaWebEntity {
}
