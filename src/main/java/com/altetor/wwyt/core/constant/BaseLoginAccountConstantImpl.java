/*
 * Converts account data field by field: an update VO into a BaseLoginAccountDTO, and a DTO into a
 * BaseLoginAccount entity. Each method returns null for null input and otherwise builds a new
 * target, passing every value straight from getter to setter with no conversion.
 */
package com.altetor.wwyt.core.constant;

import com.altetor.wwyt.core.dto.BaseLoginAccountDTO;
import com.altetor.wwyt.core.entity.BaseLoginAccount;
import com.altetor.wwyt.core.vo.BaseLoginAccountUpdateVO;

/**
 * Only the fields named in each method are copied; any other field of the target keeps the value
 * its constructor leaves.
 */
public class BaseLoginAccountConstantImpl implements BaseLoginAccountConstant {



    @Override
    public BaseLoginAccountDTO BaseLoginAccountUpdateVOTOBaseLoginAccountDTO(BaseLoginAccountUpdateVO baseLoginAccountUpdateVO) {
        // Null input gives null, so callers chaining both conversions get null at the end instead
        // of an exception.
        if ( baseLoginAccountUpdateVO == null ) {
            return null;
        }

        BaseLoginAccountDTO baseLoginAccountDTO = new BaseLoginAccountDTO();

        baseLoginAccountDTO.setId( baseLoginAccountUpdateVO.getId() );
        baseLoginAccountDTO.setUserName( baseLoginAccountUpdateVO.getUserName() );
        baseLoginAccountDTO.setPassword( baseLoginAccountUpdateVO.getPassword() );
        baseLoginAccountDTO.setState( baseLoginAccountUpdateVO.getState() );
        baseLoginAccountDTO.setOrgCode( baseLoginAccountUpdateVO.getOrgCode() );
        baseLoginAccountDTO.setCreateBy( baseLoginAccountUpdateVO.getCreateBy() );
        baseLoginAccountDTO.setCreateTime( baseLoginAccountUpdateVO.getCreateTime() );
        baseLoginAccountDTO.setUpdateBy( baseLoginAccountUpdateVO.getUpdateBy() );
        baseLoginAccountDTO.setUpdateTime( baseLoginAccountUpdateVO.getUpdateTime() );
        baseLoginAccountDTO.setDeleteFlag( baseLoginAccountUpdateVO.getDeleteFlag() );
        baseLoginAccountDTO.setSalt( baseLoginAccountUpdateVO.getSalt() );
        baseLoginAccountDTO.setVersion( baseLoginAccountUpdateVO.getVersion() );
        baseLoginAccountDTO.setRole( baseLoginAccountUpdateVO.getRole() );
        // jsOpenUserLicense is carried into the DTO, but the DTO-to-entity method does not copy
        // it, so it never reaches BaseLoginAccount through this class.
        baseLoginAccountDTO.setJsOpenUserLicense( baseLoginAccountUpdateVO.getJsOpenUserLicense() );

        return baseLoginAccountDTO;
    }

    @Override
    public BaseLoginAccount BaseLoginAccountDTOTOBaseLoginAccount(BaseLoginAccountDTO baseLoginAccountDTO) {
        if ( baseLoginAccountDTO == null ) {
            return null;
        }

        BaseLoginAccount baseLoginAccount = new BaseLoginAccount();

        baseLoginAccount.setId( baseLoginAccountDTO.getId() );
        baseLoginAccount.setUserName( baseLoginAccountDTO.getUserName() );
        // tenentId is copied from the DTO here, while the VO conversion above sets no tenentId. A
        // DTO built from a VO therefore passes on whatever tenentId its constructor leaves.
        baseLoginAccount.setTenentId( baseLoginAccountDTO.getTenentId() );
        baseLoginAccount.setPassword( baseLoginAccountDTO.getPassword() );
        baseLoginAccount.setState( baseLoginAccountDTO.getState() );
        baseLoginAccount.setOrgCode( baseLoginAccountDTO.getOrgCode() );
        baseLoginAccount.setCreateBy( baseLoginAccountDTO.getCreateBy() );
        baseLoginAccount.setCreateTime( baseLoginAccountDTO.getCreateTime() );
        baseLoginAccount.setUpdateBy( baseLoginAccountDTO.getUpdateBy() );
        baseLoginAccount.setUpdateTime( baseLoginAccountDTO.getUpdateTime() );
        baseLoginAccount.setDeleteFlag( baseLoginAccountDTO.getDeleteFlag() );
        baseLoginAccount.setSalt( baseLoginAccountDTO.getSalt() );
        baseLoginAccount.setRole( baseLoginAccountDTO.getRole() );
        baseLoginAccount.setVersion( baseLoginAccountDTO.getVersion() );

        return baseLoginAccount;
    }
}
