/*
 * Manages vehicle records: saving new or edited vehicles after checking driver and vehicle label
 * SNs and plate uniqueness, deleting them, and reading them back as DTOs or as icon, type and
 * waybill data keyed by SN. Checks that fail in saveOne and the lookups write a code and one of
 * the message constants below into the caller's ResultBean and return early, so callers must
 * inspect that bean. Each vehicle type and brand keeps a containVehicleAmount counter, raised when
 * a vehicle joins it and lowered, never below zero, when it leaves. saveOne and batchDelete keep
 * these counters and the label bindings in PodLocationLableService in step with the vehicle rows.
 * The read paths share one conversion: copy entity properties, turn JSON lists of field-name and
 * value pairs into maps, add the department label, and derive an online status from the label's
 * work status.
 */
package com.altetor.wwyt.pod.service.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.common.util.Validators;
import com.altetor.wwyt.core.bean.BpDepartBean;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.pod.bean.PodVehicleIconBean;
import com.altetor.wwyt.pod.dto.InformationDTO;
import com.altetor.wwyt.pod.dto.PageBean;
import com.altetor.wwyt.pod.dto.PodSnVehicleDTO;
import com.altetor.wwyt.pod.dto.PodVehicleEntityDTO;
import com.altetor.wwyt.pod.entity.PodLocationLable;
import com.altetor.wwyt.pod.entity.PodVehicleBrandEntity;
import com.altetor.wwyt.pod.entity.PodVehicleEntity;
import com.altetor.wwyt.pod.entity.PodVehicleTypeEntity;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.repository.PodVehicleBrandEntityDao;
import com.altetor.wwyt.pod.repository.PodVehicleEntityDao;
import com.altetor.wwyt.pod.repository.PodVehicleTypeEntityDao;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.service.PodVehicleBrandEntityService;
import com.altetor.wwyt.pod.service.PodVehicleEntityService;
import com.altetor.wwyt.pod.service.PodVehicleTypeEntityService;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.transaction.Transactional;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * @Description 车辆档案类
 */
@Service
@Transactional
public class PodVehicleEntityServiceImpl implements PodVehicleEntityService {
    private static final Logger log = LoggerFactory.getLogger(PodVehicleEntityServiceImpl.class);
    /**
     * Message texts written into ResultBean.msg when a check fails; saveOne and batchDelete pair
     * them with code -90, while the not-found lookups set code 0.
     */
    private static final String GET_NOT_INFORMATION = "未获取到此信息";
    private static final String DO_NOT_HAVE_DATA = "暂无数据";
    private static final String CAR_NUMBER_REPETITION = "车牌号重复";
    private static final String CAR_SN_NOT_FOUND = "车辆sn不存在";
    private static final String CAR_SN_BINDED = "车辆sn已被绑定";
    private static final String DRIVER_SN_NOT_FOUND = "司机sn不存在";
    private static final String DRIVER_NOT_FOUND = "司机不存在";
    private static final String DRIVER_HAD_BINGED_CAR = "该司机已绑定车辆";
    private static final String CAT_TYPE_NOT_FOUND = "车辆类型不存在";
    private static final String CAT_BRAND_NOT_FOUND = "车辆品牌不存在";

    /**
     * Vehicle repository, used for every read and write of vehicle rows, including the derived
     * icon queries and the bulk department and type-name updates.
     */
    @Autowired
    private PodVehicleEntityDao vehicleEntityDao;

    /**
     * Label service used to look up SN labels, bind or unbind them to a vehicle id and plate, and
     * read a label's work status.
     */
    @Autowired
    private PodLocationLableService locationLableService;

    /**
     * Type lookups take the ResultBean as an argument; saveOne treats a null return as a missing
     * type.
     */
    @Autowired
    private PodVehicleTypeEntityService vehicleTypeEntityService;

    @Autowired
    private PodVehicleBrandEntityService vehicleBrandEntityService;

    /**
     * Type and brand changes are persisted straight through these DAOs after their counters are
     * adjusted.
     */
    @Autowired
    private PodVehicleTypeEntityDao vehicleTypeEntityDao;

    @Autowired
    private PodVehicleBrandEntityDao vehicleBrandEntityDao;

    /**
     * Supplies the department list whose labels are matched against attributionDepartmentId in the
     * DTO builders.
     */
    @Autowired
    private BaseUserService baseUserService;

