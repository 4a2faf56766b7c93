#!/usr/bin/python3
# A camera on this machine for the video stream of BpMonitorStreamController / streampusher: an RTSP
# server (GStreamer's gst-rtsp-server) that serves a generated test picture, H.264, as
# rtsp://127.0.0.1:<port>/cam (default port 8554).
# Debian: apt-get install python3-gi gir1.2-gst-rtsp-server-1.0 gstreamer1.0-plugins-base
#         gstreamer1.0-plugins-good gstreamer1.0-plugins-ugly
# Start: /usr/bin/python3 stubs/rtsp/camera.py [port]
import sys

import gi

gi.require_version("Gst", "1.0")
gi.require_version("GstRtspServer", "1.0")
from gi.repository import GLib, Gst, GstRtspServer

Gst.init(None)
server = GstRtspServer.RTSPServer()
server.set_address("127.0.0.1")
server.set_service(sys.argv[1] if len(sys.argv) > 1 else "8554")
factory = GstRtspServer.RTSPMediaFactory()
factory.set_launch("( videotestsrc is-live=true ! video/x-raw,width=320,height=240,framerate=25/1"
                   " ! x264enc tune=zerolatency key-int-max=25 ! rtph264pay name=pay0 pt=96 )")
factory.set_shared(True)
server.get_mount_points().add_factory("/cam", factory)
server.attach(None)
print("rtsp://127.0.0.1:%s/cam" % server.get_service(), flush=True)
GLib.MainLoop().run()
