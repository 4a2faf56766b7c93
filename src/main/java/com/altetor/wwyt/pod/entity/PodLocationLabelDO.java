/*
 * Maps the label columns except creator, updater, update time and visit flag, so writes through
 * this class never touch those four. No fill strategy is declared, so createTime is only what the
 * caller sets. Deletes through MyBatis-Plus become updates of DELETE_FLAG, and its queries add
 * DELETE_FLAG = '0'.
 */
package com.altetor.wwyt.pod.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 定位标签 (MyBatis-Plus view of wwyt_pod_location_lable, the table of PodLocationLable)
 */
@Data
@TableName("wwyt_pod_location_lable")
public class PodLocationLabelDO {

    /**
     * IdType.AUTO leaves the key to database auto-increment; MyBatis-Plus writes the generated
     * value back into id after insert.
     */
    @TableId(value = "ID", type = IdType.AUTO)
    private Long id;

    @TableField("SN")
    private String sn;

    @TableField("BUILD_ID")
    private String buildId;

    @TableField("ORG_CODE")
    private String orgCode;

    /**
     * 租户id; the column keeps the spelling TENENT_ID
     */
    @TableField("TENENT_ID")
    private Long tenantId;

    @TableField("BATTERY")
    private Integer battery;

    /**
     * No default here, unlike the JPA entity, which starts binded and bindedType at 0.
     * MyBatis-Plus by default omits null fields from an insert, so a row inserted with them unset
     * does not get 0 from this class.
     */
    @TableField("BINDED")
    private Integer binded;

    @TableField("BINDED_TYPE")
    private Integer bindedType;

    @TableField("BINDER_ID")
    private Long binderId;

    @TableField("BIND_NAME")
    private String bindName;

    @TableField("DOOR_NO")
    private String doorNo;

    @TableField("REMARK")
    private String remark;

    @TableField("WORK_STATUS")
    private Integer workStatus;

    /**
     * Byte, matching the JPA entity's ONLINE and LOWPOWER types, so both mappings read the same
     * column values.
     */
    @TableField("ONLINE")
    private Byte online;

    @TableField("LOWPOWER")
    private Byte lowpower;

    @TableField("CREATE_TIME")
    private LocalDateTime createTime;

    /**
     * '0' 有效, '1' 已删除
     */
    @TableLogic(value = "0", delval = "1")
    @TableField("DELETE_FLAG")
    private String deleteFlag;
}
