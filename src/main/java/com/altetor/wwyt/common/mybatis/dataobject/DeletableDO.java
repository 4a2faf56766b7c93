/*
 * Adds MyBatis-Plus logical deletion: a delete becomes an update setting deleted to 1, and queries
 * keep only rows whose deleted is 0; the field is filled on insert.
 */
package com.altetor.wwyt.common.mybatis.dataobject;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableLogic;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 可逻辑删除的 DO，deleted 取值见 DeletedStatusEnum
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DeletableDO extends BaseDO {

    private static final long serialVersionUID = 1L;

    /**
     * 是否删除
     */
    @TableLogic(value = "0", delval = "1")
    @TableField(value = "deleted", fill = FieldFill.INSERT)
    private Integer deleted;

}
