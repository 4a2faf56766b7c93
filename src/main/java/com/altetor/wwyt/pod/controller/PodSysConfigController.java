/*
 * Exposes HTTP endpoints under pod/systemConfig that read and write per-tenant system
 * configuration values and manage per-build icon images. Many handlers first read the tenant id
 * and org code from Context, reject the request when either is missing, then delegate to
 * PodSysConfigService and wrap the outcome in a ResultBean. Several structured settings are
 * serialized to JSON before saving and parsed back on read. The icon flow is the involved part:
 * uploadIconPic hashes each uploaded file and compares it with existing icon files through
 * convertMd5, writes new files under a dated folder that isInsideFolder checks, fits them within
 * 40x40 and records them through PodIconPictureService. loadIconPicture and searchIconList return
 * stored paths with the data root stripped off.
 */
package com.altetor.wwyt.pod.controller;

import com.altetor.wwyt.common.constant.Contants;
import com.altetor.wwyt.common.util.JsonUtil;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.modular.auth.annotation.AuthLabelVersionIncrement;
import com.altetor.wwyt.pod.controller.param.AlarmCmdParam;
import com.altetor.wwyt.pod.controller.param.PodIconHeightRequestParam;
import com.altetor.wwyt.pod.controller.param.ThreeDMapCoorTransformParam;
import com.altetor.wwyt.pod.controller.param.TwoDMapCoorTransformParam;
import com.altetor.wwyt.pod.core.jsutil.DateUtil;
import com.altetor.wwyt.pod.core.jsutil.Md5Util;
import com.altetor.wwyt.pod.dto.MercatorDTO;
import com.altetor.wwyt.pod.dto.MonitorStatisticalDto;
import com.altetor.wwyt.pod.dto.OverViewDto;
import com.altetor.wwyt.pod.dto.PodMercatorRequestDTO;
import com.altetor.wwyt.pod.dto.request.DatumPointDTO;
import com.altetor.wwyt.pod.entity.PodIconPicture;
import com.altetor.wwyt.pod.entity.PodSysConfig;
import com.altetor.wwyt.pod.service.PodIconPictureService;
import com.altetor.wwyt.pod.service.PodSysConfigService;
import com.altetor.wwyt.pod.util.CommonUtil;
import com.altetor.wwyt.util.Md5Util2;
import com.altetor.wwyt.util.UuidUtil;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import net.coobird.thumbnailator.Thumbnails;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.multipart.commons.CommonsMultipartResolver;

/**
 * 系统配置表对外控制器
 */
@RestController
@RequestMapping("pod/systemConfig")
public class PodSysConfigController extends PodBaseController {

    /**
     * Generic failure message returned whenever a handler catches an exception.
     */
    private static final String          DEFEAT_VALUE         = "操作失败，请稍后重试";
    /**
     * Message set when the buildId request parameter is empty; the icon handlers keep processing
     * after setting it.
     */
    private static final String          BUILD_ID_NOT_NULL    = "buildId不能为空";
    /**
     * Message returned when Context yields no tenant id or an empty org code.
     */
    private static final String          GET_NOT_USER_INFORMATION
            = "未获取到用户信息";  // 未获取到用户信息
    /**
     * 图标文件大小限制300K
     */
    private static final int LIMIT_ICON_SIZE = 1024 * 300;

    /**
     * Service that reads and writes the configuration values; every settings endpoint delegates to
     * it.
     */
    @Autowired
    private PodSysConfigService   sysConfigService;
    
    /**
     * Service over icon picture records, used for duplicate lookup, the per-build count check and
     * inserts during upload, and for listing icons.
     */
    @Autowired
    private PodIconPictureService   iconPictureService;

    /**
     *  保存实体(新增或修改)
     *
     * @param sysConfig 实体对象
     * @return ResultBean
     */
    @RequestMapping("save")
    public ResultBean save(@Valid PodSysConfig sysConfig) {
        // Any exception from the service turns into the generic failure result instead of
        // propagating to the caller.
        try {
            Long tenantId = Context.getCurrentTenantId();
            String orgCode = Context.getCurrentOrgCode();
            if (tenantId == null || StringUtil.isEmpty(orgCode)) {
                return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
            }
            // Tenant and org come from the request Context and overwrite whatever values were
            // bound from request parameters.
            sysConfig.setTenentId(tenantId);
            sysConfig.setOrgCode(orgCode);
            this.sysConfigService.saveOne(sysConfig);
            return ResultBean.defaultSuccessResult();
        } catch (Exception e) {
            e.printStackTrace();
            return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
        }
    }

