/*
 * Wraps a list of record_ entries under the single key record.
 */
package com.altetor.wwyt.api.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 区域列表
 */
@Data
public class recordList implements Serializable {

    private static final long serialVersionUID = -5106836379841612956L;

    private List<record_> record;
}
