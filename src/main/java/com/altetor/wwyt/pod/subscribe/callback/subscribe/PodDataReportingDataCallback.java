/*
 * Records gate passages reported by "dataReportingData" messages from devices of type BLR1. The
 * device type is read from the raw string before full parsing. Each read is then checked against
 * the last stored access record for its card, resolved to the gate's access area and tree node,
 * and matched to a location label by card number. A read that passes updates a Redis map of who is
 * inside the area and inserts an access record, unless an identical record already exists.
 */
package com.altetor.wwyt.pod.subscribe.callback.subscribe;

import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.entity.PodAccessControllerArea;
import com.altetor.wwyt.pod.entity.PodAccessRecord;
import com.altetor.wwyt.pod.entity.PodAreaTree;
import com.altetor.wwyt.pod.entity.PodLocationLable;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.redis.PodRedisKeyUtil;
import com.altetor.wwyt.pod.repository.PodAccessRecordDao;
import com.altetor.wwyt.pod.service.PodAccessControllerAreaService;
import com.altetor.wwyt.pod.service.PodAreaTreeService;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.subscribe.AbstractSubscribeMsgHandler;
import com.altetor.wwyt.pod.subscribe.ChemicalSubscribeType;
import com.altetor.wwyt.pod.subscribe.bean.ReadDTO;
import com.altetor.wwyt.pod.subscribe.bean.ReportingDataDTO;
import com.altetor.wwyt.pod.subscribe.bean.ReportingSendDTO;
import com.altetor.wwyt.common.util.StringUtil;

import java.util.List;

import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
@ChemicalSubscribeType("dataReportingData")
public class PodDataReportingDataCallback extends AbstractSubscribeMsgHandler {
    private static final Logger log = LoggerFactory.getLogger(PodDataReportingDataCallback.class);
    @Autowired
    private PodAccessControllerAreaService podAccessControllerAreaService;
    @Autowired
    private PodAreaTreeService podAreaTreeService;
    @Autowired
    private PodLocationLableService podLocationLableService;
    @Autowired
    private RedissonClient redissonClient;
    @Autowired
    private PodAccessRecordDao podAccessRecordDao;

    @Override
    public void handle(String subscribeData) {
        log.info("data reporting {}", subscribeData);
        // Messages of any other type, or with no deviceType at all, are dropped before JSON
        // parsing.
        String deviceType = getSubscribeTypeFromSubCallBackMsg(subscribeData);
        if (StringUtil.isEmpty(deviceType) || !"BLR1".equals(deviceType)) {
            return;
        }
        ReportingSendDTO reportingSendDTO = JsonUtil.fromJson(subscribeData, ReportingSendDTO.class);
        if (reportingSendDTO == null) {
            return;
        }
        if (reportingSendDTO.getData() == null) {
            return;
        }
        ReportingDataDTO data = reportingSendDTO.getData().getData();
        if (data == null) {
            return;
        }
        if (CollectionUtils.isEmpty(data.getRead())) {
            return;
        }
        // Each read is handled on its own: a return inside the lambda skips only that read, so one
        // unmatched card does not stop the rest.
        data.getRead().forEach(readDTO -> {
            if (checkIsRepeatSend(readDTO)) {
                log.info("data reporting repeat send {}", readDTO);
                return;
            }
            // This lookup depends only on the message's MAC but runs again for every read that
            // passes the repeat check.
            PodAccessControllerArea accessArea = podAccessControllerAreaService.getByGateMac(data.getBltMac());
            if (accessArea == null) {
                log.info("data reporting gateMac {} not bind access area", data.getBltMac());
                return;
            }
            PodAreaTree areaTree = podAreaTreeService.getById(accessArea.getAreaTreeNodeId(), accessArea.getOrgCode(), accessArea.getTenentId());
            if (areaTree == null) {
                log.info("data reporting gateMac {} not bind area nodeId {}", data.getBltMac(), accessArea.getAreaTreeNodeId());
                return;
            }
            handleData(readDTO, data.getBltMac(), accessArea, areaTree);
        });
    }

    /**
     * A read counts as already handled when its arrival time, given in seconds and scaled to
     * milliseconds, is not later than the newest stored record for the same card. For example,
     * arriveTime 1700 becomes 1700000 ms and is a repeat if the last record's time is 1700000 or
     * more. A card with no record is never a repeat.
     */
    private boolean checkIsRepeatSend(ReadDTO readDTO) {
        PodAccessRecord lastRecord = podAccessRecordDao.findLastRecord((long) readDTO.getCarNum());
        if (lastRecord == null) {
            return false;
        }
        if (readDTO.getArriveTime() * 1000L <= lastRecord.getTime()) {
            return true;
        }
        return false;
    }

