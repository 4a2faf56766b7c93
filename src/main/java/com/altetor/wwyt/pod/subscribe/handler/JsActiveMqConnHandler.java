/*
 * Starts the open-platform subscriptions for building licenses, either for every selected license
 * through init or for one build through start. Each license goes through subscribe. It skips
 * excluded builds and licenses already recorded in JsActiveMqContainer, loads hazardous areas and
 * registers an API client under the license's user name. It then subscribes iBeacon scanning, and
 * only on the server chosen by checkNeedConnectActiveMq subscribes through JsOpenSubscriber and
 * records the license id. The exclusion list is built in the post-construct step, which start and
 * init rely on.
 */
package com.altetor.wwyt.pod.subscribe.handler;

import com.altetor.wwyt.config.ServerConfig;
import com.altetor.wwyt.pod.core.DefaultAltetorClient;
import com.altetor.wwyt.pod.core.AltetorClient;
import com.altetor.wwyt.pod.core.OpenApiClientManage;
import com.altetor.wwyt.pod.core.exception.ApiException;
import com.altetor.wwyt.pod.entity.PodLicense;
import com.altetor.wwyt.pod.repository.PodLicenseDao;
import com.altetor.wwyt.pod.subscribe.JsOpenSubscriber;
import com.altetor.wwyt.pod.subscribe.callback.location.dangerjob.handle.PodJobContainer;

import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class JsActiveMqConnHandler {
    /**
     * Comma-separated build ids; when non-blank, init loads only these licenses instead of all of
     * them.
     */
    @Value("${init.buildIds.include}")
    private String inculdeBuildIds;
    /**
     * Comma-separated build ids that subscribe skips, parsed once into excludeBuildIdList.
     */
    @Value("${init.buildIds.exclude}")
    private String exculudeBuildIds;
    private final JsOpenSubscriber jsOpenSubscriber;
    private final ServerConfig serverConfig;
    private final OpenApiClientManage chemicalClientManage;
    private final JsActiveMqContainer jsActiveMqContainer;
    private final PodLicenseDao podLicenseDao;
    private final SubscribeIBeaconHandler subscribeIBeaconHandler;
    private final PodJobContainer pjc;
    private List<String> excludeBuildIdList;

    @PostConstruct
    private void getExcludeBuildIdList() {
        // Only the whole string is trimmed, not each entry, so a value like "a, b" yields the
        // entries "a" and " b", and " b" matches no build id.
        excludeBuildIdList = Arrays.asList(exculudeBuildIds.trim().split(","));
    }

    /**
     * A build with no license reaches subscribe as null and is ignored there.
     */
    public void start(String buildId) {
        PodLicense lic = podLicenseDao.findByBuildId(buildId);
        subscribe(lic);
    }

    /**
     * Subscribes every license selected by the include list, or all licenses when that list is
     * blank; a null or empty result does nothing. An exception from the iBeacon subscription
     * propagates out of subscribe, so one failing license stops the loop for the licenses after
     * it.
     */
    public void init() {
        List<PodLicense> licenses;
        if (inculdeBuildIds != null && !"".equals(inculdeBuildIds.trim())) {
            List<String> includeBuildIdList = Arrays.asList(inculdeBuildIds.trim().split(","));
            licenses = podLicenseDao.findByBuildIdIn(includeBuildIdList);
        } else {
            licenses = podLicenseDao.findAll();
        }
        if (licenses == null || licenses.size() == 0) {
            return;
        }
        licenses.forEach(lic -> subscribe(lic));
    }

    /**
     * 判断所有连接中是轮到连接当前的服务器
     */
    private boolean checkNeedConnectActiveMq(long licId) {
        // 服务器不超过3台时每台都连接
        // 大于三台时判断是否为当前连接
        if (serverConfig.getServerNum() <= 3) {
            return true;
        }
        // With more than three servers, licenses are split by id modulo the server count, and
        // server numbers start at 1. With 5 servers, server 2 takes ids where id % 5 == 1, such as
        // 6 and 11, while id 7 (remainder 2) goes to server 3.
        return licId % serverConfig.getServerNum() == serverConfig.getServerNo() - 1;
    }

    /**
     * Order matters: the client must be registered before subscribeScanIbeacon, which looks it up
     * by the same user name.
     */
    private void subscribe(PodLicense lic) {
        //排除的建筑不连接
        if (lic == null || excludeBuildIdList.contains(lic.getBuildId())) {
            return;
        }
        //防止重复连接
        if (jsActiveMqContainer.contains(lic.getId())) {
            return;
        }
        pjc.initHazardousAreas(lic.getBuildId());
        AltetorClient client = null;
        // If the constructor throws ApiException, the trace is printed and client stays null, and
        // that null is still passed to putClientMap.
        try {
            client = new DefaultAltetorClient(lic.getOpenUserName(),
                    serverConfig.getOpenAddress(), lic.getOpenUserLic());
        } catch (ApiException e) {
            e.printStackTrace();
        }
        chemicalClientManage.putClientMap(lic.getOpenUserName(), client);
        subscribeIBeaconHandler.subscribeScanIbeacon(lic.getOpenUserName(), lic.getBuildId());
        // The hazardous-area load, client and iBeacon steps above run on every server; only the
        // subscription below and the dedupe record are limited to the owning server.
        if (checkNeedConnectActiveMq(lic.getId())) {
            jsOpenSubscriber.subscribe(lic.getOpenUserName(), lic.getOpenUserLic(), lic.getBuildId());
            // The id is recorded only after subscribe returns, so an exception from it leaves the
            // id unrecorded and a later call tries again.
            jsActiveMqContainer.add(lic.getId());
        }
    }

    @Autowired
    public JsActiveMqConnHandler(final JsOpenSubscriber jsOpenSubscriber, final ServerConfig serverConfig, final OpenApiClientManage chemicalClientManage, final JsActiveMqContainer jsActiveMqContainer, final PodLicenseDao podLicenseDao, final SubscribeIBeaconHandler subscribeIBeaconHandler, final PodJobContainer pjc) {
        this.jsOpenSubscriber = jsOpenSubscriber;
        this.serverConfig = serverConfig;
        this.chemicalClientManage = chemicalClientManage;
        this.jsActiveMqContainer = jsActiveMqContainer;
        this.podLicenseDao = podLicenseDao;
        this.subscribeIBeaconHandler = subscribeIBeaconHandler;
        this.pjc = pjc;
    }
}
