/*
 * Serves the monitoring-center dashboard under "/monitoring-center", wrapping every response in
 * ResultBean.success. The realtime endpoint builds a single snapshot from repository and service
 * lookups: major hazards sorted by level, gas and concentration points, facilities ordered by a
 * score, and cameras, each converted to a bean with map coordinates parsed through MapUtils. Other
 * endpoints aggregate counts (hazards by level, alarms per day over the last week, risk districts
 * by level) or read one facility with the live values of its monitoring points. The remaining
 * endpoints normalise request parameters and delegate detail queries and alarm handling to
 * MonitoringCenterService.
 */
package com.altetor.wwyt.monitoringcenter.controller;

import cn.telvovik.common.springmvc.validate.constraints.NotNull;

import com.altetor.wwyt.bp.entity.BpDeviceFacilityCollection;
import com.altetor.wwyt.bp.entity.BpProductionFacility;
import com.altetor.wwyt.bp.entity.BpStorageTank;
import com.altetor.wwyt.bp.entity.BpStorageTankArea;
import com.altetor.wwyt.bp.entity.BpStoreArea;
import com.altetor.wwyt.bp.entity.BpStoreHouse;
import com.altetor.wwyt.bp.entity.BpSystemVideo;
import com.altetor.wwyt.bp.enums.DeviceFacilityTypes;
import com.altetor.wwyt.bp.enums.ProductionFacilityStates;
import com.altetor.wwyt.bp.repository.BpDeviceFacilityMonitoringPointDao;
import com.altetor.wwyt.bp.repository.BpIndustrialPipelineDao;
import com.altetor.wwyt.bp.repository.BpProductionFacilityDao;
import com.altetor.wwyt.bp.repository.BpStorageTankAreaDao;
import com.altetor.wwyt.bp.repository.BpStorageTankDao;
import com.altetor.wwyt.bp.repository.BpStoreAreaDao;
import com.altetor.wwyt.bp.repository.BpStoreHouseDao;
import com.altetor.wwyt.bp.repository.BpSystemVideoDao;
import com.altetor.wwyt.bp.service.BpDeviceFacilityCollectionService;
import com.altetor.wwyt.bp.service.BpWorkSafetyCertService;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.core.common.util.MapUtils;
import com.altetor.wwyt.core.common.util.NumberUtils;
import com.altetor.wwyt.core.enums.RiskLevels;
import com.altetor.wwyt.mh.entity.MhAlarmMessage;
import com.altetor.wwyt.mh.entity.MhMajorHazard;
import com.altetor.wwyt.mh.entity.MhMonitoringPoint;
import com.altetor.wwyt.mh.repository.MhAlarmMessageDao;
import com.altetor.wwyt.mh.repository.MhMajorHazardDao;
import com.altetor.wwyt.mh.service.MhMonitoringPointService;
import com.altetor.wwyt.monitoringcenter.bean.AirMonitoringBean;
import com.altetor.wwyt.monitoringcenter.bean.AlarmProcessBean;
import com.altetor.wwyt.monitoringcenter.bean.CameraMonitoringBean;
import com.altetor.wwyt.monitoringcenter.bean.DeviceFacilityStatusBean;
import com.altetor.wwyt.monitoringcenter.bean.DistrictRiskDetailBean;
import com.altetor.wwyt.monitoringcenter.bean.FacilityDetailBean;
import com.altetor.wwyt.monitoringcenter.bean.FacilityMonitoringBean;
import com.altetor.wwyt.monitoringcenter.bean.MajarHazardDangerCountBean;
import com.altetor.wwyt.monitoringcenter.bean.MajarHazardRealtimeDataMonitoringBean;
import com.altetor.wwyt.monitoringcenter.bean.MajarHazardStatBean;
import com.altetor.wwyt.monitoringcenter.bean.MajarHazardWarnCountBean;
import com.altetor.wwyt.monitoringcenter.bean.MajorHazardMonitoringBean;
import com.altetor.wwyt.monitoringcenter.bean.McAlarmMessageBean;
import com.altetor.wwyt.monitoringcenter.bean.MonitoringPointValueBean;
import com.altetor.wwyt.monitoringcenter.bean.NewAlarmMessage;
import com.altetor.wwyt.monitoringcenter.service.LocateServerService;
import com.altetor.wwyt.monitoringcenter.service.MonitoringCenterService;
import com.altetor.wwyt.risk.repository.RiskDistrictDao;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.persistence.Tuple;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.geo.Point;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Holds no per-request state; every field is an injected repository or service, so endpoints only
 * read from or delegate to them.
 */
