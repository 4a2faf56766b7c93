/*
 * Defines the service contract for RiskDistrict records, joining plain create, update, delete and
 * id lookups with paged queries that return list beans for stable-risk and evaluation views. The
 * two findByPage overloads differ only in their search bean type.
 */
package com.altetor.wwyt.risk.service;

import com.altetor.wwyt.risk.bean.RiskDistrictEvaluationListBean;
import com.altetor.wwyt.risk.bean.RiskDistrictListSearchBean;
import com.altetor.wwyt.risk.bean.RiskDistrictStableRiskListBean;
import com.altetor.wwyt.risk.bean.RiskDistrictStableRiskListSearchBean;
import com.altetor.wwyt.risk.bean.RiskDistrictStableRiskQueryBean;
import com.altetor.wwyt.risk.entity.RiskDistrict;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface RiskDistrictService {

    void add(RiskDistrict entity) throws Exception;

    void update(RiskDistrict entity) throws Exception;

    Page<RiskDistrict> findByPage(Pageable pageable, RiskDistrictListSearchBean searchBean);

    void delete(Long id);

    RiskDistrict findById(Long id);

    /**
     * Returns just the district name for an id, not the whole entity.
     */
    String findDistrictNameById(Long id);

    /**
     * Chosen by the stable-risk search bean; it yields RiskDistrictStableRiskListBean rows instead
     * of RiskDistrict entities.
     */
    Page<RiskDistrictStableRiskListBean> findByPage(Pageable pageable, RiskDistrictStableRiskListSearchBean searchBean);

    /**
     * Filters by an Integer state rather than by a search bean.
     */
    Page<RiskDistrictEvaluationListBean> findDistrictEvluationByPage(Pageable pageable, Integer state);

    RiskDistrictStableRiskQueryBean findStableRiskEvaluationDetail(Long id);

    /**
     * 更新管控区域风险等级
     * @param districtId
     */
    Integer updateDistrictRiskLevel(Long districtId);
}
