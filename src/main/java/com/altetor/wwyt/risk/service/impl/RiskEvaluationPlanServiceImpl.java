/*
 * Keeps risk evaluation plans for risk points and risk districts, builds paged list views that
 * pair each point or district with its newest plan, creates plans in batches, and handles
 * spreadsheet and PDF export and monitoring-point import. The batch methods never edit an existing
 * plan; each run inserts a new one, and every reader here picks the plan with the latest
 * createTime, so the last insert wins. Each batch method picks a base time and passes it to
 * parseStrategies, which turns the chosen strategy into a period, a unit and the next evaluation
 * time. The list queries join their optional QueryDSL filters with AND and fall back to unfiltered
 * paging when no filter is set. The class-level @Transactional makes each public call run in one
 * transaction.
 */
package com.altetor.wwyt.risk.service.impl;

import cn.afterturn.easypoi.excel.ExcelExportUtil;
import cn.afterturn.easypoi.excel.ExcelImportUtil;
import cn.afterturn.easypoi.excel.entity.ExportParams;
import cn.afterturn.easypoi.excel.entity.ImportParams;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.common.util.SimpleDateFormatCache;
import com.altetor.wwyt.core.enums.RiskLevels;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.mh.bean.MhMonitoringPointListBean;
import com.altetor.wwyt.mh.entity.MhMonitoringPoint;
import com.altetor.wwyt.mh.entity.MhMonitoringType;
import com.altetor.wwyt.mh.repository.MhMonitoringPointDao;
import com.altetor.wwyt.mh.repository.MhMonitoringTypeDao;
import com.altetor.wwyt.risk.EvaluationPlanStrategies;
import com.altetor.wwyt.risk.bean.RiskEvaluationPlanControlListBean;
import com.altetor.wwyt.risk.bean.RiskEvaluationPlanControlListSearchBean;
import com.altetor.wwyt.risk.bean.RiskEvaluationPlanStableListBean;
import com.altetor.wwyt.risk.bean.RiskEvaluationPlanStableListSearchBean;
import com.altetor.wwyt.risk.entity.RiskDistrict;
import com.altetor.wwyt.risk.entity.RiskDistrictEvaluation;
import com.altetor.wwyt.risk.entity.RiskEvaluationPlan;
import com.altetor.wwyt.risk.entity.RiskPoint;
import com.altetor.wwyt.risk.entity.dsl.QRiskDistrict;
import com.altetor.wwyt.risk.entity.dsl.QRiskPoint;
import com.altetor.wwyt.risk.repository.RiskDistrictDao;
import com.altetor.wwyt.risk.repository.RiskEvaluationPlanDao;
import com.altetor.wwyt.risk.repository.RiskPointDao;
import com.altetor.wwyt.risk.service.RiskEvaluationPlanService;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.BooleanExpression;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletResponse;
import javax.transaction.Transactional;

import org.apache.poi.ss.usermodel.Workbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**  
 * 风险评估计划Service实现类
 */
@Service
@Transactional
public class RiskEvaluationPlanServiceImpl implements RiskEvaluationPlanService {
    
    /**
     * Repository for the plans themselves; every list view and batch method reads the newest plan
     * through its findFirstBy lookups sorted by createTime descending.
     */
    @Autowired
    private RiskEvaluationPlanDao dao;

    /**
     * Risk points are the rows of the control list and export, and they supply the base time for
     * point plans.
     */
    @Autowired
    private RiskPointDao pointDao;

    /**
     * Risk districts are the rows of the stable-risk list, and their attached evaluation supplies
     * the base time for district plans.
     */
    @Autowired
    private RiskDistrictDao riskDistrictDao;

    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;

    /**
     * Used only by the import, which saves one monitoring point per spreadsheet row.
     */
    @Autowired
    private MhMonitoringPointDao mhMonitoringPointDao;

    @Autowired
    private MhMonitoringTypeDao mhMonitoringTypeDao;

    @Override
    public void add(RiskEvaluationPlan entity) throws Exception {
        dao.save(entity);
    }

    @Override
    public void update(RiskEvaluationPlan entity) throws Exception {
        // Optional.get throws NoSuchElementException when no plan has this id, so the save below
        // is reached only for an existing plan.
        RiskEvaluationPlan content = dao.findById(entity.getId()).get();
        if(content != null){
            dao.save(entity);
        }
    }

    @Override
    public Page<RiskEvaluationPlan> findByPage(Pageable page) {
        return dao.findAll(page);
    }

    @Override
    public void delete(Long id) {
        dao.deleteById(id);
    }

