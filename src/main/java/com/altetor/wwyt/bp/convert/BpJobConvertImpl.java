/*
 * Implements each BpJobConvert mapping by copying properties through getters and setters,
 * returning null for a null source. Request VOs become save or update DTOs, those DTOs become
 * BpJobDO entities with their timestamps turned into LocalDateTime, and entity lists become list
 * VOs through a protected per-element helper.
 */
package com.altetor.wwyt.bp.convert;

import com.altetor.wwyt.bp.dto.BpJobListDTO;
import com.altetor.wwyt.bp.dto.BpJobSaveDTO;
import com.altetor.wwyt.bp.dto.BpJobUpdateDTO;
import com.altetor.wwyt.bp.entity.BpJobDO;
import com.altetor.wwyt.bp.vo.BpJobListVO;
import com.altetor.wwyt.bp.vo.BpJobSaveOrUpdateReqVO;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

public class BpJobConvertImpl implements BpJobConvert {

    @Override
    public BpJobSaveDTO BpJobSaveReqVOTOBpJobDTO(BpJobSaveOrUpdateReqVO bpJobSaveOrUpdateReqVO) {
        // Only id, name, description, personTemplateId and iconId are copied; every other field of
        // the new DTO keeps whatever its constructor leaves.
        if ( bpJobSaveOrUpdateReqVO == null ) {
            return null;
        }

        BpJobSaveDTO bpJobSaveDTO = new BpJobSaveDTO();

        bpJobSaveDTO.setId( bpJobSaveOrUpdateReqVO.getId() );
        bpJobSaveDTO.setName( bpJobSaveOrUpdateReqVO.getName() );
        bpJobSaveDTO.setDescription( bpJobSaveOrUpdateReqVO.getDescription() );
        bpJobSaveDTO.setPersonTemplateId( bpJobSaveOrUpdateReqVO.getPersonTemplateId() );
        bpJobSaveDTO.setIconId( bpJobSaveOrUpdateReqVO.getIconId() );

        return bpJobSaveDTO;
    }

    @Override
    public BpJobUpdateDTO BpJobUpdateReqVOTOBpJobDTO(BpJobSaveOrUpdateReqVO bpJobSaveOrUpdateReqVO) {
        if ( bpJobSaveOrUpdateReqVO == null ) {
            return null;
        }

        // Copies the same five fields as the save mapping, so one request VO yields matching save
        // and update DTOs.
        BpJobUpdateDTO bpJobUpdateDTO = new BpJobUpdateDTO();

        bpJobUpdateDTO.setId( bpJobSaveOrUpdateReqVO.getId() );
        bpJobUpdateDTO.setName( bpJobSaveOrUpdateReqVO.getName() );
        bpJobUpdateDTO.setDescription( bpJobSaveOrUpdateReqVO.getDescription() );
        bpJobUpdateDTO.setPersonTemplateId( bpJobSaveOrUpdateReqVO.getPersonTemplateId() );
        bpJobUpdateDTO.setIconId( bpJobSaveOrUpdateReqVO.getIconId() );

        return bpJobUpdateDTO;
    }

    @Override
    public BpJobDO BpJobSaveDTOTOBpJobDO(BpJobSaveDTO bpJobSaveDTO) {
        if ( bpJobSaveDTO == null ) {
            return null;
        }

        BpJobDO bpJobDO = new BpJobDO();

        bpJobDO.setId( bpJobSaveDTO.getId() );
        bpJobDO.setUniqueId( bpJobSaveDTO.getUniqueId() );
        bpJobDO.setName( bpJobSaveDTO.getName() );
        bpJobDO.setTenantId( bpJobSaveDTO.getTenantId() );
        bpJobDO.setDescription( bpJobSaveDTO.getDescription() );
        bpJobDO.setStaffCount( bpJobSaveDTO.getStaffCount() );
        bpJobDO.setCreateBy( bpJobSaveDTO.getCreateBy() );
        // A null creation time leaves the entity's field unset instead of failing on toInstant.
        // The instant is read as UTC wall-clock time, so a value taken at 08:00 in a UTC+8 zone is
        // stored as 00:00.
        if ( bpJobSaveDTO.getCreateTime() != null ) {
            bpJobDO.setCreateTime( LocalDateTime.ofInstant( bpJobSaveDTO.getCreateTime().toInstant(), ZoneId.of( "UTC" ) ) );
        }
        bpJobDO.setUpdateBy( bpJobSaveDTO.getUpdateBy() );
        if ( bpJobSaveDTO.getUpdateTime() != null ) {
            bpJobDO.setUpdateTime( LocalDateTime.ofInstant( bpJobSaveDTO.getUpdateTime().toInstant(), ZoneId.of( "UTC" ) ) );
        }
        // Deleted, orgCode and the remaining fields pass through unchanged, nulls included.
        bpJobDO.setDeleted( bpJobSaveDTO.getDeleted() );
        bpJobDO.setOrgCode( bpJobSaveDTO.getOrgCode() );
        bpJobDO.setPersonTemplateId( bpJobSaveDTO.getPersonTemplateId() );
        bpJobDO.setIconId( bpJobSaveDTO.getIconId() );

        return bpJobDO;
    }

