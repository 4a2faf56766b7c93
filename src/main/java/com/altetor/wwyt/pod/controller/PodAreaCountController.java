/*
 * HTTP endpoints sharing the /pod/area prefix that mark a label offline, return organisation-wide
 * and single-area summaries, and return an area tree node's rails with their points. Each one
 * starts from a default success ResultBean and sets the service result as its data.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.service.PodAreaCountService;
import com.altetor.wwyt.pod.service.PodBigScreenService;
import com.altetor.wwyt.pod.service.PodLabelOnOffLineService;
import com.altetor.wwyt.pod.service.PodOffLineDisplaySettingService;
import com.altetor.wwyt.pod.vo.PodAreaCountNode;
import com.altetor.wwyt.pod.vo.PodAreaTreeAreaPointVO;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @desc 区域人员 车辆 物料信息的处理
 */
@RestController
@RequestMapping("/pod/area")
public class PodAreaCountController {

  @Autowired
  private PodLabelOnOffLineService podLabelOnOffLineService;
  @Autowired
  private PodOffLineDisplaySettingService podOffLineDisplaySettingService;
  @Autowired
  private PodAreaCountService podAreaCountService;
  @Autowired
  private PodBigScreenService podBigScreenService;

  @RequestMapping("label/offLine")
  public ResultBean labelOffLine(String orgCode, Long tenentId, String sn, Long time) {
    ResultBean resultBean = ResultBean.defaultSuccessResult();
    podLabelOnOffLineService.makeLabelOffLine(orgCode, tenentId, sn, time);
    return resultBean;
  }

  @RequestMapping("label/offLineSettine")
  public ResultBean offLineSetting(String orgCode, Long tenentId, Integer inArea, Integer outArea) {
    ResultBean resultBean = ResultBean.defaultSuccessResult();
    return resultBean;
  }

  @RequestMapping("summary")
  public ResultBean summary() {
    ResultBean resultBean = ResultBean.defaultSuccessResult();
    // The summary is scoped to the current organisation code and tenant id taken from the request
    // context.
    List<PodAreaCountNode> countVO = podBigScreenService.searchAllAreaSummary(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
    resultBean.setData(countVO);
    return resultBean;
  }

  @RequestMapping("getAreaSummary")
  public ResultBean getAreaSummary(Long areaTreeId) {
    // A null id makes Assert.notNull throw IllegalArgumentException with this message instead of
    // returning an error bean.
    Assert.notNull(areaTreeId, "区域ID不能是空");
    ResultBean resultBean = ResultBean.defaultSuccessResult();
    Map<String, Object> areaSummary = podBigScreenService.getAreaSummary(areaTreeId);
    resultBean.setData(areaSummary);
    return resultBean;
  }

  /**
   * 获得区域下的围栏列表以及所有点位
   */
  @RequestMapping("areaPoints/get")
  public ResultBean getAreaTreeRailPoint(Long areaTreeId) {
    // A missing id is reported as an error result rather than by throwing, unlike getAreaSummary.
    if (areaTreeId == null) {
      ResultBean resultBean = ResultBean.wrapErrorResultDefault("areaTreeId cannot empty");
      return resultBean;
    }
    ResultBean resultBean = ResultBean.defaultSuccessResult();
    PodAreaTreeAreaPointVO vo = podBigScreenService.getAreaTreeAreaPoints(areaTreeId);
    resultBean.setData(vo);
    return resultBean;
  }

}