    /**
     * 列表
     * @return
     */
    @RequestMapping("list")
    public ResultBean list() {
        try {
            Long tenantId = Context.getCurrentTenantId();
            String orgCode = Context.getCurrentOrgCode();
            if (tenantId == null || StringUtil.isEmpty(orgCode)) {
                return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
            }

            // The tenant check above only gates this call; defaultList itself is called without
            // tenant or org arguments.
            List<PodSysConfig> sysConfigList = this.sysConfigService.defaultList();
            return ResultBean.wrapSuccessfulResult(sysConfigList);
        } catch (Exception e) {
            e.printStackTrace();
            return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
        }
    }


    /**
     * 保存默认访客图标
     * @param icon
     * @return
     */
    @AuthLabelVersionIncrement
    @RequestMapping(value = "saveDefaultVisitorIcon", method = RequestMethod.GET)
    public ResultBean saveDefaultVisitorIcon(String icon) {
        Long tenantId = Context.getCurrentTenantId();
        String orgCode = Context.getCurrentOrgCode();
        if (tenantId == null || StringUtil.isEmpty(orgCode)) {
            return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
        }

        // The user check sits outside the try, so only the service call is guarded by the catch.
        try {
            this.sysConfigService.saveDefaultVisitorIcon(icon);
            return ResultBean.defaultSuccessResult();
        } catch (Exception e) {
            e.printStackTrace();
            return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
        }
    }

    /**
     * 获取默认访客图标
     * @return
     */
    @RequestMapping("getDefaultVisitorIcon")
    public ResultBean getDefaultVisitorIcon() {
        try {
            Long tenantId = Context.getCurrentTenantId();
            String orgCode = Context.getCurrentOrgCode();
            if (tenantId == null || StringUtil.isEmpty(orgCode)) {
                return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
            }

            PodSysConfig sysConfig = this.sysConfigService.findDefaultVisitorIcon();
            return ResultBean.wrapSuccessfulResult(sysConfig);
        } catch (Exception e) {
            e.printStackTrace();
            return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
        }
    }

    /**
     * 保存：地图是否展示、基站位置
     * @param show
     * @return
     */
    @RequestMapping("saveWhetherShowLocationArea")
    public ResultBean saveWhetherShowLocationArea(String show) {
        // An empty or missing flag is stored as "0" rather than rejected.
        if (StringUtil.isEmpty(show)) {
            show = "0";
        }
        Long tenantId = Context.getCurrentTenantId();
        String orgCode = Context.getCurrentOrgCode();
        if (tenantId == null || StringUtil.isEmpty(orgCode)) {
            return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
        }

        try {
            this.sysConfigService.saveWhetherShowLocationArea(show);
            return ResultBean.defaultSuccessResult();
        } catch (Exception e) {
            e.printStackTrace();
            return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
        }
    }

    @RequestMapping("getWhetherShowLocationArea")
    public ResultBean getWhetherShowLocationArea() {
        try {
            Long tenantId = Context.getCurrentTenantId();
            String orgCode = Context.getCurrentOrgCode();
            if (tenantId == null || StringUtil.isEmpty(orgCode)) {
                return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
            }

            PodSysConfig sysConfig = this.sysConfigService.getWhetherShowLocationArea();
            return ResultBean.wrapSuccessfulResult(sysConfig);
        } catch (Exception e) {
            e.printStackTrace();
            return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
        }
    }

    /**
     * 保存：地图展示是否流畅、定位点
     * @param move
     * @return
     */
    @RequestMapping("savePointMoveSmooth")
    public ResultBean savePointMoveSmooth(String move) {
        // Same defaulting as the location-area flag: an empty value becomes "0".
        if (StringUtil.isEmpty(move)) {
            move = "0";
        }
        Long tenantId = Context.getCurrentTenantId();
        String orgCode = Context.getCurrentOrgCode();
        if (tenantId == null || StringUtil.isEmpty(orgCode)) {
            return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
        }

        try {
            this.sysConfigService.savePointMoveSmooth(move);
            return ResultBean.defaultSuccessResult();
        } catch (Exception e) {
            e.printStackTrace();
            return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
        }
    }

    @RequestMapping("getPointMoveSmooth")
    public ResultBean getPointMoveSmooth() {
        try {
            Long tenantId = Context.getCurrentTenantId();
            String orgCode = Context.getCurrentOrgCode();
            if (tenantId == null || StringUtil.isEmpty(orgCode)) {
                return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
            }

            PodSysConfig sysConfig = this.sysConfigService.getPointMoveSmooth();
            return ResultBean.wrapSuccessfulResult(sysConfig);
        } catch (Exception e) {
            e.printStackTrace();
            return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
        }
    }


    /**
     * 保存：显示名称设置
     * @param showNameSetting
     * @return
     */
    @RequestMapping("saveShowNameSetting")
    public ResultBean saveShowNameSetting(String showNameSetting) {
        // An empty display name falls back to this fixed default text instead of being stored
        // empty.
        if (StringUtil.isEmpty(showNameSetting)) {
            showNameSetting = "化工人员在岗在位";
        }
        Long tenantId = Context.getCurrentTenantId();
        String orgCode = Context.getCurrentOrgCode();
        if (tenantId == null || StringUtil.isEmpty(orgCode)) {
            return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
        }

        try {
            this.sysConfigService.saveShowNameSetting(showNameSetting);
            return ResultBean.defaultSuccessResult();
        } catch (Exception e) {
            e.printStackTrace();
            return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
        }
    }

