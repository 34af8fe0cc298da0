/*
 * A central singleton that turns trace calls into log records and ships them through the log
 * producer once credentials arrive. sendTrace and sendBizTrace build a JSON payload and call
 * addLog; sendBizTrace also adds trace and span ids kept per type-and-tag key. addLog starts a
 * token request on first use, then hands the record to the producer client or buffers it in
 * pendingLogs under lock. When TokenRequester reports success, onSuccess builds the config and
 * client, or refreshes keys on later tokens, and flushPendingLogs drains the buffer on a single
 * daemon thread. Issue reports and local log files go through a lazily created IssueReportQueue
 * and its LogFileManager.
 */
package com.talmevik.wytrace;

import android.content.Context;
import android.os.Build;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;
import com.aliyun.sls.android.producer.LogProducerResult;
import com.talmevik.wytrace.log.AsyncReportIssueTask;
import com.talmevik.wytrace.log.IssueReportQueue;
import com.talmevik.wytrace.log.LogFileManager;

import java.io.File;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/** 追踪管理器，负责日志上报以及issue上报 */
public class TraceManager implements TokenRequester.TokenListener {

  /**
   * Created by getInstance under the class lock.
   */
  public static TraceManager instance = null;
  /**
   * Maps each traceType+traceTag key to its current 32-hex-digit trace id. The map is static, so
   * all threads and instances share it.
   */
  public static final ConcurrentHashMap<String, String> traceIds = new ConcurrentHashMap<>();
  /**
   * Maps the same keys to the last span id issued, which becomes the parent of the next span.
   */
  public static final ConcurrentHashMap<String, String> parentSpanIds = new ConcurrentHashMap<>();
  /**
   * Each thread gets its own SecureRandom, so no generator is shared across threads.
   */
  public static final ThreadLocal<SecureRandom> secureRandomHolder =
          ThreadLocal.withInitial(SecureRandom::new);

  public LogProducerConfig config = null;

  public LogProducerClient client = null;
  public TokenRequester tokenHelper = null;
  /**
   * Set by onSuccess and set to null by TokenRequester on failure. addLog and flushCachedLogs send
   * only while it is non-null and marked success.
   */
  public TokenRequester.TokenResponse tokenResponse = null;
  public Context context = null;

  // issue 上报队列与本地日志
  public IssueReportQueue logHelper;

  // 待发日志缓存 + 同步锁
  public final ReentrantLock lock = new ReentrantLock();
  /**
   * A single worker runs flushes one at a time in submission order. Being a daemon, it does not
   * keep the process alive.
   */
  public final ExecutorService flusher = Executors.newSingleThreadExecutor(
      r -> {
        Thread t = new Thread(r, "LogFlusher");
        t.setDaemon(true);
        return t;
      });
  /**
   * Holds at most 100 unsent records, oldest at the head; it is guarded by lock.
   */
  public final ArrayDeque<Log> pendingLogs = new ArrayDeque<>();

  // 连续鉴权失败次数，超过5次则重新请求token
  public int failureCount = 0;

  /** Java层Log */
  public void onLogMessage(String tag, String message, int level) {
    // The queue and file writer are created on demand, so logging works before setContext. context
    // is passed as it stands and is null until setContext.
    if (logHelper == null) {
      logHelper = new IssueReportQueue();
    }
    if (logHelper.logSaver == null) {
      logHelper.logSaver = new LogFileManager();
    }
    logHelper.logSaver.log(context, tag, message, level);
  }

  /**
   * Writes all 64 bits as exactly 16 lowercase hex digits, with leading zeros. The unsigned shift
   * lets negatives finish too: 255 gives 00000000000000ff and -1 gives ffffffffffffffff.
   */
  public static String toHexString(long value) {
    char[] buf = new char[16];
    for (int i = 15; i >= 0; i--) {
      buf[i] = hexDigits[(int) (value & 0xF)];
      value >>>= 4;
    }
    return new String(buf);
  }