@RestController
@RequestMapping("/monitoring-center")
public class MonitoringCenterController {

	@Autowired
	private MhMajorHazardDao mhMajorHazardDao;

	@Autowired
	private MhAlarmMessageDao messageDao;

	@Autowired
	private BpProductionFacilityDao facilityDao;

	@Autowired
	private BpDeviceFacilityMonitoringPointDao bpDeviceFacilityMonitoringPointDao;

	@Autowired
	private BpDeviceFacilityCollectionService facilityService;

	@Autowired
	private RiskDistrictDao riskDistrictDao;

	@Autowired
	private MonitoringCenterService monitoringCenterService;

	@Autowired
	private MhMonitoringPointService mhMonitoringPointService;

	@Autowired
	private BpWorkSafetyCertService bpWorkSafetyCertService;

	@Autowired
	private BpSystemVideoDao bpSystemVideoDao;

	@Autowired
	private LocateServerService locateServerService;

	@Autowired
	private BpStorageTankDao storageTankDao;

	@Autowired
	private BpStorageTankAreaDao storageTankAreaDao;

	@Autowired
	private BpIndustrialPipelineDao industrialPipelineDao;

	@Autowired
	private BpStoreHouseDao storeHouseDao;

	@Autowired
	private BpStoreAreaDao storeAreaDao;

	@RequestMapping("/mh-realtime")
	public Object majorHazardRealtimeData() {
		MajarHazardRealtimeDataMonitoringBean result = new MajarHazardRealtimeDataMonitoringBean();
		List<MhMajorHazard> allMh = mhMajorHazardDao.findAll();
		int index = 0;
		for (MhMajorHazard mh : allMh) {
			result.addDanger(convert(mh, index));
			index++;
		}
		// Sorting runs after every hazard is added so the whole list is ordered by getDangerLevel
		// ascending, "一级" first.
		sortDanderList(result.getDangerList());
		// Points whose type name matches "气体" by a like search are merged with those whose type
		// name equals "浓度"; a point returned by both lookups is added twice.
		List<MhMonitoringPoint> airPoints = mhMonitoringPointService.findBindedPointsByTypeNameLike("气体");
		List<MhMonitoringPoint> nongduPoints = mhMonitoringPointService.findBindedPointsByTypeName("浓度");
		airPoints.addAll(nongduPoints);
		for (MhMonitoringPoint p : airPoints) {
			result.addAir(convert(p));
		}
		List<BpDeviceFacilityCollection> facilities = facilityService.findAll();
		for (BpDeviceFacilityCollection f : facilities) {
			// Because && binds tighter than ||, a facility is skipped when it is named "独立库区" and
			// typed KU_QU, or when it is of type GONG_YI_LIU_CHENG whatever its name.
			if ("独立库区".equals(f.getName()) && DeviceFacilityTypes.KU_QU.getName().equals(f.getDeviceTypeName())
					|| DeviceFacilityTypes.GONG_YI_LIU_CHENG.getName().equals(f.getDeviceTypeName())) {
				continue;
			}
			result.addFacility(convert(f));
		}
		// Facilities are sorted by descending score, so bound facilities come before unbound ones
		// regardless of type.
		sortFacilities(result.getFacilityList());
		result.setCameraList(findAllCameras());
		// The count comes from countAll, so it covers all points, not only the gas and
		// concentration ones listed above.
		result.setMonitorPointCount(mhMonitoringPointService.countAll());
		return ResultBean.success(result);
	}

