/*
 * Copies emergency data field by field between layers, and every method returns null for a null
 * input instead of throwing. The live-clear conversion works three levels deep.
 * convert(LiveClearDetailDTO) passes each of its three area lists to
 * liveClearAreaDetailDTOListToLiveClearAreaDetailDTOList, which maps each area. The person list of
 * each area then goes through personInfoDTOListToPersonInfoDTOList and
 * personInfoDTOToPersonInfoDTO. Every list mapping builds a new ArrayList of the same size and
 * order, and the class holds no fields, so calls share no state.
 */
package com.altetor.wwyt.modular.emergency.convert;

import com.altetor.wwyt.modular.emergency.api.dto.LiveClearDetailDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.LiveClearDetailResDTO;
import com.altetor.wwyt.modular.emergency.controller.dto.RehearsePlanVO;
import com.altetor.wwyt.modular.emergency.entity.AccidentPointDo;
import com.altetor.wwyt.modular.emergency.entity.RehearsePlanDo;
import com.altetor.wwyt.modular.emergency.service.bo.SnBindPersonInfoBO;

import java.util.ArrayList;
import java.util.List;

public class EmergencyRehearseConvertImpl implements EmergencyRehearseConvert {

    @Override
    public LiveClearDetailResDTO convert(LiveClearDetailDTO item) {
        if ( item == null ) {
            return null;
        }

        // The result is built through a builder, so any target field not set below keeps whatever
        // default the builder gives it.
        LiveClearDetailResDTO.LiveClearDetailResDTOBuilder liveClearDetailResDTO = LiveClearDetailResDTO.builder();

        // The four totals are copied as they are; nothing here ties them to the lengths of the
        // detail lists.
        liveClearDetailResDTO.totalClearNum( item.getTotalClearNum() );
        liveClearDetailResDTO.totalNotClearNum( item.getTotalNotClearNum() );
        liveClearDetailResDTO.totalClearedNotArriveSafetyIslandNum( item.getTotalClearedNotArriveSafetyIslandNum() );
        liveClearDetailResDTO.totalArrivedSafetyIslandNum( item.getTotalArrivedSafetyIslandNum() );
        // Each of the three area lists is mapped on its own; a null source list stays null in the
        // result rather than becoming empty.
        liveClearDetailResDTO.notClearDetailList( liveClearAreaDetailDTOListToLiveClearAreaDetailDTOList( item.getNotClearDetailList() ) );
        liveClearDetailResDTO.arriveSafetyIslandDetailList( liveClearAreaDetailDTOListToLiveClearAreaDetailDTOList( item.getArriveSafetyIslandDetailList() ) );
        liveClearDetailResDTO.clearedNotArriveSafetyIslandDetailList( liveClearAreaDetailDTOListToLiveClearAreaDetailDTOList( item.getClearedNotArriveSafetyIslandDetailList() ) );

        return liveClearDetailResDTO.build();
    }

    /**
     * Maps person records in order; for example [a, null, b] gives [convert(a), null, convert(b)],
     * because convert returns null for a null element.
     */
    @Override
    public List<LiveClearDetailDTO.PersonInfoDTO> convertList(List<SnBindPersonInfoBO> list) {
        if ( list == null ) {
            return null;
        }

        List<LiveClearDetailDTO.PersonInfoDTO> list1 = new ArrayList<LiveClearDetailDTO.PersonInfoDTO>( list.size() );
        for ( SnBindPersonInfoBO snBindPersonInfoBO : list ) {
            list1.add( convert( snBindPersonInfoBO ) );
        }

        return list1;
    }

    @Override
    public LiveClearDetailDTO.PersonInfoDTO convert(SnBindPersonInfoBO item) {
        if ( item == null ) {
            return null;
        }

        // Eight fields are copied; evacuationSeconds, which this DTO also has, is not set from the
        // source record.
        LiveClearDetailDTO.PersonInfoDTO.PersonInfoDTOBuilder personInfoDTO = LiveClearDetailDTO.PersonInfoDTO.builder();

        personInfoDTO.sn( item.getSn() );
        personInfoDTO.binderId( item.getBinderId() );
        personInfoDTO.binderType( item.getBinderType() );
        personInfoDTO.name( item.getName() );
        personInfoDTO.sexName( item.getSexName() );
        personInfoDTO.companyName( item.getCompanyName() );
        personInfoDTO.deptName( item.getDeptName() );
        personInfoDTO.postName( item.getPostName() );

        return personInfoDTO.build();
    }