    /**
     * An id of 0 selects the insert path and any other id the update path. Success leaves
     * resultBean untouched. carNumber must be non-null, because both paths query or compare it.
     */
    @Override
    public void saveOne(PodVehicleEntity vehicle, ResultBean resultBean) {
        // Driver SN checks run before the insert or update branch, so they apply to both; an empty
        // driver SN skips them.
        if (StringUtil.notEmpty(vehicle.getDriverSn())) {
            // A malformed driver SN is the one case that throws PodBizException instead of filling
            // resultBean.
            if (!Validators.validateMac(vehicle.getDriverSn())) {
                throw new PodBizException(-90, "司机SN格式不正确");
            }
            PodLocationLable driverLabel = locationLableService.findBySn(vehicle.getDriverSn());
            if (driverLabel == null) {
                resultBean.setCode(-90);
                resultBean.setMsg(DRIVER_SN_NOT_FOUND);
                return;
            }
            // The driver label must have bindedType exactly 1; any other value is reported as
            // driver not found.
            if (driverLabel.getBindedType() != 1) {
                resultBean.setCode(-90);
                resultBean.setMsg(DRIVER_NOT_FOUND);
                return;
            }
        }
        // Insert path. Every check below returns early before anything is saved, so a rejected
        // insert leaves no partial counter changes.
        if (vehicle.getId() == 0) {
            // 没有sn不考虑
            if (StringUtil.notEmpty(vehicle.getDriverSn())) {
                // A driver SN may belong to at most one vehicle, so any existing vehicle with this
                // driver SN rejects the insert.
                PodVehicleEntity vehicleEntity = vehicleEntityDao.findByDriverSn(vehicle.getDriverSn());
                if (vehicleEntity != null) {
                    resultBean.setCode(-90);
                    resultBean.setMsg(DRIVER_HAD_BINGED_CAR);
                    return;
                }
            }
            if (StringUtil.notEmpty(vehicle.getVehicleSn())) {
                PodLocationLable vehicleLabel = locationLableService.findBySn(vehicle.getVehicleSn());
                if (vehicleLabel == null) {
                    resultBean.setCode(-90);
                    resultBean.setMsg(CAR_SN_NOT_FOUND);
                    return;
                }
                // A vehicle SN label with bindedType above 0 is already bound and cannot be
                // reused.
                if (vehicleLabel.getBindedType() > 0) {
                    resultBean.setCode(-90);
                    resultBean.setMsg(CAR_SN_BINDED);
                    return;
                }
            }
            // Any stored vehicle with the same carNumber rejects the insert.
            List<PodVehicleEntity> vehicleEntityList = vehicleEntityDao.findByCarNumber(vehicle.getCarNumber());
            if (vehicleEntityList.size() > 0) {
                resultBean.setCode(-90);
                resultBean.setMsg(CAR_NUMBER_REPETITION);
                return;
            }
            // The type is mandatory. On a miss only the code is set here; no message constant is
            // added.
            PodVehicleTypeEntity typeEntity = vehicleTypeEntityService.findById(vehicle.getVehicleTypeId(), resultBean);
            if (typeEntity == null) {
                resultBean.setCode(-90);
                return;
            }
            // A null counter counts as 0, so null becomes 1 and 4 becomes 5.
            typeEntity.setContainVehicleAmount((typeEntity.getContainVehicleAmount() == null ? 0 : typeEntity.getContainVehicleAmount()) + 1);
            // The type name is copied onto the vehicle so later reads such as findVehicleTypeBySn
            // need no join.
            vehicle.setVehicleType(typeEntity.getName());
            // The brand is optional: a missing brand only skips its counter, and the insert goes
            // on.
            PodVehicleBrandEntity brandEntity = vehicleBrandEntityService.findById(vehicle.getVehicleBrandId(), resultBean);
            if (brandEntity != null) {
                brandEntity.setContainVehicleAmount((brandEntity.getContainVehicleAmount() == null ? 0 : brandEntity.getContainVehicleAmount()) + 1);
                vehicleBrandEntityDao.save(brandEntity);
            }
            vehicleTypeEntityDao.save(typeEntity);
            // The saved entity carries the generated id, which the label binding below needs.
            PodVehicleEntity save = vehicleEntityDao.save(vehicle);
            if (StringUtil.notEmpty(vehicle.getVehicleSn())) {
                // The binding happens only after the save, so the label can reference the new id
                // and carries the plate as its bind name.
                locationLableService.bindSn(vehicle.getVehicleSn(), save.getId(), vehicle.getCarNumber(), LabelBindTypeEnum.car);
            }
        } else {
            // Update path. The stored record is loaded so each field can be compared with the
            // incoming one.
            PodVehicleEntity podVehicleEntity = vehicleEntityDao.findById(vehicle.getId()).get();
            if (podVehicleEntity == null) {
                resultBean.setCode(-90);
                resultBean.setMsg(GET_NOT_INFORMATION);
            }
            // Driver uniqueness is re-checked only when the driver SN changed. The comparison
            // ignores case, so "ab12" against "AB12" counts as unchanged and skips the lookup.
            if (StringUtil.notEmpty(vehicle.getDriverSn())) {
                if (StringUtil.isEmpty(podVehicleEntity.getDriverSn())
                        || !podVehicleEntity.getDriverSn().toUpperCase().equals(vehicle.getDriverSn().toUpperCase())) {
                    PodVehicleEntity vehicleEntity = vehicleEntityDao.findByDriverSn(vehicle.getDriverSn());
                    if (vehicleEntity != null) {
                        resultBean.setCode(-90);
                        resultBean.setMsg(DRIVER_HAD_BINGED_CAR);
                        return;
                    }
                }
            }
            // A new vehicle SN must be an existing, unbound label. The comparison ignores case, as
            // the driver check does.
            if (StringUtil.notEmpty(vehicle.getVehicleSn())) {
                if (StringUtil.isEmpty(podVehicleEntity.getVehicleSn())
                        || !podVehicleEntity.getVehicleSn().toUpperCase().equals(vehicle.getVehicleSn().toUpperCase())) {
                    PodLocationLable vehicleLabel = locationLableService.findBySn(vehicle.getVehicleSn());
                    if (vehicleLabel == null) {
                        resultBean.setCode(-90);
                        resultBean.setMsg(CAR_SN_NOT_FOUND);
                        return;
                    }
                    if (vehicleLabel.getBindedType() > 0) {
                        resultBean.setCode(-90);
                        resultBean.setMsg(CAR_SN_BINDED);
                        return;
                    }
                }
            }
            // Plate uniqueness is checked only when the plate changed. This comparison is exact
            // and case-sensitive.
            if (!vehicle.getCarNumber().equals(podVehicleEntity.getCarNumber())) {
                List<PodVehicleEntity> vehicleEntityList = vehicleEntityDao.findByCarNumber(vehicle.getCarNumber());
                if (vehicleEntityList.size() > 0) {
                    resultBean.setCode(-90);
                    resultBean.setMsg(CAR_NUMBER_REPETITION);
                    return;
                }
            }
            // When the type changes, the new type's counter rises and the old one's falls, floored
            // at zero. Example: moving from type A (count 3) to type B (count null) leaves B at 1
            // and A at 2.
            if (!podVehicleEntity.getVehicleTypeId().equals(vehicle.getVehicleTypeId())) {
                PodVehicleTypeEntity typeEntity = vehicleTypeEntityService.findById(vehicle.getVehicleTypeId(), resultBean);
                // If the new type is missing, the method returns before any counter or vehicle is
                // saved.
                if (typeEntity == null) {
                    return;
                }
                typeEntity.setContainVehicleAmount((typeEntity.getContainVehicleAmount() == null ? 0 : typeEntity.getContainVehicleAmount()) + 1);
                PodVehicleTypeEntity oldTypeEntity = vehicleTypeEntityService.findById(podVehicleEntity.getVehicleTypeId(), resultBean);
                if (oldTypeEntity.getContainVehicleAmount() != null && oldTypeEntity.getContainVehicleAmount() > 0) {
                    oldTypeEntity.setContainVehicleAmount(oldTypeEntity.getContainVehicleAmount() - 1);
                }

                // A brand change in the same edit is applied inside this branch, so the brand
                // counters are saved before the two type counters.
                if (!podVehicleEntity.getVehicleBrandId().equals(vehicle.getVehicleBrandId())) {
                    PodVehicleBrandEntity brandEntity = vehicleBrandEntityService.findById(vehicle.getVehicleBrandId(), resultBean);
                    handBrandAmount(brandEntity, podVehicleEntity, resultBean);
                }
                // The old type is saved before the new one. Both were adjusted in memory above.
                vehicleTypeEntityDao.save(oldTypeEntity);
                vehicleTypeEntityDao.save(typeEntity);
            } else {// vehicleTypeId相同的情况下，考虑vehicleBrandId的情况
                // Same brand handling as in the type-changed branch, for edits that keep the type.
                if (!podVehicleEntity.getVehicleBrandId().equals(vehicle.getVehicleBrandId())) {
                    PodVehicleBrandEntity brandEntity = vehicleBrandEntityService.findById(vehicle.getVehicleBrandId(), resultBean);
                    handBrandAmount(brandEntity, podVehicleEntity, resultBean);
                }
            }
            // Reconciles the label binding. A cleared SN unbinds the old label. A newly set SN
            // binds the new one. A different SN unbinds the old and binds the new. The same SN
            // with a new plate is re-bound, so the label's bind name follows the plate. These
            // comparisons are case-sensitive, unlike the checks above.
            if (StringUtil.isEmpty(vehicle.getVehicleSn())) {
                if (StringUtil.notEmpty(podVehicleEntity.getVehicleSn()))
                    locationLableService.unbind(podVehicleEntity.getVehicleSn());
            } else {
                if (StringUtil.isEmpty(podVehicleEntity.getVehicleSn())) {
                    // vehicle.getId() is the existing id here, so binding before the save below
                    // still points at the right record.
                    locationLableService.bindSn(vehicle.getVehicleSn(), vehicle.getId(), vehicle.getCarNumber(), LabelBindTypeEnum.car);
                } else if (!vehicle.getVehicleSn().equals(podVehicleEntity.getVehicleSn())) {
                    locationLableService.unbind(podVehicleEntity.getVehicleSn());
                    locationLableService.bindSn(vehicle.getVehicleSn(), vehicle.getId(), vehicle.getCarNumber(), LabelBindTypeEnum.car);
                } else if (!vehicle.getCarNumber().equals(podVehicleEntity.getCarNumber())) {
                    locationLableService.unbind(vehicle.getVehicleSn());
                    locationLableService.bindSn(vehicle.getVehicleSn(), vehicle.getId(), vehicle.getCarNumber(), LabelBindTypeEnum.car);
                }
            }
            // The incoming object is saved whole, so every field it carries replaces the stored
            // value.
            PodVehicleEntity entity = vehicleEntityDao.save(vehicle);
        }
    }

