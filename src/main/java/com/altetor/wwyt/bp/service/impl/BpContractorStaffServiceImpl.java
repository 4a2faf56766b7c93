/*
 * Stores the staff members of contractor companies and keeps each contractor's headcount in step
 * with them through BpContractorService.staffCountOption. add increases the count, delete
 * decreases it, and an update that changes companyId moves one from the old company to the new
 * one. The read methods copy entity fields into beans, fill in the company name, format dates with
 * SimpleDateFormatCache.getYmdhms(), and build attachment links under "/image/view?id=". Because
 * the class is @Transactional, the staff save and the headcount change commit or roll back
 * together.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.bean.BpContractorStaffDetailBean;
import com.altetor.wwyt.bp.bean.BpContractorStaffEditBean;
import com.altetor.wwyt.bp.bean.BpContractorStaffListBean;
import com.altetor.wwyt.bp.entity.BpContractor;
import com.altetor.wwyt.bp.entity.BpContractorStaff;
import com.altetor.wwyt.bp.entity.QBpContractorStaff;
import com.altetor.wwyt.bp.repository.BpContractorDao;
import com.altetor.wwyt.bp.repository.BpContractorStaffDao;
import com.altetor.wwyt.bp.service.BpContractorService;
import com.altetor.wwyt.bp.service.BpContractorStaffService;
import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.common.util.SimpleDateFormatCache;
import com.altetor.wwyt.core.entity.BaseAttachmentRepo;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;
import com.altetor.wwyt.core.repository.BaseAttachmentRepoDao;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.querydsl.core.types.Predicate;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * 外来承包商人员服务实现类
 * 
 */
@Service
@Transactional
public class BpContractorStaffServiceImpl implements BpContractorStaffService {

    /**
     * Staff repository. Each staff row's companyId refers to a contractor row.
     */
    @Autowired
    private BpContractorStaffDao dao;

    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;

    /**
     * Used only by the list converter, to fetch each staff member's company name.
     */
    @Autowired
    private BpContractorDao bpContractorDao;

    @Autowired
    private BaseAttachmentRepoDao attachmentRepositoryDao;

    /**
     * Owns the contractor headcount counter. Every change to staff membership goes through its
     * staffCountOption.
     */
    @Autowired
    private BpContractorService bpContractorService;

    /**
     * Base address placed before "/image/view?id=" in the staff attachment links.
     */
    @Value("${wwyt.base.serverUrl}")
    private String serverUrl;

    /**
     * Creates a staff row with a code from bizCodeGeneratorFacade.wailairenyuan() and the fields
     * from the edit bean, saves it, then raises the owning contractor's headcount. companyId must
     * name an existing contractor. Otherwise staffCountOption throws NoSuchElementException and
     * the save is rolled back with it.
     */
    @Override
    public BpContractorStaff add(BpContractorStaffEditBean entity) throws Exception {
        BpContractorStaff content = new BpContractorStaff();
        content.setName(entity.getName());
        content.setCode(bizCodeGeneratorFacade.wailairenyuan());
        content.setCompanyId(entity.getCompanyId());
        content.setGender(entity.getGender());
        content.setBirthday(entity.getBirthday());
        content.setIdCardNumber(entity.getIdCardNumber());
        content.setIdentity(entity.getIdentity());
        content.setCertName(entity.getCertName());
        content.setCertNumber(entity.getCertNumber());
        content.setCertExpireTime(entity.getCertExpireTime());
        content.setTelephone(entity.getTelephone());
        content.setRemark(entity.getRemark());
        content.setAttachmentId(entity.getAttachmentId());
        content.setLocationCode(entity.getLocationCode());
        dao.save(content);

        // 调用上级方法，将承包商人数加1
        bpContractorService.staffCountOption(entity.getCompanyId(), true);

        return content;
    }