    @Override
    public RehearsePlanVO convertPlan(RehearsePlanDo item) {
        if ( item == null ) {
            return null;
        }

        RehearsePlanVO rehearsePlanVO = new RehearsePlanVO();

        rehearsePlanVO.setId( item.getId() );
        rehearsePlanVO.setBuildId( item.getBuildId() );
        rehearsePlanVO.setTenentId( item.getTenentId() );
        rehearsePlanVO.setOrgCode( item.getOrgCode() );
        rehearsePlanVO.setCreateTime( item.getCreateTime() );
        rehearsePlanVO.setCreateBy( item.getCreateBy() );
        rehearsePlanVO.setUpdateTime( item.getUpdateTime() );
        rehearsePlanVO.setUpdateBy( item.getUpdateBy() );
        rehearsePlanVO.setPlanTitle( item.getPlanTitle() );
        rehearsePlanVO.setStartTime( item.getStartTime() );
        // The id collections are handed over as the same objects, with no copying or parsing.
        rehearsePlanVO.setSafetyIslandIds( item.getSafetyIslandIds() );
        rehearsePlanVO.setEmergencyCardIds( item.getEmergencyCardIds() );
        rehearsePlanVO.setRehearseContent( item.getRehearseContent() );
        rehearsePlanVO.setPlanStatus( item.getPlanStatus() );
        rehearsePlanVO.setActualStartTime( item.getActualStartTime() );
        rehearsePlanVO.setActualEndTime( item.getActualEndTime() );
        rehearsePlanVO.setOnekeyAlarmNums( item.getOnekeyAlarmNums() );
        rehearsePlanVO.setStillAlarmNums( item.getStillAlarmNums() );
        rehearsePlanVO.setUnevacuatPersonNums( item.getUnevacuatPersonNums() );
        rehearsePlanVO.setEvacuatedPersonNums( item.getEvacuatedPersonNums() );
        rehearsePlanVO.setReachedSafetyPersonNums( item.getReachedSafetyPersonNums() );
        rehearsePlanVO.setAttachmentId( item.getAttachmentId() );
        // Only accidents gets a new list: the view holds its own ArrayList, though the
        // AccidentPointDo elements are still shared with the entity; a null list leaves accidents
        // unset.
        List<AccidentPointDo> list = item.getAccidents();
        if ( list != null ) {
            rehearsePlanVO.setAccidents( new ArrayList<AccidentPointDo>( list ) );
        }

        return rehearsePlanVO;
    }

    /**
     * Maps one person into the response type; unlike convert(SnBindPersonInfoBO), this one also
     * carries evacuationSeconds.
     */
    protected LiveClearDetailResDTO.PersonInfoDTO personInfoDTOToPersonInfoDTO(LiveClearDetailDTO.PersonInfoDTO personInfoDTO) {
        if ( personInfoDTO == null ) {
            return null;
        }

        LiveClearDetailResDTO.PersonInfoDTO.PersonInfoDTOBuilder personInfoDTO1 = LiveClearDetailResDTO.PersonInfoDTO.builder();

        personInfoDTO1.sn( personInfoDTO.getSn() );
        personInfoDTO1.binderId( personInfoDTO.getBinderId() );
        personInfoDTO1.binderType( personInfoDTO.getBinderType() );
        personInfoDTO1.name( personInfoDTO.getName() );
        personInfoDTO1.sexName( personInfoDTO.getSexName() );
        personInfoDTO1.companyName( personInfoDTO.getCompanyName() );
        personInfoDTO1.deptName( personInfoDTO.getDeptName() );
        personInfoDTO1.postName( personInfoDTO.getPostName() );
        personInfoDTO1.evacuationSeconds( personInfoDTO.getEvacuationSeconds() );

        return personInfoDTO1.build();
    }

    /**
     * Same order-keeping list copy as convertList, where a null element stays null, for the
     * response person type.
     */
    protected List<LiveClearDetailResDTO.PersonInfoDTO> personInfoDTOListToPersonInfoDTOList(List<LiveClearDetailDTO.PersonInfoDTO> list) {
        if ( list == null ) {
            return null;
        }

        List<LiveClearDetailResDTO.PersonInfoDTO> list1 = new ArrayList<LiveClearDetailResDTO.PersonInfoDTO>( list.size() );
        for ( LiveClearDetailDTO.PersonInfoDTO personInfoDTO : list ) {
            list1.add( personInfoDTOToPersonInfoDTO( personInfoDTO ) );
        }

        return list1;
    }

    /**
     * Builds one response area entry; its person list goes through the helpers above, so the
     * result shares no list object with the source.
     */
    protected LiveClearDetailResDTO.LiveClearAreaDetailDTO liveClearAreaDetailDTOToLiveClearAreaDetailDTO(LiveClearDetailDTO.LiveClearAreaDetailDTO liveClearAreaDetailDTO) {
        if ( liveClearAreaDetailDTO == null ) {
            return null;
        }

        LiveClearDetailResDTO.LiveClearAreaDetailDTO.LiveClearAreaDetailDTOBuilder liveClearAreaDetailDTO1 = LiveClearDetailResDTO.LiveClearAreaDetailDTO.builder();

        liveClearAreaDetailDTO1.num( liveClearAreaDetailDTO.getNum() );
        // areaId becomes a String only when present, so an id of 12 becomes "12". A null id is
        // kept away from String.valueOf, which would give the text "null", and areaId stays unset
        // instead.
        if ( liveClearAreaDetailDTO.getAreaId() != null ) {
            liveClearAreaDetailDTO1.areaId( String.valueOf( liveClearAreaDetailDTO.getAreaId() ) );
        }
        liveClearAreaDetailDTO1.areaName( liveClearAreaDetailDTO.getAreaName() );
        liveClearAreaDetailDTO1.personList( personInfoDTOListToPersonInfoDTOList( liveClearAreaDetailDTO.getPersonList() ) );

        return liveClearAreaDetailDTO1.build();
    }

    /**
     * Called by convert once for each of its three area lists; element count and order are kept.
     */
    protected List<LiveClearDetailResDTO.LiveClearAreaDetailDTO> liveClearAreaDetailDTOListToLiveClearAreaDetailDTOList(List<LiveClearDetailDTO.LiveClearAreaDetailDTO> list) {
        if ( list == null ) {
            return null;
        }

        List<LiveClearDetailResDTO.LiveClearAreaDetailDTO> list1 = new ArrayList<LiveClearDetailResDTO.LiveClearAreaDetailDTO>( list.size() );
        for ( LiveClearDetailDTO.LiveClearAreaDetailDTO liveClearAreaDetailDTO : list ) {
            list1.add( liveClearAreaDetailDTOToLiveClearAreaDetailDTO( liveClearAreaDetailDTO ) );
        }

        return list1;
    }
}
