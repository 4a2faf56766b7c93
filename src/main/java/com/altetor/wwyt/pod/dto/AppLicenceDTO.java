package com.altetor.wwyt.pod.dto;

import java.util.List;

import lombok.Data;

/**
 * licence 内容（解密后的 JSON），日期格式 yyyy-MM-dd
 */
@Data
public class AppLicenceDTO {
    /**
     * Dates stay strings; AppLicenceShowDTO parses them when it computes active.
     */
    private String buildId;
    private String buildName;
    // 生效日期
    private String startDate;
    // 到期日期
    private String endDate;
    // 开放模块（JSON 数组）
    private String permissionJson;
    // 由 permissionJson 解析得到
    private List<ChemicalModule> modules;
}
