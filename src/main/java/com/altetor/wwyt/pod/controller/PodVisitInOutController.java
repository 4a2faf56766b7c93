/*
 * Exposes the HTTP endpoints under /pod/visit for visit records, each either a visitor (visit type
 * 0) or an external vehicle (visit type 1), together with the location tags (SNs) bound to them.
 * save is the central path: it validates the request, checks tag, beacon and identity-card
 * conflicts through the label, vehicle and visit services, makes sure each tag has a label row,
 * and then passes the record to the visit service's add for both creation and update. addBatch
 * builds one visitor record per JSON entry and runs each one through save inside one transaction.
 * The other endpoints delete, page, export to an .xls workbook, unbind and look up records,
 * filling in template names and label work status on the way out. Some SN lookups switch off the
 * Context tenant/org-code intercept around the call and switch it back on afterwards.
 */
package com.altetor.wwyt.pod.controller;

import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.ExcelUtil;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.common.util.Validators;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.modular.auth.annotation.AuthLabelVersionIncrement;
import com.altetor.wwyt.pod.dto.VisitPersonDto;
import com.altetor.wwyt.pod.entity.PodLoadGoods;
import com.altetor.wwyt.pod.entity.PodLocationLable;
import com.altetor.wwyt.pod.entity.PodPersonTemplate;
import com.altetor.wwyt.pod.entity.PodVehicleEntity;
import com.altetor.wwyt.pod.entity.PodVisitInOut;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.pojo.PicInDto;
import com.altetor.wwyt.pod.pojo.PodVisitInDto;
import com.altetor.wwyt.pod.repeatreq.RepeatRequestHandleAnnotation;
import com.altetor.wwyt.pod.repository.PodVehicleTypeEntityDao;
import com.altetor.wwyt.pod.service.PodAccessControllerAreaService;
import com.altetor.wwyt.pod.service.PodLoadGoodsService;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.service.PodPersonTemplateService;
import com.altetor.wwyt.pod.service.PodVehicleEntityService;
import com.altetor.wwyt.pod.service.PodVehicleTypeEntityService;
import com.altetor.wwyt.pod.service.PodVisitInOutService;

import java.io.IOException;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.Transactional;
import javax.validation.Valid;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 进出管理
 */
@RestController
@RequestMapping("/pod/visit")
public class PodVisitInOutController {
    private static final Logger log = LoggerFactory.getLogger(PodVisitInOutController.class);

    @Autowired
    private PodVisitInOutService podVisitInOutService;
    @Autowired
    private PodLocationLableService podLocationLableService;
    @Autowired
    private PodAccessControllerAreaService podAccessControllerAreaService;
    @Autowired
    private PodPersonTemplateService podPersonTemplateService;
    @Autowired
    private PodVehicleEntityService vehicleEntityService;
    @Autowired
    private PodVehicleTypeEntityService vehicleTypeEntityService;
    @Autowired
    private PodVehicleTypeEntityDao vehicleTypeEntityDao;
    @Autowired
    private PodLoadGoodsService loadGoodsService;
    /**
     * Identity-card format used by save: 18 characters, made of a leading digit 1-9 and five more
     * digits, a century part of 18, 19, 20 or 3 plus a digit, two year digits, a month 01-12, a
     * day part, three digits and a final digit or X/x. The pattern is anchored at both ends, so
     * any extra character fails.
     */
    Pattern idCompile = Pattern.compile("^[1-9]\\d{5}(18|19|20|(3\\d))\\d{2}((0[1-9])|(1[0-2]))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$");

