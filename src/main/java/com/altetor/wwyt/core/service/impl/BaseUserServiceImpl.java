/*
 * Manages person records for a multi-tenant site: creating, bulk-importing, updating and deleting
 * people, binding each person's tag (sn) to a location label, and serving paged, detail and
 * big-screen views. Writes go through the Spring Data dao and keep related data in step: login
 * accounts, certificates, the per-job staff count via updateJobUserCount, and label bindings via
 * addSnIfNotExistThenBind and unbind. Two Redis caches sit beside the database: a per-sn string
 * bucket read by findBySn and a per-org/tenant hash read by getAllUserSimpleInfo. Most mutating
 * methods delete the affected entries so that later reads rebuild them. Org code, tenant id and
 * current user come from the thread-bound Context, so it must be set before these methods run.
 */
package com.altetor.wwyt.core.service.impl;

import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.altetor.wwyt.api.common.ApiIfCommonData;
import com.altetor.wwyt.api.exception.ApiV2ExceptionCodeMsg;
import com.altetor.wwyt.bp.entity.BpCertificate;
import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.entity.BpJob;
import com.altetor.wwyt.bp.entity.BpWorkType;
import com.altetor.wwyt.bp.enums.WorkCertificateTypes;
import com.altetor.wwyt.bp.repository.BpCertificateDao;
import com.altetor.wwyt.bp.repository.BpDepartDao;
import com.altetor.wwyt.bp.repository.BpJobDao;
import com.altetor.wwyt.bp.repository.BpWorkTypeDao;
import com.altetor.wwyt.bp.service.BpCertificateService;
import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.bp.service.BpJobService;
import com.altetor.wwyt.bp.vo.BpCertificateListVO;
import com.altetor.wwyt.common.model.PageResult;
import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import com.altetor.wwyt.core.bean.BaseLoginAccountListBean;
import com.altetor.wwyt.core.bean.BaseLoginAccountRoleBean;
import com.altetor.wwyt.core.bean.BaseUserDetailVo;
import com.altetor.wwyt.core.bean.BaseUserFindAllBean;
import com.altetor.wwyt.core.bean.BaseUserListBean;
import com.altetor.wwyt.core.bean.BaseUserListSearchBean;
import com.altetor.wwyt.core.bean.BaseUserLocationBean;
import com.altetor.wwyt.core.bean.BaseUserLocationSimpleBean;
import com.altetor.wwyt.core.bean.BaseUserRealNameBean;
import com.altetor.wwyt.core.bean.BpDepartBean;
import com.altetor.wwyt.core.bean.BpJobBean;
import com.altetor.wwyt.core.bean.BpStaffBatchImportBean;
import com.altetor.wwyt.core.bean.BpUserBean;
import com.altetor.wwyt.core.bean.BpUserListBean;
import com.altetor.wwyt.core.bean.BpUserSearchBean;
import com.altetor.wwyt.core.bean.BpWorkTypeBean;
import com.altetor.wwyt.core.bean.UserAssignRoleBean;
import com.altetor.wwyt.core.bean.UserQueryDto;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.entity.BaseImageRepository;
import com.altetor.wwyt.core.entity.BaseLoginAccount;
import com.altetor.wwyt.core.entity.BaseRole;
import com.altetor.wwyt.core.entity.BaseRoleUserLoginRole;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.entity.BaseUserDO;
import com.altetor.wwyt.core.entity.dsl.QBaseUser;
import com.altetor.wwyt.core.enums.CertificateTypeEnums;
import com.altetor.wwyt.core.enums.GenderTypeEnums;
import com.altetor.wwyt.core.enums.PersonTypeEnums;
import com.altetor.wwyt.core.mapper.BaseUserMapper;
import com.altetor.wwyt.core.repository.BaseImageRespositoryDao;
import com.altetor.wwyt.core.repository.BaseLoginAccountDao;
import com.altetor.wwyt.core.repository.BaseRoleDao;
import com.altetor.wwyt.core.repository.BaseRoleUserLoginRoleDao;
import com.altetor.wwyt.core.repository.BaseTypeGroupDao;
import com.altetor.wwyt.core.repository.BaseTypeGroupItemDao;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.security.ShiroUser;
import com.altetor.wwyt.core.service.AuthorityService;
import com.altetor.wwyt.core.service.BaseContractorService;
import com.altetor.wwyt.core.service.BaseTypeGroupService;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.core.vo.BaseUseListVO;
import com.altetor.wwyt.core.vo.BaseUserExportVO;
import com.altetor.wwyt.core.vo.BaseUserGetVO;
import com.altetor.wwyt.modular.auth.annotation.AuthLabelVersionIncrement;
import com.altetor.wwyt.pod.bean.PodPersonTemplateBean;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.dto.BaseUserDTO;
import com.altetor.wwyt.pod.dto.PodSnJobDTO;
import com.altetor.wwyt.pod.entity.PodLocationLable;
import com.altetor.wwyt.pod.entity.PodPersonTemplate;
import com.altetor.wwyt.pod.entity.PodVisitInOut;
import com.altetor.wwyt.pod.enums.LabelBindTypeEnum;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.repository.PodLocationLableDao;
import com.altetor.wwyt.pod.repository.PodPersonTemplateDao;
import com.altetor.wwyt.pod.repository.PodVisitInOutDao;
import com.altetor.wwyt.pod.service.PodAccessControllerAreaService;
import com.altetor.wwyt.pod.service.PodAreaCountService;
import com.altetor.wwyt.pod.service.PodLocationLableService;
import com.altetor.wwyt.pod.service.PodRoleStuffAuthService;
import com.altetor.wwyt.pod.service.PodSysConfigService;
import com.altetor.wwyt.pod.util.PageData;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.pod.vo.PodBigScreenEmployeeVO;
import com.altetor.wwyt.pod.vo.PodPersonTemplateVO;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.dsl.BooleanExpression;

