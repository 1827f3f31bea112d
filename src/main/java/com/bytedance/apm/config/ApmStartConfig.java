/*
 * Collects APM start-up settings in a mutable Builder and then turns them into an ApmStartConfig.
 * ApmStartConfig.builder() returns a Builder filled with defaults: the ApmDefaults lists, an empty
 * params object, listener set and widget list, an EncryptUtils-backed IEncrypt and the
 * DefaultSwitches values. Callers change its fields, add params with put(), and pass the Builder
 * to the ApmStartConfig constructor. Builder(ApmStartConfig) works the other way and starts a new
 * Builder from an existing config. Both directions copy references, so objects are shared between
 * builder and config, and building a config also sets the static log sink in ApmAlogHelper.
 */
package com.bytedance.apm.config;

import com.apm.widget.Widget;
import com.bytedance.apm.constants.ApmDefaults;
import com.bytedance.apm.core.ApmCore;
import com.bytedance.apm.core.CommonParams;
import com.bytedance.apm.logging.ApmAlogHelper;
import com.bytedance.apm.logging.ApmLogSink;
import com.bytedance.apm.marker.HandlerConfig;
import com.bytedance.apm.marker.LogConfig;
import com.bytedance.apm.marker.MonitorConfig;
import com.bytedance.apm.marker.TaskConfig;
import com.bytedance.frameworks.core.encrypt.EncryptUtils;
import com.bytedance.services.apm.api.ApmListener;
import com.bytedance.services.apm.api.IEncrypt;
import com.bytedance.services.apm.api.IHttpService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

import com.ss.android.ugc.rhea.trace.MethodTracer;

/**
 * APM 初始化配置
 */
public final class ApmStartConfig {

    public final JSONObject params;
    public final boolean enableDeviceInfo;
    public final boolean enableDeviceScore;
    public final ApmCore core;
    private final boolean encryptEnabled;
    private final boolean dataEnabled;
    final boolean enableLogcat;
    public final boolean enableIoStats;
    public final boolean enableAlog;
    public final long interval;
    public final boolean enableReport;
    public final long timeout;
    public final boolean removeSensitiveInfo;
    final boolean enableBlockMonitor;
    public final boolean enablePkgInfo;
    public final Set<ApmListener> listeners;
    /**
     * These fields are not final, and by default they hold the same list objects as ApmDefaults.
     * Assigning a new list affects only this config, but changing the list in place also changes
     * ApmDefaults and every config built from a default builder.
     */
    public List<String> channels;
    public List<String> whiteList;
    public List<String> blackList;
    public final IHttpService httpService;
    public final IEncrypt encrypt;
    public final MonitorConfig monitorConfig;
    public final LogConfig logConfig;
    public final HandlerConfig handlerConfig;
    public final ExecutorService executor;
    /**
     * This field can be reassigned after construction, and a Builder(ApmStartConfig) created later
     * picks up its current value.
     */
    public TaskConfig taskConfig;
    public final CommonParams commonParams;
    public final boolean enableDropMonitor;
    public final List<Widget> widgets;

    /**
     * The byte argument is unused. This only forwards to the one-argument constructor.
     */
    public ApmStartConfig(Builder builder, byte ignored) {
        this(builder);
    }

    /**
     * This is the only way outside this package to get a Builder with defaults, because the
     * no-argument Builder constructor is package-private.
     */
    public static Builder builder() {
        MethodTracer.enter(25011L, "com.bytedance.apm.config.ApmStartConfig", "builder", false);
        Builder builder = new Builder();
        MethodTracer.exit(25011L, "com.bytedance.apm.config.ApmStartConfig", "builder", false);
        return builder;
    }

