/*
 * Stores and reads per-role scope settings (visitorScope, contractorScope, stuffScope,
 * departScope) under pod/role/stuff/auth through PodRoleStuffAuthService. Save validates a JSON
 * body field by field and stops at the first bad value. The delete, cache and version handlers
 * scope their service calls by the current org code and tenant id taken from Context. The version
 * endpoint pairs the auth version with the big-screen label-info version. getDepart chains user,
 * login-account, role and cached-auth lookups to decide which departments to return.
 */
package com.altetor.wwyt.pod.controller;

import com.google.common.collect.Maps;
import com.altetor.wwyt.bp.entity.BpDepart;
import com.altetor.wwyt.bp.service.BpDepartService;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.entity.BaseLoginAccount;
import com.altetor.wwyt.core.entity.BaseRoleUserLoginRole;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.repository.BaseLoginAccountDao;
import com.altetor.wwyt.core.repository.BaseRoleUserLoginRoleDao;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.bean.PodStuffCacheBean;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.entity.PodRoleStuffAuth;
import com.altetor.wwyt.pod.service.PodBigScreenService;
import com.altetor.wwyt.pod.service.PodRoleStuffAuthService;
import com.altetor.wwyt.pod.vo.PodStuffAuthDTO;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("pod/role/stuff/auth")
public class PodRoleStuffAuthController {

    @Autowired
    private PodRoleStuffAuthService podRoleStuffAuthService;
    /**
     * baseUserDao, baseRoleUserLoginRoleDao, bpDepartService and baseLoginAccountDao are used only
     * by getDepart.
     */
    @Autowired
    private BaseUserDao baseUserDao;
    @Autowired
    private BaseRoleUserLoginRoleDao baseRoleUserLoginRoleDao;
    @Autowired
    private BpDepartService bpDepartService;
    @Autowired
    private BaseLoginAccountDao baseLoginAccountDao;
    /**
     * Used only to read the label-info version in getVersion.
     */
    @Autowired
    private PodBigScreenService podBigScreenService;

    @RequestMapping("save")
    @ResponseBody
    public ResultBean save(@RequestBody String json) {
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        // The body is parsed with the pod package's own JsonUtil, and a null result is reported as
        // bad JSON before any field is checked.
        PodRoleStuffAuth param = JsonUtil.fromJson(json, PodRoleStuffAuth.class);
        if (param == null) {
            return ResultBean.fail(-90, "json格式不对");
        }
        // Checks run in a fixed order and the first failure is returned, so a body with
        // visitorScope 2 and no roleId reports only the visitorScope error.
        if (param.getVisitorScope() == null) {
            return ResultBean.fail(-90, "visitorScope不能为空");
        }
        if (param.getVisitorScope() != 0 && param.getVisitorScope() != 1) {
            return ResultBean.fail(-90, "visitorScope必须是0或1");
        }
        if (param.getContractorScope() == null) {
            return ResultBean.fail(-90, "contractorScope不能为空");
        }
        // contractorScope and stuffScope must each be present, with choose set to 0 or 1.
        if (param.getContractorScope().getChoose() == null) {
            return ResultBean.fail(-90, "contractorScope.choose不能为空");
        }
        if (param.getContractorScope().getChoose() != 0 && param.getContractorScope().getChoose() != 1) {
            return ResultBean.fail(-90, "contractorScope.choose必须是0或1");
        }
        if (param.getStuffScope() == null) {
            return ResultBean.fail(-90, "stuffScope不能为空");
        }
        if (param.getStuffScope().getChoose() == null) {
            return ResultBean.fail(-90, "stuffScope.choose不能为空");
        }
        if (param.getStuffScope().getChoose() != 0 && param.getStuffScope().getChoose() != 1) {
            return ResultBean.fail(-90, "stuffScope.choose必须是0或1");
        }
        if (param.getDepartScope() == null) {
            return ResultBean.fail(-90, "departScope不能为空");
        }
        if (param.getDepartScope().getType() == null) {
            return ResultBean.fail(-90, "departScope.type不能为空");
        }
        // departScope.type accepts the four values 0 through 3, so values such as 4 or -1 are
        // rejected.
        if (param.getDepartScope().getType() != 0 && param.getDepartScope().getType() != 1 && param.getDepartScope().getType() != 2 && param.getDepartScope().getType() != 3) {
            return ResultBean.fail(-90, "departScope.type必须是0、1、2、3其中一个");
        }
        // roleId is checked last, so scope errors are reported ahead of a missing role.
        if (param.getRoleId() == null) {
            return ResultBean.fail(-90, "roleId不能为空");
        }
        podRoleStuffAuthService.save(param);
        return resultBean;
    }

    @RequestMapping("getByRoleId")
    @ResponseBody
    public ResultBean getByRoleId(Long roleId) {
        if (roleId == null) {
            return ResultBean.fail(-90, "roleId不能为空");
        }
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        PodStuffAuthDTO auth = podRoleStuffAuthService.queryByRoleId(roleId);
        resultBean.setData(auth);
        return resultBean;
    }

