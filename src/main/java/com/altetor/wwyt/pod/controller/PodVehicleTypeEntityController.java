/*
 * Exposes HTTP endpoints under pod/vehicle/type that save, page, delete and look up vehicle types
 * for the caller's tenant and organization. Most handlers first read the tenant id and org code
 * from Context and refuse with a "no user information" error when either is missing. They then
 * hand off to PodVehicleTypeEntityService, which reports its outcome by filling in a ResultBean
 * passed to it. The wheel diameter travels as a string on the DTO, is parsed into a number on
 * save, and is turned back into a string when listing. batchSave runs save on each item inside one
 * transaction and stops at the first failure.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.modular.auth.annotation.AuthLabelVersionIncrement;
import com.altetor.wwyt.pod.dto.request.PodVehicleTypeEntityDTO;
import com.altetor.wwyt.pod.entity.PodVehicleTypeEntity;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.service.PodVehicleTypeEntityService;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 车辆类型信息表 前端控制器
 */
@RestController
@RequestMapping("pod/vehicle/type")
public class PodVehicleTypeEntityController {

    private static final Logger log = LoggerFactory.getLogger(PodVehicleTypeEntityController.class);

    /**
     * Generic message returned whenever a handler's catch block swallows an unexpected exception.
     */
    private static final String DEFEAT_VALUE = "操作失败，请稍后重试";
    /**
     * Message returned when the tenant id or org code cannot be read from Context.
     */
    private static final String GET_NOT_USER_INFORMATION = "未获取到用户信息";

    @Autowired
    private PodVehicleTypeEntityService vehicleTypeEntityService;

    /**
     * 保存一条车辆类型信息
     * @param typeDTO 车辆类型信息
     * @return
     */
    @AuthLabelVersionIncrement
    @RequestMapping(value = "save", method = RequestMethod.POST)
    public ResultBean save(@Valid PodVehicleTypeEntityDTO typeDTO){
        try {
            ResultBean resultBean = new ResultBean();
            Long currentTenantId = Context.getCurrentTenantId();
            String currentOrgCode = Context.getCurrentOrgCode();

            // Proceeds only when both a tenant id and a non-empty org code are present; they are
            // stamped onto the DTO before the copy so the entity inherits them.
            if (!(currentTenantId == null || StringUtil.isEmpty(currentOrgCode))) {
                typeDTO.setTenentId(currentTenantId);
                typeDTO.setOrgCode(currentOrgCode);
                PodVehicleTypeEntity type = new PodVehicleTypeEntity();
                // Copies same-named properties from the DTO onto the new entity; the numeric
                // diameter is set separately afterward from the parsed string.
                BeanUtils.copyProperties(typeDTO,type);

                try{
                    //判断轮径的类型是否合法
                    try {
                        // Examples: "12.5" is stored as 12.5; "0" and "1000.5" fail the range
                        // check (above 0 up to and including 1000); "abc" or a missing value
                        // throws and is answered by the catch below with the format message.
                        Double wheelDiameter = Double.parseDouble(typeDTO.getWheelDiameter());
                        if(wheelDiameter <=0 || wheelDiameter >1000){
                            resultBean.setCode(-90);
                            resultBean.setMsg("轮径必须在1000以内");
                            return resultBean;
                        }
                        type.setWheelDiameterInt(wheelDiameter);
                    }catch (Exception e){
                        resultBean.setCode(-90);
                        resultBean.setMsg("轮径格式错误错误");
                        return resultBean;
                    }
                }catch (NumberFormatException e){
                    e.printStackTrace();
                    resultBean.setCode(-90);
                    resultBean.setMsg("转换轮径出现错误");
                    return resultBean;
                }
                // The service writes the success or failure code and message into resultBean,
                // which is returned as is.
                vehicleTypeEntityService.saveOne(type,resultBean);
                return resultBean;
            }
            return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
        } catch (Exception e){
            e.printStackTrace();
            return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
        }
    }

    /**
     * 分页查询 车辆类型 列表表数据
     * @param page 页数
     * @param size 页大小
     * @return
     */
    @RequestMapping(value = "list", method = RequestMethod.POST)
    public ResultBean list(int page, int size) {
        // Client pages start at 1, so page 1 becomes index 0; this runs outside the try, so a page
        // below 1 or a size below 1 makes PageRequest.of throw out of the method instead of
        // returning the generic failure.
        int pageIndex = page - 1;
        // Highest id first.
        Sort sort = Sort.by(new Sort.Order(Sort.Direction.DESC, "id"));
        Pageable pageable = PageRequest.of(pageIndex, size, sort);
        try {
            Long currentTenantId = Context.getCurrentTenantId();
            String currentOrgCode = Context.getCurrentOrgCode();

            if (!(currentTenantId == null || StringUtil.isEmpty(currentOrgCode))) {
                Page<PodVehicleTypeEntity> data = vehicleTypeEntityService.findPage(pageable);
                List<PodVehicleTypeEntity> content = data.getContent();
                List<PodVehicleTypeEntityDTO> contentDTO = new ArrayList<>();
                // An empty page skips conversion and returns the empty entity list with the total.
                if(content.size()>0){
                    for(PodVehicleTypeEntity vehicleTypeEntity : content){
                        PodVehicleTypeEntityDTO dto = new PodVehicleTypeEntityDTO();
                        BeanUtils.copyProperties(vehicleTypeEntity,dto);
                        // Mirrors save: the numeric diameter is rendered back into the string
                        // field the client sends.
                        dto.setWheelDiameter(dto.getWheelDiameterInt()+"");
                        contentDTO.add(dto);
                    }
                    return ResultBean.pageData(contentDTO, data.getTotalElements());
                }
                return ResultBean.pageData(data.getContent(), data.getTotalElements());
            }
            return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
        } catch(Exception e){
            e.printStackTrace();
            return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
        }
    }