    /**
     * Fields are copied by reference. params, listeners and the three lists stay shared with the
     * builder that made this config, so later put() calls on that builder also change this
     * config's params.
     */
    public ApmStartConfig(Builder builder) {
        MethodTracer.enter(25169L, "com.bytedance.apm.config.ApmStartConfig", "<init>", false);
        this.params = builder.params;
        this.enableDeviceInfo = builder.enableDeviceInfo;
        this.enableDeviceScore = builder.enableDeviceScore;
        this.core = builder.core;
        this.channels = builder.channels;
        this.httpService = builder.httpService;
        this.encryptEnabled = builder.encryptEnabled;
        this.dataEnabled = builder.dataEnabled;
        this.enableIoStats = builder.enableIoStats;
        this.enableAlog = builder.enableAlog;
        this.enableReport = builder.enableReport;
        this.timeout = builder.timeout;
        this.removeSensitiveInfo = builder.removeSensitiveInfo;
        this.listeners = builder.listeners;
        this.whiteList = builder.whiteList;
        this.blackList = builder.blackList;
        this.interval = builder.interval;
        this.enableBlockMonitor = builder.enableBlockMonitor;
        this.enableLogcat = builder.enableLogcat;
        this.monitorConfig = builder.monitorConfig;
        this.logConfig = builder.logConfig;
        this.handlerConfig = builder.handlerConfig;
        this.executor = builder.executor;
        this.taskConfig = builder.taskConfig;
        this.encrypt = builder.encrypt;
        this.enablePkgInfo = builder.enablePkgInfo;
        this.commonParams = builder.commonParams;
        this.enableDropMonitor = builder.enableDropMonitor;
        this.widgets = builder.widgets;
        // ApmAlogHelper.sink is static, so each new config replaces it, with null when the builder
        // has no sink. This constructor only ever sets enabled to true, so a later config with a
        // null sink leaves enabled unchanged.
        ApmAlogHelper.sink = builder.logSink;
        if (ApmAlogHelper.sink != null) {
            ApmAlogHelper.enabled = true;
        }
        MethodTracer.exit(25169L, "com.bytedance.apm.config.ApmStartConfig", "<init>", false);
    }

    /**
     * The ApmStartConfig constructor reads this holder field by field, and its package-private
     * fields can only be set from com.bytedance.apm.config.
     */
    public static final class Builder {

        public ApmCore core;
        public JSONObject params;
        boolean enableDeviceInfo;
        boolean enableDeviceScore;
        public boolean enableIoStats;
        /**
         * These initializers run for both constructors, and the copying constructor never assigns
         * encryptEnabled, so a builder copied from a config has it true whatever the config held.
         */
        boolean enableAlog = false;
        boolean encryptEnabled = true;
        boolean dataEnabled;
        boolean removeSensitiveInfo;
        boolean enableLogcat;
        boolean enableBlockMonitor;
        boolean enablePkgInfo;
        boolean enableReport;
        IHttpService httpService;
        List<String> channels;
        List<String> whiteList;
        List<String> blackList;
        public Set<ApmListener> listeners;
        public long timeout;
        public long interval;
        IEncrypt encrypt;
        LogConfig logConfig;
        HandlerConfig handlerConfig;
        MonitorConfig monitorConfig;
        ExecutorService executor;
        ApmLogSink logSink;
        TaskConfig taskConfig;
        public CommonParams commonParams;
        public boolean enableDropMonitor;
        public List<Widget> widgets;

