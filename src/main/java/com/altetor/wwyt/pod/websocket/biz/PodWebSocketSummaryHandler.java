/*
 * Builds a full snapshot of label positions for a session's org code and tenent id, limited to
 * labels that have an x coordinate. For each label it first updates the online status, then skips
 * the label unless PodAreaCountService says to display it. It then fills a PodLocationDisplayVO
 * and resolves the bound entity by bind type, adding the object only when that entity is found.
 * Vehicle icon data is loaded once for all labels into a map keyed by serial number, while person,
 * visitor and outside-vehicle lookups are made per label.
 */
package com.altetor.wwyt.pod.websocket.biz;

import com.google.common.collect.Lists;
import com.altetor.wwyt.core.bean.BaseUserLocationBean;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.pod.bean.PodVehicleIconBean;
import com.altetor.wwyt.pod.entity.PodLabelLocation;
import com.altetor.wwyt.pod.entity.PodVisitInOut;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.pojo.PodLableStatus;
import com.altetor.wwyt.pod.repository.PodLabelLocationDao;
import com.altetor.wwyt.pod.service.PodAreaCountService;
import com.altetor.wwyt.pod.service.PodCoordService;
import com.altetor.wwyt.pod.service.PodLabelOnOffLineService;
import com.altetor.wwyt.pod.service.PodSysConfigService;
import com.altetor.wwyt.pod.service.PodVehicleEntityService;
import com.altetor.wwyt.pod.service.PodVisitInOutService;
import com.altetor.wwyt.pod.websocket.AbstractPodWebSocketMessageHandler;
import com.altetor.wwyt.pod.websocket.session.WebSocketSession;
import com.altetor.wwyt.pod.websocket.vo.PodLocationDisplayVO;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;

public class PodWebSocketSummaryHandler extends AbstractPodWebSocketMessageHandler {

    @Autowired
    private PodLabelLocationDao podLabelLocationDao;

    @Autowired
    private PodCoordService podCoordService;

    @Autowired
    private PodVehicleEntityService podVehicleEntityService;


    @Autowired
    private BaseUserService baseUserService;

    @Autowired
    private PodVisitInOutService podVisitInOutService;

    @Autowired
    private PodSysConfigService podSysConfigService;

    @Autowired
    private PodAreaCountService podAreaCountService;

    @Autowired
    private PodLabelOnOffLineService podLabelOnOffLineService;

    @Override
    public ResultBean handle(WebSocketSession socketSession) {
        List<PodLabelLocation> locations = podLabelLocationDao.findByOrgCodeAndTenentId(socketSession.getOrgCode(), socketSession.getTenentId());
        //过滤掉没有坐标的标签
        List<PodLabelLocation> located = locations.stream().filter(l -> l.getX() != null).collect(Collectors.toList());

        // Labels whose bind type matches none of the four branches below are left out of this
        // list.
        List<PodLocationDisplayVO> locationDisplayVOS = Lists.newArrayList();
        // 一次性取出所有车辆辅助数据
        Map<String, PodVehicleIconBean> vehicleIconBeans = podVehicleEntityService.findIconId(socketSession.getOrgCode(), socketSession.getTenentId());
        located.forEach(l -> {
            // Runs before the display check, so even labels that are then skipped get their status
            // updated.
            fixLabelOnOffLineStatus(l);
            //过滤掉无需显示的标签
            if (!podAreaCountService.checkLabelDisplay(l.getSn(), l.getOrgCode(), l.getTenentId())) {
                return;
            }
            PodLocationDisplayVO vo = new PodLocationDisplayVO();
            vo.setLng(l.getLng());
            vo.setLat(l.getLat());
            vo.setSn(l.getSn());
            vo.setBindType(l.getBindType());
            vo.setFloorNo(l.getFloorNo());
            vo.setTime(l.getTime());
            vo.setBindType(l.getBindType());
            vo.setUpdateType(1);
            // Bind types are compared with enum ordinals, so the stored number must follow the
            // declaration order of LabelBindTypeEnum; reordering its constants changes which
            // branch matches.
            if (LabelBindTypeEnum.person.ordinal() == l.getBindType()) {
                BaseUserLocationBean baseUser = baseUserService.findBySn(l.getSn());
                if (baseUser != null) {
                    vo.setBindId(baseUser.getId());
                    vo.setName(baseUser.getRealName());
                    vo.setIconId(baseUser.getIconId());
                    locationDisplayVOS.add(vo);
                }
            } else if (LabelBindTypeEnum.car.ordinal() == l.getBindType()) {
                // Cars are looked up in the preloaded map instead of one query per label; a serial
                // number absent from the map drops the label.
                if (vehicleIconBeans.containsKey(l.getSn())) {
                    PodVehicleIconBean vehicleIconBean = vehicleIconBeans.get(l.getSn());
                    vo.setBindId(vehicleIconBean.getId());
                    vo.setName(vehicleIconBean.getName());
                    vo.setIconId(vehicleIconBean.getIconId() == null ? null : Long.valueOf(vehicleIconBean.getIconId().intValue()));
                    locationDisplayVOS.add(vo);
                }
            } else if (LabelBindTypeEnum.visitor.ordinal() == l.getBindType()) {
                PodVisitInOut bySn = podVisitInOutService.findBySn(LabelBindTypeEnum.visitor, l.getSn(), l.getTenentId(), l.getOrgCode());
                if (bySn != null) {
                    vo.setBindId(bySn.getId());
                    vo.setName(bySn.getName());
                    // Every visitor gets the configured default visitor icon, parsed as a long, so
                    // a non-numeric config value throws and aborts the whole handle call.
                    vo.setIconId(Long.parseLong(podSysConfigService.findDefaultVisitorIcon(l.getOrgCode(), l.getTenentId())));
                    locationDisplayVOS.add(vo);
                }
            } else if (LabelBindTypeEnum.outSideCar.ordinal() == l.getBindType()) {
                PodVisitInOut bySn = podVisitInOutService.findOutSideVehicleBySn(LabelBindTypeEnum.outSideCar, l.getSn(), l.getTenentId(), l.getOrgCode());
                if (bySn != null) {
                    vo.setBindId(bySn.getId());
                    vo.setName(bySn.getCarNumber());
                    // Outside vehicles show their car number as the name; a null icon number
                    // defaults to 1, and any other value is widened to long by adding 0L.
                    vo.setIconId(bySn.getIconNum() == null ? 1L : bySn.getIconNum() + 0L);
                    locationDisplayVOS.add(vo);
                }
            }
        });
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        resultBean.setData(locationDisplayVOS);

        return resultBean;
    }

    /**
     * Marks a label offline when its last reported time is more than 25 minutes old but its stored
     * status still says online (status 1); no other status change happens here.
     */
    private void fixLabelOnOffLineStatus(PodLabelLocation l) {

        PodLableStatus podLableStatus = podLabelOnOffLineService.searchLabelStatus(l.getOrgCode(), l.getTenentId(), l.getSn());

        long now = System.currentTimeMillis();

        // 25 * 60 * 1000 = 1,500,000 ms; a label last seen 30 minutes ago gives 1,800,000 >
        // 1,500,000, so offLine is true.
        boolean offLine = now - l.getTime() > 25 * 60 * 1000;

        // A missing status record counts as not online, so nothing is written for that label.
        boolean redisLabelStatusOnline = podLableStatus != null && podLableStatus.getStatus() == 1;


        if (offLine && redisLabelStatusOnline) {
            podLabelOnOffLineService.makeLabelOffLine(l.getOrgCode(), l.getTenentId(), l.getSn(), now);
        }


    }
}
