/*
 * Produces business codes from per-business-point seed rows: a code is the row's prefix,
 * optionally today's date, and the counter left-padded with zeros to the configured length. The
 * two generate entry points differ in how the counter advances. The first resolves tenant and org
 * from Context and lets the DAO increment the seed. The second reads the row for an explicit
 * tenant and org and advances it with a version-checked update, retrying on conflict. Both run
 * transactionally and throw IllegalStateException when no seed row exists.
 */
package com.altetor.wwyt.core.service.impl;

import com.altetor.wwyt.core.common.util.SimpleDateFormatCache;
import com.altetor.wwyt.core.entity.BaseBizCodeSeed;
import com.altetor.wwyt.core.enums.BizPoints;
import com.altetor.wwyt.core.repository.BaseBizCodeSeedDao;
import com.altetor.wwyt.core.service.BizCodeGenerator;
import com.altetor.wwyt.core.support.Context;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BizCodeDatabaseGenerator implements BizCodeGenerator {

	private final static Logger log = LoggerFactory.getLogger(BizCodeDatabaseGenerator.class);

	@Autowired
	private BaseBizCodeSeedDao seedDao;

	@Transactional
	@Override
	public String generate(BizPoints bizPoint) {
		// This lookup only proves the row exists and supplies prefix, length and type; the counter
		// itself comes from getAndIncrementSeed.
		BaseBizCodeSeed seedBean = seedDao.findByBizPoint(bizPoint.getCode());
		if (seedBean == null) {
			throw new IllegalStateException("业务类型#" + bizPoint.getCode() + ":" + bizPoint.getName() + " 不存在");
		}

		Long seed = seedDao.getAndIncrementSeed(bizPoint.getCode(), Context.getCurrentTenantId(),Context.getCurrentOrgCode());
		return create(seedBean, seed);
	}

	protected String create(BaseBizCodeSeed seedBean, Long seed) {
		// leftPad only pads: seed 42 with length 5 gives "00042", while seed 123456 stays
		// "123456".
		String no = StringUtils.leftPad(String.valueOf(seed), seedBean.getLength(), '0');
		// Type 0 gives prefix + number, e.g. "AB" + "00042"; type 1 puts the current date between
		// them; any other type throws IllegalArgumentException.
		if (seedBean.getType() == 0) { // 简单模式
			return seedBean.getPrefix() + no;
		} else if (seedBean.getType() == 1) { // 日期递增模式
			return seedBean.getPrefix() + date() + no;
		} else {
			throw new IllegalArgumentException("尚不支持的种子类型：" + seedBean.getType());
		}

	}

	private String date() {
		return SimpleDateFormatCache.getYmd_Pure().format(new Date());
	}

	@Transactional
	@Override
	public String generate(BizPoints bizPoint, Long tenentId,String orgCode) {
		BaseBizCodeSeed seedBean = seedDao.findByBizPointAndTenentIdAndOrgCode(bizPoint.getCode(), tenentId,orgCode);
		if (seedBean == null) {
			throw new IllegalStateException("业务类型#" + bizPoint.getCode() + ":" + bizPoint.getName() + " 不存在");
		}

		Long seed = generateSeed(seedBean);
		return create(seedBean, seed);
	}

	private Long generateSeed(BaseBizCodeSeed seedBean) throws IllegalStateException {
		// The update is keyed on id and the version read earlier; a count of 0 means no row
		// matched, as when another transaction changed the version first.
		int count = seedDao.updateBizCodeSeed(seedBean.getId(), seedBean.getVersion(),seedBean.getTenentId(),seedBean.getOrgCode());

		log.info("... generateSeed id={}, version={}, count={} ", seedBean.getId(), seedBean.getVersion(), count);

		// 版本冲突时重新读取并重试，最多 10 次
		int index = 0;
		// Each retry rereads the row and tries again with its current version; the eleventh pass
		// through the loop throws IllegalStateException.
		while (count == 0) {
			seedBean = seedDao.findById(seedBean.getId()).orElse(null);
			log.info("... generateSeed  id={}, seed={}", seedBean.getId(), seedBean.getSeed());
			count = seedDao.updateBizCodeSeed(seedBean.getId(), seedBean.getVersion(),seedBean.getTenentId(),seedBean.getOrgCode());

			if (++index > 10) {
				throw new IllegalStateException("业务类型#" + seedBean.getPrefix() + " 生成新编号出现异常");
			}
		}
		log.info("... generateSeed  return id={}, seed={}", seedBean.getId(), seedBean.getSeed());
		// The returned seed is the value the row held when it was last read, before the successful
		// update.
		return seedBean.getSeed();
	}

	@Override
	public void saveSeed(BaseBizCodeSeed seedBean) {
		// Stores the seed row as given, with no version check.
		seedDao.save(seedBean);
	}
}
