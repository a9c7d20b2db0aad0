/*
 * Stand-in for the older platform's JsonHelper, which no registry serves: JSON through Jackson,
 * ignoring unknown properties; what can't be written or read gives an empty Optional.
 */
package com.calnelor.xplat.common.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Optional;

public class JsonHelper {
    private static final ObjectMapper objectMapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static Optional<String> writeObjectToJson(Object object) {
        try {
            return Optional.of(objectMapper.writeValueAsString(object));
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    public static <T> Optional<T> fromJsonStr(String json, Class<T> clazz) {
        try {
            return Optional.ofNullable(objectMapper.readValue(json, clazz));
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    public static String toJsonStr(Object object) {
        return writeObjectToJson(object).orElse(null);
    }
}
