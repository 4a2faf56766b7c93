/*
 * Serves safety-work apply user rows: delete and fetch by id, and a list of detail beans for one
 * work type and work id. The list loads rows by the type's enum name and routes each row by its
 * user type. Staff rows go to a builder that loads the base user to add a real name, and
 * contractor rows go to a builder that copies stored fields only. Both builders set the bean id to
 * the type code, an underscore and the op user id. A row whose user type matches neither ends the
 * call with an IllegalStateException.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyUserDetailBean;
import com.altetor.wwyt.bp.entity.BpWorkSafetyApplyUser;
import com.altetor.wwyt.bp.enums.SafetyWorkTypes;
import com.altetor.wwyt.bp.enums.UserTypes;
import com.altetor.wwyt.bp.repository.BpWorkSafetyApplyUserDao;
import com.altetor.wwyt.bp.service.BpWorkSafetyApplyUserService;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class BpWorkSafetyApplyUserServiceImpl implements BpWorkSafetyApplyUserService {
    @Autowired
    private BpWorkSafetyApplyUserDao dao;
    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;
    @Autowired
    private BaseUserDao baseUserDao;

    @Override
    public void delete(Long id) throws BusinessRestrictionsException {
        // The restriction check precedes deletion, so an exception from it leaves the row
        // untouched.
        checkBussinessRestrictions(id);
        dao.deleteById(id);
    }

    private void checkBussinessRestrictions(Long id) throws BusinessRestrictionsException {
    }

    @Override
    public BpWorkSafetyApplyUser findById(Long id) {
        // Optional.get throws NoSuchElementException when no row has this id.
        return dao.findById(id).get();
    }

    @Override
    public List<BpWorkSafetyApplyUserDetailBean> findUsersByCertTypeAndWorkId(SafetyWorkTypes type, Long workId) {
        List<BpWorkSafetyApplyUser> users = dao.findByTypeAndWorkId(type.getName(), workId);
        return PageDataUtils.convertListData(users, new PageDataUtils.PageDataConvert<BpWorkSafetyApplyUserDetailBean, BpWorkSafetyApplyUser>() {
            @Override
            public BpWorkSafetyApplyUserDetailBean convert(BpWorkSafetyApplyUser f) {
                // The stored user type string is mapped back to the enum, and the branches compare
                // by identity. A value that maps to neither constant falls through to the throw.
                UserTypes userType = UserTypes.findByName(f.getUserType());
                if(userType == UserTypes.CONTRACTOR) {
                    return findContractorUser(f);
                } else if (userType == UserTypes.STAFF) {
                    return findSystemStaff(f);
                } else {
                    // Rows with an unrecognized user type produce no bean; the call throws
                    // instead.
                    throw new IllegalStateException("全流程-安全作业证-未知的人员类型");
                }
            }
        });
    }

    protected BpWorkSafetyApplyUserDetailBean findSystemStaff(BpWorkSafetyApplyUser f) {
        // Optional.get throws NoSuchElementException if the op user id has no base user, so a
        // staff row must point at an existing user.
        BaseUser user = baseUserDao.findById(f.getOpUserId()).get();
        BpWorkSafetyApplyUserDetailBean bean = new BpWorkSafetyApplyUserDetailBean();
        bean.setCertName(f.getCertName());
        bean.setDepartName(f.getDepartName());
        // With op user id 42, the id becomes the staff code, an underscore and 42. Prefixing the
        // code keeps staff and contractor entries with the same numeric id apart, as long as the
        // two codes differ.
        bean.setId(UserTypes.STAFF.getCode()+"_"+f.getOpUserId());
        bean.setOpUserName(user.getRealName());
        bean.setOpUserId(f.getOpUserId());
        bean.setUserType(f.getUserType());
        return bean;
    }

    protected BpWorkSafetyApplyUserDetailBean findContractorUser(BpWorkSafetyApplyUser f) {
        // Contractor rows get no name lookup and no op user name. Only the stored cert name,
        // depart name, op user id and user type are copied.
        BpWorkSafetyApplyUserDetailBean bean = new BpWorkSafetyApplyUserDetailBean();
        bean.setCertName(f.getCertName());
        bean.setDepartName(f.getDepartName());
        bean.setId(UserTypes.CONTRACTOR.getCode()+"_"+f.getOpUserId());
        bean.setOpUserId(f.getOpUserId());
        bean.setUserType(f.getUserType());
        return bean;
    }
}
