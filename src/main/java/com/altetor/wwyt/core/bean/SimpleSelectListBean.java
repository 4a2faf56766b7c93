package com.altetor.wwyt.core.bean;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 下拉选项: label shown, value submitted (constructor order: value, label).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SimpleSelectListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Declared before label, so the all-args constructor takes value first; reordering breaks
     * callers.
     */
    private Long value;
    private String label;
}
