/*
 * Carries one exam standard record's values as a plain serializable bean, with Lombok generating
 * its accessors, and nests a smaller bean that holds just a title and a status.
 */
package com.altetor.wwyt.bp.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class BpExamStandardListBean implements Serializable {

    /**
     * id
     */
    private Long id;

    /**
     * 考核标准标题
     */
    private String examName;

    /**
     * 考评标准编号（版本）
     */
    private String num;

    /**
     * 编制人id
     */
    private Long makerId;

    /**
     * 编制人
     */
    private String maker;

    /**
     * 编制时间
     */
    private String makeTime;

    /**
     * 考核细则
     */
    private String itemExam;

    /**
     * 状态
     */
    private String status;

    /**
     * 总基准分
     */
    private Integer itemTotalScore;

    /**
     * 审核人id
     */
    private Long auditUserId;

    /**
     * 审核人名称
     */
    private String auditUserName;

    /**
     * 审核时间
     */
    private String auditTime;

    /**
     * 审核备注
     */
    private String auditRemark;

    /**
     * Holds only a title and a status, both null until set.
     */
    @Data
    public static class Search implements Serializable {

        /**
         * 考核标准标题
         */
        private String examName;

        /**
         * 状态
         */
        private String status;
    }
}
