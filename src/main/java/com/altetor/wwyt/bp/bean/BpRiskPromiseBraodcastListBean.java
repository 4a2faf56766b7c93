/*
 * Holds one safety-promise announcement row for listing, with its date kept as a yyyy-MM-dd
 * string. It also nests the date filter used to query the list.
 */
package com.altetor.wwyt.bp.bean;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 安全承诺公告列表项
 */
@Data
public class BpRiskPromiseBraodcastListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 公告日期 yyyy-MM-dd */
    private String date;

    /** 编号 */
    private String code;

    /** 主要负责人 */
    private String ceo;

    /** 单位id */
    private Long orgId;

    /** 发布人 */
    private String publishUserName;

    @Data
    public static class Search implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 公告日期 */
        @DateTimeFormat(pattern = "yyyy-MM-dd")
        private Date date;

    }
}
