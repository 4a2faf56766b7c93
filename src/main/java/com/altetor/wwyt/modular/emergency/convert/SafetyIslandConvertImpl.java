/*
 * Converts safety-island data between the database object, service-layer DTOs and controller
 * request/response DTOs. Reads go from the DO to a list-item or info DTO, then to a response DTO.
 * Writes go from add/update request DTOs to service DTOs. Page conversions wrap the per-item list
 * conversions and carry the total count with them. Every method returns null for null input, and
 * list-valued rail fields are copied into new ArrayLists, not assigned.
 */
package com.altetor.wwyt.modular.emergency.convert;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.altetor.wwyt.common.model.PageResult;
import com.altetor.wwyt.modular.emergency.api.dto.SafetyIslandAddDTO;
import com.altetor.wwyt.modular.emergency.api.dto.SafetyIslandInfoDTO;
import com.altetor.wwyt.modular.emergency.api.dto.SafetyIslandListItemDTO;
import com.altetor.wwyt.modular.emergency.api.dto.SafetyIslandPageQueryDTO;
import com.altetor.wwyt.modular.emergency.api.dto.SafetyIslandUpdateDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.SafetyIslandAddReqDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.SafetyIslandInfoResDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.SafetyIslandListResDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.SafetyIslandPageReqDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.SafetyIslandUpdateReqDTO;
import com.altetor.wwyt.modular.emergency.dal.mysql.dataobject.SafetyIslandDO;
import com.altetor.wwyt.modular.range.api.dto.CircleRailAddDTO;
import com.altetor.wwyt.modular.range.api.dto.CircleRailDTO;
import com.altetor.wwyt.modular.range.api.dto.CircleRailUpdateDTO;
import com.altetor.wwyt.modular.range.api.dto.PolygonRailAddDTO;
import com.altetor.wwyt.modular.range.api.dto.PolygonRailDTO;
import com.altetor.wwyt.modular.range.api.dto.PolygonRailUpdateDTO;

import java.util.ArrayList;
import java.util.List;

public class SafetyIslandConvertImpl implements SafetyIslandConvert {
	@Override
	public List<SafetyIslandListItemDTO> convert(List<SafetyIslandDO> list) {
		if ( list == null ) {
			return null;
		}

		List<SafetyIslandListItemDTO> list1 = new ArrayList<SafetyIslandListItemDTO>( list.size() );
		for ( SafetyIslandDO safetyIslandDO : list ) {
			list1.add( safetyIslandDOToSafetyIslandListItemDTO( safetyIslandDO ) );
		}

		return list1;
	}

	@Override
	public PageResult<SafetyIslandListItemDTO> convert(IPage<SafetyIslandDO> page) {
		if ( page == null ) {
			return null;
		}

		PageResult<SafetyIslandListItemDTO> pageResult = new PageResult<SafetyIslandListItemDTO>();

		pageResult.setList( convert( page.getRecords() ) );
		pageResult.setTotal( page.getTotal() );

		return pageResult;
	}

	@Override
	public PageResult<SafetyIslandListResDTO> convert(PageResult<SafetyIslandListItemDTO> page) {
		if ( page == null ) {
			return null;
		}

		PageResult<SafetyIslandListResDTO> pageResult = new PageResult<SafetyIslandListResDTO>();

		pageResult.setList( convertList( page.getList() ) );
		pageResult.setTotal( page.getTotal() );

		return pageResult;
	}

	@Override
	public List<SafetyIslandListResDTO> convertList(List<SafetyIslandListItemDTO> list) {
		if ( list == null ) {
			return null;
		}

		List<SafetyIslandListResDTO> list1 = new ArrayList<SafetyIslandListResDTO>( list.size() );
		for ( SafetyIslandListItemDTO safetyIslandListItemDTO : list ) {
			list1.add( safetyIslandListItemDTOToSafetyIslandListResDTO( safetyIslandListItemDTO ) );
		}

		return list1;
	}

	@Override
	public SafetyIslandInfoDTO convert(SafetyIslandDO item) {
		if ( item == null ) {
			return null;
		}

		SafetyIslandInfoDTO safetyIslandInfoDTO = new SafetyIslandInfoDTO();

		safetyIslandInfoDTO.setId( item.getId() );
		safetyIslandInfoDTO.setName( item.getName() );
		safetyIslandInfoDTO.setCreateTime( item.getCreateTime() );
		safetyIslandInfoDTO.setCreateBy( item.getCreateBy() );
		safetyIslandInfoDTO.setUpdateTime( item.getUpdateTime() );
		safetyIslandInfoDTO.setUpdateBy( item.getUpdateBy() );

		return safetyIslandInfoDTO;
	}

	@Override
	public SafetyIslandPageQueryDTO convert(SafetyIslandPageReqDTO item) {
		if ( item == null ) {
			return null;
		}

		SafetyIslandPageQueryDTO safetyIslandPageQueryDTO = new SafetyIslandPageQueryDTO();

		safetyIslandPageQueryDTO.setPageNo( item.getPageNo() );
		safetyIslandPageQueryDTO.setPageSize( item.getPageSize() );

		return safetyIslandPageQueryDTO;
	}

