/*
 * Gives typed read access to a parsed JSON object, held as a map from key to JsonValue, and binds
 * it onto Java objects by reflection. Each typed getter looks the key up and throws
 * JsonParseException when the key is absent or the value is not a JsonPrimary whose token has the
 * expected type. Only then does it parse the token text. toObject walks a class and each
 * superclass and matches declared field names against keys. It resolves type-variable field types
 * with doResolve and dispatches on the field's type name to those getters, recursing through
 * getObject and getListObjects for nested objects and lists.
 */
package com.altetor.wwyt.pod.core.util.json;

import com.altetor.wwyt.pod.core.util.json.exception.JsonParseException;
import com.altetor.wwyt.pod.core.util.json.parse.JsonTokenType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * json对象
 */
public class JsonObject implements JsonValue {

    /**
     * Used as passed in, with no copy; only toString checks it for null, and every lookup method
     * dereferences it directly.
     */
    private Map<String, JsonValue> props;

    public JsonObject(Map<String, JsonValue> props) {
        this.props = props;
    }

    /**
     * Keys are written unquoted, joined to their value by a spaced colon, in the map's iteration
     * order; e.g. a map a->1, b->2 gives {a : 1,b : 2}, and an empty or null map gives {}.
     */
    public String toString() {
        StringBuilder buff = new StringBuilder();
        buff.append("{");
        if (props != null && props.size() > 0) {
            for (String key : props.keySet()) {
                buff.append(key).append(" : ").append(props.get(key).toString());
                buff.append(",");
            }
            // Drops the trailing comma; it only runs after at least one entry was appended, so the
            // opening brace is never removed.
            buff.deleteCharAt(buff.length() - 1);
        }
        buff.append("}");
        return buff.toString();
    }

    public Object getValue() {
        return props;
    }

    /**
     * A key mapped to JSON null counts as absent, so toObject leaves such fields at their
     * constructor values instead of calling a getter that would reject null.
     */
    public boolean containsField(String fieldName) {
        return props.get(fieldName) != null && !(props.get(fieldName) instanceof JsonNull);
    }

    public String getString(String fieldName) {
        JsonValue jsonVal = props.get(fieldName);
        // fieldNotExists and wrongType always throw, so the casts below are only reached when both
        // checks pass.
        if (jsonVal == null) {
            fieldNotExists(fieldName);
        }
        // JSON null is handled before the type test, making getString the only getter here that
        // returns null for it; the numeric and boolean getters reject it as the wrong type.
        if (jsonVal instanceof JsonNull) {
            return null;
        } else if (!(jsonVal instanceof JsonPrimary)
                || ((JsonPrimary) jsonVal).getToken().getType() != JsonTokenType.STRING) {
            wrongType(fieldName, "java.lang.String");
        }
        return ((JsonPrimary) jsonVal).getToken().getValue();
    }

    private void fieldNotExists(String fieldName) {
        throw new JsonParseException("Field[" + fieldName + "] does not exists");
    }

    private void wrongType(String fieldName, String type) {
        throw new JsonParseException("Field[" + fieldName + "] is not a " + type
                + " value");
    }

    private void arrayWrongType(String fieldName, String type) {
        throw new JsonParseException("Array field [" + fieldName + "] item is not a "
                + type + " value");
    }

    public boolean getBoolean(String fieldName) {
        JsonValue jsonVal = props.get(fieldName);
        if (jsonVal == null) {
            fieldNotExists(fieldName);
        }
        if (!(jsonVal instanceof JsonPrimary)
                || ((JsonPrimary) jsonVal).getToken().getType() != JsonTokenType.BOOLEAN) {
            wrongType(fieldName, "boolean");
        }
        // parseBoolean yields true only for the text true, ignoring case; the BOOLEAN type check
        // has already excluded non-boolean tokens.
        return Boolean.parseBoolean(((JsonPrimary) jsonVal).getToken().getValue());
    }

    public int getInt(String fieldName) {
        JsonValue jsonVal = props.get(fieldName);
        if (jsonVal == null) {
            fieldNotExists(fieldName);
        }
        if (!(jsonVal instanceof JsonPrimary)
                || ((JsonPrimary) jsonVal).getToken().getType() != JsonTokenType.NUMBER) {
            wrongType(fieldName, "int");
        }
        // The NUMBER check does not limit the form of the number, so text like 1.5 or 3000000000
        // passes it and then Integer.parseInt throws NumberFormatException rather than
        // JsonParseException; getLong behaves the same for fractions and values past the long
        // range.
        return Integer.parseInt(((JsonPrimary) jsonVal).getToken().getValue());
    }

