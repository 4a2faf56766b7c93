package com.altetor.wwyt.core.entity;

import com.altetor.wwyt.common.mybatis.dataobject.BaseDO;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 图标库. Rows whose tenant and org code are both null are built-in icons every tenant sees
 * (whetherCustomize 0); uploaded ones carry the tenant (whetherCustomize 1).
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("wwyt_base_icon_repository")
public class BaseIconRepositoryDO extends BaseDO {

    private static final long serialVersionUID = 1L;

    /**
     * The id is an Integer here, unlike the Long ids of the other entities.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /** 名字 */
    @TableField("icon_name")
    private String iconName;

    /** 预警内容 */
    @TableField("warning_name")
    private String warningName;

    /** 存储路径 */
    @TableField("icon_path")
    private String iconPath;

    /** 文件类型 */
    @TableField("icon_type")
    private String iconType;

    /** 图片说明 */
    @TableField("description")
    private String description;

    /** 是否自定义，0代表内置，1代表自定义 */
    @TableField("whether_customize")
    private Integer whetherCustomize;

    /**
     * With fill INSERT, a registered MyBatis-Plus meta-object handler may set these on insert, and
     * updates never refill them. A built-in icon is a row where both stay null.
     */
    @TableField(value = "tenent_id", fill = FieldFill.INSERT)
    private Long tenantId;

    @TableField(value = "org_code", fill = FieldFill.INSERT)
    private String orgCode;
}
