/*
 * Creates, updates, deletes and lists personnel records for the version-2 API. Save and update
 * follow the same path for each request item. The department must exist, or error 1801 is thrown.
 * The job is found by name or created by findJobName. The icon and alarm template are then chosen,
 * and a BpUserListBean is filled from the request and the current Context user before
 * BaseUserService persists it. The two paged listings differ only in the personnelType filter, and
 * each looks up job and department names row by row. Tenant id, org code, building and audit user
 * all come from Context, so every write needs a current request context with a logged-in user.
 */
package com.altetor.wwyt.api.services.servicev2.impl;

import com.alibaba.fastjson.JSON;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2BaseUserListSearchReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2BaseUserSaveReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2BaseUserUpdateReq;
import com.altetor.wwyt.api.controllers.controllerv2.req.ApiV2PagePropertyReq;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2BaseUserListVO;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2BaseUserSaveResultVO;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2BaseUserSearchVO;
import com.altetor.wwyt.api.controllers.controllerv2.vo.ApiV2PagePropertyDataVO;
import com.altetor.wwyt.api.enums.ApiSexCode;
import com.altetor.wwyt.api.exception.ApiV2ExceptionCodeMsg;
import com.altetor.wwyt.api.services.servicev2.ApiV2BaseUserService;
import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.entity.BpJob;
import com.altetor.wwyt.bp.enums.WorkCertificateTypes;
import com.altetor.wwyt.bp.repository.BpDepartDao;
import com.altetor.wwyt.bp.repository.BpJobDao;
import com.altetor.wwyt.bp.service.BpCertificateService;
import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.core.bean.BpUserListBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.entity.dsl.QBaseUser;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.core.vo.BaseUserGetVO;
import com.altetor.wwyt.modular.auth.annotation.AuthLabelVersionIncrement;
import com.altetor.wwyt.pod.entity.PodLocationLable;
import com.altetor.wwyt.pod.entity.PodPersonTemplate;
import com.altetor.wwyt.pod.repository.PodPersonTemplateDao;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.service.PodPersonTemplateService;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.dsl.BooleanExpression;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.transaction.Transactional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
public class ApiV2BaseUserServiceImpl implements ApiV2BaseUserService {
    private static final Logger log = LoggerFactory.getLogger(ApiV2BaseUserServiceImpl.class);
    @Autowired
    private BaseUserDao baseUserDao;
    @Autowired
    private BpDepartDao departDao;
    @Autowired
    private BpCertificateService certificateService;
    @Autowired
    private PodPersonTemplateService podPersonTemplateService;

    @Autowired
    private BpJobDao bpJobDao;

    @Autowired
    private BaseUserService baseUserService;

    @Autowired
    private PodLocationLableService podLocationLableService;

    @Autowired
    private PodPersonTemplateDao podPersonTemplateDao;

    @Autowired
    private BpDepartService bpDepartService;