    public long getLong(String fieldName) {
        JsonValue jsonVal = props.get(fieldName);
        if (jsonVal == null) {
            fieldNotExists(fieldName);
        }
        if (!(jsonVal instanceof JsonPrimary)
                || ((JsonPrimary) jsonVal).getToken().getType() != JsonTokenType.NUMBER) {
            wrongType(fieldName, "long");
        }
        return Long.parseLong(((JsonPrimary) jsonVal).getToken().getValue());
    }

    /**
     * Used only by toObject for java.util.Date fields; the number is read as milliseconds since
     * the epoch, so 0 gives the epoch instant itself.
     */
    private Date getDate(String fieldName) {
        final JsonValue jsonVal = props.get(fieldName);
        if (jsonVal == null) {
            fieldNotExists(fieldName);
        }
        if (!(jsonVal instanceof JsonPrimary)
                || ((JsonPrimary) jsonVal).getToken().getType() != JsonTokenType.NUMBER) {
            wrongType(fieldName, "long(time in milliseconds)");
        }
        final long time = Long.parseLong(((JsonPrimary) jsonVal).getToken().getValue());
        return new Date(time);
    }

    public float getFloat(String fieldName) {
        JsonValue jsonVal = props.get(fieldName);
        if (jsonVal == null) {
            fieldNotExists(fieldName);
        }
        if (!(jsonVal instanceof JsonPrimary)
                || ((JsonPrimary) jsonVal).getToken().getType() != JsonTokenType.NUMBER) {
            wrongType(fieldName, "float");
        }
        return Float.parseFloat(((JsonPrimary) jsonVal).getToken().getValue());
    }

    public double getDouble(String fieldName) {
        JsonValue jsonVal = props.get(fieldName);
        if (jsonVal == null) {
            fieldNotExists(fieldName);
        }
        if (!(jsonVal instanceof JsonPrimary)
                || ((JsonPrimary) jsonVal).getToken().getType() != JsonTokenType.NUMBER) {
            wrongType(fieldName, "double");
        }
        return Double.parseDouble(((JsonPrimary) jsonVal).getToken().getValue());
    }

    /**
     * Each item's conversion is chosen by subType's class name. The six boxed names get a scalar
     * check and parse, and any other type requires a JSON object item bound with toObject. A
     * primitive class such as int.class has the name int, matches no boxed name and so fails on
     * scalar items, and a JSON null item fails every scalar check. E.g. subType Integer with [1,2]
     * gives Integer 1 and 2.
     */
    public List<?> getListObjects(String fieldName, Class<?> subType) {
        JsonValue fieldVal = props.get(fieldName);
        if (fieldVal == null) {
            fieldNotExists(fieldName);
        }
        if (!(fieldVal instanceof JsonArray)) {
            throw new JsonParseException("Field[" + fieldName + "] is not a array value");
        }
        String itemClass = subType.getName();
        JsonArray jsonArray = (JsonArray) fieldVal;
        List<JsonValue> list = jsonArray.getList();
        List<Object> ret = new ArrayList<>(list.size());
        for (JsonValue jsonVal : list) {
            if ("java.lang.String".equals(itemClass)) {
                if (!(jsonVal instanceof JsonPrimary)
                        || ((JsonPrimary) jsonVal).getToken().getType() != JsonTokenType.STRING) {
                    arrayWrongType(fieldName, "java.lang.String");
                }
                ret.add(((JsonPrimary) jsonVal).getToken().getValue());
            } else if ("java.lang.Boolean".equals(itemClass)) {
                if (!(jsonVal instanceof JsonPrimary)
                        || ((JsonPrimary) jsonVal).getToken().getType() != JsonTokenType.BOOLEAN) {
                    arrayWrongType(fieldName, "java.lang.Boolean");
                }
                ret.add(Boolean.parseBoolean(((JsonPrimary) jsonVal).getToken().getValue()));
            } else if ("java.lang.Integer".equals(itemClass)) {
                if (!(jsonVal instanceof JsonPrimary)
                        || ((JsonPrimary) jsonVal).getToken().getType() != JsonTokenType.NUMBER) {
                    arrayWrongType(fieldName, "java.lang.Integer");
                }
                ret.add(Integer.parseInt(((JsonPrimary) jsonVal).getToken().getValue()));
            } else if ("java.lang.Long".equals(itemClass)) {
                if (!(jsonVal instanceof JsonPrimary)
                        || ((JsonPrimary) jsonVal).getToken().getType() != JsonTokenType.NUMBER) {
                    arrayWrongType(fieldName, "java.lang.Long");
                }
                ret.add(Long.parseLong(((JsonPrimary) jsonVal).getToken().getValue()));
            } else if ("java.lang.Float".equals(itemClass)) {
                if (!(jsonVal instanceof JsonPrimary)
                        || ((JsonPrimary) jsonVal).getToken().getType() != JsonTokenType.NUMBER) {
                    arrayWrongType(fieldName, "java.lang.Float");
                }
                ret.add(Float.parseFloat(((JsonPrimary) jsonVal).getToken().getValue()));
            } else if ("java.lang.Double".equals(itemClass)) {
                if (!(jsonVal instanceof JsonPrimary)
                        || ((JsonPrimary) jsonVal).getToken().getType() != JsonTokenType.NUMBER) {
                    arrayWrongType(fieldName, "java.lang.Double");
                }
                ret.add(Double.parseDouble(((JsonPrimary) jsonVal).getToken().getValue()));
            } else if (jsonVal instanceof JsonObject) {
                JsonObject subObj = (JsonObject) jsonVal;
                ret.add(subObj.toObject(subType));
            } else {
                throw new JsonParseException("Invalid sub type [" + subType.getName()
                        + "] for field [" + fieldName + "]");
            }
        }
        return ret;
    }

