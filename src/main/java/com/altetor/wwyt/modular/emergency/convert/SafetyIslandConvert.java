/*
 * Declares the safety-island mappings between persistence records, service DTOs and controller
 * request and response DTOs, paging results included. MapStruct supplies the implementation and
 * INSTANCE exposes it. Several methods share the name convert, so Java picks one by the argument's
 * static type.
 */
package com.altetor.wwyt.modular.emergency.convert;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.altetor.wwyt.common.model.PageResult;
import com.altetor.wwyt.modular.emergency.api.dto.SafetyIslandAddDTO;
import com.altetor.wwyt.modular.emergency.api.dto.SafetyIslandInfoDTO;
import com.altetor.wwyt.modular.emergency.api.dto.SafetyIslandListItemDTO;
import com.altetor.wwyt.modular.emergency.api.dto.SafetyIslandPageQueryDTO;
import com.altetor.wwyt.modular.emergency.api.dto.SafetyIslandUpdateDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.SafetyIslandAddReqDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.SafetyIslandInfoResDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.SafetyIslandListResDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.SafetyIslandPageReqDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.SafetyIslandUpdateReqDTO;
import com.altetor.wwyt.modular.emergency.dal.mysql.dataobject.SafetyIslandDO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.factory.Mappers;

@Mapper
public interface SafetyIslandConvert {

    SafetyIslandConvert INSTANCE = Mappers.getMapper(SafetyIslandConvert.class);

    List<SafetyIslandListItemDTO> convert(List<SafetyIslandDO> list);

    /**
     * A MyBatis-Plus IPage holds its rows in records, while PageResult holds them in list, so this
     * renames that property. Other page properties map by matching names, and the rows fit
     * convert(List<SafetyIslandDO>), which has the matching types.
     */
    @Mapping(source = "records", target = "list")
    PageResult<SafetyIslandListItemDTO> convert(IPage<SafetyIslandDO> page);

    /**
     * Page mapping for the controller layer; its rows match convertList, which turns each list
     * item DTO into a SafetyIslandListResDTO.
     */
    PageResult<SafetyIslandListResDTO> convert(PageResult<SafetyIslandListItemDTO> page);

    List<SafetyIslandListResDTO> convertList(List<SafetyIslandListItemDTO> list);

    SafetyIslandInfoDTO convert(SafetyIslandDO item);

    SafetyIslandPageQueryDTO convert(SafetyIslandPageReqDTO item);

    SafetyIslandInfoResDTO convert(SafetyIslandInfoDTO item);

    /**
     * Maps records straight to the response info type, without going through SafetyIslandInfoDTO
     * first.
     */
    List<SafetyIslandInfoResDTO> convertInfo(List<SafetyIslandDO> list);

    SafetyIslandAddDTO convert(SafetyIslandAddReqDTO item);

    SafetyIslandUpdateDTO convert(SafetyIslandUpdateReqDTO item);

}
