/*
 * Serves safety-work apply method rows: it deletes and fetches them by id, and lists the rows for
 * one work type and work id as edit beans. The listing loads rows through the DAO, keyed by the
 * type's enum name. The converter then copies the method text and id onto each bean. Only when a
 * confirm user is set does it add that user's id and a name looked up through the user DAO, one
 * lookup per row.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyMethodEditBean;
import com.altetor.wwyt.bp.entity.BpWorkSafetyApplyMethod;
import com.altetor.wwyt.bp.enums.SafetyWorkTypes;
import com.altetor.wwyt.bp.repository.BpWorkSafetyApplyMethodDao;
import com.altetor.wwyt.bp.service.BpWorkSafetyApplyMethodService;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class BpWorkSafetyApplyMethodServiceImpl implements BpWorkSafetyApplyMethodService {
    @Autowired
    private BpWorkSafetyApplyMethodDao dao;
    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;
    @Autowired
    private BaseUserDao baseUserDao;

    @Override
    public void delete(Long id) throws BusinessRestrictionsException {
        // The restriction check runs first, so a BusinessRestrictionsException from it stops the
        // delete before any row is removed.
        checkBussinessRestrictions(id);
        dao.deleteById(id);
    }

    private void checkBussinessRestrictions(Long id) throws BusinessRestrictionsException {
    }

    @Override
    public BpWorkSafetyApplyMethod findById(Long id) {
        // Optional.get throws NoSuchElementException when no row has this id, so callers never
        // receive null.
        return dao.findById(id).get();
    }

    @Override
    public List<BpWorkSafetyApplyMethodEditBean> findByCertTypeAndId(SafetyWorkTypes type, Long workId) {
        // The DAO is given the enum's name string rather than the enum itself.
        List<BpWorkSafetyApplyMethod> methods = dao.findByTypeAndWorkId(type.getName(), workId);
        return PageDataUtils.convertListData(methods, new PageDataUtils.PageDataConvert<BpWorkSafetyApplyMethodEditBean, BpWorkSafetyApplyMethod>() {
            @Override
            public BpWorkSafetyApplyMethodEditBean convert(BpWorkSafetyApplyMethod f) {
                BpWorkSafetyApplyMethodEditBean bean = new BpWorkSafetyApplyMethodEditBean();
                // Without a confirm user, both confirm fields stay unset on the bean and no name
                // query is made.
                if(f.getConfirmUserId() != null) {
                    bean.setConfirmUserName(baseUserDao.getBaseUserNameById(f.getConfirmUserId()));
                    bean.setConfirmUserId(f.getConfirmUserId());
                }
                bean.setMethod(f.getMethod());
                bean.setId(f.getId());
                return bean;
            }
        });
    }
}
