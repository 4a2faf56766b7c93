/*
 * Manages regulation documents through an audit workflow and keeps each document type's counter in
 * step with the documents filed under it. New and edited documents are saved in the TO_BE_AUDITED
 * state. changeState moves them to AUDIT_WAIT and then to AUDIT_PASS or AUDIT_FAILED, recording
 * who audited and when. Creating or deleting a document shifts the type counter by one through the
 * type service, while a type change on edit asks that service to recount both the old and the new
 * type. Paged listing builds a Querydsl predicate from the search bean and turns each entity into
 * a list bean by looking up its type name, user names and attachment.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.bean.BpRegulationDocumentAddBean;
import com.altetor.wwyt.bp.bean.BpRegulationDocumentEditBean;
import com.altetor.wwyt.bp.bean.BpRegulationDocumentListBean;
import com.altetor.wwyt.bp.bean.BpRegulationDocumentListSearchBean;
import com.altetor.wwyt.bp.entity.BpRegulationDocument;
import com.altetor.wwyt.bp.entity.dsl.QBpRegulationDocument;
import com.altetor.wwyt.bp.enums.RegulationDocumentTypes;
import com.altetor.wwyt.bp.repository.BpRegulationDocumentDao;
import com.altetor.wwyt.bp.service.BpRegulationDocumentService;
import com.altetor.wwyt.bp.service.BpRegulationDocumentTypeService;
import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.common.util.SimpleDateFormatCache;
import com.altetor.wwyt.core.entity.BaseAttachmentRepo;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.repository.BaseAttachmentRepoDao;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.core.support.Context;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.BooleanExpression;

import java.util.Date;
import java.util.Objects;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * 规章制度
 */

@Service
@Transactional
public class BpRegulationDocumentServiceImpl implements BpRegulationDocumentService {

    /**
     * Repository for the documents; it also runs the Querydsl predicates built in findByPage.
     */
    @Autowired
    private  BpRegulationDocumentDao dao;

    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;

    /**
     * Owns the per-type document counter and supplies the type names shown in list rows.
     */
    @Autowired
    private BpRegulationDocumentTypeService bpRegulationDocumentTypeService;

    @Autowired
    private BaseUserDao baseUserDao;

    @Autowired
    private BaseAttachmentRepoDao attachmentRepositoryDao;

    /**
     * Base address that prefixes every attachment download link built in convertPageData.
     */
    @Value("${wwyt.base.serverUrl}")
    private String serverUrl;

    @Override
    public void add(BpRegulationDocumentAddBean regDocAdd) throws Exception {
        // The state is fixed to TO_BE_AUDITED whatever the caller sends, and the audit fields stay
        // unset until changeState runs.
        BpRegulationDocument bpRegulationDocument = new BpRegulationDocument();
        bpRegulationDocument.setName(regDocAdd.getDocName());
        bpRegulationDocument.setDocumentTypeId(regDocAdd.getDocumentTypeId());
        bpRegulationDocument.setMakeUserId(regDocAdd.getMakeUserId());
        bpRegulationDocument.setState(RegulationDocumentTypes.TO_BE_AUDITED.getId());
        bpRegulationDocument.setContent(regDocAdd.getContent());
        bpRegulationDocument.setAttachmentId(regDocAdd.getAttachmentId());
        bpRegulationDocument.setMakeTime(regDocAdd.getMakeTime());
        bpRegulationDocument.setRemark(regDocAdd.getRemark());
        dao.save(bpRegulationDocument);
        // Runs after the save so the counter moves only for a stored document; an unknown type id
        // makes the type lookup throw, and the transactional class rolls the save back with it.
        bpRegulationDocumentTypeService.documentCountOption(bpRegulationDocument.getDocumentTypeId(),true);
    }