    /**
     * 新增人员信息
     */
    @Override
    @AuthLabelVersionIncrement
    @Transactional(rollbackOn = Exception.class)
    public List<ApiV2BaseUserSaveResultVO> v2Save(List<ApiV2BaseUserSaveReq> baseUserBeanList) {
        // Holds one entry per request item, in input order.
        List<ApiV2BaseUserSaveResultVO> baseUserBeanResult = new ArrayList<>();
        // Items are processed one after another. An exception for any item aborts the rest of the
        // batch, and the rollback rule also discards users already added earlier in the same call.
        for (ApiV2BaseUserSaveReq baseUserBean : baseUserBeanList) {
            BpDepart depart = null;
            try {
                // A lookup that throws is reported as the same 1801 error as a department that
                // does not exist.
                depart = bpDepartService.findById(baseUserBean.getDepartId());
            } catch (Exception e) {
                log.error("4.0  部门查询异常", e);
                throw new ApiV2ExceptionCodeMsg("error", 1801, "无该部门");
            }
            // StringUtils.isEmpty(Object) is true for null or an empty string, so for an entity it
            // works as a null check.
            if (StringUtils.isEmpty(depart)) {
                throw new ApiV2ExceptionCodeMsg("error", 1801, "无该部门");
            }
            BpUserListBean userListBean = new BpUserListBean();
            userListBean.setRealName(baseUserBean.getName());
            userListBean.setSn(baseUserBean.getSn());
            userListBean.setUrl(baseUserBean.getUrl());
            // This can insert a new job row inside the current transaction when no job has the
            // given post name.
            BpJob job = findJobName(baseUserBean.getPostName());
            // Icon precedence is the request icon, then the job's icon, then 1. For example, a
            // request icon of null with a job icon of 5 gives 5, and null for both gives 1.
            if (StringUtils.isEmpty(baseUserBean.getIconId())) {
                if (StringUtils.isEmpty(job.getIconId())) {
                    userListBean.setIconId(1L);
                } else {
                    userListBean.setIconId(job.getIconId());
                }
            } else {
                userListBean.setIconId(baseUserBean.getIconId());
            }
            // With no alarm template in the request, the template comes from the job's
            // personTemplateId. Otherwise the request value is looked up through
            // podPersonTemplateDao.findList.
            if (StringUtils.isEmpty(baseUserBean.getAlarmTemplate())) {
                BpJob bpJob = null;
                try {
                    // job always has an id here, since findJobName either returns a stored job
                    // or saves a new one. The re-read is needed because personTemplateId is taken
                    // from this stored row.
                    bpJob = bpJobDao.findById(job.getId()).get();
                } catch (Exception e) {
                    // A failed read is only logged. bpJob stays null, and the user is saved
                    // without a template.
                    log.error("岗位查询异常", e);
                }
                if (!StringUtils.isEmpty(bpJob)) {
                    Long personTemplateId = bpJob.getPersonTemplateId();
                    if (!StringUtils.isEmpty(personTemplateId)) {
                        PodPersonTemplate template = podPersonTemplateService.getById(personTemplateId);
                        if (!StringUtils.isEmpty(template)) {
                            // The id goes through intValue and back to long, so it keeps its value
                            // only when it fits in an int. For example, 42 stays 42L.
                            userListBean.setPersonTemplateId((long) template.getId().intValue());
                            userListBean.setPersonTemplate(template.getTemplate());
                        }
                    }
                }
            } else {
                try {
                    // Only the first matching template is used. If its id is null, both template
                    // fields stay unset.
                    List<PodPersonTemplate> list = podPersonTemplateDao.findList(baseUserBean.getAlarmTemplate());
                    if (!CollectionUtils.isEmpty(list)) {
                        if (list.get(0).getId() != null) {
                            userListBean.setPersonTemplateId((list.get(0).getId()));
                            userListBean.setPersonTemplate(list.get(0).getTemplate());
                        }
                    } else {
                        // When no template matches, the user is saved without one instead of the
                        // item failing.
                        userListBean.setPersonTemplateId(null);
                        userListBean.setPersonTemplate(null);
                    }
                } catch (Exception e) {
                    // A query failure is logged, and the user is still saved without a template.
                    log.error("报警模板查询异常", e);
                }
            }
            userListBean.setTenentId(Context.getCurrentTenantId());
            // Gender is only set when sex is given. The code is turned into its text form by
            // ApiSexCode.
            if (!StringUtils.isEmpty(baseUserBean.getSex())) {
                String sexString = ApiSexCode.getSexString(baseUserBean.getSex());
                userListBean.setGender(sexString);
            }
            // A missing role defaults to 0.
            if (!StringUtils.isEmpty(baseUserBean.getRole())) {
                userListBean.setRole(baseUserBean.getRole());
            } else {
                userListBean.setRole(0L);
            }
            // The current user must have a building id, because calling longValue on a null id
            // throws.
            userListBean.setWorkCompanyId(Context.getCurrentUser().getIdBuild().longValue());
            userListBean.setWorkCompany(Context.getCurrentUser().getBuildName());
            userListBean.setJob(job.getId());
            userListBean.setJobName(job.getName());
            userListBean.setDepartId(depart.getId());
            userListBean.setDepartName(depart.getName());
            userListBean.setOrgCode(Context.getCurrentOrgCode());
            // On creation, creator and updater are both the current real user, and both times are
            // now.
            userListBean.setCreateBy(Context.getCurrentUser().getRealUserId());
            userListBean.setCreateTime(new Date());
            userListBean.setUpdateBy(Context.getCurrentUser().getRealUserId());
            userListBean.setUpdateTime(new Date());
            userListBean.setUrl(baseUserBean.getUrl());
            // The returned entity supplies the generated id, sent back as a string, and the stored
            // sn.
            BaseUser baseUser = baseUserService.apiNewAddBaseUser(userListBean);
            ApiV2BaseUserSaveResultVO userBeanResult = new ApiV2BaseUserSaveResultVO();
            userBeanResult.setId(baseUser.getId().toString());
            // The entry is added before its sn is set. The list holds the same object, so the sn
            // still appears in the result.
            baseUserBeanResult.add(userBeanResult);
            userBeanResult.setSn(baseUser.getSn());
        }
        return baseUserBeanResult;
    }

