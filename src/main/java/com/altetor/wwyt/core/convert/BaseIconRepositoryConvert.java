/*
 * Declares MapStruct conversions between the icon repository DTO and DO, one object or a whole
 * list. Callers reach the implementation through the INSTANCE constant.
 */
package com.altetor.wwyt.core.convert;

import com.altetor.wwyt.core.dto.BaseIconRepositoryDTO;
import com.altetor.wwyt.core.entity.BaseIconRepositoryDO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper
public interface BaseIconRepositoryConvert {

	/**
	 * Mappers.getMapper loads the implementation class that MapStruct generates for this
	 * interface.
	 */
	BaseIconRepositoryConvert INSTANCE = Mappers.getMapper(BaseIconRepositoryConvert.class);

	BaseIconRepositoryDO BaseIconRepositoryDTOTOBaseIconRepositoryDO(BaseIconRepositoryDTO baseIconRepositoryDTO);

	BaseIconRepositoryDTO BaseIconRepositoryDOTOBaseIconRepositoryDTO(BaseIconRepositoryDO baseIconRepositoryDO);

	List<BaseIconRepositoryDTO> ListBaseIconRepositoryDOTOListBaseIconRepositoryDTO(List<BaseIconRepositoryDO> baseIconRepositoryDOS);

}
