/*
 * Takes a snapshot of an emergency contingency plan into a separate archive record and sends the
 * plan back for audit, and also reads and deletes archive records. archive copies the plan's
 * content and audit fields, stamps the archive time and saves the snapshot, and only then resets
 * the plan's state and clears its audit data, so the snapshot keeps the audit result the plan had
 * when it was archived.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.entity.BpEmergencyContingencyPlan;
import com.altetor.wwyt.bp.entity.BpEmergencyContingencyPlanArchive;
import com.altetor.wwyt.bp.enums.RegulationDocumentTypes;
import com.altetor.wwyt.bp.repository.BpEmergencyContingencyPlanArchiveDao;
import com.altetor.wwyt.bp.repository.BpEmergencyContingencyPlanDao;
import com.altetor.wwyt.bp.service.BpEmergencyContingencyPlanArchiveService;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;

import java.util.Date;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 应急预案的存档服务
 * 
 */
@Service
@Transactional
public class BpEmergencyContingencyPlanArchiveServiceImpl implements BpEmergencyContingencyPlanArchiveService {

    @Autowired
    private BpEmergencyContingencyPlanArchiveDao   dao;

    @Autowired
    private BizCodeGeneratorFacade         bizCodeGeneratorFacade;
    @Autowired
    private BpEmergencyContingencyPlanDao         bpEmergencyContingencyPlanDao;

    @Override
    public void delete(Long id) {

        // With an empty body, this check lets every delete through to deleteById.
        checkBussinessRestrictions(id);
        dao.deleteById(id);
    }

    private void checkBussinessRestrictions(Long id) {

    }

    @Override
    public BpEmergencyContingencyPlanArchive findById(Long id) {
        // Optional.get() throws NoSuchElementException when no archive has this id.
        return dao.findById(id).get();
    }

    @Override
    public void archive(Long id) {
        // An unknown plan id throws here, before any archive row is written.
        BpEmergencyContingencyPlan bpEmergencyContingencyPlan = bpEmergencyContingencyPlanDao.findById(id).get();
        BpEmergencyContingencyPlanArchive content = new BpEmergencyContingencyPlanArchive();

        // planId ties the snapshot back to its plan; each call creates a new archive row, so one
        // plan can gather several snapshots.
        content.setPlanId(bpEmergencyContingencyPlan.getId());

        content.setName(bpEmergencyContingencyPlan.getName());

        content.setCode(bpEmergencyContingencyPlan.getCode());

        content.setMakeDepartId(bpEmergencyContingencyPlan.getMakeDepartId());

        content.setMakeUserId(bpEmergencyContingencyPlan.getMakeUserId());

        content.setMakeTimeStart(bpEmergencyContingencyPlan.getMakeTimeStart());

        content.setMakeTimeEnd(bpEmergencyContingencyPlan.getMakeTimeEnd());

        content.setApplicationScope(bpEmergencyContingencyPlan.getApplicationScope());

        content.setAccidentRiskAnalysis(bpEmergencyContingencyPlan.getAccidentRiskAnalysis());

        content.setEmergencyMeasures(bpEmergencyContingencyPlan.getEmergencyMeasures());

        content.setAttachmentId(bpEmergencyContingencyPlan.getAttachmentId());

        content.setState(bpEmergencyContingencyPlan.getState());

        content.setAuditUserId(bpEmergencyContingencyPlan.getAuditUserId());

        content.setAuditTime(bpEmergencyContingencyPlan.getAuditTime());

        content.setAuditRemark(bpEmergencyContingencyPlan.getAuditRemark());

        content.setActLevel(bpEmergencyContingencyPlan.getActLevel());

        content.setActMethod(bpEmergencyContingencyPlan.getActMethod());

        // The archive time is the moment of archiving, not any time taken from the plan.
        content.setArchiveTime(new Date());
        dao.save(content);

        // These resets run after the snapshot is saved, so the archive keeps the old state and
        // audit details while the plan itself returns to awaiting audit with no auditor, audit
        // time or remark.
        bpEmergencyContingencyPlan.setState(RegulationDocumentTypes.TO_BE_AUDITED.getId());
        bpEmergencyContingencyPlan.setAuditUserId(null);
        bpEmergencyContingencyPlan.setAuditTime(null);
        bpEmergencyContingencyPlan.setAuditRemark(null);
        bpEmergencyContingencyPlanDao.save(bpEmergencyContingencyPlan);
    }

}
