/*
 * Manages single-card records, which are tied to a building and to risk rails. `insertOrUpdate`
 * keeps card numbers unique and reports a conflict by writing into the caller's `ResultBean`
 * instead of returning a value. `findByXy` tests a point against every risk rail's polygon and
 * collects the cards of each rail that contains it. The other methods are plain lookups and
 * deletes, filtered by the building, tenant or org from `Context` where noted.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.common.util.UpdateTool;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.controller.param.PodRiskRailDelParam;
import com.altetor.wwyt.pod.controller.param.PointParam;
import com.altetor.wwyt.pod.controller.vo.PodSingleCardVO;
import com.altetor.wwyt.pod.dto.PodSingleCardDto;
import com.altetor.wwyt.pod.dto.PointDto;
import com.altetor.wwyt.pod.entity.PodRiskRail;
import com.altetor.wwyt.pod.entity.PodRiskRailPoints;
import com.altetor.wwyt.pod.entity.PodSingleCard;
import com.altetor.wwyt.pod.repository.PodRiskRailDao;
import com.altetor.wwyt.pod.repository.PodRiskRailPointDao;
import com.altetor.wwyt.pod.repository.PodSingleCardDao;
import com.altetor.wwyt.pod.service.PodSingleCardService;
import com.altetor.wwyt.pod.util.AreaUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PodSingleCardServiceImpl implements PodSingleCardService {

    private final PodSingleCardDao singleCardDao;

    private final PodRiskRailDao riskRailDao;

    private final PodRiskRailPointDao riskRailPointDao;

    @Override
    @Transactional
    public void insertOrUpdate(PodSingleCard singleCard,ResultBean resultBean){
        String number = singleCard.getNumber();
        // The id is unboxed to a primitive, and 0 is taken to mean a new card.
        long id = singleCard.getId();
        PodSingleCard numberCheck = singleCardDao.findByNumber(number);
        if (0L == id) {
            //添加时
            if (null != numberCheck) {
                // The code -90 with a message is the failure signal; on success the passed
                // `ResultBean` is left untouched.
                resultBean.setMsg("编号已存在");
                resultBean.setCode(-90);
                return;
            }
            singleCardDao.save(singleCard);
        }else {
            //更新时
            if (null != numberCheck) {
                // When the number already exists it must belong to the same card being updated, or
                // the update is rejected.
                if (numberCheck.getId() != id) {
                    resultBean.setMsg("编号已存在");
                    resultBean.setCode(-90);
                    return;
                }
            }
            Optional<PodSingleCard> byId = singleCardDao.findById(singleCard.getId());
            if (byId.isPresent()) {
                PodSingleCard oldEntity = byId.get();
                // The stored card is passed first and the incoming card second; the incoming card
                // is what gets saved below.
                UpdateTool.copyNullProperties(oldEntity, singleCard);
            }
            // This save also runs when no card with the id exists.
            singleCardDao.save(singleCard);
        }
    }

    @Override
    public List<PodSingleCardDto> findByParam(){

        // Returns only the cards of the building currently held in `Context`.
        return singleCardDao.findByBuildId(Context.getBuildId());

    }

    @Override
    public List<PodSingleCardVO> findByXy(PointParam pointDto) {
        List<PodRiskRail> riskRails = riskRailDao.findAll();
        List<PodSingleCardVO> vos = new ArrayList<>();
        for (PodRiskRail riskRail:riskRails){
            List<PodRiskRailPoints> points = riskRailPointDao.findByRiskRailId(riskRail.getId());
            List<PointDto> dtos = points.stream().map((p) -> {
                PointDto dto = new PointDto();
                dto.setX(p.getX());
                dto.setY(p.getY());
                return dto;
            }).collect(Collectors.toList());
            // `AreaUtil.isInRail` gets the rail's points in the order they were stored, together
            // with the queried x and y.
            boolean flag = AreaUtil.isInRail(dtos, pointDto.getX(), pointDto.getY());
            if (flag){
                List<PodSingleCard> cards =singleCardDao.findByRiskRailId(riskRail.getId());
                PodSingleCardVO vo = new PodSingleCardVO();
                vo.setRiskName(riskRail.getName());
                vo.setPodSingleCards(cards);
                vos.add(vo);
            }
        }

        return vos;
    }

    @Override
    @Transactional
    public void delBatch(PodRiskRailDelParam delParam) {
        List<Long> ids = delParam.getDelIds();
        // Deletes run one id at a time inside the method's transaction.
        ids.forEach((id) ->
           singleCardDao.deleteById(id)
        );
    }

    @Override
    public List<PodSingleCardDto> findAllEmergencyCards(){
        // Restricted to the current tenant and org, and to cards matching the fixed label "应急卡".
        List<PodSingleCardDto> dtoList = singleCardDao.findEmergencyCardDto(Context.getCurrentTenantId(),Context.getCurrentOrgCode()
        ,"应急卡");
        return dtoList;
    }

    @Override
    public PodSingleCard findByid(Long id) {
        // Returns null instead of an empty `Optional` when no card has this id.
        Optional<PodSingleCard> byId = singleCardDao.findById(id);
        if (byId.isPresent()) {
            PodSingleCard card = byId.get();
            return card;
        }
        return  null;
    }

    @Override
    public List<PodSingleCard> findByIdIn(List<Long> ids) {
        return singleCardDao.findByIdIn(ids);
    }

    @Autowired
    public PodSingleCardServiceImpl(final PodSingleCardDao singleCardDao, final PodRiskRailDao riskRailDao, final PodRiskRailPointDao riskRailPointDao) {
        this.singleCardDao = singleCardDao;
        this.riskRailDao = riskRailDao;
        this.riskRailPointDao = riskRailPointDao;
    }
}