    /**
     * Loads the stored staff member, which throws if the id is unknown, and overwrites the
     * editable fields. If companyId changed, it moves one unit of headcount from the old
     * contractor to the new one after saving. The stored companyId must not be null, because
     * equals is called on it.
     */
    @Override
    public void update(BpContractorStaffEditBean entity) throws Exception {
        BpContractorStaff content = dao.findById(entity.getId()).get();

        content.setName(entity.getName());
        Long oldCompanyId = null;
        // Example: moving from company 3 to 5 sets oldCompanyId to 3. After the save, company 3
        // drops by one and company 5 rises by one. An unchanged company leaves oldCompanyId null
        // and no count moves.
        if(!content.getCompanyId().equals(entity.getCompanyId())){
            // 需要保存修改前的外来人员所属公司
            oldCompanyId = content.getCompanyId();
            content.setCompanyId(entity.getCompanyId());
        }
        // A null gender is stored as "男". Any other value is copied as sent.
        if(entity.getGender() == null){
            content.setGender("男");
        } else {
            content.setGender(entity.getGender());
        }
        content.setBirthday(entity.getBirthday());
        content.setIdCardNumber(entity.getIdCardNumber());
        content.setIdentity(entity.getIdentity());
        content.setCertName(entity.getCertName());
        content.setCertNumber(entity.getCertNumber());
        content.setCertExpireTime(entity.getCertExpireTime());
        content.setTelephone(entity.getTelephone());
        content.setRemark(entity.getRemark());

        // A null attachment id keeps the current attachment. Sending a new id replaces it.
        if (entity.getAttachmentId() != null) {
            content.setAttachmentId(entity.getAttachmentId());
        }

        content.setLocationCode(entity.getLocationCode());
        dao.save(content);

        // 如果所属公司Id有变化的话，需将更新后的旧公司总量减一；新公司总量加一。
        if(oldCompanyId != null){
            bpContractorService.staffCountOption(oldCompanyId, false);
            bpContractorService.staffCountOption(content.getCompanyId(), true);
        }
    }

    /**
     * Pages through staff, newest id first, optionally limited to one company. For each row, the
     * converter loads the contractor to show its name, formats birthday and certificate expiry as
     * strings, and resolves the attachment to an image link. A staff row whose company or
     * attachment row is missing makes get() throw and fails the page.
     */
    @Override
    public Page<BpContractorStaffListBean> findByPage(Pageable page, BpContractorStaffListBean.Search condition) {
        Predicate predicate = this.prepareListSearchCondition(condition);
        page = PageDataUtils.addOrderByDesc(page, "id");
        Page<BpContractorStaff> data;
        if (predicate == null) {
            data = dao.findAll(page);
        } else {
            data = dao.findAll(predicate, page);
        }
        return PageDataUtils.convertPageData(data, new PageDataUtils.PageDataConvert<BpContractorStaffListBean, BpContractorStaff>() {

            @Override
            public BpContractorStaffListBean convert(BpContractorStaff f) {
                BpContractorStaffListBean bean = new BpContractorStaffListBean();
                bean.setId(f.getId());
                bean.setName(f.getName());
                bean.setCode(f.getCode());
                bean.setCompanyId(f.getCompanyId());

                BpContractor bpContractor = bpContractorDao.findById(f.getCompanyId()).get();
                bean.setCompanyName(bpContractor.getName());

                bean.setGender(f.getGender());
                if(f.getBirthday() != null){
                    // Null dates stay unset in the bean instead of being formatted.
                    bean.setBirthday(SimpleDateFormatCache.getYmdhms().format(f.getBirthday()));
                }
                bean.setIdCardNumber(f.getIdCardNumber());
                bean.setIdentity(f.getIdentity());
                bean.setCertName(f.getCertName());
                bean.setCertNumber(f.getCertNumber());
                if(f.getCertExpireTime() != null){
                    bean.setCertExpireTime(SimpleDateFormatCache.getYmdhms().format(f.getCertExpireTime()));
                }
                bean.setTelephone(f.getTelephone());
                bean.setRemark(f.getRemark());

                if (f.getAttachmentId() != null) {
                    BaseAttachmentRepo baseAttachmentRepo = attachmentRepositoryDao.findById(f.getAttachmentId()).get();
                    BaseAttachmentBean baseAttachmentBean = new BaseAttachmentBean();
                    baseAttachmentBean.setId(baseAttachmentRepo.getId());
                    baseAttachmentBean.setName(baseAttachmentRepo.getFileName());
                    // For attachment id 42 the link is serverUrl followed by "/image/view?id=42".
                    baseAttachmentBean.setDownloadUrl(serverUrl + "/image/view?id=" + baseAttachmentRepo.getId());
                    bean.setBaseAttachmentBean(baseAttachmentBean);
                }
                bean.setLocationCode(f.getLocationCode());
                return bean;
            }
        });
    }

