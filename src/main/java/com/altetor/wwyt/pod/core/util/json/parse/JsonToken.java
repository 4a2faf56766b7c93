/*
 * Immutable token produced by JsonParser.next. value holds the number text, the literal or the
 * unescaped string, and is null for END_DOCUMENT. toString feeds error messages such as COMMA(,).
 */
package com.altetor.wwyt.pod.core.util.json.parse;

/**
 * json记号: 类型和文本(字符串为去掉引号、转义后的内容)
 */
public class JsonToken {

    private final JsonTokenType type;
    private final String value;

    public JsonToken(JsonTokenType type, String value) {
        this.type = type;
        this.value = value;
    }

    public JsonTokenType getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return type + "(" + value + ")";
    }
}
