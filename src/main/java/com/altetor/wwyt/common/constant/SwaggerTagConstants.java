/*
 * Supplies the tag names used in Swagger annotations, grouped by feature area in nested classes so
 * each tag is referenced as a compile-time constant.
 */
package com.altetor.wwyt.common.constant;

/**
 * Swagger注解标签名称变量
 */
public class SwaggerTagConstants {
	/**
	 * 人员组织管理
	 */
	public static class PersonnelManagement {
		public static final String EMPLOYEE_MANAGEMENT = "人员组织管理-员工管理";
		public static final String JOB_MANAGEMENT = "人员组织管理-岗位管理";
	}
	/**
	 * 资质证件管理
	 */
	public static class CertificateManagement {
		public static final String CERTIFICATE_MANAGEMENT = "资质证件管理-证件管理";
	}
	/**
	 * apiv3对第三方
	 */
	public static class ApiV3Management {
		/**
		 * This shares its name with PersonnelManagement.EMPLOYEE_MANAGEMENT but holds a different
		 * tag, so callers must qualify it with the nested class.
		 */
		public static final String EMPLOYEE_MANAGEMENT = "ApiV3-五位一体对接-员工接口";
		public static final String CONTRACTOR_MANAGEMENT = "ApiV3-五位一体对接-承包商接口";
		public static final String WEB_SOCKET_MANAGEMENT = "统计webSocket在线数量";
	}
}
