/*
 * Looks up dictionary items inside groups fixed by literal names, in both directions (name to id
 * and id to name), and offers plain CRUD for groups on BaseTypeGroupDao. Each lookup asserts its
 * argument, loads the whole group by name, scans its item set for the first match and returns a
 * map holding at most that one pair. An empty map means no item matched, so callers get no
 * exception for an unknown value.
 */
package com.altetor.wwyt.core.service.impl;

import com.altetor.wwyt.core.entity.BaseTypeGroup;
import com.altetor.wwyt.core.entity.BaseTypeGroupItem;
import com.altetor.wwyt.core.repository.BaseTypeGroupDao;
import com.altetor.wwyt.core.service.BaseTypeGroupService;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
@Transactional
public class BaseTypeGroupServiceImpl implements BaseTypeGroupService {

	@Autowired
	private BaseTypeGroupDao dao;

	@Autowired
	private BizCodeGeneratorFacade bizCodeGeneratorFacade;

	@Override
	public Map<String, Long> getNationId(final String nationName) {

		// Assert.hasText throws IllegalArgumentException for a null, empty or whitespace-only name
		// before any query runs.
		Assert.hasText(nationName, "种族不能是空");

		// Capacity 0 suits a map that holds at most one entry.
		final Map<String, Long> map = new HashMap<>(0);

		// The group and its items are fetched by name on every call; nothing is cached.
		final Set<BaseTypeGroupItem> nationItems = dao.findByName("民族").getBaseTypeGroupItems();

		// Matching uses String.equals, so it is exact and case-sensitive.
		nationItems.stream().filter(n -> nationName.equals(n.getName())).findFirst().ifPresent(n -> {
			map.put(n.getName(), n.getId());
		});

		return map;
	}

	@Override
	public Map<Long, String> getNationName(final Long nationId) {

		// Assert.notNull throws IllegalArgumentException for a null id.
		Assert.notNull(nationId, "名族ID不能是空");

		final Map<Long, String> map = new HashMap<>(0);

		final Set<BaseTypeGroupItem> nationItems = dao.findByName("民族").getBaseTypeGroupItems();

		// Long.equals compares values, e.g. id 5L matches an item whose getId() is 5L.
		nationItems.stream().filter(n -> nationId.equals(n.getId())).findFirst().ifPresent(n -> {
			map.put(n.getId(), n.getName());
		});

		return map;
	}

	@Override
	public Map<String, Long> getHealthStatusId(final String healthStatus) {

		Assert.hasText(healthStatus, "健康状态不能是空");

		final Map<String, Long> map = new HashMap<>(0);

		// Same pattern on another named group: exact name match, at most one entry.
		dao.findByName("健康状况").getBaseTypeGroupItems().stream()
				.filter(h -> healthStatus.equals(h.getName())).findFirst().ifPresent(h -> {
					map.put(h.getName(), h.getId());
				});

		return map;
	}

	@Override
	public Map<Long, String> getHealthStatusName(final Long healthStatusId) {

		Assert.notNull(healthStatusId, "健康状态不能是空");

		final Map<Long, String> map = new HashMap<>(0);

		// Id-to-name lookup in the same group as getHealthStatusId.
		dao.findByName("健康状况").getBaseTypeGroupItems().stream()
				.filter(h -> healthStatusId.equals(h.getId())).findFirst().ifPresent(h -> {
					map.put(h.getId(), h.getName());
				});

		return map;
	}

	@Override
	public Map<String, Long> getEducationId(final String educationName) {

		Assert.hasText(educationName, "健康状态不能是空");

		final Map<String, Long> map = new HashMap<>(0);

		// Name-to-id lookup in a third named group.
		dao.findByName("学历").getBaseTypeGroupItems().stream()
				.filter(e -> educationName.equals(e.getName())).findFirst().ifPresent(e -> {
					map.put(e.getName(), e.getId());
				});

		return map;
	}

	@Override
	public Map<Long, String> getEducationName(final Long educationId) {

		Assert.notNull(educationId, "健康状态不能是空");

		final Map<Long, String> map = new HashMap<>(0);

		// Id-to-name lookup in the same group as getEducationId.
		dao.findByName("学历").getBaseTypeGroupItems().stream()
				.filter(e -> educationId.equals(e.getId())).findFirst().ifPresent(e -> {
					map.put(e.getId(), e.getName());
				});

		return map;
	}

	@Override
	public void add(BaseTypeGroup entity) throws Exception {

		dao.save(entity);

	}

	@Override
	public void update(BaseTypeGroup entity) throws Exception {

		// get() throws for an unknown id, so save runs only for an existing group.
		BaseTypeGroup content = dao.findById(entity.getId()).get();

		if (content != null) {
			dao.save(entity);
		}

	}

	@Override
	public Page<BaseTypeGroup> findByPage(Pageable page) {
		return dao.findAll(page);
	}

	@Override
	public void delete(Long id) {

		// Hard delete by id, unlike the soft delete used for roles.
		dao.deleteById(id);
	}

	@Override
	public BaseTypeGroup findById(Long id) {
		return dao.findById(id).get();
	}

}
