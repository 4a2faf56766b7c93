/*
 * Keeps a bounded table of running video stream pushers, keyed by trimmed identifier, and ties
 * each pusher's lifetime to heartbeats. addPublisher opens pushers on the worker pool. breath and
 * close send their requests over the Redis topic, and each instance's subscriber calls
 * breathFromOtherServerRequest or closeFromOtherServerRequest, which act only on streams held
 * locally. Two scheduled jobs share that pool. checkBreath drops stale or closed streams, and
 * checkFFMPEGProcessLeak kills ffmpeg processes tagged with this application's name that no entry
 * owns. Entries in pubs and opening are added and removed only while the pubs monitor is held.
 */
package com.altetor.wwyt.streampusher;

import com.google.common.base.Strings;
import com.altetor.wwyt.streampusher.exception.PushException;
import com.altetor.wwyt.streampusher.publisher.StreamPusher;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 视频流推流管理器
 *
 * @see com.altetor.wwyt.streampusher.publisher.StreamPusher
 */
@Component
public class StreamPusherManager {

	private static final Logger log = LoggerFactory.getLogger(StreamPusherManager.class);
	private static final Logger logger = LoggerFactory.getLogger(StreamPusherManager.class);

	/**
	 * 假如15秒钟没有心跳, 代表该视频流已经死亡
	 */
	private static final long DEAD_WITHOUT_BREATH_TIME_MILLISECONDS = 15 * 1000;
	/**
	 * 每个处理器可执行的编码(转码)任务数量
	 */
	private static final int CODEC_SIZE_PER_PROCESSOR = 5;

	//并发推流数目
	private int maxConcurrency;
	/**
	 * 保存所有已经在推流的发布器
	 */
	private Map<String, StreamPusherWrapper> pubs;
	/**
	 * 正在打开(尚未放入pubs)的推流标识符, 由pubs锁保护
	 */
	private final Set<String> opening = new HashSet<>();
	/**
	 * 线程工作器, 负责创建/执行推流/监测推流
	 */
	private ScheduledThreadPoolExecutor executor;
	/**
	 * 是否已经关闭推流管理器
	 */
	private volatile boolean shutdown;
	/**
	 * 当前应用程序名称
	 */
	private String appName;




	@Autowired
	private JsStreamPusherRedisPublisher streamPusherRedisPublisher;

	/**
	 * 构造方法
	 */
	public StreamPusherManager() throws PushException{
		// The core count always lies within init's allowed range. Because init runs inside the
		// constructor, the pool and its scheduled jobs exist before Spring injects
		// streamPusherRedisPublisher.
		init(Runtime.getRuntime().availableProcessors(), "zqdwxt");
	}

