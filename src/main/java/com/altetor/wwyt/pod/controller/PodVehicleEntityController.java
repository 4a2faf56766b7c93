/*
 * Exposes endpoints under pod/vehicle that validate and save vehicle records, page through them,
 * delete them in batches, and look them up by id or plate number. Every endpoint reads the current
 * tenant id and org code from Context and refuses to go on when either is missing. Before saving,
 * save does several things: it rewrites the vehicle and driver JSON objects into lists of
 * name/value pairs, it refuses tag serials held by another tenant or org, and it checks the speed
 * beacon and vehicle serial against existing vehicles, visitor records and label bindings. Service
 * calls are handed a ResultBean to fill, and save and batchDelete return that ResultBean as the
 * response.
 */
package com.altetor.wwyt.pod.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.common.util.Validators;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.modular.auth.annotation.AuthLabelVersionIncrement;
import com.altetor.wwyt.pod.dto.InformationDTO;
import com.altetor.wwyt.pod.dto.PageBean;
import com.altetor.wwyt.pod.dto.PodVehicleEntityDTO;
import com.altetor.wwyt.pod.entity.PodLocationLable;
import com.altetor.wwyt.pod.entity.PodVehicleEntity;
import com.altetor.wwyt.pod.entity.PodVisitInOut;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.service.PodVehicleEntityService;
import com.altetor.wwyt.pod.service.PodVisitInOutService;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("pod/vehicle")
public class PodVehicleEntityController {
    private static final Logger log = LoggerFactory.getLogger(PodVehicleEntityController.class);
    /**
     * User-facing error messages: a generic failure, missing user context, an entry time too far
     * ahead, and a load capacity that is not above zero.
     */
    private static final String DEFEAT_VALUE="操作失败，请稍后重试";
    private static final String GET_NOT_USER_INFORMATION="未获取到用户信息";
    private static final String CAN_NOT_AFTER_NOW="进场时间不能超过当前时间";
    private static final String DEADCAPCITY_ILLGEL="载重量需大于0";
    @Autowired
    private PodVehicleEntityService vehicleEntityService;
    @Autowired
    private PodLocationLableService podLocationLableService;
    @Autowired
    private PodVisitInOutService podVisitInOutService;
    /**
     * 保存车辆信息
     * @param vehicleDTO
     * @return
     */
    @AuthLabelVersionIncrement
    @RequestMapping(value = "save")
    public ResultBean save(@Valid PodVehicleEntityDTO vehicleDTO){
        ResultBean resultBean= ResultBean.defaultSuccessResult();
        Timestamp getIntoTime=vehicleDTO.getGetIntoTime();
        // 43200000 ms is 12 hours, so an entry time up to 12 hours past the server clock is still
        // accepted; at 08:00, an entry time of 19:59 passes and 20:01 is rejected.
        long currentTime=System.currentTimeMillis()+43200000;
        Date nowPlus=new Date(currentTime);
        if(getIntoTime.after(nowPlus)){
            return ResultBean.wrapErrorResultDefault(CAN_NOT_AFTER_NOW);
        }
        Long currentTenantId=Context.getCurrentTenantId();
        String currentOrgCode=Context.getCurrentOrgCode();
        if(currentTenantId==null || StringUtil.isEmpty(currentOrgCode)){
            return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
        }
        // The setters overwrite any tenant or org values bound from the request with the session's
        // own values.
        vehicleDTO.setTenentId(currentTenantId);
        vehicleDTO.setOrgCode(currentOrgCode);
        if(StringUtil.notEmpty(vehicleDTO.getVehicleInformation())){
            // The raw text is read before conversion because splitMapToString replaces it with a
            // name/value list, after which deadCapacity can no longer be read by key.
            JSONObject parse=JSON.parseObject(vehicleDTO.getVehicleInformation(), Feature.IgnoreAutoType);
            String deadCapacity=(String)parse.get("deadCapacity");
            if(!StringUtil.isEmpty(deadCapacity)){
                // Values such as "0" or "-2.5" are rejected; text that is not a number makes
                // parseDouble throw, and nothing in this method catches that.
                double capacity=Double.parseDouble(deadCapacity);
                if(capacity<=0){
                    return ResultBean.wrapErrorResultDefault(DEADCAPCITY_ILLGEL);
                }
            }
            vehicleDTO.setVehicleInformation(splitMapToString(vehicleDTO.getVehicleInformation()));
        }
        // The literal text "null" is skipped just like empty text, so such driver information is
        // left as it came in.
        if(StringUtil.notEmpty(vehicleDTO.getDriverInformation()) && !"null".equals(vehicleDTO.getDriverInformation())){
            vehicleDTO.setDriverInformation(splitMapToString(vehicleDTO.getDriverInformation()));
        }
        // Both checks run before the beacon and serial checks and throw PodBizException instead of
        // returning a ResultBean, so a serial owned by another tenant or org ends the request at
        // once.
        checkSnUsedByOtherBuilding(vehicleDTO.getDriverSn());
        checkSnUsedByOtherBuilding(vehicleDTO.getVehicleSn());

        if(StringUtil.notEmpty(vehicleDTO.getBeaconSn())) {
            if (!Validators.validateMac(vehicleDTO.getBeaconSn())) {
                return ResultBean.fail(-90, "测速beacon格式不正确");
            }
            // If more than one vehicle already holds the beacon, that is always a conflict;
            // exactly one holder is a conflict only when it is not the vehicle being saved.
            List<PodVehicleEntity> vehicles = vehicleEntityService.findByBeaconSN(vehicleDTO.getBeaconSn());
            if (vehicles.size() > 1) {
                return ResultBean.fail(-90, "测速beacon[" + vehicleDTO.getBeaconSn() + "]已被使用");
            } else if (vehicles.size() == 1 && vehicleDTO.getId() != vehicles.get(0).getId()) {
                return ResultBean.fail(-90, "测速beacon[" + vehicleDTO.getBeaconSn() + "]已被使用[" + vehicles.get(0).getCarNumber() + "]使用");
            }
            //外部车辆
            PodVisitInOut podVisitInOut = podVisitInOutService.findBySpeedBeacon(vehicleDTO.getBeaconSn(), Context.getCurrentTenantId(), Context.getCurrentOrgCode());
            // A visitor record using the same beacon in the current tenant and org also blocks the
            // save.
            if (podVisitInOut != null) {
                return ResultBean.fail(-90, "测速beacon[" + vehicleDTO.getBeaconSn() + "]已被外部车辆[" + podVisitInOut.getCarNumber() + "]使用");
            }
        }
        if(StringUtil.notEmpty(vehicleDTO.getVehicleSn())) {
            if (!Validators.validateMac(vehicleDTO.getVehicleSn())) {
                return ResultBean.fail(-90, "车辆SN格式不正确");
            }
            PodLocationLable vehicleLabel = podLocationLableService.findBySn(vehicleDTO.getVehicleSn());
            // An id of 0 marks a new vehicle, which may not take any label that is already bound.
            if (vehicleDTO.getId() == 0) {
                //新增
                if (vehicleLabel != null && vehicleLabel.getBinded()!=null && vehicleLabel.getBinded() == 1) {
                    return ResultBean.fail(-90, "车辆SN[" + vehicleDTO.getVehicleSn() + "]已被使用");
                }
            } else {
                //修改
                if (vehicleLabel != null && vehicleLabel.getBinded()!=null && vehicleLabel.getBinded() == 1) {
                    // For an existing vehicle, a bound label is rejected in two cases: its bind
                    // type is set and is not car, or its binder id is set and differs from this
                    // vehicle's id. If either field is null, that check passes.
                    if (vehicleLabel.getBindedType()!=null && vehicleLabel.getBindedType() != LabelBindTypeEnum.car.ordinal()) {
                        return ResultBean.fail(-90, "车辆SN[" + vehicleDTO.getVehicleSn() + "]已被使用");
                    }
                    if (vehicleLabel.getBinderId()!=null && vehicleLabel.getBinderId() != vehicleDTO.getId()) {
                        return ResultBean.fail(-90, "车辆SN[" + vehicleDTO.getVehicleSn() + "]已被使用");
                    }
                }
            }
        }
        PodVehicleEntity vehicle=new PodVehicleEntity();
        // Properties are copied by matching name, so the rewritten information strings and the
        // stamped tenant and org reach the entity.
        BeanUtils.copyProperties(vehicleDTO,vehicle);
        // saveOne records its outcome in resultBean, which is returned as it stands.
        vehicleEntityService.saveOne(vehicle, resultBean);
        return resultBean;
    }

