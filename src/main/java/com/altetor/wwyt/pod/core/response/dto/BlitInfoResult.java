/*
 * Tag lookup result split into two lists: full info for the macs found, and the bare macs that
 * were not found.
 */
package com.altetor.wwyt.pod.core.response.dto;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * 按mac查询标签信息的结果
 */
@Data
public class BlitInfoResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 查询到的标签
     */
    private List<BltInfo> success;

    /**
     * 未查询到的标签mac
     */
    private List<String> fail;
}
