package com.altetor.wwyt.modular.sys.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.altetor.wwyt.modular.sys.dal.mysql.dataobject.SysConfigDO;
import com.altetor.wwyt.modular.sys.model.SysConfigSaveOrUpdateReqDTO;

import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import org.springframework.validation.annotation.Validated;

/**
 * <p>
 * 参数配置表 服务类
 * </p>
 *
 */
@Validated
public interface SysConfigService extends IService<SysConfigDO> {

    /**
     * 保存或者更新配置
     *
     * @param param 更新参数
     */
    void saveOrUpdate(@NotNull @Validated SysConfigSaveOrUpdateReqDTO param);

    /**
     * 获取配置列表
     *
     * @param tenantId 租户id
     * @param orgCode  组织code
     * @param codes    配置编码，多个','隔开
     */
    List<SysConfigDO> list(@NotNull Long tenantId,
                           @NotEmpty String orgCode,
                           @NotEmpty String codes);

    /**
     * 获取配置参数值
     *
     * @param tenantId     租户id
     * @param orgCode      组织code
     * @param code         配置编码
     * @param defaultValue 配置默认值
     */
    String getValue(@NotNull Long tenantId,
                    @NotEmpty String orgCode,
                    @NotEmpty String code,
                    @NotEmpty String defaultValue);

    /**
     * 获取指定配置项
     *
     * @param code 编码
     */
    List<SysConfigDO> listByCode(@NotEmpty String code);
}
