package com.altetor.wwyt.common.validator;

/**
 * 返回 int 数组的接口
 */
public interface IntArrayValuable {

    /**
     * Implementations supply the fixed set of int values, for example the allowed codes of an
     * enum.
     */
    int[] array();

}