    /**
     * 名称查询岗位
     */
    private BpJob findJobName(String jobName) {
        // When several undeleted jobs share the name, the oldest is used; a new job is created
        // only when none has it.
        BpJob byJobName = bpJobDao.findFirstByNameOrderByIdAsc(jobName);
        // Returns the stored job unchanged, so its icon and personTemplateId drive the icon and
        // template choices in the callers.
        if (byJobName != null) {
            return byJobName;
        } else {
            // A new job starts with staff count 0, no person template, icon 1 and delete flag "0",
            // under the current tenant and org code.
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
            // The saved entity carries its generated id, which callers use both as the user's job
            // id and for re-reading the job.
            return bpJobDao.save(bpJob);
        }
    }

    /**
     * 修改人员信息
     */
    @Override
    @AuthLabelVersionIncrement
    @Transactional(rollbackOn = Exception.class)
    public void v2Update(List<ApiV2BaseUserUpdateReq> baseUserBeanList) {
        // Each item must name an existing user, or error 1302 is thrown and the batch stops.
        for (ApiV2BaseUserUpdateReq baseUserBean : baseUserBeanList) {
            // The stored record provides the current sn, which is checked against the requested
            // one, and the original creator and creation time, which are kept.
            BaseUserGetVO baseUser = baseUserService.findById(baseUserBean.getId());
            if (StringUtils.isEmpty(baseUser)) {
                throw new ApiV2ExceptionCodeMsg("error", 1302, "无该人员");
            }
            BpDepart depart = null;
            try {
                depart = bpDepartService.findById(baseUserBean.getDepartId());
            } catch (Exception e) {
                log.error("4.0  部门查询异常", e);
                // As in v2Save, a failed lookup and a missing department both end in error 1801.
                throw new ApiV2ExceptionCodeMsg("error", 1801, "无该部门");
            }
            if (StringUtils.isEmpty(depart)) {
                throw new ApiV2ExceptionCodeMsg("error", 1801, "无该部门");
            }
            // The request sn must be non-null, because equals is called on it. The label is looked
            // up by the new sn.
            PodLocationLable podLocationLable = podLocationLableService.findBySn(baseUserBean.getSn());
            // Rejection happens only when the sn changes to a label bound with value 1. For
            // example, a stored sn of A with a requested sn of B bound to 1 throws 1301 with
            // "[B]". Keeping A passes even if A is bound.
            if (!baseUserBean.getSn().equals(baseUser.getSn()) && podLocationLable != null && podLocationLable.getBinded() != null && podLocationLable.getBinded() == 1) {
                log.error("SN 号 已被绑定");
                throw new ApiV2ExceptionCodeMsg("error", 1301, "[" + baseUserBean.getSn().toUpperCase() + "]" + "已被绑定");
            }
            // Jobs are resolved by name as in v2Save, so an unknown post name creates a job here
            // too.
            BpJob job = findJobName(baseUserBean.getPostName());
            BpUserListBean userListBean = new BpUserListBean();
            userListBean.setId(baseUserBean.getId());
            userListBean.setRealName(baseUserBean.getName());
            userListBean.setSn(baseUserBean.getSn());
            userListBean.setUrl(baseUserBean.getUrl());
            // Same icon precedence as in v2Save: request icon, then job icon, then 1.
            if (StringUtils.isEmpty(baseUserBean.getIconId())) {
                if(StringUtils.isEmpty(job.getIconId())){
                    userListBean.setIconId(1L);
                }else{
                    userListBean.setIconId(job.getIconId());
                }
            }else {
                userListBean.setIconId(baseUserBean.getIconId());
            }
            // Same template rule as in v2Save. Failures are logged, and the user is then updated
            // without a template.
            if (StringUtils.isEmpty(baseUserBean.getAlarmTemplate())) {
                BpJob bpJob = null;
                try {
                    bpJob = bpJobDao.findById(job.getId()).get();
                } catch (Exception e) {
                    log.error("岗位查询异常", e);
                }
                if (!StringUtils.isEmpty(bpJob)) {
                    Long personTemplateId = bpJob.getPersonTemplateId();
                    if (!StringUtils.isEmpty(personTemplateId)) {
                        PodPersonTemplate template = podPersonTemplateService.getById(personTemplateId);
                        if (!StringUtils.isEmpty(template)) {
                            userListBean.setPersonTemplateId((long) template.getId().intValue());
                            userListBean.setPersonTemplate(template.getTemplate());
                        }
                    }
                }
            } else {
                try {
                    List<PodPersonTemplate> list = podPersonTemplateDao.findList(baseUserBean.getAlarmTemplate());
                    if (!CollectionUtils.isEmpty(list)) {
                        if (list.get(0).getId() != null) {
                            userListBean.setPersonTemplateId((list.get(0).getId()));
                            userListBean.setPersonTemplate(list.get(0).getTemplate());
                        }
                    } else {
                        userListBean.setPersonTemplateId(null);
                        userListBean.setPersonTemplate(null);
                    }
                } catch (Exception e) {
                    log.error("报警模板查询异常", e);
                }
            }
            // Tenant, org code, building and updater are refreshed from the current Context on
            // every update.
            userListBean.setTenentId(Context.getCurrentTenantId());
            if (!StringUtils.isEmpty(baseUserBean.getSex())) {
                String sexString = ApiSexCode.getSexString(baseUserBean.getSex());
                userListBean.setGender(sexString);
            }
            if (!StringUtils.isEmpty(baseUserBean.getRole())) {
                userListBean.setRole(baseUserBean.getRole());
            } else {
                userListBean.setRole(0L);
            }
            userListBean.setWorkCompanyId(Context.getCurrentUser().getIdBuild().longValue());
            userListBean.setWorkCompany(Context.getCurrentUser().getBuildName());
            userListBean.setJob(job.getId());
            userListBean.setJobName(job.getName());
            userListBean.setDepartId(baseUserBean.getDepartId());
            userListBean.setDepartName(depart.getName());
            userListBean.setOrgCode(Context.getCurrentOrgCode());
            // Creator and creation time come from the stored record, so only the update fields
            // change.
            userListBean.setCreateBy(baseUser.getCreateBy());
            userListBean.setCreateTime(baseUser.getCreateTime());
            userListBean.setUpdateBy(Context.getCurrentUser().getRealUserId());
            userListBean.setUpdateTime(new Date());
            // An exception from the update is logged and not rethrown here. The loop goes on to
            // the next item, and this method raises no error for it.
            try {
                baseUserService.apiNewUpdateBaseUser(userListBean);
            } catch (Exception e) {
                log.error("4.0 修改人员异常", e);
            }
        }
    }

