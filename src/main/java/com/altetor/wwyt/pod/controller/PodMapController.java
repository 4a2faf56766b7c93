/*
 * Serves map settings for the caller's tenant and organization, both read from Context. An upload
 * is handed to PodMapService only when the request is multipart. The stored setting is copied into
 * a DTO together with the configured deployment type. A relative upload path is built while the
 * chosen map type is saved. A test endpoint prints a directory tree to standard output.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.dto.PodMapDTO;
import com.altetor.wwyt.pod.entity.PodMapEntity;
import com.altetor.wwyt.pod.service.PodMapService;

import java.io.File;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.multipart.commons.CommonsMultipartResolver;

@RestController
@RequestMapping("/pod/map")
public class PodMapController {

    @Autowired
    private PodMapService podMapService;

    @Value("${wwyt.mapfile.upload.dir}")
    private String savePath;

    /**
     * The deployment type comes from configuration and is set on every getMapSetting response,
     * whether or not a setting is stored.
     */
    @Value("${deploy.type}")
    private String deployType;

    @PostMapping("/upload")
    public ResultBean mapUpload(HttpServletRequest request) {
        String mapType = request.getParameter("mapType");
        CommonsMultipartResolver multipartResolver = new CommonsMultipartResolver(
                request.getSession().getServletContext());
        // A request that is not multipart skips the service call but still returns the same
        // success message.
        if (multipartResolver.isMultipart(request)) {
            MultipartHttpServletRequest multipartRequest = (MultipartHttpServletRequest) request;
            podMapService.mapUpload(mapType,multipartRequest);
        }
        return ResultBean.success("配置成功");
    }

    @GetMapping("/getMapSetting")
    public ResultBean getMapSetting() {
        Long TenantId = Context.getCurrentTenantId();
        String OrgCode = Context.getCurrentOrgCode();
        PodMapEntity mapSetting = podMapService.getMapSetting(TenantId, OrgCode);
        PodMapDTO result = new PodMapDTO();
        // With no stored setting, the DTO stays empty apart from the deploy type set below.
        if (null != mapSetting) {
            BeanUtils.copyProperties(mapSetting, result);
        }
        result.setDeployeType(deployType);
        String type = result.getType();
        // A type stored as the literal text "null" is returned as a real null, so clients don't
        // see the four-letter string.
        if("null".equals(type)){
            result.setType(null);
        }
        return ResultBean.success(result);
    }

    @GetMapping("/manualUploadPath")
    public ResultBean getUploadPath(String mapType) {
        // The path is built from tenant, org and map type. For example, tenant 50, org 001 and
        // mapType 3d give "map/50/001/3d/". The setting is also saved for that type.
        String substring = "map/" + Context.getCurrentTenantId() + "/" + Context.getCurrentOrgCode() + "/" + mapType + "/";
        podMapService.saveSetting(mapType);
        return ResultBean.success(substring);
    }

    @PostMapping("/saveMapConfig")
    public ResultBean saveConfig(String mapType){
        podMapService.saveSetting(mapType);
        return ResultBean.defaultSuccessResult();
    }
    //测试 递归读取文件夹
    @RequestMapping("/testZip")
    public ResultBean readZip() {
        String path = "/home/appuser/wwyt/wwyt-fe/map/50/001/3d";

        getFile(path,0);
        return null;
    }

    /**
     * Prints each entry's name indented by one space per nesting level and recurses into each
     * directory depth-first, so a directory's contents are printed right after its own line. For
     * example, a file two folders below the start path is printed with two leading spaces.
     */
    private static void getFile(String path,int deep){
        File file = new File(path);
        File[] array = file.listFiles();
        for(int i = 0;i < array.length; i++){
            if(array[i].isFile()){
                for(int j=0; j< deep; j++){
                    System.out.print(" ");
                }
                System.out.println(array[i].getName());
            }
            else if(array[i].isDirectory()){
                for(int j=0; j< deep; j++){
                    System.out.print(" ");
                }
                System.out.println(array[i].getName());
                getFile(array[i].getPath(),deep+1);

            }
        }
    }

}
