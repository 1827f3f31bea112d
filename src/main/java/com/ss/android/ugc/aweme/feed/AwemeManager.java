/*
 * Keeps one shared Aweme object per aid so that every part of the app holds the same instance, and
 * records the request id and order each item arrived with for logging. updateAweme merges incoming
 * objects into the map and counts references, and lifeCycleClearCache lowers those counts or drops
 * the entries, while raw ads go to AwemeAdManager instead. Request data is stored with
 * setRequestIdAndIndex and read back by the static helpers, which build keys from aid plus index
 * and pull log_pb from LogPbManager.
 */
package com.ss.android.ugc.aweme.feed;

import android.text.TextUtils;
import android.util.Log;

import com.ss.android.ugc.aweme.feed.listener.AwemeCallback;
import com.ss.android.ugc.aweme.common.presenter.BaseListModel;
import com.ss.android.ugc.aweme.feed.ad.AwemeAdManager;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.model.Statistics;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *         Aweme管理类 1.Aweme内存相关处理（复用，更新） 2.RequestIDAndOrder处理
 */
public final class AwemeManager {

  /**
   * Created on the first getInstance call; the static helpers below read request data through it.
   */
  private static AwemeManager instance;

  /**
   * Shared objects keyed by aid; each stored Aweme carries a reference count that updateAwemeInMap
   * raises and lifeCycleClearCache lowers.
   */
  private Map<String, Aweme> awemeMap = new HashMap<>();

  /**
   * Keyed by whatever string the caller passes to setRequestIdAndIndex, while the readers look up
   * the aid with the index appended.
   */
  private Map<String, RequestIdAndIndex> requestIdMap = new HashMap<>();
  public AwemeCallback callback;
  /**
   * The list the user is browsing, for the detail page to page through; null when there is none.
   */
  public BaseListModel currentListModel;

  public boolean enabled;

  public AwemeManager() {
  }

  public static AwemeManager getInstance() {
    if (instance == null) {
      instance = new AwemeManager();
    }
    return instance;
  }

  /**
   * 更新一个aweme,保证程序中只有一个对象存在。
   */
  public final Aweme updateAweme(Aweme aweme) {
    if (aweme == null || TextUtils.isEmpty(aweme.getAid())) {
      return aweme;
    }

    if (isRawAd(aweme)) {
      // raw ads are kept by the ad manager instead of the shared map
      return AwemeAdManager.getInstance().updateAweme(aweme);
    }

    return updateAwemeInMap(aweme, awemeMap);
  }

  private Aweme updateAwemeInMap(Aweme aweme, Map<String, Aweme> map) {
    if (aweme == null || TextUtils.isEmpty(aweme.getAid()) || map == null) {
      return aweme;
    }
    // An existing entry absorbs the new data through update and is returned, so callers must keep
    // the return value rather than their own object; storing aid A twice leaves one object whose
    // refCount rose by 2.
    if (map.containsKey(aweme.getAid())) {
      Aweme a = map.get(aweme.getAid());
      a.update(aweme);
      updateAwemeRefCount(a, 1);
      return a;
    } else {
      updateAwemeRefCount(aweme, 1);
      map.put(aweme.getAid(), aweme);

      return aweme;
    }
  }

  private static boolean isRawAd(Aweme aweme) {
    if (aweme == null) {
      return false;
    }
    return aweme.isRawAd();
  }

  /**
   * Falls back to the ad manager when the aid is not in the shared map, unlike getAwemeFromMap,
   * which returns null.
   */
  public final Aweme getAwemeById(String id) {
    Aweme aweme;
    if (awemeMap.containsKey(id)) {
      aweme = awemeMap.get(id);
    } else {
      aweme = AwemeAdManager.getInstance().getAwemeById(id);
    }
    return aweme;
  }

  public Aweme getAwemeFromMap(String id) {
    Aweme aweme;
    if (awemeMap.containsKey(id)) {
      aweme = awemeMap.get(id);
    } else {
      return null;
    }
    return aweme;
  }

  /**
   * Returns null for an empty id or an aid not in the shared map; otherwise it attaches a new
   * Statistics when none is set, so callers can update it in place.
   */
  public Statistics getStatisticsById(String id) {
    if (TextUtils.isEmpty(id)) {
      return null;
    }
    Aweme aweme = getAwemeFromMap(id);
    if (aweme == null) {
      return null;
    }
    Statistics statistics;
    if ((statistics = aweme.getStatistics()) == null) {
      //FIXME 避免使用空的statistics，NPE
      statistics = new Statistics();
      aweme.setStatistics(statistics);
    }

    return statistics;
  }

