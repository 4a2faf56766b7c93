/*
 * Pushes stored alarm events to third-party subscribers over HTTP. Each of the three public
 * methods hands its work to a shared thread pool and returns at once. The task loads one job,
 * vehicle or area alarm by id and stops if it is absent. It then fetches the subscriptions for the
 * tenant, org code and a fixed type name. For each subscriber it builds an envelope with type and
 * time, plus a data node with id, state, text, location, alarm kind and a fence list, serializes
 * it to JSON and posts it up to three times to the subscriber's URL. Fence data comes from the
 * alarm's own JSON for jobs and from the linked area's JSON list for vehicles and areas.
 */
package com.altetor.wwyt.api.services.impl;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.altetor.wwyt.api.bean.ApiAlarmPushBean;
import com.altetor.wwyt.api.bean.ApiAlarmPushDataBean;
import com.altetor.wwyt.api.bean.ApiAlarmRailsDataBean;
import com.altetor.wwyt.api.common.ApiThreadPoolCommon;
import com.altetor.wwyt.api.enums.ApiPersonnelAlarmPushTypeEnum;
import com.altetor.wwyt.api.services.ApiAlarmPushService;
import com.altetor.wwyt.api.vo.ApiAlarmRailsDataVO;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.core.util.HttpUtils;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodAreaAlarmEvent;
import com.altetor.wwyt.pod.entity.PodJobAlarmEvent;
import com.altetor.wwyt.pod.entity.PodThirdPartySubscription;
import com.altetor.wwyt.pod.entity.PodVehicleAlarmEvent;
import com.altetor.wwyt.pod.repository.PodAreaAlarmEventDao;
import com.altetor.wwyt.pod.repository.PodAreaDao;
import com.altetor.wwyt.pod.repository.PodJobAlarmEventDao;
import com.altetor.wwyt.pod.repository.PodThirdPartySubscriptionDao;
import com.altetor.wwyt.pod.repository.PodVehicleAlarmEventDao;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 报警信息推送 服务实现类
 * </p>
 */
@Service
public class ApiAlarmPushServiceImpl implements ApiAlarmPushService {
    private static final Logger log = LoggerFactory.getLogger(ApiAlarmPushServiceImpl.class);

    /**
     * Loads area alarms by id; used only by areaAlarmPush.
     */
    @Autowired
    private PodAreaAlarmEventDao podAreaAlarmEventDao;

    /**
     * Used by the vehicle and area pushes to find the area by its open area id and read its fence
     * JSON.
     */
    @Autowired
    private PodAreaDao podAreaDao;

    /**
     * Subscriptions are looked up by tenant, org code and type name, and that type name is also
     * written as the envelope type in the pushed JSON.
     */
    @Autowired
    private PodThirdPartySubscriptionDao podThirdPartySubscriptionDao;

    /**
     * Supplies the executor that all three methods submit to, so each push runs off the caller's
     * thread and the caller gets no result or exception back from it.
     */
    @Autowired
    private ApiThreadPoolCommon apiThreadPoolCommon;

    @Autowired
    private PodVehicleAlarmEventDao podVehicleAlarmEventDao;

    @Autowired
    private PodJobAlarmEventDao podJobAlarmEventDao;

    /**
     * 1000*60*15 = 900000, passed as both timeouts to apiDoPost by the vehicle and area pushes;
     * the job push passes 1000 for each instead.
     */
    private final int connectTimeout = 1000*60*15;
    private final int readTimeout = 1000*60*15;

