/*
 * Recursive-descent JSON reader: next() scans one token from text at pos, and readValue dispatches
 * on that token's type. readObject and readArray loop over comma-separated members, calling
 * readValue for each nested value. Both public parse methods end in parse(String), which reads
 * exactly one value and then demands END_DOCUMENT. Surrounding whitespace is therefore allowed,
 * but any extra content is an error. All scanning state lives in the text and pos fields, which
 * the private methods advance.
 */
package com.altetor.wwyt.pod.core.util.json.parse;

import com.altetor.wwyt.pod.core.util.json.JsonArray;
import com.altetor.wwyt.pod.core.util.json.JsonNull;
import com.altetor.wwyt.pod.core.util.json.JsonObject;
import com.altetor.wwyt.pod.core.util.json.JsonPrimary;
import com.altetor.wwyt.pod.core.util.json.JsonValue;
import com.altetor.wwyt.pod.core.util.json.exception.JsonParseException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * json解析器: 把json文本解析为 JsonValue 树，或直接映射为对象(见 {@link JsonObject#toObject(Class)})。
 * 每次解析使用新的实例，非线程安全。
 */
public class JsonParser {

    private String text;
    private int pos;
    private JsonToken peeked;

    /**
     * 解析json对象文本并映射为clazz的实例
     *
     * @throws JsonParseException 文本不是json对象或与类型不符
     */
    public <T> T parse(String json, Class<T> clazz) {
        // A top-level null literal gives null. An array, string, number or boolean is rejected
        // before any mapping.
        JsonValue value = parse(json);
        if (value instanceof JsonNull) {
            return null;
        }
        if (!(value instanceof JsonObject)) {
            throw new JsonParseException("json is not an object: " + json);
        }
        return ((JsonObject) value).toObject(clazz);
    }

    /**
     * 解析json文本
     */
    public JsonValue parse(String json) {
        if (json == null) {
            throw new JsonParseException("json can not be null");
        }
        // Resetting the cursor first lets one instance parse several documents one after another.
        this.text = json;
        this.pos = 0;
        this.peeked = null;
        // Empty or whitespace-only input yields END_DOCUMENT here, which readValue rejects as
        // "unexpected END_DOCUMENT(null)".
        JsonValue value = readValue(next());
        JsonToken end = next();
        // Rejects trailing content: "{}{}" fails with "unexpected BEGIN_OBJECT({) after json
        // value".
        if (end.getType() != JsonTokenType.END_DOCUMENT) {
            throw error("unexpected " + end + " after json value");
        }
        return value;
    }

    /**
     * Takes the value's first token, already read. For '{' or '[' the bracket is already consumed,
     * and reading continues from the next token.
     */
    private JsonValue readValue(JsonToken token) {
        switch (token.getType()) {
            case BEGIN_OBJECT:
                return readObject();
            case BEGIN_ARRAY:
                return readArray();
            case STRING:
            case NUMBER:
            case BOOLEAN:
                // Scalars keep their token, so number text is not converted here.
                return new JsonPrimary(token);
            case NULL:
                return JsonNull.INSTANCE;
            // Stray structural tokens such as ':', ',', '}' or ']', and END_DOCUMENT, land here.
            default:
                throw error("unexpected " + token);
        }
    }

    /**
     * Keys stay in input order in a LinkedHashMap. A duplicate key replaces the earlier value but
     * keeps the first key's position.
     */
    private JsonObject readObject() {
        Map<String, JsonValue> props = new LinkedHashMap<>();
        JsonToken token = next();
        if (token.getType() == JsonTokenType.END_OBJECT) {
            return new JsonObject(props);
        }
        while (true) {
            // A trailing comma fails here: '{"a":1,}' reads END_OBJECT where a key string is
            // expected.
            if (token.getType() != JsonTokenType.STRING) {
                throw error("expect field name but " + token);
            }
            String key = token.getValue();
            expect(JsonTokenType.COLON);
            // A JSON null is stored as JsonNull.INSTANCE, never as a Java null entry.
            props.put(key, readValue(next()));
            token = next();
            if (token.getType() == JsonTokenType.END_OBJECT) {
                return new JsonObject(props);
            }
            if (token.getType() != JsonTokenType.COMMA) {
                throw error("expect ',' or '}' but " + token);
            }
            token = next();
        }
    }

    /**
     * Follows the same loop shape as readObject. '[1,]' passes END_ARRAY to readValue and fails
     * with "unexpected END_ARRAY(])".
     */
    private JsonArray readArray() {
        List<JsonValue> list = new ArrayList<>();
        JsonToken token = next();
        if (token.getType() == JsonTokenType.END_ARRAY) {
            return new JsonArray(list);
        }
        while (true) {
            list.add(readValue(token));
            token = next();
            if (token.getType() == JsonTokenType.END_ARRAY) {
                return new JsonArray(list);
            }
            if (token.getType() != JsonTokenType.COMMA) {
                throw error("expect ',' or ']' but " + token);
            }
            token = next();
        }
    }

    private void expect(JsonTokenType type) {
        JsonToken token = next();
        if (token.getType() != type) {
            throw error("expect " + type + " but " + token);
        }
    }

    /**
     * Each call skips whitespace and consumes one token from pos. At the end of text it returns
     * END_DOCUMENT instead of failing, and calling it again gives the same result.
     */
    private JsonToken next() {
        if (peeked != null) {
            JsonToken t = peeked;
            peeked = null;
            return t;
        }
        skipWhitespace();
        if (pos >= text.length()) {
            return new JsonToken(JsonTokenType.END_DOCUMENT, null);
        }
        char c = text.charAt(pos);
        switch (c) {
            case '{':
                pos++;
                return new JsonToken(JsonTokenType.BEGIN_OBJECT, "{");
            case '}':
                pos++;
                return new JsonToken(JsonTokenType.END_OBJECT, "}");
            case '[':
                pos++;
                return new JsonToken(JsonTokenType.BEGIN_ARRAY, "[");
            case ']':
                pos++;
                return new JsonToken(JsonTokenType.END_ARRAY, "]");
            case ':':
                pos++;
                return new JsonToken(JsonTokenType.COLON, ":");
            case ',':
                pos++;
                return new JsonToken(JsonTokenType.COMMA, ",");
            case '"':
                return readString();
            case 't':
                // Literals are chosen by their first letter and then matched in full, so "tru"
                // fails. "truex" reads true and then fails on 'x' at the next token.
                return readLiteral("true", JsonTokenType.BOOLEAN);
            case 'f':
                return readLiteral("false", JsonTokenType.BOOLEAN);
            case 'n':
                return readLiteral("null", JsonTokenType.NULL);
            default:
                // A number must start with '-' or a digit, so "+1" or ".5" fails as an unexpected
                // character.
                if (c == '-' || (c >= '0' && c <= '9')) {
                    return readNumber();
                }
                throw error("unexpected character '" + c + "'");
        }
    }

    private void skipWhitespace() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    private JsonToken readLiteral(String literal, JsonTokenType type) {
        if (!text.startsWith(literal, pos)) {
            throw error("unexpected literal");
        }
        pos += literal.length();
        return new JsonToken(type, literal);
    }

    /**
     * Grammar: optional '-', digits, an optional '.' with digits, and an optional e/E with an
     * optional sign and digits. "-12.5e+3" is kept whole as the token text, while "-", "1." and
     * "1e" throw "invalid number".
     */
    private JsonToken readNumber() {
        int start = pos;
        if (text.charAt(pos) == '-') {
            pos++;
        }
        int digits = pos;
        while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
            pos++;
        }
        if (pos == digits) {
            throw error("invalid number");
        }
        if (pos < text.length() && text.charAt(pos) == '.') {
            pos++;
            int frac = pos;
            while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                pos++;
            }
            if (pos == frac) {
                throw error("invalid number");
            }
        }
        if (pos < text.length() && (text.charAt(pos) == 'e' || text.charAt(pos) == 'E')) {
            pos++;
            if (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-')) {
                pos++;
            }
            int exp = pos;
            while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                pos++;
            }
            if (pos == exp) {
                throw error("invalid number");
            }
        }
        return new JsonToken(JsonTokenType.NUMBER, text.substring(start, pos));
    }

    private JsonToken readString() {
        pos++; // opening quote
        StringBuilder sb = new StringBuilder();
        while (pos < text.length()) {
            char c = text.charAt(pos++);
            if (c == '"') {
                return new JsonToken(JsonTokenType.STRING, sb.toString());
            }
            if (c != '\\') {
                sb.append(c);
                continue;
            }
            // A backslash at the very end leaves the loop and is reported as an unterminated
            // string.
            if (pos >= text.length()) {
                break;
            }
            char e = text.charAt(pos++);
            switch (e) {
                case '"':
                case '\\':
                case '/':
                    sb.append(e);
                    break;
                case 'b':
                    sb.append('\b');
                    break;
                case 'f':
                    sb.append('\f');
                    break;
                case 'n':
                    sb.append('\n');
                    break;
                case 'r':
                    sb.append('\r');
                    break;
                case 't':
                    sb.append('\t');
                    break;
                case 'u':
                    if (pos + 4 > text.length()) {
                        throw error("invalid unicode escape");
                    }
                    try {
                        sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                    } catch (NumberFormatException ex) {
                        throw error("invalid unicode escape");
                    }
                    pos += 4;
                    break;
                default:
                    throw error("invalid escape '\\" + e + "'");
            }
        }
        throw error("unterminated string");
    }

    /**
     * Returns the exception rather than throwing it, so callers write throw error(...) and the
     * compiler sees the branch end. pos is the cursor at failure time; for an unexpected
     * character, that is the character itself.
     */
    private JsonParseException error(String message) {
        return new JsonParseException(message + " at position " + pos);
    }
}
