/*
 * Maintains a tree of menu functions whose nodes are folders, menus or buttons, enforcing which
 * type may sit under which and storing each node's depth as its parent's depth plus one. add and
 * update share the same sequence: validateTypeAndParent, a property copy that skips id, resolving
 * the parent reference by id, setting depth, then saving. findByPage turns the optional search
 * fields into one Querydsl predicate and maps each entity to a list bean with its parent name and
 * type name. parentList supplies label/value options for choosing a parent node.
 */
package com.altetor.wwyt.core.service.impl;

import com.altetor.wwyt.core.bean.BaseMenuFunctionDetailBean;
import com.altetor.wwyt.core.bean.BaseMenuFunctionEditBean;
import com.altetor.wwyt.core.bean.BaseMenuFunctionListBean;
import com.altetor.wwyt.core.bean.SimpleSelectListBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.entity.BaseMenuFunction;
import com.altetor.wwyt.core.entity.dsl.QBaseMenuFunction;
import com.altetor.wwyt.core.enums.MenuTypes;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;
import com.altetor.wwyt.core.repository.BaseMenuFunctionDao;
import com.altetor.wwyt.core.service.BaseMenuFunctionService;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.Transactional;

import org.apache.shiro.util.Assert;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class BaseMenuFunctionServiceImpl implements BaseMenuFunctionService {

    @Autowired
    private BaseMenuFunctionDao dao;

    @Override
    public BaseMenuFunction add(BaseMenuFunctionEditBean entity) {
        validateTypeAndParent(entity);
        BaseMenuFunction content = new BaseMenuFunction();
        // id is excluded from the copy so a new entity gets its id from persistence rather than
        // from the edit bean.
        BeanUtils.copyProperties(entity, content, new String[]{"id"});
        if (entity.getParentId() != null) {
            content.setParent(dao.getOne(entity.getParentId()));
            // Depth is the parent's depth plus one, so a child of a depth-2 folder gets depth 3; a
            // root gets 1.
            content.setDepth(content.getParent().getDepth() + 1);
        } else {
            content.setDepth(1);
        }
        this.dao.save(content);
        return content;
    }

    private void validateTypeAndParent(BaseMenuFunctionEditBean entity) {
        // A node without a parent must be a folder or menu, because a button always needs a
        // parent.
        if (entity.getParentId() == null) {
            Assert.isTrue(MenuTypes.FOLDER.is(entity.getType()) || MenuTypes.MENU.is(entity.getType()),
                    "按钮必须指定父节点");
        } else {
            // With a parent, nothing may sit under a button; a button must hang under a menu, and
            // menus and folders under a folder.
            BaseMenuFunction parent = dao.getOne(entity.getParentId());
            Assert.isTrue(!MenuTypes.BUTTON.is(parent.getType()), "不能指定按钮为父菜单");
            if (MenuTypes.BUTTON.is(entity.getType())) {
                Assert.isTrue(MenuTypes.MENU.is(parent.getType()), "按钮的父菜单类型必须为菜单");
            }
            if (MenuTypes.MENU.is(entity.getType())) {
                Assert.isTrue(MenuTypes.FOLDER.is(parent.getType()), "菜单的父菜单类型必须为菜单集合");
            }
            if (MenuTypes.FOLDER.is(entity.getType())) {
                Assert.isTrue(MenuTypes.FOLDER.is(parent.getType()), "菜单集合的父菜单类型必须为菜单集合");
            }
        }
    }

    @Override
    public void update(BaseMenuFunctionEditBean entity) {
        validateTypeAndParent(entity);
        BaseMenuFunction content = this.dao.findById(entity.getId()).get();
        // Updating copies the bean over the loaded entity, again keeping the stored id.
        BeanUtils.copyProperties(entity, content, new String[]{"id"});
        if (entity.getParentId() != null) {
            content.setParent(dao.getOne(entity.getParentId()));
            // Only this node's depth is recomputed; descendants keep their stored depth when a
            // node moves.
            content.setDepth(content.getParent().getDepth() + 1);
        } else {
            content.setDepth(1);
        }
        this.dao.save(content);
    }

    @Override
    public Page<BaseMenuFunctionListBean> findByPage(
            Pageable page, BaseMenuFunctionListBean.SearchBaseMenuFunction condition) {
        Predicate predicate = prepareListSearchCondition(condition);
        // A null predicate means no search field was set, so the page is read unfiltered.
        Page<BaseMenuFunction> data = predicate == null ? this.dao.findAll(page) : this.dao.findAll(predicate, page);

        return PageDataUtils.convertPageData(data, new PageDataUtils.PageDataConvert<BaseMenuFunctionListBean, BaseMenuFunction>() {
            @Override
            public BaseMenuFunctionListBean convert(BaseMenuFunction f) {
                BaseMenuFunctionListBean bean = new BaseMenuFunctionListBean();
                BeanUtils.copyProperties(f, bean);
                if (f.getParent() != null) {
                    bean.setParentName(f.getParent().getName());
                }

                bean.setTypeName(MenuTypes.findNameByCode(f.getType()));

                return bean;
            }

        });
    }

    private Predicate prepareListSearchCondition(BaseMenuFunctionListBean.SearchBaseMenuFunction condition) {
        // Starts as null because Querydsl's ExpressionUtils.and returns the other operand when one
        // side is null, so the first set field becomes the whole predicate.
        Predicate p = null;
        QBaseMenuFunction q = QBaseMenuFunction.baseMenuFunction;
        if (condition.getName() != null) {
            // Name is matched with contains; every other field uses equality.
            p = ExpressionUtils.and(p, q.name.contains(condition.getName()));
        }
        if (condition.getUrl() != null) {
            p = ExpressionUtils.and(p, q.url.eq((condition.getUrl())));
        }
        if (condition.getPerm() != null) {
            p = ExpressionUtils.and(p, q.perm.eq((condition.getPerm())));
        }
        if (condition.getType() != null) {
            p = ExpressionUtils.and(p, q.type.eq(condition.getType()));
        }
        if (condition.getParentId() != null) {
            p = ExpressionUtils.and(p, q.parent.id.eq(condition.getParentId()));
        }
        if (condition.getShowOrder() != null) {
            p = ExpressionUtils.and(p, q.showOrder.eq((condition.getShowOrder())));
        }
        if (condition.getIcon() != null) {
            p = ExpressionUtils.and(p, q.icon.eq((condition.getIcon())));
        }
        if (condition.getDepth() != null) {
            p = ExpressionUtils.and(p, q.depth.eq((condition.getDepth())));
        }
        return p;
    }

    @Override
    public void delete(Long id) throws BusinessRestrictionsException {
        // The restriction check runs before deleteById, so a thrown BusinessRestrictionsException
        // stops the removal.
        checkBussinessRestrictions(id);
        this.dao.deleteById(id);
    }

    private void checkBussinessRestrictions(Long id) throws BusinessRestrictionsException {

    }

    @Override
    public BaseMenuFunction findById(Long id) {
        // A missing id gives null here, which getById passes on as a null result.
        return this.dao.findById(id).orElse(null);
    }

    @Override
    public BaseMenuFunctionDetailBean getById(Long id) {
        BaseMenuFunction entity = findById(id);
        if (entity == null) {
            return null;
        }
        BaseMenuFunctionDetailBean bean = new BaseMenuFunctionDetailBean();
        BeanUtils.copyProperties(entity, bean);
        if (entity.getParent() != null) {
            bean.setParentId(entity.getParent().getId());
            bean.setParentName(entity.getParent().getName());
        }
        bean.setTypeName(MenuTypes.findNameByCode(entity.getType()));
        return bean;
    }

    @Override
    public List<SimpleSelectListBean> parentList(String type, Long parentId) {
        QBaseMenuFunction q = QBaseMenuFunction.baseMenuFunction;
        Predicate p = null;
        // Without a type, only folders and menus are listed, since those are the types a node may
        // hang under.
        if (type == null) {
            p = ExpressionUtils.or(q.type.eq(MenuTypes.FOLDER.getCode()), q.type.eq(MenuTypes.MENU.getCode()));
        } else {
            p = q.type.eq(type);
        }
        if (parentId != null) {
            // A parentId narrows the list to that single node, ANDed with the type filter.
            p = ExpressionUtils.and(p, q.id.eq(parentId));
        }
        Iterable<BaseMenuFunction> all = this.dao.findAll(p);
        List<SimpleSelectListBean> list = new ArrayList<>();
        for (BaseMenuFunction m : all) {
            SimpleSelectListBean bean = new SimpleSelectListBean();
            // The label shows the name followed by the type name in brackets, for example a folder
            // named Settings becomes "Settings(" plus the folder type name plus ")".
            bean.setLabel(m.getName() + "(" + MenuTypes.findNameByCode(m.getType()) + ")");
            bean.setValue(m.getId());
            list.add(bean);
        }
        return list;
    }

}
