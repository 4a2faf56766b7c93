/*
 * Serves the two-lists-three-cards records of the current building: saving one, listing them,
 * finding those at a longitude/latitude point, deleting several at once, listing emergency cards
 * and fetching one by id. Save checks the field lengths itself, sets the building id from Context,
 * then gives the entity and an empty ResultBean to the service, which fills the bean in. The point
 * lookup first converts the incoming coordinates into the building's own X/Y space through
 * PodCoordService, and then queries by that point.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.controller.param.LngLatParam;
import com.altetor.wwyt.pod.controller.param.PodRiskRailDelParam;
import com.altetor.wwyt.pod.controller.param.PointParam;
import com.altetor.wwyt.pod.dto.PodSingleCardDto;
import com.altetor.wwyt.pod.entity.PodSingleCard;
import com.altetor.wwyt.pod.service.PodCoordService;
import com.altetor.wwyt.pod.service.PodSingleCardService;
import com.altetor.wwyt.pod.util.AltetorCoord;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 描述: 两单三卡控制器
 */
@Api(tags = "两单三卡接口")
@RestController
@RequestMapping("pod/singleCard")
public class PodSingleCardController {
    private static final String GET_NOT_USER_INFORMATION = "未获取到用户信息";
    private final PodSingleCardService singleCardService;
    /**
     * Used only by the point lookup, to convert longitude/latitude into building coordinates.
     */
    private final PodCoordService podCoordService;

    /**
     * @Title save
     * @Description: 保存两单三卡
     * @param singleCard 两单三卡
     * @return com.altetor.wwyt.core.common.ajax.ResultBean
     */
    @ApiOperation("保存两单三卡")
    @PostMapping("save")
    public ResultBean save(
            @RequestBody @Valid PodSingleCard singleCard) {
        // Starts empty; insertOrUpdate writes the outcome into it, and it is returned as the
        // service left it.
        ResultBean resultBean = new ResultBean();
        // Number and body are limited to 20 and 2000 characters, and empty values skip the check;
        // a 21-character number returns code -90 before anything is saved.
        if(StringUtil.notEmpty(singleCard.getNumber()) && singleCard.getNumber().length() > 20){
            return ResultBean.fail(-90,"编号长度不能超过20");
        }
        if(StringUtil.notEmpty(singleCard.getBody()) && singleCard.getBody().length() > 2000){
            return ResultBean.fail(-90,"正文长度不能超过2000");
        }
        // The building id is taken from the request context and replaces whatever value the client
        // sent.
        singleCard.setBuildId(Context.getBuildId());
        singleCardService.insertOrUpdate(singleCard, resultBean);
        return resultBean;
    }

    /**
     * @Description: 获取建筑所有两单三卡
     * @return com.altetor.wwyt.core.common.ajax.ResultBean
     */
    @ApiOperation("获取两单三卡")
    @GetMapping("list")
    public ResultBean get() {
       return ResultBean.success(singleCardService.findByParam());
    }

    /**
     * @Description: 根据XY点位查询两单三卡
     * @return com.altetor.wwyt.core.common.ajax.ResultBean
     */
    @ApiOperation("根据XY点位两单三卡")
    @GetMapping("operationXY")
    public ResultBean get(@Valid LngLatParam lngLatParam) {
        // The conversion uses the context's building id, while the building id placed in the query
        // comes from the parameter object.
        AltetorCoord altetorCoord = podCoordService.transformLngLat2JsPoint(Context.getBuildId(),lngLatParam.getX(),lngLatParam.getY());
        PointParam pointParam=new PointParam();
        pointParam.setX(altetorCoord.getX());
        pointParam.setY(altetorCoord.getY());
        pointParam.setBuildId(lngLatParam.getBuildId());
        return ResultBean.success(singleCardService.findByXy(pointParam));
    }
    /**
     * @Description: 删除两单三卡
     * @return com.altetor.wwyt.core.common.ajax.ResultBean
     */
    @ApiOperation("删除两单三卡")
    @DeleteMapping("delete")
    public ResultBean delete( @RequestBody @Valid PodRiskRailDelParam delParam) {
        // Deletes every id in the parameter in a single service call, and returns the default
        // success result once that call completes.
        singleCardService.delBatch(delParam);
        return ResultBean.defaultSuccessResult();
    }

    @GetMapping("/getAllEmergencyCards")
    public ResultBean getAllCards() {
        List<PodSingleCardDto> list = singleCardService.findAllEmergencyCards();
        return ResultBean.success(list);
    }

    @GetMapping("/findOne")
    public ResultBean getOne(Long id) {
        // Whatever the service returns for the id is wrapped in a success result as it is, null
        // included.
        PodSingleCard card = singleCardService.findByid(id);
        return ResultBean.success(card);
    }

    /**
     * Constructor injection sets the two final service fields.
     */
    @Autowired
    public PodSingleCardController(final PodSingleCardService singleCardService,
                                   final PodCoordService podCoordService) {
        this.singleCardService = singleCardService;
        this.podCoordService = podCoordService;
    }
}
