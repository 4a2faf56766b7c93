/*
 * Binds buildings from an open platform to local licence records and reports the licence state of
 * each building. Upload and cloud binding first check the open-platform account and building
 * through checkBuildId, which registers a client under the account's user name for later lookups.
 * The licence is then decrypted and parsed into an AppLicenceDTO with its module list. The first
 * time a building gets a record, saveLic assigns a per-tenant org code with bounded retries, the
 * code is pushed into Context, and a person code seed and a top group department are created. The
 * deploy type decides whether licences come from the stored encrypted string ("local") or from the
 * open platform ("online"), and tenant plus org code per building are cached in Redis for 20
 * seconds.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.enums.DepartType;
import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.config.ServerConfig;
import com.altetor.wwyt.core.entity.BaseBizCodeSeed;
import com.altetor.wwyt.core.entity.BaseJsOpenUser;
import com.altetor.wwyt.core.enums.BizPoints;
import com.altetor.wwyt.core.service.BaseJsOpenUserService;
import com.altetor.wwyt.core.service.BizCodeGenerator;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.bean.TenentIdAndOrgCodeBean;
import com.altetor.wwyt.pod.controller.param.PodLicenceParam;
import com.altetor.wwyt.pod.core.DefaultAltetorClient;
import com.altetor.wwyt.pod.core.AltetorClient;
import com.altetor.wwyt.pod.core.OpenApiClientManage;
import com.altetor.wwyt.pod.core.exception.ApiException;
import com.altetor.wwyt.pod.core.jsutil.LicUtil;
import com.altetor.wwyt.pod.core.request.applicence.GetBuildAppLicenceRequest;
import com.altetor.wwyt.pod.core.response.applicence.GetBuildAppLicenceResponse;
import com.altetor.wwyt.pod.dto.AppLicenceDTO;
import com.altetor.wwyt.pod.dto.AppLicenceShowDTO;
import com.altetor.wwyt.pod.dto.ChemicalModule;
import com.altetor.wwyt.pod.entity.PodLicense;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.openapi.JsBuildingApi;
import com.altetor.wwyt.pod.openapi.bean.JsBuildIngBean;
import com.altetor.wwyt.pod.repository.PodLicenseDao;
import com.altetor.wwyt.pod.service.PodLicenceService;
import com.altetor.wwyt.pod.subscribe.JsOpenSubscriber;
import com.altetor.wwyt.pod.subscribe.handler.JsActiveMqConnHandler;
import com.altetor.wwyt.pod.subscribe.handler.JsActiveMqConnMessageTopic;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.validation.constraints.NotEmpty;

import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring singleton registered as podLicenceService; per-call tenant and org values are read from
 * and written to Context, not kept in fields.
 */
@Service(value = "podLicenceService")
public class PodLicenceServiceImpl implements PodLicenceService {

    private static final Logger log = LoggerFactory.getLogger(PodLicenceServiceImpl.class);

    @Autowired
    private PodLicenseDao podLicenseDao;
    @Autowired
    private ServerConfig serverConfig;
    /**
     * Holds open-platform clients keyed by user name: checkBuildId stores one via putClientMap,
     * and the licence queries fetch it with getClientByUserName.
     */
    @Autowired
    private OpenApiClientManage chemicalClientManage; //化学openapi 客户

    @Autowired
    private JsBuildingApi jsBuildingApi;
    @Autowired
    private BaseJsOpenUserService baseJsOpenUserService;
    @Autowired
    private BpDepartService bpDepartService;
    @Autowired
    private BizCodeGenerator bizCodeGenerator;
    @Autowired
    private RedissonClient redissonClient;
    @Autowired
    private JsOpenSubscriber jsOpenSubscriber;//接收开放平台推送
    @Autowired
    private JsActiveMqConnHandler jsActiveMqConnHandler;
    @Autowired
    private JsActiveMqConnMessageTopic jsActiveMqConnMessageTopic;

    /**
     * Upper bound on org-code allocation attempts in saveLic; when all 10 fail, the loop ends
     * without raising an error.
     */
    private static final int MAX_TRY_TIMES = 10;