	/**
	 * 初始化推流管理器
	 * @param maxConcurrency	可以并发推流数量, 不能小于1, 且不能大于CPU核心数 * 5
	 * @param appName 			程序名称
	 * @throws PushException 推流异常
	 */
	public void init(int maxConcurrency, String appName) throws PushException{
		if(maxConcurrency < 1) {
			throw new PushException("推流并发数不能小于1");
		}
		// For example, with 8 cores the allowed range is 1 to 40.
		if(maxConcurrency > Runtime.getRuntime().availableProcessors() * CODEC_SIZE_PER_PROCESSOR) {
			throw new PushException("推流并发数不能大于CPU核心数 * " + CODEC_SIZE_PER_PROCESSOR);
		}
		if(Strings.isNullOrEmpty(appName)) {
			throw new PushException("应用程序名称不能为空");
		}

		this.maxConcurrency = maxConcurrency;
		this.appName = appName;
		pubs = new HashMap<>(maxConcurrency);
		//多1个线程用于后台监控心跳
		executor = new ScheduledThreadPoolExecutor(maxConcurrency+1,  new ThreadFactory(){
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "StreamPusherManager-Worker");
            }
        });
		// The first check runs 5 seconds after init and each later one 1 second after the previous
		// check finishes. Because the delay is fixed, runs never overlap.
		executor.scheduleWithFixedDelay(new Runnable(){

			@Override
			public void run() {
				checkBreath();
			}
		}, 5, 1, TimeUnit.SECONDS);
		// The leak scan runs every minute, starting one minute after init.
		executor.scheduleWithFixedDelay(new Runnable(){
			@Override
			public void run() {
				checkFFMPEGProcessLeak();
			}

		}, 1, 1, TimeUnit.MINUTES);
		// The manager counts as open only after validation and the pool setup have succeeded.
		shutdown = false;
	}

	/**
	 * 添加多个推流器
	 */
	public Map<String, Boolean> addPublisher(List<StreamPusher> list) throws PushException{
		// Results are keyed by identify() as returned, before trimming. A duplicate identifier in
		// the list keeps the result of the later entry.
		Map<String,Boolean> exeRes = new HashMap<String, Boolean>(list.size());
		List<Callable<Void>> callbacks = new ArrayList<Callable<Void>>(list.size());
		for(final StreamPusher sp:list) {
			callbacks.add(new Callable<Void>(){

				@Override
				public Void call() throws Exception {
					addPublisher(sp);
					return null;
				}
			});
		}
		try {
			// invokeAll waits at most 15 seconds for the whole batch and cancels tasks still
			// running at that point. It returns futures in task order, so index i matches
			// list.get(i).
			List<Future<Void>> futures = executor.invokeAll(callbacks, 15, TimeUnit.SECONDS);
			for(int i=0;i<futures.size();i++) {
				String identify =  list.get(i).identify();
				try {
					Future<Void> future = futures.get(i);
					if(future!=null) {
						// get() also returns normally when the stream already existed or was
						// already opening, so those cases are reported as true.
						future.get();
						exeRes.put(identify, true);
					}else {//不存在(可能之前被超时异常取消了的任务)
						exeRes.put(identify, false);
					}
				} catch (ExecutionException e) {
					logger.info("启动推流异常:", e);
					exeRes.put(identify, false);
				} catch(CancellationException e) {
					logger.info("启动推流超时");
					exeRes.put(identify, false);
				}
			}
		} catch (InterruptedException e) {
			// After an interruption, the map is returned as filled so far, which may be empty.
			e.printStackTrace();
		}
		return exeRes;
	}


	/**
	 * 添加视频流推流器, 立即执行推流操作
	 * @param push			视频流推流器
	 * @throws PushException	执行推流异常
	 * @see StreamPusher#open()
	 */
	private void addPublisher(StreamPusher push) throws PushException{
		if(shutdown) {
			throw new PushException("视频流管理器已经关闭");
		}
		if(push == null) {
			throw new PushException("发布器不能为空");
		}
		String identify = push.identify();
		if(identify == null || identify.trim().length()==0) {
			throw new PushException("发布器标识符不能为空");
		}
		// The appName field is written before the identifier is trimmed. A pusher class without
		// that field still starts, but a failed write aborts the add.
		try {
			//该异常错误不应该阻塞推流工作
			injectAppName(push);
		} catch (NoSuchFieldException e) {
		} catch (IllegalAccessException e) {
			throw new PushException("注入应用名称异常");
		}
		// The trimmed identifier is the key, so " cam1 " and "cam1" refer to the same stream.
		identify = identify.trim();
		// The wrapper is built outside the lock and thrown away if the stream is not added.
		StreamPusherWrapper wrapper = new StreamPusherWrapper(push);
		boolean isAdd = false;
		synchronized(pubs) {
			System.err.println(identify + " sync1 start...");
			// In this first phase an identifier is reserved in opening under the lock. The
			// capacity check counts only pubs, not reservations, so several opens may pass here
			// and the second phase decides which ones fit.
			if(!pubs.containsKey(identify)) {
				// When another thread is already opening this stream, the call returns normally
				// without opening it a second time.
				if(opening.contains(identify)) {
					logger.info("stream[" + identify + "] is already opening...");
					return;
				}
				if(pubs.size()>=maxConcurrency) {
					throw new PushException(identify +" 同时推流并发不能大于: " + maxConcurrency);
				}
				isAdd = true;
				opening.add(identify);
			}else {//已经存在, 只需要刷新心跳即可
				logger.info("stream[" + identify + "] already existed, refreshing breath...");
				// For an existing stream only the heartbeat is refreshed; the pusher is not
				// reopened.
				pubs.get(identify).brease();
			}
			System.err.println(identify + " sync1 end...");
		}
		if(isAdd){
			try {
				//同步操作完成后再执行外部操作
				logger.info("try adding one stream[" + identify + "] opening...");
				// open() runs outside the lock, so a slow start does not block checkBreath, the
				// leak scan or other adds.
				wrapper.getPublisher().open();
				// The Redis heartbeat key is written before the stream enters pubs.
				setRedisBreathValue(identify);
				synchronized(pubs) {
					System.err.println(identify + " sync2 start...");
					// Example with maxConcurrency 2 and one stream in pubs: two threads both pass
					// the first phase and open their pushers. The first one inserts, making the
					// size 2. The second then finds 2 >= 2, closes its own pusher and throws.
					if(pubs.size()>=maxConcurrency) {
						//必须在最后一刻做这次判断, 因为可能其他线程此时已经把推流占满了
						wrapper.getPublisher().close();
						throw new PushException(identify +" 同时推流并发不能大于: " + maxConcurrency);
					}
					logger.info("real adding one stream[" + identify + "]...");
					pubs.put(identify, wrapper);
					// Until this call lastBreathTime is 0, which would look dead to checkBreath.
					// Since put and brease happen under the same lock, checkBreath never sees that
					// state.
					wrapper.brease();
					System.err.println(identify + " sync2 end...");
				}
			} finally {
				// The reservation is released whether open, the capacity recheck or the insertion
				// failed. A later add can then retry, and the leak scan stops protecting that
				// identifier.
				synchronized(pubs) {
					opening.remove(identify);
				}
			}
		}



	}

	/**
	 * 注入应用名称
	 */
	private void injectAppName(StreamPusher push) throws NoSuchFieldException, IllegalAccessException {
		// getDeclaredField searches only the concrete class, so a field declared in a superclass
		// raises NoSuchFieldException, which the caller ignores.
		Class<?> c = push.getClass();
		Field appName = c.getDeclaredField("appName");
		if(appName != null) {
			// setAccessible makes it possible to write the field even when it is private.
			appName.setAccessible(true);
			appName.set(push, this.appName);
		}
	}

	/**
	 * 关闭视频流推流管理器, 所有正在进行的视频流将会关闭
	 */
	public void shutdown(){
		// The flag is set first so that addPublisher rejects new streams. The executor's default
		// policy cancels the periodic jobs on shutdown.
		shutdown = true;
		executor.shutdown();
	}
	/**
	 * 刷新所有指定流的呼吸时间
	 */
	public void breath(String identify) throws PushException {
		// No local state is changed here. The message reaches every instance subscribed to the
		// topic, including this one, and each refreshes the stream only if it holds it.
		streamPusherRedisPublisher.publish("breath_"+identify);
	}

	/**
	 * 刷新指定流的呼吸时间 来自其他服务器请求
	 */
	public void breathFromOtherServerRequest(String identify) {
		// An identifier this instance does not hold is ignored, and no Redis key is written for
		// it.
		StreamPusherWrapper wrapper = pubs.get(identify);
		if(wrapper==null){
			return;
		}
		// The Redis key is refreshed first and then the local heartbeat that checkBreath reads.
		setRedisBreathValue(identify);
		wrapper.brease();
		log.info("stream breath sync identify {}",identify);
	}

	private void setRedisBreathValue(String identify){
        // The key "streamBreathPre_" + identify stores the identifier with a 10-second lifetime,
        // reset on every write. The key therefore exists only while heartbeats arrive at least
        // every 10 seconds, which is shorter than the 15-second local timeout.
        streamPusherRedisPublisher.getRedissonClient().getBucket("streamBreathPre_"+identify).set(identify);
        streamPusherRedisPublisher.getRedissonClient().getBucket("streamBreathPre_"+identify).expire(10, TimeUnit.SECONDS);
    }

	/**
	 * 关闭指定标识符的推流器
	 *
	 * @param identify 标识符
	 */
	public void close(String identify) {
		// Every instance receives the close request. The heartbeat key is deleted right away
		// instead of waiting for it to expire.
		streamPusherRedisPublisher.publish("close_"+identify);
        streamPusherRedisPublisher.getRedissonClient().getBucket("streamBreathPre_"+identify).delete();

	}

	/**
	 * 关闭指定标识符的推流器 来自其他服务器请求
	 *
	 * @param identify 标识符
	 */
	public void closeFromOtherServerRequest(String identify) {
		// Closing under the lock keeps checkBreath from closing the same pusher at the same
		// moment. The entry is removed even when close throws.
		synchronized(pubs) {
            StreamPusherWrapper wrapper = pubs.get(identify);
            if(wrapper!=null){
                try {
                    wrapper.getPublisher().close();
                    log.info("stream close sync identify {}",identify);
                } catch (PushException e) {
                    e.printStackTrace();
                }
                pubs.remove(identify);
            }
        }
	}


	/**
	 * 返回所有正在推流的视频流标识符已经是否存活
	 */
	public Map<String, Boolean> allStreams(){
		Map<String, Boolean> map;
		// The snapshot is taken under the lock and returned as a separate map. Each value is true
		// while the pusher reports that it is not closed.
		synchronized(pubs) {
			Set<String> identifies = pubs.keySet();
			map = new HashMap<String, Boolean>(identifies.size());
			for(String identify:identifies) {
				StreamPusherWrapper wrapper = pubs.get(identify);
				if(wrapper != null) {
					map.put(identify, !wrapper.getPublisher().isClosed());
				}
			}
		}


		return map;
	}


	/**
	 * 核心调度定时任务, 检查推流是否有事件未通过呼吸事件刷新, 或者检测推流器是否已经异常关闭
	 */
	private void checkBreath() {
		synchronized(pubs) {
            try {
                if (pubs.size() > 0) {
                    Iterator<Map.Entry<String, StreamPusherWrapper>> iterator = pubs.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, StreamPusherWrapper> next = iterator.next();
                        StreamPusherWrapper val = next.getValue();


                        // Example: with the last heartbeat at 100000 ms, the check 100000 + 15000
                        // < 115001 removes the stream at 115001 ms. A pusher that has closed
                        // itself is removed at once.
                        if (val.getLastBreathTime() + DEAD_WITHOUT_BREATH_TIME_MILLISECONDS < System.currentTimeMillis() || val.getPublisher().isClosed()) {
                            try {
                                // close runs before remove. If close throws, the entry stays and
                                // is tried again on the next run one second later.
                                val.getPublisher().close();
                                iterator.remove();
                                logger.info("removing dead stream: " + val.getPublisher().identify());
                            } catch (PushException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }catch (Exception e){
                // Catching here keeps the periodic job alive, because an exception escaping a
                // scheduleWithFixedDelay task cancels all its later runs.
                logger.error("schedule exception:",e);
            }
        }
	}

	/**
	 * 匹配程序生成的进程标识符
	 */
	private static final Pattern IDENTIFY_PATTERN = Pattern.compile("seekcy.*ffmpeg.*rtmp.*pusher/(.*)");
	/**
	 * 匹配程序生成的进程程序ID
	 */
	private static final Pattern PID_PATTERN = Pattern.compile("seekcy\\s*(\\d+)\\s*.*");
	/**
	 * 扫描系统是否有未关闭的FFMPEG推流程序, 存在则kill它
	 */
	private void checkFFMPEGProcessLeak() {
		try {
			// The command lists ps aux rows that mention ffmpeg, and grep -v grep drops the grep
			// process itself.
			List<String> process = ShellScriptExecutor.executeShell("ps aux | grep ffmpeg | grep -v grep", null);
			if(process != null && process.size()>0) {
				for(String cmd:process) {
					try {
						Matcher identifyMatcher = IDENTIFY_PATTERN.matcher(cmd);
						// IDENTIFY_PATTERN captures the text after the last "pusher/" on the row;
						// rows that do not match are skipped.
						if(identifyMatcher.find()){
							String identifyWithSuffix = identifyMatcher.group(1);
							synchronized(pubs) {
								logger.info(pubs.keySet().toString());
								// Only processes tagged with this application's name are touched.
								// For example, "cam1_" + appName becomes identify "cam1", with
								// replace removing every occurrence of the suffix.
								if(identifyWithSuffix.endsWith("_" + appName)){
									String identify = identifyWithSuffix.replace("_" + appName, "");
									// Streams still opening are spared as well, because their
									// ffmpeg process can already be running before they enter
									// pubs.
									if(!pubs.containsKey(identify) && !opening.contains(identify)) {
										logger.info("try killing : " + identify);
										// PID_PATTERN takes the first run of digits after the
										// leading token, which is the second column in ps aux
										// output.
										Matcher pidMatcher = PID_PATTERN.matcher(cmd);
										if(pidMatcher.find()){
											String pid = pidMatcher.group(1);
											String kill = "kill -9 " + pid;
											logger.info("do killing : " + identify);
											// The kill goes through the same shell helper, and its
											// output is ignored.
											ShellScriptExecutor.executeShell(kill, null);
										}
									}

								}
							}
						}
					}catch(Exception e) {
						// Each row has its own catch, so one bad row does not stop the rest of the
						// scan.
						logger.error("checkFFMPEGProcessLeak for process [" + cmd + "] exception:",e);
					}
				}
			}

		}catch(Exception e) {
			// This catch keeps the scheduled scan alive after a failure.
			logger.info("checkFFMPEGProcessLeak exception:",e);
		}
	}


	/**
	 * 所有标识符都由两段组成时返回true, 否则返回false
	 */
	public boolean validatorHistoryNotExisted(){
		synchronized(pubs) {
			Set<String> identifies = pubs.keySet();
			for (String identify : identifies) {
				// For example, "cam_1" gives 2 parts and passes, while "cam_1_x" gives 3 and
				// "cam1" gives 1, and either makes the result false. An empty table returns true.
				String[] ipArr = identify.split("_");
				if (ipArr.length != 2) {
					return false;
				}
			}
		}
		return true;
	}




}
