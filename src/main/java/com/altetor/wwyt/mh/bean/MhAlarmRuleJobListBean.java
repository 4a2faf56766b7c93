/*
 * Carries values for an alarm rule and its jobs in a mutable Lombok data bean, with no logic
 * between setters and getters. Some values appear as both a single value and an array (jobId and
 * jobIds, ruleId and ruleIds), and deartLimita sits beside deartLimit. The bean does not keep
 * either form in step with the other, so each caller chooses which one it sets and reads.
 */
package com.altetor.wwyt.mh.bean;

import lombok.Data;

@Data
public class MhAlarmRuleJobListBean {
    private Long id;
    private Long majorHazardId;
    private Long ruleId;
    private Long[] jobIds;
    private Long jobId;
    private Long[] ruleIds;
    private Long tenentId;
    private String[] defaultConfig;
    private String[] deartLimit;
    private String deartLimita;
    /**
     * level is a boxed Integer, so it stays null until set, where a primitive int would start at
     * 0.
     */
    private Integer level;

    public Long getId() {
        return id;
    }

    public Long getMajorHazardId() {
        return majorHazardId;
    }

    public Long getRuleId() {
        return ruleId;
    }

    public Long[] getJobIds() {
        return jobIds;
    }

    public Long getJobId() {
        return jobId;
    }

    public Long[] getRuleIds() {
        return ruleIds;
    }

    public Long getTenentId() {
        return tenentId;
    }

    public String[] getDefaultConfig() {
        return defaultConfig;
    }

    public String[] getDeartLimit() {
        return deartLimit;
    }

    public String getDeartLimita() {
        return deartLimita;
    }

    public Integer getLevel() {
        return level;
    }

    /**
     * channelParserClass is declared near the end of the class, and Java resolves fields anywhere
     * in the class body, so this getter works despite the order.
     */
    public String[] getChannelParserClass() {
        return channelParserClass;
    }

    public String[] getInfoJob() {
        return infoJob;
    }

    public String getInfoJobs() {
        return infoJobs;
    }

    public String getChannelId() {
        return channelId;
    }

    public String[] getSpecifyUsers() {
        return specifyUsers;
    }

    public Long getMonitoringPointId() {
        return monitoringPointId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMajorHazardId(Long majorHazardId) {
        this.majorHazardId = majorHazardId;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }

    /**
     * No copy is taken here, so the caller and the bean share one jobIds array, and later edits to
     * its elements by either side are seen by both.
     */
    public void setJobIds(Long[] jobIds) {
        this.jobIds = jobIds;
    }

    public void setJobId(Long jobId) {
        this.jobId = jobId;
    }

    public void setRuleIds(Long[] ruleIds) {
        this.ruleIds = ruleIds;
    }

    public void setTenentId(Long tenentId) {
        this.tenentId = tenentId;
    }

    public void setDefaultConfig(String[] defaultConfig) {
        this.defaultConfig = defaultConfig;
    }

    public void setDeartLimit(String[] deartLimit) {
        this.deartLimit = deartLimit;
    }

    public void setDeartLimita(String deartLimita) {
        this.deartLimita = deartLimita;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setChannelParserClass(String[] channelParserClass) {
        this.channelParserClass = channelParserClass;
    }

    public void setInfoJob(String[] infoJob) {
        this.infoJob = infoJob;
    }

    public void setInfoJobs(String infoJobs) {
        this.infoJobs = infoJobs;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setSpecifyUsers(String[] specifyUsers) {
        this.specifyUsers = specifyUsers;
    }

    public void setMonitoringPointId(Long monitoringPointId) {
        this.monitoringPointId = monitoringPointId;
    }

    private String[] channelParserClass;
    private String[] infoJob;
    private String infoJobs;
    private String channelId;
    private String[] specifyUsers;
    private Long monitoringPointId;


}
