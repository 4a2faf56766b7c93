/*
 * Creates, edits, lists, shows and counts work safety certificates. Common fields are kept in
 * BpWorkSafetyCert columns, and fields specific to a SafetyWorkTypes value are kept as a JSON
 * string in workOtherInfoEntityJson. Writes go through add/addFireCert or update/updateFireCert.
 * Each one validates the time range, fills and saves the entity, then writes person and
 * safety-measure child rows keyed by the certificate id, and creates or rewrites BpTaskList rows
 * that point at it. Reads go the other way: findByPage and findByPageFire build a Querydsl
 * predicate and map each row to a list bean, while getById and findDetailByIdFire fill a detail
 * bean, resolve stored ids to names, and parse the JSON back into the type's edit bean. The fire
 * methods use their own BpWorkSafetyCertFireEditBean for the JSON, while the generic methods
 * serialize whatever BpWorkSafetyCertEditBaseBean subclass they receive.
 */
package com.altetor.wwyt.bp.service.impl;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyFireAddBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyFireEditBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyFireListBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyMethodAddBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyMethodEditBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyApplyUserDetailBean;
import com.altetor.wwyt.bp.bean.BpWorkSafetyCertDetailBean;
import com.altetor.wwyt.bp.bean.MhRiskBroadcastBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertBlindPlateDetailBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertBlindPlateEditBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertBreakGroundDetailBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertBreakGroundEditBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertBreakRoadDetailBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertBreakRoadEditBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertEditBaseBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertFireEditBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertHighDetailBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertHighEditBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertLiftingDetailBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertLiftingEditBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertRestrictedSpaceDetailBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertRestrictedSpaceEditBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertSearchBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertTempElectricityDetailBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertTempElectricityEditBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertYiBanDetailBean;
import com.altetor.wwyt.bp.bean.safetyworkcert.BpWorkSafetyCertYiBanEditBean;
import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.entity.BpTaskList;
import com.altetor.wwyt.bp.entity.BpWorkSafetyCert;
import com.altetor.wwyt.bp.entity.BpWorkSafetyCertMethod;
import com.altetor.wwyt.bp.entity.BpWorkSafetyCertUser;
import com.altetor.wwyt.bp.entity.dsl.QBpWorkSafetyCert;
import com.altetor.wwyt.bp.enums.SafetyWorkStates;
import com.altetor.wwyt.bp.enums.SafetyWorkTypes;
import com.altetor.wwyt.bp.enums.UserTypes;
import com.altetor.wwyt.bp.enums.WorkCertificateTypes;
import com.altetor.wwyt.bp.enums.WorkLevels;
import com.altetor.wwyt.bp.repository.BpDepartDao;
import com.altetor.wwyt.bp.repository.BpTaskListDao;
import com.altetor.wwyt.bp.repository.BpWorkSafetyCertDao;
import com.altetor.wwyt.bp.repository.BpWorkSafetyCertMethodDao;
import com.altetor.wwyt.bp.repository.BpWorkSafetyCertUserDao;
import com.altetor.wwyt.bp.service.BpCertificateService;
import com.altetor.wwyt.bp.service.BpTaskListService;
import com.altetor.wwyt.bp.service.BpWorkSafetyCertMethodService;
import com.altetor.wwyt.bp.service.BpWorkSafetyCertService;
import com.altetor.wwyt.bp.service.BpWorkSafetyCertUserService;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.common.util.SimpleDateFormatCache;
import com.altetor.wwyt.core.common.util.StringUtil;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.enums.RiskLevels;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BaseAttachmentRepositoryService;
import com.altetor.wwyt.core.service.BaseTypeGroupItemService;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.risk.bean.RiskPointControlRiskListSearchBean;
import com.altetor.wwyt.risk.bean.RiskPointInDistrictListBean;
import com.altetor.wwyt.risk.entity.RiskDistrict;
import com.altetor.wwyt.risk.entity.RiskPoint;
import com.altetor.wwyt.risk.repository.RiskDistrictDao;
import com.altetor.wwyt.risk.repository.RiskPointDao;
import com.altetor.wwyt.risk.service.RiskEvaluationRepoService;
import com.altetor.wwyt.risk.service.RiskPointService;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.Tuple;
import javax.transaction.Transactional;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.util.Assert;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * Every public method runs in a transaction from the class-level annotation. An unchecked
 * exception thrown after the certificate save, such as a failed assertion in saveOpFireUsers,
 * therefore also undoes the certificate and the child rows written earlier in the same call.
 */
@Service
@Transactional
public class BpWorkSafetyCertServiceImpl implements BpWorkSafetyCertService {

    /**
     * Used here only to read task rows by certificate id; every task write goes through
     * taskListDao instead.
     */
    @Autowired
    private BpTaskListService taskListService;

    @Autowired
    private BpWorkSafetyCertDao dao;

    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;
    @Autowired
    private RiskDistrictDao riskDistrictDao;
    @Autowired
    private RiskPointDao riskPointDao;
    @Autowired
    private RiskPointService riskPointService;
    @Autowired
    private BaseUserDao baseUserDao;
    @Autowired
    private BpDepartDao bpDepartDao;
    /**
     * The same service type is also injected as baseAttachmentRepositoryService.
     * findDetailByIdFire reads attachments through this field and getById through the other one.
     */
    @Autowired
    private BaseAttachmentRepositoryService attachmentRepositoryService;
    @Autowired
    private BaseTypeGroupItemService baseTypeGroupItemService;
    /**
     * Safety-measure rows are linked to a certificate by workId. Both update paths delete them by
     * workId and insert them again from the request.
     */
    @Autowired
    private BpWorkSafetyCertMethodDao bpWorkSafetyCertMethodDao;
    /**
     * Person rows are linked by workId like the measure rows, and are likewise deleted and
     * rewritten on every update.
     */
    @Autowired
    private BpWorkSafetyCertUserDao bpWorkSafetyCertUserDao;
    @Autowired
    private BpWorkSafetyCertUserService bpWorkSafetyCertUserService;
    @Autowired
    private BpWorkSafetyCertMethodService bpWorkSafetyCertMethodService;
    @Autowired
    private BaseAttachmentRepositoryService baseAttachmentRepositoryService;
    @Autowired
    private BpTaskListDao taskListDao;
    /**
     * After an add with a JHA evaluation id, this service is told the new certificate id so the
     * evaluation points back to it.
     */
    @Autowired
    private RiskEvaluationRepoService riskEvaluationRepoService;

    /**
     * saveOpFireUsers uses this to look up each person's certificate name of type
     * WorkCertificateTypes.TE_ZHONG_ZUO_YE.
     */
    @Autowired
    private BpCertificateService certificateService;