    @Override
    public RiskEvaluationPlan findById(Long id) {
        // Throws NoSuchElementException instead of returning null when the id is unknown.
        return dao.findById(id).get();
    }


    @Override
    public Page<RiskEvaluationPlanControlListBean> findByPage(Pageable page, RiskEvaluationPlanControlListSearchBean condition) {
        // A null predicate means the condition sets no filter, so the unfiltered findAll overload
        // is used.
        Predicate predicate = controlListPredicate(condition);

        Page<RiskPoint> all;
        if (predicate == null) {
            all = pointDao.findAll(page);
        } else {
            all = pointDao.findAll(predicate, page);
        }
        // Each row on the page costs one extra plan query, because the conversion looks up the
        // newest plan per risk point.
        return PageDataUtils.convertPageData(all, new PageDataUtils.PageDataConvert<RiskEvaluationPlanControlListBean, RiskPoint>() {
            @Override
            public RiskEvaluationPlanControlListBean convert(RiskPoint f) {
                RiskEvaluationPlanControlListBean b = new RiskEvaluationPlanControlListBean();
                b.setId(f.getId());
                b.setName(f.getName());
                b.setCode(f.getCode());

                // The district is read without a null check, so every listed risk point must have
                // a district.
                b.setDistrictId(f.getRiskDistrict().getId());
                b.setDistrictName(f.getRiskDistrict().getName());

                // Several plans can exist for one point because batchMakePlan inserts a new plan
                // each time; sorting by createTime descending and taking the first gives the most
                // recent one.
                RiskEvaluationPlan plan = dao.findFirstByRiskPointId(f.getId(), Sort.by(Sort.Order.desc("createTime")));
                if (plan != null) {
                    b.setEvaluationPeriod(plan.getPeriod());
                    b.setEvaluationPeriodUnit(plan.getIntervalUnit());
                    b.setEvaluationPlanId(plan.getId());
                    b.setEvaluationPeriodName(EvaluationPlanStrategies.findNameByCode(plan.getStrategy()));
                    if (plan.getNextEvaluationTime()!= null) {
                        b.setNextEvaluationDate(SimpleDateFormatCache.getYmd().format(plan.getNextEvaluationTime()));
                    }
                    // Only this list sets the strategy code; the export conversion in converts
                    // copies the same fields but leaves the strategy out.
                    b.setStrategy(plan.getStrategy());
                }

                // The last evaluation date comes from the risk point itself, not from the plan, so
                // a point that was never evaluated shows no date even if it has a plan.
                if(f.getLastEvaluationTime() != null){
                    b.setLastEvaluationDate(SimpleDateFormatCache.getYmd().format(f.getLastEvaluationTime()));
                }

                b.setRiskLevel(f.getRiskLevel());
                b.setRiskLevelName(RiskLevels.findRiskLevelName(f.getRiskLevel()));


                return b;
            }
        });
    }

    /**
     * The control list's filters, joined with AND; null when the condition sets none.
     */
    private Predicate controlListPredicate(RiskEvaluationPlanControlListSearchBean condition) {
        QRiskPoint point = QRiskPoint.riskPoint;
        Predicate predicate = null;
        // For nameOrCode "pump" this matches rows whose name or code contains "pump"; with
        // districtId 5 also set, the result is (name like %pump% or code like %pump%) and district
        // id = 5.
        if (condition.getNameOrCode() != null) {
            predicate = ExpressionUtils.or(point.name.like("%" + condition.getNameOrCode() + "%"), point.code.like("%" + condition.getNameOrCode() + "%"));
        }

        if (condition.getDistrictId() != null) {
            BooleanExpression eq = point.riskDistrict.id.eq(condition.getDistrictId());
            // The first filter that is set becomes the predicate, and each later one is joined to
            // it with AND, so the result stays null only when no filter is set.
            predicate = predicate == null ? eq : ExpressionUtils.and(predicate, eq);
        }

        if (condition.getRiskLevel() != null) {
            BooleanExpression eq = point.riskLevel.eq(condition.getRiskLevel());
            predicate = predicate == null ? eq : ExpressionUtils.and(predicate, eq);
        }
        return predicate;
    }

