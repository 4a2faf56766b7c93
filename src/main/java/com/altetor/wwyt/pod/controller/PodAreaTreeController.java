/*
 * Exposes REST endpoints under /pod/areaTree to batch-save, edit, delete, list and page area-tree
 * entries, each delegating to PodAreaTreeService and turning exceptions into ResultBean failures
 * with code 90000. Save and edit both default a missing sortNum to 1, stamp the building id from
 * Context, and reject a name that another stored entry already holds. The batch endpoint checks
 * every entry first, also refusing names repeated within the request. Only then does it split the
 * list into new rows (no id) and existing rows (with id) for the service.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.dto.AreaTreeDTO;
import com.altetor.wwyt.pod.entity.PodAreaTree;
import com.altetor.wwyt.pod.repeatreq.RepeatRequestHandleAnnotation;
import com.altetor.wwyt.pod.service.PodAreaTreeService;
import com.altetor.wwyt.pod.util.AssertUtil;
import com.altetor.wwyt.pod.util.PageData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: 区划树Controller
 */
@RestController
@RequestMapping("/pod/areaTree")
@Slf4j
public class PodAreaTreeController {

    @Autowired
    PodAreaTreeService podAreaTreeService;

    private static final Logger logger = LoggerFactory.getLogger(PodAreaTreeController.class);


    /**
     * 新增区域树结构
     * @param areaTreeList
     * @return
     */
    @RepeatRequestHandleAnnotation(method = "areaTree.add", module = "pod")
    @PostMapping("/add")
    public ResultBean add(@RequestBody List<PodAreaTree> areaTreeList){
        AssertUtil.isTrue(CollectionUtils.isEmpty(areaTreeList), "至少选择一个区域");
        HashSet<String> nameSet = new HashSet<>();
        for(PodAreaTree entity : areaTreeList){

            if(entity.getSortNum() == null){
                entity.setSortNum(1);
            }
            // Returns at the first entry with an empty name; earlier entries have had sortNum and
            // buildId set in memory, but nothing has been persisted yet.
            if(StringUtil.isEmpty(entity.getAreaTreeName())){
                return ResultBean.fail(90000,"区域名字不能为空");
            }
            // A stored entry with the same name is allowed only when it is the entry being saved,
            // so a new entry with no id fails on any match.
            PodAreaTree byAreaTreeName = podAreaTreeService.findByAreaTreeName(entity.getAreaTreeName());
            if(byAreaTreeName!=null && !byAreaTreeName.getId().equals(entity.getId())){
                return ResultBean.fail(90000,byAreaTreeName.getAreaTreeName()+" 该区域已被使用");
            }
            entity.setBuildId(Context.getBuildId());
            nameSet.add(entity.getAreaTreeName());
        }

        // Repeated names collapse in the set, e.g. names [A, B, A] give a set size of 2 against a
        // list size of 3, so the whole save is refused.
        int setSize = nameSet.size();
        int listSize = areaTreeList.size();

        if(setSize < listSize){
            return ResultBean.fail(90000,"保存的条目中有相同的名字,请修改");
        }

        try {

            List<PodAreaTree> updateList = new ArrayList<>();
            List<PodAreaTree> addList = new ArrayList<>();

            // Entries carrying an id are treated as edits of existing rows; the rest are inserts.
            for(PodAreaTree podAreaTree : areaTreeList){
                if(podAreaTree.getId()!=null)
                {
                    updateList.add(podAreaTree);
                }else {
                    addList.add(podAreaTree);
                }
            }


            // Inserts run before updates, and an exception from either call is logged and reported
            // as a single failure.
            podAreaTreeService.add(addList);

            podAreaTreeService.updateBatch(updateList);

            return ResultBean.success("添加成功");
        } catch (Exception e) {
            logger.error("创建失败",e);
            return ResultBean.fail(90000,"创建失败");
        }
    }

    /**
     * 修改信息
     * @param podArea
     * @return
     */
    @RequestMapping("update")
    public ResultBean update(PodAreaTree podArea) {
        // Applies the same sortNum default, building stamp and name check as the batch save, but
        // to one entry bound from request parameters instead of a JSON body.
        if(podArea.getSortNum() == null){
            podArea.setSortNum(1);
        }
        podArea.setBuildId(Context.getBuildId());
        PodAreaTree byAreaTreeName = podAreaTreeService.findByAreaTreeName(podArea.getAreaTreeName());
        if(byAreaTreeName!=null && !byAreaTreeName.getId().equals(podArea.getId())){
            return ResultBean.fail(90010,byAreaTreeName.getAreaTreeName()+" 该区域已被使用");
        }

        try {
            // The name check above runs before this id check, so a request with no id whose name
            // is already used gets 90010 rather than 90011.
            if (podArea.getId() == null) {
                return ResultBean.fail(90011, "未指定主键");
            }
            ResultBean updateResult = podAreaTreeService.update(podArea);

            // A service result with code 90000 is passed through unchanged; any other code is
            // replaced by a plain success message.
            if(updateResult.getCode() == 90000 ){
                return updateResult;
            }
            return ResultBean.success("更新成功");
        } catch (Exception e) {
            logger.error("更新失败：#" + podArea.getId(), e);
            return ResultBean.fail(90000, "更新失败");
        }
    }


    @RequestMapping("delete")
    public ResultBean delete(Long id) {
        try {
            // The service's own result is returned as is; only an exception produces the generic
            // failure.
            ResultBean deleteResult = podAreaTreeService.delete(id);
            return deleteResult;
        } catch (Exception e) {
            logger.error("删除失败",e);
            return ResultBean.fail(90000,"删除失败");
        }
    }

    @GetMapping("list")
    public ResultBean list() {
        try {
            List<AreaTreeDTO> resultList = podAreaTreeService.findAll();
            return ResultBean.wrapSuccessfulResult(resultList);
        } catch (Exception e) {
            logger.error("查询失败",e);
            return ResultBean.fail(90000,"查询失败");
        }
    }

    @GetMapping("findByPage")
    public ResultBean page(String keyword,Integer pageSize, Integer pageNum) {
        try {
            // Both paging values are required, while keyword is passed on as given and may be
            // null.
            if (pageSize == null || pageNum == null) {
                return ResultBean.fail(-90, "pageSize or pageNum不能为空");
            }

            PageData<PodAreaTree> page = podAreaTreeService.findPage(keyword,pageSize,pageNum);
            return ResultBean.wrapSuccessfulResult(page);

        } catch (Exception e) {
            logger.error("查询失败",e);
            return ResultBean.fail(90000,"查询失败");
        }
    }
}