    /**
     * Builds a new DONG_HUO certificate from the fire add bean and saves it. It then writes its
     * people and measure rows and one task row, and links the JHA evaluation when an id is given.
     * The fire-only ids go into a BpWorkSafetyCertFireEditBean serialized with plain Gson, not
     * through the exclusion-based setExtraInfo that add uses.
     */
    @Override
    public BpWorkSafetyCert addFireCert(BpWorkSafetyApplyFireAddBean entity) throws Exception {
        // The range check runs before anything is built, so a rejected range writes no rows at
        // all.
        validateStartAndEndTime(entity.getStartTime(), entity.getEndTime());

        BpWorkSafetyCert content = new BpWorkSafetyCert();
        // A null, empty or whitespace-only code gets a generated fire code; any other code is
        // stored as given, with no uniqueness check here.
        if (StringUtils.isBlank(entity.getCode())) {
            content.setCode(bizCodeGeneratorFacade.dongHuoZuoYe());
        } else {
            content.setCode(entity.getCode());
        }
        content.setType(SafetyWorkTypes.DONG_HUO.getName()); //动火作业
        content.setWorkLevel(entity.getWorkLevel());
        content.setStartTime(entity.getStartTime());
        content.setEndTime(entity.getEndTime());
        content.setAlarm(entity.getAlarm());
        //没有申请时间时默认取当前时间
        if (entity.getApplyTime() == null) {
            content.setApplyTime(new Date());
        } else {
            content.setApplyTime(entity.getApplyTime());
        }
        // A new certificate starts in SafetyWorkStates.INITIAL. updateFireCert never changes the
        // state, while the generic update resets it to this value.
        content.setState(SafetyWorkStates.INITIAL.getId());//待审核
        content.setApplyDepartId(entity.getApplyDepartId());
        content.setApplyUserId(entity.getApplyUserId());
        content.setLocationCoords(entity.getLocationCoords());
        content.setWorkContent(entity.getOpFireContent());
        content.setRiskDistrictId(entity.getRiskDistrictId());
        // The monitor user id is kept twice: as the monitorUserCode column here and as
        // opFireMonitorUserId inside the JSON.
        content.setMonitorUserCode(entity.getOpFireMonitorUserId());
        content.setEducationUserCode(entity.getOpFireEducationUserId());
        content.setRiskPointId(entity.getRiskPointId());
        content.setRiskLevel(entity.getRiskLevel());
        // Only the attachment's id is stored; without an attachment, attachmentId stays null.
        if (entity.getAttachment() != null) {
            content.setAttachmentId(entity.getAttachment().getId());
        }
        content.setDangerRecoganize(entity.getDangerRecoganize());
        content.setEditUserId(entity.getEditUserId());
        //编辑动火作业证特有的字段
        BpWorkSafetyCertFireEditBean extraInfo = new BpWorkSafetyCertFireEditBean();
        extraInfo.setOpFireFirstAuditUserId(StringUtil.escapeNull(entity.getOpFireFirstAuditUserId()));
        extraInfo.setOpFireJobResponsibleUserId(StringUtil.escapeNull(entity.getOpFireJobResponsibleUserId()));
        extraInfo.setOpFireMethodId(entity.getOpFireMethodId());
        extraInfo.setOpFireMonitorUserId(entity.getOpFireMonitorUserId());
        content.setNeedEletricityApplySheet(entity.getNeedEletricityApplySheet());
        content.setWorkToolName(entity.getWorkToolName());
        // On add, the fire-specific JSON is always written. The production department responsible
        // user is only set in it when one is given.
        if (entity.getProductionDepartResponsibleUserId() != null) {
            extraInfo.setProductionDepartResponsibleUserId(StringUtil.escapeNull(entity.getProductionDepartResponsibleUserId()));
        }
        // Gson leaves null fields out of its output by default, so ids that were never set do not
        // appear in the stored JSON.
        Gson gson = new Gson();
        String json = gson.toJson(extraInfo);
        content.setWorkOtherInfoEntityJson(json);
        content.setJhaEvaluationId(entity.getJhaEvaluationId());
        // The certificate is saved before the child rows because each child takes content.getId()
        // as its workId.
        BpWorkSafetyCert save = dao.save(content);
        saveOpFireUsers(content, entity.getPeople());
        saveOpMethods(content, entity.getSafetyMethods());

        // The module text here is the same one updateFireCert filters task rows on; the two must
        // stay equal or updates will create a second task row.
        saveTaskList("动火安全作业证", save);

        // The link is made only after the save, because it needs the new certificate id.
        if (entity.getJhaEvaluationId() != null) {
            riskEvaluationRepoService.updateRelatedWorkSafetyCertInfo(entity.getJhaEvaluationId(), save.getId());
        }
        // The filled content instance is returned rather than the object returned by dao.save.
        return content;
    }

    /**
     * Rewrites an existing DONG_HUO certificate from the same add bean, keeping its code and
     * state. It replaces all of its people and measure rows and points its task rows at the
     * current applicant. Unlike addFireCert, it always sets productionDepartResponsibleUserId in
     * the JSON and does not call the JHA link.
     */
    @Override
    public void updateFireCert(BpWorkSafetyApplyFireAddBean entity) throws Exception {
        validateStartAndEndTime(entity.getStartTime(), entity.getEndTime());

        // getOne returns a lazy reference, so an id with no row fails when the reference is first
        // touched by a setter, not on this call.
        BpWorkSafetyCert content = dao.getOne(entity.getId());
        content.setType(SafetyWorkTypes.DONG_HUO.getName()); //动火作业
        content.setWorkLevel(entity.getWorkLevel());
        content.setStartTime(entity.getStartTime());
        content.setEndTime(entity.getEndTime());
        content.setAlarm(entity.getAlarm());
        //没有申请时间时默认取当前时间
        if (entity.getApplyTime() == null) {
            content.setApplyTime(new Date());
        } else {
            content.setApplyTime(entity.getApplyTime());
        }
        content.setApplyDepartId(entity.getApplyDepartId());
        content.setApplyUserId(entity.getApplyUserId());
        content.setLocationCoords(entity.getLocationCoords());
        content.setWorkContent(entity.getOpFireContent());
        content.setRiskDistrictId(entity.getRiskDistrictId());
        content.setMonitorUserCode(entity.getOpFireMonitorUserId());
        content.setEducationUserCode(entity.getOpFireEducationUserId());
        content.setRiskPointId(entity.getRiskPointId());
        content.setRiskLevel(entity.getRiskLevel());
        if (entity.getAttachment() != null) {
            content.setAttachmentId(entity.getAttachment().getId());
        }
        content.setDangerRecoganize(entity.getDangerRecoganize());
        content.setEditUserId(entity.getEditUserId());
        //编辑动火作业证特有的字段
        BpWorkSafetyCertFireEditBean extraInfo = new BpWorkSafetyCertFireEditBean();
        extraInfo.setOpFireFirstAuditUserId(StringUtil.escapeNull(entity.getOpFireFirstAuditUserId()));
        extraInfo.setOpFireJobResponsibleUserId(StringUtil.escapeNull(entity.getOpFireJobResponsibleUserId()));
        extraInfo.setOpFireMethodId(entity.getOpFireMethodId());
        content.setNeedEletricityApplySheet(entity.getNeedEletricityApplySheet());
        content.setWorkToolName(entity.getWorkToolName());
        extraInfo.setOpFireMonitorUserId(entity.getOpFireMonitorUserId());
        extraInfo.setProductionDepartResponsibleUserId(StringUtil.escapeNull(entity.getProductionDepartResponsibleUserId()));
        Gson gson = new Gson();
        String json = gson.toJson(extraInfo);
        content.setWorkOtherInfoEntityJson(json);
        content.setJhaEvaluationId(entity.getJhaEvaluationId());
        BpWorkSafetyCert save = dao.save(content);

        // Because of delete-then-insert, a request with null or empty people or measures leaves
        // the certificate with no rows of that kind.
        bpWorkSafetyCertMethodDao.deleteByWorkId(content.getId());
        bpWorkSafetyCertUserDao.deleteByWorkId(content.getId());

        saveOpFireUsers(content, entity.getPeople());
        saveOpMethods(content, entity.getSafetyMethods());

        // Existing task-list rows for this certificate are updated in place. A new row is only
        // added when none exists yet. Tasks of other modules may carry the same dataId and are
        // left alone.
        List<BpTaskList> tasks = taskListService.findById(save.getId());
        if (tasks != null) {
            tasks.removeIf(task -> !"动火安全作业证".equals(task.getModule()));
        }
        if (tasks == null || tasks.isEmpty()) {
            saveTaskList("动火安全作业证", save);
        } else {
            // Only userId changes on existing rows; their module, dataId and state stay as they
            // were.
            for (BpTaskList bpTaskList : tasks) {
                bpTaskList.setUserId(save.getApplyUserId());
                taskListDao.save(bpTaskList);
            }
        }
    }

    /**
     * Inserts one measure row per bean, each with the certificate id, confirm user and method
     * text. A null or empty list writes nothing. Duplicate beans become separate rows, which is
     * why the update paths delete old rows first.
     */
    private void saveOpMethods(BpWorkSafetyCert content, List<BpWorkSafetyApplyMethodAddBean> safetyMethods) {
        if (safetyMethods != null && safetyMethods.size() > 0) {
            for (BpWorkSafetyApplyMethodAddBean bean : safetyMethods) {
                BpWorkSafetyCertMethod entity = new BpWorkSafetyCertMethod();
                entity.setWorkId(content.getId());
                entity.setConfirmUserId(bean.getConfirmUserId());
                entity.setMethod(bean.getMethod());
                bpWorkSafetyCertMethodDao.save(entity);
            }
        }
    }

    /**
     * Inserts one person row per entry in people, storing the entry text unchanged as opUserCode.
     * An entry containing an underscore must start with a code that UserTypes.findByCode knows;
     * otherwise the assertion fails and no later entries are written in this call. Plain numeric
     * entries are also looked up as BaseUser ids to copy the department id, department name and
     * special-work certificate name.
     */
    private void saveOpFireUsers(BpWorkSafetyCert content, List<String> people) {
        if (people != null && people.size() > 0) {
            for (String uid : people) {
                BpWorkSafetyCertUser u = new BpWorkSafetyCertUser();
                // Only the text before the first underscore is checked. For example, "X_15" splits
                // into "X" and "15", and only "X" is passed to findByCode.
                if (uid.contains("_")) {
                    // 为人员编号，指定类型
                    String[] ss = uid.split("_");
                    UserTypes userType = UserTypes.findByCode(ss[0]);
                    Assert.notNull(userType, "不能识别的人员类型");
                    setUserDepartAndCertInfo(u, userType);
                }
                u.setOpUserCode(uid);
                u.setWorkId(content.getId());
                // Any exception in the lookup is caught, and the row is still saved without
                // department or certificate info. An underscored entry such as "X_15" takes this
                // path because Long.valueOf throws on it. A numeric id with no matching user
                // simply skips the block.
                try {
                    // 查询人员的部门和证书名称
                    BaseUser user = baseUserDao.findById(Long.valueOf(uid)).orElse(null);
                    if (user != null) {
                        // The department id is stored as text; a null department id becomes the
                        // text "null".
                        u.setDepartCode(user.getDepartId() + "");
                        u.setDepartName(bpDepartDao.findDepartNameById(user.getDepartId()));
                        u.setCertName(certificateService.findCertNameByUserIdAndType(user.getId(), WorkCertificateTypes.TE_ZHONG_ZUO_YE.getCode()));
                    }
                } catch (Exception e) {
                }

                bpWorkSafetyCertUserDao.save(u);
            }
        }
    }

