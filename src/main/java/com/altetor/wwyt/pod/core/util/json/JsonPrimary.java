/*
 * Wraps one parsed JSON scalar token: getValue returns the JsonToken object itself, not its text,
 * while toString returns the token's text, so a null token makes toString throw.
 */
package com.altetor.wwyt.pod.core.util.json;

import com.altetor.wwyt.pod.core.util.json.parse.JsonToken;

/**
 * Json基本类型
 */
public class JsonPrimary implements JsonValue {

    /**
     * json解析记号
     */
    private JsonToken token;

    public JsonPrimary(JsonToken token) {
        this.token = token;
    }

    public Object getValue() {
        return token;
    }

    public JsonToken getToken() {
        return token;
    }

    public void setToken(JsonToken token) {
        this.token = token;
    }

    public String toString() {
        return token.getValue();
    }

}
