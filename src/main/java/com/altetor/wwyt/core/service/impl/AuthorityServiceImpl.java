/*
 * Builds nested AuthorityBean trees from flat BaseMenuFunction rows and uses them to read, select
 * and save the permissions of users, jobs and roles. Folder and menu rows become tree nodes, while
 * button rows become operations attached to their parent menu. Reads pick one source of menu ids
 * (user-specific rows, the job's set, the role links, or every row for a super admin) and pass it
 * to parse; super-admin and role reads then prune one licence-controlled folder. Writes walk the
 * submitted tree for selected ids and reconcile them with the stored link rows. The class-level
 * transaction covers each public call's deletes and inserts.
 */
package com.altetor.wwyt.core.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.altetor.wwyt.bp.entity.BpJob;
import com.altetor.wwyt.bp.repository.BpJobDao;
import com.altetor.wwyt.config.ServerConfig;
import com.altetor.wwyt.core.bean.AuthorityBean;
import com.altetor.wwyt.core.bean.AuthorityOperationBean;
import com.altetor.wwyt.core.bean.BaseMenuFunctionEditBean;
import com.altetor.wwyt.core.bean.SimpleSelectListBean;
import com.altetor.wwyt.core.bean.UserAssignRoleBean;
import com.altetor.wwyt.core.entity.BaseMenuFunction;
import com.altetor.wwyt.core.entity.BaseRole;
import com.altetor.wwyt.core.entity.BaseRoleMenuFunction;
import com.altetor.wwyt.core.entity.BaseRoleUserLoginRole;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.entity.BaseUserMenuFunction;
import com.altetor.wwyt.core.entity.dsl.QBaseMenuFunction;
import com.altetor.wwyt.core.repository.BaseMenuFunctionDao;
import com.altetor.wwyt.core.repository.BaseRoleDao;
import com.altetor.wwyt.core.repository.BaseRoleMenuFunctionDao;
import com.altetor.wwyt.core.repository.BaseRoleUserLoginRoleDao;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.repository.BaseUserMenuFunctionDao;
import com.altetor.wwyt.core.service.AuthorityService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.constants.PodConstant;
import com.altetor.wwyt.pod.dto.AppLicenceShowDTO;
import com.altetor.wwyt.pod.dto.ChemicalModule;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.repository.PodLicenseDao;
import com.altetor.wwyt.pod.service.PodLicenceService;
import com.querydsl.core.types.Predicate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.util.Assert;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * 类描述：权限实现类
 */
@Service
@Transactional(rollbackFor=Exception.class)
public class AuthorityServiceImpl implements AuthorityService {
	private static final Logger log = LoggerFactory.getLogger(AuthorityServiceImpl.class);
	@Autowired
	private BpJobDao jobDao;
	@Autowired
	private BaseUserDao userDao;
	@Autowired
	private BaseRoleDao roleDao;
	@Autowired
	private BaseUserMenuFunctionDao userMenuFunctionDao;
	@Autowired
	private BaseMenuFunctionDao menuFunctionDao;
	@Autowired
	private BaseRoleMenuFunctionDao roleMenuFunctionDao;
	@Autowired
	private BaseRoleUserLoginRoleDao baseRoleUserLoginRoleDao;
	
	@Autowired
	private PodLicenseDao podLicenseDao;
	@Autowired
	private ServerConfig serverConfig;
	@Autowired
	private PodLicenceService podLicenceService;
	/**
	 * Same DAO type as roleDao; only updateDepartmentPermissions uses this field.
	 */
	@Autowired
	private BaseRoleDao baseRoleDao;
	

	@Override
	public List<AuthorityBean> queryAuthorityByJobId(Long jobId) {
		// getOne returns a lazy JPA reference, so an unknown id only fails when the menu functions
		// are read on the next line.
		BpJob one = jobDao.getOne(jobId);
		Set<BaseMenuFunction> functions = one.getBaseMenuFunctions();
		
		return parse(functions);
	}
	