  /** 上报issue日志 */
  public void reportIssue(AsyncReportIssueTask task, AsyncReportIssueTask.AsyncCallback asyncCallback) {
    if (logHelper == null) {
      logHelper = new IssueReportQueue();
    }
    IssueReportQueue queue = logHelper;
    // The enqueue and the running check happen under the queue's monitor; processNext is called
    // only when running is false.
    synchronized (queue) {
      if (task != null && asyncCallback != null) {
        queue.pendingReports.offer(new IssueReportQueue.PendingReport(task, asyncCallback));
        if (!queue.running) {
          queue.processNext();
        }
      } else if (asyncCallback != null) {
        // A null task with a callback fails with -1, and a null callback makes the call do
        // nothing.
        asyncCallback.onFailure(-1, "task或callback为空");
      }
    }
  }

  /**
   * Uses the device's default time zone. addLog synchronizes on it because SimpleDateFormat is not
   * thread-safe.
   */
  public static final SimpleDateFormat dateFormat =
      new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
  public static final char[] hexDigits = "0123456789abcdef".toCharArray();

  /**
   * Returns -1 for a blank owner, else 0. The key joins traceType and traceTag, so type 3 and tag
   * pay give 3pay, and newTrace first drops both ids for that key. Each call makes a fresh span
   * id, takes the stored span as its parent (or itself when none is stored), then stores the new
   * span as the next parent.
   */
  public int sendBizTrace(
      String owner, String what, String spanName, int traceType, String traceTag, boolean newTrace) {
    if (owner == null || owner.trim().isEmpty()) {
      android.util.Log.w("TraceManager", "postTimingTraceByCxx: invalid owner");
      return -1;
    }

    String aspTraceTag = traceType + traceTag;
    if (newTrace) {
      traceIds.remove(aspTraceTag);
      parentSpanIds.remove(aspTraceTag);
    }

    String traceId = traceIds.get(aspTraceTag);
    if (traceId == null) {
      SecureRandom rand = secureRandomHolder.get();
      long hi = rand.nextLong();
      long lo = rand.nextLong();
      // Two random longs give a 32-hex-digit trace id.
      traceId = toHexString(hi).concat(toHexString(lo));
      traceIds.put(aspTraceTag, traceId);
    }

    String spanId = toHexString(secureRandomHolder.get().nextLong());
    String prSpanId = parentSpanIds.get(aspTraceTag);
    if (prSpanId == null) {
      prSpanId = spanId;
    }
    parentSpanIds.put(aspTraceTag, spanId);

    JSONObject contentObj = null;
    try {
      // A null what becomes empty text, which JSONObject rejects. Input that is not a JSON object
      // reaches addLog with a null object, so the record carries no ext content.
      contentObj = new JSONObject(what == null ? "" : what);
    } catch (JSONException ignored) {
      addLog(owner, contentObj);
      return 0;
    }

    // 若能解析为json，则增加各种信息，否则只发送原始信息
    try {
      contentObj.put("traceId", traceId);
      contentObj.put("parentSpanId", prSpanId);
      contentObj.put("spanId", spanId);
      // spanName may be null, and org.json's put with a null value removes the key instead of
      // storing it.
      contentObj.put("spanName", spanName);
    } catch (JSONException ignored) {
    }
    addLog(owner, contentObj);
    return 0;
  }

  /**
   * Rejects a blank owner or what with -1. Text that is not a JSON object is still logged, but
   * without ext.
   */
  public int sendTrace(String owner, String what) {
    if (owner == null || owner.trim().isEmpty()) {
      android.util.Log.w("TraceManager", "postTimingTraceByCxx: invalid owner");
      return -1;
    }
    if (what == null || what.trim().isEmpty()) {
      android.util.Log.w("TraceManager", "postTimingTraceByCxx: invalid what");
      return -1;
    }

    JSONObject contentObj = null;
    try {
      contentObj = new JSONObject(what);
    } catch (JSONException ignored) {
    }

    addLog(owner, contentObj);
    return 0;
  }

