// Starts every stand-in of this folder on loopback: the outside servers the program needs that can't be had here.
// Arguments are handed to the positioning platform's stand-in (--account user:password:licence --building user:buildId:name).
package stubs;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class Main {

    public static void main(String[] args) throws Exception {
        // MongoDB: Debian has no MongoDB server; this one keeps the collections in memory.
        MongoServer mongo = new MongoServer(new MemoryBackend());
        mongo.bind("127.0.0.1", 27017);
        System.out.println("stubs: mongo on 127.0.0.1:27017");
        stubs.platform.PositioningPlatform.main(args);
        stubs.mhpoint.MonitorPointHistoryServer.main(new String[0]);
        stubs.locate.LocateServer.main(new String[0]);
        stubs.weather.WeatherServer.main(new String[0]);
        stubs.aialarm.AiAlarmServer.main(new String[0]);
        stubs.alarmreceiver.AlarmPushReceiver.main(new String[0]);
        stubs.xxljob.XxlJobAdmin.main(new String[0]);
        Thread.currentThread().join();
    }
}