    private void setUserDepartAndCertInfo(BpWorkSafetyCertUser u, UserTypes userType) {
        if (userType == UserTypes.CONTRACTOR) {
        }
    }

    /**
     * Generic update for any type. It overwrites the common fields, resets state to INITIAL,
     * rewrites the JSON when a subclass bean arrives, and replaces the people and measure rows. It
     * then rewrites every task row found for the id with this id, applicant, state and module. The
     * code is never changed, and the JHA evaluation is not linked again.
     */
    @Override
    public void update(BpWorkSafetyCertEditBaseBean entity, SafetyWorkTypes type, String module) throws Exception {
        validateStartAndEndTime(entity);

        // get() throws NoSuchElementException when no certificate has this id, before any field is
        // touched.
        BpWorkSafetyCert content = dao.findById(entity.getId()).get();
        content.setType(type.getName());
        content.setWorkLevel(entity.getWorkLevel());
        content.setStartTime(entity.getStartTime());
        content.setEndTime(entity.getEndTime());

        //没有申请时间时默认取当前时间
        if (entity.getApplyTime() == null) {
            content.setApplyTime(new Date());
        } else {
            content.setApplyTime(entity.getApplyTime());
        }
        content.setAlarm(entity.getAlarm());
        // An edited certificate therefore goes back to the initial state, and the task rows below
        // copy that state.
        content.setState(SafetyWorkStates.INITIAL.getId());//待审核
        content.setApplyDepartId(entity.getApplyDepartId());
        content.setApplyUserId(entity.getApplyUserId());
        content.setLocationCoords(entity.getLocationCoords());
        content.setWorkContent(entity.getWorkContent());
        content.setRiskDistrictId(entity.getRiskDistrictId());
        content.setMonitorUserCode(entity.getMonitorUserCode());
        content.setEducationUserCode(entity.getEducationUserCode());
        content.setRiskPointId(entity.getRiskPointId());
        content.setRiskLevel(entity.getRiskLevel());
        if (entity.getAttachment() != null) {
            content.setAttachmentId(entity.getAttachment().getId());
        }
        content.setDangerRecoganize(entity.getDangerRecoganize());
        content.setEditUserId(entity.getEditUserId());
        content.setOtherSpecialWorkId(entity.getOtherSpecialWorkId());
        content.setNeedEletricityApplySheet(entity.getNeedEletricityApplySheet());
        content.setWorkToolName(entity.getWorkToolName());
        content.setJhaEvaluationId(entity.getJhaEvaluationId());
        //各类作业证特有的字段 (the generic update's base bean has none: the stored ones stay)
        if (entity.getClass() != BpWorkSafetyCertEditBaseBean.class) {
            setExtraInfo(content, entity, type);
        }
        BpWorkSafetyCert save = dao.save(content);

        // As in updateFireCert, null or empty people or measures leave no rows of that kind after
        // the update.
        bpWorkSafetyCertMethodDao.deleteByWorkId(content.getId());
        bpWorkSafetyCertUserDao.deleteByWorkId(content.getId());

        saveOpFireUsers(content, entity.getPeople());
        saveOpMethods(content, entity.getSafetyMethods());

        // Unlike updateFireCert, no filter on module is applied here. Every task returned for this
        // id is switched to the given module, and no task row is created when none exists.
        List<BpTaskList> tasks = taskListService.findById(save.getId());
        if (tasks != null) {
            for (BpTaskList bpTaskList : tasks) {
                bpTaskList.setDataId(save.getId());
                bpTaskList.setUserId(save.getApplyUserId());
                bpTaskList.setState(save.getState());
                bpTaskList.setModule(module);
                taskListDao.save(bpTaskList);
            }
        }
    }

    /**
     * Pages certificates of the given type, or all certificates when type is null and no filter is
     * set, newest code first. Each row is mapped to a list bean with the district name and
     * formatted times, and with audit info only for state 3. Extra columns are read from the JSON
     * only for LIN_SHI_YONG_DIAN and YI_BAN.
     */
    @Override
    public Page<BpWorkSafetyApplyFireListBean> findByPage(Pageable page, BpWorkSafetyCertSearchBean condition, SafetyWorkTypes type) {
        // A descending sort on code is added to the caller's pageable before querying.
        page = PageDataUtils.addOrderByDesc(page, "code");
        Predicate predicate = prepareListSearchCondition(condition, type);
        // Without a type and search condition (the generic list) the predicate is null.
        Page<BpWorkSafetyCert> data = predicate == null ? dao.findAll(page) : dao.findAll(predicate, page);

        return PageDataUtils.convertPageData(data, new PageDataUtils.PageDataConvert<BpWorkSafetyApplyFireListBean, BpWorkSafetyCert>() {
            @Override
            public BpWorkSafetyApplyFireListBean convert(BpWorkSafetyCert f) {
                BpWorkSafetyApplyFireListBean bean = new BpWorkSafetyApplyFireListBean();
                bean.setId(f.getId());
                bean.setCode(f.getCode());
                bean.setType(f.getType());
                bean.setWorkLevel(f.getWorkLevel());
                bean.setState(f.getState());
                bean.setStateName(SafetyWorkStates.findNameById(f.getState()));
                bean.setRiskDistrictId(f.getRiskDistrictId());

                if (f.getRiskDistrictId() != null) {
                    bean.setRiskDistrictName(riskDistrictDao.findNameById(f.getRiskDistrictId()));
                }
                bean.setWorkContent(f.getWorkContent());
                bean.setWorkTime(parseWorkTime(f));
                // Every add and update in this class sets applyTime, so rows written here always
                // have a date to format.
                bean.setApplyTime(SimpleDateFormatCache.getYmdZC().format(f.getApplyTime()));
                // The audit message and auditor name are copied only when the state is exactly 3;
                // other states leave them empty.
                if (f.getState() != null && f.getState() == 3) {
                    bean.setAuditMsg(f.getAuditMsg());
                    bean.setAuditUser(baseUserDao.getBaseUserNameById(f.getAuditUserId()));
                }
                // These checks use the requested type, not each row's stored type, so with a null
                // type no row's JSON is parsed.
                if (type == SafetyWorkTypes.LIN_SHI_YONG_DIAN) {
                    setTempElectricityListInfo(bean, f);
                }
                if (type == SafetyWorkTypes.YI_BAN) {
                    setYiBanZuoYeJobTypeInfO(bean, f);
                }
                return bean;
            }
        });
    }

    /**
     * Because parse returns an empty bean for null JSON, deviceAndPower is simply null for a
     * certificate with no stored JSON.
     */
    protected void setTempElectricityListInfo(BpWorkSafetyApplyFireListBean bean, BpWorkSafetyCert f) {
        BpWorkSafetyCertTempElectricityEditBean info = parse(BpWorkSafetyCertTempElectricityEditBean.class, f.getWorkOtherInfoEntityJson());
        bean.setDeviceAndPower(info.getDeviceAndPower());
    }

    /**
     * The job type code in the YI_BAN JSON is turned into a display name; unknown codes give an
     * empty string.
     */
    protected void setYiBanZuoYeJobTypeInfO(BpWorkSafetyApplyFireListBean bean, BpWorkSafetyCert f) {
        BpWorkSafetyCertYiBanEditBean info = parse(BpWorkSafetyCertYiBanEditBean.class, f.getWorkOtherInfoEntityJson());
        bean.setJobType(parseJobTypeName(info.getJobType()));
    }

    /**
     * Maps the codes "1", "2" and "0" to fixed display names. Any other value, including null,
     * gives an empty string, so the list and detail views never show a raw code.
     */
    protected String parseJobTypeName(String jobType) {
        if ("1".equals(jobType)) {
            return "脚手架搭设/拆除作业";
        }
        if ("2".equals(jobType)) {
            return "检维修作业或新建作业";
        }
        if ("0".equals(jobType)) {
            return "其它";
        }
        return "";
    }