    @RequestMapping("getShowNameSetting")
    public ResultBean getShowNameSetting() {
        try {
            Long tenantId = Context.getCurrentTenantId();
            String orgCode = Context.getCurrentOrgCode();
            if (tenantId == null || StringUtil.isEmpty(orgCode)) {
                return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
            }

            PodSysConfig sysConfig = this.sysConfigService.getShowNameSetting();
            return ResultBean.wrapSuccessfulResult(sysConfig);
        } catch (Exception e) {
            e.printStackTrace();
            return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
        }
    }


    /**
     * 保存：地图展示基准点
     * @param datumPointDTO
     * @return
     */
    @RequestMapping("saveDatumPointSetting")
    public ResultBean saveDatumPointSetting(DatumPointDTO datumPointDTO) {
        Long tenantId = Context.getCurrentTenantId();
        String orgCode = Context.getCurrentOrgCode();
        if (tenantId == null || StringUtil.isEmpty(orgCode)) {
            return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
        }
        // The whole DTO is stored as one JSON string; serialization runs outside the try, so a
        // failure here is not turned into the generic message.
        String datumPointSetting = JsonUtil.toJson(datumPointDTO);
        try {
            this.sysConfigService.saveDatumPointSetting(datumPointSetting);
            return ResultBean.defaultSuccessResult();
        } catch (Exception e) {
            e.printStackTrace();
            return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
        }
    }

    @RequestMapping("getDatumPointSetting")
    public ResultBean getDatumPointSetting() {
        try {
            Long tenantId = Context.getCurrentTenantId();
            String orgCode = Context.getCurrentOrgCode();
            if (tenantId == null || StringUtil.isEmpty(orgCode)) {
                return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
            }

            PodSysConfig sysConfig = this.sysConfigService.getDatumPointSetting();
            // An empty stored value is answered with an empty string as data, not an error, so
            // callers must accept either "" or a datum object.
            if (StringUtil.isEmpty(sysConfig.getConfigVal())) {
                return ResultBean.wrapSuccessfulResult("");
            }
            // Parses the JSON written by saveDatumPointSetting back into a DatumPointDTO.
            DatumPointDTO datumPointDTO = JsonUtil.fromJson(sysConfig.getConfigVal(), DatumPointDTO.class);
            return ResultBean.wrapSuccessfulResult(datumPointDTO);
        } catch (Exception e) {
            e.printStackTrace();
            return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
        }
    }
    
