/*
 * Keeps monitor settings in the SharedPreferences file "monitor_config" behind one shared
 * SpManager, returning fixed defaults for absent keys and writing each value asynchronously. Every
 * method brackets its work with MethodTracer enter and exit calls that share one numeric id and
 * method name, and each path calls exit before returning.
 */
package com.bytedance.apm.internal;

import android.content.SharedPreferences;

import com.bytedance.apm.ApmContext;
import com.bytedance.apm.core.SharedPrefsUtils;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class SpManager {
  private final SharedPreferences prefs;

  private SpManager() {
    MethodTracer.enter(27973L, "com.bytedance.apm.internal.SpManager", "<init>", false);
    // The prefs handle is fetched once, using whatever ApmContext.context holds when the singleton
    // is first built, so a later change to that context does not reach this instance.
    this.prefs = SharedPrefsUtils.getSharedPreferences(ApmContext.context, "monitor_config");
    MethodTracer.exit(27973L, "com.bytedance.apm.internal.SpManager", "<init>", false);
  }

  public static SpManager getInstance() {
    MethodTracer.enter(27977L, "com.bytedance.apm.internal.SpManager", "getInstance", false);
    // The JVM initialises Holder only on its first use here, so the instance is created lazily,
    // exactly once, and without explicit locking.
    SpManager spManager = Holder.instance;
    MethodTracer.exit(27977L, "com.bytedance.apm.internal.SpManager", "getInstance", false);
    return spManager;
  }

  public final String getString(String paramString) {
    MethodTracer.enter(27984L, "com.bytedance.apm.internal.SpManager", "getString", false);
    // Returns null when the key is absent.
    paramString = this.prefs.getString(paramString, null);
    MethodTracer.exit(27984L, "com.bytedance.apm.internal.SpManager", "getString", false);
    return paramString;
  }

  public final int getInt(String paramString) {
    MethodTracer.enter(27990L, "com.bytedance.apm.internal.SpManager", "getInt", false);
    // The default of -1 means a missing key and a stored -1 read back the same.
    int i = this.prefs.getInt(paramString, -1);
    MethodTracer.exit(27990L, "com.bytedance.apm.internal.SpManager", "getInt", false);
    return i;
  }

  public final long getLong(String paramString) {
    MethodTracer.enter(27995L, "com.bytedance.apm.internal.SpManager", "getLong", false);
    // An absent key reads as 0, so a stored 0 cannot be told apart from no value.
    long l = this.prefs.getLong(paramString, 0L);
    MethodTracer.exit(27995L, "com.bytedance.apm.internal.SpManager", "getLong", false);
    return l;
  }

  public final void saveAsync(String paramString1, String paramString2) {
    MethodTracer.enter(27997L, "com.bytedance.apm.internal.SpManager", "saveAsync", false);
    // Each call opens its own editor for one key, and apply updates memory at once but writes to
    // disk in the background without reporting failure.
    this.prefs.edit().putString(paramString1, paramString2).apply();
    MethodTracer.exit(27997L, "com.bytedance.apm.internal.SpManager", "saveAsync", false);
  }

  public final void saveAsync(String paramString, long paramLong) {
    MethodTracer.enter(28005L, "com.bytedance.apm.internal.SpManager", "saveAsync", false);
    this.prefs.edit().putLong(paramString, paramLong).apply();
    MethodTracer.exit(28005L, "com.bytedance.apm.internal.SpManager", "saveAsync", false);
  }

  public final void saveAsync(String paramString, int paramInt) {
    MethodTracer.enter(28008L, "com.bytedance.apm.internal.SpManager", "saveAsync", false);
    this.prefs.edit().putInt(paramString, paramInt).apply();
    MethodTracer.exit(28008L, "com.bytedance.apm.internal.SpManager", "saveAsync", false);
  }
  
  static final class Holder {
    static final SpManager instance=new SpManager();
    
  }
}
