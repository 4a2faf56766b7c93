package com.altetor.wwyt.dataimport.bean;

import java.util.Map;

import lombok.Data;

/**
 * Validation failures of one imported row: the row number as shown in the sheet and, per failing
 * property, its message.
 */
@Data
public class DataimportValidationResult {

    /**
     * A primitive, so an unset row reads as 0, never null.
     */
    private int rowIndex;

    /**
     * 属性名 -> 错误信息
     */
    private Map<String, String> errors;
}