    @Override
    public BpJobDO BpJobUpdateDTOTOBpJobDO(BpJobUpdateDTO bpJobUpdateDTO) {
        if ( bpJobUpdateDTO == null ) {
            return null;
        }

        BpJobDO bpJobDO = new BpJobDO();

        bpJobDO.setId( bpJobUpdateDTO.getId() );
        bpJobDO.setUniqueId( bpJobUpdateDTO.getUniqueId() );
        bpJobDO.setName( bpJobUpdateDTO.getName() );
        bpJobDO.setTenantId( bpJobUpdateDTO.getTenantId() );
        bpJobDO.setDescription( bpJobUpdateDTO.getDescription() );
        bpJobDO.setStaffCount( bpJobUpdateDTO.getStaffCount() );
        bpJobDO.setCreateBy( bpJobUpdateDTO.getCreateBy() );
        // Uses the same UTC conversion and null skip as the save mapping, and both entity mappings
        // copy the identical field set.
        if ( bpJobUpdateDTO.getCreateTime() != null ) {
            bpJobDO.setCreateTime( LocalDateTime.ofInstant( bpJobUpdateDTO.getCreateTime().toInstant(), ZoneId.of( "UTC" ) ) );
        }
        bpJobDO.setUpdateBy( bpJobUpdateDTO.getUpdateBy() );
        if ( bpJobUpdateDTO.getUpdateTime() != null ) {
            bpJobDO.setUpdateTime( LocalDateTime.ofInstant( bpJobUpdateDTO.getUpdateTime().toInstant(), ZoneId.of( "UTC" ) ) );
        }
        bpJobDO.setDeleted( bpJobUpdateDTO.getDeleted() );
        bpJobDO.setOrgCode( bpJobUpdateDTO.getOrgCode() );
        bpJobDO.setPersonTemplateId( bpJobUpdateDTO.getPersonTemplateId() );
        bpJobDO.setIconId( bpJobUpdateDTO.getIconId() );

        return bpJobDO;
    }

    @Override
    public List<BpJobListVO> ListBpJobDOTOListBpJobListVO(List<BpJobDO> bpJobDOS) {
        if ( bpJobDOS == null ) {
            return null;
        }

        // The list is presized to the input size and keeps its order. A null element maps to a
        // null entry, so three inputs with one null give three outputs with the null in the same
        // slot.
        List<BpJobListVO> list = new ArrayList<BpJobListVO>( bpJobDOS.size() );
        for ( BpJobDO bpJobDO : bpJobDOS ) {
            list.add( bpJobDOToBpJobListVO( bpJobDO ) );
        }

        return list;
    }

    @Override
    public BpJobListDTO BpJobListVOTOBpJobListDTO(BpJobListVO bpJobListVO) {
        if ( bpJobListVO == null ) {
            return null;
        }

        BpJobListDTO bpJobListDTO = new BpJobListDTO();

        // Only id and name carry over to the list DTO.
        bpJobListDTO.setId( bpJobListVO.getId() );
        bpJobListDTO.setName( bpJobListVO.getName() );

        return bpJobListDTO;
    }

    /**
     * Builds the list VO through its builder with just id and name, and is called once per element
     * by the list mapping.
     */
    protected BpJobListVO bpJobDOToBpJobListVO(BpJobDO bpJobDO) {
        if ( bpJobDO == null ) {
            return null;
        }

        BpJobListVO.BpJobListVOBuilder bpJobListVO = BpJobListVO.builder();

        bpJobListVO.id( bpJobDO.getId() );
        bpJobListVO.name( bpJobDO.getName() );

        return bpJobListVO.build();
    }
}
