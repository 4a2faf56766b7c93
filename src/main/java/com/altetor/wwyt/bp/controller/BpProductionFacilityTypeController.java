package com.altetor.wwyt.bp.controller;

import com.altetor.wwyt.bp.entity.BpProductionFacilityType;
import com.altetor.wwyt.bp.service.BpProductionFacilityTypeService;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.service.SimpleSelectListService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/bp/production-type")
public class BpProductionFacilityTypeController {

    /**
     * No handler here catches exceptions, so service failures propagate out of the controller.
     */
    @Autowired
    private BpProductionFacilityTypeService bpProductionFacilityTypeService;

    @Autowired
    private SimpleSelectListService simpleSelectListService;

    /**
     * @api {查询全部数据} /bp/production-type/list  查询全部数据
     * @apiGroup web - 查询全部数据
     * @apiSuccess data List<BpProductionFacilityType>
     * @apiSuccessExample 返回例子
     {
     "data": [
     {
     "number": "0",
     "name": "特种设备",
     "remark": "特种设备",
     "year": "1",
     "organDelete": "0",
     "organId": "1",
     "operator": "swagger-api",
     "version": "5",
     "id": "1",
     "lastModified": "2018-10-31 19:39:13",
     "createTime": "2018-10-24 15:15:20"
     }
     ],
     "timeStamp": "2018-10-31 19:39:13",
     "msg": "",
     "error": 0
     }
     */
    @GetMapping("list")
    public ResultBean list() {
        // Returns every facility type in one list with no paging.
        List<BpProductionFacilityType> list = bpProductionFacilityTypeService.list();
        return ResultBean.wrapSuccessfulResult(list);
    }

    /**
     * @api { 添加 } /bp/production-type/add  添加
     * @apiGroup web -  添加
     * @apiParam {Object} BpProductionFacilityType 生产设施类型
     * @apiParamExample {json} 请求例子:
     {
     "name": "特种设备",
     "remark": "特种设备",
     "year": "1"
     }
     * @apiSuccessExample 返回例子
     {"timeStamp":"2018-10-29 17:16:14","msg":"","error":0}
     */
    @PostMapping("add")
    public ResultBean add(@RequestBody BpProductionFacilityType bpProductionFacilityType) {
        // Every new type starts with number 0, which overwrites any number sent in the request
        // body.
        bpProductionFacilityType.setNumber(0);
        bpProductionFacilityTypeService.add(bpProductionFacilityType);
        return ResultBean.defaultSuccessResult();
    }

    /**
     * @api { 编辑 } /bp/production-type/edit  编辑
     * @apiGroup web -  编辑
     * @apiParam {Object} BpProductionFacilityType 生产设施类型
     * @apiParamExample {json} 请求例子:
     {
     "id": "1",
     "name": "特种设备",
     "remark": "特种设备",
     "year": "1"
     }
     * @apiSuccessExample 返回例子
     {"timeStamp":"2018-10-29 17:16:14","msg":"","error":0}
     */
    @PostMapping("edit")
    public ResultBean update(@RequestBody BpProductionFacilityType bpProductionFacilityType) {
        // The body is not validated here and reaches the service's edit method as sent.
        bpProductionFacilityTypeService.edit(bpProductionFacilityType);
        return ResultBean.defaultSuccessResult();
    }

    /**
     * @api { 根据id获取生产设施类型 } /bp/production-type/getById  根据id获取生产设施类型
     * @apiGroup web -  根据id获取生产设施类型
     * @apiParam {Long} id id
     * @apiParamExample {json} 请求例子:
     {}
     * @apiSuccess 返回例子
     {
     "data": {
     "number": "0",
     "name": "特种设备",
     "remark": "特种设备",
     "year": "1",
     "organDelete": "0",
     "organId": "1",
     "operator": "swagger-api",
     "version": "6",
     "id": "1",
     "lastModified": "2018-10-31 19:50:59",
     "createTime": "2018-10-24 15:15:20"
     },
     "timeStamp": "2018-10-31 19:50:59",
     "msg": "",
     "error": 0
     }
     */
    @PostMapping("getById")
    public ResultBean getById(Long id) {
        // This lookup is mapped to POST, unlike the GET lookups in the other controllers. The id
        // is read from request parameters, not from a JSON body.
        BpProductionFacilityType byId = bpProductionFacilityTypeService.getById(id);
        return ResultBean.wrapSuccessfulResult(byId);
    }

    /**
     * @api {获取生产设施类型下拉列表} /bp/production-type/simple-list  获取生产设施类型下拉列表
     * @apiGroup web - 获取生产设施类型下拉列表
     * @apiSuccess data 按名称列出的生产设施类型
     */
    @GetMapping("simple-list")
    public ResultBean getPage() {

        // The list comes from the shared SimpleSelectListService, called with the entity class and
        // the "name" field, rather than from this controller's own service.
        return ResultBean.wrapSuccessfulResult(simpleSelectListService.list(BpProductionFacilityType.class, "name"));
    }

    /**
     * @api {delete} /bp/production-type/delete 删除
     * @apiGroup 后台 - 删除
     * @apiParam {Long} id id
     * @apiParamExample {json} 请求例子:
     {
     }
     * @apiSuccessExample 返回例子
     {
     "timeStamp": "2018-10-30 18:01:20",
     "msg": "",
     "error": 0
     }
     */
    @GetMapping("delete")
    public ResultBean delete(Long id) {
        // Delete is mapped to GET here, while the other controllers map delete to POST or to any
        // method.
        bpProductionFacilityTypeService.delete(id);
        return ResultBean.defaultSuccessResult();
    }

}
