/*
 * Maps one row of the wwyt_pod_sys_config table to a MyBatis-Plus entity, and Lombok generates its
 * accessors, builder and both constructors. SysConfigServiceImpl looks rows up by tenant, org code
 * and config code, and writes the value into CONFIG_VAL.
 */
package com.altetor.wwyt.modular.sys.dal.mysql.dataobject;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@TableName("wwyt_pod_sys_config")
public class SysConfigDO implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The database assigns this auto-increment key, so a freshly built entity has a null id and is
     * inserted rather than updated.
     */
    @TableId(value = "ID", type = IdType.AUTO)
    private Long id;
    @TableField(value = "USER_ID")
    private String userId;
    @TableField(value = "BUILD_ID")
    private String buildId;
    @TableField(value = "CONFIG_CODE")
    private String configCode;
    @TableField(value = "CONFIG_NAME")
    private String configName;
    @TableField(value = "CONFIG_VAL")
    private String configVal;
    @TableField(value = "CONFIG_TYPE")
    private String configType;
    @TableField(value = "CAN_EDIT")
    private Boolean canEdit;
    /**
     * The service fills and filters this column from the request's tenantId.
     */
    @TableField(value = "TENENT_ID")
    private Long tenentId;
    @TableField(value = "ORG_CODE")
    private String orgCode;


}