    /**
     * Creates a record when the id is null and updates it otherwise. Format, length and conflict
     * problems come back as a failed ResultBean with the codes -90, 10000, 10002 or 80002, but a
     * missing name, a bad identity card, a missing plate number and a tag held elsewhere are
     * thrown as PodBizException instead. Any exception from the service's add becomes code 80000
     * carrying the exception's message.
     */
    @AuthLabelVersionIncrement
    @RepeatRequestHandleAnnotation(method = "visit.save", module = "pod")
    @PostMapping("save")
    public ResultBean save(@Valid PodVisitInOut podVisitInOut, PicInDto picInDto) {
        // The build id is taken from the request context before any validation, so the client
        // cannot choose it.
        podVisitInOut.setBuildId(Context.getBuildId());
        if (StringUtil.notEmpty(podVisitInOut.getRemark()) && podVisitInOut.getRemark().length() > 200) {
            return ResultBean.fail(-90, "备注长度不能超过200");
        }
        // Only a blank name is rejected here, and it is thrown rather than returned, so addBatch
        // sees it as an exception.
        if (!StringUtil.isEmpty(podVisitInOut.getName())) {
        } else {
            throw new PodBizException("请填写姓名");
        }
        //校验身份证号格式
        if (!StringUtil.isEmpty(podVisitInOut.getIdentityCard())) {
            Matcher idMatcher = idCompile.matcher(podVisitInOut.getIdentityCard());
            if (!idMatcher.matches()) {
                throw new PodBizException("请填写正确的身份证号");
            }
        }
        // A blank vehicle SN is stored as an empty string, so null and empty are treated the same
        // by every later isEmpty check and in the stored record.
        if (!StringUtil.isEmpty(podVisitInOut.getVehicleSn())) {
            boolean b = Validators.validateMac(podVisitInOut.getVehicleSn());
            if (!b) {
                return ResultBean.fail(-90, podVisitInOut.getVehicleSn() + " 车辆定位标签格式不正确");
            }
            // Throws when the tag belongs to another tenant or org, or when it is already bound
            // and this is a new record.
            checkVehicleSnUsed(podVisitInOut.getVehicleSn(), podVisitInOut.getId());
        } else {
            podVisitInOut.setVehicleSn("");
        }
        if (!StringUtil.isEmpty(podVisitInOut.getPersonSn())) {
            boolean b = Validators.validateMac(podVisitInOut.getPersonSn());
            if (!b) {
                return ResultBean.fail(-90, podVisitInOut.getPersonSn() + " 人员定位标签格式不正确");
            }
            // Unlike the vehicle check, this one also lets an update keep a tag that is already
            // bound to the same record id.
            checkVisitorSnUsed(podVisitInOut.getPersonSn(), podVisitInOut.getId());
        } else {
            podVisitInOut.setPersonSn("");
        }

        // A template id that is given must resolve to an existing template, or the save stops with
        // code -90.
        if (podVisitInOut.getPersonTemplateId() != null) {
            PodPersonTemplate personTemplate = podPersonTemplateService.getById(podVisitInOut.getPersonTemplateId());
            if (personTemplate == null) {
                return ResultBean.fail(-90, "报警模板不存在");
            }
        }
        if (StringUtil.notEmpty(podVisitInOut.getDriverLicense()) && podVisitInOut.getDriverLicense().length() > 20) {
            return ResultBean.fail(-90, "驾驶证长度不能超过20");
        }
        // A loadGoodsId that matches no stored goods is treated as a goods name: a new goods row
        // is created and its id replaces the value, so the record always refers to a stored goods
        // id.
        if (StringUtil.notEmpty(podVisitInOut.getLoadGoodsId())) {
            PodLoadGoods byId = loadGoodsService.findById(podVisitInOut.getLoadGoodsId());
            if (byId == null) {
                String goodsId = saveGoods(podVisitInOut.getLoadGoodsId());
                podVisitInOut.setLoadGoodsId(goodsId);
            }
        }
        //判断是否是外部车辆信息
        if (podVisitInOut.getVisitType() == 1) {
            String carNumber = podVisitInOut.getCarNumber();
            if (StringUtil.isEmpty(carNumber)) {
                throw new PodBizException(-90, "车牌号不能为空!");
            }
            if (StringUtil.notEmpty(podVisitInOut.getSupercargo()) && podVisitInOut.getSupercargo().length() > 10) {
                return ResultBean.fail(-90, "押运员长度不能超过10");
            }
            if (StringUtil.notEmpty(podVisitInOut.getBeacon()) && !Validators.validateMac(podVisitInOut.getBeacon())) {
                return ResultBean.fail(-90, "测速beacon必须由数字+字母组成且长度为12");
            }
            // A speed beacon may not be shared with any internal vehicle. For external vehicles, a
            // conflict is reported when creating or when updating a different record.
            if (StringUtil.notEmpty(podVisitInOut.getBeacon())) {
                // Any internal vehicle that already uses the beacon blocks it, whether this is a
                // create or an update; only the first match is named in the message.
                List<PodVehicleEntity> vehicles = vehicleEntityService.findByBeaconSN(podVisitInOut.getBeacon());
                if (vehicles.size() >= 1) {
                    return ResultBean.fail(-90, "测速beacon[" + podVisitInOut.getBeacon() + "]已被内部车辆[" + vehicles.get(0).getCarNumber() + "]使用");
                }
                PodVisitInOut visitInOut = podVisitInOutService.findBySpeedBeacon(podVisitInOut.getBeacon(), Context.getCurrentTenantId(), Context.getCurrentOrgCode());
                // Example: when the beacon is stored on external record 5, updating record 5
                // passes, while updating record 6 or creating a new record fails.
                if (visitInOut != null && (podVisitInOut.getId() == null || podVisitInOut.getId().longValue() != visitInOut.getId().longValue())) {
                    return ResultBean.fail(-90, "测速beacon[" + podVisitInOut.getBeacon() + "]已被外部车辆[" + visitInOut.getCarNumber() + "]使用");
                }
            }
        }
        Long id = podVisitInOut.getId();
        // New records are stamped with the current time, and updates copy the old visit time
        // further down.
        if (id == null) {
            podVisitInOut.setVisitTime(new Timestamp(System.currentTimeMillis()));
        }
        if (id != null) {
            // The vehicle tag is looked up across tenants and orgs, and the update is refused when
            // the tag is bound to a binder id other than this record.
            if (StringUtil.notEmpty(podVisitInOut.getVehicleSn())) {
                Context.setTenentIdOrgCodeIntercept(false);
                PodLocationLable label = podLocationLableService.findBySn(podVisitInOut.getVehicleSn());
                Context.setTenentIdOrgCodeIntercept(true);
                if (label != null && label.getBinderId() != null && label.getBinderId().longValue() != id.longValue()) {
                    return ResultBean.fail(10002, podVisitInOut.getVehicleSn() + "标签已被绑定");
                }
            }
            // The stored record is needed to compare old and new SNs so that a replaced or cleared
            // tag can be unbound.
            PodVisitInOut oldEntity = podVisitInOutService.findById(id);
            // A person SN that was set before and is now cleared is unbound, and the Redis access
            // record for this visitor id is deleted along with it.
            if (!StringUtil.isEmpty(oldEntity.getPersonSn()) && StringUtil.isEmpty(podVisitInOut.getPersonSn())) {
                podVisitInOutService.unbindSn(oldEntity.getPersonSn());
                podAccessControllerAreaService.deleteRedisAccessRecord(id, LabelBindTypeEnum.visitor.ordinal(), Context.getCurrentOrgCode(), Context.getCurrentTenantId());
            }
            if (!StringUtil.isEmpty(podVisitInOut.getPersonSn())) {
                // The format check runs on the upper-cased SN, and the message shows it
                // upper-cased too, but the stored value keeps the case as sent.
                if (!Validators.validateMac(podVisitInOut.getPersonSn().toUpperCase())) {
                    return ResultBean.fail(10000, "SN编号[" + podVisitInOut.getPersonSn().toUpperCase() + "]格式不正确!");
                }
            }
            if (!StringUtil.isEmpty(podVisitInOut.getPersonSn())) {
                // Ensures a label row exists for the SN, creating an unbound one if needed, so the
                // binding done in add has a label to act on.
                checkSnExisted(podVisitInOut.getPersonSn());
            }
            if (!StringUtil.isEmpty(podVisitInOut.getIdentityCard())) {
                // An identity card may appear on only one record; it may stay on this record but
                // fails with 80002 when another record has it.
                PodVisitInOut identityVisit = podVisitInOutService.findByIdentityCardAndInOutType(podVisitInOut.getIdentityCard());
                if (identityVisit != null && !identityVisit.getId().equals(podVisitInOut.getId())) {
                    return ResultBean.fail(80002, podVisitInOut.getIdentityCard() + "该身份证已被绑定");
                }
            }
            // The new person tag is checked for an existing binding only when it differs from the
            // stored one, and the old tag is unbound only after that check passes. Keeping the
            // same SN skips the check, so the record's own binding does not block it.
            if (!StringUtil.isEmpty(podVisitInOut.getPersonSn())) {
                if (oldEntity.getPersonSn() != null) {
                    if (!oldEntity.getPersonSn().equals(podVisitInOut.getPersonSn())) {
                        if (checkHasBinded(podVisitInOut.getPersonSn())) {
                            return ResultBean.fail(10002, podVisitInOut.getPersonSn() + "标签已被绑定");
                        }
                        if (StringUtil.notEmpty(oldEntity.getPersonSn())) {
                            podVisitInOutService.unbindSn(oldEntity.getPersonSn());
                            podAccessControllerAreaService.deleteRedisAccessRecord(id, LabelBindTypeEnum.visitor.ordinal(), Context.getCurrentOrgCode(), Context.getCurrentTenantId());
                        }
                    }
                }
            }
            // Vehicle-tag handling on update applies only to external vehicles; visitor records
            // leave the vehicle SN alone.
            if (podVisitInOut.getVisitType() == 1) {
                if (StringUtil.notEmpty(podVisitInOut.getVehicleSn())) {
                    PodLocationLable vehicleLabel = podLocationLableService.findBySn(podVisitInOut.getVehicleSn());

                    // In this update branch the id is non-null, so only an id of 0 takes the first
                    // arm, where any bound label blocks the SN.
                    if (podVisitInOut.getId() == null || podVisitInOut.getId() == 0) {
                        if (vehicleLabel != null) {
                            if (vehicleLabel.getBinded() != null && vehicleLabel.getBinded() == 1) {
                                return ResultBean.fail(-90, "车辆SN[" + podVisitInOut.getVehicleSn() + "]已被使用");
                            }
                        }
                    } else {
                        // A bound label blocks the SN when it is bound to something other than an
                        // outside car, or to an outside car with another binder id. Example: label
                        // bound as outside car to binder 12: record 12 passes, record 13 fails.
                        if (vehicleLabel != null) {
                            if (vehicleLabel.getBinded() != null && vehicleLabel.getBinded() == 1) {
                                if (vehicleLabel.getBindedType() != null && vehicleLabel.getBindedType() != LabelBindTypeEnum.outSideCar.ordinal()) {
                                    return ResultBean.fail(-90, "车辆SN[" + podVisitInOut.getVehicleSn() + "]已被使用");
                                } else if (vehicleLabel.getBinderId() != null && vehicleLabel.getBinderId().longValue() != podVisitInOut.getId().longValue()) {
                                    return ResultBean.fail(-90, "车辆SN[" + podVisitInOut.getVehicleSn() + "]已被使用");
                                }
                            }
                        }
                    }
                }
                // Clearing the vehicle SN unbinds the old tag.
                if (!StringUtil.isEmpty(oldEntity.getVehicleSn()) && StringUtil.isEmpty(podVisitInOut.getVehicleSn())) {
                    podVisitInOutService.unbindSn(oldEntity.getVehicleSn());
                }

                if (!StringUtil.isEmpty(podVisitInOut.getVehicleSn())) {
                    if (!Validators.validateMac(podVisitInOut.getVehicleSn().toUpperCase())) {
                        return ResultBean.fail(10000, "SN编号[" + podVisitInOut.getVehicleSn().toUpperCase() + "]格式不正确!");
                    }
                    if (!StringUtil.isEmpty(podVisitInOut.getVehicleSn())) {
                        checkSnExisted(podVisitInOut.getVehicleSn());
                    }
                    // As with the person tag, a changed vehicle SN must be unbound elsewhere, and
                    // the old SN is then released.
                    if (!StringUtil.isEmpty(oldEntity.getVehicleSn())) {
                        if (!oldEntity.getVehicleSn().equals(podVisitInOut.getVehicleSn())) {
                            if (checkHasBinded(podVisitInOut.getVehicleSn())) {
                                return ResultBean.fail(10002, podVisitInOut.getVehicleSn() + "标签已被绑定");
                            }
                            podVisitInOutService.unbindSn(oldEntity.getVehicleSn());
                        }
                    }

                }
            }
            // Keeps the first entry time, so an update never moves the visit time.
            podVisitInOut.setVisitTime(oldEntity.getVisitTime());
            try {
                // The same add call handles the update, using the id already set on the entity.
                podVisitInOutService.add(podVisitInOut, picInDto);
            } catch (Exception e) {
                e.printStackTrace();
                return ResultBean.fail(80000, e.getMessage());
            }
            return ResultBean.success("修改成功");
        }
        // Create path: each SN must be well formed, gets a label row if it has none, and must not
        // be bound yet, because a new record can't already own a tag.
        String personSn = podVisitInOut.getPersonSn();

        if (!StringUtil.isEmpty(personSn)) {
            if (!Validators.validateMac(personSn.toUpperCase())) {
                return ResultBean.fail(10000, "SN编号[" + personSn.toUpperCase() + "]格式不正确!");
            }

            checkSnExisted(personSn);
            if (checkHasBinded(personSn)) {
                return ResultBean.fail(10002, personSn.toUpperCase() + "标签已被绑定");
            }
        }
        if (!StringUtil.isEmpty(podVisitInOut.getIdentityCard())) {
            // For creation, any existing record with this identity card counts as a clash, since
            // there is no own id to exclude.
            Boolean aBoolean = podVisitInOutService.checkIdentityCardRepeat(podVisitInOut.getIdentityCard());
            if (aBoolean) {
                return ResultBean.fail(80002, podVisitInOut.getIdentityCard() + "该身份证已被绑定");
            }
        }
        String vehicleSn = podVisitInOut.getVehicleSn();
        // A vehicle SN is checked only for external vehicles on create, matching the update path.
        if (podVisitInOut.getVisitType() == 1) {
            if (!StringUtil.isEmpty(vehicleSn)) {
                if (!Validators.validateMac(vehicleSn.toUpperCase())) {
                    return ResultBean.fail(10000, "SN编号[" + vehicleSn.toUpperCase() + "]格式不正确!");
                }

                checkSnExisted(vehicleSn);
                if (checkHasBinded(vehicleSn)) {
                    return ResultBean.fail(10002, vehicleSn.toUpperCase() + "标签已被绑定");
                }
            }
        }
        try {
            podVisitInOutService.add(podVisitInOut, picInDto);
        } catch (Exception e) {
            e.printStackTrace();
            return ResultBean.fail(80000, e.getMessage());
        }
        return ResultBean.success("添加成功");
    }


