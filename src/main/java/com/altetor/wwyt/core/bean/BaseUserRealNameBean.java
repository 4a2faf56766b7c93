package com.altetor.wwyt.core.bean;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * SN and name of a person (the constructor order is the JPQL projection's).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BaseUserRealNameBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Field order fixes the all-args constructor order: sn first, then realName.
     */
    private String sn;
    private String realName;
}