        Builder() {
            MethodTracer.enter(25088L, "com.bytedance.apm.config.ApmStartConfig$Builder", "<init>", false);
            channels = ApmDefaults.channels;
            whiteList = ApmDefaults.whiteList;
            blackList = ApmDefaults.blackList;
            // Each Builder() gets its own params object, listener set and widget list, so separate
            // builders do not share them, unlike the default lists above.
            params = new JSONObject();
            listeners = new HashSet<>();
            widgets = new ArrayList<>();
            // Interval 10 and timeout 2500 stay in effect when the caller leaves these public
            // fields alone.
            interval = 10L;
            timeout = 2500;
            // The default cipher passes the whole array length to EncryptUtils.encrypt and returns
            // its result unchanged. A null array throws NullPointerException at data.length before
            // EncryptUtils is reached.
            encrypt = new IEncrypt() {
                @Override
                public final byte[] encrypt(byte[] data) {
                    MethodTracer.enter(25035L, "com.bytedance.apm.config.ApmStartConfig$Builder$1", "encrypt", false);
                    byte[] encrypted = EncryptUtils.encrypt(data, data.length);
                    MethodTracer.exit(25035L, "com.bytedance.apm.config.ApmStartConfig$Builder$1", "encrypt", false);
                    return encrypted;
                }
            };
            // These switches copy the DefaultSwitches values when the builder is created, so later
            // changes to DefaultSwitches do not reach builders that already exist.
            enableIoStats = DefaultSwitches.enableIoStats;

            enableBlockMonitor = DefaultSwitches.enableBlockMonitor;

            dataEnabled = DefaultSwitches.dataEnabled;
            MethodTracer.exit(25088L, "com.bytedance.apm.config.ApmStartConfig$Builder", "<init>", false);
        }

        /**
         * Starts a builder from an existing config so it can be changed and built again, and only
         * the fields assigned here carry over. enableDeviceInfo, enableDeviceScore, dataEnabled,
         * interval, executor, logConfig, handlerConfig and logSink keep false, 0 or null, so
         * interval is 0 here, not 10. Because logSink is null, building a config from this builder
         * sets ApmAlogHelper.sink to null.
         */
        public Builder(ApmStartConfig config) {
            MethodTracer.enter(25196L, "com.bytedance.apm.config.ApmStartConfig$Builder", "<init>", false);
            channels = config.channels;
            whiteList = config.whiteList;
            blackList = config.blackList;
            enableIoStats = config.enableIoStats;
            enableAlog = config.enableAlog;
            enableReport = config.enableReport;
            timeout = config.timeout;
            enableBlockMonitor = config.enableBlockMonitor;
            enableLogcat = config.enableLogcat;
            removeSensitiveInfo = config.removeSensitiveInfo;
            // params is shared, not copied, so put() on this builder also writes into the source
            // config's params.
            params = config.params;
            core = config.core;
            listeners = config.listeners;
            httpService = config.httpService;
            monitorConfig = config.monitorConfig;
            taskConfig = config.taskConfig;
            encrypt = config.encrypt;
            enablePkgInfo = config.enablePkgInfo;
            commonParams = config.commonParams;
            enableDropMonitor = config.enableDropMonitor;
            widgets = config.widgets;
            MethodTracer.exit(25196L, "com.bytedance.apm.config.ApmStartConfig$Builder", "<init>", false);
        }

        /**
         * Adds or replaces key in params and returns this for chaining. A JSONException from
         * JSONObject.put is caught and only reported to MethodTracer.onCatch, so the pair is
         * dropped silently and the call still returns normally.
         */
        public final Builder put(String key, String val) {
            MethodTracer.enter(25719L, "com.bytedance.apm.config.ApmStartConfig$Builder", "param", false);
            try {
                params.put(key, val);
            } catch (JSONException e) {
                MethodTracer.onCatch(25719L, "com.bytedance.apm.config.ApmStartConfig$Builder", "param", false);
            }
            MethodTracer.exit(25719L, "com.bytedance.apm.config.ApmStartConfig$Builder", "param", false);
            return this;
        }

        /**
         * Works like the String overload but stores an int. JSONObject keeps one value per key, so
         * a later put with the same key of either type overwrites this one.
         */
        public final Builder put(String key, int val) {
            MethodTracer.enter(25741L, "com.bytedance.apm.config.ApmStartConfig$Builder", "param", false);
            try {
                params.put(key, val);
            } catch (JSONException e) {
                MethodTracer.onCatch(25741L, "com.bytedance.apm.config.ApmStartConfig$Builder", "param", false);
            }
            MethodTracer.exit(25741L, "com.bytedance.apm.config.ApmStartConfig$Builder", "param", false);
            return this;
        }
    }
}
