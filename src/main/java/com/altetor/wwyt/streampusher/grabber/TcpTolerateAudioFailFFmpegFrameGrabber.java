/*
 * An empty class in the grabber package, with no fields or methods.
 */
package com.altetor.wwyt.streampusher.grabber;

public class TcpTolerateAudioFailFFmpegFrameGrabber {

}
