/*
 * Caches log_pb data per request id for use in log events. putAwemeLogPbData stores a bean as Gson
 * JSON, and getAwemeLogPb returns it or an empty string when absent. Concurrent maps allow reads
 * and writes from different threads.
 */
package com.ss.android.ugc.aweme.feed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ss.android.ugc.aweme.feed.model.LogPbBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LogPbManager {

  private Map<String, String> logPbMap = new ConcurrentHashMap<>();
  private Map<String, String> extraMap = new ConcurrentHashMap<>();
  private Gson gson = new Gson();

  public LogPbManager() {
  }

  public static LogPbManager getInstance() {
    return Holder.INSTANCE;
  }


  public final void putAwemeLogPbData(String id, LogPbBean logPbBean) {
    if (TextUtils.isEmpty(id)) {
      return;
    }
    if (logPbBean == null) {
      return;
    }
    // Beans without an impression id are dropped, so lookups for them return an empty string.
    if (logPbBean.getImprId() == null) {
      return;
    }
    String logPb = gson.toJson(logPbBean);
    logPbMap.put(id, logPb);
  }

  public final String getAwemeLogPb(String id) {
    if (TextUtils.isEmpty(id)) {
      return "";
    }
    if (logPbMap.containsKey(id)) {
      return logPbMap.get(id);
    } else {
      return "";
    }
  }


  /**
   * The instance is created when this class is first loaded by getInstance.
   */
  static final class Holder {

    static final LogPbManager INSTANCE = new LogPbManager();
  }

}
