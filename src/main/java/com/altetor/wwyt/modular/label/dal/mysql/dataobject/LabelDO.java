/*
 * Maps one row of wwyt_pod_location_lable for MyBatis-Plus. Each field is bound to an upper-case
 * column through @TableField, and Lombok @Data generates the accessors, equals and hashCode.
 */
package com.altetor.wwyt.modular.label.dal.mysql.dataobject;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 定位标签（表 wwyt_pod_location_lable，与 JPA 实体 PodLocationLable 同表）
 */
@Data
@TableName("wwyt_pod_location_lable")
public class LabelDO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The key comes from the database's auto-increment (IdType.AUTO), so it is null on a new
     * object until MyBatis-Plus inserts the row and writes the generated value back.
     */
    @TableId(value = "ID", type = IdType.AUTO)
    private Long id;

    @TableField("SN")
    private String sn;

    @TableField("BUILD_ID")
    private String buildId;

    /**
     * 电量
     */
    @TableField("BATTERY")
    private Integer battery;

    /**
     * 是否已绑定
     */
    @TableField("BINDED")
    private Integer binded;

    /**
     * 绑定类型，见 LabelBindTypeEnum
     */
    @TableField("BINDED_TYPE")
    private Integer bindedType;

    @TableField("BINDER_ID")
    private Long binderId;

    @TableField("BIND_NAME")
    private String bindName;

    @TableField("DOOR_NO")
    private String doorNo;

    @TableField("ONLINE")
    private Byte online;

    @TableField("WORK_STATUS")
    private Integer workStatus;

    @TableField("REMARK")
    private String remark;

    /**
     * Both the property and the column are spelled tenent, so queries on this field must use that
     * spelling.
     */
    @TableField("TENENT_ID")
    private Long tenentId;

    @TableField("ORG_CODE")
    private String orgCode;

    /**
     * These timestamps are java.util.Date and carry no fill setting, so MyBatis-Plus does not
     * stamp them on insert or update.
     */
    @TableField("CREATE_TIME")
    private Date createTime;

    @TableField("UPDATE_TIME")
    private Date updateTime;

    /**
     * '0' 正常，'1' 已删除
     */
    @TableField("DELETE_FLAG")
    private String deleteFlag;
}