	/**
	 * 
	 * 把权限对象转化成树形层级
	 *
	 */
	protected List<AuthorityBean> parse(Collection<BaseMenuFunction> functions){
		Map<Long,BaseMenuFunction> idMap = new HashMap<>();
		Map<Long,AuthorityBean> beanIdMap = new HashMap<>();
		// Holds only beans whose depth is 1. Beans are created once per id through beanIdMap, so a
		// top-level node is added here once, whether it is reached directly or as an ancestor.
		List<AuthorityBean> top = new ArrayList<>(4);
		
		for(BaseMenuFunction m : functions){
			idMap.put(m.getId(), m);
			
			if(m.isFolder() || m.isMenu()){
				
				// An earlier row may already have created this bean as an ancestor through
				// createPath; reusing it keeps one node per id so children and operations gather
				// on it.
				AuthorityBean bean = beanIdMap.get(m.getId());
				if(bean == null){
					bean = convert2Menu(m,top);
					beanIdMap.put(m.getId(), bean);
				}
				
				AuthorityBean parent = createPath(m.getParent(), beanIdMap,top);
				if(parent != null){
					parent.addChild(bean);
					
					// The display name becomes the url made relative to the parent's url. Example:
					// url "/sys/user" under parent "/sys" gives "/user", and the slash is stripped
					// below to give "user". With either url null, the full url is kept.
					bean.setName(bean.getUrl());
					if(bean.getUrl() != null && parent.getUrl() != null) {
						bean.setName(bean.getUrl().replace(parent.getUrl(), ""));
					}
				}
				
				// A leading slash is removed except for the four names listed, so "/system-pod"
				// keeps its slash while "/report" becomes "report".
				if(bean.getName()!=null && bean.getName().startsWith("/") &&
						!"/system-turn".equals(bean.getName()) && !"/system-disaster".equals(bean.getName())
						&& !"/system-partition".equals(bean.getName()) && !"/system-pod".equals(bean.getName())) {
					bean.setName(bean.getName().substring(1));
					
				}
	
				
			}else if(m.isButton()){
				//按钮转化成操作
				AuthorityOperationBean bean = convert2Operation(m);
				// A button whose parent is null or is itself a button gets null back and is
				// dropped from the tree.
				AuthorityBean parent = createPath(m.getParent(), beanIdMap,top);
				if(parent != null){
					// 挂载到AuthorityBean中
					parent.addOperation(bean);
				}
			}
		}
		if(top.size() > 0){
			// Top-level beans are sorted by ascending order value, so every depth-1 row needs a
			// non-null menu order.
			Collections.sort(top, new Comparator<AuthorityBean>() {
				@Override
				public int compare(AuthorityBean o1, AuthorityBean o2) {
					return o1.getOrder().intValue() - o2.getOrder().intValue();
				}
			});
		}
		return top;
	}
	
	/**
	 * 
	 * BaseMenuFunction转化成AuthorityBean,做了两件事情：转换和若是顶层对象 则加入top
	 *
	 */
	private AuthorityBean convert2Menu(BaseMenuFunction m,List<AuthorityBean> top){
		AuthorityBean b = convert2Menu(m);
		

		// A null depth is treated as not top level.
		if(m.getDepth() != null && m.getDepth().intValue() == 1){
			top.add(b);
		}
		return b;
	}
	