    public <T> T getObject(String fieldName, Class<T> type) {
        //获取字段json
        JsonValue fieldVal = props.get(fieldName);
        if (fieldVal == null) {
            fieldNotExists(fieldName);
        }
        if (!(fieldVal instanceof JsonObject)) {
            throw new JsonParseException("Field[" + fieldName + "] is not a object value");
        }
        final JsonObject jObj = (JsonObject) fieldVal;
        return jObj.toObject(type);
    }

    public <T> T toObject(Class<T> clazz) {
        return toObject(this, clazz);
    }

    /**
     * Returns null for Void; otherwise it builds the instance first and then fills matching fields
     * from the most derived class up to, but not including, Object. JsonParseException and
     * NumberFormatException from the getters are not caught here and reach the caller unchanged.
     */
    private <T> T toObject(JsonObject jsonObject, Class<T> clazz) {
        try {
            //如果是空类型
            if ("java.lang.Void".equals(clazz.getName())) {
                return null;
            }
            // getConstructor finds only a public no-argument constructor; without one,
            // NoSuchMethodException becomes the JsonParseException below.
            Constructor<T> constructor = clazz.getConstructor();
            T obj = constructor.newInstance();
            // wholeType is the generic form of the class whose fields are being read and raw is
            // its Class; they move up together so that doResolve sees the actual type arguments a
            // subclass gave.
            Type wholeType = clazz;
            Class<?> raw = clazz;
            //循环的从类以及超类获取字段
            while (raw != Object.class) {
                Field[] fields = raw.getDeclaredFields();
                for (Field field : fields) {
                    String fieldName = field.getName();
                    if (jsonObject.containsField(fieldName)) {
                        //获取字段类型
                        Type fieldType = doResolve(wholeType, field.getGenericType());
                        // Needed for non-public fields; without it field.set throws
                        // IllegalAccessException, which would surface as an initialize error.
                        field.setAccessible(true);
                        //获取原始类型
                        String fieldTypeName = null;
                        if (fieldType instanceof Class) {
                            fieldTypeName = ((Class<?>) fieldType).getName();
                        } else if (fieldType instanceof ParameterizedType) {
                            ParameterizedType pFieldType = (ParameterizedType) fieldType;
                            fieldTypeName = ((Class<?>) pFieldType.getRawType()).getName();
                        }
                        // Primitive and boxed types share one getter, and field.set unboxes the
                        // result for primitive fields. Any class not named here, including arrays
                        // and enums, falls to the last branch and must be a nested JSON object.
                        if ("java.lang.String".equals(fieldTypeName)) {
                            //字段是String类型
                            field.set(obj, jsonObject.getString(fieldName));
                        } else if ("boolean".equals(fieldTypeName)
                                || "java.lang.Boolean".equals(fieldTypeName)) {
                            //字段是Boolean类型
                            field.set(obj, jsonObject.getBoolean(fieldName));
                        } else if ("int".equals(fieldTypeName)
                                || "java.lang.Integer".equals(fieldTypeName)) {
                            //字段是Integer类型
                            field.set(obj, jsonObject.getInt(fieldName));
                        } else if ("long".equals(fieldTypeName)
                                || "java.lang.Long".equals(fieldTypeName)) {
                            //字段是Long类型
                            field.set(obj, jsonObject.getLong(fieldName));
                        } else if ("float".equals(fieldTypeName)
                                || "java.lang.Float".equals(fieldTypeName)) {
                            //字段是Float类型
                            field.set(obj, jsonObject.getFloat(fieldName));
                        } else if ("double".equals(fieldTypeName)
                                || "java.lang.Double".equals(fieldTypeName)) {
                            //字段是Double类型
                            field.set(obj, jsonObject.getDouble(fieldName));
                        } else if ("java.util.Date".equals(fieldTypeName)) {
                            //字段是Date类型
                            field.set(obj, jsonObject.getDate(fieldName));
                        } else if ("java.util.List".equals(fieldTypeName)) {
                            //字段是List类型
                            if (fieldType instanceof ParameterizedType) {
                                //泛型类型的列表
                                ParameterizedType paramType = (ParameterizedType) fieldType;
                                final Type[] genericTypes = paramType
                                        .getActualTypeArguments();
                                // A raw List, or one whose element type is not a plain class such
                                // as List<?>, is left unset without error; List<T> is skipped too,
                                // since doResolve only resolves a bare type variable.
                                if (genericTypes != null && genericTypes.length > 0
                                        && genericTypes[0] instanceof Class<?>) {
                                    Class<?> subType = (Class<?>) genericTypes[0];
                                    List<?> listObjs = jsonObject.getListObjects(
                                            fieldName, subType);
                                    field.set(obj, listObjs);
                                }
                            }
                        } else if (fieldType instanceof Class<?>) {
                            //字段是复杂类型
                            field.set(obj, jsonObject.getObject(fieldName,
                                    (Class<?>) fieldType));
                        }
                    }
                }
                // Moves up using the generic superclass, so for class Foo extends Base<Bar> the
                // next pass reads Base's fields with wholeType Base<Bar>.
                wholeType = raw.getGenericSuperclass();
                //继续获取父类
                if (wholeType instanceof Class<?>) {
                    raw = (Class<?>) wholeType;
                } else if (wholeType instanceof ParameterizedType) {
                    ParameterizedType suerP = (ParameterizedType) wholeType;
                    raw = (Class<?>) suerP.getRawType();
                }
            }
            return obj;
        } catch (NoSuchMethodException e) {
            throw new JsonParseException("No default constructor from class: "
                    + clazz.getName());
        } catch (SecurityException | IllegalAccessException | InvocationTargetException | InstantiationException e) {
            throw new JsonParseException("Class[" + clazz.getName()
                    + "] initialize error: " + e.getMessage());
        }
    }