    /**
     * 删除人员信息
     */
    @Override
    @AuthLabelVersionIncrement
    @Transactional(rollbackOn = Exception.class)
    public void v2DeleteAll(List<String> beanData) {
        // The whole id list is passed in one call. Its rules for unknown ids are those of
        // BaseUserService.deleteAll.
        baseUserService.deleteAll(beanData);
    }


    /**
     * 分页查找所有人员信息（承包商）
     *
     * @param apiV2PagePropertyReq 分页对象
     * @return ApiV2PagePropertyDataVO
     */
    @Override
    public ApiV2PagePropertyDataVO v2ContractorAll(ApiV2PagePropertyReq apiV2PagePropertyReq) {
        List<ApiV2BaseUserSearchVO> arrayList = new ArrayList<>();
        // findAll applies this Specification together with the page request. The ordering it sets
        // decides which rows land on each page.
        Specification<BaseUser> spec = new Specification<BaseUser>() {

            @Override
            public Predicate toPredicate(Root<BaseUser> root,
                                         CriteriaQuery<?> query,
                                         CriteriaBuilder cb) {
                List<Predicate> predicatesList = new ArrayList<>();
                // 筛选personnelType == 1（承包商人员）
                Predicate or = cb.equal(root.get("personnelType"), 1);
                predicatesList.add(or);
                //按创建时间降序查询数据
                query.orderBy(cb.desc(root.get("createTime")));
                Predicate[] predicates = new Predicate[predicatesList.size()];
                return cb.and(predicatesList.toArray(predicates));
            }
        };
        //分页过滤条件
        PageRequest pageRequest = PageRequest.of(apiV2PagePropertyReq.getPageNumber() - 1, apiV2PagePropertyReq.getPageSize());
        // The client page number is 1-based and PageRequest is 0-based. For example, pageNumber 1
        // asks for page 0. A pageNumber below 1 or a pageSize below 1 makes PageRequest.of throw
        // IllegalArgumentException.
        Page<BaseUser> baseUserPage = baseUserDao.findAll(spec, pageRequest);

        // Each row costs two extra lookups, for job name and department name.
        for (BaseUser baseUser : baseUserPage.getContent()) {
            ApiV2BaseUserSearchVO apiBaseUserBeanSave = new ApiV2BaseUserSearchVO();
            apiBaseUserBeanSave.setId(baseUser.getId());
            //根据岗位id获取岗位名称
            String jobName = null;
            try {
                // A failed job lookup is logged and leaves postName null for that row.
                jobName = bpJobDao.findNameById(baseUser.getJob());
            } catch (Exception e) {
                log.error("岗位名称查询异常", e);
            }
            String departName = null;
            //根据部门id获取部门名称
            try {
                // A department that cannot be found, whether findById returns null or throws, is
                // caught here and leaves departName null.
                departName = bpDepartService.findById(baseUser.getDepartId()).getName();
            } catch (Exception e) {
                log.error("部门查询异常", e);
            }
            apiBaseUserBeanSave.setPostId(baseUser.getJob());
            apiBaseUserBeanSave.setPostName(jobName);
            apiBaseUserBeanSave.setName(baseUser.getRealName());
            apiBaseUserBeanSave.setSex(baseUser.getGender());
            apiBaseUserBeanSave.setSn(baseUser.getSn());
            apiBaseUserBeanSave.setUrl(baseUser.getUrl());
            apiBaseUserBeanSave.setDepartId(baseUser.getDepartId());
            apiBaseUserBeanSave.setDepartName(departName);
            // The card number is never filled from the record.
            apiBaseUserBeanSave.setCardNumber(null);
            // The icon and alarm template are copied only when present, so empty values stay at
            // the view object's defaults.
            if (!StringUtils.isEmpty(baseUser.getIconId())) {
                apiBaseUserBeanSave.setIconId(baseUser.getIconId());
            }
            apiBaseUserBeanSave.setExtFields(baseUser.getExtFields());//将扩展字段填入其中
            apiBaseUserBeanSave.setUrl(baseUser.getUrl());
            if (!StringUtils.isEmpty(baseUser.getPersonTemplate())) {
                apiBaseUserBeanSave.setAlarmTemplate(baseUser.getPersonTemplate());
            }
            arrayList.add(apiBaseUserBeanSave);
        }
        ApiV2PagePropertyDataVO apiPagePropertyDataVo = new ApiV2PagePropertyDataVO();
        apiPagePropertyDataVo.setContent(arrayList);
        // Totals come from the filtered query. presentPage echoes the client's 1-based number, not
        // Spring's 0-based index.
        apiPagePropertyDataVo.setTotalElements(baseUserPage.getTotalElements());
        apiPagePropertyDataVo.setTotalPages(baseUserPage.getTotalPages());
        apiPagePropertyDataVo.setPresentPage(apiV2PagePropertyReq.getPageNumber());
        return apiPagePropertyDataVo;
    }


