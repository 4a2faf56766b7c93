/*
 * Manages personal certificate records: it lists them as view rows, adds and updates them from an
 * input bean, deletes them and returns one as a detail bean. Each read turns the stored group id
 * into a type-group item name through the type-group DAO. Add and update first turn a group code
 * into a type item and reject a card number already used in that group. They then copy the bean's
 * scalar fields and three image attachment fields onto the entity, save it, and build a summary.
 * The valid/invalid state is worked out the same way in the list, add and update code, from the
 * validity end date and the current time.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.bean.BpCertificateAddBean;
import com.altetor.wwyt.bp.bean.BpCertificateAddListBean;
import com.altetor.wwyt.bp.bean.BpCertificateListBean;
import com.altetor.wwyt.bp.entity.BpCertificate;
import com.altetor.wwyt.bp.entity.QBpCertificate;
import com.altetor.wwyt.bp.repository.BpCertificateDao;
import com.altetor.wwyt.bp.service.BpCertificateService;
import com.altetor.wwyt.bp.vo.BpCertificateListVO;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import com.altetor.wwyt.core.entity.BaseTypeGroupItem;
import com.altetor.wwyt.core.repository.BaseTypeGroupItemDao;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.shiro.util.Assert;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every public method runs in one transaction that rolls back on any Exception, so a
 * duplicate-number error or a failed assertion leaves nothing saved from that call.
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class BpCertificateServiceImpl implements BpCertificateService {

    @Autowired
    private BpCertificateDao dao;
    @Autowired
    private BaseTypeGroupItemDao typeGroupItemDao;

    /**
     * A null userId returns every certificate; otherwise only rows whose usetId equals it. Each
     * row costs one extra type-group lookup.
     */
    @Override
    public List<BpCertificateListVO> listCertificate(Long userId) {
        //"特种作业操作证"
        String SPECIAL_JOB_CERTIFICATE = "特种作业操作证";

        QBpCertificate bpCertificate = QBpCertificate.bpCertificate;

        // This is the base predicate that the optional user filter is ANDed onto, so both branches
        // below pass a non-null predicate to findAll.
        com.querydsl.core.types.Predicate predicate = bpCertificate.isNotNull();

        predicate = userId == null ? predicate : ExpressionUtils.and(predicate, bpCertificate.usetId.eq(userId));

        Iterable<BpCertificate> all = dao.findAll(predicate);

        // With no matching rows the method returns this empty list, never null.
        ArrayList<BpCertificateListVO> list = new ArrayList<>(0);
        for (BpCertificate certificate : all) {
            BpCertificateListVO bpCertificateListVO = BpCertificateListVO
                    .builder()
                    .id(certificate.getId())
                    .cardNumber(certificate.getCardNumber())
                    .groupId(certificate.getGroupId())
                    .homeworkId(certificate.getHomeworkId())
                    .build();
            bpCertificateListVO.setUserId(certificate.getUsetId());
            // getOne gives a lazy reference and reading its name loads the row, so a groupId with
            // no matching type item fails here.
            BaseTypeGroupItem baseTypeGroupItem = typeGroupItemDao.getOne(certificate.getGroupId());
            bpCertificateListVO.setGroupName(baseTypeGroupItem.getName());
            // A missing end date counts as valid; otherwise a row is valid only if its end is
            // strictly after now. An end at 00:00 today, read at 10:00, yields the second string.
            if (certificate.getValidityEnd() != null) {
                if (certificate.getValidityEnd().after(new Date())) {
                    bpCertificateListVO.setState("有效");
                } else {
                    bpCertificateListVO.setState("无效");
                }
            } else {
                bpCertificateListVO.setState("有效");
            }
            // The same fixed content text is set on every row.
            bpCertificateListVO.setContent("暂时未知");
            list.add(bpCertificateListVO);
        }
        return list;
    }

    @Override
    public BpCertificateListBean add(BpCertificateAddBean bean) throws ParseException {
        BpCertificate entity = new BpCertificate();

        // Shiro's Assert.notNull throws IllegalArgumentException, with the unknown code in its
        // message, when no item has that code.
        BaseTypeGroupItem certType = typeGroupItemDao.findFirstByCode(bean.getGroupCode());
        Assert.notNull(certType, "不识别的证件类型:" + bean.getGroupCode());

        entity.setGroupId(certType.getId());

        // The duplicate check runs only when a userId is given. The same card number already
        // stored under the same group id raises PodBizException; a null userId skips the check
        // entirely.
        if (bean.getUserId() != null) {
            //检查证书编号是否在数据库中存在
            List<BpCertificate> list = dao.findByCardNumberAndGroupId(bean.getCardNumber(), certType.getId());
            if (list.size() > 0) {
                throw new PodBizException("请检查同一资质类型是否输入相同的证书编号!");
            }
        }

        entity.setUsetId(bean.getUserId());
        entity.setCardNumber(bean.getCardNumber());
        entity.setContinuous(bean.getContinuous());
        entity.setHoldProject(bean.getHoldProject());
        entity.setRecheckDate(bean.getRecheckDate());
        entity.setEarlyDate(bean.getEarlyDate());
        entity.setValidityBegin(bean.getValidityBegin());
        entity.setValidityEnd(bean.getValidityEnd());
        entity.setHomeworkId(bean.getHomeworkId());
        // getImage() must be non-null, because its id, download URL and name are copied into flat
        // columns that getById later rebuilds.
        entity.setImageId(bean.getImage().getId());
        entity.setPostpone(bean.getPostpone());
        entity.setDownloadurl(bean.getImage().getDownloadUrl());
        entity.setName(bean.getImage().getName());

        // The response is built from the entity returned by save, which carries the assigned id.
        BpCertificate certificate = dao.save(entity);

        BpCertificateListBean cf = new BpCertificateListBean();

        cf.setId(certificate.getId());
        cf.setCardNumber(certificate.getCardNumber());
        // The group name comes from the type item loaded above, so no second lookup is needed.
        cf.setGroupName(certType.getName());
        cf.setGroupId(certificate.getGroupId());
        cf.setHomeworkId(certificate.getHomeworkId());
        cf.setUsetId(certificate.getUsetId());
        if (certificate.getValidityEnd() != null) {
            if (certificate.getValidityEnd().after(new Date())) {
                cf.setState("有效");
            } else {
                cf.setState("无效");
            }
        } else {
            cf.setState("有效");
        }

        return cf;
    }

    @Override
    public BpCertificateListBean update(BpCertificateAddBean bean) throws Exception {
        // getOne returns a lazy reference, so an unknown id fails on the first property read.
        BpCertificate entity = dao.getOne(bean.getId());
        // The type lookup and duplicate check run only when the stored card number is non-empty
        // and differs from the new one. Otherwise groupId keeps its stored value and groupCode is
        // not read. For example, stored "A1" and incoming "A1" skip the whole block.
        if (StringUtil.notEmpty(entity.getCardNumber()) && !entity.getCardNumber().equals(bean.getCardNumber())) {
            BaseTypeGroupItem certType = typeGroupItemDao.findFirstByCode(bean.getGroupCode());
            Assert.notNull(certType, "不识别的证件类型:" + bean.getGroupCode());

            entity.setGroupId(certType.getId());

            if (bean.getUserId() != null) {
                //检查证书编号是否在数据库中存在
                List<BpCertificate> list = dao.findByCardNumberAndGroupId(bean.getCardNumber(), certType.getId());
                if (list.size() > 0) {
                    throw new PodBizException("请检查同一资质类型是否输入相同的证书编号!");
                }
            }
        }
        // From here every field is overwritten with the bean's value, nulls included, whichever
        // branch ran above.
        entity.setCardNumber(bean.getCardNumber());
        entity.setContinuous(bean.getContinuous());
        entity.setHoldProject(bean.getHoldProject());
        entity.setRecheckDate(bean.getRecheckDate());
        entity.setEarlyDate(bean.getEarlyDate());
        entity.setValidityBegin(bean.getValidityBegin());
        entity.setValidityEnd(bean.getValidityEnd());
        entity.setHomeworkId(bean.getHomeworkId());
        entity.setImageId(bean.getImage().getId());
        entity.setPostpone(bean.getPostpone());
        entity.setDownloadurl(bean.getImage().getDownloadUrl());
        entity.setName(bean.getImage().getName());

        BpCertificate certificate = dao.save(entity);

        BpCertificateListBean cf = new BpCertificateListBean();
        cf.setId(certificate.getId());
        cf.setCardNumber(certificate.getCardNumber());
        // The name is looked up by id because certType exists only inside the branch above, and
        // groupId may be the stored one.
        cf.setGroupName(typeGroupItemDao.findNameById(entity.getGroupId()));
        cf.setUsetId(certificate.getUsetId());
        cf.setGroupId(certificate.getGroupId());
        cf.setHomeworkId(certificate.getHomeworkId());
        if (certificate.getValidityEnd() != null) {
            if (certificate.getValidityEnd().after(new Date())) {
                cf.setState("有效");
            } else {
                cf.setState("无效");
            }
        } else {
            cf.setState("有效");
        }
        cf.setContent("暂时未知");
        return cf;
    }

    /**
     * 删除证书
     *
     * @param id
     */
    @Override
    public void delete(Long id) {
        dao.deleteById(id);
    }

    /**
     * 根据证书id查询
     *
     * @param id
     * @return
     */
    @Override
    public BpCertificateAddListBean getById(Long id) {
        BpCertificate certificate = dao.getOne(id);
        BpCertificateAddListBean bean = new BpCertificateAddListBean();
        // Each non-null date becomes a zero-padded year-month-day string; null dates leave the
        // bean field unset.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        bean.setUsetId(certificate.getUsetId());
        bean.setGroupId(certificate.getGroupId());
        bean.setCardNumber(certificate.getCardNumber());
        bean.setContinuous(certificate.getContinuous());
        bean.setHoldProject(certificate.getHoldProject());
        bean.setHomeworkId(certificate.getHomeworkId());
        bean.setPostpone(certificate.getPostpone());

        // The attachment bean is rebuilt from the three columns that add and update fill from
        // getImage().
        BaseAttachmentBean baseAttachmentBean = new BaseAttachmentBean();
        baseAttachmentBean.setDownloadUrl(certificate.getDownloadurl());
        baseAttachmentBean.setName(certificate.getName());
        baseAttachmentBean.setId(certificate.getImageId());
        bean.setImage(baseAttachmentBean);
        if (certificate.getRecheckDate() != null) {
            bean.setRecheckDate(sdf.format(certificate.getRecheckDate()));
        }
        if (certificate.getEarlyDate() != null) {
            bean.setEarlyDate(sdf.format(certificate.getEarlyDate()));
        }
        if (certificate.getValidityBegin() != null) {
            bean.setValidityBegin(sdf.format(certificate.getValidityBegin()));
        }
        if (certificate.getValidityBegin() != null) {
            bean.setValidityBegin(sdf.format(certificate.getValidityBegin()));
        }
        if (certificate.getValidityEnd() != null) {
            bean.setValidityEnd(sdf.format(certificate.getValidityEnd()));
        }
        // As in the list, reading the name loads the lazy reference and fails if the group id has
        // no item.
        BaseTypeGroupItem one = typeGroupItemDao.getOne(certificate.getGroupId());
        bean.setGroupName(one.getName());
        return bean;
    }

    @Override
    public String findCertNameByUserIdAndType(Long userId, String type) {
        List<String> list = dao.findCertNameByUserIdAndType(userId, type);
        // Returns the first name the DAO query yields, or null when there is none; which one is
        // first depends on the query's order.
        return list.isEmpty() ? null : list.get(0);
    }
}
