/*
 * Fills audit, tenant and soft-delete properties on entities as MyBatis-Plus inserts or updates
 * them. insertFill runs ten private fillers in a fixed order, and updateFill runs only the two
 * update fillers. Each filler reads one named property and writes a default only when that
 * property is null, so values the caller already set are kept. Entities that lack a property raise
 * ReflectionException, which every filler catches, so one handler serves entities with any subset
 * of these fields. The user, tenant and org code come from Context; when one is absent or blank,
 * its fillers do nothing.
 */
package com.altetor.wwyt.common.mybatis.handler;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;
import com.altetor.wwyt.common.mybatis.enums.DeletedStatusEnum;
import com.altetor.wwyt.core.security.ShiroUser;
import com.altetor.wwyt.core.support.Context;

import java.time.LocalDateTime;
import java.time.ZoneId;

import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.ReflectionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

public class MyMetaObjectHandler implements MetaObjectHandler {

    private static final Logger log = LoggerFactory.getLogger(MyMetaObjectHandler.class);

    private static final String DELETED = "deleted";
    private static final String DELETE_FLAG = "deleted";
    private static final String CREATE_TIME = "createTime";
    private static final String UPDATE_TIME = "updateTime";
    private static final String VERSION =  "version";
    /**
     * Both spellings are filled on insert, so an entity using either tenentId or tenantId receives
     * the tenant id.
     */
    private static final String TENENT_ID =  "tenentId";
    private static final String TENANT_ID =  "tenantId";
    private static final String ORG_CODE =  "orgCode";
    private static final String CREATE_BY =  "createBy";
    private static final String UPDATE_BY =  "updateBy";

    @Override
    public void insertFill(MetaObject metaObject) {
        // Creator and updater are both filled on insert, so a new row starts with updateBy equal
        // to createBy when a user is present.
        fillingCreateBy(metaObject);
        fillingCreateTime(metaObject);
        fillingUpdateBy(metaObject);
        fillingUpdateTime(metaObject);
        fillingVersion(metaObject);
        fillingTenentId(metaObject);
        fillingTenantId(metaObject);
        fillingOrgCode(metaObject);
        // fillingDeleted runs before fillingDelFlag and both target the same "deleted" property,
        // so once the enum value is written here the next call finds it non-null and leaves it.
        fillingDeleted(metaObject);
        fillingDelFlag(metaObject);
    }

    @Override
    public void updateFill(MetaObject metaObject) {
        // On update only the updater and update time are considered, and only when they are null;
        // a value already on the entity is kept as it is.
        fillingUpdateBy(metaObject);
        fillingUpdateTime(metaObject);
    }

    /* 填充deleted字段 */
    private void fillingDeleted(MetaObject metaObject) {
        try {
            // For an entity without this property the read throws, so the set below is never
            // reached.
            Object delFlag = getFieldValByName(DELETED, metaObject);
            if (delFlag == null) {
                // 默认未删除
                setFieldValByName(DELETED, DeletedStatusEnum.DELETED_NO.getValue(), metaObject);
            }
        } catch (ReflectionException e) {
            // 如果没有该字段，会报错，我们吞掉即可
        }
    }

    /* 填充deleted字段 */
    private void fillingDelFlag(MetaObject metaObject) {
        try {
            Object delFlag = getFieldValByName(DELETED, metaObject);
            if (delFlag == null) {
                // 默认未删除
                setFieldValByName(DELETED, "0", metaObject);
            }
        } catch (ReflectionException e) {
            // 如果没有该字段，会报错，我们吞掉即可
        }
    }

    /* 填充创建时间 */
    private void fillingCreateTime(MetaObject metaObject) {
        try {
            Object createTime = getFieldValByName(CREATE_TIME, metaObject);
            // The time uses a fixed UTC+08:00 offset, not the JVM default zone, so the stored
            // wall-clock value does not depend on the server's zone setting.
            if (createTime == null) {
                // 设置默认值为LocalDateTime.now()
                setFieldValByName(CREATE_TIME, LocalDateTime.now(ZoneId.of("+08:00")), metaObject);
            }
        } catch (ReflectionException e) {
            // 如果没有该字段，会报错，我们吞掉即可
        }
    }

