/*
 * JSON array node that holds its elements in order. getValue and getList both return the same list
 * object it was built with. toString joins each element's toString with commas inside brackets,
 * adding no spaces.
 */
package com.altetor.wwyt.pod.core.util.json;

import java.util.List;

/**
 * json数组
 */
public class JsonArray implements JsonValue {

    private List<JsonValue> list;

    public JsonArray(List<JsonValue> list) {
        this.list = list;
    }

    public List<JsonValue> getList() {
        return list;
    }

    @Override
    public Object getValue() {
        return list;
    }

    @Override
    public String toString() {
        StringBuilder buff = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                buff.append(",");
            }
            buff.append(list.get(i));
        }
        return buff.append("]").toString();
    }
}