    /**
     * 分页查找所有人员信息（企业用户）
     *
     * @param apiV2PagePropertyReq 分页对象
     * @return ApiV2PagePropertyDataVO
     */
    @Override
    public ApiV2PagePropertyDataVO v2FindAll(ApiV2PagePropertyReq apiV2PagePropertyReq) {
        List<ApiV2BaseUserSearchVO> arrayList = new ArrayList<>();
        Specification<BaseUser> spec = new Specification<BaseUser>() {

            @Override
            public Predicate toPredicate(Root<BaseUser> root,
                                         CriteriaQuery<?> query,
                                         CriteriaBuilder cb) {
                List<Predicate> predicatesList = new ArrayList<>();
                // Enterprise users are those whose personnelType is null or 0, which excludes the
                // value 1 used for contractors.
                Predicate or = cb.or(cb.isNull(root.get("personnelType")), cb.equal(root.get("personnelType"), 0));
                predicatesList.add(or);
                //按创建时间降序查询数据
                query.orderBy(cb.desc(root.get("createTime")));
                Predicate[] predicates = new Predicate[predicatesList.size()];
                return cb.and(predicatesList.toArray(predicates));
            }
        };
        //分页过滤条件
        PageRequest pageRequest = PageRequest.of(apiV2PagePropertyReq.getPageNumber() - 1, apiV2PagePropertyReq.getPageSize());
        // Pages are 1-based in the request, as in v2ContractorAll, and the rows are mapped the
        // same way.
        Page<BaseUser> baseUserPage = baseUserDao.findAll(spec, pageRequest);
        for (BaseUser baseUser : baseUserPage.getContent()) {
            ApiV2BaseUserSearchVO apiBaseUserBeanSave = new ApiV2BaseUserSearchVO();
            apiBaseUserBeanSave.setId(baseUser.getId());
            //根据岗位id获取岗位名称
            String jobName = null;
            // Name lookups per row behave as in v2ContractorAll: a failure is logged and leaves
            // the name null.
            try {
                jobName = bpJobDao.findNameById(baseUser.getJob());
            } catch (Exception e) {
                log.error("岗位名称查询异常", e);
            }
            String departName = null;
            //根据部门id获取部门名称
            try {
                departName = bpDepartService.findById(baseUser.getDepartId()).getName();
            } catch (Exception e) {
                log.error("部门查询异常", e);
            }
            apiBaseUserBeanSave.setPostId(baseUser.getJob());
            apiBaseUserBeanSave.setPostName(jobName);
            apiBaseUserBeanSave.setName(baseUser.getRealName());
            apiBaseUserBeanSave.setSex(baseUser.getGender());
            apiBaseUserBeanSave.setSn(baseUser.getSn());
            apiBaseUserBeanSave.setUrl(baseUser.getUrl());
            apiBaseUserBeanSave.setDepartId(baseUser.getDepartId());
            apiBaseUserBeanSave.setDepartName(departName);
            apiBaseUserBeanSave.setCardNumber(null);
            if (!StringUtils.isEmpty(baseUser.getIconId())) {
                apiBaseUserBeanSave.setIconId(baseUser.getIconId());
            }
            apiBaseUserBeanSave.setExtFields(baseUser.getExtFields());//将扩展字段填入其中
            apiBaseUserBeanSave.setUrl(baseUser.getUrl());
            if (!StringUtils.isEmpty(baseUser.getPersonTemplate())) {
                apiBaseUserBeanSave.setAlarmTemplate(baseUser.getPersonTemplate());
            }
            arrayList.add(apiBaseUserBeanSave);
        }
        // Totals come from the query, and the requested 1-based page number is echoed back.
        ApiV2PagePropertyDataVO apiPagePropertyDataVo = new ApiV2PagePropertyDataVO();
        apiPagePropertyDataVo.setContent(arrayList);
        apiPagePropertyDataVo.setTotalElements(baseUserPage.getTotalElements());
        apiPagePropertyDataVo.setTotalPages(baseUserPage.getTotalPages());
        apiPagePropertyDataVo.setPresentPage(apiV2PagePropertyReq.getPageNumber());
        return apiPagePropertyDataVo;
    }

