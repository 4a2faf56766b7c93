/*
 * Holds the result of comparing door access card swipes with location data: Integer counts of
 * anomalous people (total, contractors, visitors and staff) and a list of per-person anomaly
 * records. Lombok generates the accessors, equals, hashCode, toString, a builder and both
 * constructors, so any count left unset stays null rather than zero.
 */
package com.altetor.wwyt.modular.acs.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

/**
 * The all-args constructor takes the fields in declaration order, so reordering fields changes its
 * parameters; the no-args constructor lets Jackson create the object before setting fields.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class DoorAccessLocationCompareAnomalyGetResDTO implements Serializable {
    /**
     * 总异常人数
     */
    private Integer countTotal;
    /**
     * 施工人员异常数量
     */
    private Integer countContractor;
    /**
     * 访客异常数量
     */
    private Integer countVisitor;
    /**
     * 员工异常数量
     */
    private Integer countStaff;
    /**
     * 详细情况
     */
    private List<AnomalyDTO> anomalies;
    /**
     * One person's last swipe and last location; its three time fields are converted by Jackson as
     * year-month-day hour:minute:second text with no time zone.
     */
    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class AnomalyDTO {
        /**
         * The id is a String while the other identifiers are Long; the last three fields are
         * Strings, each holding area IDs or areas in one value.
         */
        private String id;
        // 部门名称
        private String department;
        // 姓名
        private String username;
        // 最后刷卡状态
        private Integer lastSwipeStatus;
        // 异常类型
        private Integer anomalyType;
        // 异常类型描述
        private String anomalyTypeDesc;
        // 岗位名称
        private String post;
        // 人员类型
        private Integer userType;
        // 最后刷卡时间
        @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
        private LocalDateTime lastSwipeTime;
        // 最后定位时间
        @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
        private LocalDateTime lastLocationTime;
        // 最后定位X
        private Integer lastLocationX;
        // 最后定位Y
        private Integer lastLocationY;
        // 门禁区域id
        private Long doorAreaId;
        // 门禁区域
        private String doorArea;
        // sn
        private String sn;
        // 楼层
        private String floorNo;
        // 图标id
        private Long iconId;
        // 用户id
        private Long userId;
        // 部门id
        private Long departmentId;
        // 岗位id
        private Long postId;
        // 门禁卡id
        private Long doorAccessCardId;
        // 最后刷卡闸机mac地址
        private String lastSwipeGateMac;
        // 最后定位经度
        private Double lastLocationLng;
        // 最后定位纬度
        private Double lastLocationLat;
        // 创建时间
        @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
        private LocalDateTime createTime;

        // 最后一次定位位置允许进入的区域IDs
        private String lastLocationOpenAreaIds;

        // 最后一次定位位置所在区域IDs
        private String lastLocationAreaIds;

        // 最后一次定位位置
        private String lastLocationAreas;
    }
}