    /**
     * Builds the list filter by AND-ing optional parts. ExpressionUtils.and returns the other
     * operand when one side is null, so a null type with no state and no text gives a null
     * predicate, which the callers treat as no filter. condition itself must not be null.
     */
    private Predicate prepareListSearchCondition(BpWorkSafetyCertSearchBean condition, SafetyWorkTypes type) {
        QBpWorkSafetyCert cert = QBpWorkSafetyCert.bpWorkSafetyCert;
        Predicate p = type == null ? null : cert.type.eq(type.getName());
        if (condition.getState() != null) {
            p = ExpressionUtils.and(p, cert.state.eq(condition.getState()));
        }
        // The search text is matched as a substring through like with surrounding percent signs,
        // so percent and underscore characters inside it also act as SQL wildcards.
        if (condition.getCodeOr() != null) {
            // For DONG_HUO, text containing a level keyword also matches that level. For example,
            // text containing the first keyword becomes code like the text OR workLevel = 1, so
            // certificates of that level appear even when their codes do not contain the text. The
            // keywords are tested in order, so the first one found decides the level.
            if (type == SafetyWorkTypes.DONG_HUO) {
                Integer level = null;
                if (condition.getCodeOr().contains("一级")) {
                    level = 1;
                } else if (condition.getCodeOr().contains("二级")) {
                    level = 2;
                } else if (condition.getCodeOr().contains("特级")) {
                    level = 3;
                }
                Predicate p2 = cert.code.like("%" + condition.getCodeOr() + "%");
                if (level != null) {
                    p2 = ExpressionUtils.or(p2, cert.workLevel.eq(level));
                }
                p = ExpressionUtils.and(p, p2);
            } else if (type == SafetyWorkTypes.MANG_BAN_CHOU_DU) {
                // For MANG_BAN_CHOU_DU the text matches either the work content or the code.
                Predicate p2 = ExpressionUtils.or(cert.workContent.like("%" + condition.getCodeOr() + "%"), cert.code.like("%" + condition.getCodeOr() + "%"));

                p = ExpressionUtils.and(p, p2);
            } else {
                // All other types, including a null type, match the text against the code only.
                p = ExpressionUtils.and(p, cert.code.like("%" + condition.getCodeOr() + "%"));
            }
        }
        return p;
    }

    @Override
    public void delete(Long id) throws BusinessRestrictionsException {
        // The restriction check runs first, so if it throws, the delete never happens.
        checkBussinessRestrictions(id);
        dao.deleteById(id);
    }

    private void checkBussinessRestrictions(Long id) throws BusinessRestrictionsException {
    }


    /**
     * get() throws NoSuchElementException for an unknown id. getById depends on this and does no
     * null check of its own.
     */
    @Override
    public BpWorkSafetyCert findById(Long id) {
        return dao.findById(id).get();
    }

    /**
     * Builds the detail view for any type. createDetailBeanByType picks the bean subclass from the
     * stored type, the common columns are copied and their ids resolved to names, and
     * extractExtraInfo then fills the subclass fields from the JSON. The stored type must be one
     * that createDetailBeanByType handles, or it returns null and the first setter throws.
     */
    @Override
    public BpWorkSafetyCertDetailBean getById(Long id) {
        BpWorkSafetyCert entity = findById(id);
        BpWorkSafetyCertDetailBean bean = createDetailBeanByType(entity);
        bean.setId(entity.getId());
        bean.setCode(entity.getCode());
        bean.setType(entity.getType());
        bean.setWorkLevel(entity.getWorkLevel());
        bean.setStartTime(entity.getStartTime());
        bean.setEndTime(entity.getEndTime());
        bean.setApplyTime(entity.getApplyTime());


        bean.setState(entity.getState());
        bean.setStateName(SafetyWorkStates.findNameById(entity.getState()));
        bean.setApplyDepartId(entity.getApplyDepartId());
        if (entity.getApplyDepartId() != null) {
            // getOne(...).getName() loads the department, so an id with no department row fails
            // here.
            bean.setApplyDepartName(bpDepartDao.getOne(entity.getApplyDepartId()).getName());
        }
        bean.setApplyUserId(entity.getApplyUserId());
        if (entity.getApplyUserId() != null) {
            bean.setApplyUserName(baseUserDao.getBaseUserNameById(entity.getApplyUserId()));
        }
        // A blank location is replaced by "{}", so the client always gets JSON object text.
        if (org.apache.commons.lang3.StringUtils.isBlank(entity.getLocationCoords())) {
            bean.setLocationCoords("{}");
        } else {
            bean.setLocationCoords(entity.getLocationCoords());
        }
        bean.setWorkContent(entity.getWorkContent());
        if (entity.getRiskDistrictId() != null) {
            bean.setRiskDistrictId(entity.getRiskDistrictId());
            bean.setRiskDistrictName(riskDistrictDao.getOne(entity.getRiskDistrictId()).getName());
            // 区域内风险点，只取第一页
            RiskPointControlRiskListSearchBean c = new RiskPointControlRiskListSearchBean();
            c.setRiskDistrictId(entity.getRiskDistrictId());
            // Only the first page of at most 1000 risk points in the district is returned.
            Page<RiskPointInDistrictListBean> data = riskPointService.findRiskPointsInDistrictPage(PageRequest.of(0, 1000), c);
            bean.setRiskPoints(ResultBean.pageData(data));
        } else {
            // Without a district an empty page is set, so riskPoints is never left null.
            bean.setRiskPoints(ResultBean.pageData(new PageImpl(Collections.emptyList())));
        }
        bean.setMonitorUserCode(entity.getMonitorUserCode());
        bean.setMonitorUserName(findUserNameByCode(entity.getMonitorUserCode()));
        bean.setEducationUserCode(entity.getEducationUserCode());
        bean.setEducationUserName(findUserNameByCode(entity.getEducationUserCode()));
        bean.setRiskPointId(entity.getRiskPointId());
        if (entity.getRiskPointId() != null) {
            bean.setRiskPointName(riskPointDao.getOne(entity.getRiskPointId()).getName());
        }
        bean.setRiskLevel(entity.getRiskLevel());
        // A level stored on the certificate wins. Otherwise the level of the linked risk point is
        // used. For example, with riskLevel null and riskPointId 7 whose point has level 2, the
        // bean gets level 2 and that level's name.
        if (entity.getRiskLevel() != null) {
            bean.setEvalutionResult(RiskLevels.findRiskLevelName(entity.getRiskLevel()));
        } else if (entity.getRiskPointId() != null) {
            Integer riskLevel = riskPointDao.getOne(entity.getRiskPointId()).getRiskLevel();
            bean.setRiskLevel(riskLevel);
            bean.setEvalutionResult(RiskLevels.findRiskLevelName(riskLevel));
        }
        if (entity.getAttachmentId() != null) {
            bean.setAttachment(baseAttachmentRepositoryService.findByIdIntoBean(entity.getAttachmentId()));
        }
        bean.setDangerRecoganize(entity.getDangerRecoganize());

        bean.setEditUserId(entity.getEditUserId());
        // The name lookup runs even when editUserId is null; its result for null comes from the
        // DAO.
        bean.setEditUserName(baseUserDao.getBaseUserNameById(entity.getEditUserId()));
        bean.setOtherSpecialWorkId(entity.getOtherSpecialWorkId());
        bean.setJhaEvaluationId(entity.getJhaEvaluationId());

        bean.setAuditUserId(entity.getAuditUserId());
        bean.setAuditUserName(baseUserDao.getBaseUserNameById(entity.getAuditUserId()));
        bean.setNeedEletricityApplySheet(entity.getNeedEletricityApplySheet());
        bean.setWorkToolName(entity.getWorkToolName());

        // Audit and check times are formatted here with getYmd. setCheckAndAuditInfo2 later
        // overwrites them with getYmdhms when they are present, so the longer format is what
        // callers get.
        if (entity.getAuditTime() != null) {
            bean.setAuditTime(SimpleDateFormatCache.getYmd().format(entity.getAuditTime()));
        }
        bean.setAuditMsg(entity.getAuditMsg());
        bean.setCheckState(entity.getCheckState());
        bean.setCheckUserId(entity.getCheckUserId());
        bean.setCheckUser(baseUserDao.getBaseUserNameById(entity.getCheckUserId()));
        if (entity.getCheckTime() != null) {
            bean.setCheckTime(SimpleDateFormatCache.getYmd().format(entity.getCheckTime()));
        }
        bean.setCheckRemark(entity.getCheckRemark());

        // Person and measure rows are queried with SafetyWorkTypes.DONG_HUO and the certificate
        // id, whatever type the certificate has.
        bean.setPeople(queryPeopleInfo(entity));
        bean.setSafetyMethods(querySafetyMethods(entity));

        setCheckAndAuditInfo2(bean, entity);

        bean.setAlarm(entity.getAlarm());
        // Runs last, because it casts the bean chosen by createDetailBeanByType and adds only the
        // type-specific fields.
        extractExtraInfo(bean, entity);

        return bean;
    }

