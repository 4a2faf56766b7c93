/*
 * Adds the lifting equipment, the load weight, and the operator and commander (each with code,
 * name and certificate number) to the shared certificate detail.
 */
package com.altetor.wwyt.bp.bean.safetyworkcert;

import com.altetor.wwyt.bp.bean.BpWorkSafetyCertDetailBean;
import lombok.Data;

import java.io.Serializable;

/**
 * 吊装作业安全证 详情
 */
@Data
public class BpWorkSafetyCertLiftingDetailBean extends BpWorkSafetyCertDetailBean implements Serializable {
    /**
     * 起重机械或吊车名称
     */
    private String liftingToolName;
    /**
     * 重量
     */
    private Float weight;
    /**
     * 起重操作人ID
     */
    private String liftingOpUserCode;
    /**
     * Name and certificate number belong with liftingOpUserCode, which the comment above calls an
     * ID.
     */
    private String liftingOpUserName;
    private String liftingOpUserCertNo;
    /**
     * 起重指挥人ID
     */
    private String liftingCommanderCode;
    /**
     * The commander fields repeat the operator's pattern; nothing here checks that the two are
     * different people.
     */
    private String liftingCommanderName;
    private String liftingCommanderCertNo;
}
