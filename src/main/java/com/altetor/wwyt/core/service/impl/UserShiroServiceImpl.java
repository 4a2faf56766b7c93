/*
 * Read-only transactional service that answers the account lookups Shiro needs. Each method passes
 * its arguments unchanged to the BaseLoginAccountDao that Spring injects through the setter.
 */
package com.altetor.wwyt.core.service.impl;

import com.altetor.wwyt.core.entity.BaseLoginAccount;
import com.altetor.wwyt.core.repository.BaseLoginAccountDao;
import com.altetor.wwyt.core.service.UserShiroService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/***
 * 用户shiro对应的服务
 *
 */
@Service
@Transactional(readOnly = true)
public class UserShiroServiceImpl  implements UserShiroService {
	
	private BaseLoginAccountDao dao;
	
	@Autowired
	public void setDao(BaseLoginAccountDao dao) {
		this.dao = dao;
	}
	
	@Override
	public BaseLoginAccount findByUserName(final String username) {
		return this.dao.findByUserName(username);
	}

	@Override
	public BaseLoginAccount get(Long id) {
		return this.dao.findById(id);
	}

	@Override
	public BaseLoginAccount findByUserNameAndCompanyCode(String username, String companyCode) {
		// companyCode goes to the DAO's Like query on orgCode, and only the first matching account
		// comes back, or null when none matches.
		return this.dao.findFirstByUserNameAndOrgCodeLike(username, companyCode);
	}

}