    /**
     * Copies the audit and check data onto the generic detail bean in the same way
     * setCheckAndAuditInfo does for the fire bean; auditState is simply the certificate state. The
     * check user name is only replaced when a check user id exists.
     */
    private void setCheckAndAuditInfo2(BpWorkSafetyCertDetailBean bean, BpWorkSafetyCert entity) {
        bean.setAuditState(entity.getState());
        bean.setAuditMsg(entity.getAuditMsg());
        if (entity.getAuditTime() != null) {
            bean.setAuditTime(SimpleDateFormatCache.getYmdhms().format(entity.getAuditTime()));
        }
        bean.setAuditUser(baseUserDao.getBaseUserNameById(entity.getAuditUserId()));
        bean.setCheckMsg(entity.getCheckRemark());
        bean.setCheckState(entity.getCheckState());
        if (entity.getCheckTime() != null) {
            bean.setCheckTime(SimpleDateFormatCache.getYmdhms().format(entity.getCheckTime()));
        }
        if (entity.getCheckUserId() != null) {
            bean.setCheckUser(baseUserDao.getBaseUserNameById(entity.getCheckUserId()));
        }
    }

    /**
     * Maps the stored type name to a detail bean subclass. For DONG_HUO the fire edit bean is
     * returned, which compiles only because it is a BpWorkSafetyCertDetailBean subtype. A type
     * name that findByName does not match here returns null.
     */
    private BpWorkSafetyCertDetailBean createDetailBeanByType(BpWorkSafetyCert entity) {
        SafetyWorkTypes type = SafetyWorkTypes.findByName(entity.getType());
        if (type == SafetyWorkTypes.SHOU_XIAN_KONG_JIAN) {
            return new BpWorkSafetyCertRestrictedSpaceDetailBean();
        }
        if (type == SafetyWorkTypes.GAO_CHU) {
            return new BpWorkSafetyCertHighDetailBean();
        }
        if (type == SafetyWorkTypes.DIAO_ZHUANG) {
            return new BpWorkSafetyCertLiftingDetailBean();
        }
        if (type == SafetyWorkTypes.LIN_SHI_YONG_DIAN) {
            return new BpWorkSafetyCertTempElectricityDetailBean();
        }
        if (type == SafetyWorkTypes.MANG_BAN_CHOU_DU) {
            return new BpWorkSafetyCertBlindPlateDetailBean();
        }
        if (type == SafetyWorkTypes.DUAN_LU) {
            return new BpWorkSafetyCertBreakRoadDetailBean();
        }
        if (type == SafetyWorkTypes.DONG_TU) {
            return new BpWorkSafetyCertBreakGroundDetailBean();
        }
        if (type == SafetyWorkTypes.DONG_HUO) {
            return new BpWorkSafetyApplyFireEditBean();//动火证没有单独的查看详情页面，使用编辑页面代替
        }
        if (type == SafetyWorkTypes.YI_BAN) {
            return new BpWorkSafetyCertYiBanDetailBean();
        }
        return null;
    }

    /**
     * For each type, parses the JSON into the matching edit bean and copies its fields to the
     * detail bean, resolving user and department codes to names. Each cast holds only because
     * createDetailBeanByType returned that subclass for the same type, so the two methods must be
     * changed together. DONG_HUO and unmatched types have no branch, so nothing extra is copied
     * for them.
     */
    private void extractExtraInfo(BpWorkSafetyCertDetailBean bean, BpWorkSafetyCert entity) {
        SafetyWorkTypes type = SafetyWorkTypes.findByName(entity.getType());
        if (type == SafetyWorkTypes.SHOU_XIAN_KONG_JIAN) {
            BpWorkSafetyCertRestrictedSpaceDetailBean detail = (BpWorkSafetyCertRestrictedSpaceDetailBean) bean;
            BpWorkSafetyCertRestrictedSpaceEditBean store = parse(BpWorkSafetyCertRestrictedSpaceEditBean.class, entity.getWorkOtherInfoEntityJson());
            detail.setOpDepartResponsibleUserCode(store.getOpDepartResponsibleUserCode());
            // findUserNameByCode returns null for a blank code and throws NumberFormatException
            // for a non-numeric one, so stored user codes must be numeric ids.
            detail.setOpDepartResponsibleUserName(findUserNameByCode(store.getOpDepartResponsibleUserCode()));
            detail.setOriginMediumNameInSpace(store.getOriginMediumNameInSpace());
            detail.setSpaceName(store.getSpaceName());
        } else if (type == SafetyWorkTypes.GAO_CHU) {
            BpWorkSafetyCertHighDetailBean detail = (BpWorkSafetyCertHighDetailBean) bean;
            BpWorkSafetyCertHighEditBean store = parse(BpWorkSafetyCertHighEditBean.class, entity.getWorkOtherInfoEntityJson());
            detail.setWorkHeight(store.getWorkHeight());
            detail.setWorkDepartCode(store.getWorkDepartCode());
            // With one argument this is the same test as isNotBlank; the department code must also
            // parse as a long, or parseLong throws.
            if (StringUtils.isNoneBlank(store.getWorkDepartCode())) {
                detail.setWorkDepartName(bpDepartDao.getOne(Long.parseLong(store.getWorkDepartCode())).getName());
            }
        } else if (type == SafetyWorkTypes.DIAO_ZHUANG) {
            BpWorkSafetyCertLiftingDetailBean detail = (BpWorkSafetyCertLiftingDetailBean) bean;
            BpWorkSafetyCertLiftingEditBean store = parse(BpWorkSafetyCertLiftingEditBean.class, entity.getWorkOtherInfoEntityJson());
            detail.setLiftingCommanderCertNo(store.getLiftingCommanderCertNo());
            detail.setLiftingCommanderCode(store.getLiftingCommanderCode());
            // Both lifting user codes are resolved to names; each must be blank or numeric.
            detail.setLiftingCommanderName(findUserNameByCode(store.getLiftingCommanderCode()));
            detail.setLiftingOpUserCertNo(store.getLiftingOpUserCertNo());
            detail.setLiftingOpUserCode(store.getLiftingOpUserCode());
            detail.setLiftingOpUserName(findUserNameByCode(store.getLiftingOpUserCode()));
            detail.setLiftingToolName(store.getLiftingToolName());
            detail.setWeight(store.getWeight());
        } else if (type == SafetyWorkTypes.LIN_SHI_YONG_DIAN) {
            BpWorkSafetyCertTempElectricityDetailBean detail = (BpWorkSafetyCertTempElectricityDetailBean) bean;
            BpWorkSafetyCertTempElectricityEditBean store = parse(BpWorkSafetyCertTempElectricityEditBean.class, entity.getWorkOtherInfoEntityJson());

            detail.setVoltage(store.getVoltage());
            detail.setDeviceAndPower(store.getDeviceAndPower());
            detail.setJoinInPoint(store.getJoinInPoint());
        } else if (type == SafetyWorkTypes.MANG_BAN_CHOU_DU) {
            BpWorkSafetyCertBlindPlateDetailBean detail = (BpWorkSafetyCertBlindPlateDetailBean) bean;
            BpWorkSafetyCertBlindPlateEditBean store = parse(BpWorkSafetyCertBlindPlateEditBean.class, entity.getWorkOtherInfoEntityJson());
            detail.setPipeName(store.getPipeName());
            detail.setMedium(store.getMedium());
            detail.setTemperature(store.getTemperature());
            detail.setPressure(store.getPressure());
            detail.setOpTimeBlock(store.getOpTimeBlock());
            detail.setOpTimePump(store.getOpTimePump());
            detail.setPlateMaterial(store.getPlateMaterial());
            detail.setPlateSpec(store.getPlateSpec());
            detail.setPlateCode(store.getPlateCode());
            detail.setProductDepartCommanderCode(store.getProductDepartCommanderCode());
            detail.setBlockMonitorUserCode(store.getBlockMonitorUserCode());
            detail.setPumpMonitorUserCode(store.getPumpMonitorUserCode());
            detail.setOpDepartCommanderCode(store.getOpDepartCommanderCode());
            // All four user codes are resolved in the same way: blank gives a null name and
            // non-numeric throws.
            detail.setOpDepartCommanderName(findUserNameByCode(store.getOpDepartCommanderCode()));
            detail.setBlockMonitorUserName(findUserNameByCode(store.getBlockMonitorUserCode()));
            detail.setPumpMonitorUserName(findUserNameByCode(store.getPumpMonitorUserCode()));
            detail.setProductDepartCommanderName(findUserNameByCode(store.getProductDepartCommanderCode()));
        } else if (type == SafetyWorkTypes.DONG_TU) {
            BpWorkSafetyCertBreakGroundDetailBean detail = (BpWorkSafetyCertBreakGroundDetailBean) bean;
            BpWorkSafetyCertBreakGroundEditBean store = parse(BpWorkSafetyCertBreakGroundEditBean.class, entity.getWorkOtherInfoEntityJson());
            detail.setContentImage(store.getContentImage());

            detail.setWorkDepartCode(store.getWorkDepartCode());

            if (StringUtils.isNotBlank(store.getWorkDepartCode())) {
                // getOne(...).getName() fails when the parsed department id has no row.
                detail.setWorkDepartName(bpDepartDao.getOne(Long.parseLong(store.getWorkDepartCode())).getName());
            }
        } else if (type == SafetyWorkTypes.DUAN_LU) {
            BpWorkSafetyCertBreakRoadDetailBean detail = (BpWorkSafetyCertBreakRoadDetailBean) bean;
            BpWorkSafetyCertBreakRoadEditBean store = parse(BpWorkSafetyCertBreakRoadEditBean.class, entity.getWorkOtherInfoEntityJson());
            detail.setBreakDescription(store.getBreakDescription());
            detail.setBreakReason(store.getBreakReason());
            detail.setImage(store.getImage());
            detail.setWorkDepartCode(store.getWorkDepartCode());

            if (StringUtils.isNotBlank(store.getWorkDepartCode())) {
                detail.setWorkDepartName(bpDepartDao.getOne(Long.parseLong(store.getWorkDepartCode())).getName());
            }
        } else if (type == SafetyWorkTypes.YI_BAN) {
            BpWorkSafetyCertYiBanDetailBean detail = (BpWorkSafetyCertYiBanDetailBean) bean;
            BpWorkSafetyCertYiBanEditBean store = parse(BpWorkSafetyCertYiBanEditBean.class, entity.getWorkOtherInfoEntityJson());
            detail.setDeviceNo(store.getDeviceNo());
            detail.setDistrictDepart(store.getDistrictDepart());
            detail.setWorkDepartManagerId(store.getWorkDepartManagerId());
            // Here the manager is stored as an id and passed straight to the DAO, without the
            // blank and number checks of findUserNameByCode.
            detail.setWorkDepartManagerName(baseUserDao.getBaseUserNameById(store.getWorkDepartManagerId()));
            detail.setJobType(store.getJobType());
            // The raw job type code and its display name are both returned, so the client can show
            // either one.
            detail.setJobTypeName(parseJobTypeName(store.getJobType()));
            detail.setOtherTypeContent(store.getOtherTypeContent());
            detail.setDistrictDepartSafetySender(store.getDistrictDepartSafetySender());
            detail.setInchargeManageDepartReceiver(store.getInchargeManageDepartReceiver());
            detail.setDistrictDepartManager(store.getDistrictDepartManager());
            detail.setJobRiskEvaluateUser(store.getJobRiskEvaluateUser());

        }
    }

