/*
 * Holds the URL path constants for the API, with each first-version endpoint path built by
 * appending a segment to API_V1_URL.
 */
package cn.telvovik.common.springmvc.apiresultproperty;

public class ApiFinalUrl {
    public static final String API_V1_URL="/api/v1";
    public static final String TOKEN_URL=API_V1_URL+"/getToken";
    public static final String EMPLOYEE_URL=API_V1_URL+"/employee";
    public static final String SUBSCRIBE_URL=API_V1_URL+"/subscribe";
    public static final String AREA_URL=API_V1_URL+"/area";
    public static final String API_PODEX_URL="/api/v1";
    public static final String API_V2_URL="/api/v2";
}
