#!/usr/bin/env bash
# Starts on this machine what the program and its tests need: MariaDB with lower_case_table_names=1
# (the code names tables in upper and lower case) and Redis. Safe to run more than once.
set -u
cnf=/etc/mysql/my.cnf
[ -f "$cnf" ] || cnf=/etc/mysql/mariadb.cnf
lctn=$(mysql -uroot -N -e 'select @@lower_case_table_names' 2>/dev/null)
if [ "$lctn" != "1" ]; then
  grep -q '^lower_case_table_names' "$cnf" 2>/dev/null || printf '\n[mysqld]\nlower_case_table_names = 1\n' >> "$cnf"
  mysqladmin -uroot shutdown 2>/dev/null; sleep 2
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld 2>/dev/null
  start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd
fi
for i in $(seq 1 30); do mysql -uroot -e 'select 1' >/dev/null 2>&1 && break; sleep 1; done
[ "$(mysql -uroot -N -e 'select @@lower_case_table_names')" = "1" ] || { echo "MariaDB: lower_case_table_names is not 1"; exit 1; }
redis-cli ping >/dev/null 2>&1 || redis-server --daemonize yes --bind 127.0.0.1 --port 6379 --save "" --appendonly no
for i in $(seq 1 10); do redis-cli ping >/dev/null 2>&1 && break; sleep 1; done
redis-cli ping >/dev/null || { echo "Redis is not running"; exit 1; }
# InfluxDB 1.x (monitoring-point data and positioning logs), loopback only, with the two databases.
command -v influxd >/dev/null 2>&1 || { apt-get update -qq && apt-get install -y -qq influxdb >/dev/null; }
if ! curl -s -o /dev/null http://127.0.0.1:8086/ping; then
  INFLUXDB_HTTP_BIND_ADDRESS=127.0.0.1:8086 INFLUXDB_BIND_ADDRESS=127.0.0.1:8088 \
    nohup influxd -config /etc/influxdb/influxdb.conf > /tmp/influxd.log 2>&1 &
  for i in $(seq 1 30); do curl -s -o /dev/null http://127.0.0.1:8086/ping && break; sleep 1; done
fi
for db in wwyt_pod major_hazard_monitor_point_data; do
  curl -s -o /dev/null -XPOST http://127.0.0.1:8086/query --data-urlencode "q=CREATE DATABASE $db" || { echo "InfluxDB is not running"; exit 1; }
done
# Camera streams (BpMonitorStreamController): Debian's ffmpeg pushes to nginx-rtmp (stubs/rtmp/nginx-rtmp.conf,
# 127.0.0.1:1935); the tests' camera is stubs/rtsp/camera.py (GStreamer's RTSP server, run by /usr/bin/python3).
if ! command -v ffmpeg >/dev/null 2>&1 || [ ! -f /usr/lib/nginx/modules/ngx_rtmp_module.so ] \
    || ! /usr/bin/python3 -c 'import gi; gi.require_version("GstRtspServer", "1.0")' >/dev/null 2>&1; then
  apt-get update -qq && apt-get install -y -qq ffmpeg nginx libnginx-mod-rtmp >/dev/null \
    && apt-get install -y -qq --no-install-recommends python3-gi gir1.2-gst-rtsp-server-1.0 gstreamer1.0-plugins-base \
       gstreamer1.0-plugins-good gstreamer1.0-plugins-ugly >/dev/null
fi
if ! (exec 3<>/dev/tcp/127.0.0.1/1935) 2>/dev/null; then
  nginx -c "$PWD/stubs/rtmp/nginx-rtmp.conf" || { echo "nginx-rtmp did not start"; exit 1; }
fi