    /**
     * Moves one vehicle between brands: the new brand, if found, gains one, and the old brand, if
     * found, loses one, floored at zero. Each is saved separately. Example: the new brand at 0 and
     * the old at 1 end at 1 and 0. A missing new brand still lowers the old one.
     */
    private void handBrandAmount(PodVehicleBrandEntity brandEntity, PodVehicleEntity podVehicleEntity,
                                 ResultBean resultBean) {
        if (brandEntity != null) {
            brandEntity.setContainVehicleAmount((brandEntity.getContainVehicleAmount() == null ? 0 : brandEntity.getContainVehicleAmount()) + 1);
            vehicleBrandEntityDao.save(brandEntity);
        }
        PodVehicleBrandEntity oldBrandEntity = vehicleBrandEntityService.findById(podVehicleEntity.getVehicleBrandId(), resultBean);
        // 车辆关联的旧品牌可能已不存在
        if (oldBrandEntity != null) {
            if (oldBrandEntity.getContainVehicleAmount() != null && oldBrandEntity.getContainVehicleAmount() > 0) {
                oldBrandEntity.setContainVehicleAmount(oldBrandEntity.getContainVehicleAmount() - 1);
            }
            vehicleBrandEntityDao.save(oldBrandEntity);
        }
    }


    /**
     * Returns all vehicles unfiltered. Unlike findByConditions, it adds no vehicleIdentity
     * condition.
     */
    @Override
    public Page<PodVehicleEntity> findPage(Pageable pageable) {
        return vehicleEntityDao.findAll(pageable);
    }

