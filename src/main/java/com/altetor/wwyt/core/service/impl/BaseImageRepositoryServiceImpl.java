/*
 * Stores image files on local disk and records them in the database for three flows. Icon pairs (a
 * normal and a warning image) are written under an icon-files tree and saved through
 * BaseIconRepositoryService; reads return them as base64 data URIs, and a delete first checks five
 * services for usage. A single image upload writes the original plus a thumbnail and saves a
 * BaseImageRepository row. A zip upload is stored and unpacked in temporary folders, validated,
 * copied image by image with thumbnails, and its image ids are written to users matched by SN. All
 * disk paths include the current tenant id and org code from Context.
 */
package com.altetor.wwyt.core.service.impl;

import com.altetor.wwyt.api.common.ApiThreadPoolCommon;
import com.altetor.wwyt.api.enums.ApiImageTypeEnum;
import com.altetor.wwyt.bp.service.BpJobService;
import com.altetor.wwyt.common.exception.ServiceExceptionUtil;
import com.altetor.wwyt.core.constant.ImageErrorCodeConstant;
import com.altetor.wwyt.core.dto.BaseIconRepositoryDTO;
import com.altetor.wwyt.core.entity.BaseImageRepository;
import com.altetor.wwyt.core.enums.DeleteFlag;
import com.altetor.wwyt.core.repository.BaseImageRespositoryDao;
import com.altetor.wwyt.core.repository.BaseUserDao;
import com.altetor.wwyt.core.service.BaseIconRepositoryService;
import com.altetor.wwyt.core.service.BaseImageRepositoryService;
import com.altetor.wwyt.core.service.BaseUserService;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.core.vo.BaseIconRepositoryVO;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.service.PodSysConfigService;
import com.altetor.wwyt.pod.service.PodVehicleTypeEntityService;
import com.altetor.wwyt.pod.service.PodVisitInOutService;
import com.altetor.wwyt.streampusher.ShellScriptExecutor;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import net.coobird.thumbnailator.Thumbnails;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>图片资源 Service 实现</p>
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class BaseImageRepositoryServiceImpl implements BaseImageRepositoryService {

	private static final Logger log = LoggerFactory.getLogger(BaseImageRepositoryServiceImpl.class);

	@Autowired
	private BaseImageRespositoryDao imageRepositoryDao;

	@Autowired
	private BaseUserDao baseUserDao;

	@Autowired
	private ApiThreadPoolCommon apiThreadPoolCommon;

	@Autowired
	private BaseIconRepositoryService baseIconRepositoryService;

	@Autowired
	private BaseUserService baseUserService;

	@Autowired
	private PodVehicleTypeEntityService podVehicleTypeEntityService;

	@Autowired
	private PodVisitInOutService podVisitInOutService;

	@Autowired
	private BpJobService bpJobService;

	@Autowired
	private PodSysConfigService podSysConfigService;

	/**
	 * Root of the temporary tree; zip uploads are stored under its compressFolder branch and
	 * unpacked under its unzip branch.
	 */
	@Value("${wwyt.temporary.upload.dir}")
	private String temporaryFileUrl;

	/**
	 * Root for icon files only; the zip and single-image uploads take their own imageUploadDir
	 * parameter, which shadows this field inside those methods.
	 */
	@Value("${wwyt.image.upload.dir}")
	private String imageUploadDir;

	/**
	 * The annotation holds a literal rather than a ${} placeholder, so Spring injects the fixed
	 * text "icon-files". It is the first segment of every stored icon path.
	 */
	@Value("icon-files")
	private String iconFile;

	/**
	 * 图标数据返回,查询方法
	 *
	 * @param id
	 */
	@Override
	public BaseIconRepositoryVO getIcon(Integer id) {
		BaseIconRepositoryDTO baseIconRepositoryDTO = baseIconRepositoryService.getId(id);
		// The stored icon type already carries its leading dot (uploadFile saves "." + extension),
		// so name + type gives a full file name such as abc.png.
		String iconNamePath = imageUploadDir + baseIconRepositoryDTO.getIconPath() + File.separatorChar + baseIconRepositoryDTO.getIconName() + baseIconRepositoryDTO.getIconType();
		String warningNamePath = imageUploadDir + baseIconRepositoryDTO.getIconPath() + File.separatorChar + baseIconRepositoryDTO.getWarningName() + baseIconRepositoryDTO.getIconType();
		// A missing or unreadable file yields null here rather than an exception, so the returned
		// VO can hold a null image while the id is still set.
		String iconNameFilePath = encodeFile(iconNamePath);
		String warningNameFilePath = encodeFile(warningNamePath);
		BaseIconRepositoryVO baseIconRepositoryVO = BaseIconRepositoryVO.builder()
				.id(baseIconRepositoryDTO.getId())
				.iconName(iconNameFilePath)
				.warningName(warningNameFilePath)
				.build();
		return baseIconRepositoryVO;
	}

	/**
	 * 图标列表查询
	 */
	@Override
	public List<BaseIconRepositoryVO> listIcon() {
		// Built with the same path rules as getIcon; the initial capacity of 0 only means the list
		// grows as icons are added.
		List<BaseIconRepositoryVO> baseIconRepositoryVOList = new ArrayList<>(0);
		List<BaseIconRepositoryDTO> baseIconRepositoryDTOS = baseIconRepositoryService.listIcon();
		baseIconRepositoryDTOS.forEach(
				icon -> {
					String iconNamePath = imageUploadDir + icon.getIconPath() + File.separatorChar + icon.getIconName() + icon.getIconType();
					String warningNamePath = imageUploadDir + icon.getIconPath() + File.separatorChar + icon.getWarningName() + icon.getIconType();
					String iconNameFilePath = encodeFile(iconNamePath);
					String warningNameFilePath = encodeFile(warningNamePath);
					BaseIconRepositoryVO baseIconRepositoryVO = BaseIconRepositoryVO.builder()
							.id(icon.getId())
							.iconName(iconNameFilePath)
							.warningName(warningNameFilePath)
							.build();
					baseIconRepositoryVOList.add(baseIconRepositoryVO);
				}
		);
		return baseIconRepositoryVOList;
	}

	/**
	 * 字节流转换base64
	 *
	 * @param filePath
	 * @return
	 */
	private String encodeFile(String filePath) {
		try {
			File file = new File(filePath);
			// The result has the form "data:" + probed MIME type + ";base64," + the file's bytes
			// in base64, ready to embed directly in a page.
			String mimetype = Files.probeContentType(file.toPath());
			String fileEncoded = "data:" + mimetype + ";base64," + Base64.encodeBase64String(Files.readAllBytes(file.toPath()));
			return fileEncoded;
		} catch (Exception e) {
			log.warn("文件不存在{}", filePath);
			return null;
		}
	}

	/**
	 * 图标删除
	 *
	 * @param id
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
	public void iconDeleteFile(Integer id) {
		BaseIconRepositoryDTO baseIconRepositoryDTO = baseIconRepositoryService.getId(id);
		Integer whetherCustomize = baseIconRepositoryDTO.getWhetherCustomize();
		// A whetherCustomize value of 0 marks a built-in icon. Icons uploaded through
		// iconUploadFile are saved with 1, so only those can get past this check.
		boolean isTF = whetherCustomize == 0;
		/** 判断图标是否是系统自带的 图标,是则不删除 */
		if (isTF) {
			throw ServiceExceptionUtil.exception(ImageErrorCodeConstant.LOCAL_ICON_DELETE_FAILURE);
		}

		// Runs before any file is touched, so an icon still in use throws and leaves both its
		// files and its row in place.
		checkIconWhetherUse(id);

		String iconPath = imageUploadDir + File.separatorChar + baseIconRepositoryDTO.getIconPath();
		String fileName = baseIconRepositoryDTO.getIconName() + baseIconRepositoryDTO.getIconType();
		String warningName = baseIconRepositoryDTO.getWarningName() + baseIconRepositoryDTO.getIconType();
		// Files are matched by exact name within the icon's folder. Both names share the stored
		// type suffix; for example iconName abc and type .png match abc.png.
		File[] files = new File(iconPath).listFiles();

		for (int i = 0; i < files.length; i++) {
			if (fileName.equals(files[i].getName())) {
				// The delete result is only logged, so a file that fails to delete does not stop
				// the row from being removed below.
				boolean delete = files[i].delete();
				log.info("正常图标删除状态{}", delete);
			}
			if (warningName.equals(files[i].getName())) {
				boolean delete = files[i].delete();
				log.info("警示图标删除状态{}", delete);
			}
		}
		// The row is removed last. If this throws, the transaction rolls back the database work,
		// but files already deleted from disk are not restored.
		baseIconRepositoryService.deleteId(baseIconRepositoryDTO.getId());
	}

	/**
	 * 验证图标是否被占用
	 */
	private void checkIconWhetherUse(Integer iconId) {
		/** 判断图标有没有被 员工在使用*/
		boolean userIconWhetherUse = baseUserService.getIconWhetherUse(iconId);
		// The five checks run in a fixed order and the first hit throws. All of them raise the
		// same UNABLE_TO_DELETE code, so only the logged message tells which kind of usage blocked
		// the delete.
		if (userIconWhetherUse) {
			log.error("员工或承包商正在使用该图标,无法删除");
			throw ServiceExceptionUtil.exception(ImageErrorCodeConstant.UNABLE_TO_DELETE);
		}

		/** 判断图标有没有被 车辆在使用中*/
		boolean carIconWhetherUse = podVehicleTypeEntityService.getIconWhetherUse(iconId);
		if (carIconWhetherUse) {
			log.error("车辆正在使用该图标,无法删除");
			throw ServiceExceptionUtil.exception(ImageErrorCodeConstant.UNABLE_TO_DELETE);
		}

		/** 判断图标有没有被 人员或车辆进出在使用中*/
		boolean inOutIconWhetherUse = podVisitInOutService.getIconWhetherUse(Context.getCurrentTenantId(), Context.getCurrentOrgCode(), iconId);
		if (inOutIconWhetherUse) {
			log.error("进出人员或者车辆正在使用该图标,无法删除");
			throw ServiceExceptionUtil.exception(ImageErrorCodeConstant.UNABLE_TO_DELETE);
		}

		/** 判断图标有没有被 岗位在使用中*/
		boolean bpJobIconWhetherUse = bpJobService.getIconWhetherUse(iconId);
		if (bpJobIconWhetherUse) {
			log.error("岗位正在使用该图标,无法删除");
			throw ServiceExceptionUtil.exception(ImageErrorCodeConstant.UNABLE_TO_DELETE);
		}

		/** 判断图标有没有被 外来访客在使用中*/
		boolean visitorsIconWhetherUse = podSysConfigService.getIconWhetherUse(iconId);
		if (visitorsIconWhetherUse) {
			log.error("外来访客正在使用图标,无法删除");
			throw ServiceExceptionUtil.exception(ImageErrorCodeConstant.UNABLE_TO_DELETE);
		}
	}

	/**
	 * 图标上传
	 *
	 * @param normalFile  正常图标
	 * @param warningFile 警示图标
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
	public void iconUploadFile(MultipartFile normalFile, MultipartFile warningFile) {
		/** 文件名称 */
		String normalFileName = fileName();
		/** 文件类型 */
		String normalType = verificationImage(normalFile);
		/** 文件名称 */
		String warningFileName = fileName();
		/** 文件类型 */
		String warningType = verificationImage(warningFile);

		// Extensions are compared with String.equals, which is case-sensitive: "png" and "PNG"
		// differ and are rejected. Both files are validated before any disk write.
		if (!normalType.equals(warningType)) {
			throw ServiceExceptionUtil.exception(ImageErrorCodeConstant.TYPES_OF_DIFFERENT);
		}
		/** ICON图标 文件名称 */
		String iconFilePathName = UUID.randomUUID().toString().replace("-", "");
		/** ICON图标 文件名称截取 */
		String interceptPathName = iconFilePathName.substring(0, 3);
		/** 需要存储到数据库的文件路径 */
		String dbFilePath = File.separatorChar + iconFile + File.separatorChar + Context.getCurrentTenantId() + File.separatorChar + Context.getCurrentOrgCode() + File.separatorChar + interceptPathName;
		/** 需要创建存储到本地文件目录的路径 */
		String filePath = imageUploadDir + File.separatorChar + dbFilePath;
		// forceMkdir also creates any missing parent folders. Any failure is reported as
		// FOLDER_CREATE_FAILURE before either file is written.
		try {
			/** 创建路径文件 */
			FileUtils.forceMkdir(new File(filePath));
		} catch (Exception e) {
			log.error("图标文件储存文件路径创建失败", e);
			throw ServiceExceptionUtil.exception(ImageErrorCodeConstant.FOLDER_CREATE_FAILURE);
		}
		/** 上传文件到本地 */
		uploadFile(normalFile, warningFile, filePath, normalFileName, warningFileName, dbFilePath, normalType);
	}

	/**
	 * 图标格式验证
	 *
	 * @param file
	 */
	private String verificationImage(MultipartFile file) {
		// FilenameUtils returns the extension without its dot. The enum lookup expects the dotted
		// form, so "photo.png" gives "png" here and is checked as ".png".
		String fileType = FilenameUtils.getExtension(file.getOriginalFilename());
		if (ApiImageTypeEnum.ifImageTypeName("." + fileType) == null) {
			throw new PodBizException(101, file.getOriginalFilename() + "图片不符合上传规则");
		}
		return fileType;
	}

	/**
	 * 创建文件名称
	 */
	private String fileName() {
		// A 32-character hex name: a random UUID with its four hyphens removed.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * 上传文件到服务器
	 *
	 * @param normalFile
	 * @param warningFile
	 * @param filePath
	 * @param normalFileName
	 * @param warningFileName
	 * @param dbFilePath
	 * @param fileType
	 */
	private void uploadFile(MultipartFile normalFile, MultipartFile warningFile, String filePath, String normalFileName, String warningFileName, String dbFilePath, String fileType) {
		// The stored type carries no dot, so one is added to build names such as <uuid>.png.
		File normalNewFile = new File(filePath + File.separatorChar + normalFileName + "." + fileType);
		File warningNewFile = new File(filePath + File.separatorChar + warningFileName + "." + fileType);
		// Both files are written before the row is saved. If the warning file fails, the normal
		// file already on disk stays there and no row is saved.
		uploadFile(normalFile, normalNewFile);
		uploadFile(warningFile, warningNewFile);
		/**
		 * 响应数据库数据
		 */
		BaseIconRepositoryDTO baseIconRepositoryDTO = BaseIconRepositoryDTO.builder()
				.iconName(normalFileName)
				.warningName(warningFileName)
				.iconPath(dbFilePath)
				.whetherCustomize(1)//自定义图标
				.iconType("." + fileType)
				.build();
		// Saves base names without extension, the type with its dot, and whetherCustomize 1. This
		// is the form that getIcon and iconDeleteFile rely on.
		baseIconRepositoryService.save(baseIconRepositoryDTO);
	}

	/**
	 * 文件上传本地
	 *
	 * @param file
	 * @param newFile
	 */
	private void uploadFile(MultipartFile file, File newFile) {
		try {
			// Any transfer failure becomes ICON_CREATE_FAILURE, so the caller cannot tell an I/O
			// error from another cause.
			file.transferTo(newFile);
		} catch (Exception e) {
			log.error("图标上传失败", e);
			throw ServiceExceptionUtil.exception(ImageErrorCodeConstant.ICON_CREATE_FAILURE);
		}
	}

	/**
	 * 批量上传.zip文件
	 * <p>
	 * 1.压缩文件上传----->2.将上传的压缩文件解压缩并暂存---->3.循环解压后的文件--->4.拷贝图片并分目录存放、生成缩略图并保存图片数据-->5.按SN修改用户表照片数据 -->6.删除暂存文件
	 */
	@Override
	public void uploadingCompressPackage(MultipartFile file, String zipFileType, String imageUploadDir, String imageThumbnailSuffix, Integer thumbnailWidth, Integer thumbnailHeight) {
		/** 压缩文件暂存毫秒获取 */
		Long zipFileDepositTimeMillis = System.currentTimeMillis();
		/** 压缩文件暂存路径 */
		String zipFileDepositUrl = temporaryFileUrl + "/compressFolder/" + Context.getCurrentTenantId() + "/" + Context.getCurrentOrgCode() + "/" + zipFileDepositTimeMillis;
		/** 压缩文件暂存文件  */
		File fileStockpile = new File(zipFileDepositUrl);
		// Each upload gets its own temporary folder, named by the current millisecond under the
		// tenant and org.
		if (!fileStockpile.exists()) {
			fileStockpile.mkdirs();
		}
		/** 压缩包文件名称 */
		String compressPackageName = UUID.randomUUID().toString().replace("-", "") + zipFileType;
		/** 压缩包存放文件路径 */
		String compressFilePath = zipFileDepositUrl + "/" + compressPackageName;
		/** 压缩包文件内容 */
		File compressPackage = new File(compressFilePath);
		try {
			/** 文件存放到本地服务 */
			file.transferTo(compressPackage);
		} catch (IOException e) {
			log.error("压缩文件上传异常", e);
			throw new PodBizException(101, "压缩文件上传失败");
		}
		/** 解压文件暂存毫秒获取 */
		Long unZipUrlTimeMillis = System.currentTimeMillis();
		/** 解压文件存放路径 */
		String unZipUrl = temporaryFileUrl + "/unzip/" + Context.getCurrentTenantId() + "/" + Context.getCurrentOrgCode() + "/" + unZipUrlTimeMillis;
		/** 解压文件存放文件 */
		File unZipFile = new File(unZipUrl);
		if (!unZipFile.exists()) {
			unZipFile.mkdirs();
		}
		try {
			/** 解压文件 */
			ShellScriptExecutor.executeShell("unzip -O CP936 " + compressFilePath, unZipUrl);
		} catch (Exception e) {
			log.error("文件解压异常", e);
			// On unzip failure only the archive folder is removed here.
			deleteDir(fileStockpile);
			throw new PodBizException(101, "文件解压失败");
		}
		/** 解压文件目录 */
		File fileList = new File(unZipUrl);
		/** 解压文件列表 */
		File[] files = isDirectory(fileStockpile, unZipFile, fileList.listFiles());
		int decompressionFileSize = 0;
		/** 统计每个SN的图片文件数量 */
		Map<String, Integer> hashMap = new HashMap<>();

		for (File file1 : files) {
			if (file1.isFile()) {
				// The SN is the text before the first dot, so "A1B2C3D4E5F6.jpg" gives
				// "A1B2C3D4E5F6".
				String fileName = file1.getName().substring(0, file1.getName().indexOf("."));
				Integer size = 1;
				// A value of 2 or more marks a bad SN. A repeated SN grows its count: the first
				// file gives 1 and the second gives 2.
				if (hashMap.get(fileName) != null && hashMap.get(fileName) >= size) {
					hashMap.put(fileName, hashMap.get(fileName) + 1);
				} else {
					// This holds only for a length of exactly 12, which stores 1. Any other length
					// stores 2 straight away, so a name like "abc" is rejected as if it were a
					// duplicate.
					if (fileName.length() <= 12 && fileName.length() >= 12) {
						if (fileName.length() == 12) {
							hashMap.put(fileName, 1);
						}
					} else {
						hashMap.put(fileName, 2);
					}

				}
				// Every plain file counts toward the 1000-file limit, whatever its name.
				decompressionFileSize++;
			}

		}
		/** 验证 图片数量、SN 长度与重复 */
		ifImageOrSnSize(hashMap, decompressionFileSize, zipFileDepositUrl, unZipFile);
		/** key : SN , value : baseImageId */
		ConcurrentHashMap<String, Long> concurrentHashMap = new ConcurrentHashMap<>(0);
		for (File f : files) {
			/** 文件名称*/
			String fileName = f.getName();
			/** 格式名称 与 验证格式*/
			String imageType = fileName.substring(fileName.lastIndexOf("."));
			/** 验证 图片格式是否可以上传 */
			ifImageType(fileName, imageType, zipFileDepositUrl, unZipFile);

			/** 新文件名称保存数据库 */
			String imageFileNamePrefix = UUID.randomUUID().toString().replace("-", "");
			String imageFileNameSuffix = imageType;
			String imageFileName = imageFileNamePrefix + imageFileNameSuffix;

			/** 二级目录 */
			String subDir = imageFileName.substring(0, 2);
			/** 图片路径 */
			String CopyUrl = imageUploadDir + "/" + Context.getCurrentTenantId() + "/" + Context.getCurrentOrgCode() + "/" + subDir;
			/** 图片文件 */
			File fileCopyDirectory = new File(CopyUrl);
			if (!fileCopyDirectory.exists()) {
				fileCopyDirectory.mkdirs();
			}
			/** 图片路径+名称 */
			String CopyFileUrl = CopyUrl + "/" + imageFileName;
			//文件拷贝
			try {
				// Copies the bytes in 2 KB chunks into the new randomly named file.
				byte[] cache = new byte[2048];
				FileInputStream inputStream = new FileInputStream(f.getPath());
				FileOutputStream outputStream = new FileOutputStream(CopyFileUrl);
				int len = 0;
				while ((len = inputStream.read(cache)) != -1)
					outputStream.write(cache, 0, len);
				inputStream.close();
				outputStream.flush();
				outputStream.close();
			} catch (Exception e) {
				log.error("图片拷贝异常", e);
				// A copy failure removes both temporary folders before throwing.
				deleteFiles(fileStockpile, unZipFile);
				throw new PodBizException(101, "文件上传失败");
			}

			try {
				/** 可以创建 缩略文件 */
				String thumbnailUrl = CopyUrl + "/" + imageFileNamePrefix + "_" + imageThumbnailSuffix + imageFileNameSuffix;
				File thumbFile = new File(thumbnailUrl);
				// ImageIO.read returns null for data no installed reader understands. The
				// resulting exception on getHeight falls through to the catch below.
				BufferedImage bImage = ImageIO.read(new File(CopyFileUrl));
				/** 存放库数据 */
				BaseImageRepository image = new BaseImageRepository();
				/** 图片可用 */
				image.setDeleteFlag(DeleteFlag.EFFECTIVE.getCode());

				/** 图片路径保存 */
				image.setOriginPath(subDir + "/" + imageFileName);
				/** 图片高 */
				image.setOriginLength(bImage.getHeight());
				/** 图片宽 */
				image.setOriginWidth(bImage.getWidth());

				/** 生成缩略图 */
				Thumbnails.of(bImage).size(thumbnailWidth, thumbnailHeight).toFile(thumbFile);
				// The thumbnail is read back so the row records its real size, not the requested
				// bounds.
				BufferedImage thumbImage = ImageIO.read(thumbFile);
				/** 缩略图路径保存 */
				image.setThumbnailPath(subDir + "/" + thumbFile.getName());
				/** 缩略图高 */
				image.setThumbnailLength(thumbImage.getHeight());
				/** 缩略图宽度 */
				image.setThumbnailWidth(thumbImage.getWidth());

				image.setUploadTime(new Date());
				/** 存放图片数据 */
				BaseImageRepository save = imageRepositoryDao.save(image);
				/** 保存图片信息*/
				String SN = fileName.substring(0, fileName.indexOf("."));
				// Duplicate SNs were rejected earlier, so each SN maps to exactly one saved image
				// id.
				concurrentHashMap.put(SN, save.getId());
			} catch (Exception e) {
				log.error("缩略图拷贝异常", e);
				deleteFiles(fileStockpile, unZipFile);
				throw new PodBizException(101, "文件上传失败");
			}
		}
		/** 判断用户数据是否存在 */
		ifImageName(concurrentHashMap, fileStockpile, unZipFile);
		/** 修改用户数据，图片ID */
		updateSnImage(concurrentHashMap, fileStockpile, unZipFile);
	}

	/**
	 * 验证 .zip 压缩包内容是否满足规则
	 *
	 * @param fileStockpile
	 * @param unZipFile
	 * @param files
	 * @return
	 */
	private File[] isDirectory(File fileStockpile, File unZipFile, File[] files) {
		if (files.length == 1) {
			if (files[0].isDirectory()) {
				File[] internFiles = new File(files[0].getAbsolutePath()).listFiles();
				if (internFiles != null && internFiles.length > 0) {
					for (int j = 0; j < internFiles.length; j++) {
						if (!internFiles[j].isFile()) {
							deleteFiles(fileStockpile, unZipFile);
							throw new PodBizException("请按照规则上传压缩文件");
						}
					}
					return internFiles;
				} else {
					deleteFiles(fileStockpile, unZipFile);
					throw new PodBizException("请按照规则上传压缩文件");
				}
			} else {
				deleteFiles(fileStockpile, unZipFile);
				throw new PodBizException("请按照规则上传压缩文件");
			}
		} else {
			deleteFiles(fileStockpile, unZipFile);
			throw new PodBizException("请按照规则上传压缩文件");
		}
	}

	/**
	 * 文件删除
	 *
	 * @param fileStockpile
	 * @param unZipFile
	 */
	private void deleteFiles(File fileStockpile, File unZipFile) {
		// Removes the archive folder first, then the unpack folder. Both deleteDir results are
		// ignored.
		deleteDir(fileStockpile);
		deleteDir(unZipFile);
	}

	/**
	 * 删除文件及文件夹
	 *
	 * @param dir
	 * @return
	 */
	private boolean deleteDir(File dir) {
		// Children are removed depth-first. The first failure returns false at once and leaves the
		// rest of the tree in place.
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	/**
	 * 判断用户数据是否存在
	 *
	 * @param concurrentHashMap
	 */
	private void ifImageName(ConcurrentHashMap<String, Long> concurrentHashMap, File fileStockpile, File unZipFile) {
		// All unmatched SNs are gathered before throwing, so the message lists every missing one
		// rather than only the first.
		List<String> sns = new ArrayList<>();
		Set<Map.Entry<String, Long>> entries = concurrentHashMap.entrySet();
		for (Map.Entry<String, Long> sn : entries) {
			String SN = sn.getKey();
			String bySN = baseUserDao.findBySN(SN);
			// An empty or null result from findBySN means no user has that SN.
			if (StringUtils.isEmpty(bySN)) {
				sns.add(SN);
			}
		}
		if (sns.size() > 0) {
			deleteFiles(fileStockpile, unZipFile);
			throw new PodBizException(101, "以下照片" + sns + "不存在");
		}
	}


	private void updateSnImage(ConcurrentHashMap<String, Long> concurrentHashMap, File fileStockpile, File unZipFile) {
		/** 图片ID 保存到用户表中 */
		concurrentHashMap.entrySet().forEach(c -> {
			String SN = c.getKey();
			Long imageId = c.getValue();
			// One update per SN sets that user's card image id to the newly saved image.
			baseUserDao.updateBaseUserCardImgId(imageId, SN);
		});
		// The temporary folders are removed in the caller's thread once every user is updated.
		deleteFiles(fileStockpile, unZipFile);
	}

	/**
	 * 验证图片格式是否合法
	 *
	 * @param fileName
	 * @param fileType
	 * @param zipFileDepositUrl
	 */
	private void ifImageType(String fileName, String fileType, String zipFileDepositUrl, File unZipFile) {
		// The argument must carry its leading dot, such as ".jpg", to match the enum lookup.
		if (ApiImageTypeEnum.ifImageTypeName(fileType) == null) {
			deleteTemporaryFile(zipFileDepositUrl, unZipFile);
			throw new PodBizException(101, fileName + "图片不符合上传规则");
		}
	}

	/**
	 * 验证图片数量
	 *
	 * @param imageSize
	 */
	private void ifImageOrSnSize(Map<String, Integer> hashMap, int imageSize, String zipFileDepositUrl, File unZipFile) {
		if (hashMap.size() > 0) {
			List<String> appRes = new ArrayList<>();
			for (Map.Entry<String, Integer> h : hashMap.entrySet()) {
				// Any count above 1 means a repeated SN or a name that is not 12 characters long.
				if (h.getValue() > 1) {
					appRes.add(h.getKey());
				}
			}
			if (appRes.size() > 0) {
				deleteTemporaryFile(zipFileDepositUrl, unZipFile);
				throw new PodBizException(101, "以下照片上传失败，请确认SN是否正确或者有重复" + appRes);
			}
		}
		/** 最大数量 */
		long fileMaxSize = 1000L;
		// The limit is inclusive: 1000 files pass and 1001 are rejected.
		if (imageSize > fileMaxSize) {
			deleteTemporaryFile(zipFileDepositUrl, unZipFile);
			throw new PodBizException(101, "压缩的文件个数请小于" + fileMaxSize);
		}
	}

	/**
	 * 异步删除暂存文件
	 *
	 * @param zipFileDepositUrl
	 * @param unZipFile
	 */
	private void deleteTemporaryFile(String zipFileDepositUrl, File unZipFile) {
		// Cleanup runs on the shared thread pool, so the caller's exception is thrown without
		// waiting for the files to go.
		apiThreadPoolCommon.threadPoolCommon().execute(() -> {
			/** 压缩包暂存文件 */
			final File fileZipFileDepositUrl = new File(zipFileDepositUrl);
			/** 清除文件内容 */
			deleteFile(unZipFile, fileZipFileDepositUrl);
		});
	}

	/**
	 * 删除文件
	 *
	 * @param unZipFile
	 * @param compressPackage
	 */
	private void deleteFile(File unZipFile, File compressPackage) {
		// Deletes only the direct children and then the folder itself, printing each folder's
		// result to standard output.
		if (unZipFile != null) {
			for (File f : unZipFile.listFiles()) {
				f.delete();
			}
			boolean unZipFileSuccess = unZipFile.delete();
			System.out.println("空目录删除状态" + unZipFileSuccess);
		}
		if (compressPackage != null) {
			for (File f : compressPackage.listFiles()) {
				f.delete();
			}

			boolean compressPackageSuccess = compressPackage.delete();
			System.out.println("空目录删除状态" + compressPackageSuccess);
		}
	}


	@Override
	public Long saveImage(MultipartFile cover, String imageUploadDir, String thumbnailSuffix, Integer thumbnailWidth, Integer thumbnailHeight) throws IOException, Exception {
		// 处理文件名
		String fileName = java.util.UUID.randomUUID().toString().replace("-", "");
		String extension = FilenameUtils.getExtension(cover.getOriginalFilename());
		// The same dotted-extension check as verificationImage; for example "a.png" is checked as
		// ".png".
		if (ApiImageTypeEnum.ifImageTypeName("." + extension) == null) {
			throw new PodBizException(101, cover.getOriginalFilename() + "图片不符合上传规则");
		}
		// 处理二级目录
		String subdir = fileName.substring(0, 2);
		String dir = imageUploadDir + "/" + Context.getCurrentTenantId() + "/" + Context.getCurrentOrgCode() + "/" + subdir;
		// 生成文件
		String relativePath = subdir + "/" + fileName + "." + extension;
		// originPath
		File newFile = new File(dir + File.separator + fileName + "." + extension);
		File thumbFile = new File(dir + File.separator + fileName + "_" + thumbnailSuffix + "." + extension);
		// 创建路径
		FileUtils.forceMkdir(new File(dir));
		// 存入文件
		cover.transferTo(newFile);
		// The original is read back from disk to get its dimensions. Errors from here on propagate
		// to the caller and leave the written file in place.
		BufferedImage bImage = ImageIO.read(newFile);
		// 保存相关信息
		BaseImageRepository image = new BaseImageRepository();
		image.setDeleteFlag(DeleteFlag.EFFECTIVE.getCode());
		image.setOriginPath(relativePath);
		image.setOriginLength(bImage.getHeight());
		image.setOriginWidth(bImage.getWidth());
		// 生成缩略图
		Thumbnails.of(bImage).size(thumbnailWidth, thumbnailHeight).toFile(thumbFile);
		// 保存缩略图路径
		BufferedImage thumbImage = ImageIO.read(thumbFile);
		image.setThumbnailPath(subdir + "/" + thumbFile.getName());
		image.setThumbnailLength(thumbImage.getHeight());
		image.setThumbnailWidth(thumbImage.getWidth());
		image.setUploadTime(new Date());
		imageRepositoryDao.save(image);

		// The id is read from the entity object after the save.
		return image.getId();
	}

	@Override
	public BaseImageRepository findById(Long id) {
		// Spring Data's getOne returns a lazy reference. A missing id is only reported when a
		// field is first accessed, not at this call.
		return imageRepositoryDao.getOne(id);
	}
}
