/*
 * A Spring REST controller under /file that stores uploaded attachments through the attachment
 * service and streams them back by id. Both upload endpoints hand each multipart file to the
 * service and get a Long id back. The batch endpoint turns each id into a download link built from
 * serverUrl plus "/file/download?id=". The download endpoint looks the id up again, finds the
 * stored path under fileUploadDir and copies the file into the response. serverUrl and
 * fileUploadDir are injected from configuration.
 */
package com.altetor.wwyt.core.controller;

import com.altetor.wwyt.core.bean.BaseAttachmentBean;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.entity.BaseAttachmentRepo;
import com.altetor.wwyt.core.service.BaseAttachmentRepositoryService;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@RestController
@RequestMapping("/file")
public class FileUploadController {
    private static final Logger log = LoggerFactory.getLogger(FileUploadController.class);

	
	@Autowired private BaseAttachmentRepositoryService fileService;
	@Value("${wwyt.base.serverUrl}") private String serverUrl;
	@Value("${wwyt.file.upload.dir}") private String fileUploadDir;


	@RequestMapping("/uploadImageUpdate")
	public ResultBean uploadImageUpdate(MultipartFile file) {
		// An empty upload gets code 101 and never reaches the service.
		if(file.isEmpty()){
			return ResultBean.fail(101, "请上传文件");
		}
		Long fileId = null;
		try {
			fileId = fileService.uploadImageUpdateImpl(file);
		}catch (Exception e){
			log.error("文件上传异常 {}"+e);
			e.printStackTrace();
			// Any exception from the service is reported to the client as code 103.
			return ResultBean.fail(103, "文件上传失败");
		}

		return ResultBean.wrapSuccessfulResult(fileId);
	}

	/**
	 * 文件上传
	 */
	@RequestMapping("/upload")
	@ResponseBody
	public Object uploadImageForWangEditor(MultipartHttpServletRequest request) {
		try {
			Map<String, MultipartFile>fileMap = request.getFileMap();
			if(fileMap.size()>10) {
				// Assert.state(false, ...) throws IllegalStateException, which the catch below
				// turns into the generic code 103, so the client never sees this message.
				Assert.state(false, "一次最多上传10个文件");
			}
			List<BaseAttachmentBean> attachments = new ArrayList<>(fileMap.size());
			for(Map.Entry<String, MultipartFile> e : fileMap.entrySet()) {
				Long id = fileService.saveFile(e.getValue(), fileUploadDir);

				BaseAttachmentBean bean = new BaseAttachmentBean();
				// With id 42 the link is serverUrl + "/file/download?id=42", which is answered by
				// the download endpoint of this controller.
				bean.setDownloadUrl(serverUrl+"/file/download?id="+id);
				bean.setId(id);
				bean.setName(e.getValue().getOriginalFilename());
				attachments.add(bean);				
			}
			return ResultBean.success(attachments);
		} catch (Exception e) { 
			e.printStackTrace();
		}
		// Reached only when the try block threw.
		return ResultBean.fail(103, "文件上传失败");
	}

	/**
	 * 文件下载  
	 */
	@RequestMapping("download")
	public void image(Long id, HttpServletRequest request, HttpServletResponse response) {
		try {
			BaseAttachmentRepo image = fileService.findById(id);
			if (image == null) {
				// An unknown id gives status 404 with an empty body.
				response.setStatus(404);
				response.getOutputStream().flush();
			} else {
				// The stored path is relative, so the file is resolved under the configured upload
				// directory.
				File imageFile = new File(fileUploadDir + File.separator + image.getPath());
				response.setContentType(this.getContentType(imageFile));
				//中文文件名需要此步编码

				String filename = image.getFileName();
				String agent = request.getHeader("User-Agent");

				if (agent != null && agent.contains("MSIE")) {
					// IE浏览器
					filename = URLEncoder.encode(filename, "utf-8");
					// URLEncoder encodes spaces as '+', so for IE they are turned back into
					// spaces, e.g. "a b.txt" becomes "a+b.txt" and then "a b.txt"; other browsers
					// receive the '+' form.
					filename = filename.replace("+", " ");
				} else {
					// 其它浏览器
					filename = URLEncoder.encode(filename, "utf-8");
				}
				response.setHeader("Content-Disposition", "attachment;fileName=" + filename);

				// The Content-Disposition header is already set when this check runs, so a record
				// whose file is missing still ends in 404.
				if (imageFile.exists()) {
					// The file is copied to the response in 2048-byte chunks until read returns
					// -1.
					byte[] cache = new byte[2048];
					int len = 0;
					FileInputStream fis = new FileInputStream(imageFile);
					while ((len = fis.read(cache)) != -1) {
						response.getOutputStream().write(cache, 0, len);
					}
					fis.close();
					response.getOutputStream().flush();
				} else {
					response.setStatus(404);
					response.getOutputStream().flush();
				}
			}
		} catch (Exception e) {
			// Exceptions are only printed, so the response keeps whatever status and headers were
			// already set.
			e.printStackTrace();
		}
	}

	/**
	 * Returns the same fixed type whatever the file is.
	 */
	private String getContentType(File imageFile) {
		return "multipart/form-data";
	}


}