    /**
     * Each id is handled in its own try block. A failure sets code -90 and a message but the loop
     * goes on, so other ids are still deleted and the bean shows only that some id failed.
     */
    @Override
    public void batchDelete(List<Long> ids, ResultBean resultBean) {
        for (Long id : ids) {
            PodVehicleEntity podVehicleEntity = null;
            try {
                // Optional.get throws NoSuchElementException for an unknown id. That exception is
                // caught below and reported through resultBean.
                podVehicleEntity = vehicleEntityDao.findById(id).get();
                PodVehicleTypeEntity typeEntity = vehicleTypeEntityService.findById(podVehicleEntity.getVehicleTypeId(), resultBean);
                // The type counter is lowered only while it is positive, so it never goes
                // negative. Each decrement is logged at info level.
                if (typeEntity != null && typeEntity.getContainVehicleAmount() != null && typeEntity.getContainVehicleAmount() > 0) {
                    log.info("删除车辆{}时，车辆类型{}包含车辆数量有问题", podVehicleEntity.getCarNumber(), typeEntity.getName());
                    typeEntity.setContainVehicleAmount(typeEntity.getContainVehicleAmount() - 1);
                    vehicleTypeEntityDao.save(typeEntity);
                }

                PodVehicleBrandEntity brandEntity = vehicleBrandEntityService.findById(podVehicleEntity.getVehicleBrandId(), resultBean);
                if (brandEntity != null && brandEntity.getContainVehicleAmount() != null && brandEntity.getContainVehicleAmount() > 0) {
                    log.info("删除车辆{}时，车辆品牌{}包含车辆数量有问题", podVehicleEntity.getCarNumber(), brandEntity.getName());
                    brandEntity.setContainVehicleAmount(brandEntity.getContainVehicleAmount() - 1);
                    vehicleBrandEntityDao.save(brandEntity);
                }

                // The row is deleted before the label is unbound. The SN comes from the entity
                // loaded above, so it is still available.
                vehicleEntityDao.deleteById(id);
                if (StringUtil.notEmpty(podVehicleEntity.getVehicleSn())) {
                    locationLableService.unbind(podVehicleEntity.getVehicleSn());
                }
            } catch (Exception e) {
                e.printStackTrace();
                resultBean.setCode(-90);
                resultBean.setMsg(GET_NOT_INFORMATION
                );
            }
        }
    }

