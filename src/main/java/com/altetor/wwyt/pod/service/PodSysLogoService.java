/*
 * Declares how the single logo record is saved and read, and how a base64 background image is
 * uploaded; the upload's outcome is written to the passed ResultBean.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.entity.PodSysLogo;

import javax.servlet.http.HttpServletRequest;

public interface PodSysLogoService  {
    void saveOne(PodSysLogo sysLogo);

    PodSysLogo getOne();

    void uploadBackgroundImg(Long type, String base64, HttpServletRequest request, ResultBean result);
}
