/*
 * Handles the v1 personnel API: batch create, batch update, batch delete, a paged listing, and a
 * check that an alarm template name exists. Create and update walk the request list in order. For
 * each item they resolve a job and a department whose names both equal the item's employee type,
 * creating either one when it is missing. They then take the icon and person template from that
 * job, fill a BpUserListBean with request fields plus tenant, org and current-user values from
 * Context, and pass it to BaseUserService. The listing reads one page of BaseUser rows, newest
 * first, and adds job and template names to each row.
 */
package com.altetor.wwyt.api.services.servicev1.impl;

import com.google.common.base.Strings;
import com.altetor.wwyt.api.bean.ApiBaseUserBeanSave;
import com.altetor.wwyt.api.bean.ApiBaseUserBeanSearch;
import com.altetor.wwyt.api.bean.ApiBaseUserBeanUpdate;
import com.altetor.wwyt.api.common.ApiIfCommonData;
import com.altetor.wwyt.api.controllers.controllerv1.req.ApiV1PagePropertyReq;
import com.altetor.wwyt.api.services.servicev1.ApiV1BaseUserService;
import com.altetor.wwyt.api.vo.ApiBaseUserSaveResultVO;
import com.altetor.wwyt.api.vo.ApiPagePropertyDataVo;
import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.entity.BpJob;
import com.altetor.wwyt.bp.repository.BpDepartDao;
import com.altetor.wwyt.bp.repository.BpJobDao;
import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.bean.BpUserListBean;
import com.altetor.wwyt.core.entity.BaseUser;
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

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.transaction.Transactional;