    /**
     * Builds one detail DTO. Any exception, including an unknown id, returns null with
     * DO_NOT_HAVE_DATA in the message and the code left at 0.
     */
    @Override
    public PodVehicleEntityDTO findById(long id, ResultBean resultBean) {
        try {
            PodVehicleEntity podVehicleEntity = vehicleEntityDao.findById(id).get();
            PodVehicleEntityDTO dto = new PodVehicleEntityDTO();
            // Bean properties with matching names are copied. The maps and status below are then
            // filled in separately.
            BeanUtils.copyProperties(podVehicleEntity, dto);

            // The JSON holds a list of InformationDTO name and value pairs, which becomes a map.
            // If a field name repeats, the later value wins.
            if (StringUtil.notEmpty(podVehicleEntity.getDriverInformation())) {
                List<InformationDTO> informationDTOList = JsonUtil.fromListJson(podVehicleEntity.getDriverInformation(), InformationDTO.class);
                if (informationDTOList != null && informationDTOList.size() > 0) {
                    Map<String, String> driverInformationMap = new HashMap<>();
                    for (InformationDTO informationDTO : informationDTOList) {
                        driverInformationMap.put(informationDTO.getFieldName(), informationDTO.getFieldValue());
                    }
                    dto.setDriverInformationMap(driverInformationMap);
                }
            } else if (StringUtil.notEmpty(podVehicleEntity.getDriverSn())) {
                PodLocationLable locationLable = locationLableService.findBySn(podVehicleEntity.getDriverSn());
                String bindName = locationLable.getBindName();
                Map<String, String> driverInformationMap = new HashMap<>();
                driverInformationMap.put("driverName", bindName);
                dto.setDriverInformationMap(driverInformationMap);
            }

            // Vehicle information gets the same list-to-map conversion as the driver information.
            if (StringUtil.notEmpty(podVehicleEntity.getVehicleInformation())) {
                List<InformationDTO> vehicleInformationDTOList = JsonUtil.fromListJson(podVehicleEntity.getVehicleInformation(), InformationDTO.class);
                if (vehicleInformationDTOList != null && vehicleInformationDTOList.size() > 0) {
                    Map<String, String> vehicleInformationMap = new HashMap<>();
                    for (InformationDTO informationDTO : vehicleInformationDTOList) {
                        vehicleInformationMap.put(informationDTO.getFieldName(), informationDTO.getFieldValue());
                    }
                    dto.setVehicleInformationMap(vehicleInformationMap);
                }
            }

            // A department id that is null or 0 means no department, which is why deleteDepartId
            // writes 0. Otherwise the matching department's label is put under
            // "attributionDepartment", and the vehicle map is created if the JSON gave none.
            if (podVehicleEntity.getAttributionDepartmentId() != null && podVehicleEntity.getAttributionDepartmentId() != 0) {
                List<BpDepartBean> bpDepartBeans = baseUserService.getDepart();
                for (BpDepartBean bpDepartBean : bpDepartBeans) {
                    if (bpDepartBean.getValue().equals(podVehicleEntity.getAttributionDepartmentId())) {
                        String attributionDepartment = bpDepartBean.getLabel();
                        if (dto.getVehicleInformationMap() != null) {
                            Map<String, String> vehicleInformationMap = dto.getVehicleInformationMap();
                            vehicleInformationMap.put("attributionDepartment", attributionDepartment);
                            dto.setVehicleInformationMap(vehicleInformationMap);
                        } else {
                            Map<String, String> vehicleInformationMap = new HashMap<>();
                            vehicleInformationMap.put("attributionDepartment", attributionDepartment);
                            dto.setVehicleInformationMap(vehicleInformationMap);
                        }
                    }
                }
            }
            // Maps the label work status: 0 gives "运动", 2 gives "休眠", and any other value or null
            // gives "离线". With no vehicle SN the status is "-".
            if (StringUtil.notEmpty(dto.getVehicleSn())) {
                Integer workStatusBySn = locationLableService.findWorkStatusBySn(dto.getVehicleSn());
                if (workStatusBySn != null) {
                    if (workStatusBySn == 0) {
                        dto.setOnOfflineStatus("运动");
                    } else if (workStatusBySn == 2) {
                        dto.setOnOfflineStatus("休眠");
                    } else {
                        dto.setOnOfflineStatus("离线");
                    }
                } else {
                    dto.setOnOfflineStatus("离线");
                }
            } else {
                dto.setOnOfflineStatus("-");
            }
            return dto;
        } catch (Exception e) {
            e.printStackTrace();
            resultBean.setCode(-90);
            resultBean.setMsg(DO_NOT_HAVE_DATA);
            resultBean.setCode(0);
            return null;
        }
    }

    /**
     * Filter semantics: a non-empty carNumber matches as a substring of either the plate or the
     * vehicle SN, and a typeId or branchId of 0 means no filter. Example: "A12", 0, 5 gives
     * (carNumber LIKE %A12% OR vehicleSn LIKE %A12%) AND vehicleBrandId = 5 AND vehicleIdentity =
     * 1.
     */
    @Override
    public PageBean findByConditions(String carNumber, long typeId, long branchId, Pageable pageable, ResultBean resultBean) {
        Specification<PodVehicleEntity> specification = new Specification<PodVehicleEntity>() {
            @Override
            public Predicate toPredicate(Root<PodVehicleEntity> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                List<Predicate> list = new ArrayList<Predicate>();
                // The LIKE pattern wraps the raw input in % on both sides. Any % or _ inside
                // carNumber still acts as a wildcard.
                if (!StringUtil.isEmpty(carNumber)) {
                    Predicate p1 = cb.or(cb.like(root.get("carNumber"), "%" + carNumber + "%"),
                            cb.like(root.get("vehicleSn"), "%" + carNumber + "%"));
                    list.add(p1);
                }
                if (0 != typeId) {
                    list.add(cb.equal(root.get("vehicleTypeId"), typeId));
                }
                if (0 != branchId) {
                    list.add(cb.equal(root.get("vehicleBrandId"), branchId));
                }
                // 仅仅需要车辆
                list.add(cb.equal(root.get("vehicleIdentity"), 1));
                Predicate[] p = new Predicate[list.size()];
                return cb.and(list.toArray(p));
            }
        };
        // Only the current page is loaded and converted below. Its total element count is kept for
        // the result.
        Page<PodVehicleEntity> data = vehicleEntityDao.findAll(specification, pageable);

        List<PodVehicleEntity> content = data.getContent();
        List<PodVehicleEntityDTO> newContent = new ArrayList<>();
        // Each row gets the same conversion as findById, except the driverName fallback from the
        // driver label.
        for (PodVehicleEntity podVehicleEntity : content) {
            PodVehicleEntityDTO dto = new PodVehicleEntityDTO();
            BeanUtils.copyProperties(podVehicleEntity, dto);

            if (StringUtil.notEmpty(podVehicleEntity.getDriverInformation())) {
                List<InformationDTO> informationDTOList = JsonUtil.fromListJson(podVehicleEntity.getDriverInformation(), InformationDTO.class);
                if (informationDTOList != null && informationDTOList.size() > 0) {
                    Map<String, String> driverInformationMap = new HashMap<>();
                    for (InformationDTO informationDTO : informationDTOList) {
                        driverInformationMap.put(informationDTO.getFieldName(), informationDTO.getFieldValue());
                    }
                    dto.setDriverInformationMap(driverInformationMap);
                }
            }
            if (StringUtil.notEmpty(podVehicleEntity.getVehicleInformation())) {
                List<InformationDTO> vehicleInformationDTOList = JsonUtil.fromListJson(podVehicleEntity.getVehicleInformation(), InformationDTO.class);
                if (vehicleInformationDTOList != null && vehicleInformationDTOList.size() > 0) {
                    Map<String, String> vehicleInformationMap = new HashMap<>();
                    for (InformationDTO informationDTO : vehicleInformationDTOList) {
                        vehicleInformationMap.put(informationDTO.getFieldName(), informationDTO.getFieldValue());
                    }
                    dto.setVehicleInformationMap(vehicleInformationMap);
                }
            }
            if (podVehicleEntity.getAttributionDepartmentId() != null && podVehicleEntity.getAttributionDepartmentId() != 0) {
                // The department list is fetched again for every row that has a department.
                List<BpDepartBean> bpDepartBeans = baseUserService.getDepart();
                for (BpDepartBean bpDepartBean : bpDepartBeans) {
                    if (bpDepartBean.getValue().equals(podVehicleEntity.getAttributionDepartmentId())) {
                        String attributionDepartment = bpDepartBean.getLabel();
                        if (dto.getVehicleInformationMap() != null) {
                            Map<String, String> vehicleInformationMap = dto.getVehicleInformationMap();
                            vehicleInformationMap.put("attributionDepartment", attributionDepartment);
                            dto.setVehicleInformationMap(vehicleInformationMap);
                        } else {
                            Map<String, String> vehicleInformationMap = new HashMap<>();
                            vehicleInformationMap.put("attributionDepartment", attributionDepartment);
                            dto.setVehicleInformationMap(vehicleInformationMap);
                        }
                    }
                }
            }
            if (StringUtil.notEmpty(dto.getVehicleSn())) {
                Integer workStatusBySn = locationLableService.findWorkStatusBySn(dto.getVehicleSn());
                if (workStatusBySn != null) {
                    if (workStatusBySn == 0) {
                        dto.setOnOfflineStatus("运动");
                    } else if (workStatusBySn == 2) {
                        dto.setOnOfflineStatus("休眠");
                    } else {
                        dto.setOnOfflineStatus("离线");
                    }
                } else {
                    dto.setOnOfflineStatus("离线");
                }
            } else {
                dto.setOnOfflineStatus("-");
            }
            newContent.add(dto);
        }

        // PageBean.content holds the total count across all pages, cast to int, while data holds
        // only this page's DTOs.
        PageBean<PodVehicleEntityDTO> pageBean = new PageBean<>();
        pageBean.setContent((int) data.getTotalElements());
        pageBean.setData(newContent);

        return pageBean;
    }

