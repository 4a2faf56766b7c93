/*
 * Declares MapStruct mappings that carry job data between request VOs, save and update DTOs, the
 * BpJobDO entity, and list VOs and DTOs. INSTANCE is resolved by Mappers.getMapper, which loads
 * the implementation class named BpJobConvertImpl in this package.
 */
package com.altetor.wwyt.bp.convert;

import com.altetor.wwyt.bp.dto.BpJobListDTO;
import com.altetor.wwyt.bp.dto.BpJobSaveDTO;
import com.altetor.wwyt.bp.dto.BpJobUpdateDTO;
import com.altetor.wwyt.bp.entity.BpJobDO;
import com.altetor.wwyt.bp.vo.BpJobListVO;
import com.altetor.wwyt.bp.vo.BpJobSaveOrUpdateReqVO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper
public interface BpJobConvert {
     BpJobConvert INSTANCE = Mappers.getMapper(BpJobConvert.class);

     BpJobSaveDTO BpJobSaveReqVOTOBpJobDTO(BpJobSaveOrUpdateReqVO bpJobSaveOrUpdateReqVO);

     BpJobUpdateDTO BpJobUpdateReqVOTOBpJobDTO(BpJobSaveOrUpdateReqVO bpJobSaveOrUpdateReqVO);

     BpJobDO BpJobSaveDTOTOBpJobDO(BpJobSaveDTO bpJobSaveDTO);

     BpJobDO BpJobUpdateDTOTOBpJobDO(BpJobUpdateDTO bpJobUpdateDTO);

     List<BpJobListVO> ListBpJobDOTOListBpJobListVO(List<BpJobDO> bpJobDOS);

     BpJobListDTO BpJobListVOTOBpJobListDTO(BpJobListVO bpJobListVO);
}