	private AuthorityBean convert2Menu(BaseMenuFunction m){
		AuthorityBean b = new AuthorityBean();
		b.setIcon(m.getIcon());
		b.setId(m.getId());
		b.setLabel(m.getName());
		b.setName(m.getUrl());
		b.setUrl(m.getUrl());
		// Type codes: 3 for button, 1 for folder, 2 for menu, checked in that order. A row that is
		// none of these keeps its type unset.
		if(m.isButton()){
			b.setType(3);
		}else if(m.isFolder()){
			b.setType(1);
		}else if(m.isMenu()){
			b.setType(2);
		}
		b.setOrder(m.getMenuOrder());
		return b;
	}
	
	
	/**
	 * 
	 * 创建层级关系，parent应该是MENU或FOLDER，沿祖先路径逐级挂载
	 * 返回parent对应的AuthorityBean
	 */
	private AuthorityBean createPath(BaseMenuFunction parent,Map<Long,AuthorityBean> beanIdMap,List<AuthorityBean> top){
		if(parent == null) return null;
		
		// Only folders and menus can hold children; returning null leaves the caller's bean
		// unattached.
		if(!parent.isFolder() && !parent.isMenu()){
			return null;
		}
		
		AuthorityBean menu = beanIdMap.get(parent.getId());
		if(menu == null){
			menu = convert2Menu(parent,top);
			beanIdMap.put(parent.getId(), menu);
		}
		// Kept because the loop below moves menu up the ancestor chain while the caller needs the
		// immediate parent.
		AuthorityBean first = menu;
		// Walks to the root, creating missing ancestor beans and linking each node under its
		// parent with the same relative-name rule as parse. Example: a row under B (depth 2) under
		// A (depth 1) returns B's bean, puts B into A's children and puts A into top when A is
		// first created. The walk repeats for every row, so the same links are made again each
		// time.
		while((parent = parent.getParent())!=null){
			AuthorityBean parentMenu = beanIdMap.get(parent.getId());
			if(parentMenu == null){
				parentMenu = convert2Menu(parent,top);
				beanIdMap.put(parent.getId(), parentMenu);
			}
			
			menu.setName(menu.getUrl());
			if(menu.getUrl() != null && parentMenu.getUrl() != null) {
				menu.setName(menu.getUrl().replace(parentMenu.getUrl(), ""));
			}
			if(menu.getName() != null && menu.getName().startsWith("/") &&
					!"/system-turn".equals(menu.getName()) && !"/system-disaster".equals(menu.getName())
					&& !"/system-partition".equals(menu.getName()) && !"/system-pod".equals(menu.getName()))
				menu.setName(menu.getName().substring(1));
		
			parentMenu.addChild(menu);
			menu = parentMenu;
			
		}
		return first;
	}
	
	/**
	 * 
	 * BaseMenuFunction转化成AuthorityOperationBean
	 *
	 */
	private AuthorityOperationBean convert2Operation(BaseMenuFunction m){
		AuthorityOperationBean bean = new AuthorityOperationBean();
		bean.setId(m.getId());
		bean.setName(m.getUrl());
		bean.setPerm(m.getPerm());
		bean.setLabel(m.getName());
		return bean;
	}

	/**
	 * 
	 * 若用户有独有的权限则以该数据为准，否则按岗位取；岗位为空则返回空
	 *
	 */
	@Override
	public List<AuthorityBean> queryAuthorityByJobIdAndUserId(Long jobId, Long userId) {
		// Any user-specific rows replace the job's permissions entirely; the two are never merged.
		List<Long> ids = userMenuFunctionDao.selectMenuIdsByUserId(userId);
		if(ids != null && !ids.isEmpty()) {
			List<BaseMenuFunction> functions = menuFunctionDao.selectListById(ids);
			
			return parse(functions);
		}
		
		if(jobId == null){
			return Collections.emptyList();
		}
		return queryAuthorityByJobId(jobId);
	}
	
	/**
	 * 
	 * 获取编辑的权限数据 
	 * 1.若用户有独有的权限 则以该数据为准
	 * 2.否则取JOBID的数据，JOBID为空则取用户所在岗位的数据
	 * 3.用户也无岗位则返回空
	 */
	private List<BaseMenuFunction> queryForUserAuthorities(Long jobId, Long userId) {
		List<Long> ids = userMenuFunctionDao.selectMenuIdsByUserId(userId);
		if(ids != null && !ids.isEmpty()) {
			List<BaseMenuFunction> functions = menuFunctionDao.selectListById(ids);
			
			return functions;
		}
		
		// Unlike queryAuthorityByJobIdAndUserId, a missing job id falls back to the user's own
		// job, and only a user with no job yields an empty list.
		if(jobId == null){
			BaseUser user = userDao.getOne(userId);
			jobId = user.getJob();
			if(jobId == null){
				return Collections.emptyList();
			}
		}
		BpJob one = jobDao.getOne(jobId);
		// Copies the job's set into a list, so callers get a list and not the entity's set.
		return new ArrayList<>(one.getBaseMenuFunctions());
	}
	
