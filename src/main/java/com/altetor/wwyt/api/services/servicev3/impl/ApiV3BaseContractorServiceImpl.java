/*
 * Creates, renames and deletes contractor units, and adds, updates and deletes their personnel,
 * for the tenant and org code that Context gives on each query. A contractor unit is stored as two
 * linked rows: a unit row and a recording row. The recording row carries the caller's uniqueId and
 * points at the unit through contractorNameId, and the add, rename and delete paths keep both rows
 * in step. Personnel requests resolve the company by name and the department by uniqueId, and map
 * nation, health, education and certificate names to stored ids. They then resolve or create a job
 * and pass a BpUserListBean to BaseContractorService, which is followed by registering the
 * person's card number under their sn. Methods marked transactional roll back on any exception, so
 * a bad element in a batch also undoes the writes made for the elements before it.
 */
package com.altetor.wwyt.api.services.servicev3.impl;

import cn.hutool.core.util.IdUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.altetor.wwyt.api.constants.ApiErrorCodeConstants;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2DataReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BaseContractorReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BaseUserContractorSaveReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BaseUserContractorUpdateReq;
import com.altetor.wwyt.api.services.servicev3.ApiV3BaseContractorService;
import com.altetor.wwyt.bp.entity.BpDepartDO;
import com.altetor.wwyt.bp.entity.BpJob;
import com.altetor.wwyt.bp.mapper.BpDepartMapper;
import com.altetor.wwyt.bp.mapper.BpJobMapper;
import com.altetor.wwyt.bp.repository.BpJobDao;
import com.altetor.wwyt.common.exception.ServiceException;
import com.altetor.wwyt.common.exception.ServiceExceptionUtil;
import com.altetor.wwyt.core.bean.BpUserListBean;
import com.altetor.wwyt.core.entity.BaseContractorRecordingEntity;
import com.altetor.wwyt.core.entity.BaseContractorType;
import com.altetor.wwyt.core.entity.BaseContractorUnitEntity;
import com.altetor.wwyt.core.entity.BaseTypeGroupItem;
import com.altetor.wwyt.core.entity.BaseUserDO;
import com.altetor.wwyt.core.enums.CertificateTypeEnums;
import com.altetor.wwyt.core.mapper.BaseContractorRecordingMapper;
import com.altetor.wwyt.core.mapper.BaseContractorUnitMapper;
import com.altetor.wwyt.core.mapper.BaseUserMapper;
import com.altetor.wwyt.core.repository.BaseContractorTypeDao;
import com.altetor.wwyt.core.repository.BaseTypeGroupDao;
import com.altetor.wwyt.core.security.ShiroUser;
import com.altetor.wwyt.core.service.BaseContractorService;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.entity.PodLocationLable;
import com.altetor.wwyt.pod.repository.PodLocationLableDao;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodJobManageService;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.service.PodPatrolGroupService;
import com.altetor.wwyt.pod.service.PodUserService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.logging.log4j.util.Strings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

import static com.altetor.wwyt.api.constants.ApiErrorCodeConstants.API_DOES_NOT_EXIST;
import static com.altetor.wwyt.api.constants.ApiErrorCodeConstants.API_EXISTED;

/**
 * Spring service whose collaborators are all field-injected; serverId and dataCenterId come from
 * configuration properties rather than from other beans.
 */
@Service
public class ApiV3BaseContractorServiceImpl implements ApiV3BaseContractorService {

    private static final Logger log = LoggerFactory.getLogger(ApiV3BaseContractorServiceImpl.class);

    /**
     * Holds the unit rows that each recording row points at through contractorNameId.
     */
    @Autowired
    private BaseContractorUnitMapper baseContractorUnitMapper;
    /**
     * Holds the recording rows, which are looked up by uniqueId, or by contractor name within the
     * current org code and tenant.
     */
    @Autowired
    private BaseContractorRecordingMapper baseContractorRecordingMapper;
    @Autowired
    private BaseContractorTypeDao baseContractorTypeDao;
    @Autowired
    private PodUserService podUserService;
    @Autowired
    private BaseUserService baseUserService;
    @Autowired
    private BaseUserMapper baseUserMapper;
    @Autowired
    private PodLocationLableDao podLocationLableDao;
    @Autowired
    private PodLocationLableService podLocationLableService;
    @Autowired
    private BaseContractorService baseContractorService;
    @Autowired
    private BpJobMapper bpJobMapper;
    @Autowired
    private BpDepartMapper bpDepartMapper;
    @Autowired
    private BpJobDao bpJobDao;
    @Autowired
    private PodPatrolGroupService podPatrolGroupService;
    @Autowired
    private PodAreaService podAreaService;
    @Autowired
    private PodJobManageService podJobManageService;
    /**
     * Supplies the lookup groups for nation, health status and education, found by group name,
     * whose items' names are matched against the names in personnel requests.
     */
    @Autowired
    private BaseTypeGroupDao typeGroupDao;
    @Autowired
    private PodLocationLableService locationLabelService;


