/*
 * Turns v2 API risk-area requests into calls on the pod module's risk-rail service. deleteAll
 * checks every id before issuing one batch delete, so a single unknown id cancels the whole
 * deletion with code 1704. insertOrUpdateOneRailAlarm validates each request item in turn,
 * covering the one-item rule for updates, the risk level and the creator's real name. It then
 * copies the item into a PodRiskRail plus a list of XYZ points and passes it on, one item per
 * apiInsertOrUpdate call.
 */
package com.altetor.wwyt.api.services.impl;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2PodRiskRailSaveReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2PointXYZReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2RiskRailSaveReq;
import com.altetor.wwyt.api.enums.ApiLevelTypeEnums;
import com.altetor.wwyt.api.exception.ApiV2ExceptionCodeMsg;
import com.altetor.wwyt.api.services.servicev2.ApiV2RailAlarmService;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.pod.controller.param.PodRiskRailDelParam;
import com.altetor.wwyt.pod.controller.param.PodRiskRailParam;
import com.altetor.wwyt.pod.dto.PointXYZDto;
import com.altetor.wwyt.pod.entity.PodRiskRail;
import com.altetor.wwyt.pod.service.PodRiskRailService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 风险区域
 */
@Service
public class ApiV2RailAlarmServiceImpl implements ApiV2RailAlarmService {

	private static final Logger log = LoggerFactory.getLogger(ApiV2RailAlarmServiceImpl.class);

	//风险区域
	private final PodRiskRailService podRiskRailService;
	private final BaseUserDao baseUserDao;


	@Override
	public void deleteAll(List<Long> ids) {
		//判断要删除的风险区域是否存在不存在则返回错误
		ids.forEach(id -> {
			// Spring's StringUtils.isEmpty on an object is true for null or "", so an id whose
			// param carries no rail counts as missing.
			PodRiskRailParam railParam = podRiskRailService.findOne(id);
			if (StringUtils.isEmpty(railParam.getPodRiskRail())){
				log.error("风险区域不存在 "+id);
				throw new ApiV2ExceptionCodeMsg("error", 1704, "风险区域不存在["+id+"]");
			}
		});
		//符合条件删除
		PodRiskRailDelParam podRiskRailDelParam = new PodRiskRailDelParam();
		podRiskRailDelParam.setDelIds(ids);
		// Reached only after every id has passed the existence check above.
		podRiskRailService.delBatch(podRiskRailDelParam);
	}

	@Override
	public void insertOrUpdateOneRailAlarm(List<ApiV2PodRiskRailSaveReq> podRiskRailParam) {

		podRiskRailParam.forEach(pod ->{
			ApiV2RiskRailSaveReq podRiskRail = pod.getPodRiskRail();
			// A positive id marks an update, and updates are allowed only when the list holds
			// exactly one item. The check runs per item inside the loop, so items before the
			// offending one have already been passed to apiInsertOrUpdate.
			if (!StringUtils.isEmpty(podRiskRail.getId())
					&& podRiskRail.getId() > 0 && podRiskRailParam.size() > 1){
				throw new ApiV2ExceptionCodeMsg("error", 1203, "一次只能修改一个");
			}
			ApiV2RiskRailSaveReq podRisk = pod.getPodRiskRail();
			//判断 风险等级存不存在
			if (StringUtils.isEmpty(ApiLevelTypeEnums.findLevelType(podRisk.getLevel()))){
				throw new ApiV2ExceptionCodeMsg("error", 1701, "风险等级不存在");
			}
			//name
			List<BaseUser> byRealName = baseUserDao.findByRealName(podRisk.getCreatePerson());
			// The creator must match at least one user by real name; several matches are accepted.
			if (byRealName.size() <= 0){
				throw new ApiV2ExceptionCodeMsg("error", 1302, "人员不存在");
			}

			ApiV2RiskRailSaveReq riskRail = pod.getPodRiskRail();
			PodRiskRail podRiskRail1 = new PodRiskRail();
			//id
			if (!StringUtils.isEmpty(riskRail.getId())){
				podRiskRail1.setId(riskRail.getId());
			}
			//area_name 区域名称
			podRiskRail1.setName(riskRail.getName());
			//floor_no
			podRiskRail1.setFloorNo(riskRail.getFloorNo());
			//flag
			if (StringUtils.isEmpty(podRisk.getFlag())){
				// A missing flag defaults to false.
				podRiskRail1.setFlag(false);
			} else {
				podRiskRail1.setFlag(podRisk.getFlag());
			}
			//detail
			podRiskRail1.setDetail(podRisk.getDetail());
			//height
			podRiskRail1.setHeight(podRisk.getHeight());
			//z
			podRiskRail1.setZ(podRisk.getZ());
			//remark
			podRiskRail1.setRemark(podRisk.getRemark());
			//level
			podRiskRail1.setLevel(podRisk.getLevel());
			//create_person
			podRiskRail1.setCreatePerson(podRisk.getCreatePerson());

			//points
			List<ApiV2PointXYZReq> points = pod.getPoints();
			// Points are copied coordinate by coordinate in request order.
			ArrayList<PointXYZDto> pl = new ArrayList<>();
			points.forEach(p ->{
				PointXYZDto po = new PointXYZDto();
				po.setX(p.getX());
				po.setY(p.getY());
				po.setZ(p.getZ());
				pl.add(po);
			});
			//封装对像
			PodRiskRailParam riskRailParam = new PodRiskRailParam();
			riskRailParam.setPodRiskRail(podRiskRail1);
			riskRailParam.setPoints(pl);
			podRiskRailService.apiInsertOrUpdate(riskRailParam);
		});
	}

	@Autowired
	public ApiV2RailAlarmServiceImpl(
			final PodRiskRailService podRiskRailService,
			final BaseUserDao baseUserDao
	) {
		this.podRiskRailService = podRiskRailService;
		this.baseUserDao = baseUserDao;
	}
}
