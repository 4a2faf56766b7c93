/*
 * Serves paged evaluation records under /risk/evaluation, with one endpoint for safety checklist
 * records and one for job hazard analysis records. Both add a descending code order, call
 * RiskEvaluationRepoService with a fixed evaluation type and the EFFECTIVE state, and wrap the
 * page in ResultBean. Exceptions are not caught here.
 */
package com.altetor.wwyt.risk.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.risk.bean.RiskEvaluationRepoListBean;
import com.altetor.wwyt.risk.enums.EvaluationStates;
import com.altetor.wwyt.risk.enums.EvaluationTypes;
import com.altetor.wwyt.risk.service.RiskEvaluationRepoService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/risk/evaluation")
public class RiskEvaluationRepoController {

    private static final Logger logger = LoggerFactory.getLogger(RiskEvaluationRepoController.class);

    @Autowired
    private RiskEvaluationRepoService riskEvaluationRepoService;

    /**
     * 查询安全检查表评估记录
     *
     * @param page 分页信息（对字段排序时同样有效)
     */
    @RequestMapping("scl-page")
    public Object sclPage(Pageable page, RiskEvaluationRepoListBean.Search condition) {
        // The type and state are fixed, so this endpoint only ever returns effective checklist
        // records, whatever the search bean holds.
        page = PageDataUtils.addOrderByDesc(page, "code");
        Page<RiskEvaluationRepoListBean> data = riskEvaluationRepoService
            .findByPage(page, condition, EvaluationTypes.SCL, EvaluationStates.EFFECTIVE);
        return ResultBean.pageData(data);
    }


    /**
     * 查询工作危害分析评估记录
     *
     * @param page 分页信息（对字段排序时同样有效)
     */
    @RequestMapping("jha-page")
    public Object jhaPage(Pageable page, RiskEvaluationRepoListBean.Search condition) {
        // Identical to sclPage except that the evaluation type is JHA.
        page = PageDataUtils.addOrderByDesc(page, "code");
        Page<RiskEvaluationRepoListBean> data = riskEvaluationRepoService
            .findByPage(page, condition, EvaluationTypes.JHA, EvaluationStates.EFFECTIVE);
        return ResultBean.pageData(data);
    }


}