import java.math.BigInteger;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.servlet.http.HttpServletRequest;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.apache.logging.log4j.util.Strings;
import org.redisson.api.RKeys;
import org.redisson.api.RLock;
import org.redisson.api.RMap;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * Every public method called through the Spring proxy runs in a transaction that rolls back on any
 * Exception, checked ones included. The class also extends the MyBatis-Plus ServiceImpl over
 * BaseUserDO, which supplies the list(...) call in getIconWhetherUse, while everything else goes
 * through Spring Data daos and JdbcTemplate.
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class BaseUserServiceImpl extends ServiceImpl<BaseUserMapper, BaseUserDO> implements BaseUserService {
    private static final Logger log = LoggerFactory.getLogger(BaseUserServiceImpl.class);

    @Autowired
    private BaseUserDao dao;
    @Autowired
    private BpDepartDao departDao;
    @Autowired
    private BpJobDao jobDao;
    @Autowired
    private BaseLoginAccountDao baseLoginAccountDao;
    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;

    @Autowired
    private BaseImageRespositoryDao baseImageRespositoryDao;

    @Autowired
    private BpWorkTypeDao bpWorkTypeDao;

    @Autowired
    private BpCertificateDao certificateDao;

    @Autowired
    private BpCertificateService certificateService;

    @Autowired
    private BaseTypeGroupItemDao typeGroupItemDao;

    @Autowired
    private PodLocationLableService podLocationLableService;

    @Autowired
    private BaseTypeGroupDao typeGroupDao;

    /**
     * Serves four purposes here: the login-account lock, the per-sn location buckets, the
     * per-tenant simple-info hashes and the scan for online keys.
     */
    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private BpDepartService bpDepartService;

    @Autowired
    private BpJobService bpJobService;

    @Autowired
    private PodPersonTemplateDao personTemplateDao;

    @Autowired
    private PodLocationLableDao podLocationLableDao;

    @Autowired
    private PodVisitInOutDao podVisitInOutDao;

    @Autowired
    private PodAreaCountService podAreaCountService;

    @Autowired
    private PodAccessControllerAreaService podAccessControllerAreaService;

    @Autowired
    private ApiIfCommonData apiIfCommonData;

    @Autowired
    private BaseRoleDao baseRoleDao;

    @Autowired
    private BaseRoleUserLoginRoleDao baseRoleUserLoginRoleDao;

    @Autowired
    private AuthorityService authorityService;
    @Autowired
    private PodRoleStuffAuthService podRoleStuffAuthService;
    @Autowired
    private PodSysConfigService podSysConfigService;

    @Autowired
    private BaseTypeGroupService baseTypeGroupService;

    /**
     * Together with dataCenterId, seeds the Hutool snowflake generator in add() that gives a new
     * person a uniqueId when none is supplied; two nodes with the same pair can produce the same
     * ids.
     */
    @Value("${server.id}")
    private Long serverId;

    @Value("${data.center.id}")
    private Long dataCenterId;

    /**
     * Prefix of the image view link that findById builds for the id-card image.
     */
    @Value("${wwyt.base.serverUrl}")
    private String serverUrl;


    /**
     * Used by simpleFindAll for a hand-written SQL query instead of the dao.
     */
    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Autowired
    private BaseContractorService baseContractorService;


    /**
     * Returns true when at least one person row references the icon id. It loads the matching rows
     * with the inherited MyBatis-Plus list(...) and tests for emptiness, so the cost grows with
     * the number of people using the icon.
     */
    @Override
    public boolean getIconWhetherUse(Integer iconId) {
        //根据iconId查询人员列表
        QueryWrapper<BaseUserDO> baseUserDOQueryWrapper = new QueryWrapper<>();
        LambdaQueryWrapper<BaseUserDO> queryWrapper = baseUserDOQueryWrapper.lambda().eq(BaseUserDO::getIconId, iconId);
        List<BaseUserDO> baseUserDOList = list(queryWrapper);
        if (CollectionUtils.isEmpty(baseUserDOList)) {
            return false;
        }
        return true;
    }

    /**
     * Builds export rows from request parameters in one of two ways. When idList is present, each
     * id is loaded through findById and the certificate and health status names are filled in.
     * Otherwise the name, departId and job filters, plus an optional chiefId that widens the
     * search to that department and its sub-departments, go to findByPage; nation and education
     * names are then also resolved. Numeric parameters are parsed with Long.valueOf, so a
     * non-numeric value throws NumberFormatException.
     */
    @Override
    public List<BaseUserExportVO> personnelExportData(HttpServletRequest request) {
        String idListStr = request.getParameter("idList");
        String chiefId = request.getParameter("chiefId");
        BpUserSearchBean userSearchBean = new BpUserSearchBean();
        String name = request.getParameter("name");
        if (StringUtils.hasText(name)) {
            userSearchBean.setName(request.getParameter("name"));
        }
        String departId = request.getParameter("departId");
        if (StringUtils.hasText(departId)) {
            userSearchBean.setDepartId(Long.valueOf(departId));
        }
        String job = request.getParameter("job");
        if (StringUtils.hasText(job)) {
            userSearchBean.setJob(Long.valueOf(job));
        }
        List<Long> idList = new ArrayList<>(0);
        if (StringUtils.hasText(idListStr)) {
            // The id list is comma separated, e.g. "3,7" gives ids 3 and 7; an empty item as in
            // "3,,7" yields "" and Long.valueOf("") throws.
            String[] items = idListStr.split(",");
            for (String str : items) {
                idList.add(Long.valueOf(str));
            }
        }
        List<BaseUserExportVO> listBaseUser = new ArrayList<>(0);
        if (!CollectionUtils.isEmpty(idList)) {
            idList.forEach(id -> {
                // findById answers null for an id with no row, and Spring's
                // BeanUtils.copyProperties rejects a null source, so one unknown id makes the
                // whole export fail.
                BaseUserGetVO baseUserGetVO = findById(id);
                BaseUserExportVO userVo = new BaseUserExportVO();
                BeanUtils.copyProperties(baseUserGetVO, userVo);
                if (baseUserGetVO.getIdCardType() != null) {
                    String certificateName = CertificateTypeEnums.findCertificateName(baseUserGetVO.getIdCardType().intValue());
                    userVo.setCardType(certificateName);
                }
                if (baseUserGetVO.getHealthStatus() != null) {
                    // The type-group helper returns a map, and the name is read back with the same
                    // id used to ask, so an id missing from the map leaves the health status name
                    // null.
                    String healthStatusName = baseTypeGroupService.getHealthStatusName(baseUserGetVO.getHealthStatus()).get(baseUserGetVO.getHealthStatus());
                    userVo.setHealthStatusTypeName(healthStatusName);
                }
                listBaseUser.add(userVo);
            });
        } else if (CollectionUtils.isEmpty(idList)) {
            // Without explicit ids the export reads one page of at most 5000 rows, newest
            // createTime first; findByPage then adds an id-descending order through PageDataUtils,
            // so row 5001 and beyond never reach the export.
            Pageable of = PageRequest.of(0, 5000, Sort.Direction.DESC, "createTime");
            Long chief = StringUtils.hasText(chiefId) ? Long.valueOf(chiefId) : null;
            List<BaseUseListVO> listData = findByPage(of, userSearchBean, chief).getList();
            if (!CollectionUtils.isEmpty(listData)) {
                listData.forEach(data -> {
                    BaseUserExportVO userVo = new BaseUserExportVO();
                    BeanUtils.copyProperties(data, userVo);
                    userVo.setJobName(data.getJobName());
                    userVo.setDepartName(data.getDepartName());
                    if (data.getNation() != null) {
                        String nationName = baseTypeGroupService.getNationName(data.getNation()).get(data.getNation());
                        userVo.setNationName(nationName);
                    }
                    if (data.getIdCardType() != null) {
                        String certificateName = CertificateTypeEnums.findCertificateName(data.getIdCardType().intValue());
                        userVo.setCardType(certificateName);
                    }
                    if (data.getHealthStatus() != null) {
                        String healthStatusName = baseTypeGroupService.getHealthStatusName(data.getHealthStatus()).get(data.getHealthStatus());
                        userVo.setHealthStatusTypeName(healthStatusName);
                    }
                    if (data.getEducation() != null) {
                        String educationName = baseTypeGroupService.getEducationName(data.getEducation()).get(data.getEducation());
                        userVo.setEducationName(educationName);
                    }
                    listBaseUser.add(userVo);
                });
            }
        }
        return listBaseUser;
    }

    /**
     * Returns whatever the dao's findByPersonnelType query selects; the rule for which people
     * count as contractors lives in that query.
     */
    @Override
    public List<BaseUser> inquireContractors() {
        return dao.findByPersonnelType();
    }

    /**
     * Renames a login account and replaces its roles while holding the Redisson lock named
     * login-account-lock, which serialises every caller across nodes. tryLock waits up to 5
     * seconds and leases the lock for 5 seconds, after which Redisson releases it even if the work
     * is still running. When the lock is not obtained the method returns without changes and
     * without an error.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateAccountRole(BaseLoginAccountRoleBean accountRoleBean) {
        RLock lock = redissonClient.getLock("login-account-lock");
        try {
            boolean isLock = lock.tryLock(5, 5, TimeUnit.SECONDS);
            if (isLock) {
                //修改账号
                BaseLoginAccount loginAccount = baseLoginAccountDao.findById(accountRoleBean.getId());
                // The duplicate-name check runs only when the name actually changes, so
                // resubmitting the current name passes. StringUtils.isEmpty on an object is a null
                // check, so any existing account holding the new name is rejected.
                if (!loginAccount.getUserName().equals(accountRoleBean.getAccountName())) {
                    BaseLoginAccount userName = baseLoginAccountDao.findByUserName(accountRoleBean.getAccountName());
                    if (!StringUtils.isEmpty(userName)) {
                        throw new PodBizException("账户名称已存在");
                    }
                }
                // The rename is keyed by the person's userId from the bean, not by the account id
                // used for the lookup above.
                baseLoginAccountDao.updateAccountUserName(accountRoleBean.getAccountName(), accountRoleBean.getUserId());
                //角色
                Long[] roleIds = accountRoleBean.getRoleIds();
                if (roleIds != null) {
                    int num = 0;

                    // The loop only counts elements so that more than one role id is rejected; one
                    // role id, or an empty array, passes through to updateUserRoles.
                    for (int i = 0; i < roleIds.length; i++) {

                        num++;
                        if (num > 1) {
                            throw new PodBizException("角色只能选择一个");
                        }
                    }
                    UserAssignRoleBean bean = new UserAssignRoleBean();
                    bean.setUserId(accountRoleBean.getUserId());
                    bean.setRoleIds(accountRoleBean.getRoleIds());
                    authorityService.updateUserRoles(bean);
                } else {
                    UserAssignRoleBean bean = new UserAssignRoleBean();
                    bean.setUserId(accountRoleBean.getUserId());
                    authorityService.updateUserRoles(bean);
                }
            }
        } catch (Exception e) {
            // The business exceptions thrown inside the try are caught here too, so the
            // duplicate-name and single-role messages are rethrown with the same text. Any other
            // failure is logged and replaced by a generic account-update failure; an
            // InterruptedException from tryLock restores the thread's interrupt flag first.
            if ("账户名称已存在".equals(e.getMessage())) {
                throw new PodBizException("账户名称已存在");
            }
            if ("角色只能选择一个".equals(e.getMessage())) {
                throw new PodBizException("角色只能选择一个");
            }
            log.error("修改账户异常", e);
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            throw new PodBizException("修改账户异常");
        } finally {
            log.info("释放锁");
            // The ownership check avoids calling unlock when tryLock failed or the 5-second lease
            // has already run out; Redisson throws IllegalMonitorStateException when a thread
            // unlocks a lock it does not hold.
            if (lock.isHeldByCurrentThread()) {
                lock.unlock();
            }
        }
    }

    /**
     * Sets the state of the login account linked to the user id, widened from int to long. A
     * result of 0 means no account row was updated, which is turned into an error.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void openOrShowUp(int userId, int state) {
        int i = baseLoginAccountDao.updateAccountState(state, Integer.valueOf(userId).longValue());
        log.info("修改账户状态：" + i);
        if (i == 0) {
            throw new PodBizException("账户状态操作异常");
        }
    }

    /**
     * Pages login accounts with a JPA Specification. page is 1-based: page 1 becomes PageRequest
     * index 0, and page 0 makes PageRequest.of throw IllegalArgumentException. Criteria are an
     * optional match on account name or the linked person's real name, through a left join, and a
     * tenant plus org filter; results are newest createTime first.
     */
    @Override
    public PageData<BaseLoginAccountListBean> findByAccounts(Integer page, Integer size, String conditionName) {
        PageData pageData = new PageData();
        Specification<BaseLoginAccount> spec = new Specification<BaseLoginAccount>() {
            @Override
            public Predicate toPredicate(Root<BaseLoginAccount> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                List<Predicate> predicateList = new ArrayList<>();
                if (!StringUtils.isEmpty(conditionName)) {
                    //名字 账号
                    Join<BaseLoginAccount, BaseUser> joinTeacher = root.join("baseUser" , JoinType.LEFT);
                    cb.like(joinTeacher.get("realName"), "%" + conditionName + "%");
                    Predicate namePredicate = cb.or(cb.like(root.get("userName"), "%" + conditionName + "%"),
                            cb.like(joinTeacher.get("realName"), "%" + conditionName + "%"));
                    predicateList.add(namePredicate);
                }
                // The tenant and org filter is added only when both values are present in Context;
                // with either one missing, this Specification adds no tenant condition of its own.
                if (!StringUtils.isEmpty(Context.getCurrentTenantId()) && !StringUtils.isEmpty(Context.getCurrentOrgCode())) {
                    Predicate namePredicate = cb.and(cb.equal(root.get("tenentId"), Context.getCurrentTenantId()),
                            cb.equal(root.get("orgCode"), Context.getCurrentOrgCode()));
                    predicateList.add(namePredicate);
                }
                query.orderBy(cb.desc(root.get("createTime")));
                Predicate[] predicates = new Predicate[predicateList.size()];
                // With no conditions, cb.and over an empty array is a conjunction that every row
                // satisfies.
                return cb.and(predicateList.toArray(predicates));
            }
        };
        Pageable of = PageRequest.of(page - 1, size);
        Page<BaseLoginAccount> pageList = baseLoginAccountDao.findAll(spec, of);
        List<BaseLoginAccountListBean> baseUserList = new ArrayList<>();
        // Each account is enriched with separate lookups. Department and role lookups catch and
        // log their own exceptions, so one broken reference blanks those fields instead of failing
        // the whole page. roleName starts as the person's real name, becomes the role's name when
        // a role is found, and becomes the no-role label when the person has no role links.
        pageList.getContent().forEach(blu -> {
            BaseLoginAccountListBean loginUserBean = new BaseLoginAccountListBean();
            BaseUser baseUser = blu.getBaseUser();

            loginUserBean.setId(blu.getId());
            loginUserBean.setUserId(baseUser.getId());
            loginUserBean.setRealName(baseUser.getRealName());
            loginUserBean.setAccountName(blu.getUserName());
            loginUserBean.setRoleName(baseUser.getRealName());
            BpDepart bp = null;
            try {
                bp = bpDepartService.findById(baseUser.getDepartId());
            } catch (Exception e) {
                log.error("部门查询异常", e);
            }
            if (bp != null) {
                loginUserBean.setDepartName(bp.getName());
            }
            List<BaseRoleUserLoginRole> roles = null;
            try {
                roles = baseRoleUserLoginRoleDao.findByUserId(baseUser.getId());
            } catch (Exception e) {
                log.error("角色查询异常", e);
            }
            if (roles != null && roles.size() > 0) {
                BaseRole role = null;
                try {
                    // Only the first role link is shown, matching updateAccountRole's one-role
                    // rule. Optional.get throws NoSuchElementException when the role row is gone;
                    // the catch logs it and the real name stays as roleName.
                    role = baseRoleDao.findById(roles.get(0).getRoleId()).get();
                } catch (Exception e) {
                    log.error("角色查询异常", e);
                }
                if (role != null) {
                    loginUserBean.setRoleId(role.getId());
                    loginUserBean.setRoleName(role.getName());
                }
            } else {
                loginUserBean.setRoleName("未选角色");
            }
            loginUserBean.setState(blu.getState());
            baseUserList.add(loginUserBean);
        });
        pageData.setData(baseUserList);
        // The total comes from the page query, so it counts all matching accounts, not just the
        // rows on this page.
        pageData.setLength(pageList.getTotalElements());
        return pageData;
    }

    /**
     * getOne returns a lazy reference, so an unknown id fails with the JPA not-found exception
     * when getExtFields first reads the row. An empty string is normalised to null.
     */
    @Override
    public String findByExtFields(Long id) {
        String extFields = dao.getOne(id).getExtFields();
        System.out.println(extFields);
        if (StringUtils.isEmpty(extFields)) {
            return null;
        }
        return extFields;
    }

    /**
     * Imports spreadsheet rows by mapping each one to a BpUserListBean and handing it to add(),
     * all inside one transaction, so a failing row rolls back the rows imported before it. Rows
     * whose sn already belongs to a person are skipped first. Lookups that find no match leave the
     * field unset or as copied, while an unknown job name creates a new job with a staff count of
     * 0.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void batchImport(List<BpStaffBatchImportBean> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        //跳过芯片已存在的数据
        List<BpStaffBatchImportBean> newDataImport = new ArrayList<>();
        // A row is kept only when findBySN returns a blank sn for it, meaning no person holds that
        // sn yet; this check runs for all rows before any insert.
        list.forEach(l -> {
            String sn = dao.findBySN(l.getSn());
            if (Strings.isBlank(sn)) {
                newDataImport.add(l);
            }
        });

        for (BpStaffBatchImportBean bean : newDataImport) {

            BpUserListBean bpUser = new BpUserListBean();
            // Same-named fields are copied from the row first; the icon then starts at 1, which an
            // existing job replaces with its own icon, while a newly created job leaves it at 1.
            BeanUtils.copyProperties(bean, bpUser);
            //头像赋值
            bpUser.setIconId(1L);
            //性别转换
            String genderType = GenderTypeEnums.findGenderType(bean.getGender());
            // The gender copied from the row is kept only when GenderTypeEnums recognises it; an
            // unknown value is cleared to null.
            if (Strings.isBlank(genderType)) {
                bpUser.setGender(null);
            }
            //人员类型转换
            Integer code = PersonTypeEnums.findPersonTypeCode(bean.getRoleName());
            // Person type comes from the row's role name; with no matching code the role stays as
            // copied, and add() turns a null role into 0.
            if (code != null) {
                bpUser.setRole(code.longValue());
            }
            //部门赋值
            BpDepart depart= departDao.findFirstByName(bean.getDepartName());
            // findFirstByName takes one department when several share a name; no match leaves
            // departId as copied from the row.
            if (depart!=null) {
                bpUser.setDepartId(depart.getId());
            }
            //岗位赋值
            BpJob job = jobDao.findByName(bean.getJobName());
            // A job name that matches nothing creates the job on the spot, so a typo in the sheet
            // produces a new job rather than an error.
            if (job == null) {
                //进行岗位添加
                BpJob entity = new BpJob();
                entity.setName(bean.getJobName());
                entity.setStaffCount(0);
                BpJob save = jobDao.save(entity);
                bpUser.setJob(save.getId());
            } else {
                bpUser.setJob(job.getId());
                bpUser.setIconId(job.getIconId());
            }
            //民族赋值
            Long nationId;
            // A blank nation falls back to the default nation name looked up in the nation type
            // group; a name missing from the returned map yields a null nation id.
            if (Strings.isNotBlank(bean.getNationName())) {
                nationId = baseTypeGroupService.getNationId(bean.getNationName()).get(bean.getNationName());
            } else {
                nationId = baseTypeGroupService.getNationId("民族").get("汉族");
            }
            bpUser.setNation(nationId);
            //证件类型转换
            if (Strings.isNotBlank(bean.getIdCardType())) {
                Integer certificateType = CertificateTypeEnums.findCertificateType(bean.getIdCardType());
                if (certificateType != null) {
                    bpUser.setIdCardType((long) certificateType);
                }
            }
            // An id-card number of any length other than 18 characters is dropped, e.g. a
            // 15-character number is stored as null instead of being rejected.
            if (Strings.isNotBlank(bean.getIdCardNo()) && (bean.getIdCardNo().length() < 18 || bean.getIdCardNo().length() > 18)) {
                bpUser.setIdCardNo(null);
            }
            //健康状态
            if (Strings.isNotBlank(bean.getHealthStatusName())) {
                Long healthStatusId = baseTypeGroupService.getHealthStatusId(bean.getHealthStatusName()).get(bean.getHealthStatusName());
                bpUser.setHealthStatus(healthStatusId);
            }
            //文化赋值
            if (Strings.isNotBlank(bean.getEducationName())) {
                Long educationId = baseTypeGroupService.getEducationId(bean.getEducationName()).get(bean.getEducationName());
                bpUser.setEducation(educationId);
            }
            //入职时间
            if (Strings.isNotBlank(bean.getJoinWorkDate())) {
                // The join date is expected in the Date.toString() layout, pattern EEE MMM dd
                // HH:mm:ss zzz yyyy in US locale, and is rewritten as yyyy-MM-dd for add(); any
                // other layout is silently dropped to null.
                try {
                    DateFormat df = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
                    Date parse = df.parse(bean.getJoinWorkDate());
                    df = new SimpleDateFormat("yyyy-MM-dd");
                    bpUser.setJoinWorkDate(df.format(parse));
                } catch (Exception e) {
                    bpUser.setJoinWorkDate(null);
                }
            }
            this.add(bpUser);
        }
    }

    /**
     * Creates a person for the newer API. It upper-cases the sn, rejects an sn whose label is
     * already bound with code 1301, copies the bean, stamps org and tenant from Context, parses
     * dates, resolves the person template, takes a fresh staff code, saves, then attaches
     * certificates and binds the sn. The first line calls toUpperCase on the sn, so a null sn
     * throws NullPointerException and this path needs one.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseUser apiNewAddBaseUser(BpUserListBean userListBean) {
        userListBean.setSn(userListBean.getSn().toUpperCase());
        PodLocationLable iSNoSnBinding = podLocationLableDao.findBySn(userListBean.getSn().toUpperCase());
        // StringUtils.isEmpty on an object is a null check, so the bound test runs whenever a
        // label row exists for the sn.
        if (!StringUtils.isEmpty(iSNoSnBinding)) {
            if (iSNoSnBinding.getBinded() == 1) {
                throw new ApiV2ExceptionCodeMsg("error", 1301, "[" + userListBean.getSn().toUpperCase() + "]" + "已被绑定");
            }
        }
        BaseUser baseUser = new BaseUser();
        BeanUtils.copyProperties(userListBean, baseUser);

        //这一步是获取安全框架中存放的唯一标识
        baseUser.setOrgCode(Context.getCurrentOrgCode());
        baseUser.setTenentId(Context.getCurrentTenantId());
        // 日期处理
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // A birthday that does not parse as yyyy-MM-dd is rejected with code 1202, while a bad
        // join date below only logs. SimpleDateFormat is lenient by default, so an out-of-range
        // month or day rolls over into a later date instead of failing.
        if (userListBean.getBirthday() != null) {
            try {
                Date parse = sdf.parse(userListBean.getBirthday());
                baseUser.setBirthday(parse);
            } catch (Exception e) {
                log.error("API 4.X 出生日期格式异常", e);
                throw new ApiV2ExceptionCodeMsg("error", 1202, "出生日期格式错误,必须是yyyy-MM-dd格式");
            }
        }
        DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        try {
            if (userListBean.getJoinWorkDate() != null && org.apache.commons.lang3.StringUtils.isNotBlank(userListBean.getJoinWorkDate())) {
                baseUser.setJoinWorkDate(fmt.parse(userListBean.getJoinWorkDate()));

            }
        } catch (Exception e) {
            log.error("API 日期格式异常", e);
            // 不影响业务走向
        }
        // 设置传过来的身份证id
        if (userListBean.getImage() != null) {
            baseUser.setIdCardImgId(userListBean.getImage().getId());
        }
        // With no template text in the bean, the text is copied from the job's linked person
        // template when the job and template both exist; this path fills only the text, whereas
        // add() also sets personTemplateId.
        if (Strings.isBlank(userListBean.getPersonTemplate())) {
            //自动填充人员模板字段
            jobDao.findById(userListBean.getJob()).ifPresent(job -> {
                Long personTemplateId = job.getPersonTemplateId();
                if (personTemplateId != null) {
                    personTemplateDao.findById(personTemplateId).ifPresent(
                            t -> baseUser.setPersonTemplate(t.getTemplate())
                    );
                }
            });
        } else {
            baseUser.setPersonTemplate(userListBean.getPersonTemplate());
        }
        String staffCode;
        try {
            // A staff code is generated for every new person here, so any code sent in the bean is
            // overwritten; a generator failure becomes a person-code error.
            staffCode = bizCodeGeneratorFacade.renYuan();
        } catch (Exception e) {
            log.error("Api 添加人员编号生成异常 {}", e);
            throw new PodBizException("人员编号错误");
        }
        baseUser.setCode(staffCode);
        BaseUser save;
        try {
            save = dao.save(baseUser);
        } catch (Exception e) {
            log.error("API 添加异常", e);
            throw new PodBizException("人员添加错误");
        }
        // The job count is refreshed after the save so that the query run by updateJobUserCount
        // sees the new row within the same transaction.
        updateJobUserCount(userListBean.getJob());
        String[] certificateId = userListBean.getCertificateIds();
        if (certificateId != null) {
            for (String s : certificateId) {
                // Each certificate id string is parsed to a Long and that certificate is
                // re-pointed at the new person; a non-numeric id throws NumberFormatException and
                // rolls back the whole creation.
                BpCertificate one = certificateDao.getOne(new Long(s));
                one.setUsetId(save.getId());
                certificateDao.save(one);
            }
        }
        String sn = userListBean.getSn();
        if (Strings.isNotBlank(sn)) {
            // Binding needs the saved person's id and real name, so it must come after dao.save.
            addSnIfNotExistThenBind(save, sn);
        }
        // Deleting the tenant's simple-info hash leaves it empty, which makes the next
        // getAllUserSimpleInfo call rebuild it from the database.
        redissonClient.getMap(getUserLocationSimpleBeanKey(Context.getCurrentOrgCode(), Context.getCurrentTenantId())).delete();
        return save;
    }

    /**
     * Same flow as apiNewAddBaseUser for the older API, with these differences: a bound sn is
     * passed to apiIfCommonData.objectDataIfIsNull with code 3009, org code and tenant id are not
     * stamped from Context, a bad birthday raises PodBizException, and a save failure becomes a
     * plain RuntimeException.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseUser apiOldBaseUser(BpUserListBean userListBean) {
        userListBean.setSn(userListBean.getSn().toUpperCase());
        PodLocationLable iSNoSnBinding = podLocationLableDao.findBySn(userListBean.getSn().toUpperCase());
        if (iSNoSnBinding != null) {
            if (iSNoSnBinding.getBinded() == 1) {
                apiIfCommonData.objectDataIfIsNull(3009, userListBean.getSn().toUpperCase());
            }
        }
        BaseUser baseUser = new BaseUser();
        BeanUtils.copyProperties(userListBean, baseUser);

        // 日期处理
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (userListBean.getBirthday() != null) {
            try {
                Date parse = sdf.parse(userListBean.getBirthday());
                baseUser.setBirthday(parse);
            } catch (ParseException e) {
                throw new PodBizException("出生日期格式错误,必须是yyyy-MM-dd格式");
            }
        }
        DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        try {
            if (userListBean.getJoinWorkDate() != null && org.apache.commons.lang3.StringUtils.isNotBlank(userListBean.getJoinWorkDate())) {
                baseUser.setJoinWorkDate(fmt.parse(userListBean.getJoinWorkDate()));
            }
        } catch (Exception e) {
            // 不影响业务走向
        }
        // 设置传过来的身份证id
        if (userListBean.getImage() != null) {
            baseUser.setIdCardImgId(userListBean.getImage().getId());
        }
        if (Strings.isBlank(userListBean.getPersonTemplate())) {
            //自动填充人员模板字段
            jobDao.findById(userListBean.getJob()).ifPresent(job -> {
                Long personTemplateId = job.getPersonTemplateId();
                if (personTemplateId != null) {
                    personTemplateDao.findById(personTemplateId).ifPresent(
                            t -> baseUser.setPersonTemplate(t.getTemplate())
                    );
                }
            });
        } else {
            baseUser.setPersonTemplate(userListBean.getPersonTemplate());
        }
        baseUser.setCode(bizCodeGeneratorFacade.renYuan());
        BaseUser save;
        try {
            save = dao.save(baseUser);
        } catch (Exception e) {
            throw new RuntimeException("添加异常");
        }
        updateJobUserCount(userListBean.getJob());
        String[] certificateId = userListBean.getCertificateIds();
        if (certificateId != null) {
            for (String s : certificateId) {
                BpCertificate one = certificateDao.getOne(new Long(s));
                one.setUsetId(save.getId());
                certificateDao.save(one);
            }
        }
        String sn = userListBean.getSn();
        if (Strings.isNotBlank(sn)) {
            addSnIfNotExistThenBind(save, sn);
        }
        redissonClient.getMap(getUserLocationSimpleBeanKey(Context.getCurrentOrgCode(), Context.getCurrentTenantId())).delete();
        return save;
    }

    /**
     * Main create path, also reached from batchImport. It rejects a bound label, stamps create and
     * update time and user, org and tenant, parses dates, checks the work code is free, assigns a
     * snowflake uniqueId when none is given, fills the template from the job when no template id
     * is set, defaults role to 0, saves, then refreshes the job count, attaches certificates,
     * binds the label and clears both caches. An sn that is null or empty skips every label step.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void add(BpUserListBean u) {
        if (StringUtil.notEmpty(u.getSn())) {
            u.setSn(u.getSn().toUpperCase());
            // 查询是否绑定 绑定不加入
            PodLocationLable label = podLocationLableDao.findBySn(u.getSn());
            if (label != null) {
                if (label.getBinded() == 1) {
                    throw new PodBizException(u.getSn().toUpperCase() + "标签已被绑定");
                }
            }
        }
        BaseUser user = new BaseUser();
        BeanUtils.copyProperties(u, user);
        user.setCreateTime(new Date());
        user.setUpdateTime(new Date());
        // Without a logged-in user in Context, createBy and updateBy keep whatever copyProperties
        // took from the bean.
        ShiroUser currentUser = Context.getCurrentUser();
        if (!StringUtils.isEmpty(currentUser)) {
            user.setCreateBy(currentUser.getRealUserId());
            user.setUpdateBy(currentUser.getRealUserId());

        }

        user.setOrgCode(Context.getCurrentOrgCode());
        user.setTenentId(Context.getCurrentTenantId());
        // 日期处理
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // A blank birthday is skipped and a malformed one is rejected, while a malformed join date
        // below is silently ignored.
        if (Strings.isNotBlank(u.getBirthday())) {
            try {
                user.setBirthday(sdf.parse(u.getBirthday()));
            } catch (ParseException e) {
                throw new PodBizException("出生日期格式错误,必须是yyyy-MM-dd格式");
            }
        }
        DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        try {
            if (Strings.isNotBlank(u.getJoinWorkDate())) {
                user.setJoinWorkDate(fmt.parse(u.getJoinWorkDate()));
            }
        } catch (Exception e) {
            // 不影响业务走向
        }

        // 设置传过来的身份证id
        if (!StringUtils.isEmpty(u.getImage())) {
            user.setIdCardImgId(u.getImage().getId());
        }

        // A supplied work code must not already belong to any row findByCode returns; when no code
        // is supplied the field keeps the value copied from the bean.
        if (StringUtil.notEmpty(u.getCode())) {
            BaseUser byCode = dao.findByCode(u.getCode());
            if (byCode != null) {
                throw new PodBizException(u.getCode() + " 工号已被使用!");
            }
            user.setCode(u.getCode());
        }
        // The snowflake id combines time with serverId and dataCenterId, so nodes sharing a
        // database need distinct pairs for ids to stay unique.
        if (u.getUniqueId() == null) {
            user.setUniqueId(IdUtil.getSnowflake(serverId, dataCenterId).nextId());
        }
        // Both the template text and the template id are taken from the job's template, which lets
        // findById later show the template's name.
        if (user.getPersonTemplateId() == null) {
            //自动填充人员模板字段
            jobDao.findById(u.getJob()).ifPresent(job -> {
                Long personTemplateId = job.getPersonTemplateId();
                if (personTemplateId != null) {
                    personTemplateDao.findById(personTemplateId).ifPresent(
                            t -> {
                                user.setPersonTemplate(t.getTemplate());
                                user.setPersonTemplateId(t.getId());
                            }
                    );
                }
            });
        }
        // Role 0 is the default; getRole below shows code 0 under the first of its three role
        // names.
        if (user.getRole() == null) {
            user.setRole(0L);
        }
        //开始持久化
        BaseUser save = dao.save(user);
        // Runs after the save so that the job's count is refreshed with the new row in place.
        updateJobUserCount(u.getJob());
        String[] certificateId = u.getCertificateIds();
        if (certificateId != null) {
            for (String s : certificateId) {
                BpCertificate one = certificateDao.getOne(new Long(s));
                one.setUsetId(save.getId());
                certificateDao.save(one);
            }
        }
        String sn = u.getSn();
        if (!com.google.common.base.Strings.isNullOrEmpty(sn)) {
            addSnIfNotExistThenBind(save, sn);
        }

        // Both caches are cleared: the tenant's simple-info hash and the sn's own bucket. Clearing
        // the bucket matters because findBySn caches a miss as "null" for 20 seconds, which would
        // otherwise hide the new person for that long.
        redissonClient.getMap(getUserLocationSimpleBeanKey(Context.getCurrentOrgCode(), Context.getCurrentTenantId())).delete();
        if (StringUtil.notEmpty(sn)) {
            clearBaseUserLocationBeanRedisCache(sn);
        }
    }

    /**
     * Binds the sn's location label to the person, first creating the label unbound under the
     * current build id when none exists. An existing label that is already bound is rejected with
     * code 10002. The person must already be saved, since its id and real name go into the
     * binding.
     */
    private void addSnIfNotExistThenBind(BaseUser save, String sn) {
        PodLocationLable bySn = podLocationLableService.findBySn(sn);
        if (bySn == null) {
            PodLocationLable newLab = new PodLocationLable();
            newLab.setBuildId(Context.getBuildId());
            newLab.setSn(sn);
            newLab.setBinded(0);
            podLocationLableService.add(newLab);
            podLocationLableService.bindSn(sn, save.getId(), save.getRealName(), LabelBindTypeEnum.person);
        } else {
            if (bySn.getBinded() == 1) {
                throw new PodBizException(10002, "标签" + sn + "已经被绑定");
            }
            podLocationLableService.bindSn(sn, save.getId(), save.getRealName(), LabelBindTypeEnum.person);
        }
    }


    /**
     * Inserts through a native statement that writes only name, org, tenant, role and creator
     * fields, so none of add()'s checks, label binding or job count refresh happen; only the
     * per-sn bucket for the bean's sn is cleared.
     */
    @Override
    public void addMajorUser(BpUserListBean b) {
        dao.insertUserNative(b.getRealName(), b.getOrgCode(), b.getTenentId(), b.getRole(), b.getCreateBy(), b.getCreateTime());
        clearBaseUserLocationBeanRedisCache(b.getSn());
    }

    /**
     * Sets iconId on the job's people within the given org and tenant, then deletes the
     * simple-info hash of the tenant held in Context so icon ids are reread.
     */
    @Override
    public void updateJobIcon(Long jobId, String name, Long iconId, String orgCode, Long tenantId) {
        dao.updateByJobIdAndIconId(jobId, iconId, orgCode, tenantId);
        redissonClient.getMap(getUserLocationSimpleBeanKey(Context.getCurrentOrgCode(), Context.getCurrentTenantId())).delete();
        redissonClient.getMap(getUserLocationSimpleBeanKey(orgCode, tenantId));
    }

    @Override
    public List<BaseUser> findAll() {
        return dao.findAll();
    }

    @Override
    public Optional<BaseUser> getById(Long id) {
        return dao.findById(id);
    }

    /**
     * Reads people with an sn and DELETE_FLAG '0' in one org and tenant through plain SQL.
     * ResultSet.getLong returns 0 for SQL NULL, so a missing icon, image, job or department
     * arrives as 0, not null. A blank PERSONNEL_TYPE becomes 0, and a non-numeric one throws
     * NumberFormatException.
     */
    @Override
    public List<BaseUserDTO> simpleFindAll(String orgCode, Long tenentId) {
        String sql = "select ID, REAL_NAME, SN, icon_id, ID_CARD_IMG_ID, PERSONNEL_TYPE, JOB, DEPART_ID from wwyt_base_user " +
                "where ORG_CODE = ? and TENENT_ID = ? and SN is not null" + " and DELETE_FLAG = '0'";
        List<BaseUserDTO> emps = jdbcTemplate.query(sql, (rs, rowNum) -> {
            Long empId = rs.getLong("ID");
            Long iconId = rs.getLong("icon_id");
            String name = rs.getString("REAL_NAME");
            String sn = rs.getString("SN");
            Long cardImgId = rs.getLong("ID_CARD_IMG_ID");
            String personnelTypeStr = rs.getString("PERSONNEL_TYPE");
            Long jobId = rs.getLong("JOB");
            Long departId = rs.getLong("DEPART_ID");
            Integer personnelType = 0;
            if (StringUtil.notEmpty(personnelTypeStr)) {
                personnelType = Integer.parseInt(personnelTypeStr);
            }
            return new BaseUserDTO(empId, name, sn, iconId, cardImgId, personnelType, jobId, departId);
        }, orgCode, tenentId);
        return emps;
    }

    @Override
    public int findCountByPersonTemlateId(Long personTemplateId) {
        return dao.findCountByPersonTemplate(personTemplateId);
    }

    /**
     * Clears personTemplateId on each person using the template by running them one by one through
     * update(), so each also goes through update's work-code check, label handling and cache
     * clearing rather than a single bulk statement.
     */
    @Override
    public void deletePersonTemplate(@NotNull(message = "id不能为空") Long id) {
        List<BaseUser> baseUsers = dao.findByPersonTemplateId(id);
        baseUsers.forEach(baseUser -> {
            baseUser.setPersonTemplateId(null);
            BpUserListBean bpUserListBean = new BpUserListBean();
            BeanUtils.copyProperties(baseUser, bpUserListBean);
            update(bpUserListBean);
        });
    }

    /**
     * Clears the stored template text, but not the template id, of every person in the job, and
     * saves them in one batch; no cache is cleared here.
     */
    @Override
    public void clearPersonTemple(BpJob content) {
        List<BaseUser> users = dao.findByJob(content.getId());
        users.forEach(e -> e.setPersonTemplate(null));
        dao.saveAll(users);
    }

    /**
     * Loads the whole department and drops people without an sn in memory.
     */
    @Override
    public List<BaseUser> findBindedSnAndDepartId(Long departId) {
        List<BaseUser> users = dao.findByDepartId(departId);
        return users.stream().filter(user -> StringUtil.notEmpty(user.getSn())).collect(Collectors.toList());
    }

    /**
     * An empty or null id list returns an empty list without querying; otherwise the dao returns
     * the sns of those people within the org and tenant.
     */
    @Override
    public List<String> findByIdList(String orgCode, Long tenentId, List<Long> personIdList) {
        if (personIdList == null || personIdList.size() == 0) {
            return new ArrayList<>(0);
        }
        return dao.findSnByPersonIdList(orgCode, tenentId, personIdList);
    }

    /**
     * Empty input returns an empty list without querying; findByIdList below does the same through
     * a different dao query.
     */
    @Override
    public List<BaseUser> listByIds(List<Long> personIdList) {
        if (CollectionUtils.isEmpty(personIdList)) {
            return Lists.newArrayList();
        }
        return dao.findByIdList(personIdList);
    }

    @Override
    public List<BaseUser> findByIdList(List<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return new ArrayList<>(0);
        }
        return dao.findByIdIn(ids);
    }

    @Override
    public List<BaseUser> findStuffByDepartIds(List<Long> departIds) {
        if (CollectionUtils.isEmpty(departIds)) {
            return new ArrayList<>(0);
        }
        return dao.findByDepartIdIn(departIds);
    }

    @Override
    public List<String> findAllSn(String orgCode, Long tenentId) {
        return dao.findAllSn(orgCode, tenentId);
    }

    /**
     * Goes through every person, including other templates, and writes the new name into the stored
     * template JSON of those whose embedded template id matches. JSON that cannot be parsed, or an
     * empty inner template, is left as it is.
     */
    @Override
    public void updateAlarmTemplateName(Long templateId, String name) {
        // 遍历所有的人员
        List<BaseUser> effected = dao.findAll().stream().filter(u -> {
            // The stored template is JSON of PodPersonTemplateVO; a row matches when its id field
            // equals templateId, and only the name field is replaced, e.g. a stored id 5 with
            // templateId 5 and name "B" is rewritten with name "B" and its other fields unchanged.
            String temp = u.getPersonTemplate();
            if (!com.google.common.base.Strings.isNullOrEmpty(temp)) {
                try {
                    PodPersonTemplateVO vo = JsonUtil.fromJson(temp, PodPersonTemplateVO.class);
                    if (vo != null && vo.getId() != null && vo.getId().equals(templateId)) {
                        String template = vo.getTemplate();
                        if (StringUtil.isEmpty(template)) {
                            return false;
                        }
                        vo.setName(name);
                        u.setPersonTemplate(JsonUtil.toJson(vo));
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
            }
            return false;
        }).collect(Collectors.toList());
        // The filter both selects and edits the rows, so saveAll writes only the changed ones;
        // dao.findAll reads every person into memory first, so the cost grows with the number of
        // people.
        dao.saveAll(effected);
    }

    /**
     * Full overwrite update for the newer API. It loads the person, rebinds the label when the sn
     * changes, copies nearly every field from the bean (nulls included), stamps update time,
     * update and create user, org and tenant from Context, and assigns a freshly generated staff
     * code. The first line needs a non-null sn, and dao.findById(...).get() throws
     * NoSuchElementException for an unknown id.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void apiNewUpdateBaseUser(BpUserListBean u) {
        u.setSn(u.getSn().toUpperCase());
        BaseUser b = dao.findById(u.getId()).get();
        if (b != null) {
            // Clears the cache bucket of the sn the person holds before any change.
            clearBaseUserLocationBeanRedisCache(b.getSn());
        }
        String newSn = u.getSn();
        String oldSn = b.getSn();
        Long oldJobId = b.getJob();
        Long newJobId = u.getJob();
        if (newSn != null) {
            // A changed sn first binds the new label under the new real name, then unbinds the old
            // label and removes the person's access records; an unchanged sn leaves all bindings
            // alone.
            if (!newSn.equals(oldSn)) {
                b.setRealName(u.getRealName());
                addSnIfNotExistThenBind(b, newSn);
                // 解绑原先的标签 重新绑定新标签
                if (!com.google.common.base.Strings.isNullOrEmpty(oldSn)) {
                    podLocationLableService.unbind(oldSn);
                    // b still holds the old sn at this point, so this clears the old sn's bucket.
                    clearBaseUserLocationBeanRedisCache(b.getSn());
                    podAccessControllerAreaService.deleteRedisAccessRecord(u.getId(), LabelBindTypeEnum.person.ordinal(), Context.getCurrentOrgCode(), Context.getCurrentTenantId());
                }
            }
        }
        b.setAddress(u.getAddress());
        b.setId(u.getId());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (u.getBirthday() != null) {
            try {
                b.setBirthday(sdf.parse(u.getBirthday()));
            } catch (Exception e) {
            }
        }

        b.setCensus(u.getCensus());
        b.setWork(u.getWork());
        b.setCode(u.getCode());
        b.setDepartId(u.getDepartId());
        b.setEducation(u.getEducation());
        b.setGender(u.getGender());
        b.setHealthStatus(u.getHealthStatus());
        if (u.getImage() != null) {
            b.setIdCardImgId(u.getImage().getId());
        }
        b.setIdCardNo(u.getIdCardNo());
        b.setIdCardType(u.getIdCardType());
        b.setJobDuty(u.getJobDuty());
        b.setJobHistory(u.getJobHistory());
        // A join date that does not parse as yyyy-MM-dd is rejected with code -90, and a blank one
        // clears the stored date, whereas update() keeps the stored date when none is sent.
        if (Strings.isNotBlank(u.getJoinWorkDate())) {
            try {
                b.setJoinWorkDate(sdf.parse(u.getJoinWorkDate()));
            } catch (ParseException e) {
                throw new PodBizException(-90, "参加工作时间格式错误");
            }
        } else {
            b.setJoinWorkDate(null);
        }
        b.setMajor(u.getMajor());
        b.setNation(u.getNation());
        b.setOldName(u.getOldName());
        b.setWorkTypeId(u.getWorkTypeId());
        b.setWorkCompanyId(u.getWorkCompanyId());
        b.setWorkCompany(u.getWorkCompany());
        b.setWorkType(u.getWorkType());
        b.setUpdateTime(new Date());
        ShiroUser currentUser = Context.getCurrentUser();
        if (!StringUtils.isEmpty(currentUser)) {
            b.setUpdateBy(currentUser.getRealUserId());
            b.setCreateBy(currentUser.getRealUserId());
        }
        b.setOrgCode(Context.getCurrentOrgCode());
        b.setTenentId(Context.getCurrentTenantId());
        b.setTitle(u.getTitle());
        b.setTelephone(u.getTelephone());
        b.setRole(u.getRole());
        b.setRealName(u.getRealName());
        b.setPostcode(u.getPostcode());
        b.setJob(u.getJob());
        // The code copied from the bean a few lines up is replaced here with a newly generated
        // staff code.
        b.setCode(bizCodeGeneratorFacade.renYuan());
        b.setSn(u.getSn());
        b.setPersonTemplateId(u.getPersonTemplateId());
        b.setIconId(u.getIconId());
        b.setUrl(u.getUrl());
        dao.save(b);
        // 更新绑定岗位的人员数
        if (!Objects.equals(oldJobId, newJobId)) {
            updateJobUserCount(oldJobId);
            updateJobUserCount(newJobId);
        }
        // The new sn's bucket is cleared after the save too, so a negative or stale entry for it
        // does not linger.
        if (b.getSn() != null) {
            clearBaseUserLocationBeanRedisCache(b.getSn());
        }
        redissonClient.getMap(getUserLocationSimpleBeanKey(Context.getCurrentOrgCode(), Context.getCurrentTenantId())).delete();
    }

    /**
     * General update used by the UI and internally by deletePersonTemplate and resetJobTemplate.
     * Unlike apiNewUpdateBaseUser it accepts a blank sn, rejects a work code held by another
     * person with code -90, takes createBy, createTime, updateTime and updateBy from the bean,
     * keeps the stored join date when none is sent, and defaults role to 0. Fields missing from
     * the bean are written as null, so a partial bean erases them.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void update(BpUserListBean u) {
        if (StringUtils.hasText(u.getSn())) {
            u.setSn(u.getSn().toUpperCase());
        }
        BaseUser b = dao.findById(u.getId()).get();
        if (b != null) {
            clearBaseUserLocationBeanRedisCache(b.getSn());
        }
        String newSn = u.getSn(); // 新的sn
        String oldSn = b.getSn(); // 老的sn
        Long oldJobId = b.getJob();
        Long newJobId = u.getJob();
        // findByCodeAndIdNot excludes the person being updated, so keeping one's own code passes
        // while taking another person's code fails.
        if (StringUtil.notEmpty(u.getCode())) {
            BaseUser byCodeAndIdNot = dao.findByCodeAndIdNot(u.getCode(), u.getId());
            if (byCodeAndIdNot != null) {
                throw new PodBizException(-90, u.getCode() + " 工号已被使用");
            }
            b.setCode(u.getCode());
        }
        // 为空代表不绑定标签
        if (newSn != null) {
            // 老的sn和新传过来的sn不一样，则重新绑定
            if (!newSn.equals(oldSn)) {
                b.setRealName(u.getRealName());
                addSnIfNotExistThenBind(b, newSn);
                // 解绑原先的标签 重新绑定新标签
                if (!com.google.common.base.Strings.isNullOrEmpty(oldSn)) {
                    podLocationLableService.unbind(oldSn);
                    clearBaseUserLocationBeanRedisCache(b.getSn());
                    podAccessControllerAreaService.deleteRedisAccessRecord(u.getId(), LabelBindTypeEnum.person.ordinal(), Context.getCurrentOrgCode(), Context.getCurrentTenantId());
                }
            }
        }
        b.setAddress(u.getAddress());
        b.setId(u.getId());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (u.getBirthday() != null) {
            try {
                b.setBirthday(sdf.parse(u.getBirthday()));
            } catch (Exception e) {
            }
        }
        b.setCensus(u.getCensus());
        b.setWork(u.getWork());
        b.setCode(u.getCode());
        b.setCreateBy(u.getCreateBy());
        b.setCreateTime(u.getCreateTime());
        b.setDepartId(u.getDepartId());
        b.setEducation(u.getEducation());
        b.setGender(u.getGender());
        b.setHealthStatus(u.getHealthStatus());
        if (u.getImage() != null) {
            b.setIdCardImgId(u.getImage().getId());
        }
        b.setIdCardNo(u.getIdCardNo());
        b.setIdCardType(u.getIdCardType());
        b.setJobDuty(u.getJobDuty());
        b.setJobHistory(u.getJobHistory());

        //参加工作时间 新date 转换格式

        if (u.getJoinWorkDate() != null && !u.getJoinWorkDate().isEmpty()) {
            // An empty join date keeps the stored one; a malformed one is rejected with code -90.
            try {
                b.setJoinWorkDate(sdf.parse(u.getJoinWorkDate()));
            } catch (ParseException e) {
                throw new PodBizException(-90, "参加工作时间格式错误");
            }
        }


        b.setMajor(u.getMajor());
        b.setNation(u.getNation());
        b.setOldName(u.getOldName());
        b.setOrgCode(Context.getCurrentOrgCode());
        b.setWorkTypeId(u.getWorkTypeId());
        b.setWorkCompanyId(u.getWorkCompanyId());
        b.setWorkCompany(u.getWorkCompany());
        b.setWorkType(u.getWorkType());
        b.setUpdateTime(u.getUpdateTime());
        b.setUpdateBy(u.getUpdateBy());
        b.setTitle(u.getTitle());
        b.setTenentId(Context.getCurrentTenantId());
        b.setTelephone(u.getTelephone());
        // A null role is set to 0 on the incoming bean before being copied, so it is never stored
        // as null on this path.
        if (u.getRole() == null) {
            u.setRole(0L);
        }
        b.setRole(u.getRole());
        b.setRealName(u.getRealName());
        b.setPostcode(u.getPostcode());
        b.setJob(u.getJob());
        b.setSn(u.getSn());
        if (u.getPersonTemplateId() != null) {
            b.setPersonTemplateId(u.getPersonTemplateId());
        } else {
            b.setPersonTemplateId(null);
        }
        b.setIconId(u.getIconId());
        b.setUrl(u.getUrl());
        dao.save(b);
        // When the job is unchanged neither count is refreshed; on a move both the old and new job
        // are recounted.
        if (!Objects.equals(oldJobId, newJobId)) {
            // 更新绑定岗位的人员数
            updateJobUserCount(oldJobId);
            updateJobUserCount(newJobId);
        }
        if (b.getSn() != null) {
            clearBaseUserLocationBeanRedisCache(b.getSn());
        }
        redissonClient.getMap(getUserLocationSimpleBeanKey(Context.getCurrentOrgCode(), Context.getCurrentTenantId())).delete();
    }

    /**
     * 更新岗位的绑定人员数量
     *
     * @param jobId
     */
    public int updateJobUserCount(Long jobId) {
        return jobDao.updateJobUserCount(jobId);
    }

    /**
     * 根据条件进行分页查询
     * (和findDetailInfoByPage相比，不过滤未绑定标签的人员)
     *
     * @param page
     * @param bpUserSearchBean
     * @param chiefId
     * @return 分页查询对象
     */
    @Override
    public PageResult<BaseUseListVO> findByPage(Pageable page, BpUserSearchBean bpUserSearchBean, Long chiefId) {
        QBaseUser baseUser = QBaseUser.baseUser;
        com.querydsl.core.types.Predicate predicate = baseUser.isNotNull();
        // The name filter matches sn or real name as a substring, e.g. name "A1" matches sn "XA12"
        // as well as any real name containing "A1".
        predicate = bpUserSearchBean.getName() == null ? predicate :
                ExpressionUtils.and(predicate, ExpressionUtils.or(baseUser.sn.like("%" + bpUserSearchBean.getName() + "%"),
                        ExpressionUtils.and(predicate, baseUser.realName.like("%" + bpUserSearchBean.getName() + "%"))));
        predicate = bpUserSearchBean.getJob() == null ? predicate :
                ExpressionUtils.and(predicate, baseUser.job.eq(bpUserSearchBean.getJob()));
        predicate = bpUserSearchBean.getDepartId() == null ? predicate :
                ExpressionUtils.and(predicate, baseUser.departId.eq(bpUserSearchBean.getDepartId()));
        // Only people with personnelType null or 0 are listed; rows of any other type are left
        // out.
        predicate = ExpressionUtils.and(predicate, baseUser.personnelType.isNull().or(baseUser.personnelType.eq(0)));
        // A chief's department id replaces the single-department view with that department plus
        // all departments found under its code.
        if (chiefId != null) {
            List<Long> subDepartsIds = findDepartAndSubDepartIds(chiefId);
            predicate = ExpressionUtils.and(predicate, baseUser.departId.in(subDepartsIds));
        }
        // PageDataUtils adds an id-descending order on top of the caller's sort.
        page = PageDataUtils.addOrderByDesc(page, "id");
        Page<BaseUser> listData = dao.findAll(predicate, page);
        List<BaseUser> listBaseUser = listData.getContent();
        List<BaseUseListVO> listUser = new ArrayList<>(0);
        PageResult pageResult = new PageResult();
        // Each row costs extra queries: the login-account check, then department and job names
        // when ids are set, so a page of 20 people can add up to 60 lookups.
        listBaseUser.forEach(user -> {
            BaseUseListVO baseUseVo = BaseUseListVO.builder().id(user.getId()).realName(user.getRealName())
                    .sn(user.getSn()).oldName(user.getOldName())
                    .account(whetherExistLoginAccount(user)).snStatus("TODO").heartRate("70").departId(user.getDepartId())
                    .job(user.getJob()).gender(user.getGender()).role(user.getRole()).personTemplate(user.getPersonTemplate())
                    .iconId(user.getIconId()).workCompany(user.getWorkCompany()).nation(user.getNation())
                    .idCardType(user.getIdCardType()).idCardNo(user.getIdCardNo()).telephone(user.getTelephone())
                    .healthStatus(user.getHealthStatus()).education(user.getEducation()).major(user.getMajor())
                    .census(user.getCensus()).work(user.getWork()).address(user.getAddress()).postcode(user.getPostcode())
                    .title(user.getTitle()).code(user.getCode()).build();
            // The join date here includes the time of day, formatted yyyy-MM-dd HH:mm:ss, while
            // findById uses plain yyyy-MM-dd.
            if (user.getJoinWorkDate() != null) {
                baseUseVo = baseUseVo.toBuilder()
                        .joinWorkDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(user.getJoinWorkDate())).build();
            }
            if (user.getDepartId() != null) {
                Optional<BpDepart> departOptional = departDao.findById(user.getDepartId());
                if (departOptional.isPresent()) {
                    baseUseVo = baseUseVo.toBuilder().departName(departOptional.get().getName()).build();
                }
            }
            if (user.getJob() != null) {
                Optional<BpJob> bpJobOptional = jobDao.findById(user.getJob());
                if (bpJobOptional.isPresent()) {
                    baseUseVo = baseUseVo.toBuilder().jobName(bpJobOptional.get().getName()).build();
                }
            }
            if (user.getRole() != null) {
                baseUseVo = baseUseVo.toBuilder().roleName(PersonTypeEnums.findPersonTypeName(user.getRole().intValue())).build();
            }
            listUser.add(baseUseVo);

        });
        pageResult.setList(listUser);
        pageResult.setTotal(listData.getTotalElements());
        return pageResult;
    }

    /**
     * Returns one of two labels for whether an account exists: the account is looked up by
     * equality on its baseUser reference.
     */
    @Override
    public String whetherExistLoginAccount(BaseUser baseUser) {
        BaseLoginAccount loginAccount = baseLoginAccountDao.findByBaseUserEquals(baseUser);
        return loginAccount == null ? "未有账户" : "已有账户";
    }

    /**
     * Returns the chief's own department id at index 0 followed by the ids found under its
     * department code. add(0, ...) is called on the dao's list, so that list must be mutable, and
     * an unknown chiefId fails when getOne's lazy proxy first reads getCode.
     */
    private List<Long> findDepartAndSubDepartIds(Long chiefId) {
        BpDepart one = departDao.getOne(chiefId);
        List<Long> ids = departDao.findSubDepartIdsByCode(one.getCode());
        ids.add(0, chiefId);
        return ids;
    }

    /**
     * Deletes people given as id strings, for the API. For each id it unbinds the label, deletes
     * the login account, calls deleteBaseUserById with the current user id, recounts the job and
     * clears the tenant hash. It returns the last dao result as a Long, or null for an empty list.
     * The transaction spans the loop, so a failure on the third id undoes the first two.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Long deleteAll(List<String> beanData) {
        //迭代传过来的id集合
        Long state = null;
        for (String beanId : beanData) {
            // getOne is lazy, so an unknown id only fails when getSn is read inside the try; that
            // failure, or one from unbind, is reported as code 1302 naming the id.
            BaseUser baseUser = dao.getOne(Long.valueOf(beanId));
            //如果查询不到数据则报错
            try {
                if (!com.google.common.base.Strings.isNullOrEmpty(baseUser.getSn())) {
                    podLocationLableService.unbind(baseUser.getSn());
                }
            } catch (Exception e) {
                log.error("API Without the ID {}" + e);
                throw new ApiV2ExceptionCodeMsg("error", 1302, "无该人员[" + beanId + "]");
            }
            baseLoginAccountDao.deleteByBaseUser(baseUser);
            Integer deleteState = dao.deleteBaseUserById(Context.getCurrentUserId(), Long.valueOf(beanId));
            // 更新绑定岗位的人员数
            if (baseUser.getJob() != null) {
                updateJobUserCount(baseUser.getJob());
            }
            // The per-sn bucket and the access records are not touched on this path, unlike
            // delete() and personDelete().
            redissonClient.getMap(getUserLocationSimpleBeanKey(Context.getCurrentOrgCode(), Context.getCurrentTenantId())).delete();
            state = deleteState.longValue();
        }
        //返回状态码
        return state;
    }

    /**
     * 删除对象单个
     *
     * @param id 删除对象的id
     */
    @Override
    @AuthLabelVersionIncrement
    public void delete(Long id) {
        // getOne is lazy, so an unknown id fails on the first field read just below.
        BaseUser one = dao.getOne(id);
        if (one.getSn() != null) {
            //解绑labe标签
            podLocationLableService.unbind(one.getSn());
            clearBaseUserLocationBeanRedisCache(one.getSn());
            //删除该人员的白名单信息
            podAccessControllerAreaService.deleteRedisAccessRecord(id, LabelBindTypeEnum.person.ordinal(), Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        }
        baseLoginAccountDao.deleteByBaseUser(one);
        // The login account goes before the person row it points to.
        dao.delete(one);
        // 更新绑定岗位的人员数
        if (one.getJob() != null) {
            // Recount after removal; the person's area links are removed next, then the tenant
            // hash is cleared.
            updateJobUserCount(one.getJob());
        }
        // 删除人员分区关联
        podRoleStuffAuthService.deleteStuff(Context.getCurrentOrgCode(), Context.getCurrentTenantId(), id);
        redissonClient.getMap(getUserLocationSimpleBeanKey(Context.getCurrentOrgCode(), Context.getCurrentTenantId())).delete();
    }

    /**
     * Same steps as delete(), except the caller supplies the bind-type ordinal used when removing
     * access records, and a blank sn, not only a null one, skips the label steps.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void personDelete(Long id, Integer ordinal) {
        BaseUser baseUser = dao.getOne(id);
        if (!StringUtils.isEmpty(baseUser)) {
            if (Strings.isNotBlank(baseUser.getSn())) {
                //解绑labe标签
                podLocationLableService.unbind(baseUser.getSn());
                clearBaseUserLocationBeanRedisCache(baseUser.getSn());
                //删除该人员的白名单信息
                podAccessControllerAreaService.deleteRedisAccessRecord(id, ordinal, Context.getCurrentOrgCode(), Context.getCurrentTenantId());
            }
        }
        baseLoginAccountDao.deleteByBaseUser(baseUser);
        dao.delete(baseUser);
        // 更新绑定岗位的人员数
        if (baseUser.getJob() != null) {
            updateJobUserCount(baseUser.getJob());
        }
        // 删除人员分区关联
        podRoleStuffAuthService.deleteStuff(Context.getCurrentOrgCode(), Context.getCurrentTenantId(), id);
        redissonClient.getMap(getUserLocationSimpleBeanKey(Context.getCurrentOrgCode(), Context.getCurrentTenantId())).delete();
    }

    /**
     * 查询单个对象
     *
     * @param id 需要查询的对象id
     * @return 查询到的对象
     */
    @Override
    public BaseUserGetVO findById(Long id) {
        // An unknown id is logged and answered with null rather than an exception;
        // personnelExportData and findUserInfoBySn pass that on.
        Optional<BaseUser> optional = dao.findById(id);
        if (!optional.isPresent()) {
            log.error(StrUtil.format("无此人员信息id={}", id));
            return null;
        }
        BaseUser baseUser = optional.get();
        BaseUserGetVO baseUserGetVO = new BaseUserGetVO();
        BeanUtils.copyProperties(baseUser, baseUserGetVO);
        // Both dates are turned back into yyyy-MM-dd strings for the view object.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (baseUser.getBirthday() != null) {
            baseUserGetVO.setBirthday(sdf.format(baseUser.getBirthday()));
        }
        if (baseUser.getJoinWorkDate() != null) {
            baseUserGetVO.setJoinWorkDate(sdf.format(baseUser.getJoinWorkDate()));
        }
        if (baseUser.getDepartId() != null) {
            departDao.findById(baseUser.getDepartId()).ifPresent(depart -> baseUserGetVO.setDepartName(depart.getName()));
        }
        // Education, health status and nation ids all point into the shared type-group item table,
        // so each is resolved through typeGroupItemDao.
        if (baseUser.getEducation() != null) {
            typeGroupItemDao.findById(baseUser.getEducation()).ifPresent(groupItem -> baseUserGetVO.setEducationName(groupItem.getName()));
        }
        if (baseUser.getHealthStatus() != null) {
            typeGroupItemDao.findById(baseUser.getHealthStatus()).ifPresent(groupItem -> baseUserGetVO.setHealthStatusName(groupItem.getName()));
        }
        if (baseUser.getIdCardImgId() != null) {
            // The image itself is not loaded; the view gets its id and a link such as serverUrl +
            // "/image/view?id=42" for image id 42.
            BaseAttachmentBean attachmentBean = BaseAttachmentBean.builder().id(baseUser.getIdCardImgId()).downloadUrl(serverUrl + "/image/view?id=" + baseUser.getIdCardImgId()).build();
            baseUserGetVO.setImage(attachmentBean);
        }
        if (baseUser.getIdCardType() != null) {
            baseUserGetVO.setIdCardName(CertificateTypeEnums.findCertificateName(baseUser.getIdCardType().intValue()));
        }
        if (baseUser.getJob() != null) {
            jobDao.findById(baseUser.getJob()).ifPresent(job -> baseUserGetVO.setJobName(job.getName()));
        }
        if (baseUser.getNation() != null) {
            typeGroupItemDao.findById(baseUser.getNation()).ifPresent(groupItem -> baseUserGetVO.setNationName(groupItem.getName()));
        }
        if (baseUser.getWorkTypeId() != null) {
            bpWorkTypeDao.findById(baseUser.getWorkTypeId()).ifPresent(groupItem -> baseUserGetVO.setWorkTypeName(groupItem.getName()));
        }
        if (baseUser.getRole() != null) {
            baseUserGetVO.setRoleName(PersonTypeEnums.findPersonTypeName(baseUser.getRole().intValue()));
        }
        // 得到证书信息
        if (baseUserGetVO.getId() != null) {
            // Certificates are listed by the person's id; an empty list leaves the field unset
            // instead of setting an empty list.
            List<BpCertificateListVO> listVOList = certificateService.listCertificate(baseUserGetVO.getId());
            if (!CollectionUtils.isEmpty(listVOList)) {
                baseUserGetVO.setCertificateListBeans(listVOList);
            }
        }
        if (baseUserGetVO.getPersonTemplateId() != null) {
            personTemplateDao.findById(baseUserGetVO.getPersonTemplateId())
                    .ifPresent(t -> baseUserGetVO.setPersonTemplateName(t.getName()));
        }
        return baseUserGetVO;
    }

    /**
     * Key of the per-sn bucket read by findBySn; there is one bucket per sn.
     */
    private String getBaseUserRedisKey(String sn) {
        return "wwyt_base_user_location_bean_v2_:" + sn;
    }

    /**
     * Removes one sn's bucket so the next findBySn rereads the database.
     */
    private void clearBaseUserLocationBeanRedisCache(String sn) {
        redissonClient.getBucket(getBaseUserRedisKey(sn)).delete();
    }

    /**
     * Resolves an sn to location info through a Redis bucket that lives 20 seconds. On a miss it
     * reads the person by sn, and if there is none, the label table; the result is flattened into
     * a single string joined by #_#_# and cached. A total miss is cached as the text "null", so
     * for 20 seconds this method answers null for that sn unless its bucket is cleared, as add and
     * update do.
     */
    @Override
    public BaseUserLocationBean findBySn(String sn) {
        String redisKey = getBaseUserRedisKey(sn);
        String val = (String) redissonClient.getBucket(redisKey).get();
        // A cached "null" text is a negative entry: within the last 20 seconds the sn matched
        // neither a person nor a label.
        if ("null".equals(val)) {
            return null;
        }
        final String splitStr = "#_#_#";
        if (StringUtil.isEmpty(val)) {
            BaseUserLocationBean baseUserLocationBean = dao.getBySn(sn).orElse(null);
            if (baseUserLocationBean == null) {
                // 查找未分配的标签
                Context.setTenentIdOrgCodeIntercept(false);
                // The Context tenant/org intercept is switched off just around this query, so the
                // label is found whatever org and tenant it carries; the icon lookup below then
                // uses the label's own org and tenant.
                baseUserLocationBean = podLocationLableDao.getBySn(sn).orElse(null);
                Context.setTenentIdOrgCodeIntercept(true);
                if (baseUserLocationBean == null) {
                    redissonClient.getBucket(redisKey).set("null");
                    redissonClient.getBucket(redisKey).expire(20, TimeUnit.SECONDS);
                    return null;
                } else {
                    // 设置游客头像
                    if (baseUserLocationBean.getOrgCode() != null && baseUserLocationBean.getTenentId() != null) {
                        // An unassigned label gets the visitor icon configured for its org and
                        // tenant; the number is narrowed with intValue before being boxed as a
                        // Long.
                        baseUserLocationBean.setIconId(new Long(podSysConfigService.findVisitorIconId(
                                baseUserLocationBean.getOrgCode(), baseUserLocationBean.getTenentId()
                        ).intValue()));
                    }
                }

            }
            // The cached string stores 1 for a missing icon, while the bean returned on this miss
            // keeps its own value.
            long iconId = baseUserLocationBean.getIconId() == null ? 1 : baseUserLocationBean.getIconId();
            // Field order in the string: 0 id, 1 sn, 2 realName, 3 icon, 4 orgCode, 5 tenantId, 6
            // personTemplateId, 7 jobId, 8 jobName, 9 departId, 10 departName, 11 bindedType, 12
            // gender, 13 workCompany. Null values are written as the text "null"; e.g. id 7 and sn
            // AB1 start the string as 7#_#_#AB1#_#_#.
            String str = baseUserLocationBean.getId() + splitStr + baseUserLocationBean.getSn() + splitStr +
                    baseUserLocationBean.getRealName() + splitStr + iconId + splitStr +
                    baseUserLocationBean.getOrgCode() + splitStr + baseUserLocationBean.getTenentId() + splitStr +
                    baseUserLocationBean.getPersonTemplateId() + splitStr + baseUserLocationBean.getJobId() + splitStr +
                    baseUserLocationBean.getJobName() + splitStr + baseUserLocationBean.getDepartId() + splitStr +
                    baseUserLocationBean.getDepartName() + splitStr + baseUserLocationBean.getBindedType() + splitStr + baseUserLocationBean.getGender() + splitStr
                    + baseUserLocationBean.getWorkCompany();
            redissonClient.getBucket(redisKey).set(str);
            redissonClient.getBucket(redisKey).expire(20, TimeUnit.SECONDS);
            return baseUserLocationBean;
        } else {
            // String.split treats its argument as a regex, but #_#_# holds no special characters,
            // so it splits literally; split drops trailing empty strings, which is why the later
            // slots are checked against the array length.
            String[] items = val.split(splitStr);
            Long personTemplateId = null;
            // The template id is parsed only when there are more than 10 parts and slot 6 is
            // neither empty nor "null".
            if (items.length > 10 && StringUtil.notEmpty(items[6])) {
                if (!"null".equals(items[6])) {
                    personTemplateId = Long.parseLong(items[6]);
                }
            }
            BaseUserLocationBean baseUserLocationBean = new BaseUserLocationBean(
                    "null".equals(items[0]) ? null : Long.parseLong(items[0]), items[1], items[2],
                    "null".equals(items[3]) ? null : Long.parseLong(items[3]), items[4],
                    "null".equals(items[5]) ? null : Long.parseLong(items[5]), personTemplateId,
                    "null".equals(items[7]) ? null : Long.parseLong(items[7]),
                    items[8], "null".equals(items[9]) ? null : Long.parseLong(items[9]),
                    items[10], "null".equals(items[11]) ? null : Integer.parseInt(items[11])
            );
            // Gender and work company are read only when the string is long enough to hold them; a
            // "null" gender is stored as the text "null", while a "null" work company is skipped.
            if (items.length > 12) {
                baseUserLocationBean.setGender(items[12]);
            }
            if (items.length > 13) {
                if (StringUtil.notEmpty(items[13]) && !"null".equals(items[13])) {
                    baseUserLocationBean.setWorkCompany(items[13]);
                }
            }
            return baseUserLocationBean;
        }
    }

    /**
     * Pages people holding an sn, filtered by optional name (matched against real name only),
     * department and job, and restricted to personnelType null or 0. The final predicate is
     * (filters and sn not null and type null) or (filters and sn not null and type 0), so it is
     * never null and the query always uses it. Each row then looks up department name, job name
     * and the special-work certificate name.
     */
    @Override
    public Page<BaseUserListBean> findDetailInfoByPage(Pageable page, BaseUserListSearchBean condition) {
        QBaseUser point = QBaseUser.baseUser;
        com.querydsl.core.types.Predicate predicate = null;
        if (condition.getNameOrCode() != null) {
            predicate = point.realName.like("%" + condition.getNameOrCode() + "%");
        }
        if (condition.getDepartId() != null) {
            BooleanExpression eq = point.departId.eq(condition.getDepartId());
            predicate = (predicate == null) ? eq : ExpressionUtils.and(predicate, eq);
        }
        if (condition.getJobId() != null) {
            BooleanExpression eq = point.job.eq(condition.getJobId());
            predicate = (predicate == null) ? eq : ExpressionUtils.and(predicate, eq);
        }

        BooleanExpression notNull = point.sn.isNotNull();
        predicate = (predicate == null) ? notNull : ExpressionUtils.and(predicate, notNull);
        // Combining the two type cases by or keeps every other filter inside both branches, so
        // neither branch loosens the name, department, job or sn conditions.
        com.querydsl.core.types.Predicate personnelTypeIsNull = ExpressionUtils.and(predicate, point.personnelType.isNull());
        com.querydsl.core.types.Predicate personnelTypeIsZero = ExpressionUtils.and(predicate, point.personnelType.eq(0));
        predicate = ExpressionUtils.or(personnelTypeIsNull, personnelTypeIsZero);
        Page<BaseUser> all = (predicate == null) ? dao.findAll(page) : dao.findAll(predicate, page);
        return PageDataUtils.convertPageData(all, new PageDataUtils.PageDataConvert<BaseUserListBean, BaseUser>() {
            @Override
            public BaseUserListBean convert(BaseUser f) {
                BaseUserListBean bean = new BaseUserListBean();
                bean.setId(f.getId());
                bean.setName(f.getRealName());
                bean.setCode(f.getCode());
                bean.setDepartId(f.getDepartId());
                if (f.getDepartId() != null) {
                    bean.setDepartName(departDao.findDepartNameById(f.getDepartId()));
                }
                bean.setJobId(f.getJob());
                if (f.getJob() != null) {
                    bean.setJobName(jobDao.findNameById(f.getJob()));
                }
                bean.setSn(f.getSn());
                // The certificate name is looked up with the code of
                // WorkCertificateTypes.TE_ZHONG_ZUO_YE, so each row can cost up to three extra
                // queries.
                bean.setCertName(certificateService.findCertNameByUserIdAndType(f.getId(), WorkCertificateTypes.TE_ZHONG_ZUO_YE.getCode()));
                return bean;
            }
        });
    }

    /**
     * Same listing as findDetailInfoByPage but built with a JPA Specification, without the
     * personnelType restriction, and with an optional online filter. filterOnlineUser 0 keeps
     * people whose sn is among the online sns read from Redis; any other value keeps the rest, and
     * when nobody is online that second case adds no filter, so everyone with an sn is returned.
     */
    @Override
    public Page<BaseUserListBean> findPersonnelInfo(Pageable page, BaseUserListSearchBean condition) {
        Specification<BaseUser> specification = new Specification<BaseUser>() {
            @Override
            public Predicate toPredicate(Root<BaseUser> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                List<Predicate> predicateList = new ArrayList<>();
                if (condition.getNameOrCode() != null) {
                    Predicate realName = cb.like(root.get("realName"), "%" + condition.getNameOrCode() + "%");
                    predicateList.add(realName);
                }
                if (condition.getDepartId() != null) {
                    Predicate departId = cb.equal(root.get("departId"), condition.getDepartId());
                    predicateList.add(departId);
                }
                if (condition.getJobId() != null) {
                    Predicate job = cb.equal(root.get("job"), condition.getJobId());
                    predicateList.add(job);
                }
                Predicate sn = cb.isNotNull(root.get("sn"));
                predicateList.add(sn);
                // 获取在线的
                if (condition.getFilterOnlineUser() != null) {
                    // toPredicate can run more than once per page, for the content and the count
                    // query, and every run rescans Redis for online keys.
                    List<String> onlineSns = getRedisOnlineSn();
                    if (condition.getFilterOnlineUser() == 0) {
                        if (!CollectionUtils.isEmpty(onlineSns)) {
                            predicateList.add(root.<String>get("sn").in(onlineSns));
                        } else {
                            onlineSns.add("shabi");
                            predicateList.add(root.<String>get("sn").in(onlineSns));
                        }
                    } else {
                        if (!CollectionUtils.isEmpty(onlineSns)) {
                            Predicate offline = cb.not(cb.in(root.get("sn")).value(onlineSns));
                            predicateList.add(offline);
                        }
                    }
                }
                Predicate[] pre = new Predicate[predicateList.size()];
                return cb.and(predicateList.toArray(pre));
            }
        };
        Page<BaseUser> all = (specification == null) ? dao.findAll(page) : dao.findAll(specification, page);
        return PageDataUtils.convertPageData(all, new PageDataUtils.PageDataConvert<BaseUserListBean, BaseUser>() {
            @Override
            public BaseUserListBean convert(BaseUser f) {
                BaseUserListBean bean = new BaseUserListBean();
                bean.setId(f.getId());
                bean.setName(f.getRealName());
                bean.setCode(f.getCode());
                bean.setDepartId(f.getDepartId());
                if (f.getDepartId() != null) {
                    bean.setDepartName(departDao.findDepartNameById(f.getDepartId()));
                }
                bean.setJobId(f.getJob());
                if (f.getJob() != null) {
                    bean.setJobName(jobDao.findNameById(f.getJob()));
                }
                bean.setSn(f.getSn());
                bean.setCertName(certificateService.findCertNameByUserIdAndType(f.getId(), WorkCertificateTypes.TE_ZHONG_ZUO_YE.getCode()));
                return bean;
            }
        });
    }

    /**
     * Collects the value stored under each key that starts with the online prefix, treating each
     * value as an sn. Redisson's pattern lookup walks every matching key, so the cost grows with
     * the number of online tags.
     */
    private List<String> getRedisOnlineSn() {
        RKeys keys = redissonClient.getKeys();
        Iterable<String> keysByPattern = keys.getKeysByPattern(getOnlineDelayKey() + "*");
        List<String> onlineSnList = new ArrayList<>();
        if (keysByPattern != null) {
            keysByPattern.forEach(e -> {
                // A key that expires between the scan and this read yields null, which is added to
                // the list as is.
                String sn = (String) redissonClient.getBucket(e).get();
                onlineSnList.add(sn);
            });
            return onlineSnList;
        }
        return onlineSnList;
    }

    private String getOnlineDelayKey() {
        return "wwyt_pod_blt_online_delay_";
    }

    /**
     * Like findDetailInfoByPage, but the text matches real name or sn as a substring, there is no
     * job filter, and rows carry gender instead of a certificate name.
     */
    @Override
    public Page<BaseUserDetailVo> findDetail(Pageable page, UserQueryDto query) {
        QBaseUser point = QBaseUser.baseUser;
        com.querydsl.core.types.Predicate predicate = null;
        // Name and sn matches are joined by or first, and the department and sn-present conditions
        // are then added with and around that pair.
        if (query.getNameOrSn() != null) {
            predicate = point.realName.like("%" + query.getNameOrSn() + "%");
            predicate = ExpressionUtils.or(predicate, point.sn.like("%" + query.getNameOrSn() + "%"));
        }
        if (query.getDepartId() != null) {
            BooleanExpression eq = point.departId.eq(query.getDepartId());
            predicate = (predicate == null) ? eq : ExpressionUtils.and(predicate, eq);
        }

        BooleanExpression notNull = point.sn.isNotNull();
        predicate = (predicate == null) ? notNull : ExpressionUtils.and(predicate, notNull);
        com.querydsl.core.types.Predicate personnelTypeIsNull = ExpressionUtils.and(predicate, point.personnelType.isNull());
        com.querydsl.core.types.Predicate personnelTypeIsZero = ExpressionUtils.and(predicate, point.personnelType.eq(0));
        predicate = ExpressionUtils.or(personnelTypeIsNull, personnelTypeIsZero);
        Page<BaseUser> all = (predicate == null) ? dao.findAll(page) : dao.findAll(predicate, page);
        return PageDataUtils.convertPageData(all, new PageDataUtils.PageDataConvert<BaseUserDetailVo, BaseUser>() {
            @Override
            public BaseUserDetailVo convert(BaseUser f) {
                BaseUserDetailVo bean = new BaseUserDetailVo();
                bean.setId(f.getId());
                bean.setName(f.getRealName());
                bean.setCode(f.getCode());
                bean.setDepartId(f.getDepartId());
                if (f.getDepartId() != null) {
                    bean.setDepartName(departDao.findDepartNameById(f.getDepartId()));
                }
                bean.setJobId(f.getJob());
                if (f.getJob() != null) {
                    bean.setJobName(jobDao.findNameById(f.getJob()));
                }
                bean.setGender(f.getGender());
                bean.setSn(f.getSn());
                return bean;
            }
        });
    }


    /**
     * Lists people without paging, matching name against real name or against role compared as
     * text with like, and typeId against departId.
     */
    @Override
    public List<BpUserBean> getUset(String name, Long typeId) {
        QBaseUser baseUser = QBaseUser.baseUser;
        com.querydsl.core.types.Predicate predicate = baseUser.isNotNull();
        predicate = name == null ? predicate : ExpressionUtils.and(predicate, ExpressionUtils.or(baseUser.realName.like("%" + name + "%"), baseUser.role.like("%" + name + "%")));
        predicate = typeId == null ? predicate : ExpressionUtils.and(predicate, baseUser.departId.eq(typeId));
        Iterable<BaseUser> all = dao.findAll(predicate);
        ArrayList<BpUserBean> list = new ArrayList<>();
        for (BaseUser user : all) {
            BpUserBean bpUserBean = new BpUserBean();
            bpUserBean.setRealName(user.getRealName());
            bpUserBean.setGender(user.getGender());
            // The bean's departName and jobName setters receive the raw department and job ids
            // from the row.
            bpUserBean.setDepartName(user.getDepartId());
            bpUserBean.setJobName(user.getJob());
            list.add(bpUserBean);
        }
        return list;
    }

    /**
     * Saves the image record and returns the id it was given on save.
     */
    @Override
    public Long fife(BaseImageRepository baseImageRepository) {
        BaseImageRepository save = baseImageRespositoryDao.save(baseImageRepository);
        return save.getId();
    }

    /**
     * Turns every job into a label/value pair of name and id for selection lists; getWorkType and
     * getDepart below do the same for work types and departments.
     */
    @Override
    public List<BpJobBean> getJob() {
        List<BpJob> all = jobDao.findAll();
        ArrayList<BpJobBean> objects = new ArrayList<>();
        for (BpJob object : all) {
            BpJobBean bpJobBean = new BpJobBean();
            bpJobBean.setLabel(object.getName());
            bpJobBean.setValue(object.getId());
            objects.add(bpJobBean);
        }
        return objects;
    }

    @Override
    public List<BpWorkTypeBean> getWorkType() {
        List<BpWorkType> all = bpWorkTypeDao.findAll();
        ArrayList<BpWorkTypeBean> objects = new ArrayList<>();
        for (BpWorkType object : all) {
            BpWorkTypeBean bpJobBean = new BpWorkTypeBean();
            bpJobBean.setLabel(object.getName());
            bpJobBean.setValue(object.getId());
            objects.add(bpJobBean);
        }
        return objects;
    }

    @Override
    public List<BpDepartBean> getDepart() {
        List<BpDepart> all = departDao.findAll();
        ArrayList<BpDepartBean> objects = new ArrayList<>();
        for (BpDepart object : all) {
            BpDepartBean bpJobBean = new BpDepartBean();
            bpJobBean.setLabel(object.getName());
            bpJobBean.setValue(object.getId());
            objects.add(bpJobBean);
        }
        return objects;
    }

    /**
     * Fills the login principal with the person's tenant, department id, name and code, and job id
     * and name. Context tenant and org are set from the principal before any dao call. getOne is
     * lazy, so an unknown user, department or job fails when its first field is read.
     */
    @Override
    public void completeUserInfo(Long userId, ShiroUser user) {
        Context.setTenentId(user.getTenantId());
        Context.setOrgCode(user.getCompanyCode());
        BaseUser one = dao.getOne(userId);
        user.setTenantId(one.getTenentId());
        user.setDepartId(one.getDepartId());
        if (one.getDepartId() != null) {
            BpDepart depart = departDao.getOne(one.getDepartId());
            user.setDepartName(depart.getName());
            user.setDepartCode(depart.getCode());
        }
        user.setJobId(one.getJob());
        if (one.getJob() != null) {
            BpJob job = jobDao.getOne(one.getJob());
            user.setJobName(job.getName());
        }
    }

    /**
     * Lists people without paging, optionally limited to one role code, with department name and
     * remark, job name and a role name.
     */
    @Override
    public List<BaseUserFindAllBean> getRole(Long role) {
        QBaseUser baseUser = QBaseUser.baseUser;
        com.querydsl.core.types.Predicate predicate = baseUser.isNotNull();
        predicate = role == null ? predicate : ExpressionUtils.and(predicate, baseUser.role.eq(role));
        Iterable<BaseUser> all = dao.findAll(predicate);
        ArrayList<BaseUserFindAllBean> list = new ArrayList<>();
        for (BaseUser u : all) {
            BaseUserFindAllBean b = new BaseUserFindAllBean();
            b.setDepartId(u.getDepartId());
            b.setName(u.getRealName());
            b.setId(u.getId());
            if (u.getDepartId() != null) {
                BpDepart one = departDao.getOne(u.getDepartId());
                if (one != null) {
                    b.setDepartName(one.getName());
                    b.setRemark(one.getRemark());
                }
            }
            b.setJob(u.getJob());
            if (u.getJob() != null) {
                BpJob one = jobDao.getOne(u.getJob());
                if (one != null) {
                    b.setJobName(one.getName());
                }
            }
            b.setGender(u.getGender());
            b.setRole(u.getRole());
            // Role codes 0, 1 and 2 map to the three display names. Any other code, or a null
            // role, leaves the name empty.
            if (Objects.equals(u.getRole(), 0L)) {
                b.setRoleName("员工");
            }
            if (Objects.equals(u.getRole(), 1L)) {
                b.setRoleName("管理人员");
            }
            if (Objects.equals(u.getRole(), 2L)) {
                b.setRoleName("企业负责人");
            }

            list.add(b);
        }
        return list;
    }

    @Override
    public Integer getAllUserTotalCount(String name, String departName, Integer type) {
        return dao.getAllUserTotalCount(name, departName, type);
    }

    @Override
    public List<Map<String, Object>> getAllUser(String name, String departName, Integer type, Integer page, Integer pageSize) {
        // page is 1-based and turned into a row offset: page 3 with pageSize 20 gives offset 40.
        List<Map<String, Object>> resList = dao.getAllUser((page - 1) * pageSize, pageSize, name, departName, type);
        return resList;
    }

    /**
     * Matches code and org code with SQL like, without adding %, so a plain value matches exactly
     * while % or _ inside it act as wildcards; a null argument drops that condition.
     */
    @Override
    public BaseUser findByCode(String username, String companyCode) {
        QBaseUser baseUser = QBaseUser.baseUser;
        com.querydsl.core.types.Predicate predicate = baseUser.isNotNull();
        predicate = username == null ? predicate : ExpressionUtils.and(predicate, baseUser.code.like(username));
        predicate = companyCode == null ? predicate : ExpressionUtils.and(predicate, baseUser.orgCode.like(companyCode));
        Iterable<BaseUser> all = dao.findAll(predicate);
        // Returns whichever matching row the query yields first, or null when none match.
        for (BaseUser user : all) {
            return user;
        }
        return null;
    }

    /**
     * A null or empty exclusion array uses the dao variant without exclusions.
     */
    @Override
    public List<BaseUser> findAllNoLoginAccountUsers(String[] excludeUserCodes) {
        if (excludeUserCodes == null || excludeUserCodes.length == 0) {
            return dao.findNoLoginAccountUsers();
        }
        return dao.findNoLoginAccountUsers(excludeUserCodes);
    }

    /**
     * For every person whose stored template JSON carries t's id, reparses the inner template text
     * as PodPersonTemplateBean and stores that bean's JSON in place of the whole outer JSON. Only
     * t's id is read. Rows with unparseable JSON or an empty inner template are skipped, and the
     * names of changed people are logged before the batch save.
     */
    @Override
    public void resetUserTemplate(PodPersonTemplate t) {
        List<BaseUser> effected = dao.findAll().stream().filter(u -> {
            String temp = u.getPersonTemplate();
            if (!com.google.common.base.Strings.isNullOrEmpty(temp)) {
                try {
                    PodPersonTemplateVO vo = JsonUtil.fromJson(temp, PodPersonTemplateVO.class);
                    if (vo != null && vo.getId() != null && vo.getId().equals(t.getId())) {
                        String template = vo.getTemplate();
                        if (StringUtil.isEmpty(template)) {
                            return false;
                        }
                        // The stored value changes shape here: the outer object with id, name and
                        // template is replaced by the inner template alone.
                        PodPersonTemplateBean podPersonTemplateBean = JsonUtil.fromJson(template, PodPersonTemplateBean.class);
                        u.setPersonTemplate(JsonUtil.toJson(podPersonTemplateBean));
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
            }
            return false;
        }).collect(Collectors.toList());
        log.info("resetUserTemplate {}", JsonUtil.toJson(effected.stream().map(BaseUser::getRealName).collect(Collectors.toList())));
        dao.saveAll(effected);
    }

    /**
     * Sets a person template id on every person in the job and saves each, then runs each through
     * update(), which saves again, rechecks the work code and clears caches. With a null
     * personTemplateId each person is saved unchanged and update() writes the copied existing
     * template id back. REQUIRED propagation joins a caller's transaction when there is one.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public void resetJobTemplate(Long personTemplateId, Long jobId) {
        List<BaseUser> users = dao.findByJob(jobId);
        users.forEach(user -> {
            if (personTemplateId != null) {
                user.setPersonTemplateId(personTemplateId);
            }
            dao.save(user);
            BpUserListBean userListBean = new BpUserListBean();
            BeanUtils.copyProperties(user, userListBean);
            if (personTemplateId != null) {
                userListBean.setPersonTemplateId(personTemplateId);
            }
            log.info("update user {} by template id {} ", user.getId(), personTemplateId);
            // update() takes createTime, updateTime and the other audit fields from the copied
            // entity, so they keep their stored values.
            update(userListBean);
        });

        redissonClient.getMap(getUserLocationSimpleBeanKey(Context.getCurrentOrgCode(), Context.getCurrentTenantId())).delete();
    }

    /**
     * Uses the findBySn cache to get an id and then loads full details; an unknown sn, or a cached
     * miss, returns null.
     */
    @Override
    public BaseUserGetVO findUserInfoBySn(String sn) {
        BaseUserLocationBean locationBean = findBySn(sn);
        if (locationBean == null) {
            return null;
        }
        return findById(locationBean.getId());
    }

    /**
     * Wraps the keyword in % for substring matching; a null keyword becomes the text "%null%".
     */
    @Override
    public List<BaseUser> searchByKeyWord(String keyword) {
        return dao.findByKeyword("%" + keyword + "%");
    }

    /**
     * Without a job id every person holding an sn is returned.
     */
    @Override
    public List<BaseUser> findBindedSnAndJobId(Long jobId) {
        if (jobId == null) {
            List<BaseUser> users = dao.findBySnIsNotNull();
            return users;
        }
        return dao.findByJobAndSnIsNotNull(jobId);
    }

    /**
     * Empty input returns an empty list without querying.
     */
    @Override
    public List<PodSnJobDTO> findBySnSet(List<String> personSnSet) {
        if (CollectionUtils.isEmpty(personSnSet)) {
            return new ArrayList<>(0);
        }
        List<PodSnJobDTO> userJobSnIn = dao.findUserJobSnIn(personSnSet);
        return userJobSnIn;
    }

    /**
     * Hash key of the per org and tenant simple-info cache, e.g. org A1 and tenant 3 give
     * wwytBaseUserLocationSimpleBeanKey:A1:3; each hash entry maps an sn to the string built
     * below.
     */
    private String getUserLocationSimpleBeanKey(String orgCode, Long tenentId) {
        return "wwytBaseUserLocationSimpleBeanKey:" + orgCode + ":" + tenentId;
    }

    /**
     * Joins id, sn, icon (1 when null), jobId, orgCode, tenantId, departId and workCompany with
     * "_", writing nulls as "null". E.g. id 7, sn AB1, no icon, job 4, org O1, tenant 2, depart 9
     * and no company give 7_AB1_1_4_O1_2_9_null.
     */
    private String convertBaseUserLocationSimpleBean2String(BaseUserLocationSimpleBean bean) {
        return bean.getId() + "_" + bean.getSn() + "_" + (bean.getIconId() == null ? 1L : bean.getIconId()) + "_" + bean.getJobId() + "_" +
                bean.getOrgCode() + "_" + bean.getTenentId() + "_" + bean.getDepartId() + "_" + bean.getWorkCompany();
    }

    /**
     * This is the inverse of the method above. Slot 0 goes straight to Long.parseLong, so it must
     * hold digits; slots 3, 5 and 6 may also hold "null". An icon that is empty or "null" falls
     * back to 1. A work company is only taken when there are at least 8 parts and the value is not
     * "null".
     */
    private BaseUserLocationSimpleBean convertString2BaseUserLocationSimpleBean(String val) {
        String[] items = val.split("_");
        long iconId = 1;
        if (items[2] != null && items[2].trim().length() > 0) {
            if (!"null".equals(items[2])) {
                iconId = Long.parseLong(items[2]);
            }
        }
        String workCompany = null;
        // With the example string above, slot 7 is "null", so workCompany stays null.
        if (items.length >= 8) {
            if (items[7] != null && items[7].trim().length() > 0) {
                if (!"null".equals(items[7])) {
                    workCompany = items[7];
                }
            }
        }
        return new BaseUserLocationSimpleBean(Long.parseLong(items[0]), items[1], iconId, parseLongOrNull(items[3]),
                items[4], parseLongOrNull(items[5]), parseLongOrNull(items[6]), workCompany);
    }

    /** The writer above writes a null job, tenant or depart id as "null". */
    private static Long parseLongOrNull(String item) {
        return "null".equals(item) ? null : Long.valueOf(item);
    }

    /**
     * Returns an sn-to-info map for a tenant from a Redis hash that lives 30 seconds. An empty or
     * missing hash is rebuilt from findUserSimpleInfoSnIn; org code and tenant id only choose the
     * Redis key, since that query takes no arguments. Entries are keyed by sn, so when two people
     * share an sn the later one wins.
     */
    @Override
    public Map<String, BaseUserLocationSimpleBean> getAllUserSimpleInfo(String orgCode, Long tenentId) {
        Map<String, BaseUserLocationSimpleBean> result = Maps.newHashMap();
        String redisKey = getUserLocationSimpleBeanKey(orgCode, tenentId);
        RMap<Object, Object> map = redissonClient.getMap(redisKey);
        Map<String, String> redisMap = Maps.newHashMap();
        // An empty hash and a missing one both have size 0, which is what triggers the rebuild; an
        // empty database result writes nothing, so the next call queries again.
        if (map == null || map.size() == 0) {
            List<BaseUserLocationSimpleBean> locationSimpleBeans = dao.findUserSimpleInfoSnIn();
            locationSimpleBeans.forEach(bean -> {
                String s = convertBaseUserLocationSimpleBean2String(bean);
                redisMap.put(bean.getSn(), s);
                result.put(bean.getSn(), bean);
            });
            // putAll and expire are separate calls, so the 30-second lifetime starts after the
            // write.
            redissonClient.getMap(redisKey).putAll(redisMap);
            redissonClient.getMap(redisKey).expire(30, TimeUnit.SECONDS);
            return result;
        }
        // readAllMap fetches the whole hash in one call; each value is parsed back with
        // convertString2BaseUserLocationSimpleBean.
        Map<Object, Object> allMap = map.readAllMap();
        allMap.forEach((k, v) -> {
            BaseUserLocationSimpleBean bean = convertString2BaseUserLocationSimpleBean((String) v);
            result.put(bean.getSn(), bean);
        });
        return result;
    }

    /**
     * Key of a Redis hash of sn to real name per org and tenant, e.g. org A1 and tenant 3 give
     * wwytBaseUserAllRealName:A1_3.
     */
    private String getRedisBaseUserRealNameKey(String orgCode, Long tenentId) {
        return "wwytBaseUserAllRealName:" + orgCode + "_" + tenentId;
    }
    /**
     * Reads sn to real name from that hash when it has entries, otherwise from findAllRealName.
     * This method only reads the hash; a database result is returned without being cached.
     */
    @Override
    public Map<String, String> findAllHaveSnUserRealName(String orgCode, Long tenentId) {
        Map<String, String> result = Maps.newHashMap();
        RMap<Object, Object> map = redissonClient.getMap(getRedisBaseUserRealNameKey(orgCode, tenentId));
        if (map == null || map.size() == 0) {
            List<BaseUserRealNameBean> allRealName = dao.findAllRealName();
            allRealName.forEach(bean -> {
                result.put(bean.getSn(), bean.getRealName());
            });
        } else {
            Map<Object, Object> allMap = map.readAllMap();
            allMap.forEach((k, v) -> {
                result.put((String) k, (String) v);
            });
        }
        return result;
    }
    /**
     * Pages people holding an sn for a big-screen list. Without a keyword it runs a QueryDSL page,
     * newest first, with the page's own total. With a keyword it runs a native offset query, and
     * the total is the count of all sn holders, not of keyword matches. Department and job names
     * come from two maps loaded once per call.
     */
    @Override
    public PageData<PodBigScreenEmployeeVO> findUserHoldSnByPage(Integer pageSize, Integer pageNum, @Size(message = "查询字段长度不能超过20", max = 20) String keyword) {
        // Offset for the keyword query: page 2 with pageSize 10 starts at row 10; pageNum 0 gives
        // a negative offset.
        int begin = (pageNum - 1) * pageSize;

        Integer totalHoldSnUsers = dao.findHoldSnUserCount();
        Map<Long, String> departIdAndNameMap = bpDepartService.getDepartIdAndNameMap(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        Map<Long, String> allJobNameMap = bpJobService.getAllJobNameMap(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        if (keyword == null || keyword.trim().length() == 0) {
            Sort sort = Sort.by(new Sort.Order(Sort.Direction.DESC, "createTime"));

            // pageNum 从1开始
            Pageable pageable = PageRequest.of(Math.max(pageNum - 1, 0), pageSize, sort);

            // pageNum is 1-based; Math.max clamps 0 or less to the first page.
            Page<BaseUser> page = dao.findAll(QBaseUser.baseUser.sn.isNotNull(), pageable);
            if (page != null && page.getContent() != null) {
                List<PodBigScreenEmployeeVO> voList = Lists.newArrayList();
                page.getContent().forEach(u -> {
                    PodBigScreenEmployeeVO vo = new PodBigScreenEmployeeVO();
                    vo.setId(u.getId());
                    vo.setName(u.getRealName());
                    vo.setSn(u.getSn());
                    vo.setJobId(u.getJob());
                    vo.setDepartId(u.getDepartId());
                    vo.setJobName(allJobNameMap.get(vo.getJobId()));
                    vo.setDepartName(departIdAndNameMap.get(vo.getDepartId()));
                    voList.add(vo);
                });
                return new PageData<>(page.getTotalElements(), voList);
            }
            return new PageData<>(page.getTotalElements(), new ArrayList<>(0));
        }
        // The native query returns Object[] rows whose numeric columns arrive as BigInteger, in
        // the order id, name, sn, departId, jobId.
        List<Object[]> data = dao.findByKeywordByPage(keyword, begin, pageSize);
        List<PodBigScreenEmployeeVO> voList = Lists.newArrayList();
        data.forEach(os -> {
            PodBigScreenEmployeeVO vo = new PodBigScreenEmployeeVO();
            // A null id, departId or jobId column would throw NullPointerException on longValue.
            BigInteger id = (BigInteger) os[0];
            vo.setId(id.longValue());
            vo.setName((String) os[1]);
            vo.setSn((String) os[2]);
            BigInteger departId = (BigInteger) os[3];
            vo.setDepartId(departId.longValue());
            BigInteger jobId = (BigInteger) os[4];
            vo.setJobId(jobId.longValue());
            vo.setDepartName(departIdAndNameMap.get(vo.getDepartId()));
            vo.setJobName(allJobNameMap.get(vo.getJobId()));
            voList.add(vo);
        });

        return new PageData<>(totalHoldSnUsers, voList);
    }

    /**
     * Looks up each sn in the cached tenant map; sns with no entry are left out.
     */
    @Override
    public Map<String, BaseUserLocationSimpleBean> findUserSimpleInfoBySnList(String orgCode, Long tenentId, List<String> sns) {
        Map<String, BaseUserLocationSimpleBean> userSimpleInfo = getAllUserSimpleInfo(orgCode, tenentId);
        // The full map is loaded before this check, so even an empty request can refill the cache.
        if (CollectionUtils.isEmpty(sns)) {
            return new HashMap<>(0);
        }
        Map<String, BaseUserLocationSimpleBean> result = Maps.newHashMap();
        if (sns != null) {
            sns.forEach(sn -> {
                BaseUserLocationSimpleBean bean = userSimpleInfo.get(sn);
                if (bean != null) {
                    result.put(sn, bean);
                }
            });
        }
        return result;
    }

    /**
     * Pages people currently online for the big screen and appends visitors recorded as entered
     * whose labels podAreaCountService.checkLabelDisplay allows. Visitors are not paged: they are
     * added after the staff rows on every page and counted into the total, so pageSize 10 with 3
     * shown visitors returns up to 13 rows. The keyword branch also reads work company and
     * personnel type columns.
     */
    @Override
    public PageData<PodBigScreenEmployeeVO> findUserHoldSnOnlineByPage(Integer pageSize, Integer pageNum, @Size(message = "查询字段长度不能超过20", max = 20) String keyword) {
        int begin = (pageNum - 1) * pageSize;
        // Without a keyword, the visitor lookup uses the pattern "%", so every visitor inside
        // matches.
        if (keyword == null || keyword.trim().length() == 0) {
            Integer totalHoldSnUsers = dao.findOnlineHoldSnUserCount();
            Map<Long, String> departIdAndNameMap = bpDepartService.getDepartIdAndNameMap(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
            Map<Long, String> allJobNameMap = bpJobService.getAllJobNameMap(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
            List<Object[]> data = dao.findOnlineByPage(begin, pageSize);
            List<PodBigScreenEmployeeVO> voList = Lists.newArrayList();
            data.forEach(os -> {
                PodBigScreenEmployeeVO vo = new PodBigScreenEmployeeVO();
                BigInteger id = (BigInteger) os[0];
                vo.setId(id.longValue());
                vo.setName((String) os[1]);
                vo.setSn((String) os[2]);
                BigInteger departId = (BigInteger) os[3];
                vo.setDepartId(departId.longValue());
                BigInteger jobId = (BigInteger) os[4];
                vo.setJobId(jobId.longValue());
                BigInteger picId = (BigInteger) os[5];
                if (picId != null) {
                    vo.setPicId(picId.longValue());
                }
                vo.setDepartName(departIdAndNameMap.get(vo.getDepartId()));
                vo.setJobName(allJobNameMap.get(vo.getJobId()));
                voList.add(vo);
            });

            // The visitor search is by keyword with the entered status; "%" matches every name.
            List<PodVisitInOut> visitsPerson = podVisitInOutDao.findPersonByKeyWord("%", "进入");
            if (!com.altetor.wwyt.common.util.CollectionUtils.isEmpty(visitsPerson)) {
                List<PodBigScreenEmployeeVO> visitPersonList = visitsPerson.stream().filter(v -> podAreaCountService.checkLabelDisplay(v.getPersonSn(), v.getOrgCode(), v.getTenentId()))
                        .map(v -> {
                            PodBigScreenEmployeeVO vo = new PodBigScreenEmployeeVO();
                            vo.setDepartName("外来访客");
                            vo.setName(v.getName());
                            vo.setSn(v.getPersonSn());
                            vo.setPicId(v.getPic());
                            vo.setId(v.getId());
                            return vo;
                        }).collect(Collectors.toList());
                voList.addAll(visitPersonList);
                totalHoldSnUsers = totalHoldSnUsers + visitPersonList.size();
            }

            return new PageData<>(totalHoldSnUsers, voList);
        }
        // With a keyword, the total counts online sn holders matching it, before visitors are
        // added.
        Integer totalHoldSnUsers = dao.findOnlineHoldSnUserCountByKeyword(keyword);

        Map<Long, String> departIdAndNameMap = bpDepartService.getDepartIdAndNameMap(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        Map<Long, String> allJobNameMap = bpJobService.getAllJobNameMap(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        List<Object[]> data = dao.findOnlineByKeywordByPage(keyword, begin, pageSize);
        List<PodBigScreenEmployeeVO> voList = Lists.newArrayList();
        data.forEach(os -> {
            PodBigScreenEmployeeVO vo = new PodBigScreenEmployeeVO();
            BigInteger id = (BigInteger) os[0];
            vo.setId(id.longValue());
            vo.setName((String) os[1]);
            vo.setSn((String) os[2]);
            BigInteger departId = (BigInteger) os[3];
            vo.setDepartId(departId.longValue());
            BigInteger jobId = (BigInteger) os[4];
            vo.setJobId(jobId.longValue());
            BigInteger picId = (BigInteger) os[5];
            if (picId != null) {
                vo.setPicId(picId.longValue());
            }
            String workCompany = (String) os[6];
            // Column 7 is cast to Integer; null or 0 mark staff with types 0, 1 marks a contractor
            // whose work company is shown as the contractor name, and any other value leaves types
            // unset.
            Integer personnelType = (Integer) os[7];
            if (personnelType==null||personnelType.equals(0)) {
                vo.setTypes(0L);
            }
            if (personnelType!=null&&personnelType.equals(1)) {
                vo.setTypes(1L);
                vo.setContractorName(workCompany);
            }

            vo.setDepartName(departIdAndNameMap.get(vo.getDepartId()));
            vo.setJobName(allJobNameMap.get(vo.getJobId()));
            voList.add(vo);
        });

        // The keyword is wrapped in % for the visitor search as well, so visitors match it as a
        // substring.
        List<PodVisitInOut> visitsPerson = podVisitInOutDao.findPersonByKeyWord("%"+keyword+"%", "进入");
        if (!com.altetor.wwyt.common.util.CollectionUtils.isEmpty(visitsPerson)) {
            List<PodBigScreenEmployeeVO> visitPersonList = visitsPerson.stream().filter(v -> podAreaCountService.checkLabelDisplay(v.getPersonSn(), v.getOrgCode(), v.getTenentId()))
                    .map(v -> {
                        PodBigScreenEmployeeVO vo = new PodBigScreenEmployeeVO();
                        vo.setDepartName("外来访客");
                        vo.setPicId(v.getPic());
                        vo.setName(v.getName());
                        vo.setSn(v.getPersonSn());
                        vo.setId(v.getId());
                        return vo;
                    }).collect(Collectors.toList());
            voList.addAll(visitPersonList);
            totalHoldSnUsers = totalHoldSnUsers + visitPersonList.size();
        }

        return new PageData<>(totalHoldSnUsers, voList);
    }
    /**
     * Returns the first person matching user name, tenant and org, or null when none match.
     */
    @Override
    public BaseUser findByTenenIdAndOrgCode(String userName, Long tenentId, String defaultOrgCode) {
        List<BaseUser> users = dao.findByUserName(userName, tenentId, defaultOrgCode);
        if (!CollectionUtils.isEmpty(users)) {
            return users.get(0);
        }
        return null;
    }
}
