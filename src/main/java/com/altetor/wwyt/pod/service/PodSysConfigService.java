package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.bean.PodMercatorPointBean;
import com.altetor.wwyt.pod.controller.param.AlarmCmdParam;
import com.altetor.wwyt.pod.controller.param.ThreeDMapCoorTransformParam;
import com.altetor.wwyt.pod.controller.param.TwoDMapCoorTransformParam;
import com.altetor.wwyt.pod.dto.MercatorDTO;
import com.altetor.wwyt.pod.dto.MonitorStatisticalDto;
import com.altetor.wwyt.pod.dto.OverViewDto;
import com.altetor.wwyt.pod.entity.PodSysConfig;

import java.util.List;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

/**
 * System configuration entries stored by code; the getters that take a key and a department id
 * look values up per department.
 */
public interface PodSysConfigService {

	/**
	 * 判断是否启用当前类型的访客图标
	 * 
	 * @param type
	 * @return
	 */
	boolean getIconWhetherUse(Integer type);

	/**
	 * Saves a single configuration entry as it is given.
	 */
	void saveOne(PodSysConfig config);

	/**
	 * 读取系统配置默认图标
	 */
	List<PodSysConfig> defaultList();


	/**
	 * 资源默认图标保存
	 * 
	 * @param value
	 */
	void saveDefaultVisitorIcon(String value);

	/**
	 * 查询默认访客图标
	 * 
	 * @return
	 */
	PodSysConfig findDefaultVisitorIcon();



	/**
	 * 保存当前定位信息是否显示所在区域开关
	 * @param value
	 */
	void saveWhetherShowLocationArea(String value);

	/**
	 * 获取当前定位信息是否显示所在区域开关
	 * 
	 * @return
	 */
	PodSysConfig getWhetherShowLocationArea();

	/**
	 * 保存定位点运动平滑过渡开关
	 */
	void savePointMoveSmooth(String value);

	/**
	 * 获取定位点运动平滑过渡开关
	 * 
	 * @return
	 */
	PodSysConfig getPointMoveSmooth();

	/**
	 * 保存显示姓名车牌号开关
	 * 
	 * @param value
	 */
	void saveShowNameSetting(String value);

	/**
	 * 获取显示姓名车牌号开关
	 * 
	 * @return
	 */
	PodSysConfig getShowNameSetting();
	/**
	 * 大屏3d地图基准点设置（001）
	 * 
	 * @param value
	 */
	void saveDatumPointSetting(String value);

	/**
	 * 大屏3d地图基准点设置（001）-查询
	 * 
	 * @return
	 */
	PodSysConfig getDatumPointSetting();

	/**
	 * 根据code查询
	 * 
	 * @param code
	 * @return
	 */
	PodSysConfig getConfigByCode(String code);

	/**
	 * 保存区域墨卡托原点坐标
	 * @param value
	 */
	void saveMercator(String value);
	/**
	 * 查询区域墨卡托原点坐标
	 * @return
	 */
	MercatorDTO getMercator();

	/**
	 * 保存定位点最小间距
	 * @param radius
	 */
	void saveNearByRadiusMillimetre(int radius);

	/**
	 * 获取定位点最小间距
	 * @return
	 */
	int getNearByRadiusMillimetre();

	/**
     * 获取墨卡托原点基准点数据
     *
     * @return
     * */
	PodMercatorPointBean getMercator(String key, Long departId);

	/**
	 * 保存监控接口设置记录
	 * @param value
	 */
	void saveMonitor(String value);

	/**
	 * 查询监控接口设置记录
	 * @return
	 */
	MonitorStatisticalDto getMonitor();

	/***
	 * 配置总览数据
	 * @param value
	 */
	void saveMonitorOverView(String value);

	/***
	 * 配置总览数据查询
	 * @return
	 */
	OverViewDto getMonitorOverView();

	/**
	 * 根据本地sql查询
	 *
	 * @param sql
	 * @param code
	 * @param pdDepartId
	 * @return
	 */
	PodSysConfig getConfigByNativeSql(String sql, String code, Long pdDepartId);

	/**
	 * 获取用户默认访客图标
	 * @param key
	 * @param userId
	 * @return
	 */
	String findDefaultVisitorIcon(String key, Long userId);

	/**
	 * 获取用户默认访客图标id值
	 * @return 获取用户默认访客图标id值
	 */
	Integer findVisitorIconId(String key, Long userId);

	/**
	 * 获取用户大屏图标高
	 * @param key
	 * @param pdDepartId
	 * @return
	 */
	Double getIconBigscreenHeight(String key, Long pdDepartId);

	/**
	 * 保存用户大屏图标大小
	 * @param key
	 * @param areaId
	 * @param iconHeight
	 */
	void saveIconBigscreenHeight(String key, Long areaId,
			@NotNull @Min(0) @Max(10000) Double iconHeight);

	/**
	 * 保存HoloBuilder坐标转换参数
	 * 
	 * @param param
	 */
	void save3DMapCoorTransform(ThreeDMapCoorTransformParam param);

	/**
	 * 查询HoloBuilder坐标转换参数
	 * 
	 * @return
	 */
	ThreeDMapCoorTransformParam get3DMapConfig(String key, Long deptId);

	/**
	 * 保存Louver坐标转换参数
	 * 
	 * @param param
	 */
	void save2DMapCoorTransform(TwoDMapCoorTransformParam param);

	/**
	 * 查询Louver坐标转换参数
	 * 
	 * @return
	 */
	TwoDMapCoorTransformParam get2DMapConfig(String key, Long deptId);
	/**
	 * 保存报警参数
	 * 
	 * @param param
	 */
	void saveAlarmCmd(AlarmCmdParam param);

	/**
	 * 获取报警参数
	 * 
	 * @return
	 */
	AlarmCmdParam getAlarmCmdConfig(String key, Long deptId);

	/**
	 * 保存成功率参数
	 * 
	 * @param value
	 */
	void saveSuccessRateConfig(Integer value);
	/**
	 * 获取成功率参数
	 * 
	 * @return
	 */
	Integer getSuccessRateConfig(String key, Long deptId);

	/**
	 * 保存成Ai系统报警接口
	 *
	 * @param value
	 */
	void saveAiAlarmConfig(String value);
	/**
	 * 获取Ai系统报警接口
	 *
	 * @return
	 */
	String getAiAlarmConfig(String key, Long deptId);
	/**
	 * 保存Ai系统账号
	 *
	 * @param value
	 */
	void saveAiAccount(String value);
	/**
	 * 获取Ai系统账号
	 *
	 * @return
	 */
	String getAiAccount(String key, Long deptId);
	/**
	 * 保存Ai系统密码
	 *
	 * @param value
	 */
	void saveAiPassword(String value);
	/**
	 * 获取Ai系统密码
	 *
	 * @return
	 */
	String getAiPassword(String key, Long deptId);


	/**
	 * 保存是否显示报警工器具标记
	 * @param isShow
	 */
	void saveToolKitFlag(int isShow);

	/**
	 * 获取是否显示报警工器具标记
	 * @param key
	 * @param deptId
	 * @return
	 */
	String getToolKitFlag(String key, Long deptId);

	/**
	 * 保存是否显示报警搬运标记
	 * @param isShow
	 */
	void saveLoadGoodsFlag(int isShow);

	/**
	 * 获取是否显示报警搬运标记
	 * @param key
	 * @param deptId
	 * @return
	 */
	String getLoadGoodsFlag(String key, Long deptId);


	/**
	 * 获取显示Logo配置
	 * @param key
	 * @param deptId
	 * @return
	 */
	String getDisPlayLogo(String key, Long deptId);



}
