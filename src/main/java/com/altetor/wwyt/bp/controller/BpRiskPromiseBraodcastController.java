/*
 * Handles risk promise broadcasts: add or update, today's broadcast, a template, paging, delete
 * and read by id. Add and update both take a JSON request body as MhRiskBroadcastBean and call the
 * same addOrUpdate, so the service, not the endpoint, chooses between insert and update. Read by
 * id expects the stored content field to hold JSON of MhRiskBroadcastBean's shape and parses it
 * back into that bean. All endpoints except read by id log any exception and answer with code 101.
 */
package com.altetor.wwyt.bp.controller;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.google.gson.Gson;
import com.altetor.wwyt.bp.bean.BpRiskPromiseBraodcastListBean;
import com.altetor.wwyt.bp.bean.MhRiskBroadcastBean;
import com.altetor.wwyt.bp.entity.BpRiskPromiseBraodcast;
import com.altetor.wwyt.bp.service.BpRiskPromiseBraodcastService;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.common.util.PageDataUtils;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/bp/risk-promise-braodcast")
public class BpRiskPromiseBraodcastController {

    private static final Logger logger = LoggerFactory.getLogger(BpRiskPromiseBraodcastController.class);

    @Autowired
    private BpRiskPromiseBraodcastService bpRiskPromiseBraodcastService;

    /**
     * 添加
     */
    @RequestMapping("add")
    public Object add(@Valid @RequestBody MhRiskBroadcastBean entity) {
        try {
            bpRiskPromiseBraodcastService.addOrUpdate(entity);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("创建失败", e);
        }
        return ResultBean.fail(101, "创建失败");
    }

    /**
     * 更新
     */
    @RequestMapping("update")
    public Object update(@Valid @RequestBody MhRiskBroadcastBean entity) {
        try {
            bpRiskPromiseBraodcastService.addOrUpdate(entity);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("更新失败", e);
        }
        return ResultBean.fail(101, "更新失败");
    }

    /**
     * 获取今日公告
     */
    @RequestMapping("today")
    public Object today() {
        try {
            // The service result is passed through unchanged as the success payload.
            return ResultBean.success(bpRiskPromiseBraodcastService.getTodayBroadcast());
        } catch (Exception e) {
            logger.error("查询今日公告失败", e);
        }
        return ResultBean.fail(101, "查询今日公告失败");
    }

    /**
     * 获取公告模板
     */
    @RequestMapping("template")
    public Object template() {
        try {
            return ResultBean.success(bpRiskPromiseBraodcastService.loadTemplate());
        } catch (Exception e) {
            logger.error("查询今日公告失败", e);
        }
        return ResultBean.fail(101, "查询今日公告失败");
    }

    /**
     * 分页
     */
    @RequestMapping("page")
    public Object page(Pageable page, BpRiskPromiseBraodcastListBean.Search condition) {
        try {
            // 加排序
            page = PageDataUtils.addOrderByDesc(page, "date");

            Page<BpRiskPromiseBraodcastListBean> data = bpRiskPromiseBraodcastService.findByPage(page, condition);
            // The response carries the current page's rows and the overall total.
            return ResultBean.pageData(data.getContent(), data.getTotalElements());
        } catch (Exception e) {
            logger.error("分页查询失败", e);
        }
        return ResultBean.fail(101, "分页查询失败");
    }

    /**
     * 删除
     */
    @RequestMapping("delete")
    public Object delete(Long id) {
        try {
            bpRiskPromiseBraodcastService.delete(id);
            return ResultBean.success("");
        } catch (Exception e) {
            logger.error("删除失败", e);
        }
        return ResultBean.fail(101, "删除失败");
    }

    /**
     * No try/catch here, so any exception from the lookup or from parsing surfaces directly
     * instead of becoming code 101.
     */
    @RequestMapping("get")
    public Object getById(@Valid @NotNull(field = "id") Long id) {
        BpRiskPromiseBraodcast broadcast = bpRiskPromiseBraodcastService.findById(id);
        // Returns the decoded bean rather than the entity, so the client receives the same shape
        // it sends to add and update.
        return ResultBean.success(new Gson().fromJson(broadcast.getContent(), MhRiskBroadcastBean.class));
    }

}
