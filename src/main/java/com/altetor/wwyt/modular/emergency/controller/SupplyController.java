/*
 * Manages supplies and their icon images for the caller's tenant and org through the supply
 * service. Icon files are written under a configured directory, and their records hold absolute
 * paths. On read, getFileEncoded turns each path into a base64 data URI, so responses carry image
 * contents rather than paths. An upload writes the file first, then reuses a record with the same
 * path or saves a new one.
 */
package com.altetor.wwyt.modular.emergency.controller;

import cn.hutool.core.util.StrUtil;

import com.altetor.wwyt.common.model.CommonResult;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.modular.emergency.entity.Supply;
import com.altetor.wwyt.modular.emergency.entity.SupplyIcon;
import com.altetor.wwyt.modular.emergency.entity.SupplyIconVo;
import com.altetor.wwyt.modular.emergency.entity.SupplyVo;
import com.altetor.wwyt.modular.emergency.service.SupplyService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.codec.binary.Base64;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@Slf4j
@RestController
@RequestMapping("/pod/supply")
public class SupplyController {
	@Autowired
	private SupplyService ss;

	/**
	 * Root folder for icon files, read from the wwyt.image.upload.dir property.
	 */
	@Value("${wwyt.image.upload.dir}")
	private String uploadDir;

	/**
	 * set supply
	 * 
	 * @param s
	 * @return supply id
	 */
	@PostMapping("/setSupply")
	public CommonResult<Long> setSupply(@RequestBody Supply s) {
		// Tenant and org always come from Context, overwriting any values sent in the body.
		s.setTenentId(Context.getCurrentTenantId());
		s.setOrgCode(Context.getCurrentOrgCode());
		Long id = ss.addOrUpdateSupply(s).getId();
		return CommonResult.success(id);
	}

	/**
	 * cancel supply
	 * 
	 * @param ids
	 * @return
	 */
	@PostMapping("/cancelSupply")
	public CommonResult<Object> cancelSupply(@RequestBody List<Long> ids) {
		ss.deleteSupply(ids.toArray(new Long[0]));
		return CommonResult.success();
	}

	/**
	 * get supply and icons
	 * 
	 * @return
	 */
	@GetMapping("/getSupply")
	public CommonResult<List<SupplyVo>> getSupply() {
		Long tenentId = Context.getCurrentTenantId();
		String orgCode = Context.getCurrentOrgCode();
		List<SupplyVo> supplyList = ss.getSupply(tenentId, orgCode);
		supplyList.forEach(s -> {
			// The icon field goes in as a file path and comes out as a data URI, or as null when
			// the file cannot be read.
			s.setIcon(this.getFileEncoded(s.getIcon()));
		});
		return CommonResult.success(supplyList);
	}

	/**
	 * get all supply icons
	 * 
	 * @return
	 * @throws IOException
	 */
	@GetMapping("/getIcon")
	public CommonResult<List<SupplyIconVo>> getIcon() throws IOException {
		Long tenentId = Context.getCurrentTenantId();
		String orgCode = Context.getCurrentOrgCode();
		List<SupplyIcon> iconList = ss.getIcons(tenentId, orgCode);
		List<SupplyIconVo> iconVoList = new ArrayList<>();
		iconList.forEach(i -> {
			SupplyIconVo siv = new SupplyIconVo();
			siv.setId(i.getId());
			siv.setImage(this.getFileEncoded(i.getPath()));
			iconVoList.add(siv);
		});
		return CommonResult.success(iconVoList);
	}

	/**
	 * upload supply icon
	 * 
	 * @param mf
	 * @return
	 * @throws IOException
	 */
	@PostMapping("/uploadIcon")
	public CommonResult<Long> uploadIcon(@RequestParam("image") MultipartFile mf) throws IOException {

		// cleanPath collapses dot segments, so "a/../b.png" becomes "b.png". For tenant 5 and org
		// A1 the file lands at uploadDir/5/A1/b.png, and a null org gives uploadDir/5/b.png.
		String fileName = StringUtils.cleanPath(mf.getOriginalFilename());
		// Each tenant and org has its own folder, so an upload never replaces another's icon of the same name.
		String path = this.saveFile(Paths.get(uploadDir, String.valueOf(Context.getCurrentTenantId()),
				Objects.toString(Context.getCurrentOrgCode(), "")).toString(), fileName, mf);
		SupplyIcon icon = new SupplyIcon();
		icon.setOrgCode(Context.getCurrentOrgCode());
		icon.setTenentId(Context.getCurrentTenantId());
		icon.setPath(path);
		// check whether icon is exist
		Long tenentId = Context.getCurrentTenantId();
		String orgCode = Context.getCurrentOrgCode();
		// By this point the file has already been overwritten on disk; when a record with the same
		// path exists, its id is returned and no duplicate row is added.
		SupplyIcon iconExisted = ss.getIcon(path, tenentId, orgCode);
		if (iconExisted != null) {
			return CommonResult.success(iconExisted.getId());
		} else {
			Long id = ss.saveIcon(icon).getId();
			return CommonResult.success(id);
		}
	}

	/**
	 * Creates the folder if needed and resolves the name against its normalized absolute form. Any
	 * name that escapes the folder or resolves to the folder itself is refused, such as ".." or an
	 * empty name.
	 */
	private String saveFile(String uploadDir, String fileName, MultipartFile multipartFile) throws IOException {
		Path uploadPath = Paths.get(uploadDir);

		if (!Files.exists(uploadPath)) {
			Files.createDirectories(uploadPath);
		}

		Path basePath = uploadPath.toAbsolutePath().normalize();
		Path filePath = basePath.resolve(fileName).normalize();
		if (!filePath.startsWith(basePath) || filePath.equals(basePath)) {
			throw new IOException("Invalid image file name: " + fileName);
		}

		try (InputStream inputStream = multipartFile.getInputStream()) {
			Files.copy(inputStream, filePath, StandardCopyOption.REPLACE_EXISTING);
			return filePath.toAbsolutePath().toString();
		} catch (IOException ioe) {
			throw new IOException("Could not save image file: " + fileName, ioe);
		}
	}

	/**
	 * Reads the whole file and builds "data:<type>;base64,<bytes>", with the type guessed by
	 * Files.probeContentType.
	 */
	private String getFileEncoded(String s) {
		try {
			File file = new File(s);
			String mimetype = Files.probeContentType(file.toPath());
			final String fileEncoded = "data:" + mimetype + ";base64,"
					+ Base64.encodeBase64String(Files.readAllBytes(file.toPath()));
			return fileEncoded;
		} catch (Exception e) {
			log.error(StrUtil.format("文件不存在：{}", s));
			return null;
		}
	}

	/**
	 * delete icon
	 * 
	 * @param id icon id
	 * 
	 * @return
	 */
	@GetMapping("/dropIcon")
	public CommonResult dropIcon(@RequestParam("id") Long id) {
		// Answers success once the service call returns; any exception from the call propagates
		// instead.
		ss.findSupplyByIconId(id);
		return CommonResult.success();
	}

}
