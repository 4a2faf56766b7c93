/*
 * Singleton null node. The parser returns INSTANCE for every null literal, so null values can be
 * detected with instanceof.
 */
package com.altetor.wwyt.pod.core.util.json;

/**
 * json null
 */
public final class JsonNull implements JsonValue {

    public static final JsonNull INSTANCE = new JsonNull();

    private JsonNull() {
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public String toString() {
        return "null";
    }
}