  public final void increaseCommentCount(String id) {
    // The ad manager is told first, then the shared object's comment count rises by one only if
    // the aid is in the map.
    AwemeAdManager.getInstance().increaseCommentCount(id);
    Statistics statistics = getStatisticsById(id);
    if (statistics == null) {
      return;
    } else {
      statistics.setComemntCount(statistics.getComemntCount() + 1);
    }
  }

  public final void setCallback(AwemeCallback awemeCallback) {
    this.callback = awemeCallback;
  }

  private RequestIdAndIndex getRequestIdAndIndex(String id) {
    RequestIdAndIndex requestIdAndIndex = requestIdMap.get(id);
    // A missing entry yields an unstored object with both fields null, so callers need no null
    // check.
    if (requestIdAndIndex == null) {
      requestIdAndIndex = new RequestIdAndIndex();
    }
    return requestIdAndIndex;
  }


  public final void setRequestIdAndIndex(String aid, String requestId, int index) {
    if (TextUtils.isEmpty(aid) || TextUtils.isEmpty(requestId)) {
      return;
    }
    // Overwrites any earlier entry under the same key.
    requestIdMap.put(aid, new RequestIdAndIndex(requestId, index));
  }

  /**
   * 根据Aweme 获取RequestId和OrderIndex的JsonObject串。
   */
  public static JSONObject getRequestIdAndOrderJsonObject(Aweme aweme, int index) {
    if (aweme == null) {
      return new JSONObject();
    }
    // The key is the aid with the index appended, e.g. aid "123" and index 4 give "1234", so the
    // entry must have been stored under that concatenated string.
    String key = aweme.getAid() + index;
    JSONObject jsonObject = new JSONObject();
    try {
      RequestIdAndIndex requestIdAndIndex =
          AwemeManager.getInstance().getRequestIdAndIndex(key);
      String requestId = requestIdAndIndex.requestId;
      String logPb = LogPbManager.getInstance().getAwemeLogPb(requestId);
      // request_id and log_pb are added together only when a request id exists; log_pb is an empty
      // string when LogPbManager has none for it.
      if (!TextUtils.isEmpty(requestId)) {
        jsonObject.put("request_id", requestId);
        jsonObject.put("log_pb", logPb);
      }
      if (requestIdAndIndex.order != null) {
        jsonObject.put("order", requestIdAndIndex.order);
      }
    } catch (Exception e) {
      // Any failure while building yields an empty object rather than a partly filled one.
      jsonObject = new JSONObject();
    }
    return jsonObject;
  }


  /**
   * 根据Aweme 获取RequestId。
   */
  public static String getRequestId(Aweme aweme, int index) {
    if (aweme == null || TextUtils.isEmpty(aweme.getAid())) {
      return "";
    }
    String key = aweme.getAid() + index;
    RequestIdAndIndex requestIdAndIndex =
        AwemeManager.getInstance().getRequestIdAndIndex(key);
    String requestId = requestIdAndIndex.requestId;
    // A missing id becomes an empty string, so callers never get null.
    if (TextUtils.isEmpty(requestId)) {
      requestId = "";
    }
    return requestId;
  }


  /**
   * 一些生命周期清理操作
   */
  public final void lifeCycleClearCache(Collection<Aweme> set) {
    if (set == null || set.size() == 0) {
      return;
    }
    Log.d("AwemeManager",
        "before lifeCycleClearCache: set.size():" + set.size() + " mAwemeMap.size():" + awemeMap
            .size());
    for (Aweme aweme : set) {
      if (awemeMap.containsKey(aweme.getAid())) {
        Aweme a = awemeMap.get(aweme.getAid());
        // Entries with refCount 1 or less are removed outright, and higher counts drop by one, so
        // an aid stored twice survives one clear and goes on the next.
        if (a.getRefCount() <= 1) {
          awemeMap.remove(a.getAid());
        } else {
          updateAwemeRefCount(a, -1);
        }
      }
    }

    Log.d("AwemeManager", "after lifeCycleClearCache:  mAwemeMap.size():" + awemeMap
        .size());
  }

  private static void updateAwemeRefCount(Aweme aweme, int count) {
    if (aweme == null) {
      return;
    }
    aweme.setRefCount(aweme.getRefCount() + count);
  }

  /**
   * Immutable pair; the no-argument form stands for a missing entry with both fields null.
   */
  public final static class RequestIdAndIndex {

    public final String requestId;
    public final Integer order;

    public RequestIdAndIndex() {
      requestId = null;
      order = null;
    }

    public RequestIdAndIndex(String requestId, int order) {
      this.requestId = requestId;
      this.order = order;
    }
  }
}
