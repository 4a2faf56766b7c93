/*
 * Declares single-card operations: insert-or-update, listing all or emergency cards, lookup by
 * PointParam, batch delete using the risk-rail delete parameter, and lookups by id.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.controller.param.PodRiskRailDelParam;
import com.altetor.wwyt.pod.controller.param.PointParam;
import com.altetor.wwyt.pod.controller.vo.PodSingleCardVO;
import com.altetor.wwyt.pod.dto.PodSingleCardDto;
import com.altetor.wwyt.pod.entity.PodSingleCard;

import java.util.List;

public interface PodSingleCardService {
    /**
     * The only member that receives a ResultBean; the card and that bean both come from the
     * caller.
     */
    void insertOrUpdate(PodSingleCard podSingleCard, ResultBean resultBean);

    /**
     * Takes no argument despite its name.
     */
    List<PodSingleCardDto> findByParam();

    List<PodSingleCardVO> findByXy(PointParam pointParam);

    void delBatch(PodRiskRailDelParam podRiskRailDelParam);

    List<PodSingleCardDto> findAllEmergencyCards();

    PodSingleCard findByid(Long cardId);

    List<PodSingleCard> findByIdIn(List<Long> cards);
}
