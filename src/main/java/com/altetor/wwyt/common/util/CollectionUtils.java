package com.altetor.wwyt.common.util;

/**
 * 集合工具类，沿用 Spring 的 isEmpty(Collection/Map)、containsAny 等静态方法
 */
public class CollectionUtils extends org.springframework.util.CollectionUtils {

    /**
     * 数组为 null 或长度为 0
     */
    public static boolean isEmpty(Object[] array) {
        // This overloads Spring's isEmpty rather than overriding it; an Object[] argument resolves
        // here at compile time.
        return array == null || array.length == 0;
    }

}
