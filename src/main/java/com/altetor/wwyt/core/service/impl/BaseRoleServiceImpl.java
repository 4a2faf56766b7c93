/*
 * Manages roles through BaseRoleDao. Add and update reject a name that another role already holds.
 * The list query builds an optional QueryDSL predicate from a search bean and maps each entity
 * page to list beans, and reads copy the entity into a detail bean. Deletion is soft: it refuses
 * while an existing user still holds the role, renames the row with a random suffix, sets the
 * delete flag, and removes the role's area-permission records through PodRoleAreaAuthService.
 * Class-level @Transactional makes each public method one transaction.
 */
package com.altetor.wwyt.core.service.impl;

import com.altetor.wwyt.core.bean.BaseRoleDetailBean;
import com.altetor.wwyt.core.bean.BaseRoleEditBean;
import com.altetor.wwyt.core.bean.BaseRoleListBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.entity.BaseRole;
import com.altetor.wwyt.core.entity.BaseRoleUserLoginRole;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.entity.dsl.QBaseRole;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;
import com.altetor.wwyt.core.repository.BaseRoleDao;
import com.altetor.wwyt.core.repository.BaseRoleUserLoginRoleDao;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BaseRoleService;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.service.PodRoleAreaAuthService;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;

import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

import javax.transaction.Transactional;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class BaseRoleServiceImpl implements BaseRoleService {

    @Autowired
    private BaseRoleUserLoginRoleDao baseRoleUserLoginRoleDao;
    @Autowired
    private BaseUserDao baseUserDao;
    @Autowired
    private PodRoleAreaAuthService podRoleAreaAuthService;
	@Autowired
	private BaseRoleDao dao;
	
	@Override
	public BaseRole add(BaseRoleEditBean entity) {
	    // Any role found under the same name blocks creation with PodBizException.
	    BaseRole baseRole = dao.findByName(entity.getName());
	    if (baseRole != null) {
	        throw new PodBizException("角色名称重复，请更换");
        }
	    BaseRole content = new BaseRole();
	    // "id" is skipped so an id in the edit bean is never copied onto the new entity.
	    BeanUtils.copyProperties(entity, content, "id");
		dao.save(content);
		return content;
	}

	@Override
	public void update(BaseRoleEditBean entity) {
		// get() throws NoSuchElementException when no role has this id.
		BaseRole content = dao.findById(entity.getId()).get();
		BaseRole sameName = dao.findByName(entity.getName());
		// A name match is allowed only when it is the role being edited, so saving a role with its
		// unchanged name passes.
		if (sameName != null && !sameName.getId().equals(content.getId())) {
			throw new PodBizException("角色名称重复，请更换");
		}
		BeanUtils.copyProperties(entity, content, "id");
		dao.save(content);
	}

	@Override
	public Page<BaseRoleListBean> findByPage(Pageable page, BaseRoleListBean.SearchBaseRole condition) {
		Predicate predicate = prepareListSearchCondition(condition);
		Page<BaseRole> data;
		// A null predicate means no search field was set, so the unfiltered findAll overload is
		// used.
		if (predicate == null) {
			data = dao.findAll(page);
		} else {
			data = dao.findAll(predicate, page);
		}
		Page<BaseRoleListBean> convertPageData = PageDataUtils.convertPageData(data, new PageDataUtils.PageDataConvert<BaseRoleListBean, BaseRole>() {
			@Override
			public BaseRoleListBean convert(BaseRole f) {
				BaseRoleListBean bean = new BaseRoleListBean();
				// Copies same-named properties from the entity into the list bean.
				BeanUtils.copyProperties(f, bean);
				return bean;
			}
		});
		return convertPageData;
	}

	private Predicate prepareListSearchCondition(BaseRoleListBean.SearchBaseRole condition) {
		// ExpressionUtils.and returns the right side when the left is null, so the first non-null
		// criterion starts the chain and later ones are ANDed on; with all four criteria null the
		// method returns null.
		Predicate p = null;
		QBaseRole q = QBaseRole.baseRole;
		if (condition.getName() != null) {
			// Name matches as a substring through contains; type, showOrder and icon must match
			// exactly.
			p = ExpressionUtils.and(p, q.name.contains(condition.getName()));
		}
		if (condition.getType() != null) {
			p = ExpressionUtils.and(p, q.type.eq(condition.getType()));
		}
		if (condition.getShowOrder() != null) {
			p = ExpressionUtils.and(p, q.showOrder.eq(condition.getShowOrder()));
		}
		if (condition.getIcon() != null) {
			p = ExpressionUtils.and(p, q.icon.eq(condition.getIcon()));
		}
		return p;
	}

	@Override
	public void delete(Long id)  throws BusinessRestrictionsException{
	    // 校验业务限制
	    this.checkBussinessRestrictions(id);
		BaseRole content = dao.findById(id).get();
		// Names under 42 characters are kept whole; longer ones are cut to 40 before "_" and a
		// 7-character suffix are added, e.g. a 50-character name becomes 40 + 1 + 7 = 48
		// characters.
		if (content.getName().length() < 42) {
			// After renaming, a findByName on the old name no longer matches this row.
			content.setName(content.getName() + "_" + getRandomString());
		} else {
			content.setName(content.getName().substring(0, 40) + "_" + getRandomString());
		}
		// The row stays in the table, marked with flag "1".
		content.setDeleteFlag("1");
		dao.save(content);
		//级联删除下面的地区权限记录
        podRoleAreaAuthService.deleteByRoleId(id);
	}

    private void checkBussinessRestrictions(Long id) {
        // Collects the distinct user ids linked to the role; link rows whose user record no longer
        // exists do not block deletion.
        List<BaseRoleUserLoginRole> byRoleId = baseRoleUserLoginRoleDao.findByRoleId(id);
        if (byRoleId != null && byRoleId.size() > 0) {
            Set<Long> userIdSet = byRoleId.stream().map(e -> {
                 Long userId = e.getUserId();
                 return userId;
            }).collect(Collectors.toSet());
            if (userIdSet != null && userIdSet.size() > 0) {
                userIdSet.forEach(e -> {
                    Optional<BaseUser> byId = baseUserDao.findById(e);
                    if (byId.isPresent()) {
                        // Throws on the first linked user that still exists, naming that user in
                        // the message.
                        throw new PodBizException("该角色尚被用户:"+ byId.get().getRealName() +" 使用,请取消使用后再删除!");
                    }
                });
            }
        }
    }

    @Override
	public BaseRole findById(Long id) {
		// Returns null rather than throwing when the id is absent, which getById relies on to
		// return null.
		return dao.findById(id).orElse(null);
	}

	@Override
	public BaseRoleDetailBean getById(Long id) {
		BaseRole entity = this.findById(id);
		if (entity == null) {
			return null;
		}
		BaseRoleDetailBean bean = new BaseRoleDetailBean();
		BeanUtils.copyProperties(entity, bean);
		return bean;
	}
    /**
     * Builds a 7-character string, each character drawn from the 62 letters and digits with a
     * fresh Random.
     */
    private static String getRandomString() {
        int length = 7;
        String base = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();

    }
}