    /**
     * Looks up the label for a serial across all tenants and orgs by switching the Context
     * intercept off for this one query and back on right after, so later queries are scoped again.
     * A label found under a different org code or tenant id raises PodBizException with code
     * 10002. If no label is found, or the label belongs to the current tenant and org, the method
     * returns normally.
     */
    private void checkSnUsedByOtherBuilding(String sn) {
        Context.setTenentIdOrgCodeIntercept(false);
        PodLocationLable podLocationLable = podLocationLableService.findBySn(sn);
        Context.setTenentIdOrgCodeIntercept(true);
        if (podLocationLable != null) {
            if (!podLocationLable.getOrgCode().equals(Context.getCurrentOrgCode())) {
                throw new PodBizException(10002, sn + "该卡片已被使用");
            }
            if (!podLocationLable.getTenentId().equals(Context.getCurrentTenantId())) {
                throw new PodBizException(10002, sn + "该卡片已被使用");
            }
        }
    }

    /**
     * 车辆列表
     * @param carNumber
     * @param typeId
     * @param branchId
     * @param page
     * @param size
     * @return
     */
    @RequestMapping(value = "list")
    public ResultBean list(String carNumber,Long typeId,Long branchId, int page, int size){
        // Callers count pages from 1 while PageRequest counts from 0, so page 1 becomes index 0;
        // results come with the highest ids first.
        int pageIndex=page-1;
        Sort sort=Sort.by(new Sort.Order(Sort.Direction.DESC, "id"));
        Pageable pageable= PageRequest.of(pageIndex,size,sort);
        try{
            ResultBean resultBean=new ResultBean();
            Long currentTenantId=Context.getCurrentTenantId();
            String currentOrgCode=Context.getCurrentOrgCode();
            if(currentTenantId==null || StringUtil.isEmpty(currentOrgCode)){
                return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
            }
            // Missing type or branch filters are passed to the service as 0.
            if(typeId==null){
                typeId=0L;
            }
            if(branchId==null){
                branchId=0L;
            }
            PageBean data=vehicleEntityService.findByConditions(carNumber,typeId,branchId,pageable,resultBean);
            // Only the page data and content from the PageBean are returned; the resultBean handed
            // to the service is not.
            return ResultBean.pageData(data.getData(),data.getContent());
        }catch(Exception e){
            // Any exception, including one from the service, is printed and answered with the
            // generic failure message.
            e.printStackTrace();
            return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
        }
    }

