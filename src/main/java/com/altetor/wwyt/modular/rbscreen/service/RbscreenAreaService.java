/*
 * Declares the area operations of the Rbscreen module on top of MyBatis-Plus's IService, so
 * callers also inherit its generic CRUD on RbscreenAreaDO. Because the interface is @Validated,
 * Spring checks the constraint annotations on parameters when an implementing bean is called
 * through its proxy.
 */
package com.altetor.wwyt.modular.rbscreen.service;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.baomidou.mybatisplus.extension.service.IService;
import com.altetor.wwyt.common.validator.InEnum;
import com.altetor.wwyt.modular.rbscreen.dal.mysql.dataobject.RbscreenAreaDO;
import com.altetor.wwyt.modular.rbscreen.enums.RbScreenTypeEnum;
import com.altetor.wwyt.modular.rbscreen.model.RbscreenAreaSaveOrUpdateReqDTO;
import com.altetor.wwyt.modular.rbscreen.model.RbscreenAreaStyleUpdateReqDTO;

import java.util.List;

import javax.validation.constraints.NotEmpty;

import org.springframework.validation.annotation.Validated;

/**
 * RbscreenArea 服务类接口
 */
@Validated
public interface RbscreenAreaService extends IService<RbscreenAreaDO> {

    /**
     * Overloads the inherited saveOrUpdate(entity) by taking a request DTO instead of the data
     * object.
     */
    void saveOrUpdate(
            @NotNull RbscreenAreaSaveOrUpdateReqDTO reqDTO);

    List<RbscreenAreaDO> listAreas(@NotNull Long orgId, @NotEmpty String module, @NotNull @InEnum(RbScreenTypeEnum.class) Integer type);

    void updateStyle(@NotNull Long orgId, @NotEmpty List<RbscreenAreaStyleUpdateReqDTO> styleUpdateReqList);

}
