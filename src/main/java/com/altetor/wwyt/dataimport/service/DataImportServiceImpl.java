/*
 * Bulk-creates login accounts inside one Spring transaction. It asks the user service for users
 * without an account, minus the excluded codes, and then has the login-account service create one
 * for each user. Each account's login name is the user's own code, and all of them get the same
 * default password.
 */
package com.altetor.wwyt.dataimport.service;

import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.service.BaseLoginAccountService;
import com.altetor.wwyt.core.service.BaseUserService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class DataImportServiceImpl implements DataImportService {


    @Autowired
    private BaseUserService baseUserService;

    @Autowired
    private BaseLoginAccountService baseLoginAccountService;


    @Override
    public int batchAddLoginAccountForNoAccountUsers(String[] excludeUserCodes, String defaultPassword) {
        List<BaseUser> users = baseUserService.findAllNoLoginAccountUsers(excludeUserCodes);
        for(BaseUser u : users){
            // The user's code is passed as the login name, so two users with the same code would
            // ask for the same login name.
            baseLoginAccountService.createLoginAccountIfNotExists(u, u.getCode(), defaultPassword);
        }
        // Returns how many users were found, not how many accounts were actually created by the
        // "if not exists" call.
        return users.size();
    }
}