	private void sortDanderList(List<MajorHazardMonitoringBean> dangerList) {
		Collections.sort(dangerList, new Comparator<MajorHazardMonitoringBean>() {
			@Override
			public int compare(MajorHazardMonitoringBean o1, MajorHazardMonitoringBean o2) {
				// Subtraction is safe from overflow because levels only range from 1 to 100; equal
				// levels compare as 0 and Collections.sort keeps their original order.
				return getDangerLevel(o1) - getDangerLevel(o2);
			}
		});
	}

	/**
	 * Maps the level text "一级" to "七级" onto 1 to 7; any other or null level gives 100, which
	 * places such hazards last.
	 */
	protected int getDangerLevel(MajorHazardMonitoringBean o1) {
		if ("一级".equals(o1.getLevel())) {
			return 1;
		}
		if ("二级".equals(o1.getLevel())) {
			return 2;
		}
		if ("三级".equals(o1.getLevel())) {
			return 3;
		}
		if ("四级".equals(o1.getLevel())) {
			return 4;
		}
		if ("五级".equals(o1.getLevel())) {
			return 5;
		}
		if ("六级".equals(o1.getLevel())) {
			return 6;
		}
		if ("七级".equals(o1.getLevel())) {
			return 7;
		}
		return 100;
	}

    private void sortFacilities(List<FacilityMonitoringBean> facilityList) {
        Collections.sort(facilityList, new Comparator<FacilityMonitoringBean>() {
            @Override
            public int compare(FacilityMonitoringBean o1, FacilityMonitoringBean o2) {
                int point1 = calculatePoint(o1);
                int point2 = calculatePoint(o2);
                // Reversed subtraction gives descending order; scores stay between 0 and 1110, so
                // the difference cannot overflow.
                return point2 - point1;
            }

            // Scores 1000 when at least one monitoring point is bound, plus a type bonus:
            // SHENG_CHAN_ZHUANG_ZHI 110, CHU_GUAN_QU 100, CHU_GUAN 90, KU_FANG 80, KU_QU 70, any
            // other type 0. A production unit with two bound points scores 1110, above an unbound
            // tank area at 100.
            private int calculatePoint(FacilityMonitoringBean o1) {
                int base = 0;
                if (o1.getBindMonitorPointCount() > 0) {
                    base = 1000;
                }
                if (DeviceFacilityTypes.CHU_GUAN_QU.getName().equals(o1.getType())) {
                    base += 100;
                } else if (DeviceFacilityTypes.KU_FANG.getName().equals(o1.getType())) {
                    base += 80;
                } else if (DeviceFacilityTypes.CHU_GUAN.getName().equals(o1.getType())) {
                    base += 90;
                } else if (DeviceFacilityTypes.KU_QU.getName().equals(o1.getType())) {
                    base += 70;
                } else if (DeviceFacilityTypes.SHENG_CHAN_ZHUANG_ZHI.getName().equals(o1.getType())) {
                    base += 110;
                }
                return base;
            }
        });

    }

    /**
     * Turns every stored video record into a camera bean with status 0 and the realtime address as
     * its rtmp value.
     */
    private List<CameraMonitoringBean> findAllCameras() {
		List<BpSystemVideo> list = bpSystemVideoDao.findAll();
		List<CameraMonitoringBean> re = new ArrayList<>();
		for (BpSystemVideo sv : list) {
			CameraMonitoringBean c = new CameraMonitoringBean();
			c.setId(sv.getId());
			c.setName(sv.getName());
			c.setRtmp(sv.getRealTimeSite());
			c.setStatus(0);
			// Tries parseCoordinate on the region first and falls back to parseSinglePoint; when
			// neither yields both x and y, the camera is still returned without coordinates.
			Point point = MapUtils.parseCoordinate(sv.getRegion());
			if (point != null) {
				c.setX(point.getX());
				c.setY(point.getY());
			} else {
				MapUtils.WwytPoint wwytPoint = MapUtils.parseSinglePoint(sv.getRegion());
				if (wwytPoint != null && wwytPoint.getX() != null && wwytPoint.getY() != null) {
					c.setX(wwytPoint.getX());
					c.setY(wwytPoint.getY());
				}
			}
			re.add(c);
		}
		return re;
	}

