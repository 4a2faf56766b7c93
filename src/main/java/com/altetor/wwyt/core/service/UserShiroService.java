/*
 * Finds BaseLoginAccount records by user name, by primary key, or by user name plus customer code.
 */
package com.altetor.wwyt.core.service;

import com.altetor.wwyt.core.entity.BaseLoginAccount;

public interface UserShiroService {
    /**
     * 根据账号查找
     * @param userName
     * @return
     */
    BaseLoginAccount findByUserName(String userName);

    /**
     * 根据主键
     * @param id
     * @return
     */
    BaseLoginAccount get(Long id);
    
    BaseLoginAccount findByUserNameAndCompanyCode(String username, String customerCode);
}