  // addLog 使用 ReentrantLock 串行写入，发送失败的日志进入缓存
  public final void addLog(String module, JSONObject contentObj) {
    Log log = new Log();

    // The lock on this stops concurrent first calls from creating two requesters; setContext uses
    // the same monitor.
    synchronized (this) {
      if (tokenHelper == null) {
        tokenHelper = new TokenRequester();
        tokenHelper.listener = this;
        tokenHelper.requestToken(); // 异步！
      }
    }
    // 先填充非网络相关字段
    log.putContent("uuid", tokenHelper.uuid);
    log.putContent("os", "android");
    log.putContent("appName", "asp-client-sdk");
    log.putContent("appVer", "1.0.0");
    String ts;
    synchronized (dateFormat) {
      ts = dateFormat.format(new Date());
    }
    log.putContent("ts", ts);
    String sw = "Android " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")";
    log.putContent("sw", sw);
    log.putContent("owner", module);

    // If aspSdkVersion is present, the part before its first colon replaces appVer, so
    // 2.1.0:build7 gives 2.1.0. A missing key throws and leaves 1.0.0.
    if (contentObj != null) {
      try {
        String ver = contentObj.getString("aspSdkVersion");
        if (ver != null && !ver.isEmpty()) {
          log.putContent("appVer", ver.split(":")[0]);
        }
      } catch (JSONException ignored) {
      }
      log.putContent("ext", contentObj);
    }

    lock.lock();
    try {
      LogProducerResult res = LogProducerResult.LOG_PRODUCER_WRITE_ERROR;
      // Before a successful token, res stays WRITE_ERROR, so the record is buffered instead of
      // sent.
      if (client != null && tokenResponse != null && tokenResponse.success) {
        res = client.addLog(log);
        if (res != LogProducerResult.LOG_PRODUCER_OK) {
          android.util.Log.i("TraceManager", "client addLog res:" + res);
        }
      }

      if (res != LogProducerResult.LOG_PRODUCER_OK) {
        // 超过容量，丢弃最老的
        if (pendingLogs.size() >= 100) {
          pendingLogs.pollFirst();
          android.util.Log.w("TraceManager", "addLog: cache full, dropped oldest");
        }
        pendingLogs.offerLast(log); // 入队尾
      }
    } finally {
      lock.unlock();
    }
  }

  // 逐条发送缓存的日志，发送失败的不再入队
  private void flushCachedLogs() {
    // Takes one record at a time under lock and sends it outside the lock, so addLog is not
    // blocked during a send. A record polled while no valid token is held is discarded unsent.
    Log log;
    while (true) {
      lock.lock();
      try {
        log = pendingLogs.pollFirst();
        if (log == null) break;
      } finally {
        lock.unlock();
      }
      try {
        if (client != null && tokenResponse != null && tokenResponse.success) {
          LogProducerResult retryResult = client.addLog(log);
          if (retryResult != LogProducerResult.LOG_PRODUCER_OK) {
            android.util.Log.i("TraceManager", "client addLog res:" + retryResult);
          }
        }
      } catch (Exception e) {
        android.util.Log.e("TraceManager", "Failed to send cached log", e);
      }
    }
    android.util.Log.i("TraceManager", "All cached logs flushed.");
  }

