// Stand-in for the positioning open platform (HTTP open API at open.address) and the ActiveMQ messages its
// positioning engine publishes to queue Consumer.wwyt222.VirtualTopic.T-SUBS-<buildId>.
package stubs.platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.jms.Connection;
import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerPlugin;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.Broker;
import org.apache.activemq.broker.BrokerFilter;
import org.apache.activemq.broker.ConnectionContext;
import org.apache.activemq.command.ConnectionInfo;

/**
 * Keeps, per building, what the program sends it (rails, areas, registered labels, text commands, bell and
 * voice commands) and answers from that; label positions and device events are given to it through the
 * /stub/* paths and published as the positioning engine would publish them.
 * <p>
 * Open API (POST, JSON body, answer {"errorCode":0,"errorMsg":"success","data":...}, HTTP 200 also on errors):
 * <ul>
 * <li>/api/token {username, licence}: data = access token. /api/user/add {username, password}: data = the
 * account's licence. Every other /api and /WebLocate path needs headers username and accessToken (else
 * errorCode 10401) and a buildId of that account (else 10403).</li>
 * <li>/api/application/build/buildListV2 {username}: the account's buildings [{uuid, buildingName}];
 * /api/application/syncBuildInfos {licence}. /api/application/build/appLicence: always refused (10601): the
 * stand-in hands out no application licence.</li>
 * <li>/api/railsV2/add {buildId, rail:{railName, floorNo, polygon:{points:[{x,y}]}}}: data = new rail id;
 * /api/railsV2/edit (rail.uuid), /api/rails_V2/del {buildId, uuid}, /api/rails/v2/setTrigger.
 * /api/areas/save {region:{id, buildId, name, pushMessage}, rails:[{railUuid}]}: data = area id (new when
 * region.id is empty); /api/areas/del {buildId, uuid}. Ids are numbers.</li>
 * <li>/api/devicesV3/blts/add, blts/del {buildId, mac} (1060702 already there / 1060703 not there),
 * /api/devicesV3/blts {buildId, pageNum, numPerPage}, /api/devicesV3/bltInfoByMac {macList},
 * /api/devicesV3/bltFuncV2 {mac}, /api/devicesV3/ibeacons {buildId, pageNum, numPerPage}: the beacons given by
 * /stub/ibeacon.</li>
 * <li>/api/cmd/textSubmit (one tag) and /api/cmd/textSubmitV2 (bltMac "a,b"): data = task(s) {id, bltMac,
 * buildId}; one second later a textCmdData acknowledgement is published: ackType 0 for a registered, online
 * tag, -2 otherwise. cmdType 1 on textSubmit is a broadcast: the task is delivered to every registered tag of
 * the building (kept as its deliveredTo) and acknowledged with ackType 0. /api/device-bgt/voice-broadcast and alarm-remove {buildId, macs}: registered tags only.
 * /api/devices/alarmBellCtrl, alarmBellCtrlV2 {buildId, mac, voiceLightFlag}: data = [{mac, configId}];
 * /api/devicesV3/configStatus {buildId, configId}: 1 once /stub/bellStop was called for it, else 0;
 * /api/devices/alarmBellStatus.</li>
 * <li>/api/subscribe/v2/addOrEdit, /api/subscribe/v2/scanIbeacon: kept. /api/location/v2/upload: as
 * /stub/location for each point.</li>
 * <li>/api/datacenter/user/userIdsHistory {buildId, userId?, startTime, endTime}: last position of each tag in
 * the window; /api/datacenter/user/path {buildId, userId, startTime, endTime}: positions grouped by floor;
 * /WebLocate/locateResultsV3 {macs}: last positions; /api/application/getRailsByMacs {macs:"a,b"}.</li>
 * </ul>
 * Test paths (POST JSON, no token):
 * <ul>
 * <li>/stub/location {buildId, mac, floorNo, x, y, z?, time?}: a registered tag's position (millimetres). Stores
 * it, publishes a "location" message and, when the set of push-enabled areas whose rails contain the point
 * changes, an "area" message listing the areas the tag is now in.</li>
 * <li>/stub/onOffLine {buildId, mac, online}, /stub/oneKeyAlarm {buildId, mac, event: alarm|cancel_alarm},
 * /stub/bltStatus {buildId, mac, battery?, workStatus?, ...}: update the tag and publish onOffLine, oneKeyAlarm,
 * bltProtocolData.</li>
 * <li>/stub/cmdReply {taskId, ackType, ackName?}: the wearer's answer to a text command (textCmdData).</li>
 * <li>/stub/ibeacon {buildId, deviceUuid, major, minor, floorNo, x?, y?}: an iBeacon installed in the building.</li>
 * <li>/stub/publish {buildId, type, data}: publishes any other message the engine sends (beaconSpeed,
 * gpsSpeed, tagScaniBeacon, dataReportingData, ...).</li>
 * <li>/stub/bellStop {configId}; /stub/state {buildId}: everything kept for the building.</li>
 * <li>/stub/account {user, password, licence}, /stub/building {user, buildId, name}: as --account and --building;
 * /stub/consumers {buildId}: consumers attached to the building's queue (embedded broker, else -1).</li>
 * </ul>
 * Messages are JSON text messages {"type":..., "time":..., "data":...} sent to queue
 * Consumer.wwyt222.VirtualTopic.T-SUBS-&lt;buildId&gt;. Unless --external-broker is given, an embedded ActiveMQ
 * broker listens on the broker URL and accepts the platform accounts (user name, licence as password).
 * <p>
 * Start: {@code java stubs.platform.PositioningPlatform [--port 18081] [--broker tcp://127.0.0.1:61616]
 * [--external-broker] [--account user:password:licence]... [--building user:buildId:name]...}
 */
public final class PositioningPlatform {

