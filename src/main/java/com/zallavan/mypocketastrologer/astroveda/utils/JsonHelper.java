package com.zallavan.mypocketastrologer.astroveda.utils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.lang.reflect.Field;

/**
 * JSON of the app's models, for the preferences and for the server calls of the Java screens. A field
 * carrying Jackson's @JsonProperty goes under that name (the Java models name their JSON keys so);
 * Gson's @SerializedName is honoured as usual, and any other field goes under its own name. Unknown
 * keys are skipped and null fields are left out.
 */
public class JsonHelper {

    private static final FieldNamingStrategy JSON_PROPERTY_NAMES = new FieldNamingStrategy() {
        @Override
        public String translateName(Field field) {
            JsonProperty property = field.getAnnotation(JsonProperty.class);
            return property != null && !property.value().isEmpty() ? property.value() : field.getName();
        }
    };

    private static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(JSON_PROPERTY_NAMES).create();

    public static Gson gson() {
        return GSON;
    }

    /** Null for a null value. */
    public static String toJson(Object value) {
        return value == null ? null : GSON.toJson(value);
    }

    /** Null for null or malformed JSON. */
    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
