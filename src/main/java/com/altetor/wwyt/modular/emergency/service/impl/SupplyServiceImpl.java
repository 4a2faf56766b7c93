/*
 * Stores emergency supplies and their icons, reading both by tenant id and org code through the
 * two DAOs. Deleting an icon is guarded: it is refused while a supply still uses the icon, the
 * icon's image file is removed from disk, and then its record is dropped. The class-level
 * @Transactional puts every public method in a transaction that rolls back on any Exception,
 * checked ones included.
 */
package com.altetor.wwyt.modular.emergency.service.impl;

import com.altetor.wwyt.common.exception.ServiceExceptionUtil;
import com.altetor.wwyt.modular.emergency.api.constant.EmergencyErrorCodeConstants;
import com.altetor.wwyt.modular.emergency.entity.Supply;
import com.altetor.wwyt.modular.emergency.entity.SupplyIcon;
import com.altetor.wwyt.modular.emergency.entity.SupplyVo;
import com.altetor.wwyt.modular.emergency.repo.SupplyDao;
import com.altetor.wwyt.modular.emergency.repo.SupplyIconDao;
import com.altetor.wwyt.modular.emergency.service.SupplyService;

import java.io.File;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
@Transactional(rollbackFor = Exception.class)
public class SupplyServiceImpl implements SupplyService {

    private static final Logger log = LoggerFactory.getLogger(SupplyServiceImpl.class);

    @Autowired
    private SupplyDao sd;

    @Autowired
    private SupplyIconDao sid;

    @Override
    public Supply addOrUpdateSupply(Supply ss) {
        return sd.save(ss);
    }

    @Override
    public void deleteSupply(Long[] ids) {
        sd.deleteByIds(ids);
    }

    @Override
    public List<SupplyVo> getSupply(Long tenentId, String orgCode) {
        return sd.findByTenentIdAndOrgCode(tenentId, orgCode);
    }

    @Override
    public List<SupplyIcon> getIcons(Long tenentId, String orgCode) {
        return sid.findByTenentIdAndOrgCode(tenentId, orgCode);
    }

    @Override
    public SupplyIcon saveIcon(SupplyIcon icon) {
        return sid.save(icon);
    }

    @Override
    public void findSupplyByIconId(Long id) {
        // This deletes the icon: it throws ICON_BE_USE if any supply uses the id; otherwise it
        // removes the file at the stored path when the record exists, then deletes the record. The
        // file goes first and lies outside the database transaction, so a rollback leaves it
        // deleted.
        List<Supply> sList = sd.findByIconId(id);
        if (!CollectionUtils.isEmpty(sList)) {
            throw ServiceExceptionUtil.exception(EmergencyErrorCodeConstants.ICON_BE_USE);
        }
        Optional<SupplyIcon> si = findIconByIconId(id);
        if (si.isPresent()) {
            File file = new File(si.get().getPath());
            file.delete();
        }
        dropIcon(id);
    }

    @Override
    public void dropIcon(Long id) {
        sid.deleteById(id);
    }

    @Override
    public Optional<SupplyIcon> findIconByIconId(Long id) {
        return sid.findById(id);
    }

    @Override
    public SupplyIcon getIcon(String path, Long tenentId, String orgCode) {
        return sid.findByPathAndTenentIdAndOrgCode(path, tenentId, orgCode);
    }
}
