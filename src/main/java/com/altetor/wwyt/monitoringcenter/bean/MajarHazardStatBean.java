/*
 * Collects major-hazard alarm and warning counts into two lists that are created lazily on the
 * first add; each add method returns this, so calls can be chained.
 */
package com.altetor.wwyt.monitoringcenter.bean;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 重大危险源统计信息
 */
@Data
public class MajarHazardStatBean {

    /**
     * 重大危险源报警统计信息
     */
    private List<MajarHazardDangerCountBean> dangerCount;

    /**
     * 重大危险源预警统计信息
     */
    private List<MajarHazardWarnCountBean> warnCount;

    /**
     * 添加报警信息
     */
    public MajarHazardStatBean addDanger(final MajarHazardDangerCountBean danger) {
        // The lists stay null until the first add, so getters return null when nothing was added.
        if (this.dangerCount == null) {
            this.dangerCount = new ArrayList<>(3);
        }
        this.dangerCount.add(danger);
        return this;
    }

    /**
     * 添加预警信息
     */
    public MajarHazardStatBean addWarn(final MajarHazardWarnCountBean warn) {
        if (this.warnCount == null) {
            this.warnCount = new ArrayList<>(3);
        }
        this.warnCount.add(warn);
        return this;
    }


}