	/**
	 * Copies the facility fields, counts its bound monitoring points, and for production units
	 * adds the department name looked up by the underlying device id.
	 */
	private FacilityMonitoringBean convert(BpDeviceFacilityCollection f) {
		FacilityMonitoringBean fb = new FacilityMonitoringBean();
		fb.setArea(f.getDistrictName());
		fb.setName(f.getName());
		fb.setId(f.getId());
		fb.setStatus(0);
		fb.setType(f.getDeviceTypeName());
		// intValue() is applied to the DAO result directly, so this line relies on the query never
		// returning null.
		fb.setBindMonitorPointCount(
				bpDeviceFacilityMonitoringPointDao.findBindMonitoringPointCountOfDevice(f.getId()).intValue());
		if (DeviceFacilityTypes.SHENG_CHAN_ZHUANG_ZHI.getName().equals(f.getDeviceTypeName())) {
			fb.setDepartName(facilityDao.findDepartNameById(f.getDeviceId()));
		}
		// A single point stored in the coordinates is used as-is; otherwise the coordinates are
		// read as a JSON list of 3D points and the computed centre point becomes the marker
		// position.
		MapUtils.WwytPoint point = MapUtils.parseSinglePoint(f.getCoordinates());
		if (point != null && point.getX() != null && point.getY() != null) {
			fb.setX(point.getX());
			fb.setY(point.getY());
		} else {
			MapUtils.ThreeDPoints points = MapUtils.parse3DPointsFromJson(f.getCoordinates());
			if (points != null) {
				Point point2 = MapUtils.calculateCenterPoint(points.getPoints());
				fb.setX(point2.getX());
				fb.setY(point2.getY());
			}
		}
		return fb;
	}

	/**
	 * Location and area are taken from the facility the point is bound to; an unbound point keeps
	 * null area and coordinates.
	 */
	private AirMonitoringBean convert(MhMonitoringPoint p) {
		AirMonitoringBean fb = new AirMonitoringBean();
		fb.setName(p.getName());
		fb.setId(p.getId());
		fb.setStatus(0);
		// Dereferences the monitoring type without a null check, so every point passed here must
		// have one.
		fb.setType(p.getMhMonitoringType().getName());
		BpDeviceFacilityCollection device = mhMonitoringPointService.findMonitoringPointBindToDevice(p.getId());
		if (device != null) {
			fb.setArea(device.getDistrictName());
			MapUtils.WwytPoint point = MapUtils.parseSinglePoint(device.getCoordinates());
			if (point != null && point.getX() != null && point.getY() != null) {
				fb.setX(point.getX());
				fb.setY(point.getY());
			}
		}
		return fb;
	}

	/**
	 * The hazard name fills both area and name; the index argument is not read.
	 */
	private MajorHazardMonitoringBean convert(MhMajorHazard mh, int i) {
		MajorHazardMonitoringBean mb = new MajorHazardMonitoringBean();
		mb.setArea(mh.getName());
		mb.setId(mh.getId());
		mb.setLevel(mh.getLevel());
		mb.setName(mh.getName());
		mb.setStatus(0);
		parseMhCoordinates(mh, mb);
		return mb;
	}

	/**
	 * Coordinates are set only when the location parses to a point with both x and y, otherwise
	 * they stay unset.
	 */
	private void parseMhCoordinates(MhMajorHazard mh, MajorHazardMonitoringBean mb) {
		String location = mh.getLocation();
		MapUtils.WwytPoint point = MapUtils.parseSinglePoint(location);
		if (point != null && point.getX() != null && point.getY() != null) {
			mb.setX(point.getX());
			mb.setY(point.getY());
		}
	}