    public static final String QUEUE_PREFIX = "Consumer.wwyt222.VirtualTopic.T-SUBS-";

    static final int OK = 0;
    static final int BAD_REQUEST = 10400;
    static final int WRONG_PASSWORD = 10402;
    static final int TOKEN_INVALID = 10401;
    static final int NO_PERMISSION = 10403;
    static final int NOT_FOUND = 10404;
    static final int LICENCE_REFUSED = 10601;
    static final int MAC_EXISTS = 1060702;
    static final int MAC_NOT_EXISTS = 1060703;

    private static final String PUBLISHER_USER = "positioning-engine";

    /** user name -> {password, licence} */
    private final Map<String, String[]> accounts = new ConcurrentHashMap<>();
    /** user name -> building ids */
    private final Map<String, Set<String>> userBuildings = new ConcurrentHashMap<>();
    private final Map<String, Build> builds = new ConcurrentHashMap<>();
    /** access token -> user name */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private final String publisherPassword = UUID.randomUUID().toString();

    private HttpServer http;
    private BrokerService broker;
    private Connection jms;
    private Session session;
    private MessageProducer producer;

    /** What the platform keeps for one building. */
    static final class Build {
        final String id;
        final String name;
        final Map<String, JSONObject> rails = new LinkedHashMap<>();
        final Map<String, JSONObject> areas = new LinkedHashMap<>();
        final Map<String, JSONObject> labels = new LinkedHashMap<>();
        final Map<String, JSONObject> beacons = new LinkedHashMap<>();
        final Map<String, List<JSONObject>> positions = new LinkedHashMap<>();
        final Map<String, Set<String>> tagAreas = new LinkedHashMap<>();
        final Map<String, JSONObject> tasks = new LinkedHashMap<>();
        final Map<String, JSONObject> bells = new LinkedHashMap<>();
        final List<JSONObject> broadcasts = new ArrayList<>();
        final List<JSONObject> subscriptions = new ArrayList<>();
        final List<JSONObject> published = new ArrayList<>();

        Build(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public PositioningPlatform addAccount(String user, String password, String licence) {
        accounts.put(user, new String[]{password, licence});
        userBuildings.computeIfAbsent(user, u -> ConcurrentHashMap.newKeySet());
        return this;
    }

    /** Building ids are numbers: the program writes them unquoted into some request bodies. */
    public PositioningPlatform addBuilding(String user, String buildId, String name) {
        if (!accounts.containsKey(user)) {
            throw new IllegalArgumentException("unknown account " + user);
        }
        if (!buildId.matches("\\d+")) {
            throw new IllegalArgumentException("building id must be a number: " + buildId);
        }
        builds.putIfAbsent(buildId, new Build(buildId, name));
        userBuildings.get(user).add(buildId);
        return this;
    }

    /**
     * Starts the HTTP API on 127.0.0.1:port and the publisher; with embeddedBroker an ActiveMQ broker is started
     * on brokerUrl first.
     */
    public PositioningPlatform start(int port, String brokerUrl, boolean embeddedBroker) throws Exception {
        String connectUrl = brokerUrl;
        if (embeddedBroker) {
            broker = new BrokerService();
            broker.setBrokerName("positioning-platform");
            broker.setPersistent(false);
            broker.setUseJmx(false);
            broker.setAdvisorySupport(false);
            broker.addConnector(brokerUrl);
            broker.setPlugins(new BrokerPlugin[]{this::authentication});
            broker.start();
            broker.waitUntilStarted();
            connectUrl = "vm://positioning-platform?create=false";
        }
        ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(connectUrl);
        jms = embeddedBroker ? factory.createConnection(PUBLISHER_USER, publisherPassword) : factory.createConnection();
        jms.start();
        session = jms.createSession(false, Session.AUTO_ACKNOWLEDGE);
        producer = session.createProducer(null);
        producer.setDeliveryMode(DeliveryMode.NON_PERSISTENT);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return this;
    }

    /** Broker connections must give a platform account and its licence as password. */
    private Broker authentication(Broker next) {
        return new BrokerFilter(next) {
            @Override
            public void addConnection(ConnectionContext context, ConnectionInfo info) throws Exception {
                String user = info.getUserName();
                String[] account = user == null ? null : accounts.get(user);
                boolean ok = PUBLISHER_USER.equals(user) ? publisherPassword.equals(info.getPassword())
                        : account != null && account[1].equals(info.getPassword());
                if (!ok) {
                    throw new SecurityException("User name [" + user + "] or password is invalid.");
                }
                super.addConnection(context, info);
            }
        };
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Consumers attached to the building's queue (embedded broker only, else -1). */
    public int consumers(String buildId) {
        if (broker == null) {
            return -1;
        }
        try {
            org.apache.activemq.broker.region.Destination d = broker.getRegionBroker().getDestinationMap()
                    .get(new org.apache.activemq.command.ActiveMQQueue(QUEUE_PREFIX + buildId));
            return d == null ? 0 : d.getConsumers().size();
        } catch (Exception e) {
            return -1;
        }
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        timer.shutdownNow();
        try {
            if (jms != null) {
                jms.close();
            }
            if (broker != null) {
                broker.stop();
                broker.waitUntilStopped();
            }
        } catch (Exception e) {
            // stopping anyway
        }
    }

    public static void main(String[] args) throws Exception {
        int port = 18081;
        String brokerUrl = "tcp://127.0.0.1:61616";
        boolean embedded = true;
        PositioningPlatform p = new PositioningPlatform();
        List<String[]> buildings = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            if ("--external-broker".equals(a)) {
                embedded = false;
            } else if (i + 1 < args.length && "--port".equals(a)) {
                port = Integer.parseInt(args[++i]);
            } else if (i + 1 < args.length && "--broker".equals(a)) {
                brokerUrl = args[++i];
            } else if (i + 1 < args.length && "--account".equals(a)) {
                String[] v = args[++i].split(":", 3);
                p.addAccount(v[0], v[1], v[2]);
            } else if (i + 1 < args.length && "--building".equals(a)) {
                buildings.add(args[++i].split(":", 3));
            } else {
                throw new IllegalArgumentException("unknown argument " + a);
            }
        }
        for (String[] b : buildings) {
            p.addBuilding(b[0], b[1], b.length > 2 ? b[2] : b[1]);
        }
        p.start(port, brokerUrl, embedded);
        System.out.println("positioning platform stand-in: http://127.0.0.1:" + p.getPort() + ", broker " + brokerUrl
                + (embedded ? " (embedded)" : ""));
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            JSONObject body;
            try {
                String text = readAll(ex.getRequestBody());
                body = text.trim().isEmpty() ? new JSONObject() : JSON.parseObject(text);
                if (body == null) {
                    body = new JSONObject();
                }
            } catch (RuntimeException e) {
                reply(ex, error(BAD_REQUEST, "body is not a json object"));
                return;
            }
            JSONObject answer;
            try {
                answer = route(path, body, ex);
            } catch (ApiError e) {
                answer = error(e.code, e.getMessage());
            } catch (RuntimeException e) {
                answer = error(BAD_REQUEST, String.valueOf(e));
            }
            reply(ex, answer);
        } finally {
            ex.close();
        }
    }