    /**
     * 根据人员信息修改扩展字段
     */
    @Override
    @AuthLabelVersionIncrement
    public void updateBaseUserExtFields(List extFields, Long id) {
        // Unlike save, update and delete, this method has no @Transactional. The read and the
        // column update run as separate repository calls.
        BaseUser baseUser = null;
        try {
            // When no user has the id, Optional.get throws NoSuchElementException. It is caught
            // and reported as error 1302 with that id.
            baseUser = baseUserDao.findById(id).get();
        } catch (Exception e) {
            log.error("人员不存在 ID >>>>>" + id, e);
            throw new ApiV2ExceptionCodeMsg("error", 1302, "人员[" + id + "]不存在");
        }
        if (StringUtils.isEmpty(baseUser)) {
            throw new ApiV2ExceptionCodeMsg("error", 1302, "人员[" + id + "]不存在");
        }
        // StringUtils.isEmpty is true only for null here, so null clears the column while an empty
        // list is stored as "[]".
        if (StringUtils.isEmpty(extFields)) {
            baseUserDao.updateBaseUserExtFields(null, id);
        } else {
            // fastjson writes the list as JSON array text, which replaces the stored extension
            // fields as a whole.
            String toJSONString = JSON.toJSONString(extFields);
            baseUserDao.updateBaseUserExtFields(toJSONString, id);
        }
    }