	@RequestMapping("/mh-stat")
	public Object majorHazardStat() {
		MajarHazardStatBean bean = new MajarHazardStatBean();
		List dangerCounts = mhMajorHazardDao.statDangerCount();
		List<MajarHazardDangerCountBean> lists = convertToLists(dangerCounts);
		bean.setDangerCount(lists);
		LocalDateTime now = LocalDateTime.now();
		// 统计最近7天（含今天），起点截到当天零点
		LocalDateTime startTime = now.minusDays(6);
		startTime = startTime.minusHours(startTime.getHour());
		startTime = startTime.minusMinutes(startTime.getMinute());
		startTime = startTime.minusSeconds(startTime.getSecond());
		startTime = startTime.minusNanos(startTime.getNano());
		// Only messages from startTime onwards are requested; statsWarnCounts buckets them by
		// calendar day.
		List<MhAlarmMessage> messages = messageDao.statsForCountInDay(startTime);
		List<MajarHazardWarnCountBean> warnCount = statsWarnCounts(messages, startTime, 7);
		bean.setDangerCount(lists);
		bean.setWarnCount(warnCount);
		return ResultBean.success(bean);
	}

	/**
	 * Each row must be a Tuple with aliases "name" and "value", the value a Long narrowed to int;
	 * any other row shape throws a ClassCastException.
	 */
	private List<MajarHazardDangerCountBean> convertToLists(List dangerCounts) {
		List<MajarHazardDangerCountBean> re = new ArrayList<>();
		for (Object o : dangerCounts) {
			Tuple t = (Tuple) o;
			MajarHazardDangerCountBean b = new MajarHazardDangerCountBean();
			b.setName((String) t.get("name"));
			b.setValue(((Long) t.get("value")).intValue());
			re.add(b);
		}
		return re;
	}

	/**
	 * Pre-fills one bucket per day with value 0 so days without alarms still appear, then adds 1
	 * for each message whose "MM/dd" tag matches a bucket; messages outside the range are ignored.
	 */
	private List<MajarHazardWarnCountBean> statsWarnCounts(List<MhAlarmMessage> messages, LocalDateTime startTime,
			int days) {
		TreeMap map = new TreeMap();
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("MM/dd");
		for (int i = 0; i < days; i++) {
			String tag = formatter.format(startTime.plusDays(i));
			MajarHazardWarnCountBean object = new MajarHazardWarnCountBean();
			object.setTime(tag);
			object.setValue(0);
			map.put(tag, object);
		}
		for (MhAlarmMessage m : messages) {
			String tag = formatter.format(m.getAlarmTime());
			MajarHazardWarnCountBean object = (MajarHazardWarnCountBean) map.get(tag);
			if (object != null) {
				object.setValue(object.getValue() + 1);
			}
		}
		// Buckets come out in TreeMap order, which is the string order of their "MM/dd" tags.
		return new ArrayList(map.values());
	}

	@RequestMapping("/get-facility-detail")
	public Object getFacilityDetail(@Valid @NotNull(field = "设备设施ID") Long id) {
		BpDeviceFacilityCollection device = facilityService.findById(id);
		Set<MhMonitoringPoint> mhMonitoringPoints = device.getMhMonitoringPoints();
		FacilityDetailBean b = new FacilityDetailBean();
		b.setId(id);
		b.setName(device.getName());
		// Model, state name and department are filled only for "生产装置" devices, read through
		// facilityDao by the underlying device id.
		if ("生产装置".equals(device.getDeviceTypeName())) {
			BpProductionFacility facility = facilityDao.getOne(device.getDeviceId());
			b.setModel(facility.getEquipmentModel());
			b.setStatus(ProductionFacilityStates.findNameById(facility.getState()));
			b.setDepartName(facilityDao.findDepartNameById(device.getDeviceId()));
		}
		// Marked important only when the key-equipment flag is exactly "Y"; null or any other
		// value gives false.
		b.setImportant("Y".equals(device.getKeyEquipment()));
		b.setType("一级");
		b.setNumber(device.getCode());
		// The unit field carries the major hazard name resolved for the device type, or "" when
		// none is found.
		b.setUnit(findMajorHazardInfoOfDevice(device));
		List<MonitoringPointValueBean> list = convertMonitoringPointsValue(mhMonitoringPoints);
		DeviceFacilityStatusBean re = new DeviceFacilityStatusBean();
		re.setDeviceList(b);
		re.setMonitorList(list);
		return ResultBean.success(re);
	}

