/*
 * Serves the v3 user API, where users are addressed by an external uniqueId: it reads one user,
 * imports and updates batches, deletes batches and backfills missing uniqueIds. Imports and
 * updates turn the request's job and department uniqueIds into internal ids and map nation, health
 * status, education and certificate type names to stored ids. They then pass a BpUserListBean to
 * BaseUserService. The batch methods run in one transaction with rollbackFor Exception, so an
 * exception on any entry rolls back the database writes of the earlier entries. batchDelete
 * instead logs an unknown uniqueId and skips it, then clears Redis entries keyed by the user's sn
 * and by the current org code and tenant from Context.
 */
package com.altetor.wwyt.api.services.servicev3.impl;

import cn.hutool.core.util.IdUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.altetor.wwyt.api.constants.ApiErrorCodeConstants;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2DataReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BaseUserGetReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BaseUserSaveReq;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3BaseUserUpdateReq;
import com.altetor.wwyt.api.controllers.controllerv3.vo.ApiV3BaseUserRes;
import com.altetor.wwyt.api.services.servicev3.ApiV3BaseUserService;
import com.altetor.wwyt.bp.entity.BpDepartDO;
import com.altetor.wwyt.bp.entity.BpJobDO;
import com.altetor.wwyt.bp.mapper.BpDepartMapper;
import com.altetor.wwyt.bp.mapper.BpJobMapper;
import com.altetor.wwyt.bp.repository.BpJobDao;
import com.altetor.wwyt.common.exception.ServiceExceptionUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.bean.BpUserListBean;
import com.altetor.wwyt.core.entity.BaseTypeGroupItem;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.entity.BaseUserDO;
import com.altetor.wwyt.core.enums.CertificateTypeEnums;
import com.altetor.wwyt.core.mapper.BaseUserMapper;
import com.altetor.wwyt.core.repository.BaseLoginAccountDao;
import com.altetor.wwyt.core.repository.BaseTypeGroupDao;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.service.PodAccessControllerAreaService;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.service.PodRoleStuffAuthService;

import java.io.Serializable;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.util.Strings;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
public class ApiV3BaseUserServiceImpl implements ApiV3BaseUserService {

    private static final Logger log = LoggerFactory.getLogger(ApiV3BaseUserServiceImpl.class);

    @Autowired
    private BaseUserMapper baseUserMapper;

    @Autowired
    private BaseUserService baseUserService;

    @Autowired
    private PodLocationLableService locationLableService;

    @Autowired
    private BaseUserDao dao;

    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private PodAccessControllerAreaService podAccessControllerAreaService;

    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;

    @Autowired
    private BpJobDao jobDao;

    @Autowired
    private BpJobMapper bpJobMapper;

    @Autowired
    private BpDepartMapper bpDepartMapper;

    @Autowired
    private BaseTypeGroupDao typeGroupDao;

    @Autowired
    private PodLocationLableService podLocationLableService;

    @Autowired
    private BaseLoginAccountDao baseLoginAccountDao;

    @Autowired
    private PodRoleStuffAuthService podRoleStuffAuthService;

    /**
     * Worker id for the snowflake generator in updateUniqueId; together with dataCenterId it keeps
     * ids from different servers distinct.
     */
    @Value(value = "${server.id}")
    private Long serverId;

    @Value(value = "${data.center.id}")
    private Long dataCenterId;

    /**
     * 为所有uniqueId为空的用户按id顺序生成雪花算法uniqueId
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateUniqueId() {
        // Only rows whose uniqueId is null are picked, so rows that already have one are never
        // renumbered. The ascending id order means that, since a snowflake generator's nextId
        // grows over time, a user with a lower id gets a lower uniqueId.
        LambdaQueryWrapper<BaseUserDO> condition = new QueryWrapper<BaseUserDO>().lambda()
                .orderByAsc(BaseUserDO::getId).isNull(BaseUserDO::getUniqueId);
        List<BaseUserDO> baseUserList = baseUserMapper.selectList(condition);
        List<BaseUserDO> collect = baseUserList.stream().collect(Collectors.toList());
        collect.forEach(baseUsers -> {
            // Each user is updated on its own, one UPDATE per row. With no matching rows the loop
            // does nothing.
            baseUsers.setUniqueId(IdUtil.getSnowflake(this.serverId, this.dataCenterId).nextId());
            baseUserMapper.updateById(baseUsers);
        });
    }

    /**
     * Only a user that is not deleted is matched. Not deleted is stored as the string "0", and one row
     * per uniqueId is expected, since selectOne needs at most one match.
     */
    @Override
    public ApiV3BaseUserRes get(ApiV3BaseUserGetReq apiV3BaseUserGetReq) {
        LambdaQueryWrapper<BaseUserDO> condition = new QueryWrapper<BaseUserDO>().lambda()
                .eq(BaseUserDO::getUniqueId, apiV3BaseUserGetReq.getUniqueId())
                .eq(BaseUserDO::getDeleted, "0");
        BaseUserDO baseUserDO = baseUserMapper.selectOne(condition);
        if (baseUserDO == null) {
            throw ServiceExceptionUtil.exception(ApiErrorCodeConstants.API_DOES_NOT_EXIST, "uniqueId用户不存在");
        }
        ApiV3BaseUserRes userRes = new ApiV3BaseUserRes();
        // Properties are copied by matching name, so a field of the response with no same-named
        // getter on BaseUserDO stays at its default.
        BeanUtils.copyProperties(baseUserDO, userRes);
        return userRes;
    }