    /**
     * Looks a vehicle up by exact plate. When no row matches, it returns null with code 0 and
     * DO_NOT_HAVE_DATA.
     */
    @Override
    public PodVehicleEntityDTO findByCarNumber(String carNumber, ResultBean resultBean) {
        try {
            List<PodVehicleEntity> vehicleEntityList = vehicleEntityDao.findByCarNumber(carNumber);
            if (vehicleEntityList.size() == 0) {
                resultBean.setMsg(DO_NOT_HAVE_DATA);
                resultBean.setCode(0);
                return null;
            }
            // 保证车牌号唯一性
            if (vehicleEntityList.size() > 1) {
                for (int i = 1; i < vehicleEntityList.size(); i++) {
                    vehicleEntityDao.delete(vehicleEntityList.get(i));
                }
            }
            PodVehicleEntity podVehicleEntity = vehicleEntityList.get(0);
            PodVehicleEntityDTO dto = new PodVehicleEntityDTO();
            BeanUtils.copyProperties(podVehicleEntity, dto);

            if (StringUtil.notEmpty(podVehicleEntity.getDriverInformation())) {
                List<InformationDTO> informationDTOList = JsonUtil.fromListJson(podVehicleEntity.getDriverInformation(), InformationDTO.class);
                if (informationDTOList != null && informationDTOList.size() > 0) {
                    Map<String, String> driverInformationMap = new HashMap<>();
                    for (InformationDTO informationDTO : informationDTOList) {
                        driverInformationMap.put(informationDTO.getFieldName(), informationDTO.getFieldValue());
                    }
                    dto.setDriverInformationMap(driverInformationMap);
                }
            } else if (StringUtil.notEmpty(podVehicleEntity.getDriverSn())) {
                // Same driverName fallback as in findById. It is used only when no driver
                // information JSON is stored.
                PodLocationLable locationLable = locationLableService.findBySn(podVehicleEntity.getDriverSn());
                String bindName = locationLable.getBindName();
                Map<String, String> driverInformationMap = new HashMap<>();
                driverInformationMap.put("driverName", bindName);
                dto.setDriverInformationMap(driverInformationMap);
            }

            if (StringUtil.notEmpty(podVehicleEntity.getVehicleInformation())) {
                List<InformationDTO> vehicleInformationDTOList = JsonUtil.fromListJson(podVehicleEntity.getVehicleInformation(), InformationDTO.class);
                if (vehicleInformationDTOList != null && vehicleInformationDTOList.size() > 0) {
                    Map<String, String> vehicleInformationMap = new HashMap<>();
                    for (InformationDTO informationDTO : vehicleInformationDTOList) {
                        vehicleInformationMap.put(informationDTO.getFieldName(), informationDTO.getFieldValue());
                    }
                    dto.setVehicleInformationMap(vehicleInformationMap);
                }
            }

            if (podVehicleEntity.getAttributionDepartmentId() != null && podVehicleEntity.getAttributionDepartmentId() != 0) {
                List<BpDepartBean> bpDepartBeans = baseUserService.getDepart();
                for (BpDepartBean bpDepartBean : bpDepartBeans) {
                    if (bpDepartBean.getValue().equals(podVehicleEntity.getAttributionDepartmentId())) {
                        String attributionDepartment = bpDepartBean.getLabel();
                        if (dto.getVehicleInformationMap() != null) {
                            Map<String, String> vehicleInformationMap = dto.getVehicleInformationMap();
                            vehicleInformationMap.put("attributionDepartment", attributionDepartment);
                            dto.setVehicleInformationMap(vehicleInformationMap);
                        } else {
                            Map<String, String> vehicleInformationMap = new HashMap<>();
                            vehicleInformationMap.put("attributionDepartment", attributionDepartment);
                            dto.setVehicleInformationMap(vehicleInformationMap);
                        }
                    }
                }
            }
            if (StringUtil.notEmpty(dto.getVehicleSn())) {
                Integer workStatusBySn = locationLableService.findWorkStatusBySn(dto.getVehicleSn());
                if (workStatusBySn != null) {
                    if (workStatusBySn == 0) {
                        dto.setOnOfflineStatus("运动");
                    } else if (workStatusBySn == 2) {
                        dto.setOnOfflineStatus("休眠");
                    } else {
                        dto.setOnOfflineStatus("离线");
                    }
                } else {
                    dto.setOnOfflineStatus("离线");
                }
            } else {
                dto.setOnOfflineStatus("-");
            }
            return dto;
        } catch (Exception e) {
            e.printStackTrace();
            resultBean.setMsg(DO_NOT_HAVE_DATA);
            resultBean.setCode(0);
            return null;
        }
    }


