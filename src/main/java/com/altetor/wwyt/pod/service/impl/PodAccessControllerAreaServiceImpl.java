/*
 * Keeps each organisation and tenant's mapping of area-tree nodes to gate MAC addresses in the
 * database, keeps the Redis data built on it in step, and serves access-record paging, listing and
 * a spreadsheet export. Redis holds a record map for each area node, whose values are gate MACs
 * and whose entries are removed by a key of id and bind type joined with an underscore. It also
 * holds one cached string listing the org and tenant's area node ids. save replaces the whole
 * mapping, then prunes the Redis data to match it. getAccessAreaPersonNum rebuilds the id list
 * when it is absent and reports each node's record count.
 */
package com.altetor.wwyt.pod.service.impl;

import cn.hutool.core.collection.CollUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.core.jsutil.DateUtil;
import com.altetor.wwyt.pod.dto.request.PodAccessControllerAreaDTO;
import com.altetor.wwyt.pod.dto.request.PodAccessRecordRequestPageDTO;
import com.altetor.wwyt.pod.entity.PodAccessControllerArea;
import com.altetor.wwyt.pod.entity.PodAccessRecord;
import com.altetor.wwyt.pod.entity.PodAreaTree;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.redis.PodRedisKeyUtil;
import com.altetor.wwyt.pod.repository.PodAccessControllerAreaDao;
import com.altetor.wwyt.pod.repository.PodAccessRecordDao;
import com.altetor.wwyt.pod.service.PodAccessControllerAreaService;
import com.altetor.wwyt.pod.service.PodAreaTreeService;
import com.altetor.wwyt.pod.util.PageData;
import com.altetor.wwyt.common.util.StringUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.validation.Valid;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 描述：门禁区域管理 Service实现类
 *
 */
@Service
public class PodAccessControllerAreaServiceImpl implements PodAccessControllerAreaService {
    private static final Logger log = LoggerFactory.getLogger(PodAccessControllerAreaServiceImpl.class);

    @Autowired
    private RedissonClient redissonClient;

    @Autowired
    private PodAccessControllerAreaDao podAccessControllerAreaDao;

    @Autowired
    private PodAreaTreeService podAreaTreeService;

    @Autowired
    private PodAccessRecordDao podAccessRecordDao;

    /**
     * Replaces the org and tenant's full set of gate areas: validation, then a delete of every
     * stored row, then one upsert per DTO, so the request must carry every area that should
     * remain. A Redis bucket keyed by org code and tenant id guards the call for two seconds, and
     * a call made while it exists is rejected with code -90. The guard is deleted at the end; if
     * validation or a write throws, it stays until it expires.
     */
    @Override
    public void save(List<PodAccessControllerAreaDTO> areaDTOS, String orgCode, Long tenentId) {
        String redisKey = "pod_access_save:" + orgCode + "_" + tenentId;
        Object redisLock = redissonClient.getBucket(redisKey).get();
        if (redisLock != null) {
            throw new PodBizException(-90, "操作过于频繁, 请稍后重试");
        }
        redissonClient.getBucket(redisKey).set(orgCode + "_" + tenentId);
        redissonClient.getBucket(redisKey).expire(2, TimeUnit.SECONDS);

        // Validation runs before the delete below, so a rejected request leaves the stored areas
        // untouched.
        checkSaveParam(areaDTOS, orgCode, tenentId);
        // Gate MACs already stored under this same org and tenant are removed here before being
        // written again, which is why validation lets them through.
        podAccessControllerAreaDao.deleteByOrgCodeAndTenentId(orgCode, tenentId);
        List<PodAccessControllerArea> accessControllerAreas = Lists.newArrayList();
        Set<Long> areaNodeIdSet = Sets.newHashSet();
        areaDTOS.forEach(areaDTO->{
            PodAccessControllerArea area = new PodAccessControllerArea();
            area.setAreaTreeNodeId(areaDTO.getAreaTreeNodeId());
            // Each comma-separated piece is trimmed before it is stored, so "a, b" stores "b".
            String gateMacsStr = areaDTO.getGateMacs().trim();
            // 逗号分割
            String[] items = gateMacsStr.split(",");
            List<String> gateMacs = Lists.newArrayList();
            for (String item : items) {
                gateMacs.add(item.trim());
            }
            area.setGateMacs(gateMacs);
            area.setOrgCode(orgCode);
            area.setTenentId(tenentId);
            podAccessControllerAreaDao.upsert(area);
            areaNodeIdSet.add(areaDTO.getAreaTreeNodeId());
            accessControllerAreas.add(area);
        });

        // Must run before the cached id list is deleted just below, because it reads that list;
        // for example, a cached "3_7" with a new set of {7} deletes node 3's record map. An empty
        // request leaves the set empty, so every listed node loses its map.
        deleteRedisAreaNodeDataMap(orgCode, tenentId, areaNodeIdSet);
        // Dropping the cached id list makes the next getAccessAreaPersonNum rebuild it from the
        // rows just written.
        redissonClient.getBucket(PodRedisKeyUtil.getAllAccessAreaIdKey(orgCode, tenentId)).delete();

        // 删除不存在的门禁数据(更换门禁)
        deleteNotExistedGateAccessData(accessControllerAreas);

        redissonClient.getBucket(redisKey).delete();
    }