    /**
     * Resolves the card number to a location label and goes on only for labels bound to something
     * other than a car or outside car. Bind types are compared with enum ordinals, so stored
     * values must follow the enum's declaration order.
     */
    private void handleData(ReadDTO readDTO, String gateMac, PodAccessControllerArea accessArea, PodAreaTree areaTree) {
        PodLocationLable label = podLocationLableService.findByDoorNo((long) readDTO.getCarNum() + "");
        if (label == null) {
            log.info("data reporting doorNo {} not bind exists", readDTO.getCarNum());
            return;
        }
        if (label.getBindedType() == LabelBindTypeEnum.unbind.ordinal()) {
            log.info("data reporting doorNo {} sn {} not bind", readDTO.getCarNum(), label.getSn());
            return;
        }
        if (label.getBindedType() == LabelBindTypeEnum.car.ordinal() || label.getBindedType() == LabelBindTypeEnum.outSideCar.ordinal()) {
            log.info("data reporting doorNo {} sn {} not bind person", readDTO.getCarNum(), label.getSn());
            return;
        }
        saveInOutDataToRedis(readDTO, accessArea, label, gateMac);
        saveInOutRecord(readDTO, accessArea, areaTree, label, gateMac);
    }

    /**
     * Keeps one Redis map per area tree node, keyed by binder id and bind type joined with an
     * underscore, e.g. "42_1". An intOut of exactly 0.0 puts the gate MAC under that key, and any
     * other value removes the key.
     */
    private void saveInOutDataToRedis(ReadDTO readDTO, PodAccessControllerArea accessArea, PodLocationLable label, String gateMac) {
        String redisKey = PodRedisKeyUtil.getGateAccessRecordKey(accessArea.getAreaTreeNodeId());
        if (0.0 == readDTO.getIntOut()) {
            redissonClient.getMap(redisKey).put(label.getBinderId() + "_" + label.getBindedType(), gateMac);
        } else {
            redissonClient.getMap(redisKey).remove(label.getBinderId() + "_" + label.getBindedType());
        }
    }

    /**
     * Builds the record first but inserts it only when no record exists for the same card, gate
     * and millisecond time, so a replayed read is stored once.
     */
    private void saveInOutRecord(ReadDTO readDTO, PodAccessControllerArea accessArea, PodAreaTree areaTree, PodLocationLable label, String gateMac) {
        PodAccessRecord record = new PodAccessRecord();
        record.setBindId(label.getBinderId());
        record.setBindType(label.getBindedType());
        record.setAccessCardId((long) readDTO.getCarNum());
        record.setName(label.getBindName());
        record.setAccessType((int) readDTO.getIntOut());
        record.setAreaTreeNodeName(areaTree.getAreaTreeName());
        record.setAreaTreeNodeId(accessArea.getAreaTreeNodeId());
        record.setGateMac(gateMac);
        record.setLocationLabelSn(label.getSn());
        record.setTime(readDTO.getArriveTime() * 1000L);
        record.setOrgCode(accessArea.getOrgCode());
        record.setTenentId(accessArea.getTenentId());
        List<PodAccessRecord> accessRecords = podAccessRecordDao.findByAccessCardIdAndGateMacTime((long) readDTO.getCarNum(), gateMac, readDTO.getArriveTime() * 1000L);
        if (CollectionUtils.isEmpty(accessRecords)) {
            podAccessRecordDao.insert(record);
        }
    }

    /**
     * Extracts the deviceType value by plain string search instead of parsing: index1 + 12 lands
     * on the quote that opens the value, and the next quote closes it. For {"deviceType":"BLR1"}
     * the pattern starts at 2, the opening quote is at 14 and the closing one at 19, giving
     * "BLR1". Only the first occurrence counts, and a space after the colon makes the search
     * return null.
     */
    private String getSubscribeTypeFromSubCallBackMsg(String data) {
        int index1 = data.indexOf("deviceType\":\"");
        if (index1 < 0) {
            return null;
        }
        int index2 = data.indexOf("\"", index1 + 12);
        if (index2 < 0) {
            return null;
        }
        int index3 = data.indexOf("\"", index2 + 1);
        if (index3 < 0) {
            return null;
        }
        return data.substring(index2 + 1, index3);
    }
}
