/*
 * Handles create, edit, delete and lookup of patrol groups and their members under
 * pod/patrolGroup. Save and edit take the group's fields from the form plus its members as a JSON
 * array string, decode the members into PatrolGroupUserDto objects and hand the group to
 * PodPatrolGroupService. Each of save, edit and delete then bumps a version counter for the
 * current organisation and tenant through PodPatrolVersionService, while list, getOne and
 * findByDepartId only read.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.dto.CommonQueryDto;
import com.altetor.wwyt.pod.dto.PatrolGroupFindDto;
import com.altetor.wwyt.pod.dto.PatrolGroupUserDto;
import com.altetor.wwyt.pod.entity.PodPatrolGroup;
import com.altetor.wwyt.pod.repeatreq.RepeatRequestHandleAnnotation;
import com.altetor.wwyt.pod.service.PodPatrolGroupService;
import com.altetor.wwyt.pod.service.PodPatrolVersionService;
import com.altetor.wwyt.pod.util.AssertUtil;

import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("pod/patrolGroup")
public class PodPatrolGroupController {

	private static final Logger log = LoggerFactory.getLogger(PodPatrolGroupController.class);

	@Autowired
	private PodPatrolGroupService service;

	/**
	 * Incremented only after a save, edit or delete returns from the service; if the service
	 * throws, the counter stays unchanged.
	 */
	@Autowired
	private PodPatrolVersionService versionService;


	@RepeatRequestHandleAnnotation(method = "save", module = "pod.patrolGroup")
	@PostMapping("save")
	public ResultBean save(PodPatrolGroup entity, String groupUserJson) {
		// The member list is required: an empty or missing JSON string is refused before any
		// decoding.
		AssertUtil.isTrue(StringUtil.isEmpty(groupUserJson), "请选择班组人员");
		// groupUserJson must be a JSON array of PatrolGroupUserDto objects; the decoded list is
		// set on the entity before it is saved.
		List<PatrolGroupUserDto> users = JsonUtil.fromListJson(groupUserJson, PatrolGroupUserDto.class);
		entity.setGroupUserDtos(users);
		service.save(entity);
		versionService.increment(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
		return ResultBean.defaultSuccessResult();
	}

	@PostMapping("edit")
	public ResultBean edit(PodPatrolGroup entity, String groupUserJson) {
		// Same member check and decoding as save; only the service call differs.
		AssertUtil.isTrue(StringUtil.isEmpty(groupUserJson), "请选择班组人员");
		List<PatrolGroupUserDto> users = JsonUtil.fromListJson(groupUserJson, PatrolGroupUserDto.class);
		entity.setGroupUserDtos(users);
		service.edit(entity);
		versionService.increment(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
		return ResultBean.defaultSuccessResult();
	}

	@GetMapping("list")
	public ResultBean list(@Valid CommonQueryDto queryDto) {
		PatrolGroupFindDto list = service.findAll(queryDto);
		return ResultBean.success(list);
	}

	@GetMapping("getOne")
	public ResultBean getOne(String id) {
		PodPatrolGroup group = service.getOne(id);
		return ResultBean.success(group);
	}

	@PostMapping("delete")
	public ResultBean delete(@RequestBody List<String> ids) {
		// The ids arrive as a JSON array in the request body, and an empty array is refused before
		// anything is deleted.
		AssertUtil.isTrue(CollectionUtils.isEmpty(ids), "删除id不能为空");
		service.delete(ids);
		versionService.increment(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
		return ResultBean.defaultSuccessResult();
	}

	@GetMapping("findByDepartId")
	public ResultBean findByDepartId(@Valid CommonQueryDto queryDto, Long departId) {
		// departId is required here, while queryDto gets the same @Valid checks as in list.
		AssertUtil.isTrue(departId == null, "部门id不能为空");
		PatrolGroupFindDto list = service.findByDepartId(queryDto, departId);
		return ResultBean.success(list);
	}

}
