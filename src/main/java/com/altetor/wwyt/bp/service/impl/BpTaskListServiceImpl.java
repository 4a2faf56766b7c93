/*
 * Stores and lists to-do task rows that other services create for their records. findById looks
 * rows up by the dataId of the owning record, not by primary key, and returns a new list that
 * BpTargetResponsibilityServiceImpl prunes and rewrites. findByPage shows only open rows, those
 * whose state is set and not 2, and labels states 0 and 1. getById reads through the lazy
 * reference that getByIds returns.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.bean.BpTaskListDetailBean;
import com.altetor.wwyt.bp.bean.BpTaskListEditBean;
import com.altetor.wwyt.bp.bean.BpTaskListListBean;
import com.altetor.wwyt.bp.entity.BpTaskList;
import com.altetor.wwyt.bp.entity.dsl.QBpTaskList;
import com.altetor.wwyt.bp.repository.BpTaskListDao;
import com.altetor.wwyt.bp.service.BpTaskListService;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class BpTaskListServiceImpl implements BpTaskListService {
    @Autowired
    private BpTaskListDao dao;
    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;

    /**
     * Copies every field of the bean as given, with no defaults or generated values.
     */
    @Override
    public BpTaskList add(BpTaskListEditBean entity) throws Exception {
        BpTaskList content = new BpTaskList();
        content.setUserId(entity.getUserId());
        content.setFilterSql(entity.getFilterSql());
        content.setModule(entity.getModule());
        content.setDataId(entity.getDataId());
        content.setDetail(entity.getDetail());
        content.setState(entity.getState());
        content.setHandleTime(entity.getHandleTime());
        content.setHandleRemark(entity.getHandleRemark());
        content.setHandleUserId(entity.getHandleUserId());
        return dao.save(content);
    }

    /**
     * Replaces every field from the bean, so fields left null in the bean are cleared on the
     * stored row. A missing id throws NoSuchElementException from Optional.get.
     */
    @Override
    public void update(BpTaskListEditBean entity) throws Exception {
        BpTaskList content = dao.findById(entity.getId()).get();
        content.setId(entity.getId());
        content.setUserId(entity.getUserId());
        content.setFilterSql(entity.getFilterSql());
        content.setModule(entity.getModule());
        content.setDataId(entity.getDataId());
        content.setDetail(entity.getDetail());
        content.setState(entity.getState());
        content.setHandleTime(entity.getHandleTime());
        content.setHandleRemark(entity.getHandleRemark());
        content.setHandleUserId(entity.getHandleUserId());
        dao.save(content);
    }

    /**
     * The total comes from the same filtered query, so page counts match the rows listed. The rows
     * are not narrowed to any user.
     */
    @Override
    public Page<BpTaskListListBean> findByPage(Pageable page, BpTaskListListBean.Search condition) {
        QBpTaskList bpTaskList = QBpTaskList.bpTaskList;
        // Task rows with a state other than 2 (closed) are paged; the search condition is not
        // used.
        Predicate predicate = ExpressionUtils.and(bpTaskList.state.isNotNull(), bpTaskList.state.ne(2));
        Page<BpTaskList> all = dao.findAll(predicate, page);
        List<BpTaskListListBean> list = new ArrayList<>();
        for (BpTaskList f : all) {
            // Tasks with no state or state 2 (closed) are already left out by the query, so
            // this check skips nothing.
            if(f.getState()==null||f.getState()==2){
                continue;
            }
            BpTaskListListBean bean = new BpTaskListListBean();
            bean.setId(f.getId());
            bean.setUserId(f.getUserId());
            bean.setFilterSql(f.getFilterSql());
            bean.setModule(f.getModule());
            bean.setDataId(f.getDataId());
            bean.setDetail(f.getDetail());
            bean.setState(f.getState());
            // State 0 is what the audit submit step sets and state 1 is what a passed audit sets.
            // Any other open state, such as 3, leaves stateName empty.
            if(f.getState()!=null){
                if(f.getState()==0){
                    bean.setStateName("【待审核】");
                }else if(f.getState()==1){
                    bean.setStateName("【待验证】");
                }
            }
            bean.setHandleTime(f.getHandleTime());
            bean.setHandleRemark(f.getHandleRemark());
            bean.setHandleUserId(f.getHandleUserId());
            list.add(bean);
        }
        // The page is rebuilt from the converted beans, the caller's pageable and the query's
        // total.
        Page<BpTaskListListBean> beans = new PageImpl<>(list, page, all.getTotalElements());
        return beans;
    }

    private Predicate prepareListSearchCondition(BpTaskListListBean.Search condition) {
        return null;
    }

    @Override
    public void delete(Long id) throws BusinessRestrictionsException {
        checkBussinessRestrictions(id);
        dao.deleteById(id);
    }

    private void checkBussinessRestrictions(Long id) throws BusinessRestrictionsException {
    }

    /**
     *
     * @param id 目标责任ID
     */
    @Override
    public List<BpTaskList> findById(Long id) {
        // Matches dataId, the id of the owning record, not the task's own id. A null id leaves
        // only the base condition and returns every task row. The result is a new ArrayList, empty
        // when nothing matches, so callers may remove from it.
        QBpTaskList bpTaskList = QBpTaskList.bpTaskList;
        // A not-null test on the entity itself holds for every row and gives the dataId condition
        // an operand to be joined to.
        Predicate predicate = bpTaskList.isNotNull();
        predicate = id == null ? predicate : ExpressionUtils.and(predicate, bpTaskList.dataId.eq(id));
        Iterable<BpTaskList> all = dao.findAll(predicate);
        List<BpTaskList> list = new ArrayList<>();
        if(all != null){
            for (BpTaskList taskList : all) {
                list.add(taskList);
            }
        }
        return list;
    }

    @Override
    public BpTaskList getByIds(Long id) {
            // getOne returns a lazy reference without querying. If no row has this id, JPA's
            // EntityNotFoundException surfaces when a field is first read, as in getById.
            BpTaskList one = dao.getOne(id);
        return one;
    }

    @Override
    public BpTaskListDetailBean getById(Long id) {
        BpTaskList entity = getByIds(id);
        BpTaskListDetailBean bean = new BpTaskListDetailBean();
        bean.setId(entity.getId());
        bean.setUserId(entity.getUserId());
        bean.setFilterSql(entity.getFilterSql());
        bean.setModule(entity.getModule());
        bean.setDataId(entity.getDataId());
        bean.setDetail(entity.getDetail());
        bean.setState(entity.getState());
        bean.setHandleTime(entity.getHandleTime());
        bean.setHandleRemark(entity.getHandleRemark());
        bean.setHandleUserId(entity.getHandleUserId());
        return bean;
    }
}