    /**
     * 删除记录
     * @return
     */
    @AuthLabelVersionIncrement
    @RequestMapping(value = "batchDelete")
    public ResultBean batchDelete(String json){
        try{
            // Expects a JSON array of ids such as [3,7]; a null or empty list gets the generic
            // failure message before the tenant check runs.
            List<Long> ids= JsonUtil.fromListJson(json,Long.class);
            if(ids==null || ids.size()<1){
                return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
            }
            ResultBean resultBean=new ResultBean();
            Long currentTenantId=Context.getCurrentTenantId();
            String currentOrgCode=Context.getCurrentOrgCode();
            if(currentTenantId==null || StringUtil.isEmpty(currentOrgCode)){
                return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
            }
            // The service records the outcome in resultBean, which is returned unchanged.
            vehicleEntityService.batchDelete(ids,resultBean);
            return resultBean;
        }catch (Exception e){
            e.printStackTrace();
            return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
        }
    }

    /**
     * 获取车辆信息
     * @return
     */
    @RequestMapping(value = "findById")
    public ResultBean findById(long id){
        try{
            ResultBean resultBean=new ResultBean();
            Long currentTenantId=Context.getCurrentTenantId();
            String currentOrgCode=Context.getCurrentOrgCode();
            if(currentTenantId==null || StringUtil.isEmpty(currentOrgCode)){
                return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
            }
            PodVehicleEntityDTO podVehicleEntity=vehicleEntityService.findById(id,resultBean);
            // A null DTO means there is nothing to return; the resultBean the service was given is
            // returned instead, carrying whatever it recorded.
            if(podVehicleEntity==null){
                return resultBean;
            }
            return ResultBean.wrapSuccessfulResult(podVehicleEntity);
        }catch (Exception e){
            e.printStackTrace();
            return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
        }
    }