import lombok.RequiredArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class ApiV1BaseUserServiceImpl implements ApiV1BaseUserService {
    private static final Logger log = LoggerFactory.getLogger(ApiV1BaseUserServiceImpl.class);

    /**
     * Collaborators arrive through the Lombok-generated constructor. Apart from the static logger
     * the class keeps no fields of its own, so each call depends only on its arguments, the
     * Context and stored data.
     */
    private final PodPersonTemplateService podPersonTemplateService;
    private final BpDepartDao bpDepartDao;
    private final BpJobDao bpJobDao;
    private final BaseUserService baseUserService;
    private final PodLocationLableService podLocationLableService;
    private final PodPersonTemplateDao podPersonTemplateDao;
    private final BaseUserDao baseUserDao;
    private final ApiIfCommonData apiIfCommonData;
    private final BpDepartService bpDepartService;

    /**
     * 查询警报模板是否存在数据库
     *
     * @param alarmTemplate   警报模板名称
     * @return                查询结果返回null则不存在
     */
    @Override
    public String searchTemplateIfExist(String alarmTemplate) {
        // The literal 默认 is accepted as a valid template name without any database lookup and is
        // returned as is.
        String moRen = "默认";
        if (moRen.equals(alarmTemplate)){
            return alarmTemplate;
        }else {
            // Any other name, null included, is looked up by template name. A match with a
            // non-null name returns that stored name; everything else yields null.
            PodPersonTemplate templateName = podPersonTemplateDao.findByPersonTemplateName(alarmTemplate);
            if (templateName != null && templateName.getName() != null){
                return templateName.getName();
            }else {
                return null;
            }
        }
    }

    /**
     * 人员新增接口
     *
     * @param baseUserBeanList
     * @return
     */
    @Override
    @Transactional(rollbackOn = Exception.class)
    @AuthLabelVersionIncrement
    public List<ApiBaseUserSaveResultVO> v1save(List<ApiBaseUserBeanSave> baseUserBeanList) {
        // Holds one result entry per saved item, in the same order as the request list.
        List<ApiBaseUserSaveResultVO> baseUserBeanResult = new ArrayList<>();

        // The method is transactional with rollbackOn Exception, so an exception thrown while
        // handling any item also rolls back the jobs, departments and users written for earlier
        // items.
        for (ApiBaseUserBeanSave baseUserBean : baseUserBeanList) {
            //查找岗位 如果没有就按照工种信息进行新增
            BpJob byJobName = findByJobName(baseUserBean.getEmployeeType(),baseUserBean.getAlarmTemplate());
            //查找部门 如果没有就按照工种信息进行新增
            Long bybpDepartId = findByDepartmentIsNotAdd(baseUserBean.getEmployeeType());

            // Collects the fields that apiOldBaseUser persists. Job and department ids come from
            // the two lookups just above.
            BpUserListBean userListBean = new BpUserListBean();
            userListBean.setRealName(baseUserBean.getName());
            userListBean.setSn(baseUserBean.getSn());

            // Icon rule: a null, empty or 默认 icon in the request falls back to the job's icon, or
            // to 1 when the job has none. Any other value is parsed with Long.valueOf, so "7"
            // gives 7 and non-numeric text throws NumberFormatException. A job just created by
            // findByJobName has a null icon, so it yields 1.
            if ("默认".equals(baseUserBean.getIconID()) || Strings.isNullOrEmpty(baseUserBean.getIconID())){
                if (byJobName.getIconId() != null){
                    userListBean.setIconId(byJobName.getIconId());
                }else {
                    userListBean.setIconId(1L);
                }
            }else {
                userListBean.setIconId(Long.valueOf(baseUserBean.getIconID()));
            }

            // The template name in the request only decides whether a template is attached. The
            // template that is attached comes from the job's personTemplateId. An existing job
            // therefore keeps its own template even when the request names a different one.
            if (Strings.isNullOrEmpty(baseUserBean.getAlarmTemplate())){
                userListBean.setPersonTemplate(null);
            }else {
                BpJob bpJob = null;
                try {
                    // Optional.get throws NoSuchElementException when the id has no row. The catch
                    // logs this and reports code 101005, and bpJob stays null, so no template is
                    // set.
                    bpJob = bpJobDao.findById(byJobName.getId()).get();
                }catch (Exception e){
                    log.error("岗位查询异常" + e);
                    apiIfCommonData.objectDataIfIsNull(101005,"无该"+ baseUserBean.getEmployeeType() +"岗位");
                }
                if (bpJob != null){
                    Long personTemplateId = bpJob.getPersonTemplateId();
                    if (personTemplateId != null){
                        PodPersonTemplate template = podPersonTemplateService.getById(personTemplateId);
                        if (template != null){
                            userListBean.setPersonTemplateId((long) template.getId().intValue());
                            userListBean.setPersonTemplate(template.getTemplate());
                        }
                    }else {
                        userListBean.setPersonTemplate(null);
                    }
                }
            }
            // Tenant, org code, work company and the creator and updater all come from the current
            // Context. The role is fixed at 0.
            userListBean.setTenentId(Context.getCurrentTenantId());
            userListBean.setGender(baseUserBean.getGender());
            userListBean.setRole(0L);
            userListBean.setWorkCompanyId(Context.getCurrentUser().getIdBuild().longValue());
            userListBean.setWorkCompany(Context.getCurrentUser().getBuildName());
            userListBean.setJob(byJobName.getId());
            // The job name and the department name both take the employee type, matching the names
            // used in the two find-or-create lookups.
            userListBean.setJobName(baseUserBean.getEmployeeType());
            userListBean.setDepartId(bybpDepartId);
            userListBean.setDepartName(baseUserBean.getEmployeeType());
            userListBean.setOrgCode(Context.getCurrentOrgCode());
            userListBean.setCreateBy(Context.getCurrentUser().getRealUserId());
            userListBean.setCreateTime(new Date());
            userListBean.setUpdateBy(Context.getCurrentUser().getRealUserId());
            userListBean.setUpdateTime(new Date());

            // Persists the new user. The returned entity supplies the generated id that is used
            // below.
            BaseUser baseUser = baseUserService.apiOldBaseUser(userListBean);//新增

            // A null result is reported through apiIfCommonData with code 101005.
            if (baseUser == null){
                apiIfCommonData.objectDataIfIsNull(101005,"添加异常");
            }
            ApiBaseUserSaveResultVO userBeanResult = new ApiBaseUserSaveResultVO();
            // The result carries the generated id as a string and the SN of the stored user. The
            // entry is added to the list before its SN is set, and the list sees the SN because it
            // holds the same object.
            userBeanResult.setEmployeeId(baseUser.getId().toString());
            baseUserBeanResult.add(userBeanResult);
            userBeanResult.setSn(baseUser.getSn());
        }

        return baseUserBeanResult;
    }


    /**
     * 根据条件更新
     *
     * @param baseUserBeanList
     */
    @Override
    @Transactional(rollbackOn = Exception.class)
    @AuthLabelVersionIncrement
    public void v1update(List<ApiBaseUserBeanUpdate> baseUserBeanList) {
        // Each item goes through the same job, department, icon and template steps as v1save, plus
        // a lookup of the existing user and an SN check first.
        for (ApiBaseUserBeanUpdate baseUserBean : baseUserBeanList){
            //检查数据是否匹配
            BaseUserGetVO baseUser = baseUserService.findById(baseUserBean.getEmployeeId().longValue());
            // An unknown employee id is reported with code 10021 and the id as the message.
            if (baseUser == null){
                log.error("3.4 无该人员");
                apiIfCommonData.objectDataIfIsNull(10021,baseUserBean.getEmployeeId().toString());
            }
            // The SN is checked only when the request supplies a non-empty one.
            if (StringUtil.notEmpty(baseUserBean.getSn())){
                PodLocationLable podLocationLable = podLocationLableService.findBySn(baseUserBean.getSn());
                // Keeping the user's current SN skips the binding check. A changed SN is rejected
                // with code 3009 only when its label exists and its binded value equals 1. A label
                // with binded 0 or null, or no label at all, passes.
                if (!(baseUserBean.getSn().equals(baseUser.getSn()))){
                    if (podLocationLable != null && podLocationLable.getBinded() != null && 1 == podLocationLable.getBinded()){
                        log.error("SN 标签已被绑定");
                        apiIfCommonData.objectDataIfIsNull(3009,baseUserBean.getSn());
                    }
                }
            }
            //查找岗位 如果没有就按照工种信息进行新增
            BpJob byJobName = findByJobName(baseUserBean.getEmployeeType(),baseUserBean.getAlarmTemplate());

            // Finds or creates the department named after the employee type, exactly as in v1save.
            Long bybpDepartId = findByDepartmentIsNotAdd(baseUserBean.getEmployeeType());

            BpUserListBean userListBean = new BpUserListBean();

            // The request's employee id selects which stored user the update applies to.
            userListBean.setId(baseUserBean.getEmployeeId());
            userListBean.setRealName(baseUserBean.getName());

            userListBean.setSn(baseUserBean.getSn());

            // Same icon fallback as v1save: null, empty or 默认 gives the job icon or 1, and
            // anything else must parse as a Long.
            if ("默认".equals(baseUserBean.getIconID()) || Strings.isNullOrEmpty(baseUserBean.getIconID())){
                if (byJobName.getIconId() != null){
                    userListBean.setIconId(byJobName.getIconId());
                }else {
                    userListBean.setIconId(1L);
                }
            }else {
                userListBean.setIconId(Long.valueOf(baseUserBean.getIconID()));
            }

            if (Strings.isNullOrEmpty(baseUserBean.getAlarmTemplate())){
                userListBean.setPersonTemplate(null);
            }else {
                BpJob bpJob = null;
                try {
                    // A missing job row throws here and is caught, logged and reported with
                    // 101005. The template is then left unset.
                    bpJob = bpJobDao.findById(byJobName.getId()).get();
                }catch (Exception e){
                    log.error("4.0 无该人员" + e);
                    apiIfCommonData.objectDataIfIsNull(101005,"无该"+ baseUserBean.getEmployeeType() +"岗位");
                }
                if (bpJob != null){
                    Long personTemplateId = bpJob.getPersonTemplateId();
                    if (personTemplateId != null){
                        PodPersonTemplate template = podPersonTemplateService.getById(personTemplateId);
                        if (template != null){
                            userListBean.setPersonTemplateId((long) template.getId().intValue());
                            userListBean.setPersonTemplate(template.getTemplate());
                        }
                    }else {
                        userListBean.setPersonTemplate(null);
                    }
                }
            }
            userListBean.setTenentId(Context.getCurrentTenantId());
            userListBean.setGender(baseUserBean.getGender());
            userListBean.setRole(0L);
            userListBean.setWorkCompanyId(Context.getCurrentUser().getIdBuild().longValue());
            userListBean.setWorkCompany(Context.getCurrentUser().getBuildName());
            userListBean.setJob(byJobName.getId());
            userListBean.setJobName(baseUserBean.getEmployeeType());
            userListBean.setDepartId(bybpDepartId);
            userListBean.setDepartName(baseUserBean.getEmployeeType());

            userListBean.setOrgCode(Context.getCurrentOrgCode());
            // Creator and create time are also filled with the current user and now. Whether
            // update keeps or overwrites the stored values is up to BaseUserService.
            userListBean.setCreateBy(Context.getCurrentUser().getRealUserId());
            userListBean.setCreateTime(new Date());
            userListBean.setUpdateBy(Context.getCurrentUser().getRealUserId());
            userListBean.setUpdateTime(new Date());

            // Any exception from the update is logged and reported with 101005, using the
            // exception message as its text.
            try {
                baseUserService.update(userListBean);
            }catch (Exception e){
                log.error("3.4修改异常" + e);
                apiIfCommonData.objectDataIfIsNull(101005,e.getMessage());
            }
        }
    }

    /**
     * 批量删除人员信息
     *
     * @param beanData
     */
    @Override
    @Transactional(rollbackOn = Exception.class)
    @AuthLabelVersionIncrement
    public void v1deleteAll(List<String> beanData) {
        // Logs the whole id list at error level on every call, before any validation or deletion.
        log.error("3.4 删除异常" + beanData);
        // The list is passed to apiIfCommonData with code 101005 before deletion, and then all the
        // given ids go to deleteAll in one call.
        apiIfCommonData.listDataIfIsNull(beanData,101005,"删除异常");
        baseUserService.deleteAll(beanData);
    }

    /**
     * 分页 条件查询
     *
     * @param apiPagePropertyVO
     * @return
     */
    @Override
    public ApiPagePropertyDataVo v1findAll(ApiV1PagePropertyReq apiPagePropertyVO) {
        List<ApiBaseUserBeanSearch> arrayList = new ArrayList<>();
        Page<BaseUser> baseUserPage = null;
        try {
            // Pages in the request start at 1 and Spring pages start at 0. For example, pageNumber
            // 1 with pageSize 20 reads rows 0 to 19 ordered by createTime descending. A pageNumber
            // below 1 or a pageSize below 1 makes PageRequest.of throw IllegalArgumentException,
            // which the catch logs and reports with 101005.
            PageRequest pageRequest =PageRequest.of(apiPagePropertyVO.getPageNumber().intValue() - 1, apiPagePropertyVO.getPageSize().intValue(), Sort.Direction.DESC, "createTime");
            baseUserPage = baseUserDao.findAll(pageRequest);
        }catch (Exception e){
            log.error("3.4 查询建筑下所有人员",e);
            apiIfCommonData.objectDataIfIsNull(101005,"查询异常");
        }

        // Builds one search bean per user on the page, keeping the page order.
        for (BaseUser baseUser : baseUserPage.getContent()){
            ApiBaseUserBeanSearch apiBaseUserBeanSave = new ApiBaseUserBeanSearch();
            apiBaseUserBeanSave.setEmployeeId(baseUser.getId().toString());
            // The employee type is the job's name, read with a separate query for each row.
            apiBaseUserBeanSave.setEmployeeType(bpJobDao.findNameById(baseUser.getJob()));
            apiBaseUserBeanSave.setName(baseUser.getRealName());
            apiBaseUserBeanSave.setGender(baseUser.getGender());
            apiBaseUserBeanSave.setSn(baseUser.getSn());
            // The card number is always returned as null.
            apiBaseUserBeanSave.setCardNumber(null);
            if (baseUser.getIconId() == null){
                apiBaseUserBeanSave.setIconID(null);
            }else {
                apiBaseUserBeanSave.setIconID(baseUser.getIconId().toString());
            }

            apiBaseUserBeanSave.setExtFields(baseUser.getExtFields());

            // The alarm template is filled only when the user has a job. A job id with no row, or
            // a template id with no template, gives null. A job without a template id leaves the
            // field at its default.
            Long job = baseUser.getJob();
            if (job != null){
                BpJob bpJob = bpJobDao.findById(job).orElse(null);
                if (bpJob != null){
                    Long personTemplateId = bpJob.getPersonTemplateId();
                    if (personTemplateId != null){
                        PodPersonTemplate template = podPersonTemplateService.getById(personTemplateId);
                        if (template != null){
                            apiBaseUserBeanSave.setAlarmTemplate(template.getName());
                        }else {
                            apiBaseUserBeanSave.setAlarmTemplate(null);
                        }
                    }
                }else {
                    apiBaseUserBeanSave.setAlarmTemplate(null);
                }
            }

            // Dynamic column map keyed by display labels. The card number and track-days keys are
            // always present with null values.
            Map<String, Object> hashMap = new HashMap<>();//动态表头
            hashMap.put("姓名",baseUser.getRealName());
            hashMap.put("电话",baseUser.getTelephone());
            hashMap.put("门禁卡号",null);//门禁卡号
            hashMap.put("SN",baseUser.getSn());//SN
            hashMap.put("性别",baseUser.getGender());
            hashMap.put("轨迹天数",null);

            apiBaseUserBeanSave.setFields(hashMap);
            arrayList.add(apiBaseUserBeanSave);
        }
        ApiPagePropertyDataVo apiPagePropertyDataVo = new ApiPagePropertyDataVo();
        apiPagePropertyDataVo.setData(arrayList);
        // Totals come from the Spring page. presentPage echoes the caller's 1-based page number,
        // not the 0-based index used for the query.
        apiPagePropertyDataVo.setTotalElements(baseUserPage.getTotalElements());
        apiPagePropertyDataVo.setTotalPages(baseUserPage.getTotalPages());
        apiPagePropertyDataVo.setPresentPage(apiPagePropertyVO.getPageNumber());
        return apiPagePropertyDataVo;
    }


    /**
     * 根据部门name 查询部门id 没有则新增
     *
     * @param departmentName
     * @return Long id
     */
    private Long findByDepartmentIsNotAdd(String departmentName){
        // Looks a department up by exact name and returns the first match, creating one if there
        // is none. The id it returns is used as the user's department id.
        BpDepart bpDepart = null;
        try {
            // Lookup errors are logged and reported with 101005. bpDepart then stays null, so the
            // code below creates a new department.
            bpDepart = bpDepartDao.findFirstByName(departmentName);
        }catch (Exception e){
            log.error("部门查询异常" + e);
            apiIfCommonData.objectDataIfIsNull(101005,e.getMessage());
        }

        // A new department is top-level (no parent), has the current user as chief and creator,
        // has deleteFlag "0", and takes the tenant and org code from Context.
        if (bpDepart == null){
            BpDepart bpDepartSave = new BpDepart();
            bpDepartSave.setName(departmentName);
            bpDepartSave.setTenentId(Context.getCurrentTenantId());
            bpDepartSave.setChiefId(Context.getCurrentUser().getRealUserId());//账号id
            bpDepartSave.setRemark(null);//描述
            bpDepartSave.setParentId(null);//上级部门
            bpDepartSave.setCreateBy(Context.getCurrentUser().getRealUserId());
            bpDepartSave.setCreateTime(LocalDateTime.now());
            bpDepartSave.setUpdateBy(Context.getCurrentUser().getRealUserId());
            bpDepartSave.setUpdateTime(LocalDateTime.now());

            bpDepartSave.setDeleteFlag("0");
            bpDepartSave.setOrgCode(Context.getCurrentOrgCode());
            bpDepartSave.setCode(null);
            bpDepartSave.setType(null);
            bpDepartSave.setChildNo(null);
            // The saved entity carries the generated id that is returned.
            BpDepart save = bpDepartDao.save(bpDepartSave);
            return save.getId();
        }
        return bpDepart.getId();
    }

    /**
     * 根据岗位name 查询岗位 没有则新增
     *
     * @param jobName
     * @return
     */
    private BpJob findByJobName(String jobName,String personTemplate){
        //查模板 没有则新岗位不关联模板
        PodPersonTemplate byPersonTemplateName = null;
        // The template is looked up before the job, but it is used only when a new job has to be
        // created. A null or unknown name leaves byPersonTemplateName null.
        try {
            byPersonTemplateName = podPersonTemplateService.findByPersonTemplateName(personTemplate);
        }catch (Exception e){
            log.error("岗位查询异常" + e);
            apiIfCommonData.objectDataIfIsNull(101005,e.getMessage());
        }

        // Jobs are matched by exact name, which is the employee type passed by both callers.
        BpJob byJobName = bpJobDao.findByJobName(jobName);
        // A new job starts with a staff count of 0 and a null icon, and links the looked-up
        // template if one was found. Because the icon is null, callers fall back to icon 1 unless
        // the request gives a number.
        if (byJobName == null){
            BpJob bpJob = new BpJob();
            bpJob.setName(jobName);
            bpJob.setTenentId(Context.getCurrentTenantId());
            bpJob.setDescription(null);
            bpJob.setStaffCount(0);
            bpJob.setCreateBy(Context.getCurrentUser().getRealUserId());
            bpJob.setCreateTime(new Date());
            bpJob.setUpdateBy(Context.getCurrentUser().getRealUserId());
            bpJob.setUpdateTime(new Date());
            bpJob.setDeleteFlag("0");
            bpJob.setOrgCode(Context.getCurrentOrgCode());
            if (byPersonTemplateName != null){
                bpJob.setPersonTemplateId(byPersonTemplateName.getId());
            }else {
                bpJob.setPersonTemplateId(null);
            }
            bpJob.setIconId(null);
            BpJob save = bpJobDao.save(bpJob);
            return save;
        }else {
            // An existing job is returned unchanged, even when its template differs from the one
            // named in the request.
            return byJobName;
        }
    }
}