    @Override
    public void update(BpRegulationDocumentEditBean regDocEdit) throws Exception {
        // Optional.get throws NoSuchElementException when no document has this id, so update needs
        // an existing id.
        BpRegulationDocument content = dao.findById(regDocEdit.getDocId()).get();
        // The old type id is read before the setters overwrite it, because the recount below needs
        // both the old and the new value.
        Long oldTypeId = content.getDocumentTypeId();
        Long newTypeId = regDocEdit.getDocumentTypeId();
        content.setName(regDocEdit.getDocName());
        content.setDocumentTypeId(regDocEdit.getDocumentTypeId());
        content.setMakeUserId(regDocEdit.getMakeUserId());
        content.setState(RegulationDocumentTypes.TO_BE_AUDITED.getId());
        content.setContent(regDocEdit.getContent());
        // A null attachment id keeps the current attachment, so an edit cannot clear it through
        // this field.
        if(regDocEdit.getAttachmentId() != null)
        content.setAttachmentId(regDocEdit.getAttachmentId());
        content.setMakeTime(regDocEdit.getMakeTime());
        content.setRemark(regDocEdit.getRemark());
        //修改后重新请求审核
        content.setAuditUserId(null);
        content.setAuditTime(null);
        content.setAuditRemark(null);
        dao.save(content);


        // Objects.equals treats two nulls as equal and avoids unboxing, so an unchanged type
        // triggers no recount; if type 3 is changed to 5, both 3 and 5 are recounted.
        if(!Objects.equals(oldTypeId,newTypeId)){
            //重新统计新旧类型的文档数量
            updateTypeDocumentCount(oldTypeId);
            updateTypeDocumentCount(newTypeId);
        }
    }

    /**
     * Skips null ids so that a document which had no type, or gets none, never passes null to the
     * repository recount.
     */
    private void updateTypeDocumentCount(Long typeId) {
        if (typeId != null) {
            bpRegulationDocumentTypeService.updateTypeDocumentCount(typeId);
        }
    }


    @Override
    public Page<BpRegulationDocumentListBean> findByPage(Pageable page, BpRegulationDocumentListSearchBean regDocListSearch){

        QBpRegulationDocument qRegDoc = QBpRegulationDocument.bpRegulationDocument;
        // isNotNull serves as an always-present base condition, so each optional filter below can
        // be and-ed onto a non-null predicate.
        Predicate predicate = qRegDoc.isNotNull();

        // Name matching is a substring LIKE, so a search for fire becomes %fire%.
        predicate = regDocListSearch.getName() == null ? predicate : ExpressionUtils.and(predicate, qRegDoc.name.like("%"+regDocListSearch.getName()+"%"));
        predicate = regDocListSearch.getDocumentTypeId() == null ? predicate : ExpressionUtils.and(predicate, qRegDoc.documentTypeId.eq(regDocListSearch.getDocumentTypeId()));
        if(regDocListSearch.getState() != null){
            String stateStr = regDocListSearch.getState();
            // docAudit selects documents waiting for audit or having failed it, docArchive selects
            // passed ones, and any other state string adds no state filter.
            if("docAudit".equals(stateStr)){
                BooleanExpression in = qRegDoc.state.in(RegulationDocumentTypes.AUDIT_WAIT.getId(), RegulationDocumentTypes.AUDIT_FAILED.getId());
                predicate = predicate == null ? in : ExpressionUtils.and(predicate, in);
            }else if("docArchive".equals(stateStr)){
                BooleanExpression eq = qRegDoc.state.eq(RegulationDocumentTypes.AUDIT_PASS.getId());
                predicate = predicate == null ? eq : ExpressionUtils.and(predicate, eq);
            }
        }

        // The pageable is passed through PageDataUtils.addOrderByDesc with "id" before the query
        // runs.
        page = PageDataUtils.addOrderByDesc(page, "id");
        Page<BpRegulationDocument> all = dao.findAll(predicate,page);
        return convertPageData(all);
    }


    @Override
    public void delete(Long id) {
        // The row is loaded before deletion because its type id is needed afterwards to decrement
        // the counter; a missing id throws here, so nothing is deleted.
        BpRegulationDocument content = dao.findById(id).get();
        dao.deleteById(id);
        bpRegulationDocumentTypeService.documentCountOption(content.getDocumentTypeId(),false);
    }

    @Override
    public BpRegulationDocument findById(Long id) {
        // Throws NoSuchElementException rather than returning null when the id is absent.
        return dao.findById(id).get();
    }