  // token 请求成功的回调
  public final void onSuccess(TokenRequester.TokenResponse response) {
    // Runs on an OkHttp callback thread. The first success builds config and client from slsInfo
    // and the keys, later successes only swap credentials on the existing config, and both end by
    // scheduling a flush.
    android.util.Log.i("TraceManager", "onSuccess isDestroyed:"+false);
    this.tokenResponse = response;
    if (config == null) {
      try {
        android.util.Log.i("TraceManager", "initProducer");
        // Only the scheme is added here, so serverUrl is used as a bare host.
        String endpoint = "https://" + tokenResponse.slsInfo.serverUrl;
        config =
            new LogProducerConfig(
                context,
                endpoint,
                tokenResponse.slsInfo.project,
                tokenResponse.slsInfo.logStore);

        config.setTopic("android_sdk_trace");
        // 始终发送
        config.setDropDelayLog(0);
        config.setDropUnauthorizedLog(0);

        // The callback holds this manager so it can reapply keys or request a new token on auth
        // failures.
        LogProducerCallback callback = new LogProducerCallbackImpl(this);
        client = new LogProducerClient(config, callback);

        String accessKeyId = tokenResponse.stsToken.accessKeyId;
        String accessKeySecret = tokenResponse.stsToken.accessKeySecret;
        String securityToken = tokenResponse.stsToken.securityToken;

        android.util.Log.i("TraceManager", "updateAccessKey");
        if (securityToken == null || "".equals(securityToken)) {
          config.setAccessKeyId(accessKeyId);
          config.setAccessKeySecret(accessKeySecret);
        } else {
          config.resetSecurityToken(accessKeyId, accessKeySecret, securityToken);
        }
        flushPendingLogs();
      } catch (LogProducerException e) {
        // Resetting config to null makes the next successful token retry the whole setup.
        config = null;
        e.printStackTrace();
      }
    } else {
      String accessKeyId = response.stsToken.accessKeyId;
      String accessKeySecret = response.stsToken.accessKeySecret;
      String securityToken = response.stsToken.securityToken;

      android.util.Log.i("TraceManager", "updateAccessKey");
      // A null or empty security token means the key id and secret are set separately; otherwise
      // all three are applied together.
      if (securityToken == null || "".equals(securityToken)) {
        config.setAccessKeyId(accessKeyId);
        config.setAccessKeySecret(accessKeySecret);
      } else {
        config.resetSecurityToken(accessKeyId, accessKeySecret, securityToken);
      }
      flushPendingLogs();
    }
  }

  public void setContext(Context appContext) {
    // The context is stored before the token request starts, so a first success from this call
    // builds the config with it.
    context = appContext;
    synchronized (this) {
      if (tokenHelper == null) {
        tokenHelper = new TokenRequester();
        tokenHelper.listener = this;
        tokenHelper.requestToken(); // 异步！
      }
    }
    if (logHelper == null) {
      logHelper = new IssueReportQueue();
    }
    logHelper.context = appContext;
  }

  public static TraceManager getInstance() {
    // 确保只有一个Manager实例对象
    synchronized (TraceManager.class) {
      if (instance == null) {
        instance = new TraceManager();
      }
    }
    return instance;
  }

  public final void flushPendingLogs() {
    android.util.Log.i("TraceManager", "flushPendingLogs");
    // Only schedules a drain and returns at once; repeated calls queue extra drains that find the
    // buffer empty.
    flusher.execute(this::flushCachedLogs);
  }

  public void setEnableSaveLog(boolean enable) {
    // Creates the queue and file writer if needed, so the flag can be set before setContext.
    if (logHelper == null) {
      logHelper = new IssueReportQueue();
    }
    if (logHelper.logSaver == null) {
      logHelper.logSaver = new LogFileManager();
    }
    logHelper.logSaver.setEnabled(enable);
  }

  public String getLogDir(Context context) {
    if (logHelper == null) {
      logHelper = new IssueReportQueue();
    }
    if (logHelper.logSaver == null) {
      logHelper.logSaver = new LogFileManager();
    }
    File file;
    // Uses the argument rather than the stored context, and returns null for a null one. The wysdk
    // directory is only named here, not created.
    if (context == null) {
      file = null;
    } else {
      file = new File(context.getFilesDir(), "wysdk");
    }
    return file == null ? null : file.getAbsolutePath();
  }
}
