/*
 * Serves the certificate-level method rows: delete and fetch by id, and a list of method edit
 * beans for one work. The list loads rows by work id and converts each one into the same edit bean
 * type the apply method service returns. Each bean gets the method and id, plus the confirm user's
 * id and a name looked up per row, but only when a confirm user is set.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyMethodEditBean;
import com.altetor.wwyt.bp.entity.BpWorkSafetyCertMethod;
import com.altetor.wwyt.bp.enums.SafetyWorkTypes;
import com.altetor.wwyt.bp.repository.BpWorkSafetyCertMethodDao;
import com.altetor.wwyt.bp.service.BpWorkSafetyCertMethodService;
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
public class BpWorkSafetyCertMethodServiceImpl implements BpWorkSafetyCertMethodService {
    @Autowired
    private BpWorkSafetyCertMethodDao dao;
    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;
    @Autowired
    private BaseUserDao baseUserDao;

    @Override
    public void delete(Long id) throws BusinessRestrictionsException {
        // The restriction check precedes the delete, so an exception from it stops the removal.
        checkBussinessRestrictions(id);
        dao.deleteById(id);
    }

    private void checkBussinessRestrictions(Long id) throws BusinessRestrictionsException {
    }

    @Override
    public BpWorkSafetyCertMethod findById(Long id) {
        // Optional.get throws NoSuchElementException when no row has this id.
        return dao.findById(id).get();
    }

    @Override
    public List<BpWorkSafetyApplyMethodEditBean> findByCertTypeAndId(SafetyWorkTypes type, Long workId) {
        // Cert method rows are fetched from the DAO by work id.
        List<BpWorkSafetyCertMethod> methods = dao.findByWorkId(workId);
        return PageDataUtils.convertListData(methods, new PageDataUtils.PageDataConvert<BpWorkSafetyApplyMethodEditBean, BpWorkSafetyCertMethod>() {
            @Override
            public BpWorkSafetyApplyMethodEditBean convert(BpWorkSafetyCertMethod f) {
                BpWorkSafetyApplyMethodEditBean bean = new BpWorkSafetyApplyMethodEditBean();
                // Rows without a confirm user leave both confirm fields unset and trigger no name
                // query.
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