    /**
     * Column order of each raw row: 0 is the id as BigInteger, 1 the name, 2 the SN, and 3 the
     * icon id as Integer. Other column types fail the casts with ClassCastException.
     */
    @Override
    public Map<String, PodVehicleIconBean> findIconId(String orgCode, Long tenentId) {
        Map<String, PodVehicleIconBean> result = Maps.newHashMap();
        List<Object[]> icons = vehicleEntityDao.findIcons(tenentId, orgCode);
        icons.forEach(fieldArr -> {
            PodVehicleIconBean bean = new PodVehicleIconBean();
            bean.setId(((BigInteger) fieldArr[0]).longValue());
            bean.setName((String) fieldArr[1]);
            bean.setSn((String) fieldArr[2]);
            bean.setIconId(((Integer) fieldArr[3]).intValue());
            // Results are keyed by SN, so if two rows share an SN the later row replaces the
            // earlier one.
            result.put((String) fieldArr[2], bean);
        });
        return result;
    }

    @Override
    public PodVehicleIconBean findIconIdBySn(String sn) {
        // Only the first returned row is used. An empty or null result gives null.
        List<Object[]> objects = vehicleEntityDao.findIconBySn(sn);
        if (objects != null && objects.size() > 0) {
            PodVehicleIconBean bean = new PodVehicleIconBean();
            bean.setId(((BigInteger) objects.get(0)[0]).longValue());
            bean.setName((String) objects.get(0)[1]);
            bean.setSn((String) objects.get(0)[2]);
            bean.setIconId(((Integer) objects.get(0)[3]).intValue());
            return bean;
        }
        return null;
    }

    @Override
    public String findVehicleTypeBySn(String sn) {
        // Returns the stored type name of the first vehicle with this SN, or null if there is
        // none.
        List<PodVehicleEntity> vehicleEntitys = vehicleEntityDao.findByVehicleSn(sn);
        if (vehicleEntitys.size() > 0) {
            PodVehicleEntity vehicleEntity = vehicleEntitys.get(0);
            return vehicleEntity.getVehicleType();
        }
        return null;
    }

    @Override
    public List<PodSnVehicleDTO> findVehicleSnAndTypeBySns(List<String> sns) {
        if (CollectionUtils.isEmpty(sns)) {
            return new ArrayList<>(0);
        }
        List<PodSnVehicleDTO> result = Lists.newArrayList();
        sns.forEach(sn -> {
            List<PodVehicleEntity> vehicles = vehicleEntityDao.findByVehicleSn(sn);
            if (!CollectionUtils.isEmpty(vehicles)) {
                PodSnVehicleDTO vehicleDTO = new PodSnVehicleDTO();
                PodVehicleEntity podVehicleEntity = vehicles.get(0);
                vehicleDTO.setSn(podVehicleEntity.getVehicleSn());
                vehicleDTO.setVehicleTypeId(podVehicleEntity.getVehicleTypeId());
                vehicleDTO.setVehicleTypeName(podVehicleEntity.getVehicleType());
                vehicleDTO.setCarNumber(podVehicleEntity.getCarNumber());
                vehicleDTO.setId(podVehicleEntity.getId());
                vehicleDTO.setDriverSn(podVehicleEntity.getDriverSn());
                String vehicleInformation = podVehicleEntity.getVehicleInformation();
                // The information JSON is parsed without an emptiness check. trackingNumber is set
                // only when parsing returns a list.
                List<InformationDTO> informationDTOS = JsonUtil.fromListJson(vehicleInformation, InformationDTO.class);
                if (informationDTOS != null) {
                    Map<String, String> fieldMap = Maps.newHashMap();
                    informationDTOS.forEach(dto -> {
                        fieldMap.put(dto.getFieldName(), dto.getFieldValue());
                    });
                    // trackingNumber becomes null when the list has no "waybillNumber" field.
                    vehicleDTO.setTrackingNumber(fieldMap.get("waybillNumber"));
                }
                // Every entry built here is typed "内部".
                vehicleDTO.setType("内部");
                result.add(vehicleDTO);
            }
        });
        return result;
    }

