/*
 * Maintains regulation document types and the per-type document counter that the document service
 * reads and adjusts. Every type starts with a counter of zero. documentCountOption moves the
 * counter by one when a document is created or deleted, and updateTypeDocumentCount hands a full
 * recount to the repository. Deletion is refused while documents of the type exist; this is
 * checked by a live count on the document table, not by the counter. save reconciles a submitted
 * list of id/label maps against the stored types, creating, renaming and deleting types as it
 * goes.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.bean.BpRegulationDocumentTypeAddBean;
import com.altetor.wwyt.bp.bean.BpRegulationDocumentTypeEditBean;
import com.altetor.wwyt.bp.bean.BpRegulationDocumentTypeListBean;
import com.altetor.wwyt.bp.entity.BpRegulationDocumentType;
import com.altetor.wwyt.bp.entity.dsl.QBpRegulationDocument;
import com.altetor.wwyt.bp.repository.BpRegulationDocumentDao;
import com.altetor.wwyt.bp.repository.BpRegulationDocumentTypeDao;
import com.altetor.wwyt.bp.service.BpRegulationDocumentTypeService;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.transaction.Transactional;

import org.apache.shiro.util.Assert;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

/**
 * 规章制度
 */

@Service
@Transactional
public class BpRegulationDocumentTypeServiceImpl implements BpRegulationDocumentTypeService {

    @Autowired
    private BpRegulationDocumentTypeDao dao;


    /**
     * Used only to count the documents of a type before that type is deleted.
     */
    @Autowired
    private BpRegulationDocumentDao  documentDao;

    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;


    @Override
    public void add(BpRegulationDocumentTypeAddBean regDocTypeAdd) throws Exception {
        BpRegulationDocumentType bpRegulationDocumentType = new BpRegulationDocumentType();
        bpRegulationDocumentType.setName(regDocTypeAdd.getName());
        // New types start at zero so that documentCountOption has a number to increment.
        bpRegulationDocumentType.setDocumentCount(0);
        dao.save(bpRegulationDocumentType);
    }

    @Override
    public void update(BpRegulationDocumentTypeEditBean regDocTypeEdit) throws Exception {
        BpRegulationDocumentType content = dao.findById(regDocTypeEdit.getId()).get();
        if(content!=null){
            content.setName(regDocTypeEdit.getName());
            // A null count from the caller is stored as zero instead of overwriting the counter
            // with null.
            content.setDocumentCount(regDocTypeEdit.getDocumentCount()==null?0:regDocTypeEdit.getDocumentCount());
            dao.save(content);
        }
    }


    @Override
    public Page<BpRegulationDocumentType> findByPage(Pageable page){
        return dao.findAll(page);
    }


    @Override
    public void delete(Long id) {
        // 业务约束 下面无文档
        long count = documentDao.count(QBpRegulationDocument.bpRegulationDocument.documentTypeId.eq(id));
        // Shiro's Assert throws with this message when any document still references the type, so
        // the delete below never runs in that case.
        Assert.isTrue(count == 0, "文档类型下存在文档，不能删除");

        dao.deleteById(id);
    }

    @Override
    public BpRegulationDocumentType findById(Long id) {
        return dao.findById(id).get();
    }

    @Override
    public List<BpRegulationDocumentTypeListBean> findAll() {
        // Types come back sorted by name ascending and are mapped to value/label pairs, with the
        // id as value, the name as label, and the stored counter.
        List<BpRegulationDocumentType> all = dao.findAll(Sort.by(Sort.Order.asc("name")));
        List<BpRegulationDocumentTypeListBean> allList=new ArrayList<>();
        for (BpRegulationDocumentType temp : all){
            BpRegulationDocumentTypeListBean bean=new BpRegulationDocumentTypeListBean();
            bean.setValue(temp.getId());
            bean.setLabel(temp.getName());
            bean.setDocumentCount(temp.getDocumentCount());
            allList.add(bean);
        }
        return allList;
    }

    @Override
    public void documentCountOption(Long id, boolean isUp) {
        BpRegulationDocumentType content = dao.findById(id).get();
        if(content!=null){
            // Reads the stored counter and shifts it by exactly one; the value is unboxed to int,
            // so a null counter would throw.
            int tempCount=content.getDocumentCount();
            if(isUp){
                tempCount++;
                content.setDocumentCount(tempCount);
            }else{
                tempCount--;
                content.setDocumentCount(tempCount);
            }
            dao.save(content);
        }
    }


    @Override
    public boolean checkName(String name) {
       // True when the repository count for this name is above zero.
       int count = dao.countByName(name);
       return count > 0;
    }

    @Override
    public void save(List<Map<String,Object>> docTypeList) {
        // The snapshot of stored types is taken before any change, so types created in this call
        // are not in it and cannot be picked up by the deletion pass below.
        List<BpRegulationDocumentTypeListBean> sourceDocTypeList = findAll();
        List<Long> ids = new ArrayList<>();
        for (Map<String,Object> tempMap : docTypeList){
            // Entries with an id are edits of existing types; entries without one are new types.
            if(tempMap.containsKey("id")){
                Long tempId = Long.parseLong(tempMap.get("id").toString());
                ids.add(tempId);
                // An id that is not in the snapshot matches no bean, so that entry changes
                // nothing.
                for(BpRegulationDocumentTypeListBean tempBean : sourceDocTypeList){
                    if(tempId.equals(tempBean.getValue())){
                        //存在文档的类型或名称已存在时不修改名称
                        if(tempBean.getDocumentCount()<=0){
                            if(!checkName(tempMap.get("label").toString())){
                                BpRegulationDocumentType tempDocType = findById(tempId);
                                tempDocType.setName(tempMap.get("label").toString());
                                dao.save(tempDocType);
                            }
                        }
                    }
                }
            }else{
                BpRegulationDocumentType tempDocTypeAdd = new BpRegulationDocumentType();
                tempDocTypeAdd.setName(tempMap.get("label").toString());
                tempDocTypeAdd.setDocumentCount(0);
                // The duplicate check runs before saving, so a label already in use stops the
                // whole call with this message, and earlier changes in the same transaction roll
                // back with it.
                Assert.isTrue(!checkName(tempMap.get("label").toString()) , String.format("文档类型【%s】已存在",tempMap.get("label")+""));
                dao.save(tempDocTypeAdd);
            }
        }
        // Example: with stored types 1 (0 documents) and 2 (3 documents), the input
        // [{id:1,label:X},{label:C}] renames type 1 to X if X is unused, creates C, and lists type
        // 2 for deletion, where its counter of 3 keeps it.
        if(ids.size()<sourceDocTypeList.size()){
            //找出删除的
            List<BpRegulationDocumentTypeListBean> deleteList = new ArrayList<>();
            for (BpRegulationDocumentTypeListBean sourceBean : sourceDocTypeList){
                if(!ids.contains(sourceBean.getValue())){
                    deleteList.add(sourceBean);
                }
            }
            if(deleteList.size()>0){
                //存在删除，只删除没有文档的类型
                for(BpRegulationDocumentTypeListBean tempDelet : deleteList){
                    // The counter decides which types are deleted, but delete still checks the
                    // live document count and throws if any documents remain.
                    if(tempDelet.getDocumentCount()<=0){
                        delete(tempDelet.getValue());
                    }
                }
            }
        }
    }

    @Override
    public void updateTypeDocumentCount(Long id) {
        // Delegates the recount for one type to the repository's updateDocumentCount query.
        dao.updateDocumentCount(id);
    }
}
