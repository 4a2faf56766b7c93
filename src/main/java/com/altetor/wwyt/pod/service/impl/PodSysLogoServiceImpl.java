/*
 * Keeps the system logo record, of which at most one row is meant to exist, and handles
 * background-image uploads. `saveOne` clears all rows before inserting a new one, and `getOne`
 * deletes any rows past the first. `uploadBackgroundImg` first writes the file through
 * `saveImgToLocal` and then records the stored path in the logo row. Both steps signal failure by
 * setting code -90 on the shared `ResultBean`, which the upload flow checks between them.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.entity.PodSysLogo;
import com.altetor.wwyt.pod.repository.PodSysLogoDao;
import com.altetor.wwyt.pod.service.PodSysLogoService;
import com.altetor.wwyt.util.UuidUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.multipart.commons.CommonsMultipartResolver;

@Service
@Transactional
public class PodSysLogoServiceImpl implements PodSysLogoService {
    //300k
    private static final int LIMIT_ICON_SIZE = 300 * 1024;
    @Autowired
    private PodSysLogoDao podSysLogoDao;

    @Override
    public void saveOne(PodSysLogo sysLogo) {

        // An id of 0 means a new record, so every existing row is deleted first and the table ends
        // with just this one.
        if (sysLogo.getId() == 0L) {
            List<PodSysLogo> podSysLogoList = podSysLogoDao.findAll();
            if (podSysLogoList.size() > 0) {
                podSysLogoList.forEach(podSysLogo -> {
                    podSysLogoDao.delete(podSysLogo);
                });
            }
        }
        Long currentTenantId = Context.getCurrentTenantId();
        String currentOrgCode = Context.getCurrentOrgCode();
        // Tenant and org are always taken from `Context`, overwriting whatever the caller set.
        sysLogo.setTenentId(currentTenantId);
        sysLogo.setOrgCode(currentOrgCode);
        podSysLogoDao.save(sysLogo);

    }

    @Override
    public PodSysLogo getOne() {
        List<PodSysLogo> podSysLogoList = podSysLogoDao.findAll();

        // With no rows, an unsaved default carrying only a name is returned.
        if (podSysLogoList.size() == 0) {
            PodSysLogo podSysLogo = new PodSysLogo();
            podSysLogo.setName("化工人员定位系统");
            return podSysLogo;
        }
        if (podSysLogoList.size() > 1) {
            // Rows from index 1 onward are deleted, so only the first row found survives.
            for (int i=1;i<podSysLogoList.size();i++) {
                podSysLogoDao.delete(podSysLogoList.get(i));
            }
        }

        return podSysLogoList.get(0);

    }

    @Override
    public void uploadBackgroundImg(Long currentTenantId, String currentOrgCode, HttpServletRequest request,
                                    ResultBean msg) {
        String fileName = saveImgToLocal(currentTenantId, currentOrgCode,request,msg);
        // A null file name with no -90 already set means no multipart file was found at all, so a
        // generic failure is set here.
        if(fileName == null && msg.getCode()!=-90){
            msg.setCode(-90);
            msg.setMsg("上传文件失败");
        }
        // -90 marks a failure; other codes mean the file was written.
        if(msg.getCode()==-90){
            return;
        }
        //数据库记录
        PodSysLogo logo = getOne();
        // The recorded value joins tenant id and org code with the generated file name between
        // `$$` markers; the same value is returned to the caller as the data.
        String filePath = "D:\\bb\\$$backgroundImg$$"+currentTenantId+currentOrgCode+"$$"+fileName;
        logo.setImgName(filePath);
        saveOne(logo);
        msg.setData(filePath);

    }

    private String saveImgToLocal(Long currentTenantId, String currentOrgCode,HttpServletRequest request, ResultBean msg) {
        // 首先解决文件上传的问题
        CommonsMultipartResolver multipartResolver = new CommonsMultipartResolver(
                request.getSession().getServletContext());
        if (multipartResolver.isMultipart(request)) {
            MultipartHttpServletRequest multipartRequest = (MultipartHttpServletRequest) request;
            Map<String, MultipartFile> fileMap = multipartRequest.getFileMap();
            if (fileMap != null && fileMap.size() > 0) {
                for (Map.Entry<String, MultipartFile> entity : fileMap.entrySet()) {
                    MultipartFile mf = entity.getValue();
                    //文件大小限制300k
                    if (mf.getSize() > LIMIT_ICON_SIZE) {
                        msg.setCode(-90);
                        msg.setMsg("图片最大只能是300k");
                        continue;
                    }
                    // The extension is the text after the last dot, lowercased; for example
                    // "logo.PNG" gives "png", and a name with no dot gives the whole name.
                    String fileName = mf.getOriginalFilename();
                    //这里对jpg进行限制，防止上传不安全文件
                    String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
                    if (!"jpg".equalsIgnoreCase(fileExt) && !"png".equalsIgnoreCase(fileExt)) {
                        msg.setCode(-90);
                        msg.setMsg("图片格式必须是JPG或者PNG");
                        continue;
                    }
                    String savePath = "D:\\bb\\"+currentTenantId +currentOrgCode;
                    // The stored name is a fresh UUID plus the checked extension, so the client's
                    // original name is not used on disk.
                    fileName = UuidUtil.getUuid() + "." + fileExt;
                    String destFileName = savePath +  fileName;
                    try {
                        File uploadedFile = new File(destFileName);
                        FileCopyUtils.copy(mf.getBytes(), uploadedFile);
                        return fileName;
                    } catch (Exception e) {
                        msg.setCode(-90);
                        msg.setMsg("上传文件失败");
                        continue;
                    }
                }
            }
        }
        return null;

    }
}