    /**
     * 作业报警推送
     * */
    @Override
    public void jobAlarmPush(Long tenantId, String orgCode, Long jobAlarmId) {
        //启用独立线程池来执行报警推送
        apiThreadPoolCommon.threadPoolCommon().execute(()->{

            //查询作业报警信息
            PodJobAlarmEvent podJobAlarmEvent = null;

            // findById(...).get() throws when no row exists; the catch logs it and leaves the
            // event null, so a missing id ends in the null check below rather than escaping the
            // task.
            try {
                podJobAlarmEvent = podJobAlarmEventDao.findById(jobAlarmId).get();
            } catch (Exception e) {
                log.error("作业报警查询异常：",e);
            }

            if (podJobAlarmEvent == null){
                log.error("报警信息没有存入数据库，不必推送报警信息");
                return;
            }else{
                //推送作业报警信息给第三方开发者
                List<PodThirdPartySubscription> jobAlarmEvents = podThirdPartySubscriptionDao.findByTenentIdAndOrgCodeTypeNames(tenantId, orgCode, "jobAlarmEvent");

                // A null or empty subscription list ends the task silently here, while the vehicle
                // and area pushes log an error first.
                if(jobAlarmEvents == null || (jobAlarmEvents != null && jobAlarmEvents.size()<=0)){
                    return;
                }

                // The payload is rebuilt from the same event for every subscriber, so each
                // subscriber receives equal JSON.
                for (PodThirdPartySubscription podThirdPartySubscription : jobAlarmEvents) {
                    // A null entry in the list logs and returns from the whole task, so
                    // subscribers after it are not pushed, unlike the null-URL case below.
                    if(podThirdPartySubscription != null){
                        //创建对象
                        ApiAlarmPushBean apiAlarmPushBean = new ApiAlarmPushBean();
                        apiAlarmPushBean.setType("jobAlarmEvent");
                        // Envelope and data node both take the alarm time's getTime() value, so
                        // the two carry the same number.
                        apiAlarmPushBean.setTime(podJobAlarmEvent.getAlarmTime().getTime());

                        //data节点保存了报警信息，创建一个报警信息的对象
                        ApiAlarmPushDataBean apiAlarmPushData = new ApiAlarmPushDataBean();
                        apiAlarmPushData.setUuid(String.valueOf(podJobAlarmEvent.getId()));
                        apiAlarmPushData.setTime(podJobAlarmEvent.getAlarmTime().getTime());
                        // Status 0 maps to "alarm:handle" and any other value, for example 1, maps
                        // to "alarm"; the vehicle and area pushes apply the same rule.
                        apiAlarmPushData.setType(podJobAlarmEvent.getAlarmStatus() == 0 ? "alarm:handle" :"alarm" );
                        apiAlarmPushData.setAlarmInfo(podJobAlarmEvent.getAlarmInfo());
                        apiAlarmPushData.setAlarmLocation(podJobAlarmEvent.getAlarmArea());
                        // Only alarm type 0 becomes "leaveAlarm"; every other value, such as 1 or
                        // 2, becomes "intrudeAlarm".
                        apiAlarmPushData.setAlarmType(podJobAlarmEvent.getAlarmType() == 0 ? "leaveAlarm" : "intrudeAlarm");


                        //保存了报警信息的点信息列表
                        List<ApiAlarmRailsDataVO> arrayList = new ArrayList< >();
                        ApiAlarmRailsDataVO apiAlarmRailsDataVO = new ApiAlarmRailsDataVO();
                        // The job alarm keeps one fence as JSON on its own row, so the rails list
                        // holds one element when areaInfo is present and stays empty when it is
                        // null.
                        String areaInfo = podJobAlarmEvent.getAreaInfo();
                        if (areaInfo != null){
                            // Parsed as a single ApiAlarmRailsDataBean, not a list, and its points
                            // list is handed to the VO as getPointsList() returns it.
                            ApiAlarmRailsDataBean railsDataBean = JsonUtil.fromJson(areaInfo, ApiAlarmRailsDataBean.class);
                            apiAlarmRailsDataVO.setRailId(railsDataBean.getRailId());
                            apiAlarmRailsDataVO.setFloorNo(railsDataBean.getFloorNo());
                            apiAlarmRailsDataVO.setRailName(railsDataBean.getRailName());
                            apiAlarmRailsDataVO.setPoints(railsDataBean.getPointsList());
                            // The VO is added only inside this branch, so when areaInfo is null
                            // the unused empty VO is dropped and rails is an empty list.
                            arrayList.add(apiAlarmRailsDataVO);
                        }
                        //保存围栏信息
                        apiAlarmPushData.setRails(arrayList);

                        //放第三方推送报警数据对象放 报警推送对象
                        apiAlarmPushBean.setData(apiAlarmPushData);
                        //推送至第三方接收地址
                        String requestUrl = podThirdPartySubscription.getRequestUrl();
                        // A null URL skips only this subscriber; later subscribers are still
                        // pushed.
                        if (requestUrl != null){
                            // Serialized once per subscriber before the retry loop, so every
                            // attempt posts the same body.
                            String pushJson = JsonUtil.toJson(apiAlarmPushBean);
                            //控制循环次数
                            int attempt = 0;
                            //接收响应标志，推送成功或推送三次后退出循环
                            boolean state = false;
                            // There are at most 3 attempts. attempt goes 0, 1, 2, and on the attempt
                            // where attempt == 2 a failed post forces state true. The loop stops
                            // early at the first post that returns true, and there is no delay
                            // between attempts.
                            while(!state){
                                log.info("作业报警推送" + (attempt + 1) +"次"  + "推送地址===>" + requestUrl + "\n" + "推送报警数据===>" + pushJson);
                                // The job push passes 1000 for both timeouts rather than the
                                // 900000 fields used by the other two methods; the logged count
                                // above is attempt + 1, so it reads 1 to 3.
                                boolean posted = HttpUtils.apiDoPost(requestUrl, pushJson, 1000, 1000);
                                //如果接收响应后为true，则修改state，退出循环
                                if (posted){
                                    state = posted;
                                }
                                //当推送了第三次时，还没有收到true，就直接退出循环推送
                                if(attempt == 2 && !posted){
                                    state = true;
                                }
                                attempt++;
                            }
                        }else{
                            // Only this subscriber's URL is null, so only this subscriber is
                            // skipped.
                            log.error("推送URL为null");
                            continue;
                        }
                    }else{
                        log.error("该公司组织机构无订阅该报警");
                        return;
                    }
                }

            }
        });
    }