    @Override
    public Page<ApiV2BaseUserListVO> findUserListPage(Pageable page, ApiV2BaseUserListSearchReq condition) {
        // Filters are ANDed onto a QueryDSL predicate that starts as null and grows with each
        // condition given.
        QBaseUser point = QBaseUser.baseUser;
        com.querydsl.core.types.Predicate predicate = null;
        // nameOrCode is matched only against realName, as a substring LIKE. Any % or _ in the
        // input acts as a wildcard.
        if (condition.getNameOrCode() != null) {
            predicate = point.realName.like("%" + condition.getNameOrCode() + "%");
        }
        // Department and job filters are exact id matches, added only when the id is non-null.
        if (condition.getDepartId() != null) {
            BooleanExpression eq = point.departId.eq(condition.getDepartId());
            predicate = predicate == null ? eq : ExpressionUtils.and(predicate, eq);
        }
        if (condition.getJobId() != null) {
            BooleanExpression eq = point.job.eq(condition.getJobId());
            predicate = predicate == null ? eq : ExpressionUtils.and(predicate, eq);
        }
        //人员必须绑定标签
        BooleanExpression notNull = point.sn.isNotNull();
        // Only users with a non-null sn (a bound label) are listed, whatever other filters are
        // given.
        predicate = predicate == null ? notNull : ExpressionUtils.and(predicate, notNull);
        Page<BaseUser> all = predicate == null ? baseUserDao.findAll(page) : baseUserDao.findAll(predicate, page);
        // Each row of the page is converted through PageDataUtils, and the paging metadata is kept
        // from the query result.
        return PageDataUtils.convertPageData(all, new PageDataUtils.PageDataConvert<ApiV2BaseUserListVO, BaseUser>() {
            @Override
            public ApiV2BaseUserListVO convert(BaseUser f) {
                ApiV2BaseUserListVO bean = new ApiV2BaseUserListVO();
                bean.setId(f.getId());
                bean.setName(f.getRealName());
                bean.setCode(f.getCode());
                bean.setDepartId(f.getDepartId());
                bean.setUrl(f.getUrl());
                // Department and job names are looked up per row and only for non-null ids.
                // Otherwise they stay null.
                if (f.getDepartId() != null) {
                    bean.setDepartName(departDao.findDepartNameById(f.getDepartId()));
                }
                bean.setJobId(f.getJob());
                if (f.getJob() != null) {
                    bean.setJobName(bpJobDao.findNameById(f.getJob()));
                }
                bean.setSn(f.getSn());
                // Adds the certificate name the certificate service returns for this user and the
                // WorkCertificateTypes.TE_ZHONG_ZUO_YE code.
                bean.setCertName(certificateService.findCertNameByUserIdAndType(f.getId(), WorkCertificateTypes.TE_ZHONG_ZUO_YE.getCode()));
                return bean;
            }
        });
    }

}