    @Override
    public void batchMakePlan(List<Long> riskPointIdList, EvaluationPlanStrategies strategies, Date evaluationTime) {
        // Each id gets a new plan, so earlier plans stay in the table as history.
        for (Long pointId : riskPointIdList) {
            RiskEvaluationPlan plan = new RiskEvaluationPlan();

            RiskEvaluationPlan oldPlan = dao.findFirstByRiskPointId(pointId, Sort.by(Sort.Order.desc("createTime")));
            if (oldPlan != null) {
                // Only the last evaluation time carries over from the previous plan; the period,
                // unit and next time are computed again for the new strategy.
                plan.setLastEvaluationTime(oldPlan.getLastEvaluationTime());
            }
            plan.setRiskPointId(pointId);
            plan.setStrategy(strategies.getCode());

            // getOne returns a lazy reference, so an unknown id fails only when its fields are
            // first read on the next line.
            RiskPoint point = pointDao.getOne(plan.getRiskPointId());

            // The base time comes from the risk point's last evaluation; a point never evaluated
            // counts from now, so its first evaluation falls one period after the batch runs.
            Date lastEvaluationTime = point.getLastEvaluationTime() == null ? new Date() : point.getLastEvaluationTime();

            parseStrategies(strategies, plan, lastEvaluationTime, evaluationTime);

            dao.save(plan);
        }
    }

    /**
     * Fills in the plan's period, interval unit and next evaluation time. Calendar.add clamps the
     * day of the month, so a base time on the 31st with MONTH gives the last day of a shorter next
     * month. A strategy that matches none of these branches leaves all three fields unset.
     */
    private void parseStrategies(EvaluationPlanStrategies strategies, RiskEvaluationPlan plan, Date lastEvaluationTime, Date evaluationTime) {

        Calendar c = Calendar.getInstance();
        c.setTime(lastEvaluationTime);

        // A strategy is compared by identity, which works because it is an enum constant.
        if (strategies == EvaluationPlanStrategies.YEAR) {
            plan.setPeriod(1);
            plan.setIntervalUnit("year");
            c.add(Calendar.YEAR, 1);
            plan.setNextEvaluationTime(c.getTime());
        } else if (strategies == EvaluationPlanStrategies.HALF_YEAR) {
            // Half a year is stored as a period of 6 in unit "mon" and not as a fraction of a
            // year.
            plan.setPeriod(6);
            plan.setIntervalUnit("mon");
            c.add(Calendar.MONTH, 6);
            plan.setNextEvaluationTime(c.getTime());
        } else if (strategies == EvaluationPlanStrategies.SEASON) {
            plan.setPeriod(3);
            plan.setIntervalUnit("mon");
            c.add(Calendar.MONTH, 3);
            plan.setNextEvaluationTime(c.getTime());
        } else if (strategies == EvaluationPlanStrategies.MONTH) {
            plan.setPeriod(1);
            plan.setIntervalUnit("mon");
            c.add(Calendar.MONTH, 1);
            plan.setNextEvaluationTime(c.getTime());
        } else if (strategies == EvaluationPlanStrategies.WEEK) {
            plan.setPeriod(1);
            plan.setIntervalUnit("week");
            c.add(Calendar.WEEK_OF_YEAR, 1);
            plan.setNextEvaluationTime(c.getTime());
        } else if (strategies == EvaluationPlanStrategies.FIXED) {
            plan.setPeriod(1);
            plan.setIntervalUnit("week");
            // FIXED ignores the base time and takes the caller's evaluationTime as given, null
            // included; its period and unit are stored only as markers.
            plan.setNextEvaluationTime(evaluationTime);
        }
    }

    @Override
    public Page<RiskEvaluationPlanStableListBean> findDistrictStableRiskByPage(Pageable page, RiskEvaluationPlanStableListSearchBean search) {
        QRiskDistrict point = QRiskDistrict.riskDistrict;
        // Same filter pattern as the control list, except that no district filter exists, since
        // the rows here are the districts themselves.
        Predicate predicate = null;
        if (search.getNameOrCode() != null) {
            predicate = ExpressionUtils.or(point.name.like("%" + search.getNameOrCode() + "%"), point.code.like("%" + search.getNameOrCode() + "%"));
        }

        if (search.getRiskLevel() != null) {
            BooleanExpression eq = point.riskLevel.eq(search.getRiskLevel());
            predicate = predicate == null ? eq : ExpressionUtils.and(predicate, eq);
        }

        Page<RiskDistrict> all;
        if (predicate == null) {
            all = riskDistrictDao.findAll(page);
        } else {
            all = riskDistrictDao.findAll(predicate, page);
        }
        return PageDataUtils.convertPageData(all, new PageDataUtils.PageDataConvert<RiskEvaluationPlanStableListBean, RiskDistrict>() {
            @Override
            public RiskEvaluationPlanStableListBean convert(RiskDistrict f) {
                RiskEvaluationPlanStableListBean bean = new RiskEvaluationPlanStableListBean();
                bean.setId(f.getId());
                bean.setCode(f.getCode());
                bean.setName(f.getName());
                bean.setRiskLevel(f.getRiskLevel());
                bean.setRiskLevelName(RiskLevels.findRiskLevelName(f.getRiskLevel()));
                // As with points, the district's newest plan by createTime is taken, and the
                // strategy code is not copied into the bean.
                RiskEvaluationPlan plan = dao.findFirstByRiskDistrictId(f.getId(), Sort.by(Sort.Order.desc("createTime")));
                if (plan != null) {
                    bean.setEvaluationPeriod(plan.getPeriod());
                    bean.setEvaluationPeriodUnit(plan.getIntervalUnit());
                    bean.setEvaluationPlanId(plan.getId());
                    bean.setEvaluationPeriodName(EvaluationPlanStrategies.findNameByCode(plan.getStrategy()));
                    if (plan.getNextEvaluationTime() != null) {
                        bean.setNextEvaluationDate(SimpleDateFormatCache.getYmd().format(plan.getNextEvaluationTime()));
                    }
                }
                // The last evaluation date comes from the district's attached evaluation, not from
                // the plan.
                if (f.getRiskDistrictEvaluation() != null) {
                    bean.setLastEvaluationDate(SimpleDateFormatCache.getYmd().format(f.getRiskDistrictEvaluation().getEvaluationTime()));
                }
                return bean;
            }
        });
    }

