package com.altetor.wwyt.core.service;

import com.altetor.wwyt.bp.entity.BpJob;
import com.altetor.wwyt.common.model.PageResult;
import com.altetor.wwyt.core.bean.BaseLoginAccountListBean;
import com.altetor.wwyt.core.bean.BaseLoginAccountRoleBean;
import com.altetor.wwyt.core.bean.BaseUserDetailVo;
import com.altetor.wwyt.core.bean.BaseUserFindAllBean;
import com.altetor.wwyt.core.bean.BaseUserListBean;
import com.altetor.wwyt.core.bean.BaseUserListSearchBean;
import com.altetor.wwyt.core.bean.BaseUserLocationBean;
import com.altetor.wwyt.core.bean.BaseUserLocationSimpleBean;
import com.altetor.wwyt.core.bean.BpDepartBean;
import com.altetor.wwyt.core.bean.BpJobBean;
import com.altetor.wwyt.core.bean.BpStaffBatchImportBean;
import com.altetor.wwyt.core.bean.BpUserBean;
import com.altetor.wwyt.core.bean.BpUserListBean;
import com.altetor.wwyt.core.bean.BpUserSearchBean;
import com.altetor.wwyt.core.bean.BpWorkTypeBean;
import com.altetor.wwyt.core.bean.UserQueryDto;
import com.altetor.wwyt.core.entity.BaseImageRepository;
import com.altetor.wwyt.core.entity.BaseUser;
import com.altetor.wwyt.core.security.ShiroUser;
import com.altetor.wwyt.core.vo.BaseUseListVO;
import com.altetor.wwyt.core.vo.BaseUserExportVO;
import com.altetor.wwyt.core.vo.BaseUserGetVO;
import com.altetor.wwyt.pod.dto.BaseUserDTO;
import com.altetor.wwyt.pod.dto.PodSnJobDTO;
import com.altetor.wwyt.pod.entity.PodPersonTemplate;
import com.altetor.wwyt.pod.util.PageData;
import com.altetor.wwyt.pod.vo.PodBigScreenEmployeeVO;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.validation.annotation.Validated;

/**
 * 人员管理服务
 *
 */
@Validated
public interface BaseUserService {

	/**
	 * Returns whether the icon can be treated as in use for this user; an Integer id, unlike the
	 * Long ids elsewhere in this interface.
	 */
	boolean getIconWhetherUse(Integer userId);

	/**
	 * Builds export rows from the incoming request, so any filters are read from the request
	 * rather than from typed parameters.
	 */
	List<BaseUserExportVO> personnelExportData(HttpServletRequest request);

	/**
	 * Returns the users that are listed as contractors.
	 */
	List<BaseUser> inquireContractors();

	/**
	 * 保存用户角色新信息
	 */
	public void updateAccountRole(BaseLoginAccountRoleBean baseLoginAccountRoleBean);

	/**
	 * 开启和禁用用户信息  2=禁用   1=开启
	 * @param id
	 * @param isFlop
	 */
	public void openOrShowUp(int id,int isFlop);

	/**
	 * 页面分页查看用户角色信息
	 */
	public PageData<BaseLoginAccountListBean> findByAccounts(Integer pageNum, Integer pageSize, String userName);

	/**
	 * Imports a batch of staff records; an empty list gives nothing to import.
	 */
	void batchImport(List<BpStaffBatchImportBean> bpStaffBatchImportBeans);

	//根据传入的参数添加人员信息
	void add(BpUserListBean bpUserListBean);

	/**
	 * Update path that pairs with apiNewAddBaseUser, kept apart from update(bean).
	 */
	public void apiNewUpdateBaseUser(BpUserListBean bean);
	/**
	 * 修改
	 */
	void update(BpUserListBean bean);
	/**
	 * 添加v1老版本数据(检查是否企业中已经存在此员工) 返回entity为null说明此员工已存在
	 * @param bean
	 * @return
	 */
	public BaseUser apiOldBaseUser(BpUserListBean bean);
	/**
	 * Add path that pairs with apiNewUpdateBaseUser; apiOldBaseUser is the path whose null return
	 * means the employee already exists.
	 */
	public BaseUser apiNewAddBaseUser(BpUserListBean bean);
	/**
	 * 分页查询人员基本信息
	 *
	 * @param pageable
	 * @param searchBean
	 * @param tenantId 租户id
	 */
	PageResult<BaseUseListVO> findByPage(Pageable pageable, BpUserSearchBean searchBean, Long tenantId);

