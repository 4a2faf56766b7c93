/*
 * Adds an optimistic-lock version filled on insert; with the version interceptor active, an update
 * carrying a stale version matches no row instead of overwriting another change.
 */
package com.altetor.wwyt.common.mybatis.dataobject;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.Version;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 带乐观锁版本号的 DO
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class VersionableDO extends DeletableDO {

    private static final long serialVersionUID = 1L;

    /**
     * 乐观锁版本号，新增时为 0
     */
    @Version
    @TableField(value = "version", fill = FieldFill.INSERT)
    private Integer version;

}