    @Override
    public void batchMakeDistrictStableRiskPlan(List<Long> riskPointIdList, EvaluationPlanStrategies strategies, Date evaluationTime) {
        // Each id in the list is used as a district id: it is stored as riskDistrictId and used to
        // load the district.
        for (Long pointId : riskPointIdList) {
            RiskEvaluationPlan plan = new RiskEvaluationPlan();

            RiskEvaluationPlan oldPlan = dao.findFirstByRiskDistrictId(pointId, Sort.by(Sort.Order.desc("createTime")));
            if (oldPlan != null) {
                plan.setLastEvaluationTime(oldPlan.getLastEvaluationTime());
            }
            plan.setRiskDistrictId(pointId);
            plan.setStrategy(strategies.getCode());

            // Optional.get throws for an unknown district id. Because the whole call is one
            // transaction, plans saved for earlier ids in the loop are then rolled back with it.
            RiskDistrict district = riskDistrictDao.findById(pointId).get();

            RiskDistrictEvaluation evaluation = district.getRiskDistrictEvaluation();
            // A district with no evaluation counts from now, in the same way as a point with no
            // last evaluation time.
            Date lastEvaluationTime = evaluation == null ? new Date() : evaluation.getEvaluationTime();

            parseStrategies(strategies, plan, lastEvaluationTime, evaluationTime);

            dao.save(plan);
        }
    }

    @Override
    public void list(Pageable page,RiskEvaluationPlanControlListSearchBean condition) throws Exception{
        // Exports the rows of the given page that match the condition (all of them without one),
        // converted the same way as the control list.
        Predicate predicate = condition == null ? null : controlListPredicate(condition);
        // The page bounds the export, so only one page of matching points is written, not every
        // match.
        Page<RiskPoint> all= predicate == null ? pointDao.findAll(page) : pointDao.findAll(predicate, page);
        List<RiskEvaluationPlanControlListBean> list = new ArrayList<RiskEvaluationPlanControlListBean>();
        Workbook workbook = null;
        for (RiskPoint riskPoint : all) {
            // converts gives the same fields as the control list's converter, except the strategy
            // code.
            RiskEvaluationPlanControlListBean converts = converts(riskPoint);
            list.add(converts);
        }

        // easypoi builds the sheet from the annotations on RiskEvaluationPlanControlListBean; the
        // two strings become the title and the sheet name.
        workbook=ExcelExportUtil.exportExcel(new ExportParams("风险控制","风险控制"), RiskEvaluationPlanControlListBean.class,list);

        File savefile = new File("D:/excel/");
        if (!savefile.exists()) {
            // mkdirs creates any missing parent folders before the output stream opens the file
            // inside them.
            savefile.mkdirs();
        }
        // FileOutputStream truncates an existing file, so each export replaces the previous one at
        // the same path.
        FileOutputStream fos = new FileOutputStream("D:/excel/"+"风险控制数据"+".xlsx");
        workbook.write(fos);
        fos.close();
    }

