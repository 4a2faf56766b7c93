/*
 * Handles licences for builds through HTTP endpoints under pod/licence. The upload endpoint
 * requires a logged-in user with a user name and account id, then takes the multipart part named
 * "file", saves it under the upload path's licence folder, reads its text back and hands that
 * text, the bound parameters and the user details to PodLicenceService. The cloud/bindBuild
 * endpoint passes the bound parameters straight to the service. The get endpoint only returns the
 * licence of the build tied to the caller's loginCookie session, which is resolved through
 * JsessionService.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.security.ShiroUser;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.controller.param.PodLicenceParam;
import com.altetor.wwyt.pod.dto.AppLicenceShowDTO;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.service.JsessionService;
import com.altetor.wwyt.pod.service.PodLicenceService;
import com.altetor.wwyt.pod.util.FileUtil;
import com.altetor.wwyt.util.PathUtil;

import java.io.File;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.multipart.commons.CommonsMultipartResolver;

@RestController
@RequestMapping("pod/licence")
public class PodLicenceController {
    private static Logger logger = LoggerFactory.getLogger(PodLicenceController.class);
    @Autowired
    private PodLicenceService podLicenceService;
    @Autowired
    private JsessionService jsessionService;

    /**
     * 上传licence文件
     * @param param 数据
     */
    @RequestMapping("upload")
    public ResultBean uploadLicence(HttpServletRequest request, @Valid PodLicenceParam param) {
        // 从shiro中获取当前登录的用户名
        ShiroUser currentUser = Context.getCurrentUser();
        // Missing user data is thrown as PodBizException instead of returned as an error result,
        // and these checks run before any file is looked at.
        String loginAccount = null;
        if(currentUser != null) {
            loginAccount = currentUser.getUsername();
        } else {
            throw new PodBizException("获取用户信息错误");
        }
        if(StringUtil.isEmpty(loginAccount)) {
            throw new PodBizException("获取登录账户名失败");
        }
        // A user name alone is not enough: the account id must also resolve, because the service
        // call at the end needs both.
        Long currentLoginAccountId = Context.getCurrentLoginAccountId();
        if(currentLoginAccountId == null) {
            throw new PodBizException("获取用户id错误");
        }

        // 创建一个通用的多部分解析器
        CommonsMultipartResolver multipartResolver = new CommonsMultipartResolver(request.getSession().getServletContext());
        // 判断有没有文件上传
        if(!multipartResolver.isMultipart(request)) {
            // Requests whose content is not multipart get an error result here, so the cast below
            // is only reached for multipart requests.
            return ResultBean.wrapErrorResultDefault("请上传licence文件");
        }
        // 转成多部分request
        MultipartHttpServletRequest multipartRequest = (MultipartHttpServletRequest)request;
        // 取得request中的所有文件
        Map<String, MultipartFile> fileMap = multipartRequest.getFileMap();
        // An empty map, or a map without a part named "file", both give the same error; parts
        // under any other name are ignored.
        if(fileMap == null || fileMap.size() == 0) {
            return ResultBean.wrapErrorResultDefault("请上传licence文件");
        }
        MultipartFile file = fileMap.get("file");
        if(file == null) {
            return ResultBean.wrapErrorResultDefault("请上传licence文件");
        }

        // The limit is strictly greater than 1,000,000 bytes, so a file of exactly 1,000,000 bytes
        // is accepted, although the message says 1M.
        if(file.getSize() > 1000000) {
            return ResultBean.wrapErrorResultDefault("上传文件大小超出限制:1M");
        }
        // 只保留文件名部分，避免路径穿越
        String fileName = new File(String.valueOf(file.getOriginalFilename())).getName();

        // 保存文件
        String savePath = PathUtil.getUploadPath() + "/licence";
        // The folder is created on first upload; a later upload with the same file name overwrites
        // the earlier file.
        File savePathDir = new File(savePath);
        if(!savePathDir.exists()) {
            savePathDir.mkdirs();
        }
        File f = new File(savePath + "/" + fileName);
        try {
            FileCopyUtils.copy(file.getBytes(), f);
        } catch (Exception e) {
            return ResultBean.wrapErrorResultDefault("保存文件失败");
        }

        // 读取文件内容
        String encStr = FileUtil.readContent(f);
        if(StringUtil.isEmpty(encStr)) {
            return ResultBean.wrapErrorResultDefault("文件内容不能为空");
        }

        // 保存文件内容
        AppLicenceShowDTO upload = podLicenceService.upload(encStr, param, loginAccount, currentLoginAccountId);
        return ResultBean.success(upload);
    }

    @RequestMapping(value = "cloud/bindBuild")
    @ResponseBody
    public ResultBean cloudUpload(HttpServletRequest request, @Valid PodLicenceParam param) {
        // Unlike upload, this path makes no login checks and takes no file; all input comes from
        // the bound parameters.
        AppLicenceShowDTO appLicenceShowDTO = podLicenceService.cloudPlatfromBindBuild(param);

        return ResultBean.success(appLicenceShowDTO);
    }

    /**
     * 查看建筑对应的licence信息
     * @param request
     * @param buildId
     * @return
     */
    @RequestMapping("get")
    @ResponseBody
    public ResultBean get(HttpServletRequest request,String buildId){
        // The checks run in a set order, all with code -90: first the session build, then the
        // request build, then equality. For example, session build "A" and request buildId "B"
        // fail at the third check, while a caller with no session build gets the first message
        // even if buildId is also empty.
        String sessionBuildId = getBuildId(request);
        if(StringUtil.isEmpty(sessionBuildId)) {
            return ResultBean.fail(-90, "选择建筑后才能查看licence信息");
        }
        if (StringUtil.isEmpty(buildId)) {
            return ResultBean.fail(-90, "buildId不能为空");
        }
        if (!sessionBuildId.equals(buildId)) {
            return ResultBean.fail(-90, "只能查看当前所选建筑的licence信息");
        }
        // By this point both ids are equal, so the session value is used for the lookup.
        AppLicenceShowDTO licShow = podLicenceService.getLicence(sessionBuildId);

        return ResultBean.success(licShow);
    }

    /**
     * Resolves the build from the first cookie named loginCookie, whose value is treated as a
     * session id for JsessionService. It returns null when there are no cookies, no such cookie or
     * a null value; later cookies with the same name are never read.
     */
    private String getBuildId(HttpServletRequest request) {
        Cookie[] cookies = request.getCookies();
        if (cookies == null) {
            return null;
        }
        for (Cookie cookie : cookies) {
            if ("loginCookie".equals(cookie.getName())) {
                String sessionId = cookie.getValue();
                if (sessionId == null) {
                    return null;
                }
                return jsessionService.getBuildId(sessionId);
            }
        }
        return null;
    }


}