	/**
	 * 
	 * 获取角色的相关权限
	 * @param roleId 角色ID
	 */
	private List<BaseMenuFunction> queryForRoleAuthorities(Long roleId) {
		// Role link rows are read through selectMenuIdsByJobId with the role id, the same query
		// updateRoleAuthority reads them with. With no ids it returns early, so selectListById is
		// never called with an empty list.
		List<Long> ids = roleMenuFunctionDao.selectMenuIdsByJobId(roleId);
		if(ids.isEmpty()){
			return Collections.emptyList();
		}
		List<BaseMenuFunction> functions = menuFunctionDao.selectListById(ids);
		
		return functions;
	}
	
	/**
	 * 
	 * 超级管理员获取所有菜单，否则获取所属角色的菜单，再根据Licence进行权限控制
	 * @param userId 用户ID
	 * @param superAdmin 是否为超级管理员
	 */
	@Override
	public List<AuthorityBean> queryAuthorityByUserId(Long userId, boolean superAdmin) {
		podLicenceService.getLicenceByTenentIdAndOrgCode(Context.getCurrentTenantId(), Context.getCurrentOrgCode());
		if(superAdmin){
			// A super admin sees every menu row. Both branches still go through the licence
			// filter.
			List<BaseMenuFunction> all = menuFunctionDao.findAll();
			List<AuthorityBean> authorityBeans = parse(all);
			return filterPodAuth(userId, authorityBeans);
		}
		
			// The menu ids of all the user's roles are gathered in one query. No roles, or roles
			// with no menus, gives an empty list.
			List<Long> roleIds = baseRoleUserLoginRoleDao.selectRoleIdsByUserId(userId);
			if(roleIds.size() > 0) {
				List<Long> menuIds= roleMenuFunctionDao.selectMenuIdsByRoleIds(roleIds);
				if(menuIds.size() > 0) {
					List<BaseMenuFunction> menus = menuFunctionDao.findAllById(menuIds);				
					List<AuthorityBean> authorityBeans = parse(menus);
					
					return filterPodAuth(userId, authorityBeans);
				}
			}
		return Collections.emptyList();
	}

