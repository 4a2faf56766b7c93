/*
 * Keeps archived snapshots of regulation documents. archive copies a document's current fields
 * into a new archive row stamped with the current time. It then puts the document back in the
 * to-be-audited state and clears its audit user, time and remark, so each call adds one row and
 * reopens the document for audit. The other methods are direct DAO calls on the archive table.
 */
package com.altetor.wwyt.bp.service.impl;

import com.altetor.wwyt.bp.entity.BpRegulationDocument;
import com.altetor.wwyt.bp.entity.BpRegulationDocumentArchive;
import com.altetor.wwyt.bp.enums.RegulationDocumentTypes;
import com.altetor.wwyt.bp.repository.BpRegulationDocumentArchiveDao;
import com.altetor.wwyt.bp.repository.BpRegulationDocumentDao;
import com.altetor.wwyt.bp.service.BpRegulationDocumentArchiveService;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;

import java.util.Date;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/** 制度归档 */
@Service
@Transactional
public class BpRegulationDocumentArchiveServiceImpl implements BpRegulationDocumentArchiveService {
	@Autowired
	private BpRegulationDocumentArchiveDao dao;
	@Autowired
	private BizCodeGeneratorFacade bizCodeGeneratorFacade;
	@Autowired
	private BpRegulationDocumentDao bpRegulationDocumentDao;

	/**
	 * Saves the archive row as supplied; no archive time is set here, unlike in archive.
	 */
	@Override
	public void add(BpRegulationDocumentArchive entity) throws Exception {
		dao.save(entity); // 保存实体对象
	}

	@Override
	public void update(BpRegulationDocumentArchive entity) throws Exception {
		// Throws when the id is missing, so the null check below always passes; the submitted
		// record is saved over the stored one.
		BpRegulationDocumentArchive content = dao.findById(entity.getId()).get();
		if (content != null) { // 保存提交的归档记录
			dao.save(entity);
		}
	}

	/**
	 * Pages over every archive row with no filter.
	 */
	@Override
	public Page<BpRegulationDocumentArchive> findByPage(Pageable page) {
		return dao.findAll(page);
	}

	@Override
	public void delete(Long id) {
		dao.deleteById(id);
	}

	@Override
	public BpRegulationDocumentArchive findById(Long id) {
		// Optional.get throws NoSuchElementException when no archive row has this id.
		return dao.findById(id).get();
	}

	@Override
	public void archive(Long id) {// 归档
		// The id is a regulation document id, not an archive id; an unknown id throws
		// NoSuchElementException from Optional.get.
		BpRegulationDocument bpRegulationDocument = bpRegulationDocumentDao.findById(id).get();
		BpRegulationDocumentArchive regDocArcAdd = new BpRegulationDocumentArchive();
		// documentId links the snapshot back to its source, so one document can own several
		// archive rows, one per archive call.
		regDocArcAdd.setDocumentId(bpRegulationDocument.getId());
		regDocArcAdd.setName(bpRegulationDocument.getName());
		regDocArcAdd.setDocumentTypeId(bpRegulationDocument.getDocumentTypeId());
		regDocArcAdd.setMakeUserId(bpRegulationDocument.getMakeUserId());
		regDocArcAdd.setState(bpRegulationDocument.getState());
		regDocArcAdd.setContent(bpRegulationDocument.getContent());
		regDocArcAdd.setAttachmentId(bpRegulationDocument.getAttachmentId());
		regDocArcAdd.setMakeTime(bpRegulationDocument.getMakeTime());
		regDocArcAdd.setRemark(bpRegulationDocument.getRemark());
		regDocArcAdd.setAuditUserId(bpRegulationDocument.getAuditUserId());
		// The audit fields are copied before they are cleared on the document below, so the
		// snapshot keeps the audit result.
		regDocArcAdd.setAuditTime(bpRegulationDocument.getAuditTime());
		regDocArcAdd.setAuditRemark(bpRegulationDocument.getAuditRemark());
		regDocArcAdd.setArchiveTime(new Date());
		dao.save(regDocArcAdd);
		// Runs only after the snapshot is saved; doing it first would store the reset state and
		// empty audit fields in the archive.
		bpRegulationDocument.setState(RegulationDocumentTypes.TO_BE_AUDITED.getId());
		bpRegulationDocument.setAuditUserId(null);
		bpRegulationDocument.setAuditTime(null);
		bpRegulationDocument.setAuditRemark(null);
		bpRegulationDocumentDao.save(bpRegulationDocument);
	}

}
