package com.altetor.wwyt.risk.bean;

import lombok.Data;

/**
 * Row of the risk district list.
 */
@Data
public class RiskDistrictListBean {

    /**
     * creator and createTime are display text here, not the user id and Date held by the entity.
     */
    private Long id;

    private String code;

    private String name;

    private String remark;

    /**
     * 区域范围坐标（JSON）
     */
    private String coordinates;

    /**
     * 创建人账号
     */
    private String creator;

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    private String createTime;
}