	/**
	 * 
	 * 权限控制，根据Licence 
	 * 人员在岗在位管理系统下受Licence控制的子菜单，未开放则过滤
	 */
	private List<AuthorityBean> filterPodAuth(Long userId, List<AuthorityBean> authorityBeans) {
		// Collects the sub-menu labels that the licence turns on. A licence module whose name is
		// not a key of the map adds nothing, and a missing licence or module list leaves this
		// empty.
		List<String> modules = Lists.newArrayList();
		AppLicenceShowDTO licence = podLicenceService.getLicence(Context.getBuildId());
		if(licence !=null && licence.getModules()!=null) {
			licence.getModules().forEach(module->{
				if(PodConstant.LICENSE_MODULE_SUB_MENUS_MAP.containsKey(module.getName())) {
					modules.add(PodConstant.LICENSE_MODULE_SUB_MENUS_MAP.get(module.getName()));
				}
			});
		}
		List<ChemicalModule> chemicalModule = Lists.newArrayList();
			if(authorityBeans!=null) {
				authorityBeans.forEach(bean->{
					// Only top-level beans are checked, and only the one with this fixed label is
					// pruned; all other beans pass through unchanged.
					if("人员在岗在位管理系统".equals(bean.getLabel())) {
						//只保留Licence已开放的子菜单及不受Licence控制的子菜单
						Set<AuthorityBean> childrens = bean.getChildren();
						Set<AuthorityBean> targetSet = new LinkedHashSet<>();
						
						if(childrens!=null) {
							childrens.forEach(subBean->{
								// A child whose label is one of the map's values survives only if
								// the licence turned it on, while any other child always survives.
								// Example: map {A→X}, licence modules [A], children X, Y (another
								// map value, not licensed) and Z (not in the map) keep X and Z.
								if(PodConstant.LICENSE_MODULE_SUB_MENUS_MAP.values().contains(subBean.getLabel())) {
									if(modules.contains(subBean.getLabel())) {
										targetSet.add(subBean);
									}
								}else {
									targetSet.add(subBean);
								}
							});
						}
						// TreeSet re-sorts the kept children by AuthorityBean's natural ordering,
						// which must be Comparable or the add fails with ClassCastException.
						Set<AuthorityBean> set = new TreeSet<>(targetSet);
						bean.setChildren(set);
					}
				});
			}
	
		return authorityBeans;
	}
	
	

	
	/**
	 * 
	 * 获取全部权限，并选中用户（或岗位）已有的权限
	 *
	 */
	@Override
	public List<AuthorityBean> queryForEdit(Long parentId, Long jobId,Long userId) {
		List<BaseMenuFunction> all = menuFunctionDao.findAll();
		// Reads the current selection first; the full tree is then built from every row so that
		// unselected entries also appear.
		List<BaseMenuFunction> userAuthorities = queryForUserAuthorities(jobId,userId);
		
		List<AuthorityBean> parse = parse(all);
		// Matches only top-level ids, so a deeper id or an unknown id gives an empty list.
		if(parentId!=null){
			AuthorityBean filtered = null;
			for(AuthorityBean bean : parse){
				if(bean.getId().equals(parentId)){
					filtered = bean;
					break;
				}
			}
			if(filtered != null){
				markSelected(filtered, userAuthorities);
				return Arrays.asList(filtered);
			}else{
				return Collections.emptyList();
			}
		}
		
		for(AuthorityBean b : parse){
			markSelected(b, userAuthorities);
		}
		return parse;
	}
	
	/**
	 * 
	 * 选中编辑角色的权限
	 */
	@Override
	public List<AuthorityBean> queryForEditByRoleId(Long roleId) {
		List<BaseMenuFunction> all = menuFunctionDao.findAll();
		List<BaseMenuFunction> userAuthorities = queryForRoleAuthorities(roleId);
		
		List<AuthorityBean> parse = parse(all);

		for(AuthorityBean b : parse){
			markSelected(b, userAuthorities);
		}
		return parse;
	}
	
	
	private void markSelected(AuthorityBean filtered,List<BaseMenuFunction> userAuthorities){
		// Map lookup keeps the check per node constant; only the ids of the selection are used.
		Map<Long,BaseMenuFunction> idMap = new HashMap<>();
		for(BaseMenuFunction b : userAuthorities){
			idMap.put(b.getId(), b);
		}
		
		List<AuthorityBean> all = new ArrayList<>();
		all.add(filtered);
		// Breadth-first walk over the subtree, using the list as a queue: the head is marked, its
		// children are appended and the head is removed. Nodes and their operations are marked
		// selected when their id is in the selection.
		while(all.size()>0){
			AuthorityBean now = all.get(0);
			if(idMap.containsKey(now.getId())){
				now.setSelected(true);
			}
			
			if(now.getAuth()!=null){
				for(AuthorityOperationBean ao : now.getAuth()){
					if(idMap.containsKey(ao.getId())){
						ao.setSelected(true);
					}
				}
			}
			
			if(now.getChildren()!=null){
				all.addAll(now.getChildren());
			}
			all.remove(0);
		}
	}