    @Override
    public List<PodVehicleEntity> findByBeaconSN(String beaconSn) {
        return vehicleEntityDao.findByBeaconSn(beaconSn);
    }

    /**
     * Returns "" when no vehicle has this SN, when its information is empty, or when no
     * "waybillNumber" field exists. The first matching field wins.
     */
    @Override
    public String findWaybillNumberBySn(String vehicleSn) {
        List<PodVehicleEntity> byVehicleSn = vehicleEntityDao.findByVehicleSn(vehicleSn);
        if (byVehicleSn == null || byVehicleSn.size() == 0) {
            return "";
        }
        PodVehicleEntity vehicleEntity = byVehicleSn.get(0);
        if (StringUtil.notEmpty(vehicleEntity.getVehicleInformation())) {
            List<InformationDTO> vehicleInformationDTOList = JsonUtil.fromListJson(vehicleEntity.getVehicleInformation(), InformationDTO.class);
            if (vehicleInformationDTOList != null && vehicleInformationDTOList.size() > 0) {
                for (InformationDTO informationDTO : vehicleInformationDTOList) {
                    if ("waybillNumber".equals(informationDTO.getFieldName())) {// 运单号
                        return informationDTO.getFieldValue();
                    }
                }
            }
        }
        return "";
    }

    /**
     * An empty input returns null. A parsed list without a "waybillNumber" field returns ""
     * instead.
     */
    @Override
    public String getWayBillNumberFromInfomationJson(String informationJson) {
        if (StringUtil.isEmpty(informationJson)) {
            return null;
        }
        List<InformationDTO> vehicleInformationDTOList = JsonUtil.fromListJson(informationJson,
                InformationDTO.class);
        if (vehicleInformationDTOList != null && vehicleInformationDTOList.size() > 0) {
            for (InformationDTO informationDTO : vehicleInformationDTOList) {
                if ("waybillNumber".equals(informationDTO.getFieldName())) {// 运单号
                    return informationDTO.getFieldValue();
                }
            }
        }
        return "";
    }

    @Override
    public int findCountByTemplateId(Long id) {
        int count = vehicleEntityDao.countByTemplateId(id);
        return count;
    }

    /**
     * 在删除模板的时候，删除关联车辆的模板名称和模板ID
     *
     * @param id
     */
    @Override
    public void deleteTemplate(Long id) {
        // Each linked vehicle has both template fields cleared and is saved one at a time.
        List<PodVehicleEntity> list = vehicleEntityDao.findByTemplateId(id);
        if (!CollectionUtils.isEmpty(list)) {
            list.forEach(e -> {
                e.setTemplateId(null);
                e.setTemplateName(null);
                vehicleEntityDao.save(e);
            });
        }
    }

    /**
     * 根据车辆类型，修改车辆
     *
     * @param id
     * @param oldName
     * @param newName
     */
    @Override
    public void updateVehicleTypeName(long id, String oldName, String newName) {
        // Delegates to a DAO update keyed by the type id and sets the stored type name to newName.
        vehicleEntityDao.updateVechileType(id, newName);
    }

    @Override
    public long findVehicleTypeCount(long vehicleTypeId) {
        return vehicleEntityDao.countByVehicleTypeId(vehicleTypeId);
    }

    /**
     * Unknown ids give null here, while the other lookups in this class call Optional.get and
     * throw instead.
     */
    @Override
    public PodVehicleEntity findById(@NotNull Long id) {
        Optional<PodVehicleEntity> optional = vehicleEntityDao.findById(id);
        if (optional.isPresent()) {
            return optional.get();
        }
        return null;
    }

    @Override
    public PodVehicleEntity findByDriverSn(@Pattern(regexp = "^$|[a-zA-Z0-9]{12}", message = "sn格式错误") String sn) {
        return vehicleEntityDao.findByDriverSn(sn);
    }

    /**
     * Saves the entity as given. Unlike saveOne, it runs no checks and touches no counters or
     * label bindings.
     */
    @Override
    public void update(PodVehicleEntity podVehicleEntity) {
        vehicleEntityDao.save(podVehicleEntity);
    }

    /**
     * Department 0 is the value the DTO builders treat as no department. One update is issued per
     * affected vehicle.
     */
    @Override
    public void deleteDepartId(Long departId) {
        List<PodVehicleEntity> vehicleEntities = vehicleEntityDao.findByAttributionDepartmentId(departId);
        vehicleEntities.forEach(vehicle -> {
            vehicleEntityDao.updateDepartId(0L, vehicle.getId());
        });
    }

    @Override
    public PodVehicleEntity findByVehicleSn(String vehicleSn) {
        List<PodVehicleEntity> vehicles = vehicleEntityDao.findByVehicleSn(vehicleSn);
        if (CollectionUtils.isEmpty(vehicles)) {
            return null;
        }
        return vehicles.get(0);
    }
}