    /**
     * companyId is the only filter. When it is null the predicate stays null and every staff
     * member is listed.
     */
    private Predicate prepareListSearchCondition(BpContractorStaffListBean.Search condition) {
        QBpContractorStaff qBpContractorStaff = QBpContractorStaff.bpContractorStaff;
        Predicate predicate = null;
        if (condition.getCompanyId() != null) {
            predicate = qBpContractorStaff.companyId.eq(condition.getCompanyId());
        }
        return predicate;
    }

    /**
     * Order matters: check, load, delete, then decrement the count. The row is read before
     * deleteById because its companyId is needed after the row is gone.
     */
    @Override
    public void delete(Long id) throws BusinessRestrictionsException {
        // 先做约束检查
        checkBussinessRestrictions(id);

        BpContractorStaff content = dao.findById(id).get();

        dao.deleteById(id);

        // 调用上级方法，将承包商人数减一
        bpContractorService.staffCountOption(content.getCompanyId(), false);
    }

    private void checkBussinessRestrictions(Long id) throws BusinessRestrictionsException {
    }

    /**
     * Returns the staff member or throws NoSuchElementException from Optional.get() when the id is
     * unknown.
     */
    @Override
    public BpContractorStaff findById(Long id) {
        return dao.findById(id).get();
    }

    /**
     * Builds the detail view of one staff member with the same date formatting and image link as
     * the list converter. Unlike the list bean, it sets neither the code nor the company name.
     */
    @Override
    public BpContractorStaffDetailBean getById(Long id) {
        BpContractorStaff entity = this.findById(id);
        BpContractorStaffDetailBean bean = new BpContractorStaffDetailBean();
        bean.setId(entity.getId());
        bean.setName(entity.getName());
        bean.setCompanyId(entity.getCompanyId());
        bean.setGender(entity.getGender());
        if(entity.getBirthday() != null){
            bean.setBirthday(SimpleDateFormatCache.getYmdhms().format(entity.getBirthday()));
        }
        bean.setIdCardNumber(entity.getIdCardNumber());
        bean.setIdentity(entity.getIdentity());
        bean.setCertName(entity.getCertName());
        bean.setCertNumber(entity.getCertNumber());
        if(entity.getCertExpireTime() != null){
            bean.setCertExpireTime(SimpleDateFormatCache.getYmdhms().format(entity.getCertExpireTime()));
        }
        bean.setTelephone(entity.getTelephone());
        bean.setRemark(entity.getRemark());
        bean.setLocationCode(entity.getLocationCode());

        if (entity.getAttachmentId() != null) {
            BaseAttachmentRepo baseAttachmentRepo = attachmentRepositoryDao.findById(entity.getAttachmentId()).get();
            BaseAttachmentBean baseAttachmentBean = new BaseAttachmentBean();
            baseAttachmentBean.setId(baseAttachmentRepo.getId());
            baseAttachmentBean.setName(baseAttachmentRepo.getFileName());
            baseAttachmentBean.setDownloadUrl(serverUrl + "/image/view?id=" + baseAttachmentRepo.getId());
            bean.setBaseAttachmentBean(baseAttachmentBean);
        }

        return bean;
    }

}