	@Override
	public SafetyIslandInfoResDTO convert(SafetyIslandInfoDTO item) {
		if ( item == null ) {
			return null;
		}

		SafetyIslandInfoResDTO safetyIslandInfoResDTO = new SafetyIslandInfoResDTO();

		// Turns the id into its decimal string, for example 1234567890123 becomes "1234567890123".
		// The null check keeps a missing id unset instead of String.valueOf producing the text
		// "null".
		if ( item.getId() != null ) {
			safetyIslandInfoResDTO.setId( String.valueOf( item.getId() ) );
		}
		safetyIslandInfoResDTO.setName( item.getName() );
		safetyIslandInfoResDTO.setCreateTime( item.getCreateTime() );
		List<CircleRailDTO> circleRailList = item.getCircleRailList();
		if ( circleRailList != null ) {
			// The new ArrayList means later adds or removes on either list do not affect the
			// other, though the rail elements themselves are shared.
			safetyIslandInfoResDTO.setCircleRailList( new ArrayList<CircleRailDTO>( circleRailList ) );
		}
		List<PolygonRailDTO> polygonRailList = item.getPolygonRailList();
		if ( polygonRailList != null ) {
			safetyIslandInfoResDTO.setPolygonRailList( new ArrayList<PolygonRailDTO>( polygonRailList ) );
		}

		safetyIslandInfoResDTO.setCreateBy( item.getCreateBy() );
		safetyIslandInfoResDTO.setUpdateTime( item.getUpdateTime() );
		safetyIslandInfoResDTO.setUpdateBy( item.getUpdateBy() );

		return safetyIslandInfoResDTO;
	}

	@Override
	public List<SafetyIslandInfoResDTO> convertInfo(List<SafetyIslandDO> list) {
		if ( list == null ) {
			return null;
		}

		List<SafetyIslandInfoResDTO> list1 = new ArrayList<SafetyIslandInfoResDTO>( list.size() );
		for ( SafetyIslandDO safetyIslandDO : list ) {
			list1.add( convert( convert( safetyIslandDO ) ) );
		}

		return list1;
	}

	@Override
	public SafetyIslandAddDTO convert(SafetyIslandAddReqDTO item) {
		if ( item == null ) {
			return null;
		}

		SafetyIslandAddDTO safetyIslandAddDTO = new SafetyIslandAddDTO();

		safetyIslandAddDTO.setName( item.getName() );
		List<CircleRailAddDTO> circleRailList = item.getCircleRailList();
		if ( circleRailList != null ) {
			safetyIslandAddDTO.setCircleRailList( new ArrayList<CircleRailAddDTO>( circleRailList ) );
		}
		List<PolygonRailAddDTO> polygonRailList = item.getPolygonRailList();
		if ( polygonRailList != null ) {
			safetyIslandAddDTO.setPolygonRailList( new ArrayList<PolygonRailAddDTO>( polygonRailList ) );
		}

		return safetyIslandAddDTO;
	}

	@Override
	public SafetyIslandUpdateDTO convert(SafetyIslandUpdateReqDTO item) {
		if ( item == null ) {
			return null;
		}

		SafetyIslandUpdateDTO safetyIslandUpdateDTO = new SafetyIslandUpdateDTO();

		safetyIslandUpdateDTO.setId( item.getId() );
		safetyIslandUpdateDTO.setName( item.getName() );
		List<CircleRailUpdateDTO> circleRailList = item.getCircleRailList();
		if ( circleRailList != null ) {
			safetyIslandUpdateDTO.setCircleRailList( new ArrayList<CircleRailUpdateDTO>( circleRailList ) );
		}
		List<PolygonRailUpdateDTO> polygonRailList = item.getPolygonRailList();
		if ( polygonRailList != null ) {
			safetyIslandUpdateDTO.setPolygonRailList( new ArrayList<PolygonRailUpdateDTO>( polygonRailList ) );
		}

		return safetyIslandUpdateDTO;
	}

	/**
	 * Per-element helper for the DO list overload. It copies the same fields as the single
	 * DO-to-info mapping.
	 */
	protected SafetyIslandListItemDTO safetyIslandDOToSafetyIslandListItemDTO(SafetyIslandDO safetyIslandDO) {
		if ( safetyIslandDO == null ) {
			return null;
		}

		SafetyIslandListItemDTO safetyIslandListItemDTO = new SafetyIslandListItemDTO();

		safetyIslandListItemDTO.setId( safetyIslandDO.getId() );
		safetyIslandListItemDTO.setName( safetyIslandDO.getName() );
		safetyIslandListItemDTO.setCreateTime( safetyIslandDO.getCreateTime() );
		safetyIslandListItemDTO.setCreateBy( safetyIslandDO.getCreateBy() );
		safetyIslandListItemDTO.setUpdateTime( safetyIslandDO.getUpdateTime() );
		safetyIslandListItemDTO.setUpdateBy( safetyIslandDO.getUpdateBy() );

		return safetyIslandListItemDTO;
	}

	/**
	 * Per-element helper for convertList. It applies the same id-to-string rule as the info
	 * response mapping.
	 */
	protected SafetyIslandListResDTO safetyIslandListItemDTOToSafetyIslandListResDTO(SafetyIslandListItemDTO safetyIslandListItemDTO) {
		if ( safetyIslandListItemDTO == null ) {
			return null;
		}

		SafetyIslandListResDTO safetyIslandListResDTO = new SafetyIslandListResDTO();

		if ( safetyIslandListItemDTO.getId() != null ) {
			safetyIslandListResDTO.setId( String.valueOf( safetyIslandListItemDTO.getId() ) );
		}
		safetyIslandListResDTO.setName( safetyIslandListItemDTO.getName() );
		safetyIslandListResDTO.setCreateTime( safetyIslandListItemDTO.getCreateTime() );
		safetyIslandListResDTO.setCreateBy( safetyIslandListItemDTO.getCreateBy() );
		safetyIslandListResDTO.setUpdateTime( safetyIslandListItemDTO.getUpdateTime() );
		safetyIslandListResDTO.setUpdateBy( safetyIslandListItemDTO.getUpdateBy() );

		return safetyIslandListResDTO;
	}
}