    /**
     * Reads JSON into clazz with plain Gson. Gson returns null for null or empty JSON, and that is
     * replaced by a fresh instance from the no-argument constructor, so callers can call getters
     * without a null check. If that constructor cannot be invoked, the stack trace is printed and
     * null is returned. Malformed JSON throws from fromJson.
     */
    private <T> T parse(Class<T> clazz, String json) {
        Gson gson = new Gson();
        T obj = gson.fromJson(json, clazz);
        try {
            return obj == null ? clazz.newInstance() : obj;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fire-only list. It uses the same predicate as findByPage with DONG_HUO, adds the work level
     * name, and looks up the auditor only when an auditor id is set.
     */
    @Override
    public Page<BpWorkSafetyApplyFireListBean> findByPageFire(Pageable page, BpWorkSafetyCertSearchBean condition) {
        page = PageDataUtils.addOrderByDesc(page, "code");
        Predicate predicate = prepareListSearchCondition(condition, SafetyWorkTypes.DONG_HUO);
        Page<BpWorkSafetyCert> data = predicate == null ? dao.findAll(page) : dao.findAll(predicate, page);

        return PageDataUtils.convertPageData(data, new PageDataUtils.PageDataConvert<BpWorkSafetyApplyFireListBean, 
                BpWorkSafetyCert>() {
            @Override
            public BpWorkSafetyApplyFireListBean convert(BpWorkSafetyCert f) {
                BpWorkSafetyApplyFireListBean bean = new BpWorkSafetyApplyFireListBean();
                bean.setId(f.getId());
                bean.setCode(f.getCode());
                bean.setType(f.getType());
                bean.setWorkLevel(f.getWorkLevel());
                bean.setWorkLevelName(WorkLevels.findNameById(f.getWorkLevel()));
                bean.setState(f.getState());
                bean.setStateName(SafetyWorkStates.findNameById(f.getState()));
                bean.setRiskDistrictId(f.getRiskDistrictId());

                // Unlike findByPage, the district name is looked up without checking
                // riskDistrictId for null.
                bean.setRiskDistrictName(riskDistrictDao.findNameById(f.getRiskDistrictId()));
                bean.setWorkContent(f.getWorkContent());
                bean.setWorkTime(parseWorkTime(f));
                bean.setApplyTime(SimpleDateFormatCache.getYmdZC().format(f.getApplyTime()));
                if (f.getState() != null && f.getState() == 3) {
                    bean.setAuditMsg(f.getAuditMsg());
                    if (f.getAuditUserId() != null) {

                        bean.setAuditUser(baseUserDao.getBaseUserNameById(f.getAuditUserId()));
                    }
                }
                return bean;
            }
        });
    }

    /**
     * Builds the fire bean that serves as both the edit and the detail view. Common columns are
     * copied first; then the fire JSON is parsed into BpWorkSafetyCertFireEditBean, whose user ids
     * are held as strings and converted back with parseLong before their names are looked up.
     */
    @Override
    public BpWorkSafetyApplyFireEditBean findDetailByIdFire(Long id) {
        BpWorkSafetyApplyFireEditBean bean = new BpWorkSafetyApplyFireEditBean();
        // A lazy reference: an id with no row fails on the first getter call, not here.
        BpWorkSafetyCert entity = dao.getOne(id);
        bean.setId(entity.getId());
        bean.setApplyTime(entity.getApplyTime());

        bean.setApplyDepartId(entity.getApplyDepartId());
        bean.setApplyDepartName(getDepartname(entity.getApplyDepartId()));
        // 查看页面申请人需要显示人员名字
        bean.setApplyUserName(baseUserDao.getBaseUserNameById(entity.getApplyUserId()));

        bean.setState(entity.getState());
        bean.setStateName(SafetyWorkStates.findNameById(entity.getState()));
        bean.setApplyUserId(entity.getApplyUserId());
        if (entity.getAttachmentId() != null) {
            bean.setAttachment(attachmentRepositoryService.findByIdIntoBean(entity.getAttachmentId()));
        }
        bean.setCode(entity.getCode());
        bean.setDangerRecoganize(entity.getDangerRecoganize());
        bean.setEditUserId(entity.getEditUserId());
        if (entity.getEditUserId() != null) {
            bean.setEditUserName(baseUserDao.getBaseUserNameById(entity.getEditUserId()));
        }
        bean.setEndTime(entity.getEndTime());
        bean.setStartTime(entity.getStartTime());
        if (org.apache.commons.lang3.StringUtils.isBlank(entity.getLocationCoords())) {
            bean.setLocationCoords("{}");
        } else {
            bean.setLocationCoords(entity.getLocationCoords());
        }
        bean.setOpFireContent(entity.getWorkContent());
        bean.setOpFireEducationUserName(findUserNameByCode(entity.getEducationUserCode()));
        // The education user is stored as text. parseLong turns blank or non-numeric text into
        // null, while the name lookup above throws on non-numeric text.
        bean.setOpFireEducationUserId(parseLong(entity.getEducationUserCode()));
        String json = entity.getWorkOtherInfoEntityJson();
        // A null JSON gives a null bean, and every JSON-based field then stays unset.
        BpWorkSafetyCertFireEditBean fb = new Gson().fromJson(json, BpWorkSafetyCertFireEditBean.class);
        if (fb != null) {
            bean.setOpFireFirstAuditUserId(parseLong(fb.getOpFireFirstAuditUserId()));// 第一级审核
            // The name is looked up from the id already converted onto the bean, which may be
            // null.
            bean.setOpFireFirstAuditUserName(baseUserDao.getBaseUserNameById(bean.getOpFireFirstAuditUserId()));
            bean.setOpFireJobResponsibleUserId(parseLong(fb.getOpFireJobResponsibleUserId()));// 作业单位负责人
            bean.setOpFireJobResponsibleUserName(baseUserDao.getBaseUserNameById(bean.getOpFireJobResponsibleUserId()));
            // The protection method is optional. Without it, neither its id nor its name is set.
            if (fb.getOpFireMethodId() != null) {
                bean.setOpFireMethodId(fb.getOpFireMethodId()); // 保护方式id
                bean.setOpFireMethodName(baseTypeGroupItemService.findNameById(fb.getOpFireMethodId()));
            }
            bean.setOpFireMonitorUserId(parseLong(fb.getOpFireMonitorUserId()));
            bean.setOpFireMonitorUserName(baseUserDao.getBaseUserNameById(bean.getOpFireMonitorUserId()));
            bean.setProductionDepartResponsibleUserName(baseUserDao.getBaseUserNameById(parseLong(fb.getProductionDepartResponsibleUserId())));
            bean.setProductionDepartResponsibleUserId(parseLong(fb.getProductionDepartResponsibleUserId())); // 生产单位负责人id
        }
        if (entity.getRiskDistrictId() != null) {
            bean.setRiskDistrictId(entity.getRiskDistrictId());
            bean.setRiskDistrictName(riskDistrictDao.getOne(entity.getRiskDistrictId()).getName());
            // 区域内风险点，只取第一页
            RiskPointControlRiskListSearchBean c = new RiskPointControlRiskListSearchBean();
            c.setRiskDistrictId(entity.getRiskDistrictId());
            Page<RiskPointInDistrictListBean> data = riskPointService.findRiskPointsInDistrictPage(PageRequest.of(0, 1000), c);
            bean.setRiskPoints(ResultBean.pageData(data));
        } else {
            bean.setRiskPoints(ResultBean.pageData(new PageImpl(Collections.emptyList())));
        }
        bean.setRiskPointId(entity.getRiskPointId());
        if (entity.getRiskPointId() != null) {
            bean.setRiskPointName(riskPointDao.findNameById(entity.getRiskPointId()));
        }
        bean.setJhaEvaluationId(entity.getJhaEvaluationId());

        bean.setWorkLevel(entity.getWorkLevel());
        bean.setWorkLevelName(WorkLevels.findNameById(entity.getWorkLevel()));
        bean.setType(entity.getType());
        bean.setRiskLevel(entity.getRiskLevel());
        // The level name is computed from the stored level first. The branch below replaces both
        // with the risk point's level only when no level is stored.
        bean.setRiskLevelName(RiskLevels.findRiskLevelName(entity.getRiskLevel()));
        if (entity.getRiskLevel() != null) {
            bean.setEvalutionResult(bean.getRiskLevelName());
        } else if (entity.getRiskPointId() != null) {
            Integer riskLevel = riskPointDao.getOne(entity.getRiskPointId()).getRiskLevel();
            bean.setRiskLevel(riskLevel);
            bean.setRiskLevelName(RiskLevels.findRiskLevelName(riskLevel));
            bean.setEvalutionResult(bean.getRiskLevelName());
        }

        bean.setAlarm(entity.getAlarm());
        bean.setNeedEletricityApplySheet(entity.getNeedEletricityApplySheet());
        bean.setWorkToolName(entity.getWorkToolName());

        bean.setPeople(queryPeopleInfo(entity));
        bean.setSafetyMethods(querySafetyMethods(entity));

        // The audit and check fields are filled last; they come from the entity columns, not the
        // JSON.
        setCheckAndAuditInfo(bean, entity);
        return bean;
    }

    /**
     * Lenient conversion for ids kept as text: blank text or text that fails to parse gives null,
     * never an exception. For example, "42" gives 42, and both "" and "12a" give null.
     */
    private Long parseLong(String code) {
        if (StringUtils.isBlank(code)) {
            return null;
        }
        try {
            return Long.parseLong(code);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Strict counterpart of parseLong: blank gives null, but a non-blank code that is not a number
     * makes Long.parseLong throw NumberFormatException to the caller. For example, "12" gives the
     * name of user 12.
     */
    private String findUserNameByCode(String educationUserCode) {
        if (StringUtils.isBlank(educationUserCode)) {
            return null;
        }
        return baseUserDao.getBaseUserNameById(Long.parseLong(educationUserCode));
    }

    /**
     * auditState copies the certificate state. Times use getYmdhms, and the check user name is
     * looked up only when a check user id exists.
     */
    private void setCheckAndAuditInfo(BpWorkSafetyApplyFireEditBean bean, BpWorkSafetyCert entity) {
        bean.setAuditState(entity.getState());
        bean.setAuditMsg(entity.getAuditMsg());
        if (entity.getAuditTime() != null) {
            bean.setAuditTime(SimpleDateFormatCache.getYmdhms().format(entity.getAuditTime()));
        }
        bean.setAuditUser(baseUserDao.getBaseUserNameById(entity.getAuditUserId()));
        bean.setCheckMsg(entity.getCheckRemark());
        bean.setCheckState(entity.getCheckState());
        if (entity.getCheckTime() != null) {
            bean.setCheckTime(SimpleDateFormatCache.getYmdhms().format(entity.getCheckTime()));
        }
        if (entity.getCheckUserId() != null) {
            bean.setCheckUser(baseUserDao.getBaseUserNameById(entity.getCheckUserId()));
        }
    }

    /**
     * Always queries with SafetyWorkTypes.DONG_HUO; both getById and findDetailByIdFire use this
     * for every certificate type.
     */
    private List<BpWorkSafetyApplyUserDetailBean> queryPeopleInfo(BpWorkSafetyCert entity) {
        return bpWorkSafetyCertUserService.findUsersByCertTypeAndWorkId(SafetyWorkTypes.DONG_HUO, entity.getId());
    }

    private List<BpWorkSafetyApplyMethodEditBean> querySafetyMethods(BpWorkSafetyCert entity) {
        return bpWorkSafetyCertMethodService.findByCertTypeAndId(SafetyWorkTypes.DONG_HUO, entity.getId());
    }


    /**
     * Returns null for a null id; an id with no department row fails inside getName().
     */
    private String getDepartname(Long departId) {
        if (departId != null) {
            return bpDepartDao.getOne(departId).getName();
        }
        return null;
    }


    /**
     * Joins the formatted start and end with " - ". Both times must be present, or format throws.
     */
    protected String parseWorkTime(BpWorkSafetyCert f) {
        return SimpleDateFormatCache.getYmdZC().format(f.getStartTime()) + " - " + SimpleDateFormatCache.getYmdZC().format(f
                .getEndTime());
    }


    /**
     * Generic add for any type. It validates the range, fills the entity, sets a code by type,
     * always serializes the type-specific fields, and saves. It then writes the people and
     * measures, one task row with the given module, and the JHA link when present, and returns a
     * fixed success text.
     */
    @Override
    public String add(BpWorkSafetyCertEditBaseBean entity, SafetyWorkTypes type, String module) throws Exception {

        validateStartAndEndTime(entity);

        BpWorkSafetyCert content = new BpWorkSafetyCert();
        // The code has to be set before the save; a type with no generator branch and a blank code
        // leaves it null.
        setCode(content, entity, type);
        content.setType(type.getName());
        content.setWorkLevel(entity.getWorkLevel());
        content.setStartTime(entity.getStartTime());
        content.setEndTime(entity.getEndTime());
        //没有申请时间时默认取当前时间
        if (entity.getApplyTime() == null) {
            content.setApplyTime(new Date());
        } else {
            content.setApplyTime(entity.getApplyTime());
        }
        content.setState(SafetyWorkStates.INITIAL.getId());//待审核
        content.setApplyDepartId(entity.getApplyDepartId());
        content.setApplyUserId(entity.getApplyUserId());
        content.setLocationCoords(entity.getLocationCoords());
        content.setWorkContent(entity.getWorkContent());
        content.setRiskDistrictId(entity.getRiskDistrictId());
        content.setMonitorUserCode(entity.getMonitorUserCode());
        content.setEducationUserCode(entity.getEducationUserCode());
        content.setRiskPointId(entity.getRiskPointId());
        content.setRiskLevel(entity.getRiskLevel());
        content.setAlarm(entity.getAlarm());
        if (entity.getAttachment() != null) {
            content.setAttachmentId(entity.getAttachment().getId());
        }
        content.setDangerRecoganize(entity.getDangerRecoganize());
        content.setEditUserId(entity.getEditUserId());
        content.setOtherSpecialWorkId(entity.getOtherSpecialWorkId());
        content.setNeedEletricityApplySheet(entity.getNeedEletricityApplySheet());
        content.setWorkToolName(entity.getWorkToolName());
        content.setJhaEvaluationId(entity.getJhaEvaluationId());
        //各类作业证特有的字段
        setExtraInfo(content, entity, type);
        BpWorkSafetyCert save = dao.save(content);
        saveOpFireUsers(content, entity.getPeople());
        saveOpMethods(content, entity.getSafetyMethods());

        // The task row stores the module text exactly as the caller passed it; a later update
        // rewrites it with that call's module.
        saveTaskList(module, save);
        if (entity.getJhaEvaluationId() != null) {
            riskEvaluationRepoService.updateRelatedWorkSafetyCertInfo(entity.getJhaEvaluationId(), save.getId());
        }
        return "成功";
    }

    /**
     * Convenience overload that reads the range from the request bean.
     */
    private void validateStartAndEndTime(BpWorkSafetyCertEditBaseBean entity) {
        validateStartAndEndTime(entity.getStartTime(), entity.getEndTime());
    }

    /**
     * The check runs only when both times are present. The end must be strictly after the start:
     * start 10:00 and end 09:00 fails, and equal times also fail because after() is strict.
     */
    private void validateStartAndEndTime(Date startTime, Date endTime) {
        if (startTime != null && endTime != null) {
            Assert.isTrue(endTime.after(startTime), "结束时间必须大于开始时间");
        }
    }

    /**
     * Creates one task row with dataId, userId and module only; its state is left unset, while
     * update later copies the certificate state onto it.
     */
    private void saveTaskList(String module, BpWorkSafetyCert save) {
        BpTaskList bpTaskList = new BpTaskList();
        bpTaskList.setDataId(save.getId());
        bpTaskList.setUserId(save.getApplyUserId());
        bpTaskList.setModule(module);
        taskListDao.save(bpTaskList);
    }

    /**
     * Serializes the request bean with an exclusion strategy that skips every field declared
     * directly in BpWorkSafetyCertEditBaseBean. The JSON therefore holds only fields declared in
     * the subclass, including any intermediate class. These are the fields extractExtraInfo reads
     * back, by parsing the JSON into the same edit bean type.
     */
    private void setExtraInfo(BpWorkSafetyCert content, BpWorkSafetyCertEditBaseBean entity, SafetyWorkTypes type) {
        // 需要提取通用字段排除掉
        GsonBuilder builder = new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // The test is on the declaring class, so inherited common fields are skipped even
                // though they are present on the subclass instance.
                return f.getDeclaringClass() == BpWorkSafetyCertEditBaseBean.class;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });

        String json = builder.create().toJson(entity);
        content.setWorkOtherInfoEntityJson(json);
    }

    /**
     * A blank code gets a generated code from the generator method for the type. A type with no
     * branch leaves the code null. A non-blank code is used exactly as given.
     */
    private void setCode(BpWorkSafetyCert content, BpWorkSafetyCertEditBaseBean entity, SafetyWorkTypes type) {
        if (StringUtils.isBlank(entity.getCode())) {
            if (type == SafetyWorkTypes.DONG_HUO) {
                content.setCode(bizCodeGeneratorFacade.dongHuoZuoYe());
            } else if (type == SafetyWorkTypes.DONG_TU) {
                content.setCode(bizCodeGeneratorFacade.dongtuZuoYe());
            } else if (type == SafetyWorkTypes.DIAO_ZHUANG) {
                content.setCode(bizCodeGeneratorFacade.diaoZhuangZuoYe());
            } else if (type == SafetyWorkTypes.DUAN_LU) {
                content.setCode(bizCodeGeneratorFacade.duanLuZuoYe());
            } else if (type == SafetyWorkTypes.GAO_CHU) {
                content.setCode(bizCodeGeneratorFacade.gaoChuZuoYe());
            } else if (type == SafetyWorkTypes.LIN_SHI_YONG_DIAN) {
                content.setCode(bizCodeGeneratorFacade.linShiYongDianZuoYe());
            } else if (type == SafetyWorkTypes.MANG_BAN_CHOU_DU) {
                content.setCode(bizCodeGeneratorFacade.mangBanChouDuZuoYe());
            } else if (type == SafetyWorkTypes.SHOU_XIAN_KONG_JIAN) {
                content.setCode(bizCodeGeneratorFacade.shouXianKongJianZuoYe());
            } else if (type == SafetyWorkTypes.YI_BAN) {
                content.setCode(bizCodeGeneratorFacade.yibanZuoYe());
            }
        } else {
            content.setCode(entity.getCode());
        }
    }

    @Override
    public int specialWorkCount() {
        // The DAO's count is narrowed to int.
        return (int) dao.specialWorkCount();
    }

    /**
     * Turns grouped rows from inProgressCertsStats into a SafetyWorkCertStats, with one Item per
     * type. DONG_HUO is split by work levels 0 to 2 and GAO_CHU by levels 0 to 3. The tuple
     * aliases type, workLevel and count must match the query's aliases. Each Item gets the count
     * and true; any type or level not matched here keeps the bean's default value.
     */
    @Override
    public MhRiskBroadcastBean.SafetyWorkCertStats statsInProgressionCertsBetweenTime(Date start, Date end) {
        MhRiskBroadcastBean.SafetyWorkCertStats re = new MhRiskBroadcastBean.SafetyWorkCertStats();
        List<Tuple> stats = dao.inProgressCertsStats(start, end);
        System.out.println(stats.size());
        System.out.println(stats);

        // 统计结果
        for (Tuple t : stats) {
            // Rows whose type name findByName does not resolve to a listed type fall through every
            // branch and are ignored.
            String type = (String) t.get("type");
            SafetyWorkTypes st = SafetyWorkTypes.findByName(type);
            if (st == SafetyWorkTypes.DONG_HUO) {
                Integer workLevel = (Integer) t.get("workLevel");
                // A row with no level cannot be placed in a level slot, so it is skipped.
                if (workLevel == null) {
                    continue;
                }
                // For DONG_HUO only levels 0, 1 and 2 are counted; a row with any other level is
                // ignored.
                if (workLevel == 0) {
                    // The count alias must come back as a Long, since get with Long.class is used
                    // before narrowing to int.
                    re.setFire0(new MhRiskBroadcastBean.Item(t.get("count", Long.class).intValue(), true));
                } else if (workLevel == 1) {
                    re.setFire1(new MhRiskBroadcastBean.Item(t.get("count", Long.class).intValue(), true));
                } else if (workLevel == 2) {
                    re.setFire2(new MhRiskBroadcastBean.Item(t.get("count", Long.class).intValue(), true));
                }
            } else if (st == SafetyWorkTypes.GAO_CHU) {
                Integer workLevel = (Integer) t.get("workLevel");
                if (workLevel == null) {
                    continue;
                }
                // For GAO_CHU, levels 0 to 3 each have their own slot; other levels are ignored.
                if (workLevel == 0) {
                    re.setHigh0(new MhRiskBroadcastBean.Item(t.get("count", Long.class).intValue(), true));
                } else if (workLevel == 1) {
                    re.setHigh1(new MhRiskBroadcastBean.Item(t.get("count", Long.class).intValue(), true));
                } else if (workLevel == 2) {
                    re.setHigh2(new MhRiskBroadcastBean.Item(t.get("count", Long.class).intValue(), true));
                } else if (workLevel == 3) {
                    re.setHigh3(new MhRiskBroadcastBean.Item(t.get("count", Long.class).intValue(), true));
                }
            } else if (st == SafetyWorkTypes.DIAO_ZHUANG) {
                // Types without a level split take a single Item. If the query returns several
                // rows for such a type, each row replaces the previous one, and only the last
                // count remains.
                re.setLifting(new MhRiskBroadcastBean.Item(t.get("count", Long.class).intValue(), true));
            } else if (st == SafetyWorkTypes.DONG_TU) {
                re.setBreakGround(new MhRiskBroadcastBean.Item(t.get("count", Long.class).intValue(), true));
            } else if (st == SafetyWorkTypes.DUAN_LU) {
                re.setBreakRoad(new MhRiskBroadcastBean.Item(t.get("count", Long.class).intValue(), true));
            } else if (st == SafetyWorkTypes.LIN_SHI_YONG_DIAN) {
                re.setTempElectricity(new MhRiskBroadcastBean.Item(t.get("count", Long.class).intValue(), true));
            } else if (st == SafetyWorkTypes.MANG_BAN_CHOU_DU) {
                re.setBlindPlate(new MhRiskBroadcastBean.Item(t.get("count", Long.class).intValue(), true));
            } else if (st == SafetyWorkTypes.SHOU_XIAN_KONG_JIAN) {
                re.setResitrictedSpace(new MhRiskBroadcastBean.Item(t.get("count", Long.class).intValue(), true));
            } else if (st == SafetyWorkTypes.YI_BAN) {
                re.setNormal(new MhRiskBroadcastBean.Item(t.get("count", Long.class).intValue(), true));
            }
        }

        // Slots with no matching row keep whatever default the stats bean's constructor gives
        // them.
        return re;
    }
}