	/**
	 * 
	 * 查找顶层权限菜单 主要用于菜单管理页面查询父级菜单
	 * 
	 */
	@Override
	public List<AuthorityBean> queryForTopMenu() {
		List<BaseMenuFunction> menus = menuFunctionDao.findByDepth(1);
		// Each depth-1 row is converted alone, so the beans carry no children or operations.
		List<AuthorityBean> list = new ArrayList<>(menus.size());
		for(BaseMenuFunction m : menus){
			list.add(convert2Menu(m));
		}
		return list;
	}
	
	/**
	 * 
	 * 查询用户的权限标识：优先取用户独有权限，否则取用户岗位的权限
	 */
	@Override
	public Set<String> queryUserPerms(Long userId) {
		Assert.notNull(userId,"userId不能为空");
		BaseUser user = userDao.getOne(userId);
		// Passing the user's job means users with no user-specific rows fall back to their job's
		// permissions.
		List<BaseMenuFunction> list = queryForUserAuthorities(user.getJob(), userId);
		Set<String> re = new HashSet<>(list.size());
		for(BaseMenuFunction f : list){
			// Blank perms are skipped and others are trimmed, so " a:view " and "a:view" collapse
			// into one entry.
			if(StringUtils.isNotBlank(f.getPerm())){
				re.add(f.getPerm().trim());
			}
		}
		return re;
	}
	
	/**
	 * 
	 * 更新用户或角色的权限
	 *
	 */
	@Override
	public void updateAuthority(Long jobId,Long userId,List<AuthorityBean> list) {
		// A user id takes precedence over a job id; when both are null nothing is written.
		if(userId!=null){
			updateUserAuthority(userId,list);
		}else if(jobId!=null){
			updateRoleAuthority(jobId,list);
		}
	}
	
	/**
	 * 
	 * 更新部门数据权限
	 *
	 */
	@Override
	public void updateDepartmentPermissions(Long roleId, String authorityScope) {
		// Serialising a String with fastjson only quotes it for the log line.
		log.info("数据范围权限JSON====>"+JSON.toJSONString(authorityScope));
		baseRoleDao.updateAuthorityScope(authorityScope, roleId);//更新数据权限
		
	}

	/**
	 * 
	 * 更新角色权限
	 * 1.删除中间关系数据
	 * 2.批量新增关系数据
	 *
	 */
	private void updateRoleAuthority(Long jobId,List<AuthorityBean> list) {
		//待编辑权限
		List<Long> authorites = findSelectedAuthorites(list);
		System.out.println("更新角色权限:" + jobId);
		System.out.println("新赋值所有权限:" + authorites);
		//角色已有权限
		List<Long> existsAuthories = roleMenuFunctionDao.selectMenuIdsByJobId(jobId);
		System.out.println("已有权限:" + existsAuthories);
		//需保留权限
		List<Long> keepList = new ArrayList<>(authorites);
		// Example: selected [1,2,3] and stored [2,3,4] give keep [2,3]. Stored then becomes [4],
		// which is deleted, and selected becomes [1], which is inserted, so unchanged links are
		// never rewritten.
		keepList.retainAll(existsAuthories);
		System.out.println("需保留权限:" + keepList);
		
		existsAuthories.removeAll(keepList);
		
		if(existsAuthories.size() > 0) {
			roleMenuFunctionDao.deleteByIds(jobId,existsAuthories);
		}
		
		authorites.removeAll(keepList);
		
		batchAddRoleMenuFunction(jobId,authorites);
		
	}

	private void batchAddRoleMenuFunction(Long jobId, List<Long> authorites) {
		// An empty list skips saveAll entirely.
		if(authorites.isEmpty()){
			return;
		}
		List<BaseRoleMenuFunction> all = new ArrayList<>(authorites.size());
		for(Long menuId : authorites){
			BaseRoleMenuFunction function = new BaseRoleMenuFunction();
			function.setRoleId(jobId);
			function.setMenuId(menuId);
			all.add(function);
		}
		
		roleMenuFunctionDao.saveAll(all);		
	}

