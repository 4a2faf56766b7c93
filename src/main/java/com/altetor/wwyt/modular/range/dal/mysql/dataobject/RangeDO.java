/*
 * Maps one row of the wwyt_pod_range table through MyBatis-Plus, with building, tenant,
 * organisation code, openId and the circle and polygon rail coordinates all held as plain strings.
 * Lombok generates the accessors, builder and both constructors, and further columns come from
 * DeletableDO.
 */
package com.altetor.wwyt.modular.range.dal.mysql.dataobject;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.altetor.wwyt.common.mybatis.dataobject.DeletableDO;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @className: RangeDO
 * @description: 区域DO实体
 */
@TableName("wwyt_pod_range")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class RangeDO extends DeletableDO {

    /**
     * Pinned so the serialized form stays stable as fields change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    @TableId(value = "id",type = IdType.ASSIGN_ID)
    private Long id;
    /**
     * 建筑id
     */
    private String buildId;
    /**
     * 租户id
     */
    private Long tenantId;
    /**
     * 组织代码
     */
    private String orgCode;
    /**
     * 圆形坐标
     */
    private String circleRails;
    /**
     * 多边形坐标
     */
    private String polygonRails;
    /**
     * openid
     */
    private String openId;
}