    /**
     * For each saved area, reads its Redis record map and removes entries whose gate MAC is not in
     * the area's new MAC list; for example, an area now limited to gate A loses any record whose
     * value is gate B. Areas with no MACs are skipped.
     */
    private void deleteNotExistedGateAccessData(List<PodAccessControllerArea> areas) {
        if (CollectionUtils.isEmpty(areas)) {return;}
        areas.forEach(areaDTO->{
            if (CollectionUtils.isEmpty(areaDTO.getGateMacs())) {
                return;
            }
            Map<Object, Object> data = redissonClient.<Object, Object>getMap(PodRedisKeyUtil.getGateAccessRecordKey(areaDTO.getAreaTreeNodeId())).readAllMap();
            if (data != null) {
                data.forEach((k, v)->{
                    String gateMac = (String) v;
                    if (!areaDTO.getGateMacs().contains(gateMac)) {
                        // Removing by key while iterating does not disturb the loop, because data
                        // is the map returned by readAllMap rather than the live Redis map.
                        redissonClient.<Object, Object>getMap(PodRedisKeyUtil.getGateAccessRecordKey(areaDTO.getAreaTreeNodeId())).remove(k);
                        log.info("delete access data key {} by remove gate {}", k, gateMac);
                    }
                });
            }
        });
    }

    /**
     * Reads the cached underscore-joined id list; an empty value or the "-1" marker for no areas
     * means there is nothing to clean. Each piece must parse as a long, and each node id missing
     * from areaNodeIdSet has its whole record map deleted.
     */
    private void deleteRedisAreaNodeDataMap(String orgCode, long tenentId, Set<Long> areaNodeIdSet) {
        String val = redissonClient.<String>getBucket(PodRedisKeyUtil.getAllAccessAreaIdKey(orgCode, tenentId)).get();
        if (StringUtil.isEmpty(val)) {return;}
        if ("-1".equals(val)) {return;}
        String[] items = val.split("_");
        for (String item : items) {
            long areaNodeId = Long.parseLong(item);
            if (!areaNodeIdSet.contains(areaNodeId)) {
                redissonClient.<Object,Object>getMap(PodRedisKeyUtil.getGateAccessRecordKey(areaNodeId)).delete();
                log.info("delete access area nodeId {} key {}", areaNodeId, PodRedisKeyUtil.getGateAccessRecordKey(areaNodeId));
            }
        }
    }

    /**
     * The key is removed from every area node's map of the org and tenant, so a record is cleared
     * whichever node holds it.
     */
    private void deleteRedisAccessRecord(String hashKey, String orgCode, long tenentId) {
        List<PodAccessControllerArea> accessAreas = podAccessControllerAreaDao.findByOrgCodeAndTenentId(orgCode, tenentId);
        if (CollectionUtils.isEmpty(accessAreas)) {return;}
        accessAreas.forEach(accessArea->{
            redissonClient.<Object, Object>getMap(PodRedisKeyUtil.getGateAccessRecordKey(accessArea.getAreaTreeNodeId())).remove(hashKey);
        });
    }

    @Override
    public void deleteRedisAccessRecord(long id, int bindType, String orgCode, long tenentId) {
        // Builds the record key from id and bind type joined by an underscore; id 12 with bind
        // type 2 gives "12_2".
        deleteRedisAccessRecord(id + "_" + bindType, orgCode, tenentId);
    }

