/*
 * MyBatis-Plus mapping of wwyt_pod_map_icon. Unannotated fields map to columns by the configured
 * naming strategy, and Lombok supplies a builder, both constructors and the accessors.
 */
package com.altetor.wwyt.modular.map.dal.mysql.dataobject;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 地图标记图标，path 为图片文件在服务器上的绝对路径
 */
@TableName("wwyt_pod_map_icon")
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MapIconDO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID makes MyBatis-Plus generate a Long key on the application side when id is null at
     * insert, so the database does not supply it.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    private String buildId;

    private Long tenantId;

    private String orgCode;

    /**
     * 图标类型，见 MapIconTypeEnum
     */
    private Integer iconType;

    private String path;

    /**
     * Filled by the application's MyBatis-Plus fill handler: createTime on insert, updateTime on
     * insert and on every update.
     */
    @TableField(fill = FieldFill.INSERT)
    private LocalDateTime createTime;

    @TableField(fill = FieldFill.INSERT_UPDATE)
    private LocalDateTime updateTime;

    @TableLogic
    @TableField(fill = FieldFill.INSERT)
    private Integer deleted;
}