    /**
     * Together with dataCenterId, selects the worker and data-center ids of the snowflake
     * generator that updateUniqueId uses.
     */
    @Value("${server.id}")
    private Long serverId;
    @Value("${data.center.id}")
    private Long dataCenterId;

    /**
     * Backfills uniqueId on every recording row that has none, reading the rows in ascending id
     * order and writing each back by its primary key with its own UPDATE.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void updateUniqueId() {
        // Although the wrapper is built as an update wrapper, it is passed to selectList, which
        // uses only its null condition and its ordering.
        LambdaUpdateWrapper<BaseContractorRecordingEntity> lambdas = new UpdateWrapper<BaseContractorRecordingEntity>().lambda()
                .orderByAsc(BaseContractorRecordingEntity::getId)
                .isNull(BaseContractorRecordingEntity::getUniqueId);
        baseContractorRecordingMapper.selectList(lambdas)
                .forEach(bRec -> {
                    // Each row gets a fresh id from the snowflake generator built from the
                    // configured server and data-center ids.
                    bRec.setUniqueId(IdUtil.getSnowflake(serverId, dataCenterId).nextId());
                    baseContractorRecordingMapper.updateById(bRec);
                });
    }

    /**
     * Ensures the fixed contractor type exists, creating it for the current tenant and org on
     * first use. It then rejects a reused uniqueId or a duplicate contractor name, and inserts the
     * unit row followed by the recording row that links to it.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void internalAddContractorUnit(ApiV3BaseContractorReq apiV3BaseContractorReq) {
        BaseContractorType baseContractor = baseContractorTypeDao.findByName("工程施工总承包", Context.getCurrentTenantId(), Context.getCurrentOrgCode());
        // StringUtils.isEmpty on a non-string object is true only for null, so this is a null
        // check that triggers creation of the type.
        if (StringUtils.isEmpty(baseContractor)) {
            BaseContractorType baseContractorType = BaseContractorType.builder()
                    .name("工程施工总承包")
                    .orgCode(Context.getCurrentOrgCode())
                    .tenentId(Context.getCurrentTenantId()).build();
            // save returns the stored type, whose id and name are copied onto both new rows.
            baseContractor = baseContractorTypeDao.save(baseContractorType);
        }

        // The uniqueId check is not limited to the current tenant or org, so a uniqueId held by
        // any recording row is rejected.
        LambdaQueryWrapper<BaseContractorRecordingEntity> uniqueIdQueryWrapper = new QueryWrapper<BaseContractorRecordingEntity>().lambda()
                .eq(BaseContractorRecordingEntity::getUniqueId, apiV3BaseContractorReq.getUniqueId());
        BaseContractorRecordingEntity recordingWrapper = baseContractorRecordingMapper.selectOne(uniqueIdQueryWrapper);
        if (!StringUtils.isEmpty(recordingWrapper)) {
            throw ServiceExceptionUtil.exception(API_EXISTED, "uniqueId已存在");
        }


        //判断承包商是否已经存在
        LambdaQueryWrapper<BaseContractorRecordingEntity> queryWrapper = new QueryWrapper<BaseContractorRecordingEntity>().lambda()
                .eq(BaseContractorRecordingEntity::getContractorName, apiV3BaseContractorReq.getContractorName())
                .eq(BaseContractorRecordingEntity::getOrgCode, Context.getCurrentOrgCode())
                .eq(BaseContractorRecordingEntity::getTenantId, Context.getCurrentTenantId());
        // Names must be unique only within one org code and tenant; the same contractor name may
        // exist under another tenant.
        BaseContractorRecordingEntity recordingEntity = baseContractorRecordingMapper.selectOne(queryWrapper);
        if (!StringUtils.isEmpty(recordingEntity)) {
            throw ServiceExceptionUtil.exception(API_EXISTED, "承包商单位已存在");
        }
        BaseContractorUnitEntity entity = new BaseContractorUnitEntity();
        entity.setName(apiV3BaseContractorReq.getContractorName());
        entity.setTenantId(Context.getCurrentTenantId());
        entity.setOrgCode(Context.getCurrentOrgCode());
        entity.setContractorTypeId(baseContractor.getId());
        entity.setNumber(1L);
        // The unit row must be inserted first, because MyBatis-Plus writes the generated key back
        // into entity, and the recording row needs that id as contractorNameId.
        baseContractorUnitMapper.insert(entity);
        BaseContractorRecordingEntity recording = new BaseContractorRecordingEntity();
        // Copies the matching request properties, such as uniqueId and contractorName; the setters
        // that follow then overwrite the links, the tenant fields and the audit fields whatever
        // the request held.
        BeanUtils.copyProperties(apiV3BaseContractorReq, recording);
        recording.setContractorNameId(entity.getId());
        recording.setContractorTypeId(baseContractor.getId());
        recording.setContractorType(baseContractor.getName());
        recording.setTenantId(Context.getCurrentTenantId());
        recording.setOrgCode(Context.getCurrentOrgCode());
        // Requires a current user in Context, since getRealUserId is called on it directly.
        recording.setCreateBy(Context.getCurrentUser().getRealUserId());
        recording.setCreateTime(new Date());
        recording.setUpdateBy(Context.getCurrentUser().getRealUserId());
        recording.setUpdateTime(new Date());
        // beginTime is kept as epoch milliseconds, while createTime and updateTime are Date
        // objects.
        recording.setBeginTime(System.currentTimeMillis());
        // A new unit starts with no construction personnel and with status 0; the same-name update
        // path sets status to 1.
        recording.setConstructionPeopleNum(0L);
        recording.setStatus(0L);
        baseContractorRecordingMapper.insert(recording);
    }

    /**
     * Updates the recording row found by uniqueId within the current org and tenant, taking one of
     * two paths. When the name is unchanged, the request's fields are written onto the row. When
     * the name differs, the unit row is replaced and only the recording's name and type links
     * change.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void internalUpdateContractorUnit(ApiV3BaseContractorReq apiV3BaseContractorReq) {
        // Here the type is only looked up, never created; its id and name are used only on the
        // rename path.
        BaseContractorType baseContractor = baseContractorTypeDao.findByName("工程施工总承包", Context.getCurrentTenantId(), Context.getCurrentOrgCode());
        //判断修改的数据是否存在
        LambdaQueryWrapper<BaseContractorRecordingEntity> updateCondition = new QueryWrapper<BaseContractorRecordingEntity>().lambda()
                .eq(BaseContractorRecordingEntity::getUniqueId, apiV3BaseContractorReq.getUniqueId())
                .eq(BaseContractorRecordingEntity::getOrgCode, Context.getCurrentOrgCode())
                .eq(BaseContractorRecordingEntity::getTenantId, Context.getCurrentTenantId());
        BaseContractorRecordingEntity recordingEntity = baseContractorRecordingMapper.selectOne(updateCondition);
        // A uniqueId that belongs to another tenant or org counts as missing here.
        if (StringUtils.isEmpty(recordingEntity)) {
            throw ServiceExceptionUtil.exception(API_DOES_NOT_EXIST, "UniqueId不存在");
        }
        // Requires a non-null contractor name in the request, because equals is called on it.
        if (apiV3BaseContractorReq.getContractorName().equals(recordingEntity.getContractorName())) {
            BaseContractorRecordingEntity entity = new BaseContractorRecordingEntity();
            BeanUtils.copyProperties(apiV3BaseContractorReq, entity);
            // The copied entity gets status 1, so any update made through this path marks the
            // recording with that status.
            entity.setStatus(1L);
            LambdaUpdateWrapper<BaseContractorRecordingEntity> eq = new UpdateWrapper<BaseContractorRecordingEntity>().lambda()
                    .eq(BaseContractorRecordingEntity::getUniqueId, apiV3BaseContractorReq.getUniqueId())
                    .eq(BaseContractorRecordingEntity::getOrgCode, Context.getCurrentOrgCode())
                    .eq(BaseContractorRecordingEntity::getTenantId, Context.getCurrentTenantId());
            // The row is matched by the same three conditions used to find it, not by primary key,
            // because the copied entity carries no database id.
            baseContractorRecordingMapper.update(entity, eq);

        } else if (!apiV3BaseContractorReq.getContractorName().equals(recordingEntity.getContractorName())) {

            // The new name must not already be used by another recording in this org and tenant;
            // otherwise the rename stops before anything is deleted.
            LambdaQueryWrapper<BaseContractorRecordingEntity> queryWrapper = new QueryWrapper<BaseContractorRecordingEntity>().lambda()
                    .eq(BaseContractorRecordingEntity::getContractorName, apiV3BaseContractorReq.getContractorName())
                    .eq(BaseContractorRecordingEntity::getOrgCode, Context.getCurrentOrgCode())
                    .eq(BaseContractorRecordingEntity::getTenantId, Context.getCurrentTenantId());
            BaseContractorRecordingEntity recording = baseContractorRecordingMapper.selectOne(queryWrapper);
            if (!StringUtils.isEmpty(recording)) {
                throw ServiceExceptionUtil.exception(API_EXISTED, "承包商单位已存在");
            }
            //删除前名称的承包商的主表
            baseContractorUnitMapper.deleteById(recordingEntity.getContractorNameId());
            //更新承包商名称
            BaseContractorUnitEntity unitEntity = new BaseContractorUnitEntity();
            unitEntity.setName(apiV3BaseContractorReq.getContractorName());
            unitEntity.setTenantId(Context.getCurrentTenantId());
            unitEntity.setOrgCode(Context.getCurrentOrgCode());
            unitEntity.setContractorTypeId(baseContractor.getId());
            unitEntity.setNumber(1L);
            // The replacement unit gets a new generated id, so the recording has to be repointed
            // at it below.
            baseContractorUnitMapper.insert(unitEntity);
            BaseContractorRecordingEntity entity = new BaseContractorRecordingEntity();
            // Starting from the stored row keeps its primary key for updateById and leaves its
            // other columns as they were; request fields other than the name are not applied on
            // this path.
            BeanUtils.copyProperties(recordingEntity, entity);
            entity.setContractorNameId(unitEntity.getId());
            entity.setContractorName(unitEntity.getName());
            entity.setContractorType(baseContractor.getName());
            entity.setContractorTypeId(baseContractor.getId());
            baseContractorRecordingMapper.updateById(entity);
        }
    }

    /**
     * Deletes each contractor unit named by a uniqueId in the request. For each one it deletes
     * that unit's contractor personnel, then the recording row, then the unit row. An unknown
     * uniqueId throws and rolls back the units already processed.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void internalDeleteContractorUnit(ApiV2DataReq<Long> apiV2DataReq) {
        apiV2DataReq.getData().forEach(id -> {
            LambdaQueryWrapper<BaseContractorRecordingEntity> recordingQueryWrapper = new QueryWrapper<BaseContractorRecordingEntity>().lambda()
                    .eq(BaseContractorRecordingEntity::getUniqueId, id)
                    .eq(BaseContractorRecordingEntity::getOrgCode, Context.getCurrentOrgCode())
                    .eq(BaseContractorRecordingEntity::getTenantId, Context.getCurrentTenantId());
            BaseContractorRecordingEntity recordingEntity = baseContractorRecordingMapper.selectOne(recordingQueryWrapper);
            if (StringUtils.isEmpty(recordingEntity)) {
                throw ServiceExceptionUtil.exception(API_DOES_NOT_EXIST, "承包商单位不存在");
            }
            //通过承包商公司Id去查承包商中的人员
            LambdaQueryWrapper<BaseUserDO> baseUserQueryWrapper = new QueryWrapper<BaseUserDO>().lambda()
                    .eq(BaseUserDO::getWorkCompanyId, recordingEntity.getId())
                    .eq(BaseUserDO::getPersonnelType, 1)
                    .eq(BaseUserDO::getTenantId, Context.getCurrentTenantId())
                    .eq(BaseUserDO::getOrgCode, Context.getCurrentOrgCode());
            List<BaseUserDO> baseUserEntities = baseUserMapper.selectList(baseUserQueryWrapper);
            if (!CollectionUtils.isEmpty(baseUserEntities)) {
                // Every person goes through checkUserBind before any of them is deleted; keeping
                // the two loops separate gives that order for each unit.
                baseUserEntities.forEach(entity -> podUserService.checkUserBind(entity.getId()));
                baseUserEntities.forEach(entity -> baseUserService.delete(entity.getId()));
            }
            // The recording row is deleted before its unit row, after the personnel that refer to
            // it.
            baseContractorRecordingMapper.deleteById(recordingEntity.getId());
            baseContractorUnitMapper.deleteById(recordingEntity.getContractorNameId());

        });
    }

    /**
     * The request's status flag chooses between two modes. When it is true, every uniqueId must
     * name a contractor person in this org and tenant, or the call fails. When it is false,
     * unknown uniqueIds are skipped, but the whole batch is refused while any found person's sn
     * still matches a location label.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void personnelDelete(ApiV2DataReq<Long> apiV2DataReq) {
        if (apiV2DataReq.getStatus()) {
            // Collects primary keys so that every uniqueId is validated before anything is
            // deleted.
            List<Long> ids = new ArrayList<>(0);
            apiV2DataReq.getData().forEach(uniqueId -> {
                LambdaQueryWrapper<BaseUserDO> baseUserCondition = new QueryWrapper<BaseUserDO>().lambda()
                        .eq(BaseUserDO::getUniqueId, uniqueId)
                        .eq(BaseUserDO::getPersonnelType, 1)
                        .eq(BaseUserDO::getTenantId, Context.getCurrentTenantId())
                        .eq(BaseUserDO::getOrgCode, Context.getCurrentOrgCode());
                BaseUserDO baseUserDO = baseUserMapper.selectOne(baseUserCondition);
                if (StringUtils.isEmpty(baseUserDO)) {
                    throw ServiceExceptionUtil.exception(API_DOES_NOT_EXIST, "承包商人员不存在");
                }
                ids.add(baseUserDO.getId());
            });
            // Each element either adds an id or throws, so this branch is reached only when the
            // request's data list is empty.
            if (CollectionUtils.isEmpty(ids)) {
                throw ServiceExceptionUtil.exception(API_DOES_NOT_EXIST, "承包商人员不存在");
            }
            baseContractorService.personNeDelete(ids);

        } else {
            List<BaseUserDO> baseUserEntities = new ArrayList<>(0);
            apiV2DataReq.getData().forEach(uniqueId -> {
                LambdaQueryWrapper<BaseUserDO> baseUserCondition = new QueryWrapper<BaseUserDO>().lambda()
                        .eq(BaseUserDO::getUniqueId, uniqueId)
                        .eq(BaseUserDO::getPersonnelType, 1)
                        .eq(BaseUserDO::getTenantId, Context.getCurrentTenantId())
                        .eq(BaseUserDO::getOrgCode, Context.getCurrentOrgCode());
                BaseUserDO baseUserDO = baseUserMapper.selectOne(baseUserCondition);
                if (!StringUtils.isEmpty(baseUserDO)) {
                    baseUserEntities.add(baseUserDO);
                }
            });
            List<String> list = new ArrayList<>(0);
            if (!CollectionUtils.isEmpty(baseUserEntities)) {
                // People without an sn are skipped; an sn counts as bound when findBySn returns a
                // label for it.
                baseUserEntities.stream().filter(b -> Objects.nonNull(b.getSn()))
                        .collect(Collectors.toList())
                        .forEach(b -> {
                            PodLocationLable locationLabel = podLocationLableDao.findBySn(b.getSn());
                            if (!StringUtils.isEmpty(locationLabel)) {
                                list.add(locationLabel.getSn());
                            }
                        });
            }
            if (!CollectionUtils.isEmpty(list)) {
                // The message is built from List.toString with the brackets removed, so the list
                // [A1, B2] is reported as "A1, B2", with error code -90.
                throw new ServiceException(-90L, "以下SN依旧存与人员绑定 " + list.toString()
                        .replaceAll("\\[", "")
                        .replaceAll("\\]", ""));
            }
            // If no uniqueId matched, personNeDelete is called with an empty list rather than
            // failing as the strict mode does.
            List<Long> ids = new ArrayList<>(0);
            baseUserEntities.forEach(b -> ids.add(b.getId()));
            baseContractorService.personNeDelete(ids);
        }
    }

    /**
     * Adds each person in the request as contractor personnel. A person's uniqueId must be unused,
     * their company name must match a recording row in this org and tenant, and their department
     * uniqueId must exist. After the person is saved, their card number is registered under their
     * sn.
     */
    @Override
    public void personnelAdd(ApiV2DataReq<ApiV3BaseUserContractorSaveReq> apiV3BaseUserReq) {
        apiV3BaseUserReq.getData().forEach(b -> {
            //判断当前承包单位是否存在
            LambdaQueryWrapper<BaseContractorRecordingEntity> workComPanyQueryWrapper = new QueryWrapper<BaseContractorRecordingEntity>().lambda()
                    .eq(BaseContractorRecordingEntity::getContractorName, b.getWorkCompany())
                    .eq(BaseContractorRecordingEntity::getOrgCode, Context.getCurrentOrgCode())
                    .eq(BaseContractorRecordingEntity::getTenantId, Context.getCurrentTenantId());
            BaseContractorRecordingEntity IfIsNullRecording = baseContractorRecordingMapper.selectOne(workComPanyQueryWrapper);
            // The sn format is checked before the company's existence is tested, so a request with
            // both a malformed sn and an unknown company fails on the sn.
            checkSn(b.getSn());
            if (StringUtils.isEmpty(IfIsNullRecording)) {
                throw ServiceExceptionUtil.exception(API_EXISTED, "承包商单位不存在");
            }
            LambdaQueryWrapper<BaseUserDO> baseUserEntityCondition = new QueryWrapper<BaseUserDO>().lambda()
                    .eq(BaseUserDO::getUniqueId, b.getUniqueId());
            // This uniqueId lookup has no tenant or org condition, so a uniqueId held by any user
            // in any tenant is refused.
            BaseUserDO userEntity = baseUserMapper.selectOne(baseUserEntityCondition);
            if (!StringUtils.isEmpty(userEntity)) {
                throw ServiceExceptionUtil.exception(API_EXISTED, "uniqueId[" + b.getUniqueId() + "]已存在");
            }
            LambdaQueryWrapper<BaseContractorRecordingEntity> baseContractorCondition = new QueryWrapper<BaseContractorRecordingEntity>().lambda()
                    .eq(BaseContractorRecordingEntity::getContractorName, b.getWorkCompany())
                    .eq(BaseContractorRecordingEntity::getOrgCode, Context.getCurrentOrgCode())
                    .eq(BaseContractorRecordingEntity::getTenantId, Context.getCurrentTenantId());
            BaseContractorRecordingEntity recordingEntity = baseContractorRecordingMapper.selectOne(baseContractorCondition);
            // The sn is checked against location labels only after its format has passed checkSn.
            podLocationLableService.checkSnBindeByOtherBuilding(b.getSn());
            LambdaQueryWrapper<BpDepartDO> bpDepartEntityCondition = new QueryWrapper<BpDepartDO>().lambda()
                    .eq(BpDepartDO::getUniqueId, b.getDepartId());
            BpDepartDO bpDepartDO = bpDepartMapper.selectOne(bpDepartEntityCondition);
            if (StringUtils.isEmpty(bpDepartDO)) {
                throw ServiceExceptionUtil.exception(API_DOES_NOT_EXIST, "部门不存在");
            }
            // This overwrites departId on the request object itself, replacing the department's
            // uniqueId with its primary key, so the bean copy below receives the internal id.
            b.setDepartId(bpDepartDO.getId());
            BpUserListBean userListBean = new BpUserListBean();
            BeanUtils.copyProperties(b, userListBean);

            // The nation group is loaded even when no nation name is given. The first item whose
            // name equals the request's name supplies the nation id, and no match leaves the
            // nation unset.
            Set<BaseTypeGroupItem> nationItems = typeGroupDao.findByName("民族").getBaseTypeGroupItems();
            if (Strings.isNotBlank(b.getNationName())) {
                nationItems.stream()
                        .filter(n -> userListBean.getNationName().equals(n.getName()))
                        .findFirst().ifPresent(n -> userListBean.setNation(n.getId()));
            }
            if (Strings.isNotBlank(b.getIdCardType())) {
                // A certificate type name that findCertificateType does not recognize returns
                // null, in which case no type id is set here.
                Integer certificateType = CertificateTypeEnums.findCertificateType(b.getIdCardType());
                if (certificateType != null) {
                    userListBean.setIdCardType(certificateType.longValue());
                }
            }
            // Any id number whose length is not exactly 18 is cleared: a 15-character number is
            // stored as null, while an 18-character one is kept as given.
            if (Strings.isNotBlank(b.getIdCardNo()) && (b.getIdCardNo().length() < 18 || b.getIdCardNo().length() > 18)) {
                userListBean.setIdCardNo(null);
            }
            if (Strings.isNotBlank(b.getHealthStatusName())) {
                typeGroupDao.findByName("健康状况").getBaseTypeGroupItems().stream()
                        .filter(h -> userListBean.getHealthStatusName().equals(h.getName()))
                        .findFirst().ifPresent(h -> userListBean.setHealthStatus(h.getId()));
            }
            if (Strings.isNotBlank(b.getEducationName())) {
                typeGroupDao.findByName("学历").getBaseTypeGroupItems().stream()
                        .filter(e -> userListBean.getEducationName().equals(e.getName()))
                        .findFirst().ifPresent(e -> userListBean.setEducation(e.getId()));
            }

            //通过集团组织判断承包单位
            userListBean.setWorkCompanyId(recordingEntity.getId());
            userListBean.setOrgCode(Context.getCurrentOrgCode());
            userListBean.setTenentId(Context.getCurrentTenantId());
            // The creator and updater are recorded only when a current user is present, whereas
            // both timestamps are always set to now.
            ShiroUser currentUser = Context.getCurrentUser();
            if (!StringUtils.isEmpty(currentUser)) {
                userListBean.setCreateBy(currentUser.getRealUserId());
                userListBean.setUpdateBy(currentUser.getRealUserId());
            }
            userListBean.setCreateTime(new Date());
            userListBean.setUpdateTime(new Date());
            userListBean.setOrgCode(Context.getCurrentOrgCode());
            userListBean.setTenentId(Context.getCurrentTenantId());
            // Finds the job by name, or creates it, so the person always receives a job id.
            BpJob job = findJobName(b.getJob());
            userListBean.setJob(job.getId());
            // A missing iconId defaults to 1; a given iconId stays as copied from the request.
            if (b.getIconId() == null) {
                userListBean.setIconId(1L);
            }

            // The person must be saved first, because the door-number step below reads the sn and
            // card number from the same bean.
            baseContractorService.saveContractorPersonnel(userListBean);
            // The door number for the sn is saved only after the person record itself has been
            // saved, and only for a person with an sn.
            if (Strings.isNotBlank(userListBean.getSn())) {
                locationLabelService.saveOrUpdateDoorProhibitNumber(userListBean.getSn(), userListBean.getCardNumber());
            }
        });
    }