    private static boolean fileExist(String filePath)
    {
        // Returns false both when the path does not exist and when the check throws; the exception
        // is printed and not passed on.
        boolean flag = false;
        try {
            File file = new File(filePath);
            flag = file.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Builds a control-list row for export: district fields, the newest plan's period, unit, id,
     * name and next date, and the point's own last evaluation date and risk level.
     */
    private RiskEvaluationPlanControlListBean converts(RiskPoint f){
        RiskEvaluationPlanControlListBean b = new RiskEvaluationPlanControlListBean();
        b.setId(f.getId());
        b.setName(f.getName());
        b.setCode(f.getCode());

        b.setDistrictId(f.getRiskDistrict().getId());
        b.setDistrictName(f.getRiskDistrict().getName());

        RiskEvaluationPlan plan = dao.findFirstByRiskPointId(f.getId(),Sort.by(Sort.Order.desc("createTime")));
        if (plan != null) {
            b.setEvaluationPeriod(plan.getPeriod());
            b.setEvaluationPeriodUnit(plan.getIntervalUnit());
            b.setEvaluationPlanId(plan.getId());
            b.setEvaluationPeriodName(EvaluationPlanStrategies.findNameByCode(plan.getStrategy()));
            if (plan.getNextEvaluationTime()!= null) {
                b.setNextEvaluationDate(SimpleDateFormatCache.getYmd().format(plan.getNextEvaluationTime()));
            }
        }

        if(f.getLastEvaluationTime() != null){
            b.setLastEvaluationDate(SimpleDateFormatCache.getYmd().format(f.getLastEvaluationTime()));
        }

        b.setRiskLevel(f.getRiskLevel());
        b.setRiskLevelName(RiskLevels.findRiskLevelName(f.getRiskLevel()));
        return b;

    }

    public void download(HttpServletResponse response) throws Exception {
        Workbook workbook = null;
        ArrayList<MhMonitoringPointListBean> list = new ArrayList<MhMonitoringPointListBean>();
        // Exporting an empty list gives a workbook that holds only the header row taken from
        // MhMonitoringPointListBean's annotations, to serve as an import template.
        workbook=ExcelExportUtil.exportExcel(new ExportParams(), MhMonitoringPointListBean.class,list);
        File savefile = new File("D:/excel/");
        if (!savefile.exists()) {
            savefile.mkdirs();
        }
        // The workbook is saved to disk first and then written a second time to the HTTP response
        // below.
        FileOutputStream fos = new FileOutputStream("D:/excel/"+"jiancedian"+".xlsx");
        workbook.write(fos);
        fos.close();
        // The content type and disposition header must be set before any bytes reach the response
        // stream.
        response.setContentType("application/vnd.ms-excel");
        response.setHeader("Content-Disposition", "attachment;filename=jiancedian.xls");
        workbook.write(response.getOutputStream());
        // flushBuffer commits the response, so the headers and workbook are sent before the method
        // returns.
        response.flushBuffer();

    }

    //导入方法
    public void uploading(MultipartFile file) throws Exception{
        // With no title rows and one header row, the first spreadsheet row names the columns, and
        // each later row becomes one bean.
        ImportParams params = new ImportParams();
        //标题的行数
        params.setTitleRows(0);
        params.setHeadRows(1);

        List<MhMonitoringPointListBean> list = ExcelImportUtil.importExcel(file.getInputStream(),MhMonitoringPointListBean.class,params);
        System.out.println(list.size());
        // Each row is saved at once as its own monitoring point, with no check for duplicates, so
        // importing the same file twice creates each point twice.
        for (MhMonitoringPointListBean m : list) {
            System.out.println(m);
            MhMonitoringPoint h =new MhMonitoringPoint();
            h.setName(m.getName());
            h.setUnit(m.getUnit());
            h.setPointCode(m.getPointCode());
            h.setLowValue1((double) m.getLowValue1());
            h.setLowValue2((double) m.getLowValue2());
            h.setHighValue1((double) m.getHighValue1());
            h.setHighValue2((double) m.getHighValue2());

            // Tenant and org come from the current request context, so every imported point
            // belongs to the tenant and org of the caller.
            h.setTenentId(Context.getCurrentTenantId());
            h.setOrgCode(Context.getCurrentOrgCode());
            // Every imported point gets the same MhMonitoringType, fetched as a lazy reference by
            // a fixed id; a missing type shows up only when the reference is used.
            MhMonitoringType one = mhMonitoringTypeDao.getOne(new Long(77));
            h.setMhMonitoringType(one);

            System.out.println("这是监测点==="+h);
            mhMonitoringPointDao.save(h);
        }

    }

    @Override
    public void print(Pageable pageable) {
        try {
            // The PdfWriter is bound to a file stream; the document must be opened before
            // paragraphs are added and closed so the PDF is completed and written.
            Document document = new Document();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream("D:/excel/"+"test"+".pdf"));
            document.open();
            pointDao.findAll(pageable);
            document.add(new Paragraph("测试打印"));
            document.close();
            writer.close();
            baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
