/*
 * Declares conversions between integer pixel points and longitude/latitude. Pixel to lng/lat works
 * for 2D and 3D maps from explicit transform params, or from a build id. The reverse yields an
 * AltetorCoord either for a build or with no build given.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.controller.param.ThreeDMapCoorTransformParam;
import com.altetor.wwyt.pod.controller.param.TwoDMapCoorTransformParam;
import com.altetor.wwyt.pod.util.AltetorCoord;
import com.altetor.wwyt.pod.util.LngLatCoord;

public interface PodCoordService {

    LngLatCoord transformJsPoint2LngLatPointFor2D(TwoDMapCoorTransformParam param, int px, int py);

    LngLatCoord transformJsPoint2LngLatPointFor3D(ThreeDMapCoorTransformParam param, int px, int py);

    LngLatCoord transformJsPoint2LngLatPoint(String buildId, int px, int py);

    AltetorCoord transformLngLat2JsPoint(String buildId, double lng, double lat);

    AltetorCoord transformLngLatToJsPoint(double lng, double lat);
}
