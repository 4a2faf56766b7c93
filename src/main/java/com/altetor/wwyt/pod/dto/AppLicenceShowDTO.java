/*
 * Display view of a licence. The two-argument constructor copies build, dates and modules from an
 * AppLicenceDTO and computes active through inPeriod. No constructor sets buildHasBinded, so it
 * stays false until its setter runs.
 */
package com.altetor.wwyt.pod.dto;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * licence 展示信息
 * active：今天在 licence 的生效日期和到期日期之间（含）时为 true
 */
@Data
@NoArgsConstructor
public class AppLicenceShowDTO {
    // 部署方式 local / online
    private String deployType;
    private String buildId;
    private String buildName;
    private String startDate;
    private String endDate;
    // 是否在有效期内
    private boolean active;
    // 建筑是否已绑定 licence
    private boolean buildHasBinded;
    private List<ChemicalModule> modules;

    public AppLicenceShowDTO(String deployType) {
        this.deployType = deployType;
    }

    public AppLicenceShowDTO(String deployType, AppLicenceDTO dto) {
        this.deployType = deployType;
        this.buildId = dto.getBuildId();
        this.buildName = dto.getBuildName();
        this.startDate = dto.getStartDate();
        this.endDate = dto.getEndDate();
        this.modules = dto.getModules();
        this.active = inPeriod(dto.getStartDate(), dto.getEndDate());
    }

    /**
     * 没有到期日期或日期格式错误时视为未激活
     */
    private static boolean inPeriod(String startDate, String endDate) {
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        LocalDate today = LocalDate.now();
        try {
            // A null end date counts as inactive. When today equals the end date, isAfter is
            // false, so the licence is still active on its last day.
            if (endDate == null || today.isAfter(LocalDate.parse(endDate, format))) {
                return false;
            }
            // A null start date means no lower bound. The pattern needs two-digit months and days,
            // so an unpadded date throws and the catch returns false.
            return startDate == null || !today.isBefore(LocalDate.parse(startDate, format));
        } catch (DateTimeParseException e) {
            return false;
        }
    }
}
