/*
 * Manages person templates stored through PodPersonTemplateDao, each holding a JSON template
 * string alongside its name, type and scope fields. Add and edit keep names unique and a
 * template's type fixed, and add writes the generated id back into the JSON. Renames are pushed to
 * the user service. Deletes and usage checks fan out to the job, user, visit in-out and vehicle
 * services, so references to a template id are removed or counted together. Area renames are
 * applied by rewriting the area lists inside every template's JSON.
 */
package com.altetor.wwyt.pod.service.impl;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Strings;
import com.altetor.wwyt.bp.service.BpJobService;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.bean.PodPersonTemplateAreaBean;
import com.altetor.wwyt.pod.bean.PodPersonTemplateBean;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.dto.request.PodPersonTemplateAddRequestDTO;
import com.altetor.wwyt.pod.dto.request.PodPersonTemplateDeleteRequestDTO;
import com.altetor.wwyt.pod.dto.request.PodPersonTemplateEditRequestDTO;
import com.altetor.wwyt.pod.dto.request.PodPersonTemplatePageRequestDTO;
import com.altetor.wwyt.pod.entity.PodPersonTemplate;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.repository.PodPersonTemplateDao;
import com.altetor.wwyt.pod.service.PodPersonTemplateService;
import com.altetor.wwyt.pod.service.PodVehicleEntityService;
import com.altetor.wwyt.pod.service.PodVisitInOutService;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Example;
import org.springframework.data.domain.ExampleMatcher;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PodPersonTemplateServiceImpl implements PodPersonTemplateService{
	
	private static final Logger log = LoggerFactory.getLogger(PodPersonTemplateServiceImpl.class);
	
	@Autowired
	private PodPersonTemplateDao dao;
	@Autowired
	private BaseUserService baseUserService;
	@Autowired
	private BpJobService bpJobService;
	@Autowired
	private PodVisitInOutService podVisitInOutService;
	@Autowired
	private PodVehicleEntityService podVehicleEntityService;
	
	@Override
	public PodPersonTemplate findByPersonTemplateName(String personTemplateName) {
		return dao.findByPersonTemplateName(personTemplateName);
	}

	@Override
	public Page<PodPersonTemplate> page(Integer page, Integer size, PodPersonTemplatePageRequestDTO req) {
		// Builds a probe entity for query-by-example: ExampleMatcher.matching() requires every
		// non-null property to match, and null properties are skipped, so name and type filter
		// only when supplied.
		PodPersonTemplate t = new PodPersonTemplate();
		String templateName = req.getTemplateName();
		ExampleMatcher matcher = ExampleMatcher.matching();
		// Each query is scoped to undeleted rows of the caller's tenant and org taken from
		// Context. Every matcher here uses contains, so string properties match as substrings,
		// e.g. a name filter "gas" matches "gas leak".
		t.setDeleteFlag("0");
		matcher = matcher.withMatcher("deleteFlag", ExampleMatcher.GenericPropertyMatchers.contains());
		t.setTenentId(Context.getCurrentTenantId());
		matcher = matcher.withMatcher("tenentId", ExampleMatcher.GenericPropertyMatchers.contains());
		t.setOrgCode(Context.getCurrentOrgCode());
		matcher = matcher.withMatcher("orgCode", ExampleMatcher.GenericPropertyMatchers.contains());
		if (!Strings.isNullOrEmpty(templateName)) {
			t.setName(templateName);
			matcher = matcher.withMatcher("name", ExampleMatcher.GenericPropertyMatchers.contains());
		}
		Integer type = req.getType();
		if (type != null) {
			t.setType(type);
			matcher=matcher.withMatcher("type", ExampleMatcher.GenericPropertyMatchers.contains());
		}
		// page goes straight to PageRequest.of, so it is zero-based, e.g. page 0 with size 10
		// returns the first ten rows.
		return this.dao.findAll(Example.of(t, matcher), PageRequest.of(page, size));
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void add(PodPersonTemplateAddRequestDTO req) {
		// A duplicate name raises PodBizException before anything is saved, and rollbackFor =
		// Exception rolls the transaction back.
		if (dao.countByPersonTemplateName(req.getName())>0) {
			throw new PodBizException("该模板名称已存在");
		}
		PodPersonTemplate t = new PodPersonTemplate();
		BeanUtils.copyProperties(req, t);
		// The first save assigns the id, which is then put under "id" in the template JSON and
		// written by a second save in the same transaction, e.g. template {"a":1} saved with id 7
		// gains "id":7.
		PodPersonTemplate save = dao.save(t);
		String template = save.getTemplate();
		JSONObject jsonObject = JSONObject.parseObject(template);
		jsonObject.put("id", save.getId());
		String s = jsonObject.toJSONString();
		save.setTemplate(s);
		save.setType(req.getType());
		this.dao.save(save);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void edit(PodPersonTemplateEditRequestDTO req) {
		PodPersonTemplate t = dao.findById(req.getId()).orElseThrow(()->new PodBizException("模板不存在"));
		String oldName = t.getName();
		// The duplicate check runs only when the name actually changes, and it passes req.getId()
		// along with the new name to the count.
		if (!StrUtil.equals(oldName, req.getName()) && dao.countByPersonTemplateName(req.getName(), req.getId())>0) {
			throw new PodBizException("该模板名称已存在");
		}
		t.setName(req.getName());
		t.setTemplate(req.getTemplate());
		t.setEffectJob(req.getEffectJob());
		t.setEffectUser(req.getEffectUser());
		// These checks come after the setters but before save. A missing or changed type throws
		// code -90 and rolls the transaction back, so a template keeps the type it was added with.
		if (req.getType()==null) {
			throw new PodBizException(-90,"模板类型不存在");
		}
		if (!req.getType().equals(t.getType())) {
			throw new PodBizException(-90,"模板类型不能更换");
		}
		dao.save(t);
		// Only a real rename is pushed to baseUserService, which receives the template id and the
		// new name after the save.
		if (!oldName.equals(req.getName())) {
			this.baseUserService.updateAlarmTemplateName(t.getId(),t.getName());
		}
	}
	
	@Override
	@Transactional(rollbackFor = Exception.class)
	public void delete(PodPersonTemplateDeleteRequestDTO req) {
		// An unknown id is a silent no-op rather than an error.
		Optional<PodPersonTemplate> optional = dao.findById(req.getId());
		if (!optional.isPresent()) {
			return;
		}
		// The row and its references in jobs, users, visit in-out records and vehicles are removed
		// in one transaction, so an exception from any service undoes them all.
		dao.deleteById(req.getId());
		bpJobService.deletePersonTemplate(req.getId());
		baseUserService.deletePersonTemplate(req.getId());
		podVisitInOutService.deletePersonTemplate(req.getId());
		podVehicleEntityService.deleteTemplate(req.getId());
	}

	@Override
	public PodPersonTemplate getById(Long id) {
		// Returns null, not an exception, when no row has the id.
		return dao.findById(id).orElse(null);
	}

	@Override
	public List<PodPersonTemplate> findAll() {
		return dao.findAll();
	}

	@Override
	public void updateAreaName(Long podAreaId, String newAreaName) {
		// Loads every template, not only the current tenant's, and rewrites each one whose JSON
		// references the area. Templates whose JSON parses to null are skipped.
		List<PodPersonTemplate> all = dao.findAll();
		long targetPodAreaId = podAreaId;
		all.forEach(t -> {
			PodPersonTemplateBean podPersonTemplateBean = JsonUtil.fromJson(t.getTemplate(), PodPersonTemplateBean.class);
			if (podPersonTemplateBean!=null) {
				// The AtomicInteger gives the lambdas a mutable count of renamed entries across
				// all three area lists; that count decides whether the template is saved.
				AtomicInteger counter=new AtomicInteger(0);
				// The substring test on the raw JSON is a prefilter and can match other numbers,
				// e.g. area 12 inside "120", so the exact id comparison below decides which
				// entries are renamed.
				if (StrUtil.isNotEmpty(podPersonTemplateBean.getLeaveAlarmAreas()) && podPersonTemplateBean.getLeaveAlarmAreas().contains(targetPodAreaId+"")) {
					List<PodPersonTemplateAreaBean> templateAreaBeans = JsonUtil.fromListJson(podPersonTemplateBean.getLeaveAlarmAreas(), PodPersonTemplateAreaBean.class);
					if (templateAreaBeans!=null) {
						templateAreaBeans.forEach(area -> {
							if (targetPodAreaId==area.getId().longValue()) {
								area.setAreaName(newAreaName);
								counter.getAndIncrement();
							}
						});
						// The list is reserialised even when no entry matched; only the counter
						// decides the save.
						podPersonTemplateBean.setLeaveAlarmAreas(JsonUtil.toJson(templateAreaBeans));
					}
				}
				if (StrUtil.isNotEmpty(podPersonTemplateBean.getEnterAlarmAreas()) && podPersonTemplateBean.getEnterAlarmAreas().contains(targetPodAreaId+"")) {
					List<PodPersonTemplateAreaBean> templateAreaBeans = JsonUtil.fromListJson(podPersonTemplateBean.getEnterAlarmAreas(), PodPersonTemplateAreaBean.class);
					if (templateAreaBeans!=null) {
						templateAreaBeans.forEach(area -> {
							if (targetPodAreaId==area.getId().longValue()) {
								area.setAreaName(newAreaName);
								counter.getAndIncrement();
							}
						});
						podPersonTemplateBean.setEnterAlarmAreas(JsonUtil.toJson(templateAreaBeans));
					}
				}
				if (StrUtil.isNotEmpty(podPersonTemplateBean.getStayAlarmAreas()) && podPersonTemplateBean.getStayAlarmAreas().contains(targetPodAreaId+"")) {
					List<PodPersonTemplateAreaBean> templateAreaBeans = JsonUtil.fromListJson(podPersonTemplateBean.getStayAlarmAreas(), PodPersonTemplateAreaBean.class);
					if (templateAreaBeans!=null) {
						templateAreaBeans.forEach(area -> {
							if (targetPodAreaId==area.getId().longValue()) {
								area.setAreaName(newAreaName);
								counter.getAndIncrement();
							}
						});
						podPersonTemplateBean.setStayAlarmAreas(JsonUtil.toJson(templateAreaBeans));
					}
				}
				// Saves only templates with at least one renamed entry, e.g. area 5 listed once in
				// the leave list and once in the stay list gives a count of 2 and a single save.
				if (counter.get()!=0) {
					t.setTemplate(JsonUtil.toJson(podPersonTemplateBean));
					dao.save(t);
				}
			}
		});
	}

	@Override
	public boolean checkPersonTemplateUsed(Long id) {
		// Returns true at the first positive count, checking users, visitor person templates,
		// visitor vehicle templates and then vehicle entities in that order. Later services are
		// not queried once one matches.
		int personUserTemplateCount = baseUserService.findCountByPersonTemlateId(id);
		if (personUserTemplateCount > 0) {
			return true;
		}
		int outSideUseTemplateCount = podVisitInOutService.findCountByPersonTemplateId(id);
		if (outSideUseTemplateCount > 0) {
			return true;
		}
		int outSideVehicleUseTemplateCount = podVisitInOutService.findCountByVehicleTempalteId(id);
		if (outSideVehicleUseTemplateCount > 0) {
			return true;
		}
		int innerCarCount=podVehicleEntityService.findCountByTemplateId(id);
		if (innerCarCount > 0) {
			return true;
		}
		return false;
		
	}
}