    /**
     * 将map格式的字符串转成string
     * @return
     */
    private String splitMapToString(String map){
        // This expects a flat JSON object, for example {"a":"1","b":"2"}. It is parsed as JSON with
        // field order kept, and each value is stored as its text.
        JSONObject mapObj = JSON.parseObject(map, Feature.OrderedField, Feature.IgnoreAutoType);
        // For {"a":"1","b":"2"}, the list holds two entries, a with 1 and then b with 2, and its
        // JSON text replaces the original map string.
        List<InformationDTO> informationDTOList = new ArrayList<>();
        for(String key:mapObj.keySet()){
            InformationDTO informationDTO = new InformationDTO();
            informationDTO.setFieldName(key);
            // getString turns non-string values, such as numbers or nested objects, into their
            // text form.
            informationDTO.setFieldValue(mapObj.getString(key));
            informationDTOList.add(informationDTO);
        }
        return JsonUtil.toJson(informationDTOList);
    }

    public static void main(String[] args){
        //从前端获取字符串
         String map = "{\"行驶证扫描\":\"URL\",\"驾驶员照片\": \"URL\",\"证件扫描\": \"URL\", \"联系电话\": \"110\",\"驾驶员姓名\": \"张三\",\"身份证号\": \"000000000000000000\",\"性别\": \"男\"}";
    }

    /**
     * 将string[long]转成list
     * @return
     */
    private List<Long> splitStringToList(String json){
        json=json.substring(1,json.length()-1);
        String[] jsonArr=json.split(",");
        List<Long> idList=new ArrayList<Long>();
        for(String json1:jsonArr){
            long id=Long.parseLong(json1);
            idList.add(id);
        }
        return idList;
    }

    /**
     * 根据车牌号获取车辆信息
     * @return
     */
    @RequestMapping(value = "findByCarNumber")
    public ResultBean findByCarNumber(String carNumber){
        try{
            ResultBean resultBean=new ResultBean();
            Long currentTenantId=Context.getCurrentTenantId();
            String currentOrgCode=Context.getCurrentOrgCode();
            if(currentTenantId==null || StringUtil.isEmpty(currentOrgCode)){
                return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
            }
            // Works like findById, but the lookup is keyed by plate number and a null result
            // returns the resultBean the service filled.
            PodVehicleEntityDTO podVehicleEntity=vehicleEntityService.findByCarNumber(carNumber,resultBean);
            if(podVehicleEntity==null){
                return resultBean;
            }
            return ResultBean.wrapSuccessfulResult(podVehicleEntity);
        }catch (Exception e){
            e.printStackTrace();
            return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
        }
    }
}
