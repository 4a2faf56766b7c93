package com.altetor.wwyt.bp.service;

import com.altetor.wwyt.bp.bean.BpCertificateAddBean;
import com.altetor.wwyt.bp.bean.BpCertificateAddListBean;
import com.altetor.wwyt.bp.bean.BpCertificateListBean;
import com.altetor.wwyt.bp.vo.BpCertificateListVO;

import java.text.ParseException;
import java.util.List;

/**
 * 安管人员-证书列表接口类
 */
public interface BpCertificateService {


    /**
     * 安管人员-证书列表-通过用户id查询证书列表
     */
    List<BpCertificateListVO> listCertificate(Long userId);

    /**
     * 安管人员-添加证书列表接口
     */
    BpCertificateListBean add(BpCertificateAddBean addBean) throws ParseException;

    /**
     * 安管人员-删除证书接口
     */
    void delete(Long id);

    /**
     * 安管人员-证书回显
     */
    BpCertificateAddListBean getById(Long id);

    /**
     * 安管人员-修改证书
     */
    BpCertificateListBean update(BpCertificateAddBean addBean)throws Exception;

    /**
     * 根据用户id和证书类型查询证书类型名称并进行拼接
     */

    String findCertNameByUserIdAndType(Long userByContractorId, String certificateType);
}
