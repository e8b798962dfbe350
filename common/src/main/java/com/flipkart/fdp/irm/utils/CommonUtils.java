package com.flipkart.fdp.irm.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.module.jaxb.JaxbAnnotationModule;
import com.flipkart.fdp.irm.exceptions.EInvalid;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import org.apache.http.client.utils.URIBuilder;

/**
 * Shared JSON mapper and small helpers used across the IRM modules.
 */
public final class CommonUtils {

    /**
     * Unknown properties are skipped, so answers from other services may carry more than is read.
     * JAXB annotations count after Jackson's, as the ResourceManager's answer classes carry them.
     */
    public static final ObjectMapper OBJECT_MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .registerModule(new JaxbAnnotationModule().setPriority(JaxbAnnotationModule.Priority.SECONDARY));

    private CommonUtils() {
    }

    /**
     * Matches the constant name regardless of case, so "hdfs", "HDFS" and "Hdfs" all give HDFS.
     */
    public static <T extends Enum<T>> T getEnumFromString(Class<T> enumClass, String value) throws EInvalid {
        for (T constant : enumClass.getEnumConstants()) {
            if (constant.name().equalsIgnoreCase(value)) {
                return constant;
            }
        }
        throw new EInvalid("Invalid value " + value + " for " + enumClass.getSimpleName());
    }

    /**
     * base holds scheme, host and port; path replaces its path, and each entry of query, which may
     * be null, is added as a parameter.
     */
    public static URI constructURI(String base, String path, Map<String, String> query) throws URISyntaxException {
        URIBuilder uriBuilder = new URIBuilder(base).setPath(path);
        if (query != null) {
            for (Map.Entry<String, String> entry : query.entrySet()) {
                uriBuilder.addParameter(entry.getKey(), entry.getValue());
            }
        }
        return uriBuilder.build();
    }
}