    private JSONObject route(String path, JSONObject b, HttpExchange ex) {
        if (path.startsWith("/stub/")) {
            return stub(path.substring(6), b);
        }
        if ("/api/token".equals(path)) {
            String[] a = accounts.get(b.getString("username"));
            if (a == null || !a[1].equals(b.getString("licence"))) {
                throw new ApiError(WRONG_PASSWORD, "wrong user name or licence");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, b.getString("username"));
            return ok(token);
        }
        if ("/api/user/add".equals(path)) {
            String[] a = accounts.get(b.getString("username"));
            if (a == null || !a[0].equals(b.getString("password"))) {
                throw new ApiError(WRONG_PASSWORD, "wrong user name or password");
            }
            return ok(a[1]);
        }
        String user = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("accessToken")));
        if (user == null || !user.equals(ex.getRequestHeaders().getFirst("username"))) {
            throw new ApiError(TOKEN_INVALID, "access token invalid");
        }
        switch (path) {
            case "/api/application/build/buildListV2":
                return buildList(user);
            case "/api/application/syncBuildInfos":
                return syncBuildInfos(b);
            case "/api/application/build/appLicence":
                throw new ApiError(LICENCE_REFUSED, "no application licence is available for this building");
            case "/api/application/getRailsByMacs":
                return railsByMacs(user, b);
            case "/api/railsV2/add":
                return railSave(build(user, b), b.getJSONObject("rail"), false);
            case "/api/railsV2/edit":
                return railSave(build(user, b), b.getJSONObject("rail"), true);
            case "/api/rails_V2/del":
                return railDel(build(user, b), b.getString("uuid"));
            case "/api/rails/v2/setTrigger":
                return railTrigger(build(user, b), b);
            case "/api/areas/save":
                return areaSave(user, b);
            case "/api/areas/del":
                return areaDel(build(user, b), b.getString("uuid"));
            case "/api/devicesV3/blts/add":
                return labelAdd(build(user, b), b.getString("mac"));
            case "/api/devicesV3/blts/del":
                return labelDel(build(user, b), b.getString("mac"));
            case "/api/devicesV3/blts":
                return page(build(user, b).labels.values(), b.getIntValue("pageNum"), b.getIntValue("numPerPage"));
            case "/api/devicesV3/ibeacons":
                return page(build(user, b).beacons.values(), b.getIntValue("pageNum"), b.getIntValue("numPerPage"));
            case "/api/devicesV3/bltInfoByMac":
                return labelInfo(user, b.getJSONArray("macList"));
            case "/api/devicesV3/bltFuncV2":
                return labelFunc(user, b.getString("mac"));
            case "/api/cmd/textSubmit":
                return textCmd(build(user, b), b, true);
            case "/api/cmd/textSubmitV2":
                return textCmd(build(user, b), b, false);
            case "/api/device-bgt/voice-broadcast":
                return bgt(build(user, b), b, "voice-broadcast");
            case "/api/device-bgt/alarm-remove":
                return bgt(build(user, b), b, "alarm-remove");
            case "/api/devices/alarmBellCtrl":
            case "/api/devices/alarmBellCtrlV2":
                return bellCtrl(build(user, b), b);
            case "/api/devices/alarmBellStatus":
                return bellStatus(build(user, b), b.getString("mac"));
            case "/api/devicesV3/configStatus":
                return configStatus(build(user, b), b.getString("configId"));
            case "/api/subscribe/v2/addOrEdit":
            case "/api/subscribe/v2/scanIbeacon":
                return subscribe(build(user, b), path, b);
            case "/api/location/v2/upload":
                return upload(user, b.getJSONArray("data"));
            case "/api/datacenter/user/userIdsHistory":
                return lastLocations(build(user, b), b);
            case "/api/datacenter/user/path":
                return userPath(build(user, b), b);
            case "/WebLocate/locateResultsV3":
                return locateResults(user, b.getJSONArray("macs"));
            default:
                throw new ApiError(NOT_FOUND, "path not served by the stand-in: " + path);
        }
    }

    private JSONObject stub(String what, JSONObject b) {
        switch (what) {
            case "location":
                return location(build(b.getString("buildId")), b);
            case "onOffLine":
                return onOffLine(build(b.getString("buildId")), b);
            case "oneKeyAlarm":
                return oneKeyAlarm(build(b.getString("buildId")), b);
            case "bltStatus":
                return bltStatus(build(b.getString("buildId")), b);
            case "cmdReply":
                return cmdReply(b);
            case "ibeacon":
                return beaconAdd(build(b.getString("buildId")), b);
            case "publish":
                return publishGiven(build(b.getString("buildId")), b);
            case "bellStop":
                return bellStop(b.getString("configId"));
            case "state":
                return state(build(b.getString("buildId")));
            case "account":
                addAccount(b.getString("user"), b.getString("password"), b.getString("licence"));
                return ok(null);
            case "building":
                addBuilding(b.getString("user"), b.getString("buildId"), b.getString("name"));
                return ok(null);
            case "consumers":
                return ok(consumers(b.getString("buildId")));
            default:
                throw new ApiError(NOT_FOUND, "unknown stub path " + what);
        }
    }

    // ------------------------------------------------------------------ buildings, rails and areas

    private Build build(String buildId) {
        Build b = buildId == null ? null : builds.get(buildId);
        if (b == null) {
            throw new ApiError(NOT_FOUND, "unknown building " + buildId);
        }
        return b;
    }

    private Build build(String user, JSONObject body) {
        String buildId = body.getString("buildId");
        if (buildId == null && body.getJSONObject("region") != null) {
            buildId = body.getJSONObject("region").getString("buildId");
        }
        if (buildId == null || !userBuildings.getOrDefault(user, Collections.emptySet()).contains(buildId)) {
            throw new ApiError(NO_PERMISSION, "building " + buildId + " is not one of " + user + "'s buildings");
        }
        return build(buildId);
    }

    private JSONObject buildList(String user) {
        JSONArray list = new JSONArray();
        for (String id : userBuildings.getOrDefault(user, Collections.emptySet())) {
            Build b = builds.get(id);
            JSONObject o = new JSONObject(true);
            o.put("uuid", b.id);
            o.put("buildingName", b.name);
            list.add(o);
        }
        return ok(list);
    }

    private JSONObject syncBuildInfos(JSONObject b) {
        for (Map.Entry<String, String[]> e : accounts.entrySet()) {
            if (e.getValue()[1].equals(b.getString("licence"))) {
                return buildList(e.getKey());
            }
        }
        throw new ApiError(NOT_FOUND, "unknown licence");
    }

    private synchronized JSONObject railSave(Build b, JSONObject rail, boolean edit) {
        if (rail == null || isBlank(rail.getString("floorNo"))) {
            throw new ApiError(BAD_REQUEST, "rail and rail.floorNo are required");
        }
        JSONObject polygon = rail.getJSONObject("polygon");
        JSONArray points = polygon == null ? null : polygon.getJSONArray("points");
        if (points == null || points.size() < 3) {
            throw new ApiError(BAD_REQUEST, "rail.polygon needs at least 3 points");
        }
        String id = rail.getString("uuid");
        if (edit) {
            if (id == null || !b.rails.containsKey(id)) {
                throw new ApiError(NOT_FOUND, "unknown rail " + id);
            }
        } else {
            id = String.valueOf(ids.incrementAndGet());
        }
        JSONObject r = new JSONObject(true);
        r.put("uuid", id);
        r.put("railName", rail.getString("railName"));
        r.put("floorNo", rail.getString("floorNo"));
        r.put("remark", rail.getString("remark"));
        r.put("railType", rail.getInteger("railType"));
        r.put("points", points);
        r.put("trigger", edit ? b.rails.get(id).getBooleanValue("trigger") : true);
        b.rails.put(id, r);
        return ok(id);
    }

    private synchronized JSONObject railDel(Build b, String id) {
        if (b.rails.remove(id) == null) {
            throw new ApiError(NOT_FOUND, "unknown rail " + id);
        }
        b.areas.values().forEach(a -> a.getJSONArray("railIds").remove(id));
        return ok(null);
    }

    private synchronized JSONObject railTrigger(Build b, JSONObject body) {
        JSONObject r = b.rails.get(body.getString("railId"));
        if (r == null) {
            throw new ApiError(NOT_FOUND, "unknown rail " + body.getString("railId"));
        }
        r.put("trigger", body.getBooleanValue("trigger"));
        return ok(null);
    }

    private synchronized JSONObject areaSave(String user, JSONObject body) {
        Build b = build(user, body);
        JSONObject region = body.getJSONObject("region");
        if (region == null || isBlank(region.getString("name"))) {
            throw new ApiError(BAD_REQUEST, "region.name is required");
        }
        JSONArray railIds = new JSONArray();
        JSONArray rails = body.getJSONArray("rails");
        for (int i = 0; rails != null && i < rails.size(); i++) {
            String railId = rails.getJSONObject(i).getString("railUuid");
            if (!b.rails.containsKey(railId)) {
                throw new ApiError(NOT_FOUND, "unknown rail " + railId);
            }
            railIds.add(railId);
        }
        String id = region.getString("id");
        if (isBlank(id)) {
            id = String.valueOf(ids.incrementAndGet());
        } else if (!b.areas.containsKey(id)) {
            throw new ApiError(NOT_FOUND, "unknown area " + id);
        }
        JSONObject a = new JSONObject(true);
        a.put("id", id);
        a.put("name", region.getString("name"));
        a.put("pushMessage", region.getBooleanValue("pushMessage"));
        a.put("railIds", railIds);
        b.areas.put(id, a);
        return ok(id);
    }

    private synchronized JSONObject areaDel(Build b, String id) {
        if (b.areas.remove(id) == null) {
            throw new ApiError(NOT_FOUND, "unknown area " + id);
        }
        return ok(null);
    }

    /** Ids of the rails on the floor whose polygon contains (x, y). */
    private static Set<String> railsAt(Build b, String floorNo, double x, double y) {
        Set<String> in = new LinkedHashSet<>();
        for (JSONObject r : b.rails.values()) {
            if (!r.getString("floorNo").equals(floorNo)) {
                continue;
            }
            JSONArray pts = r.getJSONArray("points");
            boolean inside = false;
            for (int i = 0, j = pts.size() - 1; i < pts.size(); j = i++) {
                double xi = pts.getJSONObject(i).getDoubleValue("x");
                double yi = pts.getJSONObject(i).getDoubleValue("y");
                double xj = pts.getJSONObject(j).getDoubleValue("x");
                double yj = pts.getJSONObject(j).getDoubleValue("y");
                if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
                    inside = !inside;
                }
            }
            if (inside) {
                in.add(r.getString("uuid"));
            }
        }
        return in;
    }

    private JSONObject railsByMacs(String user, JSONObject body) {
        JSONArray list = new JSONArray();
        String macs = body.getString("macs");
        if (isBlank(macs)) {
            throw new ApiError(BAD_REQUEST, "macs is required");
        }
        for (String mac : macs.split(",")) {
            JSONObject o = new JSONObject(true);
            o.put("mac", mac);
            List<String> railIds = new ArrayList<>();
            Build b = labelBuild(user, mac);
            JSONObject last = b == null ? null : last(b, mac);
            if (last != null) {
                synchronized (this) {
                    railIds.addAll(railsAt(b, last.getString("floorNo"), last.getDoubleValue("x"), last.getDoubleValue("y")));
                }
            }
            o.put("railIds", railIds);
            list.add(o);
        }
        return ok(list);
    }

    // ------------------------------------------------------------------ labels

    private synchronized JSONObject labelAdd(Build b, String mac) {
        if (isBlank(mac)) {
            throw new ApiError(BAD_REQUEST, "mac is required");
        }
        if (b.labels.containsKey(mac)) {
            throw new ApiError(MAC_EXISTS, "tag " + mac + " is already registered");
        }
        JSONObject l = new JSONObject(true);
        l.put("buildId", b.id);
        l.put("mac", mac);
        l.put("deviceType", "blt");
        l.put("online", false);
        l.put("battery", null);
        l.put("lastTime", null);
        b.labels.put(mac, l);
        return ok(null);
    }

    private synchronized JSONObject labelDel(Build b, String mac) {
        if (b.labels.remove(mac) == null) {
            throw new ApiError(MAC_NOT_EXISTS, "tag " + mac + " is not registered");
        }
        b.positions.remove(mac);
        b.tagAreas.remove(mac);
        return ok(null);
    }

    /** One page of the given records, as the platform pages its tags and iBeacons. */
    private synchronized JSONObject page(Collection<JSONObject> records, int pageNum, int numPerPage) {
        if (pageNum < 1 || numPerPage < 1) {
            throw new ApiError(BAD_REQUEST, "pageNum and numPerPage must be positive");
        }
        List<JSONObject> all = new ArrayList<>(records);
        JSONObject page = new JSONObject(true);
        page.put("pageNum", pageNum);
        page.put("numPerPage", numPerPage);
        page.put("totalCount", all.size());
        int from = Math.min((pageNum - 1) * numPerPage, all.size());
        page.put("recordList", new JSONArray(new ArrayList<>(all.subList(from, Math.min(from + numPerPage, all.size())))));
        return ok(page);
    }

    private synchronized JSONObject beaconAdd(Build b, JSONObject body) {
        if (isBlank(body.getString("deviceUuid")) || body.getInteger("major") == null || body.getInteger("minor") == null
                || isBlank(body.getString("floorNo"))) {
            throw new ApiError(BAD_REQUEST, "deviceUuid, major, minor and floorNo are required");
        }
        JSONObject beacon = new JSONObject(true);
        for (String f : new String[]{"deviceUuid", "major", "minor", "floorNo", "x", "y"}) {
            beacon.put(f, body.get(f));
        }
        b.beacons.put(body.getString("deviceUuid") + "_" + body.getString("major") + "_" + body.getString("minor"), beacon);
        return ok(null);
    }

    /** The building of the user's that has the tag registered, or null. */
    private synchronized Build labelBuild(String user, String mac) {
        for (String id : userBuildings.getOrDefault(user, Collections.emptySet())) {
            if (builds.get(id).labels.containsKey(mac)) {
                return builds.get(id);
            }
        }
        return null;
    }

    private JSONObject labelInfo(String user, JSONArray macList) {
        if (macList == null || macList.isEmpty()) {
            throw new ApiError(BAD_REQUEST, "macList is required");
        }
        JSONArray success = new JSONArray();
        JSONArray fail = new JSONArray();
        for (Object m : macList) {
            String mac = String.valueOf(m);
            Build b = labelBuild(user, mac);
            if (b == null) {
                fail.add(mac);
            } else {
                synchronized (this) {
                    success.add(b.labels.get(mac).clone());
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("success", success);
        data.put("fail", fail);
        return ok(data);
    }

    private JSONObject labelFunc(String user, String mac) {
        JSONObject data = new JSONObject(true);
        JSONObject record = new JSONObject(true);
        record.put("macs", Collections.singletonList(mac));
        if (labelBuild(user, mac) != null) {
            JSONObject flag = new JSONObject(true);
            flag.put("deviceTypeName", "blt");
            for (String f : new String[]{"bleLocationFlag", "oneKeyAlarmFlag", "staticAlarmFlag", "energyFlag",
                    "heartFreFlag", "downCmdFlag", "displayFlag"}) {
                flag.put(f, 1);
            }
            record.put("functionFlag", flag);
            data.put("successData", record);
        } else {
            data.put("failData", record);
        }
        return ok(data);
    }

    // ------------------------------------------------------------------ commands

    private JSONObject textCmd(Build b, JSONObject body, boolean single) {
        String macs = body.getString("bltMac");
        if (isBlank(macs) || isBlank(body.getString("content"))) {
            throw new ApiError(BAD_REQUEST, "bltMac and content are required");
        }
        List<String> list = single ? Collections.singletonList(macs) : Arrays.asList(macs.split(","));
        // command type 1 on textSubmit is a broadcast: delivered to every tag registered in the building
        boolean broadcast = single && "1".equals(body.getString("cmdType"));
        JSONArray tasks = new JSONArray();
        synchronized (this) {
            for (String mac : list) {
                JSONObject t = new JSONObject(true);
                t.put("id", (int) ids.incrementAndGet());
                t.put("bltMac", mac);
                t.put("buildId", b.id);
                t.put("content", body.getString("content"));
                t.put("applicationAckReqType", body.getString("applicationAckReqType"));
                t.put("cmdType", body.getString("cmdType"));
                t.put("retryId", body.getString("retryId"));
                if (broadcast) {
                    t.put("deliveredTo", new ArrayList<>(b.labels.keySet()));
                }
                b.tasks.put(t.getString("id"), t);
                JSONObject answer = new JSONObject(true);
                answer.put("id", t.getIntValue("id"));
                answer.put("bltMac", mac);
                answer.put("buildId", b.id);
                tasks.add(answer);
            }
        }
        // the tag acknowledges a moment later, after the program has stored the task ids
        timer.schedule(() -> {
            for (Object o : tasks) {
                JSONObject t = (JSONObject) o;
                boolean reached;
                synchronized (this) {
                    JSONObject label = b.labels.get(t.getString("bltMac"));
                    reached = broadcast || label != null && label.getBooleanValue("online");
                }
                ack(b, t.getIntValue("id"), reached ? 0 : -2, reached ? "已送达" : "发送失败");
            }
        }, 1, TimeUnit.SECONDS);
        return ok(single ? tasks.get(0) : tasks);
    }

    private void ack(Build b, int taskId, int ackType, String ackName) {
        JSONObject t;
        synchronized (this) {
            t = b.tasks.get(String.valueOf(taskId));
            if (t == null) {
                throw new ApiError(NOT_FOUND, "unknown task " + taskId);
            }
            t.put("ackType", ackType);
            t.put("ackName", ackName);
        }
        JSONObject inner = new JSONObject(true);
        inner.put("id", taskId);
        inner.put("buildId", b.id);
        inner.put("bltMac", t.getString("bltMac"));
        inner.put("ackType", ackType);
        inner.put("ackName", ackName);
        publish(b, "textCmdData", wrap("textCmdData", inner));
    }

    private JSONObject cmdReply(JSONObject body) {
        String taskId = body.getString("taskId");
        for (Build b : builds.values()) {
            boolean known;
            synchronized (this) {
                known = b.tasks.containsKey(taskId);
            }
            if (known) {
                ack(b, Integer.parseInt(taskId), body.getIntValue("ackType"),
                        isBlank(body.getString("ackName")) ? "已回复" : body.getString("ackName"));
                return ok(null);
            }
        }
        throw new ApiError(NOT_FOUND, "unknown task " + taskId);
    }

    private synchronized JSONObject bgt(Build b, JSONObject body, String kind) {
        JSONArray macs = body.getJSONArray("macs");
        if (macs == null || macs.isEmpty()) {
            throw new ApiError(BAD_REQUEST, "macs is required");
        }
        for (Object m : macs) {
            if (!b.labels.containsKey(String.valueOf(m))) {
                throw new ApiError(MAC_NOT_EXISTS, "tag " + m + " is not registered");
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("kind", kind);
        r.put("macs", macs);
        r.put("voiceNumber", body.getInteger("voiceNumber"));
        r.put("time", System.currentTimeMillis());
        b.broadcasts.add(r);
        return ok(null);
    }

    private synchronized JSONObject bellCtrl(Build b, JSONObject body) {
        String mac = body.getString("mac");
        if (isBlank(mac)) {
            throw new ApiError(BAD_REQUEST, "mac is required");
        }
        JSONObject c = new JSONObject(true);
        c.put("mac", mac.toUpperCase());
        c.put("configId", String.valueOf(ids.incrementAndGet()));
        c.put("voiceLightFlag", body.getInteger("voiceLightFlag"));
        c.put("stopped", false);
        b.bells.put(c.getString("configId"), c);
        JSONObject answer = new JSONObject(true);
        answer.put("mac", c.getString("mac"));
        answer.put("configId", c.getString("configId"));
        answer.put("voiceLightFlag", c.getInteger("voiceLightFlag"));
        return ok(Collections.singletonList(answer));
    }

    private synchronized JSONObject bellStatus(Build b, String mac) {
        JSONObject last = null;
        for (JSONObject c : b.bells.values()) {
            if (c.getString("mac").equalsIgnoreCase(String.valueOf(mac))) {
                last = c;
            }
        }
        JSONObject s = new JSONObject(true);
        s.put("voiceLightFlag", last == null || last.getBooleanValue("stopped") ? 0 : last.getInteger("voiceLightFlag"));
        s.put("online", last != null);
        return ok(s);
    }

    private synchronized JSONObject configStatus(Build b, String configId) {
        JSONObject c = b.bells.get(configId);
        if (c == null) {
            throw new ApiError(NOT_FOUND, "unknown config " + configId);
        }
        return ok(c.getBooleanValue("stopped") ? 1 : 0);
    }

    private synchronized JSONObject bellStop(String configId) {
        for (Build b : builds.values()) {
            JSONObject c = b.bells.get(configId);
            if (c != null) {
                c.put("stopped", true);
                return ok(null);
            }
        }
        throw new ApiError(NOT_FOUND, "unknown config " + configId);
    }

    private synchronized JSONObject subscribe(Build b, String path, JSONObject body) {
        JSONObject s = new JSONObject(true);
        s.put("path", path);
        s.put("request", body);
        b.subscriptions.add(s);
        return ok(null);
    }

    // ------------------------------------------------------------------ positions

    private JSONObject location(Build b, JSONObject p) {
        String mac = p.getString("mac");
        String floorNo = p.getString("floorNo");
        if (isBlank(mac) || isBlank(floorNo) || p.get("x") == null || p.get("y") == null) {
            throw new ApiError(BAD_REQUEST, "mac, floorNo, x and y are required");
        }
        long time = p.get("time") == null ? System.currentTimeMillis() : p.getLongValue("time");
        int x = p.getIntValue("x");
        int y = p.getIntValue("y");
        Set<String> areas;
        boolean changed;
        synchronized (this) {
            JSONObject label = b.labels.get(mac);
            if (label == null) {
                throw new ApiError(MAC_NOT_EXISTS, "tag " + mac + " is not registered in building " + b.id);
            }
            label.put("online", true);
            label.put("lastTime", time);
            JSONObject pos = new JSONObject(true);
            pos.put("floorNo", floorNo);
            pos.put("x", x);
            pos.put("y", y);
            pos.put("z", p.getDouble("z"));
            pos.put("time", time);
            b.positions.computeIfAbsent(mac, k -> new ArrayList<>()).add(pos);
            Set<String> rails = railsAt(b, floorNo, x, y);
            areas = new LinkedHashSet<>();
            for (JSONObject a : b.areas.values()) {
                if (a.getBooleanValue("pushMessage") && !Collections.disjoint(a.getJSONArray("railIds"), rails)) {
                    areas.add(a.getString("id"));
                }
            }
            Set<String> before = b.tagAreas.put(mac, areas);
            changed = !areas.equals(before == null ? Collections.emptySet() : before);
        }
        JSONObject data = new JSONObject(true);
        data.put("buildId", b.id);
        data.put("floorNo", floorNo);
        data.put("userId", mac);
        data.put("timestampMillisecond", time);
        data.put("xMillimeter", x);
        data.put("yMillimeter", y);
        data.put("locationType", 1);
        data.put("status", 1);
        data.put("src", 2);
        data.put("z", p.getDouble("z"));
        data.put("pointProperties", 0);
        publish(b, "location", data);
        if (changed) {
            JSONArray items = new JSONArray();
            synchronized (this) {
                for (String id : areas) {
                    JSONObject item = new JSONObject(true);
                    item.put("regionId", id);
                    item.put("regionName", b.areas.get(id).getString("name"));
                    item.put("time", time);
                    item.put("type", 1);
                    items.add(item);
                }
            }
            JSONObject event = new JSONObject(true);
            event.put("buildId", b.id);
            event.put("mac", mac);
            event.put("data", items);
            publish(b, "area", event);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("areaIds", areas);
        return ok(answer);
    }

    private JSONObject upload(String user, JSONArray data) {
        if (data == null || data.isEmpty()) {
            throw new ApiError(BAD_REQUEST, "data is required");
        }
        for (Object o : data) {
            JSONObject l = (JSONObject) o;
            JSONObject p = new JSONObject();
            p.put("buildId", l.getString("buildId"));
            p.put("mac", l.getString("userId"));
            p.put("floorNo", "Floor" + l.getString("floorId"));
            p.put("x", l.get("xMillimeter"));
            p.put("y", l.get("yMillimeter"));
            p.put("time", l.get("timestampMillisecond"));
            location(build(user, p), p);
        }
        return ok(null);
    }

    private synchronized JSONObject last(Build b, String mac) {
        List<JSONObject> list = b.positions.get(mac);
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private synchronized JSONObject lastLocations(Build b, JSONObject body) {
        long start = body.getLongValue("startTime");
        long end = body.getLongValue("endTime");
        String only = body.getString("userId");
        JSONArray list = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> e : b.positions.entrySet()) {
            if (only != null && !only.equals(e.getKey())) {
                continue;
            }
            JSONObject found = null;
            for (JSONObject p : e.getValue()) {
                long t = p.getLongValue("time");
                if (t >= start && t <= end) {
                    found = p;
                }
            }
            if (found != null) {
                JSONObject o = new JSONObject(true);
                o.put("userId", e.getKey());
                o.put("buildId", b.id);
                o.put("floorNo", found.getString("floorNo"));
                o.put("x", found.getInteger("x"));
                o.put("y", found.getInteger("y"));
                o.put("timestampMillisend", found.getLong("time"));
                list.add(o);
            }
        }
        return ok(list);
    }

    private synchronized JSONObject userPath(Build b, JSONObject body) {
        String mac = body.getString("userId");
        long start = body.getLongValue("startTime");
        long end = body.getLongValue("endTime");
        JSONArray groups = new JSONArray();
        JSONObject group = null;
        String floor = null;
        for (JSONObject p : b.positions.getOrDefault(mac, Collections.emptyList())) {
            long t = p.getLongValue("time");
            if (t < start || t > end) {
                continue;
            }
            if (group == null || !p.getString("floorNo").equals(floor)) {
                floor = p.getString("floorNo");
                group = new JSONObject(true);
                group.put("t0", t);
                group.put("buildId", b.id);
                group.put("floorId", floorNumber(floor));
                group.put("points", new JSONArray());
                groups.add(group);
            }
            group.put("t1", t);
            JSONObject point = new JSONObject(true);
            point.put("x", p.getInteger("x"));
            point.put("y", p.getInteger("y"));
            point.put("z", p.getDouble("z"));
            point.put("time", t);
            point.put("pointProperties", 0);
            group.getJSONArray("points").add(point);
        }
        return ok(groups);
    }

    /** "Floor3" is 3, "FloorB1" or "Floor-1" is -1. */
    private static Integer floorNumber(String floorNo) {
        String digits = floorNo.replaceAll("\\D", "");
        if (digits.isEmpty()) {
            return null;
        }
        int n = Integer.parseInt(digits);
        return floorNo.contains("B") || floorNo.contains("-") ? -n : n;
    }

    private JSONObject locateResults(String user, JSONArray macs) {
        if (macs == null || macs.isEmpty()) {
            throw new ApiError(BAD_REQUEST, "macs is required");
        }
        JSONArray list = new JSONArray();
        for (Object m : macs) {
            String mac = String.valueOf(m);
            Build b = labelBuild(user, mac);
            JSONObject p = b == null ? null : last(b, mac);
            if (p != null) {
                JSONObject o = new JSONObject(true);
                o.put("locationType", 1);
                o.put("buildId", b.id);
                o.put("floorNo", p.getString("floorNo"));
                o.put("mac", mac);
                o.put("timestampMillisecond", p.getLong("time"));
                o.put("xMillimeter", p.getInteger("x"));
                o.put("yMillimeter", p.getInteger("y"));
                o.put("status", 1);
                o.put("z", p.getDouble("z"));
                o.put("pointProperties", 0);
                list.add(o);
            }
        }
        return ok(list);
    }

    // ------------------------------------------------------------------ device events

    private JSONObject onOffLine(Build b, JSONObject p) {
        String mac = p.getString("mac");
        boolean online = p.getBooleanValue("online");
        long time = System.currentTimeMillis();
        synchronized (this) {
            JSONObject label = b.labels.get(mac);
            if (label == null) {
                throw new ApiError(MAC_NOT_EXISTS, "tag " + mac + " is not registered in building " + b.id);
            }
            label.put("online", online);
            label.put("lastTime", time);
        }
        JSONObject data = new JSONObject(true);
        data.put("deviceType", "blt");
        data.put("lastTime", time);
        data.put("mac", mac);
        data.put("online", online);
        data.put("src", 2);
        publish(b, "onOffLine", data);
        return ok(null);
    }

    private JSONObject oneKeyAlarm(Build b, JSONObject p) {
        String event = p.getString("event");
        if (!"alarm".equals(event) && !"cancel_alarm".equals(event)) {
            throw new ApiError(BAD_REQUEST, "event must be alarm or cancel_alarm");
        }
        requireLabel(b, p.getString("mac"));
        JSONObject data = new JSONObject(true);
        data.put("buildId", b.id);
        data.put("mac", p.getString("mac"));
        data.put("event", event);
        data.put("time", System.currentTimeMillis());
        publish(b, "oneKeyAlarm", data);
        return ok(null);
    }

    private JSONObject bltStatus(Build b, JSONObject p) {
        String mac = p.getString("mac");
        JSONObject data = new JSONObject(true);
        data.put("version", 3);
        data.put("type", "bltStatus");
        data.put("buildId", b.id);
        data.put("bltMac", mac);
        for (Map.Entry<String, Object> e : p.entrySet()) {
            if (!"buildId".equals(e.getKey()) && !"mac".equals(e.getKey())) {
                data.put(e.getKey(), e.getValue());
            }
        }
        synchronized (this) {
            requireLabel(b, mac);
            if (p.containsKey("battery")) {
                b.labels.get(mac).put("battery", p.getInteger("battery"));
            }
        }
        publish(b, "bltProtocolData", data);
        return ok(null);
    }

    private synchronized void requireLabel(Build b, String mac) {
        if (mac == null || !b.labels.containsKey(mac)) {
            throw new ApiError(MAC_NOT_EXISTS, "tag " + mac + " is not registered in building " + b.id);
        }
    }

    private JSONObject publishGiven(Build b, JSONObject p) {
        String type = p.getString("type");
        if (isBlank(type) || !p.containsKey("data")) {
            throw new ApiError(BAD_REQUEST, "type and data are required");
        }
        publish(b, type, p.get("data"));
        return ok(null);
    }

    private synchronized JSONObject state(Build b) {
        JSONObject s = new JSONObject(true);
        s.put("buildId", b.id);
        s.put("name", b.name);
        s.put("rails", b.rails.values());
        s.put("areas", b.areas.values());
        s.put("labels", b.labels.values());
        s.put("beacons", b.beacons.values());
        s.put("tagAreas", b.tagAreas);
        s.put("tasks", b.tasks.values());
        s.put("bells", b.bells.values());
        s.put("broadcasts", b.broadcasts);
        s.put("subscriptions", b.subscriptions);
        s.put("published", b.published);
        return ok(JSON.parse(JSON.toJSONString(s)));
    }

    // ------------------------------------------------------------------ messages

    private static JSONObject wrap(String type, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("type", type);
        o.put("time", System.currentTimeMillis());
        o.put("data", data);
        return o;
    }

    /** Sends {"type", "time", "data"} to the building's consumer queue. */
    public void publish(String buildId, String type, Object data) {
        publish(build(buildId), type, data);
    }

    private void publish(Build b, String type, Object data) {
        JSONObject message = wrap(type, data);
        String text = message.toJSONString();
        synchronized (this) {
            b.published.add(message);
            try {
                producer.send(session.createQueue(QUEUE_PREFIX + b.id), session.createTextMessage(text));
            } catch (JMSException e) {
                throw new ApiError(BAD_REQUEST, "publish failed: " + e.getMessage());
            }
        }
    }

    // ------------------------------------------------------------------ helpers

    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("errorCode", OK);
        o.put("errorMsg", "success");
        o.put("data", data);
        return o;
    }

    private static JSONObject error(int code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("errorCode", code);
        o.put("errorMsg", msg);
        return o;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, JSONObject answer) throws IOException {
        byte[] bytes = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