    /**
     * 车辆报警推送
     * */
    @Override
    public void carAlarmPush(Long tenantId, String orgCode, Long alarmCarId) {
        //启用独立线程池来执行报警推送
        apiThreadPoolCommon.threadPoolCommon().execute(()->{

            //查询车辆报警信息
            PodVehicleAlarmEvent podVehicleAlarmEvent = null;

            try {
                // Same pattern as the job push: a missing row makes get() throw, the catch logs
                // it, and the null check below ends the task.
                podVehicleAlarmEvent = podVehicleAlarmEventDao.findById(alarmCarId).get();
            } catch (Exception e) {
                log.error("车辆报警异常：",e);
            }

            if (podVehicleAlarmEvent == null){
                log.error("报警信息没有存入数据库，不必推送报警信息");
                return;
            }else{
                //推送车辆报警信息给第三方开发者
                List<PodThirdPartySubscription> carAlarmEvents = podThirdPartySubscriptionDao.findByTenentIdAndOrgCodeTypeNames(tenantId, orgCode, "alarmEvent");

                // Vehicle subscriptions are stored under the type name "alarmEvent", which is also
                // the envelope type set below.
                if(carAlarmEvents == null|| (carAlarmEvents != null && carAlarmEvents.size()<=0)){
                    log.error("该公司组织机构无订阅车辆报警");
                    return;
                }


                // Unlike the job push there is no null check on list entries, and the payload,
                // including the area query, is rebuilt for each subscriber.
                for (PodThirdPartySubscription podThirdPartySubscription : carAlarmEvents) {
                    //创建对象
                    ApiAlarmPushBean apiAlarmPushBean = new ApiAlarmPushBean();
                    apiAlarmPushBean.setType("alarmEvent");
                    apiAlarmPushBean.setTime(podVehicleAlarmEvent.getAlarmTime().getTime());

                    //data节点保存了报警信息，创建一个报警信息的对象
                    ApiAlarmPushDataBean apiAlarmPushData = new ApiAlarmPushDataBean();
                    apiAlarmPushData.setUuid(String.valueOf(podVehicleAlarmEvent.getId()));
                    apiAlarmPushData.setTime(podVehicleAlarmEvent.getAlarmTime().getTime());
                    // Uses getStatus() here rather than getAlarmStatus(): 0 gives "alarm:handle"
                    // and anything else gives "alarm".
                    apiAlarmPushData.setType(podVehicleAlarmEvent.getStatus() == 0 ? "alarm:handle" : "alarm" );
                    apiAlarmPushData.setAlarmInfo(podVehicleAlarmEvent.getAlarmInfo());
                    apiAlarmPushData.setAlarmLocation(podVehicleAlarmEvent.getAlarmArea());
                    // Every vehicle alarm is reported with the fixed kind "alarmSpeed", whatever
                    // alarm type the stored event holds.
                    apiAlarmPushData.setAlarmType("alarmSpeed");

                    // The fence comes from the area linked by open area id; a missing area or null
                    // rail JSON leaves rails as an empty list, which is still pushed.
                    PodArea area = podAreaDao.findByOpenAreaId(podVehicleAlarmEvent.getOpenAreaId());

                    //保存了报警信息的点信息列表
                    List<ApiAlarmRailsDataVO> arrayList = new ArrayList< >();
                    if (area != null){
                        String areaIdRailFieldsJson = area.getRailFieldsJson();
                        if (areaIdRailFieldsJson != null){
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic element type, so
                            // Gson builds ApiAlarmRailsDataBean objects rather than generic maps;
                            // each becomes one VO, so an array of three fences yields three rails.
                            Type listType = new TypeToken<List<ApiAlarmRailsDataBean>>() {}.getType();
                            List<ApiAlarmRailsDataBean> railsDataBeans = gson.fromJson(areaIdRailFieldsJson, listType );
                            for (ApiAlarmRailsDataBean railsDataBean : railsDataBeans) {
                                ApiAlarmRailsDataVO apiAlarmRailsDataVO = new ApiAlarmRailsDataVO();
                                apiAlarmRailsDataVO.setRailId(railsDataBean.getRailId());
                                apiAlarmRailsDataVO.setFloorNo(railsDataBean.getFloorNo());
                                apiAlarmRailsDataVO.setRailName(railsDataBean.getRailName());
                                apiAlarmRailsDataVO.setPoints(railsDataBean.getPointsList());
                                arrayList.add(apiAlarmRailsDataVO);
                            }
                        }
                    }
                    //保存围栏信息
                    apiAlarmPushData.setRails(arrayList);

                    //放第三方推送报警数据对象放 报警推送对象
                    apiAlarmPushBean.setData(apiAlarmPushData);
                    //推送至第三方接收地址
                    String requestUrl = podThirdPartySubscription.getRequestUrl();
                    if (requestUrl != null){
                        String pushJson = JsonUtil.toJson(apiAlarmPushBean);
                        //控制循环次数
                        int attempt = 0;
                        //接收响应标志，推送成功或推送三次后退出循环
                        boolean state = false;
                        while(!state){
                            log.info("车辆报警推送" + (attempt + 1) +"次"  + "推送地址===>" + requestUrl + "\n" + "推送报警数据===>" + pushJson);
                            // The vehicle push uses the 900000 timeout fields. Trace: if the first
                            // post returns false and the second returns true, the log shows counts
                            // 1 and 2 and the loop ends with attempt at 2.
                            boolean posted = HttpUtils.apiDoPost(requestUrl, pushJson, connectTimeout, readTimeout);
                            //如果接收响应后为true，则修改state，退出循环
                            if (posted){
                                state = posted;
                            }
                            //当推送了第三次时，还没有收到true，就直接退出循环推送
                            if(attempt == 2 && !posted){
                                state = true;
                            }
                            attempt++;
                        }
                    }else{
                        // A null URL skips only this subscriber.
                        log.error("推送URL为null");
                        continue;
                    }
                }
            }
        });
    }