    /* 填充更新时间 */
    private void fillingUpdateTime(MetaObject metaObject) {
        try {
            Object updateTime = getFieldValByName(UPDATE_TIME, metaObject);
            if (updateTime == null) {
                // 设置默认值为LocalDateTime.now()
                setFieldValByName(UPDATE_TIME, LocalDateTime.now(ZoneId.of("+08:00")), metaObject);
            }
        } catch (ReflectionException e) {
            // 如果没有该字段，会报错，我们吞掉即可
        }
    }

    /* 填充创建者 */
    private void fillingCreateBy(MetaObject metaObject) {
        // With no current user the method returns before touching the entity, leaving createBy as
        // the caller left it.
        ShiroUser currentUser = Context.getCurrentUser();
        if (currentUser == null) {
            return;
        }
        try {
            Object createBy = getFieldValByName(CREATE_BY, metaObject);
            if (createBy == null) {
                // 设置默认值为当前用户id
                setFieldValByName(CREATE_BY, currentUser.getId(), metaObject);
            }
        } catch (ReflectionException e) {
            // 如果没有该字段，会报错，我们吞掉即可
        }
    }

    /* 填充更新者 */
    private void fillingUpdateBy(MetaObject metaObject) {
        ShiroUser currentUser = Context.getCurrentUser();
        if (currentUser == null) {
            return;
        }
        try {
            Object updateBy = getFieldValByName(UPDATE_BY, metaObject);
            if (updateBy == null) {
                // 设置默认值为当前用户id
                setFieldValByName(UPDATE_BY, currentUser.getId(), metaObject);
            }
        } catch (ReflectionException e) {
            // 如果没有该字段，会报错，我们吞掉即可
        }
    }

    /* 填充版本号 */
    private void fillingVersion(MetaObject metaObject) {
        try {
            Object version = getFieldValByName(VERSION, metaObject);
            // Only a null version is initialised; a version the caller supplies, including 0, is
            // kept.
            if (version == null) {
                // 默认初始版本号为0
                setFieldValByName(VERSION, 0, metaObject);
            }
        } catch (ReflectionException e) {
            // 如果没有该字段，会报错，我们吞掉即可
        }
    }

    /* 填充租户id */
    private void fillingTenentId(MetaObject metaObject) {
        // Context is queried here and again in fillingTenantId, so each insert with a tenant does
        // two lookups and writes two log lines.
        Long currentTenantId = Context.getCurrentTenantId();
        if (currentTenantId == null) {
            return;
        }
        // The log comes before the property check, so it is written even for entities without a
        // tenentId field.
        log.info("租户:{}", currentTenantId);
        try {
            Object tenentId = getFieldValByName(TENENT_ID, metaObject);
            if (tenentId == null) {
                setFieldValByName(TENENT_ID, currentTenantId, metaObject);
            }
        } catch (ReflectionException e) {
            // 如果没有该字段，会报错，我们吞掉即可
        }
    }

    /* 填充租户id */
    private void fillingTenantId(MetaObject metaObject) {
        Long currentTenantId = Context.getCurrentTenantId();
        if (currentTenantId == null) {
            return;
        }
        log.info("租户:{}", currentTenantId);
        try {
            Object tenantId = getFieldValByName(TENANT_ID, metaObject);
            if (tenantId == null) {
                setFieldValByName(TENANT_ID, currentTenantId, metaObject);
            }
        } catch (ReflectionException e) {
            // 如果没有该字段，会报错，我们吞掉即可
        }
    }

    /* 填充组织机构代码 */
    private void fillingOrgCode(MetaObject metaObject) {
        String currentOrgCode = Context.getCurrentOrgCode();
        // hasText rejects null, empty and whitespace-only codes; for example, "  " skips the fill.
        if (!StringUtils.hasText(currentOrgCode)) {
            return;
        }
        log.info("组织机构代码:{}", currentOrgCode);
        try {
            Object orgCode = getFieldValByName(ORG_CODE, metaObject);
            if (orgCode == null) {
                setFieldValByName(ORG_CODE, currentOrgCode, metaObject);
            }
        } catch (ReflectionException e) {
            // 如果没有该字段，会报错，我们吞掉即可
        }
    }

}
