/*
 * Token kinds produced by JsonParser.next; END_DOCUMENT marks that the input is used up.
 */
package com.altetor.wwyt.pod.core.util.json.parse;

/**
 * json记号类型
 */
public enum JsonTokenType {
    BEGIN_OBJECT,
    END_OBJECT,
    BEGIN_ARRAY,
    END_ARRAY,
    COLON,
    COMMA,
    STRING,
    NUMBER,
    BOOLEAN,
    NULL,
    END_DOCUMENT
}