    /**
     * Used by both personnelAdd and personnelUpdate before the sn is compared against location
     * labels; a failure throws SN_NOT_VALID.
     */
    private void checkSn(String sn) {
        // The sn must be absent, empty or exactly 12 ASCII letters or digits. Pattern.matches tests the
        // whole string, so "AB12CD34EF56" passes and an 11- or 13-character value fails.
        String regexp = "^$|[a-zA-Z0-9]{12}";
        if (sn != null && !Pattern.matches(regexp, sn)) {
            throw ServiceExceptionUtil.exception(ApiErrorCodeConstants.SN_NOT_VALID, "sn格式不正确");
        }
    }

    /**
     * Updates each person found by uniqueId within the current org and tenant, with no
     * personnel-type condition. It applies the same company, department, lookup-name, id-number,
     * job and icon rules as personnelAdd, and then passes the bean with the stored person's id to
     * updateContractorPersonnel.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void personnelUpdate(ApiV2DataReq<ApiV3BaseUserContractorUpdateReq> apiV3BaseUserReqs) {
        apiV3BaseUserReqs.getData().forEach(apiV3BaseUserReq -> {
            LambdaQueryWrapper<BaseUserDO> confirmBaseUserCondition = new QueryWrapper<BaseUserDO>().lambda()
                    .eq(BaseUserDO::getUniqueId, apiV3BaseUserReq.getUniqueId())
                    .eq(BaseUserDO::getTenantId, Context.getCurrentTenantId())
                    .eq(BaseUserDO::getOrgCode, Context.getCurrentOrgCode());
            BaseUserDO confirmBaseUserDO = baseUserMapper.selectOne(confirmBaseUserCondition);
            //数据不存在
            if (StringUtils.isEmpty(confirmBaseUserDO)) {
                throw ServiceExceptionUtil.exception(API_DOES_NOT_EXIST, "数据不存在");
            }
            // As in personnelAdd, the sn format is checked before the company and the sn binding
            // are examined.
            checkSn(apiV3BaseUserReq.getSn());
            //按公司名称查询承包商记录
            LambdaQueryWrapper<BaseContractorRecordingEntity> baseContractorCondition = new QueryWrapper<BaseContractorRecordingEntity>().lambda()
                    .eq(BaseContractorRecordingEntity::getContractorName, apiV3BaseUserReq.getWorkCompany())
                    .eq(BaseContractorRecordingEntity::getOrgCode, Context.getCurrentOrgCode())
                    .eq(BaseContractorRecordingEntity::getTenantId, Context.getCurrentTenantId());
            BaseContractorRecordingEntity recordingEntity = baseContractorRecordingMapper.selectOne(baseContractorCondition);

            podLocationLableService.checkSnBindeByOtherBuilding(apiV3BaseUserReq.getSn());
            BpUserListBean userListBean = new BpUserListBean();
            // Unlike personnelAdd, the request's departId is left unchanged; the department's
            // primary key is set on the bean after the lookup below.
            BeanUtils.copyProperties(apiV3BaseUserReq, userListBean);

            //验证部门
            LambdaQueryWrapper<BpDepartDO> bpDepartEntityCondition = new QueryWrapper<BpDepartDO>().lambda()
                    .eq(BpDepartDO::getUniqueId, apiV3BaseUserReq.getDepartId());
            BpDepartDO bpDepartDO = bpDepartMapper.selectOne(bpDepartEntityCondition);
            if (StringUtils.isEmpty(bpDepartDO)) {
                throw ServiceExceptionUtil.exception(API_DOES_NOT_EXIST, "部门不存在");
            }
            userListBean.setDepartId(bpDepartDO.getId());

            Set<BaseTypeGroupItem> nationItems = typeGroupDao.findByName("民族").getBaseTypeGroupItems();
            if (Strings.isNotBlank(apiV3BaseUserReq.getNationName())) {
                nationItems.stream()
                        .filter(n -> userListBean.getNationName().equals(n.getName()))
                        .findFirst().ifPresent(n -> userListBean.setNation(n.getId()));
            }
            if (Strings.isNotBlank(apiV3BaseUserReq.getIdCardType())) {
                Integer certificateType = CertificateTypeEnums.findCertificateType(apiV3BaseUserReq.getIdCardType());
                if (certificateType != null) {
                    userListBean.setIdCardType(certificateType.longValue());
                }
            }
            // Any id number whose length is not exactly 18 is cleared on the bean, for example a
            // 17-character number, while a blank number is copied unchanged.
            if (Strings.isNotBlank(apiV3BaseUserReq.getIdCardNo()) && (apiV3BaseUserReq.getIdCardNo().length() < 18 || apiV3BaseUserReq.getIdCardNo().length() > 18)) {
                userListBean.setIdCardNo(null);
            }
            if (Strings.isNotBlank(apiV3BaseUserReq.getHealthStatusName())) {
                typeGroupDao.findByName("健康状况").getBaseTypeGroupItems().stream()
                        .filter(h -> userListBean.getHealthStatusName().equals(h.getName()))
                        .findFirst().ifPresent(h -> userListBean.setHealthStatus(h.getId()));
            }
            if (Strings.isNotBlank(apiV3BaseUserReq.getEducationName())) {
                typeGroupDao.findByName("学历").getBaseTypeGroupItems().stream()
                        .filter(e -> userListBean.getEducationName().equals(e.getName()))
                        .findFirst().ifPresent(e -> userListBean.setEducation(e.getId()));
            }



            // 通过集团组织判断承包单位
            userListBean.setWorkCompanyId(recordingEntity.getId());
            userListBean.setWorkCompanyId(recordingEntity.getId());
            userListBean.setOrgCode(Context.getCurrentOrgCode());
            userListBean.setTenentId(Context.getCurrentTenantId());
            ShiroUser currentUser = Context.getCurrentUser();
            if (!StringUtils.isEmpty(currentUser)) {
                userListBean.setCreateBy(currentUser.getRealUserId());
                userListBean.setUpdateBy(currentUser.getRealUserId());
            }
            // The bean carries a fresh createTime as well as a fresh updateTime, both set to now.
            userListBean.setCreateTime(new Date());
            userListBean.setUpdateTime(new Date());
            userListBean.setOrgCode(Context.getCurrentOrgCode());
            userListBean.setTenentId(Context.getCurrentTenantId());
            LambdaQueryWrapper<BaseUserDO> baseUserCondition = new QueryWrapper<BaseUserDO>().lambda()
                    .eq(BaseUserDO::getUniqueId, apiV3BaseUserReq.getUniqueId())
                    .eq(BaseUserDO::getTenantId, Context.getCurrentTenantId())
                    .eq(BaseUserDO::getOrgCode, Context.getCurrentOrgCode());
            // Uses the same conditions as the existence check at the start of this element, so a
            // row is found, and its id tells updateContractorPersonnel which person to change.
            BaseUserDO baseUserDO = baseUserMapper.selectOne(baseUserCondition);
            userListBean.setId(baseUserDO.getId());
            // An unknown job name creates a new job, in the same way as for a new person.
            BpJob job = findJobName(apiV3BaseUserReq.getJob());
            userListBean.setJob(job.getId());
            if (apiV3BaseUserReq.getIconId() == null) {
                userListBean.setIconId(1L);
            }


            baseContractorService.updateContractorPersonnel(userListBean);
            // The door number is registered only for a person with a non-blank sn, and only after
            // the update has been handed off.
            if (Strings.isNotBlank(userListBean.getSn())) {
                locationLabelService.saveOrUpdateDoorProhibitNumber(userListBean.getSn(), userListBean.getCardNumber());
            }
        });
    }

    /**
     * 按名称查询岗位，不存在时新建
     *
     * @param jobName 岗位名称
     */
    private BpJob findJobName(String jobName) {
        // When several undeleted jobs share the name, the oldest is used; a new job is created
        // only when none has it.
        BpJob byJobName = bpJobDao.findFirstByNameOrderByIdAsc(jobName);
        if (byJobName != null) {
            return byJobName;
        } else {
            // A job created here belongs to the current tenant and org. It starts with zero staff,
            // delete flag "0", icon 1 and no person template, and the current user is recorded as
            // both creator and updater.
            BpJob bpJob = new BpJob();
            bpJob.setName(jobName);
            bpJob.setTenentId(Context.getCurrentTenantId());
            bpJob.setStaffCount(0);
            bpJob.setCreateBy(Context.getCurrentUser().getRealUserId());
            bpJob.setCreateTime(new Date());
            bpJob.setUpdateBy(Context.getCurrentUser().getRealUserId());
            bpJob.setUpdateTime(new Date());
            bpJob.setDeleteFlag("0");
            bpJob.setOrgCode(Context.getCurrentOrgCode());
            bpJob.setPersonTemplateId(null);
            bpJob.setIconId(1L);
            // save returns the stored job, whose id the callers put on the person bean.
            return bpJobDao.save(bpJob);
        }
    }


}