	/**
	 * 
	 * 1.删除中间关系数据
	 * 2.批量新增关系数据
	 * 
	 */
	private void updateUserAuthority(Long userId, List<AuthorityBean> list) {
		//待编辑权限
		List<Long> authorites = findSelectedAuthorites(list);
		//用户已有权限
		List<Long> existsAuthories = userMenuFunctionDao.selectMenuIdsByUserId(userId);
		System.out.println("更新岗位权限:" + userId);
		System.out.println("新赋值所有权限:" + authorites);
		//需保留权限
		List<Long> keepList = new ArrayList<>(authorites);
		// Same reconciliation as updateRoleAuthority, applied to the user-specific link rows.
		keepList.retainAll(existsAuthories);
		
		existsAuthories.removeAll(keepList);
		System.out.println("需删除的权限:" + existsAuthories);
		if(existsAuthories.size() > 0) {
			userMenuFunctionDao.deleteByIds(userId,existsAuthories);
		}
		
		authorites.removeAll(keepList);
		
		System.out.println("新增加的权限:" + authorites);
		
		batchAddUserMenuFunction(userId,authorites);
	}

	private void batchAddUserMenuFunction(Long userId, List<Long> authorites) {
		if(authorites.isEmpty()){
			return;
		}
		List<BaseUserMenuFunction> all = new ArrayList<>(authorites.size());
		for(Long menuId : authorites){
			BaseUserMenuFunction function = new BaseUserMenuFunction();
			function.setUserId(userId);
			function.setMenuId(menuId);
			all.add(function);
		}
		
		userMenuFunctionDao.saveAll(all);
	}

	/**
	 * Breadth-first walk over the whole submitted forest. A node counts only when selected is
	 * non-null and true; operations count by their own flag. Ids come out in walk order, nodes
	 * before their operations.
	 */
	List<Long> findSelectedAuthorites(List<AuthorityBean> list) {
		List<AuthorityBean> all = new ArrayList<>();
		List<Long> result = new ArrayList<>();
		all.addAll(list);
		while(all.size()>0){
			AuthorityBean now = all.get(0);
			if(now.getChildren()!=null){
				all.addAll(now.getChildren());
			}
			
			if(now.getSelected()!=null && now.getSelected().booleanValue()){
				result.add(now.getId());
			}
			
			if(now.getAuth()!=null &&  now.getAuth().size()>0){
				for(AuthorityOperationBean ao : now.getAuth()){
					if(ao.isSelected()){
						result.add(ao.getId());
					}
				}
			}
			
			all.remove(0);
		}
		return result;
	}

	/**
	 * 
	 * 新增、编辑菜单
	 *
	 */
	@Override
	public void addOrUpdateMenu(BaseMenuFunctionEditBean bean) {
		BaseMenuFunction function = null;
		if(bean.getId() != null){
			function = menuFunctionDao.getOne(bean.getId());
			// The type cannot be changed on edit; this throws IllegalArgumentException when it
			// differs.
			Assert.isTrue(Objects.equals(bean.getType(), function.getType()),"不能更改菜单的类型");
			function.setName(bean.getName());
			function.setIcon(bean.getIcon());
			// A missing order defaults to 100 in both branches.
			function.setMenuOrder((bean.getMenuOrder()==null?100:bean.getMenuOrder().intValue()));
			// The parent may change on edit, and the depth is recomputed for this row alone.
			setParentAndLevel(bean, function);
			function.setPerm(bean.getPerm());
			function.setUrl(bean.getUrl());
		}else{
			function = new BaseMenuFunction();
			function.setName(bean.getName());
			function.setIcon(bean.getIcon());
			function.setMenuOrder(bean.getMenuOrder()==null?100:bean.getMenuOrder().intValue());
			setParentAndLevel(bean, function);
		
			function.setType(bean.getType());
			function.setPerm(bean.getPerm());
			function.setUrl(bean.getUrl());
		}
		
		menuFunctionDao.save(function);
	}

