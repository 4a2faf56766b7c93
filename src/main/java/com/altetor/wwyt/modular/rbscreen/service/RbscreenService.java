package com.altetor.wwyt.modular.rbscreen.service;

import com.altetor.wwyt.common.validator.InEnum;
import com.altetor.wwyt.modular.rbscreen.enums.RbScreenTypeEnum;
import com.altetor.wwyt.modular.rbscreen.model.RbscreenStatDataResDTO;

import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import org.springframework.validation.annotation.Validated;

/**
 * Rbscreen 服务类接口
 */
@Validated
public interface RbscreenService {

    /**
     * Rbscreen统计数据
     */
    List<RbscreenStatDataResDTO> stat(@NotNull Long orgId, @NotEmpty String module, @NotNull @InEnum(RbScreenTypeEnum.class) Integer type);

}