	/**
	 * 查询是否存在登录账号
	 *
	 * @param baseUser
	 */
	String whetherExistLoginAccount(BaseUser baseUser);

	/**
	 * 通过id删除用户
	 *
	 * @param id
	 */
	void delete(Long id);

	/**
	 * 通过用户id删除
	 * @param userId
	 * @param orgId
	 */
	void personDelete(Long userId,Integer orgId);

	/**
	 * 批量删除人员
	 *
	 * @param ids
	 */
	Long deleteAll(List<String> ids);

	/**
	 * 根据id查询
	 *
	 * @param id
	 */
	BaseUserGetVO findById(Long id);
    /**
     * 根据用户id查询关联的扩展字段
     * @param id 用户id
     */
    String findByExtFields(Long id);
	/**
	 * 根据SN唯一标识获取用户位置信息
	 *
	 * @param sn
	 */
	BaseUserLocationBean findBySn(String sn);

	/**
	 * 分页查询定位列表
	 *
	 * @param pageable
	 * @param searchBean
	 */
	Page<BaseUserListBean> findDetailInfoByPage(Pageable pageable, BaseUserListSearchBean searchBean);

	/**
	 * Same parameters and return type as findDetailInfoByPage, so the two differ only in which
	 * rows and fields they select.
	 */
	Page<BaseUserListBean> findPersonnelInfo(Pageable pageable, BaseUserListSearchBean searchBean);

	/**
	 * 获取人员管理详情列表
	 *
	 * @param pageable
	 * @param userQueryDto
	 **/
	Page<BaseUserDetailVo> findDetail(Pageable pageable, UserQueryDto userQueryDto);

	/**
	 *获取人员名字数组
	 *
	 * @param name 需要模糊搜索的关键字
	 * @param tenantId 租户id
	 *
	 **/
	List<BpUserBean> getUset(String name, Long tenantId);

	/**
	 *安全管理公司导入人员(录入人员不包含头像功能)
	 *
	 * @param baseImageRepository
	 *
	 **/
	Long fife(com.altetor.wwyt.core.entity.BaseImageRepository baseImageRepository);

	/**
	 * 查询所有岗位
	 */
	List<BpJobBean> getJob();

	/**
	 * 查询所有工种
	 */
	List<BpWorkTypeBean> getWorkType();

	/**
	 * 查询所有部门
	 */
	List<BpDepartBean> getDepart();

	/**
	 * 完善用户信息
	 *
	 * @param userId
	 * @param user
	 */
	void completeUserInfo(Long userId, ShiroUser user);

	/***
	 * 获取用户角色信息
	 * @param id
	 * @return
	 */
	List<BaseUserFindAllBean> getRole(Long id);

	/**
	 * 查询所有用户-分页总数
	 *
	 * @param name     用户名
	 * @param orgCode  机构编码
	 * @param status   人员状态
	 */
	Integer getAllUserTotalCount(String name, String orgCode, Integer status);

	/**
	 * 查询所有用户
	 * @param name
	 * @param orgCode
	 * @param status
	 */
	List<Map<String,Object>> getAllUser(String name, String orgCode, Integer pageNum, Integer pageSize, Integer status);

	/**
	 * 通过编码获取用户
	 *
	 * @param code 编码
	 */
	BaseUser findByCode(String code, String orgCode);

	/**
	 * 获取所有尚未有账号的用户
	 * @param finishedIds
	 * @return
	 */
	List<BaseUser> findAllNoLoginAccountUsers(String[] finishedIds);

	/**
	 * 重置人员模板
	 * @param template  -1代表无模板
	 */
	void resetUserTemplate(PodPersonTemplate template);

	/**
	 * 把某个岗位下所有用户的模板id更改
	 * @param id
	 * @param templateId
	 */
	void resetJobTemplate(Long id, Long templateId);

	/**
	 * 通过sn查询人员的信息,拿到筑行模板的报警信息
	 */
	BaseUserGetVO findUserInfoBySn(String sn);

	/**
	 * Keyword search over users that is not paged, so a broad keyword returns every match at once.
	 */
	List<BaseUser> searchByKeyWord(String keyWord);

