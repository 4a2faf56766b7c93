package com.altetor.wwyt.core.service;

import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import com.altetor.wwyt.core.entity.BaseAttachmentRepo;

import java.io.IOException;

import org.springframework.web.multipart.MultipartFile;

/**
 * 附件仓库接口的编写.
 */
public interface BaseAttachmentRepositoryService {

	/**
	 * 根据ID获取一个附件.
	 * @param id
	 * @return Bean
	 */
	public abstract BaseAttachmentRepo findById(Long id);

	/**
	 * upload image and update attachment repository.
	 * @param file
	 * @return attaid
	 * @throws IOException
	 */
	public Long uploadImageUpdateImpl(MultipartFile file) throws IOException;

	/**
	 * Save a file.
	 * @param file
	 * @param fileName 原始文件全名
	 * @return attaid
	 * @throws Exception
	 */
	Long saveFile(MultipartFile file, String fileName) throws IOException,
			Exception;

	/**
	 * 根据ID获取一个附件,将实体与VO相互转换.
	 * 
	 * @param id
	 *            附件id
	 * @return Bean
	 */
	BaseAttachmentBean findByIdIntoBean(Long id);

}