	/**
	 * Resolves the device type from its name and looks up the related hazard through the table
	 * that type points to; unknown types, industrial pipelines, missing rows and rows without a
	 * hazard all return "".
	 */
	private String findMajorHazardInfoOfDevice(BpDeviceFacilityCollection device) {
		DeviceFacilityTypes type = DeviceFacilityTypes.findByName(device.getDeviceTypeName());
		if (type == DeviceFacilityTypes.SHENG_CHAN_ZHUANG_ZHI) {
			BpProductionFacility facility = facilityDao.getOne(device.getDeviceId());
			return facility.getMajorHazardUnit();
		} else if (type == DeviceFacilityTypes.CHU_GUAN) {
			BpStorageTank tank = storageTankDao.findById(device.getDeviceId()).orElse(null);
			if (tank != null) {
				if (tank.getMhMajorHazard() != null) {
					return tank.getMhMajorHazard().getName();
				}
			}
		} else if (type == DeviceFacilityTypes.CHU_GUAN_QU) {
			BpStorageTankArea tank = storageTankAreaDao.findById(device.getDeviceId()).orElse(null);
			if (tank != null) {
				if (tank.getMhMajorHazard() != null) {
					return tank.getMhMajorHazard().getName();
				}
			}
		} else if (type == DeviceFacilityTypes.GONG_YE_GUAN_DAO) {
			// 工业管道不返回重大危险源信息
		} else if (type == DeviceFacilityTypes.KU_FANG) {
			BpStoreHouse house = storeHouseDao.findById(device.getDeviceId()).orElse(null);
			if (house != null && house.getMajorHazardId() != null) {
				// For warehouses and store areas the hazard is stored only as an id, so its name
				// is fetched separately.
				return mhMajorHazardDao.getOne(house.getMajorHazardId()).getName();
			}
		} else if (type == DeviceFacilityTypes.KU_QU) {
			BpStoreArea house = storeAreaDao.findById(device.getDeviceId()).orElse(null);
			if (house != null && house.getMajorHazardId() != null) {
				return mhMajorHazardDao.getOne(house.getMajorHazardId()).getName();
			}
		}
		return "";
	}

	/**
	 * Produces one value bean per point with status 0, in the iteration order of the given set.
	 */
	private List<MonitoringPointValueBean> convertMonitoringPointsValue(Set<MhMonitoringPoint> mhMonitoringPoints) {
		List<MonitoringPointValueBean> list = new ArrayList<>();
		for (MhMonitoringPoint p : mhMonitoringPoints) {
			MonitoringPointValueBean b = new MonitoringPointValueBean();
			b.setId(p.getId());
			if (p.getMhMonitoringType() != null) {
				b.setType(p.getMhMonitoringType().getName());
			}
			try {
				Double val = mhMonitoringPointService.realTimeVal(p);
				// A null reading is shown as the text "未连接"; otherwise the value goes through
				// NumberUtils.keepDigits with 2.
				b.setValue(val == null ? "未连接" : NumberUtils.keepDigits(val, 2));
			} catch (Exception e) {
				// 读取实时值失败时不设置值
			}
			b.setStatus(0);
			list.add(b);
		}
		return list;
	}