	/**
	 * 根据岗位id查询出和所有sn绑定的关系
	 */
	List<BaseUser> findBindedSnAndJobId(Long jobId);

	/**
	 * 根据sn集合查询出对应的 sn-jobid 的关系
	 */
	List<PodSnJobDTO> findBySnSet(List<String> sns);

	/**
	 * 根据sn集合查询对应的人员简单信息
	 * @param tenantId 当前租户id
	 */
	Map<String, BaseUserLocationSimpleBean> findUserSimpleInfoBySnList(String orgCode,Long tenantId, List<String> snList);

	/**
	 * 获取所有sn对应人员的简单信息(这里指定当前租户)
	 * @param tenantId 当前租户id
	 */
	Map<String,BaseUserLocationSimpleBean> getAllUserSimpleInfo(String orgCode,Long tenantId);

	/**
	 * 获取所有有sn的人员的真实姓名
	 * @param tenantId
	 * @return
	 */
	Map<String, String> findAllHaveSnUserRealName(String orgCode, Long tenantId);

	/**
	 * 大屏-获取所有持有sn
	 */
	PageData<PodBigScreenEmployeeVO> findUserHoldSnByPage(Integer pageNum, Integer pageSize, @Size(message = "查询字段长度不能超过20", max = 20) String name);

	/**
	 * 大屏-在线的人员的工种统计
	 */
	PageData<PodBigScreenEmployeeVO> findUserHoldSnOnlineByPage(Integer pageNum, Integer pageSize, @Size(message = "查询字段长度不能超过20", max = 20) String name);

	/**
	 * The first and last parameters are both org codes and the middle one is named orgId, although
	 * the method name speaks of a tenant id; check what callers pass before reordering.
	 */
	BaseUser findByTenenIdAndOrgCode(String which_org_code, Long orgId, String whichOrgCode);

	/**
	 * 添加专业认证权限人员
	 * @param bean
	 */
	void addMajorUser(BpUserListBean bean);

	/**
	 * Updates job icon data; icon, iconId and name are passed together and should be kept
	 * consistent with one another.
	 */
	void updateJobIcon(Long jobId, String icon, Long iconId, String name, Long id);

	/**
	 * Sets a new display name for an alarm template; the id is not checked here against the other
	 * template ids in this interface.
	 */
	void updateAlarmTemplateName(Long id, String name);

	/**
	 * Loads every user with no paging or tenant filter.
	 */
	List<BaseUser> findAll();

	/**
	 * Counts the users linked to a person template, for example before the template is deleted.
	 */
	int findCountByPersonTemlateId(Long id);

	/**
	 * 人员模板删除
	 * 把人员模板将关联的人员模板设置为默认值
	 * @param id
	 */
	void deletePersonTemplate(@NotNull(message = "id不能为空") Long id);

	/**
	 * 清空指定工种下每个人的报警阀值模板
	 * @param entity
	 */
    void clearPersonTemple(BpJob entity);

	/**
	 * 根据部门id查询出和所有sn绑定的关系
	 * @param departId
	 * @return
	 */
	List<BaseUser> findBindedSnAndDepartId(Long departId);

	/**
	 * Overload by id list that returns strings scoped to org and tenant; findByIdList(List)
	 * returns whole users.
	 */
	List<String> findByIdList(String orgCode, Long tenantId, List<Long> list);

    List<BaseUser> listByIds(@Size(min = 1) List<Long> ids);

	/**
	 * Same name as the scoped overload, but has no org or tenant arguments and returns entities.
	 */
	List<BaseUser> findByIdList(List<Long> userIds);

	/**
	 * Finds the staff in the given departments.
	 */
	List<BaseUser> findStuffByDepartIds(List<Long> departIds);

	/**
	 * Lists the sn values within one org and tenant.
	 */
	List<String> findAllSn(String orgCode, Long tenantId);

	/**
	 * 简单的批量查询,只关注一些基础字段
	 * @param orgCode
	 * @param tenantId
	 * @return
	 */
	List<BaseUserDTO> simpleFindAll(String orgCode, Long tenantId);

    /**
     * Returns an Optional, so a missing id gives an empty result rather than a null.
     */
    Optional<BaseUser> getById(Long aLong);
}
