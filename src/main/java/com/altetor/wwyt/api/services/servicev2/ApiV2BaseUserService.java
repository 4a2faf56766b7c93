/*
 * Declares batch writes to person records, two kinds of paged query over them, and saving extended
 * fields for a list of users under a role id.
 */
package com.altetor.wwyt.api.services.servicev2;

import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2BaseUserListSearchReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2BaseUserSaveReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2BaseUserUpdateReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2PagePropertyReq;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2BaseUserListVO;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2BaseUserSaveResultVO;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2PagePropertyDataVO;

import java.util.List;

import javax.validation.Valid;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * Only v2Save reports per-record outcomes, as a result list; v2Update and v2DeleteAll return
 * nothing, and v2DeleteAll takes ids as strings. updateBaseUserExtFields takes a raw List, so its
 * element type is not checked at compile time. findUserListPage uses Spring Data Pageable and
 * Page, whereas v2ContractorAll and v2FindAll take an ApiV2PagePropertyReq and return
 * ApiV2PagePropertyDataVO.
 */
public interface ApiV2BaseUserService {


	/**
	 * 批量新增人员信息
	 *
	 * @param apiBaseUserSaveReqList
	 */
	public List<ApiV2BaseUserSaveResultVO> v2Save(List<@Valid  ApiV2BaseUserSaveReq> apiBaseUserSaveReqList);

	/**
	 * 批量更新人员信息
	 *
	 * @param apiBaseUserUpdateReqList
	 */
	public void v2Update(List<ApiV2BaseUserUpdateReq> apiBaseUserUpdateReqList);

	/**
	 * 批量删除人员信息
	 *
	 * @param ids
	 */
	public void v2DeleteAll(List<String> ids);

	/**
	 * 根据条件查询施工人员信息
	 */
	public ApiV2PagePropertyDataVO v2ContractorAll(ApiV2PagePropertyReq apiV2PagePropertyReq);

	/**
	 * 施工人员增量同步
	 *
	 * @param apiV2PagePropertyReq
	 */
	public ApiV2PagePropertyDataVO v2FindAll(ApiV2PagePropertyReq apiV2PagePropertyReq);


	/**
	 * 保存人员扩展信息
	 *
	 * @param baseUserList
	 * @param roleId
	 */
	void updateBaseUserExtFields(List baseUserList, Long roleId);

	/**
	 * 根据条件查询人员列表
	 *
	 * @param page
	 * @param bpBaseUserSearchDto
	 */
	Page<ApiV2BaseUserListVO> findUserListPage(Pageable page, ApiV2BaseUserListSearchReq bpBaseUserSearchDto);
}
