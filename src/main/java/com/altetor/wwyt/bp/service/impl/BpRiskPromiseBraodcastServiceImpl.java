/*
 * Stores one safety-promise broadcast per calendar day and serves it back as a
 * MhRiskBroadcastBean. addOrUpdate finds the row for the bean's day by its formatted date string,
 * creates one with a GG-prefixed code when none exists, and stores the whole bean as JSON in the
 * content column. getTodayBroadcast reads that JSON back for the current day, treating the hours
 * before ten as the previous day, and falls back to a default bean. loadTemplate pre-fills a new
 * broadcast from the row returned by findLastestOne and adds today's certificate statistics from
 * the certificate service.
 */
package com.altetor.wwyt.bp.service.impl;

import com.google.gson.Gson;
import com.altetor.wwyt.bp.bean.BpRiskPromiseBraodcastListBean;
import com.altetor.wwyt.bp.bean.MhRiskBroadcastBean;
import com.altetor.wwyt.bp.entity.BpRiskPromiseBraodcast;
import com.altetor.wwyt.bp.entity.dsl.QBpRiskPromiseBraodcast;
import com.altetor.wwyt.bp.repository.BpRiskPromiseBraodcastDao;
import com.altetor.wwyt.bp.service.BpRiskPromiseBraodcastService;
import com.altetor.wwyt.bp.service.BpWorkSafetyCertService;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.common.util.SimpleDateFormatCache;
import com.altetor.wwyt.core.exception.BusinessRestrictionsException;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.querydsl.core.types.Predicate;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.transaction.Transactional;

import org.joda.time.LocalDate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 *安全承诺公告
 */

@Service
@Transactional
public class BpRiskPromiseBraodcastServiceImpl implements BpRiskPromiseBraodcastService {

    @Autowired
    private  BpRiskPromiseBraodcastDao dao;

    @Autowired
    private  BaseUserDao baseUserDao;

    @Autowired
    private BpWorkSafetyCertService bpWorkSafetyCertService;

    @Override
    public Page<BpRiskPromiseBraodcastListBean> findByPage(Pageable page,BpRiskPromiseBraodcastListBean.Search condition) {
        Predicate predicate = prepareListSearchCondition(condition);
        // Without a date filter the predicate is null, so the unfiltered findAll is used instead
        // of passing null.
        Page<BpRiskPromiseBraodcast> data = predicate == null ? dao.findAll(page): dao.findAll(predicate,page);

        return PageDataUtils.convertPageData(data, new PageDataUtils.PageDataConvert<BpRiskPromiseBraodcastListBean, BpRiskPromiseBraodcast>() {
            @Override
            public BpRiskPromiseBraodcastListBean convert(BpRiskPromiseBraodcast f) {
                BpRiskPromiseBraodcastListBean bean = new BpRiskPromiseBraodcastListBean();
                bean.setId(f.getId());
                bean.setDate(f.getDate());
                bean.setCeo(f.getCeo());
                bean.setOrgId(f.getOrgId());
                bean.setCode(f.getCode());
                // The publisher name is looked up from the row's createBy user id.
                bean.setPublishUserName(baseUserDao.getBaseUserNameById(f.getCreateBy()));
                return bean;
            }
        });
    }



    private Predicate prepareListSearchCondition(BpRiskPromiseBraodcastListBean.Search condition) {
        if (condition.getDate() != null) {
            QBpRiskPromiseBraodcast braodcast = QBpRiskPromiseBraodcast.bpRiskPromiseBraodcast;
            // Dates are stored as formatted strings, so the filter compares the getYmd text of the
            // requested date with the stored text and matches the whole day.
            return braodcast.date.eq(SimpleDateFormatCache.getYmd().format(condition.getDate()));
        }
        return null;
    }


    @Override
    public void delete(Long id) throws BusinessRestrictionsException {
        // The restriction check runs before deletion, so a thrown BusinessRestrictionsException
        // keeps the row.
        checkBussinessRestrictions(id);
        dao.deleteById(id);
    }

    /**
     * 删除约束检查(业务约束检查)
     *
     * @param id
     * @throws BusinessRestrictionsException
     */
    private void checkBussinessRestrictions(Long id) throws BusinessRestrictionsException {

    }