    /**
     * 解析字段类型
     *
     * @param type      整个的类型
     * @param toResolve 字段的类型
     */
    private Type doResolve(Type type, Type toResolve) {
        // Resolves one level only. A field type that is a type variable of its declaring class is
        // replaced by the argument at the same position in type, which is that class's
        // parameterization as given by its subclass. Anything else is returned unchanged, as is a
        // variable when type is a plain Class, which happens when the top-level class is itself
        // generic.
        if (toResolve instanceof TypeVariable) {
            TypeVariable<?> t = (TypeVariable<?>) toResolve;
            Class<?> genericDeclaration = (Class<?>) t.getGenericDeclaration();
            if (type instanceof ParameterizedType) {
                TypeVariable<? extends Class<?>>[] typeParameters = genericDeclaration
                        .getTypeParameters();
                for (int i = 0; i < typeParameters.length; i++) {
                    TypeVariable tp = typeParameters[i];
                    if (tp.equals(t)) {
                        // E.g. field T data in Base<T>, reached through Foo extends Base<Bar>: T
                        // is parameter 0, so Bar is returned. For Foo<U> extends Base<U> the
                        // result is U, which is still a variable, and the field is skipped.
                        return ((ParameterizedType) type).getActualTypeArguments()[i];
                    }
                }
            }
        }
        return toResolve;
    }
}