    /**
     * 批量删除 车辆类型 数据
     * @param json id数组
     * @return
     */
    @AuthLabelVersionIncrement
    @RequestMapping("batchDelete")
    public ResultBean batchDelete(String json) {
        try {
            // Expects a JSON array of ids such as "[3,7]", parsed before the context check.
            List<Long> ids = JsonUtil.fromListJson(json, Long.class);
            ResultBean resultBean = new ResultBean();
            Long currentTenantId = Context.getCurrentTenantId();
            String currentOrgCode = Context.getCurrentOrgCode();

            if (currentTenantId == null || StringUtil.isEmpty(currentOrgCode)) {
                return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
            }

            // The outcome, including any failure, comes back through resultBean.
            vehicleTypeEntityService.batchDelete(ids, resultBean);
            return resultBean;
        } catch(Exception e){
            e.printStackTrace();
            return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
        }
    }

    /**
     * 根据id查询数据
     * @param id id
     * @return
     */
    @RequestMapping("findById")
    public ResultBean findById(long id){
        //未获取用户id则不操作
        try {
            ResultBean resultBean = new ResultBean();
            Long currentTenantId = Context.getCurrentTenantId();
            String currentOrgCode = Context.getCurrentOrgCode();

            // Compares the boxed tenant id with 0 by unboxing, so a null id throws and ends in the
            // catch with the generic failure message rather than the user-information message.
            if (currentTenantId==0 || StringUtil.isEmpty(currentOrgCode)) {
                return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
            }
            // A null return means the service has already put its own error into resultBean, which
            // is passed back unchanged.
            PodVehicleTypeEntity podVehicleTypeEntity = vehicleTypeEntityService.findById(id, resultBean);
            if (podVehicleTypeEntity == null) {
                return resultBean;
            }
            return ResultBean.wrapSuccessfulResult(podVehicleTypeEntity);
        } catch(Exception e){
            e.printStackTrace();
            return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
        }
    }

    /**
     * 通过name 查询车辆类型
     * @param name 车辆名称
     * @return
     */
    @RequestMapping("findByName")
    public ResultBean findByName(String name){
        try {
            ResultBean resultBean = new ResultBean();
            Long currentTenantId = Context.getCurrentTenantId();
            String currentOrgCode = Context.getCurrentOrgCode();

            // Same unboxing comparison as findById: a null tenant id reaches the catch.
            if (currentTenantId == 0 || StringUtil.isEmpty(currentOrgCode)) {
                return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
            }
            // Null means no match; resultBean then carries the service's message.
            PodVehicleTypeEntity podVehicleTypeEntity = vehicleTypeEntityService.findByName(name, resultBean);
            if (podVehicleTypeEntity == null) {
                return resultBean;
            }
            return ResultBean.wrapSuccessfulResult(podVehicleTypeEntity);
        } catch(Exception e){
            e.printStackTrace();
            return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
        }
    }

    /**
     * 批量添加 车辆类型 数据
     * @param batchSaveJson datas 集合
     * @return
     */
    @AuthLabelVersionIncrement
    @RequestMapping("batchSave")
    @Transactional
    public ResultBean batchSave(String batchSaveJson){
        ResultBean resultBean = new ResultBean();
        if(StringUtil.isEmpty(batchSaveJson)){
            return ResultBean.wrapErrorResultDefault("车辆类型信息不能为空");
        }
        // A null list is taken to mean the JSON could not be parsed.
        List<PodVehicleTypeEntityDTO> dtoList = JsonUtil.fromListJson(batchSaveJson, PodVehicleTypeEntityDTO.class);
        if(dtoList==null){
            return ResultBean.wrapErrorResultDefault("车辆类型信息Json解析失败");
        }
        for(PodVehicleTypeEntityDTO dto: dtoList){
                // Reusing save gives every item the same context and wheel-diameter checks; save
                // catches its own exceptions, so failures arrive as non-zero codes.
                resultBean = save(dto);
            if(resultBean.getCode()!=0){
                // Code 0 counts as success; any other code throws with that item's code and
                // message. Example: a third item with diameter 2000 gets -90 from save and the
                // throw happens after two items were already passed to the service.
                throw new PodBizException(resultBean.getCode(), resultBean.getMsg());
            }
        }
        // Returns the last item's result, or the fresh ResultBean when the list is empty.
        return resultBean;
    }
}
