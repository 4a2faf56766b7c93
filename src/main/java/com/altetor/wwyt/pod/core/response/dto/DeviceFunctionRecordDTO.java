/*
 * Pairs a list of tag macs with a single function-flag object, so every mac in the list shares the
 * same flags.
 */
package com.altetor.wwyt.pod.core.response.dto;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

/**
 * 标签功能记录
 */
@Data
public class DeviceFunctionRecordDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 标签mac
     */
    private List<String> macs;

    /**
     * 功能标志
     */
    private DeviceFunctionFlagDTO functionFlag;
}
