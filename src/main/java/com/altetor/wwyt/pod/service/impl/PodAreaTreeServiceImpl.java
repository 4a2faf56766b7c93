/*
 * Stores and serves area-tree nodes through PodAreaTreeDao. Updates merge a partial entity onto
 * the stored row. A node is deleted only when no access-controller area in the current org and
 * tenant binds it and no node has it as parent. findAll turns each row into a DTO and maps the
 * JSON id list in areaRailRef to open area ids, using a map from PodAreaService for the current
 * org and tenant, then links the DTOs into parent/child lists and returns the roots.
 * findOpenAreaIdByTreeId resolves ids the same way for one node, and findPage filters by name and
 * pages the full list in memory.
 */
package com.altetor.wwyt.pod.service.impl;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.google.common.collect.Lists;
import com.altetor.wwyt.common.util.CollectionUtils;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.common.util.UpdateTool;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.dto.AreaTreeDTO;
import com.altetor.wwyt.pod.entity.PodAccessControllerArea;
import com.altetor.wwyt.pod.entity.PodAreaTree;
import com.altetor.wwyt.pod.repository.PodAreaTreeDao;
import com.altetor.wwyt.pod.service.PodAccessControllerAreaService;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodAreaTreeService;
import com.altetor.wwyt.pod.service.PodRoleAreaAuthService;
import com.altetor.wwyt.pod.util.PageData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class PodAreaTreeServiceImpl implements PodAreaTreeService {

    @Autowired
    PodAreaTreeDao podAreaTreeDao;

    @Autowired
    private PodAreaService podAreaService;
    @Autowired
    private PodAccessControllerAreaService podAccessControllerAreaService;
    @Autowired
    private PodRoleAreaAuthService podRoleAreaAuthService;


    @Override
    public void add(List<PodAreaTree> areaTreeList) throws Exception {
        podAreaTreeDao.saveAll(areaTreeList);
    }

    @Override
    public ResultBean update(PodAreaTree entity) throws Exception {
        Long id = entity.getId();
        PodAreaTree olderEntity = null;
        // Fields the caller left null take the stored values before saving, so callers may send
        // only the changed fields. Code 90000 reports an unknown id, and updateBatch checks for
        // that exact code.
        Optional<PodAreaTree> optional = podAreaTreeDao.findById(id);
        if (optional != null && optional.isPresent()) {
            olderEntity = optional.get();
            //将旧的非空数据赋值给新数据
            UpdateTool.copyNullProperties(olderEntity, entity);
            podAreaTreeDao.save(entity);
            return ResultBean.success("更新成功");
        } else {
            return new ResultBean(90000, "通过主键id查询不到该数据");
        }
    }

    @Override
    public ResultBean delete(Long id) {
        //门禁删除查询区域树结构节点id是否已存在门禁区域中
        // 查询门禁区域中是否已经存在绑定树结构节点
        PodAccessControllerArea accessArea = this.podAccessControllerAreaService.getByAreaTreeNodeId(id, Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        // The binding check runs first and returns code 102. After it, only a leaf node (no row
        // with this id as parentId) is removed; otherwise code 101 is returned.
        if (accessArea != null) {
            return ResultBean.fail(102, "该区域已被门禁区域绑定, 请删除门禁后再删除");
        }
        List<PodAreaTree> list = podAreaTreeDao.findByParentId(id);
        if (CollectionUtils.isEmpty(list)) {
            podAreaTreeDao.deleteById(id);
            return ResultBean.success(0, "删除成功");
        } else {
            return ResultBean.fail(101, "该区域尚存在子区域,不予删除");
        }
    }

    @Override
    public List<AreaTreeDTO> findAll() {
        List<PodAreaTree> listAll = podAreaTreeDao.findAll();
        List<AreaTreeDTO> listAllDto = new ArrayList<>();
        //查询所有门禁区域id集合
        Map<Long, String> openAreaIdMap = podAreaService.findAreaIdAndOpenAreaIdMap(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        if (!CollectionUtils.isEmpty(listAll)) {
            for (PodAreaTree e : listAll) {
                // Rows with a non-empty areaRailRef also get org, tenant and resolved open area
                // ids. In the other branch only the sort number is set beyond the constructor
                // arguments.
                if (!StringUtil.isEmpty(e.getAreaRailRef())) {
                    //如果绑定关系不为空，将绑定关系转为列表 list
                    List<Long> longs = null;
                    if (StrUtil.isNotEmpty(e.getAreaRailRef())) {
                        // areaRailRef holds a JSON array of area ids, e.g. "[3,7]" gives [3, 7].
                        // Ids missing from openAreaIdMap are dropped, so if only 3 maps to "A" the
                        // list is ["A"].
                        longs = JsonUtil.fromListJson(e.getAreaRailRef(), Long.class);
                    }
                    List<String> openAreaIdList = Lists.newArrayList();
                    if (longs != null) {
                        longs.forEach(areaId -> {
                            String openAreaId = openAreaIdMap.get(areaId);
                            if (openAreaId != null) {
                                openAreaIdList.add(openAreaId);
                            }
                        });
                    }
                    AreaTreeDTO areaTreeDTO = new AreaTreeDTO(e.getId(), e.getAreaTreeName(), e.getParentId(), e.getStatistical(), longs);
                    areaTreeDTO.setOrgCode(e.getOrgCode());
                    areaTreeDTO.setTenentId(e.getTenentId());
                    areaTreeDTO.setSortNum(e.getSortNum());
                    areaTreeDTO.setId(e.getId());
                    areaTreeDTO.setOpenAreaIdList(openAreaIdList);
                    listAllDto.add(areaTreeDTO);
                    // Keeps listAllDto in AreaTreeDTO's natural order, so the child lists built
                    // below are filled in that order.
                    Collections.sort(listAllDto);
                } else {
                    AreaTreeDTO areaTreeDTO = new AreaTreeDTO(e.getId(), e.getAreaTreeName(), e.getParentId(), e.getStatistical());
                    areaTreeDTO.setSortNum(e.getSortNum());
                    listAllDto.add(areaTreeDTO);
                    Collections.sort(listAllDto);
                }
            }
        }

        List<AreaTreeDTO> resultList = new ArrayList<>();
        // Indexes the DTOs by id. The map holds the same objects as listAllDto and resultList, so
        // a child added through the map also shows up under the root returned to the caller.
        Map<Long, AreaTreeDTO> treeMap = new HashMap<>();

        if (!CollectionUtils.isEmpty(listAllDto)) {
            for (AreaTreeDTO e : listAllDto) {
                treeMap.put(e.getId(), e);

            }

            for (AreaTreeDTO e : listAllDto) {
                // A node is a root when its parentId matches no loaded id, which includes a null
                // parentId or a parent not among the rows. Example: ids 1 (parent 0) and 2 (parent
                // 1) give the single root 1, with 2 in its childList.
                if (!treeMap.containsKey(e.getParentId())) {
                    resultList.add(e);
                }
                Collections.sort(resultList);
            }
            for (AreaTreeDTO e : listAllDto) {
                // Each node is appended to its parent's childList, which is created on first use.
                // The put below stores the same parent object again.
                AreaTreeDTO areaTreeDTO = treeMap.get(e.getParentId());
                if (areaTreeDTO != null) {
                    if (areaTreeDTO.getChildList() == null) {
                        areaTreeDTO.setChildList(new ArrayList<>());
                    }
                    areaTreeDTO.getChildList().add(e);
                    treeMap.put(e.getParentId(), areaTreeDTO);
                }
            }

        }
        return resultList;
    }

    @Override
    public PodAreaTree findByAreaTreeName(String areaTreeName) {
        PodAreaTree byAreaTreeName = podAreaTreeDao.findByAreaTreeName(areaTreeName);
        return byAreaTreeName;
    }

    @Override
    public ResultBean updateBatch(List<PodAreaTree> updateList) {
        for (PodAreaTree podAreaTree : updateList) {
            try {
                // Stops at the first id that is not found and returns that result; updates made
                // before it stay in the same transaction. Other exceptions are printed and
                // rethrown, which stops the batch.
                ResultBean updateResult = this.update(podAreaTree);
                if (updateResult.getCode() == 90000) {
                    return updateResult;
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
        return ResultBean.success("成功");
    }

    @Override
    public List<String> findOpenAreaIdByTreeId(Long areaTreeId) {
        //通过区域树结构节点id查看区域树结构表
        Optional<PodAreaTree> optional = podAreaTreeDao.findById(areaTreeId);
        // An unknown node id gives an empty list. Otherwise the ids in the node's areaRailRef are
        // mapped to open area ids for the current org and tenant, and unmapped ids are dropped.
        if (!optional.isPresent()) {
            return new ArrayList<>(0);
        }
        PodAreaTree podAreaTree = optional.get();
        List<Long> areaIds = JsonUtil.fromListJson(podAreaTree.getAreaRailRef(), Long.class);
        //查询所有门禁区域id集合
        Map<Long, String> openAreaIdMap = podAreaService.findAreaIdAndOpenAreaIdMap(Context.getCurrentOrgCode(), Context.getCurrentTenantId());
        List<String> result = Lists.newArrayList();
        if (areaIds != null) {
            areaIds.forEach(areaId -> {
                String openAreaId = openAreaIdMap.get(areaId);
                if (openAreaId != null) {
                    result.add(openAreaId);
                }
            });
        }
        return result;
    }

    @Override
    public List<PodAreaTree> findAllTrees() {
        return podAreaTreeDao.findAll();
    }

    @Override
    public PodAreaTree getById(Long areaTreeNodeId, String orgCode, Long tenentId) {
        // orgCode and tenentId are not used here; the lookup is by id alone and returns null when
        // no row matches.
        Optional<PodAreaTree> optional = podAreaTreeDao.findById(areaTreeNodeId);
        if(optional.isPresent()){
            return optional.get();
        }
        return null;
    }

    @Override
    public PodAreaTree getById(Long areaTreeNodeId) {
        Optional<PodAreaTree> optional = podAreaTreeDao.findById(areaTreeNodeId);
        if(optional.isPresent()){
            return optional.get();
        }
        return null;
    }

    @Override
    public List<PodAreaTree> findByAreaTreeIds(List<Long> areaTreeIds) {
        // A null or empty id list returns an empty list without querying.
        if(org.springframework.util.CollectionUtils.isEmpty(areaTreeIds)){
            return new ArrayList<>(0);
        }

        return this.podAreaTreeDao.findByIdIn(areaTreeIds);
    }

    @Override
    public List<PodAreaTree> findByRefAreaId(Long id) {
        if(ObjectUtil.isNull(id)){
            return new ArrayList<>(0);
        }

        // Matches areaRailRef against the text "[id]", e.g. id 5 looks for "[5]". Only rows whose
        // reference is exactly that one-element array in that format are found.
        return this.podAreaTreeDao.findByAreaRailRef("[" + id + "]");
    }

    @Override
    public PageData<PodAreaTree> findPage(String keyword, Integer pageSize, Integer pageNum) {
        //查询所有区域管理树
        List<PodAreaTree> allTrees = findAllTrees();
        //内存分页
        List<PodAreaTree> trees = Lists.newArrayList();
        allTrees.forEach(tree -> {
            // A blank keyword keeps every row. Otherwise the trimmed keyword must appear in the
            // name, and the match is case-sensitive.
            if (StringUtil.isEmpty(keyword)) { //如果不传 则查询所有
                trees.add(tree);
                return;
            }
            if (tree.getAreaTreeName().contains(keyword.trim())) {
                trees.add(tree);
            }
        });

        int totalSize = trees.size();
        // pageNum is 1-based. With 25 matches, pageSize 10 and pageNum 3, startIndex is 20 and
        // endIndex 30 is clamped to 25, giving 5 rows. A startIndex at or past totalSize gives
        // empty content.
        int startIndex = (pageNum - 1) * pageSize;
        int endIndex = startIndex + pageSize;
        List<PodAreaTree> content = Lists.newArrayList();
        if (startIndex <= totalSize - 1) {
            if (endIndex > totalSize) {
                content = trees.subList(startIndex, totalSize);
            } else {
                content = trees.subList(startIndex, endIndex);
            }
        }
        PageData<PodAreaTree> pageData = new PageData<>();
        // length is the filtered total, not the size of this page. The content is a subList view
        // of the filtered list.
        pageData.setLength(totalSize);
        pageData.setData(content);
        return pageData;
    }


}