    @Override
    public void changeState(Long id, Boolean isPass, String auditRemark) {
        BpRegulationDocument content = dao.findById(id).get();
        if(content!=null){
            // The first call on a TO_BE_AUDITED document only moves it to AUDIT_WAIT and ignores
            // isPass and auditRemark; a second call decides the outcome, and isPass is unboxed
            // there, so it must not be null.
            if(content.getState()==RegulationDocumentTypes.TO_BE_AUDITED.getId()){
                content.setState(RegulationDocumentTypes.AUDIT_WAIT.getId());
            }else if(content.getState()==RegulationDocumentTypes.AUDIT_WAIT.getId()){
                // Both outcomes record the current user, the remark and the time; only the final
                // state differs.
                if(isPass){
                    content.setAuditUserId(Context.getCurrentUserId());
                    content.setAuditRemark(auditRemark);
                    content.setAuditTime(new Date());
                    content.setState(RegulationDocumentTypes.AUDIT_PASS.getId());
                }else{
                    content.setAuditUserId(Context.getCurrentUserId());
                    content.setAuditRemark(auditRemark);
                    content.setAuditTime(new Date());
                    content.setState(RegulationDocumentTypes.AUDIT_FAILED.getId());
                }
            }else{
                // Documents in any other state are left as they are and nothing is saved.
                return;
            }
            dao.save(content);
        }
    }




    /**
     * Each row triggers separate lookups for its type, its maker, an optional attachment and an
     * optional auditor, so a page of n rows can issue up to 4n extra queries; any referenced row
     * that is missing makes get() throw and fails the whole page.
     */
    private Page<BpRegulationDocumentListBean> convertPageData(Page<BpRegulationDocument> sourceData){
        return PageDataUtils.convertPageData(sourceData, new PageDataUtils.PageDataConvert<BpRegulationDocumentListBean, BpRegulationDocument>(){

            @Override
            public BpRegulationDocumentListBean convert(BpRegulationDocument brd){
                BpRegulationDocumentListBean bean = new BpRegulationDocumentListBean();
                bean.setId(brd.getId());
                bean.setName(brd.getName());
                bean.setDocumentTypeId(brd.getDocumentTypeId());
                bean.setDocumentTypeName(bpRegulationDocumentTypeService.findById(brd.getDocumentTypeId()).getName());
                bean.setMakeUserId(brd.getMakeUserId());
                bean.setMakeUserName(baseUserDao.findById(brd.getMakeUserId()).get().getRealName());
                bean.setState(brd.getState());
                // The stored state id is mapped back to its RegulationDocumentTypes entry to get
                // the display name.
                bean.setStateName(RegulationDocumentTypes.findByID(brd.getState()).getName());
                bean.setContent(brd.getContent());

                if(brd.getAttachmentId()!=null){
                    BaseAttachmentRepo baseAttachmentRepo = attachmentRepositoryDao.findById(brd.getAttachmentId()).get();
                    BaseAttachmentBean baseAttachmentBean = new BaseAttachmentBean();
                    baseAttachmentBean.setId(baseAttachmentRepo.getId());
                    baseAttachmentBean.setName(baseAttachmentRepo.getFileName());
                    // For attachment 42 the link is serverUrl followed by /file/download?id=42.
                    baseAttachmentBean.setDownloadUrl(serverUrl+"/file/download?id="+baseAttachmentRepo.getId());
                    bean.setBaseAttachmentBean(baseAttachmentBean);
                }

                if(brd.getMakeTime()!=null){
                    // Times are sent as strings made by the shared getYmdhms formatter; a null
                    // time leaves the field unset.
                    bean.setMakeTime(SimpleDateFormatCache.getYmdhms().format(brd.getMakeTime()));
                }
                bean.setRemark(brd.getRemark());
                if(brd.getAuditUserId()!=null){
                    bean.setAuditUserId(brd.getAuditUserId());
                    BaseUser baseUser = baseUserDao.findById(brd.getAuditUserId()).get();
                    bean.setAuditUserName(baseUser.getRealName());
                }

                if(brd.getAuditTime()!=null){
                    bean.setAuditTime(SimpleDateFormatCache.getYmdhms().format(brd.getAuditTime()));
                }
                bean.setAuditRemark(brd.getAuditRemark());
                return bean;
            }
        });
    }

}