    @Override
    public BpRiskPromiseBraodcast findById(Long id) {
        return dao.findById(id).get();
    }

    @Override
    public void addOrUpdate(MhRiskBroadcastBean entity) {
       // The day string is the lookup key, so repeated calls for the same day update one row
       // instead of adding new ones.
       BpRiskPromiseBraodcast broadcast= dao.findFirstByDate(SimpleDateFormatCache.getYmd().format(entity.getDate()));
       if(broadcast==null){
           broadcast=new BpRiskPromiseBraodcast();
           // The code is set only when the row is created; an update keeps the code the row
           // already has.
           broadcast.setCode("GG"+SimpleDateFormatCache.getYmd_Pure().format(entity.getDate()));
       }
       broadcast.setCeo(entity.getCeo());
       // The whole submitted bean is stored as JSON, and getTodayBroadcast and loadTemplate
       // deserialize it again.
       broadcast.setContent(toJson(entity));
       String format = SimpleDateFormatCache.getYmd().format(entity.getDate());
       broadcast.setDate(format);
       dao.save(broadcast);
    }

    private String toJson(Object entity) {
        return new Gson().toJson(entity);
    }

    @Override
    public MhRiskBroadcastBean getTodayBroadcast() {
        Calendar c = Calendar.getInstance();
        // Before 10:00 the clock is moved back ten hours into the previous day, so at 08:30 the
        // lookup uses yesterday's date string, while at 10:15 it uses today's.
        if (c.get(Calendar.HOUR_OF_DAY) < 10) {
            c.add(Calendar.HOUR_OF_DAY, -10);
        }
        BpRiskPromiseBraodcast braodcast = dao.findFirstByDate(SimpleDateFormatCache.getYmd().format(c.getTime()));
        // With no row for that day a default bean is returned rather than null.
        return (braodcast == null) ? defaultBroadcast():
                new Gson().fromJson(braodcast.getContent(), MhRiskBroadcastBean.class);
    }

    private MhRiskBroadcastBean defaultBroadcast() {
        MhRiskBroadcastBean b = new MhRiskBroadcastBean();
        b.setCeo("");
        b.setPilotProduction(0);
        b.setRunning(0);
        b.setCompany("");
        b.setDate(new Date());
        // mhSafe defaults to 1, while the counts default to 0 and the text fields to empty
        // strings.
        b.setMhSafe(1);
        b.setProductionFacilityStats(new MhRiskBroadcastBean.ProductionFacilityStats());
        b.setSafetyWorkCerts(new MhRiskBroadcastBean.SafetyWorkCertStats());
        return b;
    }

    @Override
    public MhRiskBroadcastBean loadTemplate() {
        // Page 0 with size 1 limits the repository query to a single row.
        List<BpRiskPromiseBraodcast> list = dao.findLastestOne(PageRequest.of(0, 1));
        MhRiskBroadcastBean result=new MhRiskBroadcastBean();
        MhRiskBroadcastBean template=null;
        if (!list.isEmpty()) {
            // Only selected fields are copied from the stored JSON; the date, the running count
            // and the stored certificate statistics are not, and the production facility
            // statistics start empty.
            template  = new Gson().fromJson(list.get(0).getContent(), MhRiskBroadcastBean.class);
            result.setProductionFacilityStats(new MhRiskBroadcastBean.ProductionFacilityStats());
            result.setCeo(template.getCeo());
            result.setCompany(template.getCompany());
            result.setMhSafe(template.getMhSafe());
            result.setMhSafeText(template.getMhSafeText());
            result.setPromiseContent(template.getPromiseContent());
            result.setPilotProduction(template.getPilotProduction());
        }
        // Certificate statistics are filled even when no stored broadcast exists, so an otherwise
        // empty result still carries today's figures.
        completeWorkCertsInfo(result);
        return result;
    }

    private void completeWorkCertsInfo(MhRiskBroadcastBean result) {
        // Joda LocalDate.toDate gives midnight in the default time zone, so the window runs from
        // the start of today to the start of tomorrow.
        Date start = LocalDate.now().toDate();
        Date end = LocalDate.now().plusDays(1).toDate();
        result.setSafetyWorkCerts(bpWorkSafetyCertService.statsInProgressionCertsBetweenTime(start, end));
    }
}