    /**
     * The argument is used as the goods name. After saving, the row is read back by name to get
     * its id, so a name lookup that finds nothing would fail at getId.
     */
    private String saveGoods(String loadGoodsId) {
        PodLoadGoods goods = new PodLoadGoods();
        goods.setLoadGoodsName(loadGoodsId);
        loadGoodsService.saveGoods(goods);
        PodLoadGoods byName = loadGoodsService.findByName(loadGoodsId);
        return byName.getId();
    }

    /**
     * Vehicle-tag guard, run before the create/update split. The lookup runs with the
     * tenant/org-code intercept off, so tags of other tenants are found. A bound tag blocks only
     * new records, while a tag from another org code or tenant blocks any save, bound or not.
     */
    private void checkVehicleSnUsed(String sn, Long id) {
        log.info("wwyt_pod_location_lable sn {}", sn);
        Context.setTenentIdOrgCodeIntercept(false);
        PodLocationLable podLocationLable = podLocationLableService.findBySn(sn);
        Context.setTenentIdOrgCodeIntercept(true);

        if (podLocationLable != null && id == null && podLocationLable.getBinded().intValue() == 1) {
            throw new PodBizException(10002, sn + "该卡片已被使用");
        }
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
     * Visitor-tag guard. A bound tag fails when the record is new, or when the record id differs
     * from the label's binder id. Example: binder 7 with id 7 passes and id 8 throws. A tag from
     * another org code or tenant always fails.
     */
    private void checkVisitorSnUsed(String sn, Long id) {
        log.info("wwyt_pod_location_lable sn {}", sn);
        Context.setTenentIdOrgCodeIntercept(false);
        PodLocationLable podLocationLable = podLocationLableService.findBySn(sn);
        Context.setTenentIdOrgCodeIntercept(true);

        if (podLocationLable != null && podLocationLable.getBinded().intValue() == 1 && (id != null && id.longValue() != podLocationLable.getBinderId().longValue())) {
            throw new PodBizException(10002, sn + "该卡片已被使用");
        }
        if (podLocationLable != null && podLocationLable.getBinded().intValue() == 1 && id == null) {
            throw new PodBizException(10002, sn + "该卡片已被使用");
        }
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
     * Creates the label row for an SN that has none, with this build id and binded set to 0
     * (unbound). Errors from the add are printed and swallowed, so the calling save goes on.
     */
    private void checkSnExisted(String sn) {
        PodLocationLable bySn = podLocationLableService.findBySn(sn);
        if (bySn == null) {
            PodLocationLable lable = new PodLocationLable();
            lable.setBuildId(Context.getBuildId());
            lable.setSn(sn);
            lable.setBinded(Boolean.FALSE ? 1 : 0);
            try {
                podLocationLableService.add(lable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Boolean checkHasBinded(String sn) {
        Boolean flag = podLocationLableService.checkHasBinded(sn);
        return flag;
    }

    /**
     * Applies one visit reason, template and remark to every person in visitPersonJson. Each
     * person is built as a visitor of type 0 with in/out type "进入" and passed to save with an
     * empty picture DTO.
     */
    @AuthLabelVersionIncrement
    @RepeatRequestHandleAnnotation(method = "visit.addBatch", module = "pod")
    @PostMapping("/addBatch")
    @Transactional
    public ResultBean addBatch(String visitReason, String personTemplateName, Long personTemplateId, String remark, String visitPersonJson) {
        if (StringUtil.isEmpty(visitPersonJson)) {
            return ResultBean.fail(80000, "请填写具体访客信息");
        }

        if (StringUtil.isEmpty(visitReason)) {
            return ResultBean.fail(80000, "请填写拜访事由");
        }

        List<VisitPersonDto> visitPersonDtos = JSONObject.parseArray(visitPersonJson, VisitPersonDto.class);
        ResultBean save;
        // A bad SN returns a failure at once. A non-zero result from save is turned into a
        // PodBizException with the same code and message, so the transaction rolls back and the
        // rest of the list is not processed.
        for (VisitPersonDto e : visitPersonDtos) {
            if (StringUtil.notEmpty(e.getPersonSn())) {
                boolean b = Validators.validateMac(e.getPersonSn());
                if (!b) {
                    return ResultBean.fail(-90, e.getPersonSn() + " 定位标签格式不正确");
                }
            }
            PodVisitInOut onePerson = new PodVisitInOut(e.getName(), e.getSex(), e.getIdentityCard(), e.getTelNumber(), visitReason,
                    remark, e.getPersonSn(), personTemplateId, personTemplateName, "进入", (short) 0, Context.getBuildId());
            save = save(onePerson, new PicInDto());
            if (save.getCode() != 0) {
                throw new PodBizException(save.getCode(), save.getMsg());
            }
        }
        return ResultBean.success("批量添加成功");
    }

    /**
     * ids is a JSON array of record ids such as "[3,5]"; any parse or service error is logged and
     * reported as code 102.
     */
    @AuthLabelVersionIncrement
    @RequestMapping("delete")
    public ResultBean delete(String ids) {
        try {
            List<Long> idList = JsonUtil.fromListJson(ids, Long.class);
            podVisitInOutService.delete(idList);
        } catch (Exception e) {
            log.warn("进出删除失败", e);
            return ResultBean.fail(102, "删除失败");
        }

        return ResultBean.success("删除成功");
    }

    /**
     * A query failure is logged and answered with an empty page, so the client sees zero rows
     * rather than an error.
     */
    @PostMapping("find")
    public ResultBean find(@Valid PodVisitInDto podVisitInDto) {
        podVisitInDto.setBuildId(Context.getBuildId());
        Page<PodVisitInOut> podVisitInOuts = null;
        try {
            podVisitInOuts = podVisitInOutService.find(podVisitInDto);
        } catch (Exception e) {
            log.warn("进出查询失败", e);
            podVisitInOuts = Page.empty(PageRequest.of(1, 15));
        }
        List<PodVisitInOut> content = podVisitInOuts.getContent();
        if (CollUtil.isEmpty(content)) {
            content = Lists.newArrayList();
        }
        // Each row is enriched after loading: work status comes from the label of the person SN
        // for visitors (type 0) or of the vehicle SN for external vehicles (type 1), and the
        // template name from the template id when the template still exists.
        for (PodVisitInOut podVisitInOut : content) {
            short visitType = podVisitInOut.getVisitType();
            if (visitType == 0) {
                String personSn = podVisitInOut.getPersonSn();
                if (!StringUtil.isEmpty(personSn)) {
                    Integer workStatusBySn = podLocationLableService.findWorkStatusBySn(personSn);
                    podVisitInOut.setWorkStatus(workStatusBySn);
                }
            }

            //设置人员报警模板名称
            if (podVisitInOut.getPersonTemplateId() != null) {
                PodPersonTemplate podPersonTemplate = podPersonTemplateService.getById(podVisitInOut.getPersonTemplateId());
                if (podPersonTemplate != null) {
                    podVisitInOut.setPersonTemplateName(podPersonTemplate.getName());
                }
            }
            if (visitType == 1) {
                String vehicleSn = podVisitInOut.getVehicleSn();
                if (!StringUtil.isEmpty(vehicleSn)) {
                    Integer workStatusBySn = podLocationLableService.findWorkStatusBySn(vehicleSn);
                    podVisitInOut.setWorkStatus(workStatusBySn);
                }
            }
        }

        return ResultBean.pageData(content, podVisitInOuts.getTotalElements());
    }

    /**
     * Writes the matching records as an .xls attachment straight to the response. The titles list
     * doubles as the key set of each row map, so the header text and keys must stay identical.
     */
    @GetMapping("export")
    public void export(@Valid PodVisitInDto podVisitInDto, String ids, HttpServletRequest request, HttpServletResponse response) {

        List<String> titles = new ArrayList<>();
        titles.add("进出记录编号");
        titles.add("进入时间");
        titles.add("离开时间");
        titles.add("访客/车辆名称");
        titles.add("进出类型");
        titles.add("身份");

        podVisitInDto.setBuildId(Context.getBuildId());
        List<PodVisitInOut> inOutList = podVisitInOutService.findExport(podVisitInDto);
        // A null result is thrown as a business error, while an empty list still produces a
        // workbook holding only the title row.
        if (inOutList == null) {
            log.error("未查询到进出记录");
            throw new PodBizException("未查询到进出记录");
        }

        List<Long> idList = new ArrayList<>();
        // ids is optional and comma separated, for example "3,5", which keeps only records 3 and 5
        // from the query result; each entry must parse as a Long or the export throws. Without ids
        // every queried row is exported.
        if (!StringUtil.isEmpty(ids)) {
            String[] idSplit = ids.split(",");
            for (String s : idSplit) {
                idList.add(Long.valueOf(s));
            }
        }

        List<Map<String, String>> records = new ArrayList<>(0);
        Map<String, String> map;
        for (PodVisitInOut e : inOutList) {
            if (!CollectionUtils.isEmpty(idList)) {
                if (!idList.contains(e.getId())) {
                    continue;
                }
            }
            map = new HashMap<>(0);
            map.put("进出记录编号", e.getId() + "");
            // Missing entry or leave times leave the key out of the row map, and names and
            // identities are chosen by visit type: type 0 shows the person name as "访客", any other
            // type shows the plate number as "外部车辆".
            if (e.getVisitTime() != null) {

                map.put("进入时间", e.getVisitTime() + "");
            }
            if (e.getLeaveTime() != null) {

                map.put("离开时间", e.getLeaveTime() + "");
            }
            if (e.getVisitType() == 0) {
                map.put("访客/车辆名称", e.getName());
            } else {
                map.put("访客/车辆名称", e.getCarNumber());
            }
            map.put("进出类型", e.getInOutType());
            if (e.getVisitType() == 0) {
                map.put("身份", "访客");
            } else {
                map.put("身份", "外部车辆");
            }

            records.add(map);
        }
        ServletOutputStream out = null;
        try {
            HSSFWorkbook wb = new HSSFWorkbook();
            HSSFSheet sheet = wb.createSheet("进出管理");
            ExcelUtil.writeDataToSheet(titles, records, sheet, ExcelUtil.getTitleCellStyle(wb), ExcelUtil.getCellStyle(wb));
            String excelName = "进出管理";
            // The sheet name is URL-encoded as UTF-8 so it can sit in the content-disposition
            // header, with .xls added.
            String codedFileName = URLEncoder.encode(excelName, "UTF-8");
            response.addHeader("Content-Type", "multipart/form-data");
            response.setContentType("application/vnd.ms-excell;charset=utf-8");
            response.setHeader("content-disposition", "attachment;filename=" + codedFileName + ".xls");
            out = response.getOutputStream();
            wb.write(out);
            out.flush();
            out.close();
        } catch (IOException e) {
            log.error("export label list error", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    //ignore
                }
            }
        }
    }

    /**
     * Answers 80001 for an unknown id; otherwise the visit service's unbindVisit handles the
     * release.
     */
    @AuthLabelVersionIncrement
    @RequestMapping("/unbind")
    public ResultBean unbind(Long id) {
        PodVisitInOut byId = podVisitInOutService.findById(id);
        if (byId == null) {
            return ResultBean.fail(80001, "该进出记录不存在");
        }
        podVisitInOutService.unbindVisit(byId);
        return ResultBean.success("解绑成功");
    }

    /**
     * An unknown id gives the default success result instead of an error. Template names are
     * filled from the ids, or set to an empty string when the template no longer exists, and the
     * vehicle template is also read through the person-template service.
     */
    @GetMapping("/findOne")
    public ResultBean findOne(Long id) {
        PodVisitInOut podVisitInOut = podVisitInOutService.findById(id);
        if (podVisitInOut == null) {
            return ResultBean.defaultSuccessResult();
        } else {
            if (podVisitInOut.getPersonTemplateId() != null) {
                PodPersonTemplate podPersonTemplate = podPersonTemplateService.getById(podVisitInOut.getPersonTemplateId());
                if (podPersonTemplate != null) {
                    podVisitInOut.setPersonTemplateName(podPersonTemplate.getName());
                } else {
                    podVisitInOut.setPersonTemplateName("");
                }
            }
            if (podVisitInOut.getVehicleTemplateId() != null) {
                PodPersonTemplate podVehicleTemplate = podPersonTemplateService.getById(podVisitInOut.getVehicleTemplateId());
                if (podVehicleTemplate != null) {
                    podVisitInOut.setVehicleTemplateName(podVehicleTemplate.getName());
                } else {
                    podVisitInOut.setVehicleTemplateName("");
                }
            }
        }
        ResultBean resultBean = ResultBean.success(podVisitInOut);
        return resultBean;
    }

    /**
     * A blank SN or an SN linked to no visit record both give the same error result.
     */
    @GetMapping("findOneBySn")
    public ResultBean findOneBySn(String sn) {
        if (!StringUtil.isEmpty(sn)) {
            PodVisitInOut byId = podVisitInOutService.findBySn(sn);
            if (byId != null) {
                return ResultBean.success(byId);
            }
        }
        return ResultBean.wrapErrorResultDefault("未查询到该sn关联的访客信息");
    }

    /**
     * The tenant id and org code from the request context are passed along with the partial plate
     * number.
     */
    @GetMapping("/carNum/fuzzyQuery")
    public ResultBean carNumFuzzyQuery(String carNum) {
        List<PodVisitInOut> entitys = podVisitInOutService.fuzzyQueryByCarNum(carNum, Context.getCurrentTenantId(), Context.getCurrentOrgCode());
        return ResultBean.success(entitys);
    }
}
