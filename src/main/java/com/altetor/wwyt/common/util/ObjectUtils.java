package com.altetor.wwyt.common.util;

/**
 * 对象工具类，沿用 Spring 的 isEmpty(Object)：null、空串、空数组、空集合、空 Map、空 Optional 皆为空
 */
public class ObjectUtils extends org.springframework.util.ObjectUtils {
}