	/*
	 * 当父为空时 层级为1
	 * 当父不为空时 层级+1，且集合下只能添加菜单，菜单下只能添加按钮
	 */
	private void setParentAndLevel(BaseMenuFunctionEditBean bean, BaseMenuFunction function) {
		if(bean.getParentId() != null){
			BaseMenuFunction parent = menuFunctionDao.getOne(bean.getParentId());
			// The assertion passes only when a folder gets a "menu" child or a menu gets a
			// "button" child; any other pairing throws IllegalArgumentException with the message
			// given.
			boolean illegalRelation = parent.isFolder() && "menu".equals(bean.getType()) || parent.isMenu() && "button".equals(bean.getType());
			Assert.isTrue(illegalRelation,"集合可以添加菜单，菜单可以添加按钮。请检查是否父类型是否正确");
			
			function.setParent(parent);
			// Depth is one more than the parent's, so a child of a depth-1 folder gets 2. The
			// parent's depth must be non-null.
			function.setDepth(parent.getDepth().intValue()+1);
		}else{
			function.setParent(null);
			function.setDepth(1);
		}
	}

	@Override
	public List<BaseMenuFunctionEditBean> queryMenuByName(String name, boolean exactMatch) {
		QBaseMenuFunction q = QBaseMenuFunction.baseMenuFunction;
		
		Predicate condition = null;
		if(exactMatch){
			condition = q.name.eq(name);
		}else{
			// The name is wrapped in % for a substring match.
			condition = q.name.like("%"+name+"%");
		}
		Iterable<BaseMenuFunction> all = menuFunctionDao.findAll(condition);
		
		List<BaseMenuFunctionEditBean> list = new ArrayList<>();
		for(BaseMenuFunction b : all){
			BaseMenuFunctionEditBean mb = new BaseMenuFunctionEditBean();
			// Copies properties with matching names; the parent is an entity, so its id is set
			// separately below.
			BeanUtils.copyProperties(b, mb);
			if(b.getParent()!=null){
				mb.setParentId(b.getParent().getId());
			}
			list.add(mb);
		}
		
		return list;
	}

	/**
	 * 查询用户角色列表
	 */
	@Override
	public List<SimpleSelectListBean> queryForUserRoleList(Long userId) {
		System.out.println(Context.getCurrentTenantId());
		System.out.println(Context.getCurrentOrgCode());
		List<Long> roleIds = baseRoleUserLoginRoleDao.selectRoleIdsByUserId(userId);
		if(roleIds.isEmpty()){
			return Collections.emptyList();
		}
		// Each role is mapped to a label/value pair of its name and id.
		List<BaseRole> roles = roleDao.findAllById(roleIds);
		return roles.stream().map(e -> {
			SimpleSelectListBean b = new SimpleSelectListBean();
			b.setLabel(e.getName());
			b.setValue(e.getId());
			
			return b;
		}).collect(Collectors.toList());
	}

	/**
	 * 为用户分配角色
	 */
	@Override
	@Transactional(rollbackFor=Exception.class)
	public void updateUserRoles(UserAssignRoleBean bean) {
		// Existing roles are deleted before the count check, so the exception below relies on the
		// transaction to undo the delete.
		baseRoleUserLoginRoleDao.deleteByUserId(bean.getUserId());
		List<BaseRoleUserLoginRole> roles = new ArrayList<>(bean.getRoleIds().length);
		
		// num ends equal to the array length. More than one role throws, and zero leaves the user
		// with no role.
		int num = 0;
		for (int i = 0; i < bean.getRoleIds().length; i++) {
			num++;
		}
		if(num>1) {
			throw new PodBizException("只能选一个角色");
		}
		if(num==1) {
			for(Long rid : bean.getRoleIds()) {
				BaseRoleUserLoginRole b = new BaseRoleUserLoginRole();
				b.setUserId(bean.getUserId());
				b.setRoleId(rid);
				roles.add(b);
			}
			
			baseRoleUserLoginRoleDao.saveAll(roles);
		}
		
	}
	
	
}