    @RequestMapping("deleteStuff")
    @ResponseBody
    public ResultBean deleteStuff(Long id) {
        if (id == null) {
            return ResultBean.fail(-90, "id不能为空");
        }
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        // The deletion is scoped to the caller's org code and tenant id from Context, not to a
        // role.
        podRoleStuffAuthService.deleteStuff(Context.getCurrentOrgCode(),Context.getCurrentTenantId(),id);
        return resultBean;
    }

    @RequestMapping("deleteContractor")
    @ResponseBody
    public ResultBean deleteContractor(Long id) {
        if (id == null) {
            return ResultBean.fail(-90, "id不能为空");
        }
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        podRoleStuffAuthService.deleteContractor(Context.getCurrentOrgCode(),Context.getCurrentTenantId(),id);
        return resultBean;
    }

    @RequestMapping("deleteDepart")
    @ResponseBody
    public ResultBean deleteDepart(Long id) {
        if (id == null) {
            return ResultBean.fail(-90, "id不能为空");
        }
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        podRoleStuffAuthService.deleteDepart(Context.getCurrentOrgCode(),Context.getCurrentTenantId(),id);
        return resultBean;
    }

    @RequestMapping("findSnByRoleId")
    @ResponseBody
    public ResultBean findSnByRoleId(Long roleId) {
        if (roleId == null) {
            return ResultBean.fail(-90, "roleId不能为空");
        }
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        // The cached bean is looked up by the current user name, the given role, and the caller's
        // org code and tenant id.
        PodStuffCacheBean podStuffCacheBean = podRoleStuffAuthService.get(Context.getUserName(),roleId, Context.getCurrentOrgCode(),Context.getCurrentTenantId());
        resultBean.setData(podStuffCacheBean);
        return resultBean;
    }

    @RequestMapping("incre")
    @ResponseBody
    public ResultBean incre() {
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        // Keyed by the same org code and tenant id pair that getVersion reads.
        podRoleStuffAuthService.increment(Context.getCurrentOrgCode(),Context.getCurrentTenantId());
        return resultBean;
    }

    @RequestMapping("version/get")
    @ResponseBody
    public ResultBean getVersion() {
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        // Both numbers go into one map under the keys auth and label, for example {"auth": 5,
        // "label": 2}.
        long authVersion = podRoleStuffAuthService.getVersion(Context.getCurrentOrgCode(),Context.getCurrentTenantId());
        long labelInfoVersion = podBigScreenService.findLabelInfoVersion(Context.getCurrentOrgCode(),Context.getCurrentTenantId());
        Map<String,Long> map = Maps.newHashMap();
        map.put("auth",authVersion);
        map.put("label",labelInfoVersion);
        resultBean.setData(map);
        return resultBean;
    }

    @RequestMapping("cache/get")
    @ResponseBody
    public ResultBean get(Long roleId) {
        ResultBean resultBean = ResultBean.defaultSuccessResult();
        // Performs the same lookup as findSnByRoleId, but without the null check on roleId.
        PodStuffCacheBean podStuffCacheBean = podRoleStuffAuthService.get(Context.getUserName(),roleId, Context.getCurrentOrgCode(),Context.getCurrentTenantId());
        resultBean.setData(podStuffCacheBean);
        return resultBean;
    }

    @RequestMapping("getDepart")
    @ResponseBody
    public ResultBean getDepart() {
        String userName = Context.getUserName();
        // The org code in Context is switched to "999" only for the user lookup and restored right
        // after, so the department queries below run under the caller's own org code.
        String old = Context.getCurrentOrgCode();
        Context.setOrgCode("999");
        List<BaseUser> adminUsers = baseUserDao.findByUserName(userName,Context.getCurrentTenantId(),Context.getCurrentOrgCode());
        Context.setOrgCode(old);
        // If any user is found under that org code, every department of the current tenant and org
        // is returned.
        if(!CollectionUtils.isEmpty(adminUsers)){
            List<BpDepart> departs = bpDepartService.findAllDeparts(Context.getCurrentTenantId(),Context.getCurrentOrgCode());
            return ResultBean.success(departs);
        }

        // Otherwise the departments come from the cached auth of the user's first login role,
        // taking roles in the order the DAO returns them.
        BaseLoginAccount account = baseLoginAccountDao.findByUserNameAndOrgCodeAndTenentId(userName, Context.getCurrentOrgCode(),Context.getCurrentTenantId());
        if(account != null){
            BaseUser baseUser = account.getBaseUser();
            List<BaseRoleUserLoginRole> beans = baseRoleUserLoginRoleDao.findByUserId(baseUser.getId());
            if(!CollectionUtils.isEmpty(beans)){
                BaseRoleUserLoginRole baseRoleUserLoginRole = beans.get(0);
                Long roleId = baseRoleUserLoginRole.getRoleId();
                PodStuffCacheBean podStuffCacheBean = podRoleStuffAuthService.get(Context.getUserName(),roleId, Context.getCurrentOrgCode(),Context.getCurrentTenantId());
                List<Long> departIds = podStuffCacheBean.getDepartIds();
                // An empty id list, a missing account or a user with no roles all fall through to
                // a plain success result with no data set here.
                if(!CollectionUtils.isEmpty(departIds)){
                    List<BpDepart> departs = bpDepartService.findByIds(departIds);
                    return ResultBean.success(departs);
                }
            }
        }
        return ResultBean.defaultSuccessResult();
    }
}
