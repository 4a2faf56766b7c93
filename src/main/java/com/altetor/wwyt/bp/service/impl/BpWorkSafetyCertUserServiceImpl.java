/*
 * Deletes and loads work-permit certificate holder records, and turns the holders linked to one
 * work into detail beans. Listing reads the holder rows by work id only, then picks a builder by
 * the prefix of each operator user code. A "CB" code gets certificate and department only; any
 * other code is resolved to a system user whose real name and job name fill the bean.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyUserDetailBean;
import com.altetor.wwyt.bp.entity.BpWorkSafetyCertUser;
import com.altetor.wwyt.bp.enums.SafetyWorkTypes;
import com.altetor.wwyt.bp.repository.BpJobDao;
import com.altetor.wwyt.bp.repository.BpWorkSafetyCertUserDao;
import com.altetor.wwyt.bp.service.BpWorkSafetyCertUserService;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;
import com.altetor.wwyt.core.repository.BaseUserDao;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 作业票证持证人业务实现接口。
 * 
 */

@Service
@Transactional
public class BpWorkSafetyCertUserServiceImpl implements BpWorkSafetyCertUserService {

	@Autowired
	private BpWorkSafetyCertUserDao dao;
	@Autowired
	private BaseUserDao baseUserDao;
	@Autowired
	private BpJobDao jobDao;
	
	@Override
	public void delete(Long id)throws BusinessRestrictionsException {
		// The check runs first so that a BusinessRestrictionsException thrown there stops the
		// delete before any row is removed.
		this.checkBussinessRestrictions(id);
		dao.deleteById(id);
	}

	/**
	 * 删除前的业务限制校验，目前不做任何限制
	 * @param userId
	 * @throws BusinessRestrictionsException
	 */
	private void checkBussinessRestrictions(Long userId)throws BusinessRestrictionsException {
		

	}

	@Override
	public BpWorkSafetyCertUser findById(Long id) {
		// Optional.get throws NoSuchElementException when no record has this id.
		return dao.findById(id).get();
	}

	@Override
	public List<BpWorkSafetyApplyUserDetailBean> findUsersByCertTypeAndWorkId(SafetyWorkTypes type, Long workId) {
		List<BpWorkSafetyCertUser> users = dao.findByWorkId(workId);
		return PageDataUtils.convertListData(users, new PageDataUtils.PageDataConvert<BpWorkSafetyApplyUserDetailBean, BpWorkSafetyCertUser>() {
			@Override
			public BpWorkSafetyApplyUserDetailBean convert(BpWorkSafetyCertUser f) {
				if(f.getOpUserCode().startsWith("CB")){ //外部人员 承包商
					return findContractorUser(f);
				}else if(f.getOpUserCode().startsWith("RY")){//系统内人员 
					return findSystemStaff(f);
				}else{
					//默认按系统内人员处理
					return findSystemStaff(f);
				}
			}
		});
	}
	
	protected BpWorkSafetyApplyUserDetailBean findSystemStaff(BpWorkSafetyCertUser certUser){
		BaseUser user = null;
		// An "IN" code carries the user id after its first underscore, so "IN_42" splits into "IN"
		// and "42" and loads user 42; without an underscore the index 1 lookup throws.
		if(certUser.getOpUserCode().startsWith("IN")){ 
			user = baseUserDao.findById(Long.parseLong(certUser.getOpUserCode().split("_")[1])).get();
		} else{
			// Any other code must be the bare numeric user id, or Long.parseLong throws
			// NumberFormatException.
			user = baseUserDao.findById(Long.parseLong(certUser.getOpUserCode())).get();
		}
		
		BpWorkSafetyApplyUserDetailBean bean = new BpWorkSafetyApplyUserDetailBean();
		bean.setCertName(certUser.getCertName());
		bean.setDepartName(certUser.getDepartName());
		// The bean id is the raw operator code, not the user table id.
		bean.setId(certUser.getOpUserCode());
		bean.setOpUserName(user.getRealName());
		// userType holds the name of the user's job, looked up by the job id on the user record.
		bean.setUserType(jobDao.findNameById(user.getJob()));

		return bean;
	}
	
	protected BpWorkSafetyApplyUserDetailBean findContractorUser(BpWorkSafetyCertUser certUser){
		//承包商人员只带出证书和部门信息
		BpWorkSafetyApplyUserDetailBean bean = new BpWorkSafetyApplyUserDetailBean();
		bean.setCertName(certUser.getCertName());
		bean.setDepartName(certUser.getDepartName());

		return bean;
	}

}