    /**
     * Binds a building through an uploaded encrypted licence. Account and building are checked
     * before decryption, so a bad account or unknown building fails first. A decryption exception
     * only prints its stack trace, leaving json null for the parse step.
     */
    @Override
    public AppLicenceShowDTO upload(String encStr, PodLicenceParam param,
                                    String loginAccount, Long currentLoginAccountId) {
        @NotEmpty(message = "建筑id不能为空")
            String buildId = param.getBuildId();
        Context.getJsOpenSysUser();
        // The open-platform user record is looked up by the current tenant id, and its id later
        // becomes the licence's tenant id.
        BaseJsOpenUser baseJsOpenUser = baseJsOpenUserService.findById(Context.getCurrentTenantId());
        // The returned map of the account's buildings, keyed by build id, supplies the building
        // name for a new record.
        Map<String, JsBuildIngBean> buildMap = checkBuildId(baseJsOpenUser, buildId);
        String json = null;
        try {
            json = LicUtil.decrypt(encStr);
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        AppLicenceDTO dto = JsonUtil.fromJson(json, AppLicenceDTO.class);
        // A licence issued for a different building is rejected even when the account owns both
        // buildings.
        if (dto != null && !buildId.equals(dto.getBuildId())) {
            throw new PodBizException("输入的建筑id和licence中的建筑id不同");
        }
        // permissionJson holds the module list as a JSON array; a licence without it fails with
        // the generic upload error.
        if (dto != null && StringUtil.notEmpty(dto.getPermissionJson())) {
            dto.setModules(JsonUtil.fromListJson(dto.getPermissionJson(), ChemicalModule.class));
            AppLicenceShowDTO licShow = new AppLicenceShowDTO(serverConfig.getDeployType(), dto);
            PodLicense dbLic = podLicenseDao.findByBuildId(buildId);
            // First binding of this building: the record takes the current login account and the
            // open user's name and licence.
            if (dbLic == null) {
                dbLic = new PodLicense();
                dbLic.setLoginAccount(loginAccount);
                dbLic.setLoginAccountId(currentLoginAccountId);
                dbLic.setOpenUserName(baseJsOpenUser.getUserName());
                dbLic.setOpenUserLic(baseJsOpenUser.getLicense());
                dbLic.setBuildId(buildId);
                dbLic.setPodLic(encStr);
                // saveLic overwrites this value with the next free code for the tenant, because
                // first is true.
                dbLic.setOrgCode("001");
                dbLic.setTenentId(baseJsOpenUser.getId());
                dbLic.setBuildName(buildMap.get(dbLic.getBuildId()).getBuildName());
                // Must run before the Context calls below, which read the org code that saveLic
                // assigns.
                saveLic(dbLic, true);
                //注册信息
                Context.setTenentId(dbLic.getTenentId());
                // Set before generateRelatedInfo, so the remaining work in this request runs under
                // the new tenant and org code.
                Context.setOrgCode(dbLic.getOrgCode());
                generateRelatedInfo(baseJsOpenUser, dbLic);
                // Published only on first binding; a repeat upload for a known building skips it.
                jsActiveMqConnMessageTopic.send(buildId);
            } else {
                // A repeat upload only replaces the stored encrypted licence; org code, tenant and
                // account fields stay as first saved.
                dbLic.setPodLic(encStr);
                saveLic(dbLic, false);
            }
            licShow.setBuildHasBinded(true);
            return licShow;
        } else {
            throw new PodBizException("licence上传时发生错误");
        }
    }

    /**
     * Creates the code seed first and the top department second, both under the licence's org
     * code.
     */
    private void generateRelatedInfo(BaseJsOpenUser baseJsOpenUser, PodLicense dbLic) {
        generateBizSeed(baseJsOpenUser, dbLic);
        log.info("end gen seed");
        generateTopDepart(baseJsOpenUser, dbLic);
    }

    /**
     * Saves a seed for BizPoints.REN_YUAN (prefix equal to the point code, length 8, seed 1,
     * version 0), then calls generate once for the same tenant and org code and drops the returned
     * value.
     */
    private void generateBizSeed(BaseJsOpenUser baseJsOpenUser, PodLicense dbLic) {
        BaseBizCodeSeed baseBizCodeSeed = new BaseBizCodeSeed();
        baseBizCodeSeed.setBizPoint(BizPoints.REN_YUAN.getCode());
        baseBizCodeSeed.setTenentId(baseJsOpenUser.getId());
        baseBizCodeSeed.setOrgCode(dbLic.getOrgCode());
        baseBizCodeSeed.setPrefix(BizPoints.REN_YUAN.getCode());
        baseBizCodeSeed.setLength(8);
        baseBizCodeSeed.setSeed(1L);
        baseBizCodeSeed.setType(0);
        baseBizCodeSeed.setVersion(0);
        bizCodeGenerator.saveSeed(baseBizCodeSeed);
        log.info("gen seed save {}", baseBizCodeSeed);
        bizCodeGenerator.generate(BizPoints.REN_YUAN, baseJsOpenUser.getId(), dbLic.getOrgCode());
        log.info("gen seed update {}", baseBizCodeSeed);

    }

    /**
     * Adds a GROUP_CORP department named after the building only when none exists. The lookup uses
     * the open user's org code, while a created department takes the licence's org code.
     */
    private void generateTopDepart(BaseJsOpenUser baseJsOpenUser, PodLicense lic) {
        BpDepart group = bpDepartService.getGroup(baseJsOpenUser.getId(), baseJsOpenUser.getOrgCode(), DepartType.GROUP_CORP);
        if (group == null) {
            BpDepart bp = new BpDepart();
            bp.setTenentId(lic.getTenentId());
            bp.setOrgCode(lic.getOrgCode());
            bp.setDeleteFlag("0");
            bp.setCode("0");
            bp.setCreateBy(baseJsOpenUser.getId());
            bp.setCreateTime(LocalDateTime.now());
            bp.setChildNo(0);
            bp.setName(lic.getBuildName());
            bp.setType(DepartType.GROUP_CORP);
            bpDepartService.add(bp);
        }
    }

    /**
     * Returns the licence view for binding from the cloud side. In local mode it returns an
     * inactive, unbound view when no record exists, and null when one does. In online mode it
     * fetches and parses the licence, creating the record on first sight. Any other deploy type
     * returns null.
     */
    @Override
    public AppLicenceShowDTO cloudPlatfromBindBuild(PodLicenceParam param) {
        @NotEmpty(message = "建筑id不能为空")
            String buildId = param.getBuildId();
        BaseJsOpenUser baseJsOpenUser = baseJsOpenUserService.findById(Context.getCurrentTenantId());
        if (baseJsOpenUser == null) {
            throw new PodBizException("开放平台账号未初始化");
        }
        AppLicenceShowDTO licShow = null;
        GetBuildAppLicenceResponse licResp = null;
        Map<String, JsBuildIngBean> buildMap = checkBuildId(baseJsOpenUser, buildId);
        // Read before the branch; only the online branch uses it, to decide whether to create a
        // record.
        PodLicense dbLic = podLicenseDao.findByBuildId(buildId);
        if ("local".equals(serverConfig.getDeployType())) {
            PodLicense podLicense = podLicenseDao.findByBuildId(buildId);
            if (podLicense == null) {
                licShow = new AppLicenceShowDTO();
                licShow.setActive(false);//未激活
                licShow.setBuildHasBinded(false);//未绑定建筑
                return licShow;
            }
        } else if ("online".equals(serverConfig.getDeployType())) {
            AltetorClient client = chemicalClientManage.getClientByUserName(baseJsOpenUser.getUserName());
            // Carries the build id and the fixed "staffonduty" value; getJsOpenChemicalLicense
            // sends the same request.
            GetBuildAppLicenceRequest req = new GetBuildAppLicenceRequest(buildId, "staffonduty");
            try {
                licResp = client.execute(req);
                // Empty response data leaves licShow null and creates no record.
                if (licResp != null && StringUtil.notEmpty(licResp.getData())) {
                    String json = LicUtil.decrypt(licResp.getData());
                    AppLicenceDTO dto = JsonUtil.fromJson(json, AppLicenceDTO.class);
                    if (dto != null && StringUtil.notEmpty(dto.getPermissionJson())) {
                        dto.setModules(JsonUtil.fromListJson(dto.getPermissionJson(), ChemicalModule.class));
                        licShow = new AppLicenceShowDTO(serverConfig.getDeployType(), dto);
                        licShow.setBuildHasBinded(true);
                    }
                    // The record is created whenever the data was non-empty, even if the parsed
                    // licence had no permission JSON and licShow stayed null.
                    if (dbLic == null) {
                        PodLicense lic = new PodLicense();
                        // Account fields come from the open user here, not from the logged-in user
                        // as in upload; no topic message is sent on this path.
                        lic.setLoginAccount(baseJsOpenUser.getUserName());
                        lic.setLoginAccountId(baseJsOpenUser.getId());
                        lic.setOpenUserName(baseJsOpenUser.getUserName());
                        lic.setOpenUserLic(baseJsOpenUser.getLicense());
                        lic.setBuildId(buildId);
                        lic.setOrgCode("001");
                        lic.setTenentId(baseJsOpenUser.getId());
                        lic.setBuildName(buildMap.get(lic.getBuildId()).getBuildName());
                        saveLic(lic, true);
                        Context.setOrgCode(lic.getOrgCode());
                        Context.setTenentId(lic.getTenentId());
                        generateRelatedInfo(baseJsOpenUser, lic);
                    }
                }
            } catch (Exception e) {
                // Every failure inside the try, including a PodBizException or a missing building
                // map entry, is logged and turned into this one query error.
                log.error("online get licence for build {}", buildId, e);
                throw new PodBizException("向开放平台查询license失败");
            }
        }
        // Only an online licence can reach this check, since only that branch sets licShow.
        if (licShow != null && !buildId.equals(licShow.getBuildId())) {
            throw new PodBizException("输入的建筑id和licence中的建筑id不同");
        }
        // A missing login account id fails the call even after a record was created above.
        Long currentLoginAccountId = Context.getCurrentLoginAccountId();
        if (currentLoginAccountId == null) {
            throw new PodBizException("获取用户id错误");
        }
        return licShow;
    }

    /**
     * Fetches and parses the platform licence; error code 0 means success. Every exception thrown
     * in the try, including the expiry and failure messages, is caught and rethrown as the single
     * query error, so callers see only that message.
     */
    private AppLicenceDTO getJsOpenChemicalLicense(String buildId, String openUserName) {
        AltetorClient client = chemicalClientManage.getClientByUserName(openUserName);
        GetBuildAppLicenceRequest req = new GetBuildAppLicenceRequest(buildId, "staffonduty");
        try {
            GetBuildAppLicenceResponse licResp = client.execute(req);
            if (licResp != null && licResp.getErrorCode() == 0) {
                String json = LicUtil.decrypt(licResp.getData());
                AppLicenceDTO dto = parseLic(json);
                if (dto == null) {
                    throw new PodBizException("使用已到期, 请联系运营商！");
                }
                return dto;
            } else {
                throw new PodBizException("向开放平台获取license失败");
            }
        } catch (Exception e) {
            log.error("online get licence for build {}", buildId, e);
            throw new PodBizException("向开放平台查询license失败");
        }

    }

    /**
     * Returns the parsed DTO unchanged when it is null or has empty permission JSON; otherwise it
     * fills modules from that JSON.
     */
    private AppLicenceDTO parseLic(String lic) {
        AppLicenceDTO dto = JsonUtil.fromJson(lic, AppLicenceDTO.class);
        if (dto == null || !StringUtil.notEmpty(dto.getPermissionJson())) {
            return dto;
        }
        dto.setModules(JsonUtil.fromListJson(dto.getPermissionJson(), ChemicalModule.class));
        return dto;
    }

    /**
     * Builds the licence view for one building. Online mode fetches from the platform with the
     * Context's open user name and creates a local record on first sight. Local mode decrypts the
     * stored licence. When no view results, an inactive, unbound one is returned.
     */
    @Override
    public AppLicenceShowDTO getLicence(String buildId) {
        AppLicenceShowDTO licShow = null;
        if ("online".equals(serverConfig.getDeployType())) {
            AppLicenceDTO appLicenceDTO = getJsOpenChemicalLicense(buildId, Context.getJsOpenSysUser());
            if (appLicenceDTO == null) {
                throw new PodBizException("向开放平台查询license失败");
            }
            BaseJsOpenUser baseJsOpenUser = baseJsOpenUserService.findUserByName(Context.getJsOpenSysUser());
            PodLicense lic = podLicenseDao.findByBuildId(buildId);
            if (lic == null) {
                lic = new PodLicense();
                // The tenant comes from Context; the org code is left to saveLic to allocate.
                lic.setTenentId(Context.getCurrentTenantId());
                lic.setBuildId(buildId);
                lic.setOpenUserName(Context.getJsOpenSysUser());
                lic.setOpenUserLic(baseJsOpenUser.getLicense());
                lic.setBuildName(appLicenceDTO.getBuildName());
                lic.setVersion(0);
                lic.setLoginAccount(Context.getJsOpenSysUser());
                lic.setLoginAccountId(Context.getCurrentUser().getId());
                saveLic(lic, true);
                //注册信息
                Context.setTenentId(lic.getTenentId());
                Context.setOrgCode(lic.getOrgCode());
                generateRelatedInfo(baseJsOpenUser, lic);
                jsActiveMqConnMessageTopic.send(buildId);
            }
            if (lic != null) {
                licShow = new AppLicenceShowDTO(serverConfig.getDeployType(), appLicenceDTO);
                licShow.setBuildHasBinded(true);
            } else {
                licShow = new AppLicenceShowDTO(serverConfig.getDeployType());
                licShow.setBuildHasBinded(false);
            }
        } else {
            // The local view comes only from the stored encrypted string; a decryption failure
            // yields null and falls through to the inactive default.
            PodLicense lic = podLicenseDao.findByBuildId(buildId);
            try {
                if (lic != null) {
                    AppLicenceDTO appLicenceDTO = parseLocalLic(lic.getPodLic());
                    if(appLicenceDTO != null){
                        licShow = new AppLicenceShowDTO(serverConfig.getDeployType(), appLicenceDTO);
                    }
                }
            } catch (Exception e) {
                // parseLocalLic handles the two key-spec and algorithm exceptions itself, so only
                // other runtime failures land here.
                log.error("local get licence for build " + lic.getBuildId(), e);
                throw new PodBizException("获取licence信息失败");
            }
        }
        if (licShow == null) {
            licShow = new AppLicenceShowDTO(serverConfig.getDeployType());
            licShow.setActive(false);//未激活
            licShow.setBuildHasBinded(false);//未绑定建筑
        }
        // The end date must be yyyy-MM-dd or parsing throws. The shown date moves one day later,
        // so the last day of a month becomes the first day of the next month because LocalDate
        // handles month and year ends.
        if (StringUtil.notEmpty(licShow.getEndDate())) {
            String endDate = licShow.getEndDate();
            DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            LocalDate parse = LocalDate.parse(endDate, format);
            LocalDate localDate = parse.plusDays(1);
            String endDatePlus1d = localDate.format(format);
            licShow.setEndDate(endDatePlus1d);
        }
        return licShow;

    }

    /**
     * Returns null when decryption throws a key-spec or algorithm exception, or when the JSON
     * parses to null.
     */
    private AppLicenceDTO parseLocalLic(String podLic) {
        try {
            String json = LicUtil.decrypt(podLic);
            AppLicenceDTO dto = JsonUtil.fromJson(json, AppLicenceDTO.class);
            if(dto == null){
                return null;
            }
            dto.setModules(JsonUtil.fromListJson(dto.getPermissionJson(), ChemicalModule.class));
            return dto;
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * With first true, it allocates an org code for the tenant: read the current max, add one and
     * pad to three digits, save, and check the count from updateVersion. With first false, it just
     * saves the record as given.
     */
    public void saveLic(PodLicense lic, boolean first) {
        if (first) {
            //只有第一条 才是org code自动生成
            int count = 0;
            while (count < MAX_TRY_TIMES) {
                // The max is read for the Context tenant, while the saved record and the check use
                // the licence's own tenant id.
                String maxOrgCode = podLicenseDao.findMaxOrgCode(Context.getCurrentTenantId());
                String newOrgCode = "001";
                if (StringUtil.notEmpty(maxOrgCode)) {
                    // Worked values: no max gives "001", "009" gives 10 and "010", "099" gives 100
                    // and "100", and "1234" gives "1235". A non-numeric max throws
                    // NumberFormatException.
                    int i = Integer.parseInt(maxOrgCode);
                    i++;
                    String s = String.valueOf(i);
                    if (s.length() == 1) {
                        newOrgCode = "00" + i;
                    }
                    if (s.length() == 2) {
                        newOrgCode = "0" + i;
                    }
                    if (s.length() > 2) {
                        newOrgCode = s;
                    }
                }
                lic.setVersion(0);
                lic.setOrgCode(newOrgCode);
                podLicenseDao.save(lic);
                // The returned count picks the branch: 0 means another attempt, 1 ends the loop,
                // and more than 1 is a clash on the code.
                int updateRecordCount = podLicenseDao.updateVersion(lic.getTenentId(), newOrgCode, lic.getVersion(), newOrgCode);
                if (updateRecordCount == 0) {
                    count++;
                } else if (updateRecordCount == 1) {
                    break;
                } else if (updateRecordCount > 1) {
                    // On a clash, every record with this tenant and code is deleted, including the
                    // one just saved, and the next attempt reads a fresh max.
                    podLicenseDao.deleteByTenentIdAndOrgCode(lic.getTenentId(), newOrgCode);
                    count++;
                }
            }
        } else {
            podLicenseDao.save(lic);
        }

    }

    /**
     * 进行缓存
     *
     * @param buildId
     * @param tenentId
     * @param orgCode
     */
    private void saveTenentIdAndOrgCode(String buildId, Long tenentId, String orgCode) {
        // Stores "tenant_org", or an empty string when either part is null. The set and the 20
        // second expiry are separate calls on the same key.
        if (tenentId != null && orgCode != null) {
            redissonClient.getBucket("wwytPodTenentIdAndOrgCode_" + buildId).set(tenentId + "_" + orgCode);
        } else {
            redissonClient.getBucket("wwytPodTenentIdAndOrgCode_" + buildId).set("");
        }
        redissonClient.getBucket("wwytPodTenentIdAndOrgCode_" + buildId).expire(20L, TimeUnit.SECONDS);
    }

    /**
     * 清除缓存
     *
     * @param buildId
     */
    private void clearTenentIdAndOrgCode(String buildId) {
        // Removes the cached tenant and org code for the building, so the next lookup goes to the
        // database.
        redissonClient.getBucket("wwytPodTenentIdAndOrgCode_" + buildId).delete();
    }

    /**
     * 获取企业id和机构地址 优先走缓存
     *
     * @param buildId
     * @return
     */
    private TenentIdAndOrgCodeBean getTenentIdAndOrgCode(String buildId) {
        // Null means no cache entry. "12_003" splits into tenant 12 and org "003", and an empty
        // string maps to tenant -1 with an empty org code.
        String val = (String) redissonClient.getBucket("wwytPodTenentIdAndOrgCode_" + buildId).get();
        if (val != null) {
            if ("".equals(val)) {
                return new TenentIdAndOrgCodeBean(-1L, "");
            }
            String[] items = val.split("_");
            long tenentId = Long.parseLong(items[0]);
            return new TenentIdAndOrgCodeBean(tenentId, items[1]);
        }
        return null;
    }

    @Override
    public PodLicense getLicenceByBuildId(String buildId) {
        return podLicenseDao.findByBuildId(buildId);
    }

    @Override
    public TenentIdAndOrgCodeBean findTenentIdAndOrgCode(String buildId) {
        // Checks the cache first and falls back to the database, caching what it finds. When no
        // record exists it returns null and caches nothing, so each such call hits the database
        // again.
        TenentIdAndOrgCodeBean tenentIdAndOrgCode = getTenentIdAndOrgCode(buildId);
        if (tenentIdAndOrgCode == null) {
            PodLicense license = podLicenseDao.findByBuildId(buildId);
            if (license != null) {
                TenentIdAndOrgCodeBean bean = new TenentIdAndOrgCodeBean();
                bean.setTenentId(license.getTenentId());
                bean.setOrgCode(license.getOrgCode());
                saveTenentIdAndOrgCode(buildId, license.getTenentId(), license.getOrgCode());
                return bean;
            }
        }
        return tenentIdAndOrgCode;
    }

    @Override
    public PodLicense getByTenentIdAndOrgCode(Long tenentId, String orgCode) {
        return podLicenseDao.findByTenentIdAndOrgCode(tenentId, orgCode);
    }

    @Override
    public List<PodLicense> getAll() {
        return podLicenseDao.findAll();
    }

    @Override
    public AppLicenceShowDTO getLicenceByTenentIdAndOrgCode(Long currentTenantId, String currentOrgCode) {
        // Returns null when no record matches; otherwise it delegates to getLicence by the
        // record's building, including any first-sight record creation online.
        PodLicense podLicense = podLicenseDao.findByTenentIdAndOrgCode(currentTenantId, currentOrgCode);
        if (podLicense == null) {
            return null;
        }
        return getLicence(podLicense.getBuildId());

    }

    /**
     * 1.账号密码是否正确
     * 2.建筑id是否存在
     *
     * @param baseJsOpenUser
     * @param buildId
     */
    private Map<String, JsBuildIngBean> checkBuildId(BaseJsOpenUser baseJsOpenUser, String buildId) {
        //缓存
        try {
            // Creating the client checks the account credentials; an ApiException becomes the
            // account and password error. The client is stored under the user name before the
            // building list is fetched.
            AltetorClient client = new DefaultAltetorClient(baseJsOpenUser.getUserName(), serverConfig.getOpenAddress(), baseJsOpenUser.getLicense());
            chemicalClientManage.putClientMap(baseJsOpenUser.getUserName(), client);

        } catch (ApiException e) {
            e.printStackTrace();
            throw new PodBizException("开放平台账号密码错误");
        }
        List<JsBuildIngBean> buildList = jsBuildingApi.getBuildingList(baseJsOpenUser.getUserName());
        // A null list and a missing id give the same "building does not exist" error.
        if (buildList != null) {
            List<String> buildIdList = buildList.stream().map(JsBuildIngBean::getBuildId).collect(Collectors.toList());
            if (!buildIdList.contains(buildId)) {
                throw new PodBizException("输入的建筑id在开放平台不存在");
            }
            // Keyed by build id; if ids repeat, the last building in the list wins.
            Map<String, JsBuildIngBean> map = new HashMap<>();
            buildList.forEach(build -> map.put(build.getBuildId(), build));
            return map;
        } else {
            throw new PodBizException("输入的建筑id在开放平台不存在");
        }
    }

    @Override
    public String getOpenlicence(String openUserName, String openPassword) throws ApiException {
        try {
            // Registers the account with the open platform and returns its licence string;
            // failures are logged and rethrown unchanged.
            String openLicence = chemicalClientManage.addUser(openUserName, openPassword, serverConfig.getOpenAddress());
            return openLicence;
        } catch (ApiException e) {
            log.error("add open user error", e);
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public String getOpenlicenceNoException(String openUserName, String openPassword){
        try {
            // Same registration as getOpenlicence, but an ApiException returns null instead of
            // propagating.
            String openLicence = chemicalClientManage.addUser(openUserName, openPassword, serverConfig.getOpenAddress());
            return openLicence;
        } catch (ApiException e) {
            e.printStackTrace();
            return null;
        }
    }
}