    /**
     * Checks each area node's record map for the binder's key and returns true at the first
     * non-empty value, or false when the org has no areas or no map holds the key. The lookup uses
     * remove, so a found entry is also deleted from that node's map, and later nodes are not
     * visited.
     */
    @Override
    public boolean checkLabelHasAccessRecord(Long binderId, Integer bindedType, String orgCode, Long tenentId) {
        List<PodAccessControllerArea> accessAreas = podAccessControllerAreaDao.findByOrgCodeAndTenentId(orgCode, tenentId);
        if (CollectionUtils.isEmpty(accessAreas)) {return false;}
        for (PodAccessControllerArea accessRecord : accessAreas) {
            String val = redissonClient.<Object, String>getMap(PodRedisKeyUtil.getGateAccessRecordKey(accessRecord.getAreaTreeNodeId())).remove(binderId + "_" + bindedType);
            if (StringUtil.notEmpty(val)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<PodAccessControllerArea> getAll(String orgCode, Long tenentId) {
        return podAccessControllerAreaDao.findByOrgCodeAndTenentId(orgCode, tenentId);
    }

    /**
     * Returns the first row found for the node id, or null when there is none.
     */
    @Override
    public PodAccessControllerArea getByAreaTreeNodeId(Long areaTreeNodeId, String orgCode, Long tenentId) {
        List<PodAccessControllerArea> areas = podAccessControllerAreaDao.findByAreaTreeNodeId(areaTreeNodeId);
        if (!CollectionUtils.isEmpty(areas)) {
            return areas.get(0);
        }
        return null;
    }

    @Override
    public PodAccessControllerArea getByGateMac(String gateMac) {

        return podAccessControllerAreaDao.findByGateMac(gateMac);
    }

    @Override
    public PageData<PodAccessRecord> page(@Valid PodAccessRecordRequestPageDTO requestPageDTO, String orgCode, Long tenentId) {
        return podAccessRecordDao.page(requestPageDTO, orgCode, tenentId);
    }

    @Override
    public List<PodAccessRecord> list(PodAccessRecordRequestPageDTO requestPageDTO, String orgCode, Long tenentId) {
        return podAccessRecordDao.list(requestPageDTO, orgCode, tenentId);
    }

    /**
     * Builds an in-memory .xls workbook from the current org and tenant's access records taken
     * from Context. The header goes in row 0 and each record fills one row from row 1. Access type
     * 0 is written as 进入 and any other value as 离开. The card id is concatenated into text, so a
     * null becomes "null", and the time is treated as epoch milliseconds.
     */
    @Override
    public Workbook export(PodAccessRecordRequestPageDTO requestPageDTO) {
        List<PodAccessRecord> list = podAccessRecordDao.list(requestPageDTO, Context.getCurrentOrgCode(), Context.getCurrentTenantId());

        Workbook wb = new HSSFWorkbook();
        Sheet sheet = wb.createSheet("来访记录");
        int rowNum = 0;
        Row row = sheet.createRow(rowNum);
        this.setCellValue(row, 0, "姓名");
        this.setCellValue(row, 1, "进出类型");
        this.setCellValue(row, 2, "定位卡SN");
        this.setCellValue(row, 3, "闸机MAC");
        this.setCellValue(row, 4, "区域");
        this.setCellValue(row, 5, "门禁卡ID");
        this.setCellValue(row, 6, "时间");
        rowNum++;
        if (CollUtil.isNotEmpty(list)) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Row dataRow = sheet.createRow(rowNum);
                this.setCellValue(dataRow, 0, list.get(i).getName());
                this.setCellValue(dataRow, 1, list.get(i).getAccessType() == 0 ? "进入" : "离开");
                this.setCellValue(dataRow, 2, list.get(i).getLocationLabelSn());
                this.setCellValue(dataRow, 3, list.get(i).getGateMac());
                this.setCellValue(dataRow, 4, list.get(i).getAreaTreeNodeName());
                this.setCellValue(dataRow, 5, list.get(i).getAccessCardId() + "");
                this.setCellValue(dataRow, 6, DateUtil.formatDateTime(new Date(list.get(i).getTime())));
                rowNum++;
            }
        }
        return wb;
    }

    /**
     * Returns each configured area node's current record count, taken as the size of its Redis
     * record map. Node ids come from the cached bucket when it is present. Otherwise they are read
     * from the database and stored joined by underscores (nodes 5 and 9 give "5_9"), or as "-1"
     * when there are none, for one hour. The "-1" marker returns an empty map without a database
     * read.
     */
    @Override
    public Map<Long, Integer> getAccessAreaPersonNum(String orgCode, Long tenentId) {
        String val = redissonClient.<String>getBucket(PodRedisKeyUtil.getAllAccessAreaIdKey(orgCode, tenentId)).get();
        Map<Long, Integer> result = Maps.newHashMap();
        if (StringUtil.isEmpty(val)) {
            List<PodAccessControllerArea> areas = podAccessControllerAreaDao.findByOrgCodeAndTenentId(orgCode, tenentId);
            StringBuilder builder = new StringBuilder();
            if (!CollectionUtils.isEmpty(areas)) {
                for (PodAccessControllerArea area : areas) {
                    result.put(area.getAreaTreeNodeId(), 0);
                    if (builder.length() != 0) builder.append("_");
                    builder.append(area.getAreaTreeNodeId());
                }
            } else {
                builder.append("-1");
            }
            redissonClient.<String>getBucket(PodRedisKeyUtil.getAllAccessAreaIdKey(orgCode, tenentId)).set(builder.toString());
            redissonClient.<String>getBucket(PodRedisKeyUtil.getAllAccessAreaIdKey(orgCode, tenentId)).expire(1, TimeUnit.HOURS);
        } else {
            if ("-1".equals(val)) {return result;}
            String[] items = val.split("_");
            for (String item : items) {
                long areaNodeId = Long.parseLong(item);
                result.put(areaNodeId, 0);
            }
        }
        // keySet is a live view of result, but put on an existing key only replaces its value, so
        // updating counts inside this loop leaves the key set unchanged.
        Set<Long> areaNodeIdSet = result.keySet();
        areaNodeIdSet.forEach(areaNodeId->{
            int size = redissonClient.<Object, Object>getMap(PodRedisKeyUtil.getGateAccessRecordKey(areaNodeId)).size();
            result.put(areaNodeId, size);
        });
        return result;
    }

    /**
     * 设置单元格的值
     *
     * @param row      行
     * @param cellNum  列号
     * @param value    值
     */
    private void setCellValue(Row row, int cellNum, String value) {
        Cell cell = row.createCell(cellNum);
        cell.setCellValue(value);
    }

    /**
     * Rejects the request with code -90 when a node id is not in the org's area tree, a node id
     * appears twice, a trimmed MAC appears twice anywhere in the request, or a MAC is already
     * stored under another tenant or org code. For example, nodes 1 and 2 both listing gate A fail
     * on node 2. An empty list passes with no checks.
     */
    private void checkSaveParam(List<PodAccessControllerAreaDTO> areaDTOS, String orgCode, Long tenentId) {
        if (CollectionUtils.isEmpty(areaDTOS)) {return;}
        Set<Long> areaTreeNodeIdSet = Sets.newHashSet();
        Set<String> gateMacList = Sets.newHashSet();
        for (PodAccessControllerAreaDTO areaDTO : areaDTOS) {
            PodAreaTree podAreaTree = podAreaTreeService.getById(areaDTO.getAreaTreeNodeId(), orgCode, tenentId);
            if (podAreaTree == null) {
                throw new PodBizException(-90, "区域树形节点ID【" + areaDTO.getAreaTreeNodeId() + "】不存在");
            }
            if (areaTreeNodeIdSet.contains(areaDTO.getAreaTreeNodeId())) {
                throw new PodBizException(-90, "区域树形节点【" + podAreaTree.getAreaTreeName() + "】已被重复使用");
            }
            String gateMacs = areaDTO.getGateMacs();
            // Each MAC is trimmed here as in save, so both checks see the value that is stored.
            String[] items = gateMacs.split(",");
            for (String item : items) {
                String mac = item.trim();
                if (gateMacList.contains(mac)) {
                    throw new PodBizException(-90, "闸机MAC【" + mac + "】已被重复使用");
                }
                gateMacList.add(mac);
                PodAccessControllerArea accessControllerArea = podAccessControllerAreaDao.findByGateMac(mac);
                if (accessControllerArea != null) {
                    if (tenentId.longValue() != accessControllerArea.getTenentId().longValue() || !orgCode.equals(accessControllerArea.getOrgCode())) {
                        throw new PodBizException(-90, "闸机MAC【" + mac + "】已被别的账号使用");
                    }
                }
            }
            areaTreeNodeIdSet.add(areaDTO.getAreaTreeNodeId());
        }
    }
}