	@RequestMapping("/risk-level-statistics")
	public Object riskLevelStatistics() {
		List<Tuple> counts = riskDistrictDao.groupDistrictLevelCount();
		Map<String, Object> map = new HashMap<>();
		List<Map<String, Object>> list = new ArrayList<>(4);
		for (RiskLevels r : RiskLevels.values()) {
			Map<String, Object> m = new HashMap<>();
			m.put("name", r.getName());
			m.put("value", 0);
			list.add(m);
		}
		for (Tuple t : counts) {
			// Column 1 of each row holds the integer level code and column 0 the count, which
			// replaces the 0 placeholder in the matching entry.
			String name = RiskLevels.findRiskLevelName((Integer) t.get(1));
			Map<String, Object> m = findLevel(list, name);
			m.put("value", t.get(0));
		}
		map.put("areaDangerCount", list);
		map.put("specialWorkCount", bpWorkSafetyCertService.specialWorkCount());
		return ResultBean.success(map);
	}

	/**
	 * Matches entries by their "name" value and returns null when no entry has the given name.
	 */
	private Map<String, Object> findLevel(List<Map<String, Object>> list, String name) {
		for (Map<String, Object> m : list) {
			if (m.get("name").equals(name)) {
				return m;
			}
		}
		return null;
	}

	@RequestMapping("/district-risk-detail")
	public Object findDistrictRiskDetail(@Valid @NotNull(field = "区域ID") Long id) {
		DistrictRiskDetailBean bean = monitoringCenterService.queryDistrictRiskDetail(id);
		return ResultBean.success(bean);
	}

	@RequestMapping("/mh-detail")
	public Object getMhDetail(Long id) {
		return ResultBean.success(monitoringCenterService.queryMajorHazardDetail(id));
	}

	@RequestMapping("/risk-district-list")
	public Object getRiskDistrictList() {
		return ResultBean.success(monitoringCenterService.queryRiskDistrictList());
	}

	@RequestMapping("/monitoring-point-detail")
	public Object getMonitoringPointDetail(
			@Valid @NotNull(field = "监测点ID") Long id) {
		return ResultBean.success(monitoringCenterService.queryMonitoringPointDetail(id));
	}

	@RequestMapping("/work-safety-cert-in-progressing")
	public Object getWorkSafetyCertsInProgressing() {
		return ResultBean.success(monitoringCenterService.queryAllInProgressingWorkSafetyCerts());
	}

	@RequestMapping("/alarm-message-queue")
	public Object getAlarmMessageQueue(String type, Long riskDistrictId, Integer state, Integer offset, Integer count) {
		if (offset == null || offset < 0) {
			offset = 0;
		}
		if (count == null || count < 0 || count > 1000) {
			count = 100;
		}
		List<McAlarmMessageBean> mcAlarmMessageBeans = monitoringCenterService.queryAlarmMessages(type, riskDistrictId,
				state, offset, count);
		return ResultBean.success(mcAlarmMessageBeans);
	}

	@RequestMapping("/process-alarm-message")
	public Object processAlarmMessage(String type, String module, Long id, String msg, String alarmReason) {
		Assert.notNull(type, "type不能为空");
		Assert.notNull(id, "id不能为空");
		// For the three listed modules the module name replaces the given type, so the service is
		// called with the module as the alarm type.
		if ("重大危险源".equals(module) || "风险分区".equals(module) || "人员在岗在位".equals(module)) {
			type = module;
		}
		monitoringCenterService.processAlarmMessage(type, id, msg, alarmReason);
		return ResultBean.success("");
	}

	@PostMapping("/process-alarm-batch")
	public Object processAlarmBatch(@RequestBody List<AlarmProcessBean> list) {
		monitoringCenterService.processAlarmMessageBatch(list);
		return ResultBean.success("");
	}

	@RequestMapping("/new-alarm-message")
	public Object getNewAlarmMessage() {
		List<NewAlarmMessage> list = monitoringCenterService.findNewAlarmMessage();
		return ResultBean.success(list);
	}

}
