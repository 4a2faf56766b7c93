package com.altetor.wwyt.core.common.util;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

/**
 * Null-safe reading of a bean property (for example the name of an optional related entity).
 */
public class PropertyUtils {

    private PropertyUtils() {
    }

    /**
     * Returns the property value of source cast to type, or null when source or the value is null.
     * An unknown property raises the BeanWrapper's exception.
     */
    public static <T> T extractValue(Object source, String property, Class<T> type) {
        if (source == null) {
            return null;
        }
        // Nested paths such as "depart.name" work; a null in the middle raises the wrapper's
        // exception.
        BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(source);
        Object value = wrapper.getPropertyValue(property);
        // A value of another type raises ClassCastException.
        return value == null ? null : type.cast(value);
    }
}
