/*
 * Manages visitor and vehicle visit records and the location labels (cards) handed out with them.
 * On registration, add checks that the cards are free, stores any uploaded photos, saves the
 * record and binds each card to the new record's id. On departure, unbindVisit,
 * checkSnUnLeaveAndUnbind or delete set the labels back to unbound and clear their cached
 * location, area and Redis state. Records whose inOutType is "进入" (entered) are the open visits,
 * and "离开" (left) marks a closed one; most lookups filter on "进入". The remaining methods are query
 * wrappers over the visit DAO, including paged and export searches built from the same filter set.
 */
package com.altetor.wwyt.pod.service.impl;

import com.google.common.collect.Lists;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.service.BaseImageRepositoryService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.core.util.StringUtils;
import com.altetor.wwyt.pod.entity.PodLocationLable;
import com.altetor.wwyt.pod.entity.PodVehicleIbeacon;
import com.altetor.wwyt.pod.entity.PodVisitInOut;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.pojo.PicInDto;
import com.altetor.wwyt.pod.pojo.PodVisitInDto;
import com.altetor.wwyt.pod.redis.PodRedisKeyUtil;
import com.altetor.wwyt.pod.repository.PodLocationLableDao;
import com.altetor.wwyt.pod.repository.PodVehicleIbeaconDao;
import com.altetor.wwyt.pod.repository.PodVisitInOutDao;
import com.altetor.wwyt.pod.service.PodAccessControllerAreaService;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.service.PodLocationService;
import com.altetor.wwyt.pod.service.PodVisitInOutService;
import com.altetor.wwyt.pod.subscribe.handler.PodLabelInAreaHandler;
import com.altetor.wwyt.util.PathUtil;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * Every public method runs in one transaction that rolls back on any exception, checked ones
 * included, so a failed bind or unbind undoes the record changes made earlier in the same call.
 * Calls between methods of this class join the caller's transaction instead of starting a new one.
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class PodVisitInOutServiceImpl implements PodVisitInOutService {
    private static final Logger log = LoggerFactory.getLogger(PodVisitInOutServiceImpl.class);
    @Autowired
    private RedissonClient redissonClient;
    @Autowired
    private PodVisitInOutDao podVisitInOutDao;
    @Autowired
    private BaseImageRepositoryService imageService;
    @Autowired
    private PodLocationLableService podLocationLableService;
    @Autowired
    private PodLocationLableDao podLocationLableDao;
    @Autowired
    private PodVehicleIbeaconDao podVehicleIbeaconDao;
    @Autowired
    private PodLocationService podLocationService;
    @Autowired
    private PodLabelInAreaHandler podLabelInAreaHandler;
    @Autowired
    private PodAccessControllerAreaService podAccessControllerAreaService;

    @Value("${wwyt.image.upload.dir}")
    private String imageUploadDir;

    @Value("${wwyt.image.thumbnail.suffix}")
    private String imageThumbnailSuffix;

    /**
     * Spring injects the property value after construction, replacing this initializer, so 200
     * only holds before injection; the same applies to the height below.
     */
    @Value("${wwyt.image.thumbnail.width}")
    private Integer thumbnailWidth=200;

    @Value("${wwyt.image.thumbnail.height}")
    private Integer thumbnailHeight=300;

    @Override
    public boolean getIconWhetherUse(Long tenantId, String orgCode, Integer iconId) {
        List<Integer> listIcon = podVisitInOutDao.listIcon(tenantId, orgCode, iconId);
        if(CollectionUtils.isEmpty(listIcon)){
            return false;
        }
        return true;
    }

    @Override
    public void add(PodVisitInOut podVisitInOut, PicInDto picInDto) throws Exception {
        //设置-租户、机构
        podVisitInOut.setTenentId(Context.getCurrentTenantId());
        podVisitInOut.setOrgCode(Context.getCurrentOrgCode());
        checkVisitorSnUsed(podVisitInOut.getPersonSn(),podVisitInOut.getId());
        checkVehicleSnUsed(podVisitInOut.getVehicleSn(),podVisitInOut.getId());
        // Unboxing into a short throws a NullPointerException if the visit type is missing; 1
        // marks a vehicle visit and is the only value that enables the vehicle branches.
        short visitType = podVisitInOut.getVisitType();

        MultipartFile picFile = picInDto.getPicFile();
        if (picFile != null) {
            /* 保存人员照片到图片库*/
            PathUtil.getUploadPath();
            Long imageId = imageService.saveImage(picFile, imageUploadDir, imageThumbnailSuffix, thumbnailWidth, thumbnailHeight);
            podVisitInOut.setPic(imageId);
        }
        MultipartFile cerPicFile = picInDto.getCerPicFile();
        if (cerPicFile != null) {
            /* 保存证件照片到图片库*/
            Long imageId = imageService.saveImage(cerPicFile, imageUploadDir, imageThumbnailSuffix, thumbnailWidth, thumbnailHeight);
            podVisitInOut.setCertificatePic(imageId);
        }
        // Only vehicle visits store a licence photo and a beacon link; for other visit types both
        // fields are ignored.
        if (visitType == 1) {
            MultipartFile vehicleLicencePicFile = picInDto.getVehicleLicencePicFile();
            if (vehicleLicencePicFile != null) {
                /* 保存行驶证照片到图片库 */
                Long imageId = imageService.saveImage(vehicleLicencePicFile, imageUploadDir, imageThumbnailSuffix, thumbnailWidth, thumbnailHeight);
                podVisitInOut.setVehicleLicencePic(imageId);
            }
            //车辆来访且填入了信标序列号时，存储信标与车辆卡片的关系beacon->车辆序列号
            if (!StringUtil.isEmpty(podVisitInOut.getBeacon())) {
                PodVehicleIbeacon podVehicleIbeacon = new PodVehicleIbeacon();
                podVehicleIbeacon.setVehicleSn(podVisitInOut.getVehicleSn());
                podVehicleIbeacon.setSpeedIbeacon(podVisitInOut.getBeacon());
                podVehicleIbeaconDao.save(podVehicleIbeacon);
            }
        }
        /*
         * 将model保存至数据库
         * */
        PodVisitInOut save = podVisitInOutDao.save(podVisitInOut);
        // The generated id becomes the binder id on both the person card and the vehicle card, so
        // each label points back to this visit record.
        long binderId = save.getId();
        /*
         * 将标签sn绑定到人员model上
         * */
        if (!StringUtil.isEmpty(podVisitInOut.getPersonSn())) {
            bindSn(podVisitInOut.getPersonSn(), binderId, podVisitInOut.getName(), LabelBindTypeEnum.visitor);
        }
        if (podVisitInOut.getVisitType() == 1) {//判断是否是车辆访问
            /*
             * 如果有外来车辆sn标签，该标签绑定car_number
             * */
            if (!StringUtil.isEmpty(podVisitInOut.getVehicleSn())) {
                bindSn(podVisitInOut.getVehicleSn(), binderId, podVisitInOut.getCarNumber(), LabelBindTypeEnum.outSideCar);
            }
        }
    }

    /**校验传入的卡片是否被使用了
     * @param sn
     * @param id 车辆来访登记修改时的id
     */
    private void checkVehicleSnUsed(String sn,Long id) {
        PodLocationLable podLocationLable = podLocationLableService.findBySn(sn);
            if (podLocationLable != null ){
               if (id == null && podLocationLable.getBinded()==1){
                   throw new PodBizException(10002,sn + "该卡片已被使用");
               }
                if (!podLocationLable.getOrgCode().equals(Context.getCurrentOrgCode())) {
                    throw new PodBizException(10002,sn + "该卡片已被使用");
                }
                if (!podLocationLable.getTenentId().equals(Context.getCurrentTenantId())) {
                    throw new PodBizException(10002,sn + "该卡片已被使用");
                }
            }
    }

    /**校验传入的卡片是否被使用了
     * @param sn
     * @param id 访客登记修改时传入的id
     */
    private void checkVisitorSnUsed(String sn,Long id) {
        PodLocationLable podLocationLable = podLocationLableService.findBySn(sn);
        if (podLocationLable != null && podLocationLable.getBinded()==1){
            if (id != null && id.longValue() != podLocationLable.getBinderId().longValue()){
                throw new PodBizException(10002,sn + "该卡片已被使用");
            }
        }
        if (podLocationLable != null && podLocationLable.getBinded()==1){
            if (id==null){
                throw new PodBizException(10002,sn + "该卡片已被使用");
            }
        }
        if (podLocationLable != null ){
                if (!podLocationLable.getOrgCode().equals(Context.getCurrentOrgCode())) {
                    throw new PodBizException(10002,sn + "该卡片已被使用");
                }
                if (!podLocationLable.getTenentId().equals(Context.getCurrentTenantId())) {
                    throw new PodBizException(10002,sn + "该卡片已被使用");
                }
        }
    }

    /**
     * 通过sn绑定某个实体Id和实体名称
     *
     * @param sn       标签sn
     * @param binderId 要绑定到标签的实体ID
     * @param bindName 要绑定到标签的名字
     * @return
     */
    public ResultBean bindSn(String sn, Long binderId, String bindName, LabelBindTypeEnum bindTypeEnum) {
        /*
         * 根据不同的类型放置不同的类型值，不要去产生额外的变化
         * */
        int bindedType = bindTypeEnum.ordinal();
        /*
         * 根据sn寻找标签
         * */
        PodLocationLable lable = podLocationLableDao.findBySn(sn);
        if (lable == null)
            throw new PodBizException(10001, sn + "该卡片不存在");
        else {
            // Besides the binder fields, visitFlag is set to 1 here; neither unbind nor unbindSn
            // clears it.
            lable.setBindName(bindName);
            lable.setBinderId(binderId);
            lable.setBindedType(bindedType);
            lable.setBinded(1);
            lable.setVisitFlag(1);
            // Any exception from the save or the two refresh calls is caught and printed, so the
            // caller still gets "绑定成功" and the transaction is not rolled back by it.
            try {
                podLocationLableDao.save(lable);
                // The location refresh uses the bindedType just set on the label, so the location
                // entry is rebuilt for the new binder type.
                podLocationService.refreshLocation(Context.getJsOpenSysUser(), sn, lable.getBuildId(), lable.getBindedType(), Context.getCurrentTenantId(), Context.getCurrentOrgCode());
                podLabelInAreaHandler.refreshPointInArea(sn, Context.getCurrentOrgCode(), Context.getCurrentTenantId());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return ResultBean.success("绑定成功");
        }
    }

    @Override
    public void delete(List<Long> idList) {
        List<PodVisitInOut> byIdIn = podVisitInOutDao.findByIdIn(idList);
        byIdIn.stream()
                .filter(b -> "进入".equals(b.getInOutType()))
                .forEach(b -> {
                    if (!StringUtil.isEmpty(b.getPersonSn())) {
                        unbind(b.getPersonSn());
                    }
                    if (!StringUtil.isEmpty(b.getVehicleSn())) {
                        unbind(b.getVehicleSn());
                    }
                });
        podVisitInOutDao.deleteByIds(idList);

    }

    @Override
    public Page<PodVisitInOut> find(PodVisitInDto podVisitInDto) {
        // Pages are 1-based here: page 1, size 20 becomes PageRequest.of(0, 20), which is offset
        // 0. A page of 0 gives index -1, which PageRequest rejects with an
        // IllegalArgumentException.
        Integer page = podVisitInDto.getPage();
        Integer size = podVisitInDto.getSize();
        if (page == null || size == null) {
            throw new RuntimeException("分页参数不能为空");
        }
        String like = podVisitInDto.getLike();
        String visitType = podVisitInDto.getVisitType();
        String inOutType = podVisitInDto.getInOutType();
        String buildId = podVisitInDto.getBuildId();
        LocalDateTime startTime = podVisitInDto.getStartTime();
        LocalDateTime endTime = podVisitInDto.getEndTime();
        /**
         * 排序规则
         */
        Sort sort = Sort.by(new Sort.Order(Sort.Direction.DESC, "id"));
        Pageable pageable = PageRequest.of(page - 1, size, sort);

        Specification<PodVisitInOut> querySpecifi = new Specification<PodVisitInOut>() {
            @Override
            public Predicate toPredicate(Root<PodVisitInOut> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder cb) {
                List<Predicate> predicates = new ArrayList<>();
                // The keyword is wrapped as %keyword% and matches if it appears in the name, the
                // car number or the phone number.
                if (!StringUtils.isEmpty(like)) {
                    predicates.add(cb.or(
                            cb.like(root.get("name"), '%' + like + '%'),
                            cb.like(root.get("carNumber"), '%' + like + '%'),
                            cb.like(root.get("telNumber"), '%' + like + '%')
                    ));
                }
                // The building filter is added unconditionally, unlike the optional filters that
                // follow.
                predicates.add(cb.equal(root.get("buildId"), buildId));

                if (!StringUtils.isEmpty(inOutType)) {
                    predicates.add(cb.equal(root.get("inOutType"), inOutType));
                }

                if (!StringUtils.isEmpty(visitType)) {
                    predicates.add(cb.equal(root.get("visitType"), visitType));
                }

                // Visit time is cast to a string and compared with text in this zero-padded
                // fixed-width pattern, so string order matches time order only if the column's
                // text form uses the same layout. Both bounds are inclusive.
                DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                if (startTime != null) {
                    String format = startTime.format(dateTimeFormatter);
                    predicates.add(
                            cb.greaterThanOrEqualTo(root.get("visitTime").as(String.class), format)
                    );
                }
                if (endTime != null) {
                    String format = endTime.format(dateTimeFormatter);
                    predicates.add(
                            cb.lessThanOrEqualTo(root.get("visitTime").as(String.class), format)
                    );
                }
                // Results are ordered by visit time and then leave time, newest first; the
                // pageable also carries a descending id sort.
                criteriaQuery.orderBy(
                        cb.desc(root.get("visitTime")),
                        cb.desc(root.get("leaveTime"))
                );
                return cb.and(predicates.toArray(new Predicate[predicates.size()]));
            }
        };
        Page<PodVisitInOut> all = podVisitInOutDao.findAll(querySpecifi, pageable);
        return all;
    }

    @Override
    public PodVisitInOut findById(Long id) {
        return podVisitInOutDao.findById(id).orElse(null);
    }

    @Override
    public List<PodVisitInOut> findAll() {
        return podVisitInOutDao.findAll();
    }

    /**
     * 登记离开入口
     *
     * @param entity
     */
    @Override
    public void unbindVisit(PodVisitInOut entity) {

        short visitType = entity.getVisitType();
        // 解绑人员卡片
        if (!StringUtil.isEmpty(entity.getPersonSn())) {
            unbind(entity.getPersonSn());
        }
        // 如果是车辆进入且有车辆卡片，解绑车辆卡片并删除车辆信标关系
        if ((visitType == 1) && !StringUtil.isEmpty(entity.getVehicleSn())) {
            unbind(entity.getVehicleSn());
            // The beacon link is keyed by vehicle sn, matching the row add stores when a beacon
            // was entered.
            podVehicleIbeaconDao.deleteByVehicleSn(entity.getVehicleSn());
        }
        entity.setLeaveTime(new Timestamp(System.currentTimeMillis()));
        entity.setInOutType("离开");
        podVisitInOutDao.save(entity);
    }

    /**
     * 解除标签绑定
     *
     * @param sn 要解绑的标签sn
     */
    void unbind(String sn) {
        PodLocationLable lable = podLocationLableDao.findBySn(sn);
        if (lable == null)
            throw new PodBizException(10001, "该卡片不存在");

        if (lable.getBinded() == 0)
            throw new PodBizException(10003, "该卡片未被绑定,无法解绑");

        // The binder id and type are read before the label is cleared, because the access-record
        // cleanup at the end needs the old values.
        Long bindId = lable.getBinderId();
        Integer bindedType = lable.getBindedType();
        lable.setBinded(0);
        lable.setBindedType(0);
        lable.setBindName(null);
        lable.setBinderId(null);
        podLocationLableDao.save(lable);
        // 删除sn缓存
        redissonClient.getBucket("wwytPodLabelSnInfo:" + sn).delete();
        podLocationService.deleteLocation(sn);
        podLabelInAreaHandler.delete(sn);
        //访客标签解绑时删除其门禁区域记录缓存
        if (bindedType != null && LabelBindTypeEnum.visitor.ordinal() == bindedType) {
            podAccessControllerAreaService.deleteRedisAccessRecord(bindId, bindedType, Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        }
    }

    /**
     * @Description 根据证件号检查是否存在未离开的登记
     * @return
     */
    @Override
    public Boolean checkIdentityCardRepeat(String identityCard) {
        PodVisitInOut podVisitInOut = podVisitInOutDao.findByIdentityCardAndInOutType(identityCard, "进入");
        if (podVisitInOut != null) {
            return true;
        }
        return false;
    }

    /**
     * @Description 根据卡片sn登记离开并解绑卡片
     * @return
     */
    @Override
    public Boolean checkSnUnLeaveAndUnbind(String sn) {

        Specification<PodVisitInOut> specification = new Specification<PodVisitInOut>() {
            @Override
            public Predicate toPredicate(Root<PodVisitInOut> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder cb) {
                List<Predicate> list = new ArrayList<>();
                if (!StringUtil.isEmpty(sn)) {
                    Predicate p1 = cb.or(
                            cb.equal(root.get("personSn"), sn),
                            cb.equal(root.get("vehicleSn"), sn)
                    );
                    list.add(p1);
                }
                list.add(cb.equal(root.get("inOutType"), "进入"));
                Predicate[] p = new Predicate[list.size()];
                return cb.and(list.toArray(p));
            }
        };
        Optional<PodVisitInOut> optional = podVisitInOutDao.findOne(specification);
        if (optional.isPresent()) {
            PodVisitInOut InOut = optional.get();
            if (InOut != null) {
                // Visit type 0 frees only the person card; any other type also frees the vehicle
                // card. The record is saved as left before any card is released.
                if (InOut.getVisitType() == 0) {
                    //人员离开
                    InOut.setLeaveTime(new Timestamp(System.currentTimeMillis()));
                    InOut.setInOutType("离开");

                    podVisitInOutDao.save(InOut);
                    /*
                     * 人解绑卡片
                     * */
                    if(StringUtils.notEmpty(InOut.getPersonSn())){
                        // unbindSn is used here instead of unbind, so a card that is already
                        // unbound does not abort the departure.
                        this.unbindSn(InOut.getPersonSn());
                    }
                    return true;
                } else {
                    //车辆离开
                    InOut.setLeaveTime(new Timestamp(System.currentTimeMillis()));
                    InOut.setInOutType("离开");
                    podVisitInOutDao.save(InOut);
                    /*
                     *  人解绑卡片
                     * */
                    if(StringUtils.notEmpty(InOut.getPersonSn())){
                        this.unbindSn(InOut.getPersonSn());
                    }
                    /*
                     * 车辆解绑卡片
                     * */
                    if(StringUtils.notEmpty(InOut.getVehicleSn())){
                        this.unbindSn(InOut.getVehicleSn());
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public PodVisitInOut findByIdentityCardAndInOutType(String identityCard) {
        PodVisitInOut podVisitInOut = podVisitInOutDao.findByIdentityCardAndInOutType(identityCard, "进入");
        return podVisitInOut;
    }

    @Override
    public void unbindSn(String sn) {
        PodLocationLable lable = podLocationLableDao.findBySn(sn);
        if (lable == null)
            throw new PodBizException(10001, "该卡片不存在");
        if (lable.getBinded() == 0) {
            podLocationService.deleteLocation(sn);
            podLabelInAreaHandler.delete(sn);
            return;
        }
        // The access-record check uses the label's own organisation and tenant, not the request
        // context, and runs before the binder fields are cleared.
        if (lable.getBindedType() != null) {
            podAccessControllerAreaService.checkLabelHasAccessRecord(lable.getBinderId(), lable.getBindedType(), lable.getOrgCode(), lable.getTenentId());
        }
        lable.setBinded(0);
        lable.setBindedType(0);
        lable.setBindName(null);
        lable.setBinderId(null);
        podLocationLableDao.save(lable);
        // 删除sn缓存
        redissonClient.getBucket("wwytPodLabelSnInfo:" + sn).delete();
        podLocationService.deleteLocation(sn);
        podLabelInAreaHandler.delete(sn);
        //解绑后清除该标签的鉴权认证工作状态
        clearRedisWorkstatus(sn);
    }

    /**
     * 解绑后的清除工作，清除标签的鉴权认证工作
     * @param sn
     */
    private void clearRedisWorkstatus(String sn) {
        String labelStatusMapKey = PodRedisKeyUtil.getLabelStatusMapKey(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        redissonClient.getMap(labelStatusMapKey).remove(sn);
    }

    /**
     * 查询导出的来访登记记录
     *
     * @param podVisitInDto
     * @return
     */
    @Override
    public List<PodVisitInOut> findExport(PodVisitInDto podVisitInDto) {
        String like = podVisitInDto.getLike();
        String visitType = podVisitInDto.getVisitType();
        String inOutType = podVisitInDto.getInOutType();
        String buildId = podVisitInDto.getBuildId();
        LocalDateTime startTime = podVisitInDto.getStartTime();
        LocalDateTime endTime = podVisitInDto.getEndTime();
        Specification<PodVisitInOut> querySpecifi = new Specification<PodVisitInOut>() {
            @Override
            public Predicate toPredicate(Root<PodVisitInOut> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder cb) {
                List<Predicate> predicates = new ArrayList<>();
                if (!StringUtils.isEmpty(like)) {
                    predicates.add(cb.or(
                            cb.like(root.get("name"), '%' + like + '%'),
                            cb.like(root.get("carNumber"), '%' + like + '%'),
                            cb.like(root.get("telNumber"), '%' + like + '%')
                    ));
                }
                // As in find, the building condition is always part of the query.
                predicates.add(cb.equal(root.get("buildId"), buildId));

                if (!StringUtils.isEmpty(inOutType)) {
                    predicates.add(cb.equal(root.get("inOutType"), inOutType));
                }

                if (!StringUtils.isEmpty(visitType)) {
                    predicates.add(cb.equal(root.get("visitType"), visitType));
                }

                DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                if (startTime != null) {
                    String format = startTime.format(dateTimeFormatter);
                    predicates.add(
                            cb.greaterThanOrEqualTo(root.get("visitTime").as(String.class), format)
                    );
                }
                if (endTime != null) {
                    String format = endTime.format(dateTimeFormatter);
                    predicates.add(
                            cb.lessThanOrEqualTo(root.get("visitTime").as(String.class), format)
                    );
                }
                criteriaQuery.orderBy(
                        cb.desc(root.get("visitTime")),
                        cb.desc(root.get("leaveTime"))
                );
                return cb.and(predicates.toArray(new Predicate[predicates.size()]));
            }
        };
        List<PodVisitInOut> all = podVisitInOutDao.findAll(querySpecifi);
        return all;
    }

    @Override
    public PodVisitInOut findBySn(String sn) {
        // Finds the open visit linked to this sn through the DAO's findBySn query, with "进入" as
        // the status argument.
        PodVisitInOut podVisitInOut = podVisitInOutDao.findBySn(sn, "进入");
        return podVisitInOut;
    }

    @Override
    public PodVisitInOut findBySn(LabelBindTypeEnum visitor, String sn,Long tenentId,String orgCode) {
        return podVisitInOutDao.findByPersonSnAndInOutTypeAndTenentIdAndOrgCode(sn,"进入",tenentId,orgCode);
    }

    @Override
    public PodVisitInOut findOutSideVehicleBySn(LabelBindTypeEnum visitor, String sn,Long tenentId,String orgCode) {
        return podVisitInOutDao.findByVehicleSnAndInOutTypeAndTenentIdAndOrgCode(sn,"进入",tenentId,orgCode);
    }

    @Override
    public PodVisitInOut findBySpeedBeacon(String beaconSn,Long tenentId,String orgCode) {
        return podVisitInOutDao.findByBeaconSnAndInOutTypeAndTenentIdAndOrgCode(beaconSn, "进入",tenentId,orgCode);
    }

    @Override
    public int findCountByPersonTemplateId(Long personTemplateId) {
        return podVisitInOutDao.findCountByPersonTemplateId(personTemplateId);
    }

    @Override
    public void deletePersonTemplate(Long personTemplateId) {
        List<PodVisitInOut> podVisitInOuts = podVisitInOutDao.findByPersonTemplateIdAndInOutType(personTemplateId, "进入");
        podVisitInOuts.forEach(podVisitInOut ->{
            podVisitInOut.setPersonTemplateId(null);
            podVisitInOut.setPersonTemplateName(null);
            podVisitInOutDao.save(podVisitInOut);
        });
    }

    @Override
    public List<PodVisitInOut> listByIds(List<Long> personIdList) {
        // A null or empty id list returns a new empty list without querying the database.
        if (CollectionUtils.isEmpty(personIdList)){
            return Lists.newArrayList();
        }
        return podVisitInOutDao.findByIdList(personIdList);
    }

    @Override
    public List<String> findCarNumber(String orgCode, Long tenantId, long startTime, long endTime) {

        // The start and end arguments are epoch milliseconds, wrapped as SQL timestamps for the
        // DAO query.
        return podVisitInOutDao.findCarNumber(orgCode,tenantId,new Timestamp(startTime),new Timestamp(endTime));
    }

    @Override
    public List<PodVisitInOut> fuzzyQueryByCarNum(String carNum, Long currentTenantId, String currentOrgCode) {
        // Passes the car-number fragment straight to the DAO's fuzzy query, scoped to the given
        // tenant and organisation.
        List<PodVisitInOut> entitys = podVisitInOutDao.findFuzzyQuery(carNum, currentTenantId, currentOrgCode);
        return entitys;
    }

    @Override
    public int findCountByVehicleTempalteId(Long id) {
        return podVisitInOutDao.findCountByVehicleTemplateId(id);
    }

}