	/**
	 * 上传对象文件
	 * 
	 * @param request
	 * @return
	 */
    @RequestMapping("uploadIconPic")
    @ResponseBody
	public ResultBean uploadIconPic(HttpServletRequest request) {
		ResultBean msg = new ResultBean();
		// A missing buildId only sets the message; the upload continues and the buildId is later
		// used as a folder name and record key.
		String buildId = this.getPara(request, "buildId");
		if(StringUtil.isEmpty(buildId)) {
			msg.setMsg(BUILD_ID_NOT_NULL);
		}
		
	    // Allowed lowercase file extensions; the check below compares against the lowercased
	    // extension.
	    Set<String> extLimit = Contants.WX_UPLOAD_PIC_EXT;
		String iconPicturePath = "";
		// Shared by every file in the request: once a duplicate is found it stays false, so later
		// files in the same request are not written and the final block skips the insert.
		boolean isUpload = true;

		CommonsMultipartResolver multipartResolver = new CommonsMultipartResolver(
				request.getSession().getServletContext());

		// Requests that are not multipart get the "upload cannot be empty" message and no data.
		if (multipartResolver.isMultipart(request)) {
			MultipartHttpServletRequest multipartRequest = (MultipartHttpServletRequest) request;
			// Existing icons of the build are loaded once, before the file loop, and serve as the
			// duplicate pool for every uploaded file.
			List<PodIconPicture> iconList = this.iconPictureService.selectAllByBuildId(buildId);
			Map<String, MultipartFile> fileMap = multipartRequest.getFileMap();
			if(fileMap!=null && fileMap.size()>0) {
				for (Map.Entry<String, MultipartFile> entity : fileMap.entrySet()) {
					MultipartFile mf = entity.getValue();
					// Files over 307200 bytes (300 KB) are skipped with a message; the loop goes
					// on to the next file.
					if (mf.getSize() > LIMIT_ICON_SIZE) {
						msg.setMsg("上传文件不能超过300k");
					}else {
						String newMd5 = "";
						try {
							// Hash of the uploaded bytes; if reading fails it stays "" and the
							// comparison below uses that value.
							newMd5 = Md5Util2.getMD5String(mf.getBytes());
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						
						// A single-pass block; the break below leaves only the inner for loop,
						// after which execution goes on to the isUpload check.
						do {
							if(!CommonUtil.isListEmpty(iconList)) {
								for(PodIconPicture iconPicture:iconList) {
									String iconMd5 = convertMd5(iconPicture);
									// A content match reuses the existing record's path, so an
									// identical picture is not stored twice.
									if (newMd5.equals(iconMd5)) {
										// 有相同值时后台不再生成文件, 并返回已有文件地址
										iconPicturePath = iconPicture.getIconPath();
										
										// 更新已有图标记录
										iconPictureService.update(iconPicture);
										
										// Marks the request as a reuse, which skips writing the
										// file and skips the insert in the final block.
										isUpload = false;
										break;
									}
								}
								
							}
						}	while (false);
						if (isUpload) {
							// 取得上传文件
							String fileName = mf.getOriginalFilename();
							// Takes the text after the last dot and lowercases it, e.g. "Logo.PNG"
							// gives "png"; a name with no dot yields the whole name, which then
							// fails the extension check.
							String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
							if (extLimit.contains(fileExt)) {
								// Fixed data root on disk; convertMd5 and searchIconList rely on
								// the same root in its "$$" form.
								String savePath = File.separator + "home" + File.separator + "seekcy" + File.separator + "chemical-data" + File.separator;
								// 日期文件夹
								String dateStr = DateUtil.formatDate(new Date(), "yyyyMMdd");

								// 创建上传文件夹
								String fileDatePath = savePath + "iconPicture" + File.separator + buildId + File.separator + dateStr;

								// 上传目录建立
								File fileDatePathFolder = new File(fileDatePath);
								// Canonical paths resolve ".." segments, so a buildId such as
								// "../x" produces a folder outside iconPicture and the file is
								// refused; continue moves to the next uploaded file.
								if (!isInsideFolder(new File(savePath + "iconPicture"), fileDatePathFolder)) {
									msg.setMsg("上传文件失败");
									continue;
								}
								// Creates the build and date folders on first use; the mkdirs
								// result is not checked.
								if (!fileDatePathFolder.exists()) {
									fileDatePathFolder.mkdirs();
								}
								// The original file name is replaced by a UUID plus the checked
								// extension, so client-supplied names never reach the disk path.
								fileName = UuidUtil.getUuid() + "." + fileExt;
								// Final name is timestamp, an underscore, a random number 0 to
								// 999, an underscore and the UUID name, e.g.
								// "yyyyMMddHHmmss_417_<uuid>.png".
								String destFileName = DateUtil.formatDate(new Date(), "yyyyMMddHHmmss") + "_" + new Random().nextInt(1000) + "_" + fileName;

								try {
									// Files are written to the dated folder, not to a per-file
									// location chosen by the client.
									File uploadedFile = new File(fileDatePath + File.separator + destFileName);
									FileCopyUtils.copy(mf.getBytes(), uploadedFile);

									// The path is stored with "$$" in place of the separator, the
									// form convertMd5 and searchIconList translate back.
									String filePath = fileDatePath + File.separator + destFileName;
									// 文件保存
									iconPicturePath = filePath.replace(File.separator, "$$");

									// Thumbnailator shrinks the saved image in place to fit within
									// 40x40, keeping its aspect ratio, and overwrites the original
									// file.
									Thumbnails.of(filePath).size(40, 40).toFile(filePath);
								} catch (Exception e) {
									// A write or resize failure only sets the message;
									// iconPicturePath may already be set if the copy succeeded
									// before the resize failed.
									msg.setMsg("上传文件失败");
								}
							} else {
								// The message lists the allowed extensions so the client can see
								// which types are accepted.
								msg.setMsg("上传文件失败" + extLimit.toString());
							}
						}		
					}

				}				
			} else {
				// A multipart request without any file parts ends here.
				msg.setMsg("上传文件不能为空");
			}
		}else {
			// Non-multipart requests end here with no data.
			msg.setMsg("上传文件不能为空");
		}
		
		// Only a produced path, new or reused, leads to a success result; otherwise the message
		// from the last failure is returned.
		if(StringUtil.notEmpty(iconPicturePath)) {
			// Reused icons skip the insert and return the existing record's stored path as it is.
			if (isUpload) {
				// Locking on the interned buildId makes concurrent uploads for the same build in
				// this JVM take turns between the count query and the insert, so two requests
				// cannot both pass the limit check.
				synchronized(buildId.intern()) {
					// 将路径记录到数据库中
					PodIconPicture iconPicture = new PodIconPicture();
					// The icon name is the text after the last "$$", i.e. the generated
					// destination file name.
					String iconName = iconPicturePath.substring(iconPicturePath.lastIndexOf("$$") + 2);
					iconPicture.setIconName(iconName);
					Date recordingTime = new Date();
				  // Cuts at the start of "chemical-data$$" plus 13, the length of "chemical-data",
				  // so "$$home$$...$$chemical-data$$iconPicture$$b1$$d$$f.png" becomes
				  // "$$iconPicture$$b1$$d$$f.png".
				  int chemicalIndex = iconPicturePath.indexOf("chemical-data$$");
				  iconPicturePath=iconPicturePath.substring(chemicalIndex + 13);
				  //查询该建筑已有图标是否已达24个
				  List<PodIconPicture> iconPictures = iconPictureService.selectAllByBuildId(buildId);
				  // Each build may hold at most 24 icon records; the count is read inside the lock
				  // so it includes earlier inserts.
				  if(iconPictures.size()<24) {
					  iconPicture.setBuildId(buildId);
					  iconPicture.setIconPath(iconPicturePath);
					  iconPictureService.insert(iconPicture);
				  }else {
					  // At the limit the handler returns code -90 with no data, and the file
					  // already written to disk is not recorded.
					  msg.setMsg("超过30张图标,请删除后再添加!");
					 //更改编码
					  msg.setCode(-90);
					  return msg;
				  }

				}
				
			}

			// The stored "$$" path is returned with code 0, for both a new upload and a reused
			// duplicate.
			msg.setData(iconPicturePath);
			msg.setCode(0);		
		}
				
		return msg;
	}
    

	/**
	 * Compares canonical paths and appends a separator to the base, so a sibling such as
	 * "iconPicture2" does not count as inside "iconPicture"; any IOException is treated as
	 * outside.
	 */
	private static boolean isInsideFolder(File base, File target) {
		try {
			String basePath = base.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			return targetPath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Computes the MD5 of the file an icon record points to, or "" when the record has no path.
	 */
	private String convertMd5(PodIconPicture iconPicture) {
		String iconPath = iconPicture.getIconPath();
		String md5 = "";
		
		if(StringUtil.notEmpty(iconPath)) {
			// Relative stored paths such as "$$iconPicture$$b1$$d$$f.png" get the data root
			// prefixed; absolute stored paths are used as they are.
			if( iconPath.indexOf("$$home$$seekcy$$chemical-data") == -1 ) {
				iconPath="$$home$$seekcy$$chemical-data"+iconPath;
			}
			// Turns the "$$" form back into an OS path, e.g.
			// "/home/.../chemical-data/iconPicture/b1/d/f.png" on Unix, before the file is hashed.
			iconPath = iconPath.replace("$$", File.separator);
			md5 = Md5Util.getMd5ByFile(new File(iconPath));
		}
		return md5;
	}
	
	
	
	/**
	 * 获取设备图片
	 * @param request
	 * @return
	 */
    @RequestMapping("loadIconPicture")
    @ResponseBody
	public ResultBean loadIconPicture(HttpServletRequest request) {
		// Unlike the settings endpoints, this handler does not check the tenant or org from
		// Context.
		ResultBean msg = new ResultBean();
		
		String buildId = this.getPara(request, "buildId");
		String employeeId = this.getPara(request, "employeeId");
		Integer displaySize = this.getParaToInt(request, "displaySize");
		// An empty buildId only sets the message; the search still runs and the result is returned
		// with code 0.
		if(StringUtil.isEmpty(buildId)) {
			msg.setMsg(BUILD_ID_NOT_NULL);
		}
		if(displaySize == null) {
			// Without a displaySize the list is capped at 24, the same figure as the per-build
			// upload limit.
			displaySize=24;
		}
		List<PodIconPicture> iconList = this.searchIconList(buildId, employeeId, displaySize);
		
		// Code 0 is set even when the buildId message was set above.
		msg.setData(iconList);
		msg.setCode(0);	
		
		return msg;
		
	}
    
    
    /**
     * 根据buildID 和员工id 查询图标列表
     * @param buildId
     * @param employeeId
     * @param displaySize
     * @return
     */
	private List<PodIconPicture> searchIconList(String buildId, String employeeId,Integer displaySize) {
		// The service decides the filtering by build and employee and the size limit; this method
		// only rewrites each returned record.
		List<PodIconPicture> iconList = this.iconPictureService.searchIconList(buildId, employeeId, displaySize);
		if( !CommonUtil.isListEmpty(iconList)) {
			for(PodIconPicture iconPicture:iconList) {
				String iconPath = iconPicture.getIconPath(); 
				if( StringUtil.notEmpty(iconPath)) {
					// Absolute stored paths are cut to the part after "chemical-data", so callers
					// always see the relative "$$iconPicture$$..." form whichever way the record
					// was stored.
					if(iconPath.indexOf("$$home$$seekcy$$chemical-data")!=-1) {
						iconPath = iconPath.substring(iconPath.indexOf("chemical-data")+13);
					}
					iconPicture.setIconPath(iconPath);
				}
				// The icon name is cleared on every returned record, so it is never sent to the
				// client.
				iconPicture.setIconName(null);
			}			
		}
		
		return iconList;
	}


	/**
	 * Stores an arbitrary map setting keyed by configCode under the fixed name "map.settings".
	 */
	@RequestMapping("mapParams/set")
	public ResultBean set(HttpServletRequest request) {
		ResultBean msg = new ResultBean();
		Long tenantId = Context.getCurrentTenantId();
        String orgCode = Context.getCurrentOrgCode();
        if (tenantId == null || StringUtil.isEmpty(orgCode)) {
            return ResultBean.wrapErrorResultDefault(GET_NOT_USER_INFORMATION);
        }
        String configCode = getPara(request, "configCode");
        String configVal = getPara(request, "configVal");
        // Both code and value are required; a missing one answers code -90 before anything is
        // saved.
        if (StringUtil.isEmpty(configCode) || StringUtil.isEmpty(configVal)) {
			msg.setMsg("配置项和值不能为空");
			msg.setCode(-90);
			return msg;
		}
		PodSysConfig config = new PodSysConfig();
		// Entries created here are saved with canEdit set to 0.
		config.setCanEdit((byte)0);
		config.setConfigCode(configCode);
		config.setConfigVal(configVal);
		config.setConfigName("map.settings");
		config.setTenentId(tenantId);
		config.setOrgCode(orgCode);
		// No try block here, so a save failure propagates out of the handler instead of becoming
		// the generic message.
		this.sysConfigService.saveOne(config);
        return ResultBean.defaultSuccessResult();
	}
	
	
	/**
	 * Reads a setting by code without a tenant check; the code and message of the result are
	 * whatever a new ResultBean holds by default.
	 */
	@RequestMapping("mapParams/get")
	public ResultBean get(HttpServletRequest request) {
		ResultBean msg = new ResultBean();
        String configCode = getPara(request, "configCode");
        if (StringUtil.isEmpty(configCode)) {
			msg.setMsg("配置项不能为空");
			return msg;
		}
		PodSysConfig conf = this.sysConfigService.getConfigByCode(configCode);
        msg.setData(conf);
        return msg;
	}


	/**
	 * Accepts x, y and their rates as strings and stores them as a JSON MercatorDTO.
	 */
	@RequestMapping("saveMercator")
	public ResultBean saveMercator(PodMercatorRequestDTO mercator) {
		String mercatorJson = JsonUtil.toJson(mercator);
		// x and y are parsed first only to give specific messages: "abc" or a missing value
		// (parseDouble throws on null) answers -90 with the coordinate-specific text.
		try {
			Double.parseDouble(mercator.getX());
		} catch (Exception e) {
			return ResultBean.fail(-90, "x坐标必须是数字");
		}
		try {
			Double.parseDouble(mercator.getY());
		} catch (Exception e) {
			return ResultBean.fail(-90, "y坐标必须是数字");
		}
		try {
			// The rates get no separate check, so an unparsable xRate or yRate ends in the generic
			// failure message.
			MercatorDTO mercatorDTO = new MercatorDTO(Double.parseDouble(mercator.getX()), Double.parseDouble(mercator.getY()), Double.parseDouble(mercator.getXRate()), Double.parseDouble(mercator.getYRate()));
			this.sysConfigService.saveMercator(JsonUtil.toJson(mercatorDTO));
			return ResultBean.defaultSuccessResult();
		} catch (Exception e) {
			e.printStackTrace();
			return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
		}
	}

	@RequestMapping("getMercator")
	public ResultBean getMercator() {
		try {
			MercatorDTO mercator = this.sysConfigService.getMercator();
			return ResultBean.wrapSuccessfulResult(mercator);
		} catch (Exception e) {
			e.printStackTrace();
			return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
		}
	}


	/**
	 * millimetre is a primitive int, so a missing or non-numeric parameter fails during binding
	 * before this method runs.
	 */
	@RequestMapping("saveNearByRadiusMillimetre")
	public ResultBean saveNearByRadiusMillimetre(int millimetre) {
		try {
			this.sysConfigService.saveNearByRadiusMillimetre(millimetre);
			return ResultBean.defaultSuccessResult();
		} catch (Exception e) {
			e.printStackTrace();
			return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
		}
	}

	@RequestMapping("getNearByRadiusMillimetre")
	public ResultBean getNearByRadiusMillimetre() {
		try {
			// Returned as a plain number in the result data.
			int millimetre= this.sysConfigService.getNearByRadiusMillimetre();
			return ResultBean.wrapSuccessfulResult(millimetre);
		} catch (Exception e) {
			e.printStackTrace();
			return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
		}
	}

	/**
	 * 保存监控设备统计值得相关配置
	 * @param dto
	 * @return
	 */
	@RequestMapping("monitorStatisticalSave")
	public ResultBean saveMonitorStatiscalConfig(MonitorStatisticalDto dto) {
		try {
		    // The whole DTO is stored as a JSON string; getMonitorStatiscalConfig reads it back as
		    // a MonitorStatisticalDto.
		    String val = JsonUtil.toJson(dto);
		    sysConfigService.saveMonitor(val);
			return ResultBean.defaultSuccessResult();
		} catch (Exception e) {
			e.printStackTrace();
			return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
		}
	}

	/**
	 * 将监控设备统计配置返回给前端
	 * @return
	 */
	@RequestMapping("getMonitorStatisticalConfig")
	public ResultBean getMonitorStatiscalConfig() {
		try {
			MonitorStatisticalDto dto = sysConfigService.getMonitor();
			return ResultBean.wrapSuccessfulResult(dto);
		} catch (Exception e) {
			e.printStackTrace();
			return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
		}
	}

	/**
	 * 保存监控总览的统计方式
	 * @param dto
	 * @return
	 */
	@RequestMapping("MonitorOverviewConfig")
	public ResultBean saveMonitorOverviewConfig(OverViewDto dto) {
		try {
		    // Stored as JSON in the same way as the monitor statistics settings, with its own
		    // service call.
		    String val = JsonUtil.toJson(dto);
		    sysConfigService.saveMonitorOverView(val);
			return ResultBean.defaultSuccessResult();
		} catch (Exception e) {
			e.printStackTrace();
			return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
		}
	}

	@RequestMapping("getMonitorOverviewConfig")
	public ResultBean getMonitorOverviewConfig() {
		try {
			OverViewDto dto = sysConfigService.getMonitorOverView();
			return ResultBean.wrapSuccessfulResult(dto);
		} catch (Exception e) {
			e.printStackTrace();
			return ResultBean.wrapErrorResultDefault(DEFEAT_VALUE);
		}
	}

	//增加设备图标大屏
	//获取图标高度
	@RequestMapping("icon/height/get")
	public ResultBean getIconHeight(){
		// The height may be null when nothing is stored; it is still returned inside a map under
		// the key "height".
		Double height = sysConfigService.getIconBigscreenHeight(Context.getCurrentOrgCode(),Context.getCurrentTenantId());
		Map<String,Double> map = new HashMap<>();
		map.put("height",height);
		ResultBean resultBean = ResultBean.defaultSuccessResult();
		resultBean.setData(map);
		return resultBean;
	}

	//保存高度
	@RequestMapping("icon/height/save")
	public ResultBean saveIconHeight(@Valid PodIconHeightRequestParam param){
		// Validation of the parameter object runs through @Valid before this line; the org and
		// tenant come from Context, not from the request.
		sysConfigService.saveIconBigscreenHeight(Context.getCurrentOrgCode(),Context.getCurrentTenantId(),param.getHeight());
		ResultBean resultBean = ResultBean.defaultSuccessResult();
		return resultBean;
	}

	//保存3维地图坐标转换配置
	@RequestMapping("3DMap/CoorTransform/save")
	public ResultBean save3DMapCoorTransform(@Valid ThreeDMapCoorTransformParam param){
		// The service receives the parameter object directly; nothing is serialized here.
		sysConfigService.save3DMapCoorTransform(param);
		ResultBean resultBean = ResultBean.defaultSuccessResult();
		return resultBean;
	}

	//获取3维地图坐标转换配置
	@RequestMapping("3DMap/CoorTransform/get")
	public ResultBean get3DMapConfig(){
		ThreeDMapCoorTransformParam param = sysConfigService.get3DMapConfig(Context.getCurrentOrgCode(),Context.getCurrentTenantId());
		// With no stored configuration the result carries no data instead of an error.
		if(param != null){
			return ResultBean.success(param);
		}
		return ResultBean.defaultSuccessResult();
	}

	//保存2维地图坐标转换配置
	@RequestMapping("2DMap/CoorTransform/save")
	public ResultBean save2DMapCoorTransform(@Valid TwoDMapCoorTransformParam param){
		// Same pattern as the 3D setting, with the 2D parameter type.
		sysConfigService.save2DMapCoorTransform(param);
		ResultBean resultBean = ResultBean.defaultSuccessResult();
		return resultBean;
	}

	//获取2维地图坐标转换配置
	@RequestMapping("2DMap/CoorTransform/get")
	public ResultBean get2DMapConfig(){
		TwoDMapCoorTransformParam param = sysConfigService.get2DMapConfig(Context.getCurrentOrgCode(),Context.getCurrentTenantId());
		// A null configuration gives a plain success result without data.
		if(param != null){
			return ResultBean.success(param);
		}
		return ResultBean.defaultSuccessResult();
	}

	//保存发送告警命令码
	@RequestMapping("alarmCmd/save")
	public ResultBean saveAlarmCmd(@Valid AlarmCmdParam param){
		// The validated parameter object goes to the service as a whole.
		sysConfigService.saveAlarmCmd(param);
		return ResultBean.defaultSuccessResult();
	}
	//获取告警命令码配置
	@RequestMapping("alarmCmd/get")
	public ResultBean getAlarmCmd(){
		// Returned as it is, even when the service yields null.
		AlarmCmdParam param = sysConfigService.getAlarmCmdConfig(Context.getCurrentOrgCode(),Context.getCurrentTenantId());
		return ResultBean.success(param);
	}
	//保存巡更成功率临界值
	@RequestMapping("patrolSuccessRate/save")
	public ResultBean saveRate(Integer rate){
		// A missing rate binds as null and is passed through unchecked.
		sysConfigService.saveSuccessRateConfig(rate);
		return ResultBean.defaultSuccessResult();
	}
	//获取临界值
	@RequestMapping("patrolSuccessRate/get")
	public ResultBean getRate(){
		// The threshold is read for the current org and tenant from Context.
		Integer rateConfig = sysConfigService.getSuccessRateConfig(Context.getCurrentOrgCode(),Context.getCurrentTenantId());
		return ResultBean.success(rateConfig);
	}
	//保存智能报警服务地址
	@RequestMapping("aiAlarmServerIp/save")
	public ResultBean saveAiAlarmConfig(String serverIp){
		// The address string is stored as given, with no format check.
		sysConfigService.saveAiAlarmConfig(serverIp);
		return ResultBean.success();
	}
	//获取智能报警服务地址
	@RequestMapping("aiAlarmServerIp/get")
	public ResultBean get(){
		// Returns the stored address for the current org and tenant.
		String serverIp = sysConfigService.getAiAlarmConfig(Context.getCurrentOrgCode(),Context.getCurrentTenantId());
		return ResultBean.success(serverIp);
	}
	//保存智能报警账号
	@RequestMapping("aiAccount/save")
	public ResultBean saveAiAccount(String account){
		// The account is stored as given.
		sysConfigService.saveAiAccount(account);
		return ResultBean.success();
	}
	//获取智能报警账号
	@RequestMapping("aiAccount/get")
	public ResultBean getAiAccount(){
		// Returns the stored account for the current org and tenant.
		String account = sysConfigService.getAiAccount(Context.getCurrentOrgCode(),Context.getCurrentTenantId());
		return ResultBean.success(account);
	}
	//保存智能报警密码
	@RequestMapping("aiPassword/save")
	public ResultBean saveAiPassword(String password){
		// The password is passed to the service as given.
		sysConfigService.saveAiPassword(password);
		return ResultBean.success();
	}
	//获取智能报警密码
	@RequestMapping("aiPassword/get")
	public ResultBean getAiPassword(){
		// The stored password is returned to the caller in the result data.
		String password = sysConfigService.getAiPassword(Context.getCurrentOrgCode(),Context.getCurrentTenantId());
		return ResultBean.success(password);
	}

	//保存工器具使用标志
	@RequestMapping("toolKitFlag/save")
	public ResultBean saveToolKitFlag(int flag){
		// The flag is an int, so binding rejects a missing or non-numeric value before this runs.
		sysConfigService.saveToolKitFlag(flag);
		return ResultBean.success("保存成功");
	}

	//获取工器具使用标志
	@RequestMapping("toolKitFlag/get")
	public ResultBean getToolKitFlag(){
		String flag = sysConfigService.getToolKitFlag(Context.getCurrentOrgCode(),Context.getCurrentTenantId());
		// The stored string is parsed back to an int; a null or non-numeric stored value throws
		// out of the handler, since there is no try block.
		return ResultBean.success(Integer.parseInt(flag));
	}

	//保存携行物品使用标志
	@AuthLabelVersionIncrement
	@RequestMapping("loadGoodsFlag/save")
	public ResultBean saveLoadGoodsFlag(int flag){
		// Same storage as the tool-kit flag, with @AuthLabelVersionIncrement also applied to this
		// endpoint.
		sysConfigService.saveLoadGoodsFlag(flag);
		return ResultBean.success("保存成功");
	}

	//获取携行物品使用标志
	@RequestMapping("loadGoodsFlag/get")
	public ResultBean getLoadGoodsFlag(){
		String flag = sysConfigService.getLoadGoodsFlag(Context.getCurrentOrgCode(),Context.getCurrentTenantId());
		// Parsed with Integer.parseInt like the tool-kit flag, so a non-numeric stored value
		// throws.
		return ResultBean.success(Integer.parseInt(flag));
	}

	//获取logo显示配置
	@GetMapping(value = {"getDisPlayLogo"})
	public ResultBean getDisplayLogo(){
		// The flag is returned as the stored string, without conversion to a number.
		String flag = sysConfigService.getDisPlayLogo(Context.getCurrentOrgCode(),Context.getCurrentTenantId());
		return ResultBean.success(flag);
	}
}
