/*
 * Declares MapStruct conversions from the account update VO to the DTO, and from the DTO to the
 * BaseLoginAccount entity.
 */
package com.altetor.wwyt.core.constant;

import com.altetor.wwyt.core.dto.BaseLoginAccountDTO;
import com.altetor.wwyt.core.entity.BaseLoginAccount;
import com.altetor.wwyt.core.vo.BaseLoginAccountUpdateVO;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper
public interface BaseLoginAccountConstant {

    /**
     * Mappers.getMapper loads the implementation class named after the interface plus the Impl
     * suffix, so callers use INSTANCE without Spring injection.
     */
    BaseLoginAccountConstant INSTANCE = Mappers.getMapper(BaseLoginAccountConstant.class);


    /**
     * BaseLoginAccountUpdateVO 转化为 BaseLoginAccountDTO
     * @param baseLoginAccountUpdateVO
     * @return BaseLoginAccountDTO
     */
    BaseLoginAccountDTO BaseLoginAccountUpdateVOTOBaseLoginAccountDTO(BaseLoginAccountUpdateVO baseLoginAccountUpdateVO);


    /**
     * BaseLoginAccountDTO 转化为 BaseLoginAccount
     * @param baseLoginAccountDTO
     * @return BaseLoginAccount
     */
    BaseLoginAccount BaseLoginAccountDTOTOBaseLoginAccount(BaseLoginAccountDTO baseLoginAccountDTO);


}