    /**
     * 批量导入用户
     *
     * @param apiV3BaseUserReq
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void batchImport(ApiV2DataReq<ApiV3BaseUserSaveReq> apiV3BaseUserReq) {
        // The entries are handled in request order. A failed check throws and ends the whole
        // batch, and the transaction discards the users already added for earlier entries.
        apiV3BaseUserReq.getData().forEach(user -> {
            LambdaQueryWrapper<BaseUserDO> baseUserEntityCondition = new QueryWrapper<BaseUserDO>().lambda()
                    .eq(BaseUserDO::getUniqueId, user.getUniqueId()).eq(BaseUserDO::getDeleted, "0");
            BaseUserDO baseUserDO = baseUserMapper.selectOne(baseUserEntityCondition);
            // Spring's StringUtils.isEmpty(Object) is true for null, so a non-null result means a
            // non-deleted user already holds this uniqueId.
            if (!StringUtils.isEmpty(baseUserDO)) {
                throw ServiceExceptionUtil.exception(ApiErrorCodeConstants.API_EXISTED, "uniqueId已存在");
            }
            BpUserListBean userListBean = new BpUserListBean();
            // In the request, job and departId carry the uniqueIds of the job and department. They
            // are looked up here and then replaced with internal ids before the copy.
            LambdaQueryWrapper<BpJobDO> bpJobEntityCondition = new QueryWrapper<BpJobDO>().lambda()
                    .eq(BpJobDO::getUniqueId, user.getJob()).eq(BpJobDO::getDeleted, "0");
            BpJobDO bpJobDo = bpJobMapper.selectOne(bpJobEntityCondition);
            if (StringUtils.isEmpty(bpJobDo)) {
                throw ServiceExceptionUtil.exception(ApiErrorCodeConstants.API_DOES_NOT_EXIST, "岗位不存在");
            }

            LambdaQueryWrapper<BpDepartDO> bpDepartEntityCondition = new QueryWrapper<BpDepartDO>().lambda()
                    .eq(BpDepartDO::getUniqueId, user.getDepartId()).eq(BpDepartDO::getDeleted, "0");
            BpDepartDO bpDepartDO = bpDepartMapper.selectOne(bpDepartEntityCondition);
            if (StringUtils.isEmpty(bpDepartDO)) {
                throw ServiceExceptionUtil.exception(ApiErrorCodeConstants.API_DOES_NOT_EXIST, "部门不存在");
            }
            // The request object itself is changed, so copyProperties at the next step carries the
            // internal job and department ids into the bean.
            user.setJob(bpJobDo.getId());
            user.setDepartId(bpDepartDO.getId());
            BeanUtils.copyProperties(user, userListBean);
            // Name lookups match exactly and take the first item found. A name with no match
            // leaves the bean field as the copy left it, for example a nation name with a trailing
            // space sets no nation.
            Set<BaseTypeGroupItem> nationItems = this.typeGroupDao.findByName("民族").getBaseTypeGroupItems();
            if (Strings.isNotBlank(user.getNationName())) {
                nationItems.stream().filter(n -> user.getNationName().equals(n.getName())).findFirst()
                        .ifPresent(n -> userListBean.setNation(n.getId()));
            }

            if (Strings.isNotBlank(user.getIdCardType())) {
                // A type text that findCertificateType does not recognise returns null, and the
                // bean keeps whatever the copy put there.
                Integer certificateType = CertificateTypeEnums.findCertificateType(user.getIdCardType());
                if (certificateType != null) {
                    userListBean.setIdCardType(Long.valueOf(certificateType));
                }
            }

            if (Strings.isNotBlank(user.getIdCardNo())) {
                // Only an 18-character number is kept. For example a 15-character number is set to
                // null, while a blank number is left as copied.
                if (user.getIdCardNo().length() < 18 || user.getIdCardNo().length() > 18) {
                    userListBean.setIdCardNo(null);
                }
            }
            if (Strings.isNotBlank(user.getHealthStatusName())) {
                this.typeGroupDao.findByName("健康状况").getBaseTypeGroupItems().stream()
                        .filter(h -> user.getHealthStatusName().equals(h.getName())).findFirst()
                        .ifPresent(h -> userListBean.setHealthStatus(h.getId()));
            }

            if (Strings.isNotBlank(user.getEducationName())) {
                this.typeGroupDao.findByName("学历").getBaseTypeGroupItems().stream()
                        .filter(e -> user.getEducationName().equals(e.getName())).findFirst()
                        .ifPresent(e -> userListBean.setEducation(e.getId()));
            }
            // The id is cleared so that add creates a new row and does not reuse an id copied from
            // the request.
            userListBean.setId(null);
            // The request carries no staff code; a new employee gets the next one, as in the other API adds.
            userListBean.setCode(bizCodeGeneratorFacade.renYuan());
            // A user sent without an icon gets icon 1.
            if (userListBean.getIconId() == null) {
                userListBean.setIconId(1L);
            }
            this.baseUserService.add(userListBean);
            // 如果没有绑定手环不能插入工号和领数据
            if (StringUtil.notEmpty(user.getSn())) {
                // The sn and the card number are passed together, so the stored door number
                // follows the request's cardNumber, null included.
                this.locationLableService.saveOrUpdateDoorProhibitNumber(user.getSn(), user.getCardNumber());
            }
        });
    }


    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateUser(ApiV2DataReq<ApiV3BaseUserUpdateReq> apiV2DataReq) {
        // The checks run in the opposite order from batchImport, department first and then job, so
        // a request with both wrong reports the missing department.
        apiV2DataReq.getData().forEach(user -> {
            BpUserListBean userBean = new BpUserListBean();

            LambdaQueryWrapper<BpDepartDO> bpDepartEntityCondition = new QueryWrapper<BpDepartDO>().lambda()
                    .eq(BpDepartDO::getUniqueId, user.getDepartId()).eq(BpDepartDO::getDeleted, "0");
            BpDepartDO bpDepartDO = bpDepartMapper.selectOne(bpDepartEntityCondition);
            if (StringUtils.isEmpty(bpDepartDO)) {
                throw ServiceExceptionUtil.exception(ApiErrorCodeConstants.API_DOES_NOT_EXIST, "部门不存在");
            }
            user.setDepartId(bpDepartDO.getId());

            LambdaQueryWrapper<BpJobDO> bpJobEntityCondition = new QueryWrapper<BpJobDO>().lambda()
                    .eq(BpJobDO::getUniqueId, user.getJob()).eq(BpJobDO::getDeleted, "0");
            BpJobDO bpJobDo = bpJobMapper.selectOne(bpJobEntityCondition);
            if (StringUtils.isEmpty(bpJobDo)) {
                throw ServiceExceptionUtil.exception(ApiErrorCodeConstants.API_DOES_NOT_EXIST, "岗位不存在");
            }

            user.setJob(bpJobDo.getId());
            user.setDepartId(bpDepartDO.getId());
            BeanUtils.copyProperties(user, userBean);

            Set<BaseTypeGroupItem> nationItems = this.typeGroupDao.findByName("民族").getBaseTypeGroupItems();
            if (Strings.isNotBlank(user.getNationName())) {
                nationItems.stream().filter(n -> user.getNationName().equals(n.getName())).findFirst()
                        .ifPresent(n -> userBean.setNation(n.getId()));
            }

            if (Strings.isNotBlank(user.getIdCardType())) {
                Integer certificateType = CertificateTypeEnums.findCertificateType(user.getIdCardType());
                if (certificateType != null) {
                    userBean.setIdCardType(Long.valueOf(certificateType));
                }
            }

            if (Strings.isNotBlank(user.getIdCardNo())) {
                if (user.getIdCardNo().length() < 18 || user.getIdCardNo().length() > 18) {
                    userBean.setIdCardNo(null);
                }
            }
            if (Strings.isNotBlank(user.getHealthStatusName())) {
                this.typeGroupDao.findByName("健康状况").getBaseTypeGroupItems().stream()
                        .filter(h -> user.getHealthStatusName().equals(h.getName())).findFirst()
                        .ifPresent(h -> userBean.setHealthStatus(h.getId()));
            }

            if (Strings.isNotBlank(user.getEducationName())) {
                this.typeGroupDao.findByName("学历").getBaseTypeGroupItems().stream()
                        .filter(e -> user.getEducationName().equals(e.getName())).findFirst()
                        .ifPresent(e -> userBean.setEducation(e.getId()));
            }

            // The stored user is found through the uniqueId copied from the request. Its internal
            // id then becomes the bean id, so the update targets that row and not an id from the
            // request.
            BaseUser baseUser = dao.findByUniqueId(userBean.getUniqueId());
            if (StringUtils.isEmpty(baseUser)) {
                throw ServiceExceptionUtil.exception(ApiErrorCodeConstants.API_EXISTED, "UniqueId用户不存在");
            }
            userBean.setId(baseUser.getId());
            // The icon is reset to 1 on every update, while batchImport keeps an icon the request
            // supplies.
            userBean.setIconId(1L);
            // 判断修改的用户名称和sn 用户名称和sn一致则不更新定位标签
            if (!baseUser.getRealName().equals(userBean.getRealName()) && baseUser.getSn() != null
                    && baseUser.getSn().equals(userBean.getSn())) {
                locationLableService.updateBindName(userBean.getSn(), userBean.getRealName());
            }
            this.baseUserService.apiNewUpdateBaseUser(userBean);
            // Unlike batchImport, this runs even when the request has no sn.
            this.locationLableService.saveOrUpdateDoorProhibitNumber(user.getSn(), user.getCardNumber());
        });
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void batchDelete(ApiV2DataReq<Long> apiV2DataReq) {
        // Every uniqueId is handled on its own. An unknown one only logs an error, and the rest of
        // the batch goes on.
        apiV2DataReq.getData().forEach(uniqueId -> {

            BaseUser baseUser = this.dao.findByUniqueId(uniqueId);
            if (StringUtils.isEmpty(baseUser)) {
                log.error("uniqueId 不存在");
                return;
            }
            Long id = baseUser.getId();

            // After the user row is removed, the label binding, cached location bean, access
            // records, login account, job head count and role staff rights tied to the user are
            // cleared too.
            // delete also unbinds the person's label and clears its sn (on this same entity), so
            // a second unbind here found no label and failed every delete.
            String sn = baseUser.getSn();
            this.baseUserService.delete(id);

            // The sn captured before the delete builds the key, for example sn ABC gives
            // wwyt_base_user_location_bean_v2_:ABC.
            this.clearBaseUserLocationBeanRedisCache(sn);

            // The person label type's ordinal marks these access records as belonging to a person,
            // scoped to the current org and tenant.
            this.podAccessControllerAreaService.deleteRedisAccessRecord(id, LabelBindTypeEnum.person.ordinal(),
                    Context.getCurrentOrgCode(), Context.getCurrentTenantId());

            this.baseLoginAccountDao.deleteByBaseUser(baseUser);
            if (baseUser.getJob() != null) {
                // The head count is recomputed for the job the user held before the delete. Users
                // without a job skip this step.
                jobDao.updateJobUserCount(baseUser.getJob());
            }
            podRoleStuffAuthService.deleteStuff(Context.getCurrentOrgCode(), Context.getCurrentTenantId(),
                    id);
            // The whole simple-bean map of the current org and tenant is dropped on each
            // iteration, not just this user's entry.
            redissonClient.getMap(
                    this.getUserLocationSimpleBeanKey(Context.getCurrentOrgCode(), Context.getCurrentTenantId()))
                    .delete();
        });
    }

    /**
     * Removes the single cached location bean of one sn. The key builder below turns a null sn
     * into a key ending in null.
     */
    private void clearBaseUserLocationBeanRedisCache(String sn) {
        redissonClient.getBucket(getBaseUserRedisKey(sn)).delete();
    }

    private String getBaseUserRedisKey(String sn) {
        return "wwyt_base_user_location_bean_v2_:" + sn;
    }

    /**
     * Example: org code A01 and tenant 5 give wwytBaseUserLocationSimpleBeanKey:A01:5.
     */
    private String getUserLocationSimpleBeanKey(String orgCode, Long tenentId) {
        return "wwytBaseUserLocationSimpleBeanKey:" + orgCode + ":" + tenentId;
    }
}