    /*
     * 区域报警推送
     * */
    @Override
    public void areaAlarmPush(Long tenentId, String orgCode, Long alarmId) {
        //启用独立线程池来执行报警推送
        apiThreadPoolCommon.threadPoolCommon().execute(()->{

            //根据报警ID 查询该报警数据
            PodAreaAlarmEvent podAreaAlarmEvent = podAreaAlarmEventDao.findById(alarmId).orElse(null);
            if(podAreaAlarmEvent == null){
                log.error("报警信息没有存入数据库，不必推送报警信息");
                return;
            }else{
                // Area alarms are matched on the type name "areaAlarm", which is also used as the
                // envelope type.
                List<PodThirdPartySubscription> subscription = podThirdPartySubscriptionDao.findByTenentIdAndOrgCodeTypeNames(tenentId, orgCode, "areaAlarm");
                if(subscription == null || (subscription != null && subscription.size()<=0)){
                    log.error("该登录用户下的建筑没有订阅此报警类型信息");
                    return;
                }
                for (PodThirdPartySubscription podThirdPartySubscription : subscription) {
                    //创建一个大类 报警推送
                    ApiAlarmPushBean apiAlarmPushBean = new ApiAlarmPushBean();
                    apiAlarmPushBean.setType("areaAlarm");
                    apiAlarmPushBean.setTime(podAreaAlarmEvent.getAlarmTime().getTime());

                    //data节点保存了报警信息，创建一个报警信息的对象
                    ApiAlarmPushDataBean apiAlarmPushData = new ApiAlarmPushDataBean();
                    apiAlarmPushData.setUuid(podAreaAlarmEvent.getId().toString());
                    apiAlarmPushData.setTime(podAreaAlarmEvent.getAlarmTime().getTime());
                    apiAlarmPushData.setType(podAreaAlarmEvent.getStatus() == 0 ? "alarm:handle" : "alarm" );
                    apiAlarmPushData.setAlarmInfo(podAreaAlarmEvent.getAlarmInfo());
                    // Location comes from the event's area name, where the other two pushes use an
                    // alarm-area field.
                    apiAlarmPushData.setAlarmLocation(podAreaAlarmEvent.getAreaName());
                    // The kind string is looked up from ApiPersonnelAlarmPushTypeEnum by the
                    // stored alarm type, instead of the fixed value or the 0/other rule used by
                    // the other methods.
                    apiAlarmPushData.setAlarmType(ApiPersonnelAlarmPushTypeEnum.findRiskLevelName(podAreaAlarmEvent.getAlarmType()));

                    // Fence lookup and parsing match the vehicle push: one rail per array element,
                    // and an empty list when the area or its JSON is null.
                    PodArea area = podAreaDao.findByOpenAreaId(podAreaAlarmEvent.getOpenAreaId());

                    //保存了报警信息的点信息列表
                    List<ApiAlarmRailsDataVO> arrayList = new ArrayList< >();
                    if (area != null){
                        String areaIdRailFieldsJson = area.getRailFieldsJson();
                        if (areaIdRailFieldsJson != null){
                            Gson gson = new Gson();
                            Type listType = new TypeToken<List<ApiAlarmRailsDataBean>>() {}.getType();
                            List<ApiAlarmRailsDataBean> railsDataBeans = gson.fromJson(areaIdRailFieldsJson, listType );
                            for (ApiAlarmRailsDataBean railsDataBean : railsDataBeans) {
                                ApiAlarmRailsDataVO apiAlarmRailsDataVO = new ApiAlarmRailsDataVO();
                                apiAlarmRailsDataVO.setRailId(railsDataBean.getRailId());
                                apiAlarmRailsDataVO.setFloorNo(railsDataBean.getFloorNo());
                                apiAlarmRailsDataVO.setRailName(railsDataBean.getRailName());
                                apiAlarmRailsDataVO.setPoints(railsDataBean.getPointsList());
                                arrayList.add(apiAlarmRailsDataVO);
                            }
                        }
                    }
                    //保存围栏信息
                    apiAlarmPushData.setRails(arrayList);

                    //放第三方推送报警数据对象放 报警推送对象
                    apiAlarmPushBean.setData(apiAlarmPushData);
                    //如果第三方订阅了，遍历获取出第三方数据接地址，进行推送

                    String requestUrl = podThirdPartySubscription.getRequestUrl();

                    if (requestUrl != null){
                        // Built before the retry loop, so each of the up to three posts sends
                        // identical JSON.
                        String pushJson = JsonUtil.toJson(apiAlarmPushBean);

                        //控制循环次数
                        int attempt = 0;

                        //接收响应标志，推送成功或推送三次后退出循环
                        boolean state = false;
                        while(!state){
                            log.info("区域报警推送" + "==>" +  (attempt + 1) +"次"  + "\n"  + "推送地址"+ "===>" + requestUrl + "\n" + "推送报警数据"+ "===>" + pushJson);
                            // Trace of the failure path: posts return false at attempts 0, 1 and
                            // 2; at attempt 2 the forced stop sets state, attempt ends at 3, and
                            // the log has shown counts 1 to 3.
                            boolean posted = HttpUtils.apiDoPost(requestUrl, pushJson, connectTimeout, readTimeout);
                            //如果接收响应后为true，则修改state，退出循环
                            if (posted){
                                state = posted;
                            }
                            //当推送了第三次时，还没有收到true，就直接退出循环推送
                            if(attempt == 2 && !posted){
                                state = true;
                            }
                            attempt++;
                        }
                    }else{
                        // Skipping here moves on to the next subscriber.
                        log.error("推送URL为null");
                        continue;
                    }
                }
            }
        });
    }

}
