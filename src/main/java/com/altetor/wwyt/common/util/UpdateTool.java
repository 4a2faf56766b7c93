/*
 * Fills the null properties of a partial update from the stored record by property name, through
 * Spring bean wrappers.
 */
package com.altetor.wwyt.common.util;

import java.beans.PropertyDescriptor;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * 部分更新工具
 */
public class UpdateTool {

    /**
     * 把 target 中为 null 的属性用 source 的同名属性值补上（已有值的不动），用于按 id 的部分更新
     *
     * @param source 原有数据（库中旧记录）
     * @param target 新数据
     */
    public static void copyNullProperties(Object source, Object target) {
        if (source == null || target == null) {
            return;
        }
        BeanWrapper src = new BeanWrapperImpl(source);
        BeanWrapper trg = new BeanWrapperImpl(target);
        for (PropertyDescriptor pd : trg.getPropertyDescriptors()) {
            String name = pd.getName();
            // Skips properties the target cannot both read and write, such as the read-only class
            // property, and those the source lacks.
            if (!trg.isReadableProperty(name) || !trg.isWritableProperty(name) || !src.isReadableProperty(name)) {
                continue;
            }
            // A value already in the target always wins, so a partial update cannot clear a stored
            // field back to null.
            if (trg.getPropertyValue(name) != null) {
                continue;
            }
            Object value = src.getPropertyValue(name);
            if (value != null) {
                trg.setPropertyValue(name, value);
            }
        }
    }

}
