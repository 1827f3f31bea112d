/*
 * Configures and starts the APM monitoring library and feeds network request results into it. init
 * builds an ApmConfig with collection and reporting on and passes it, with the Context, to
 * ApmDelegate. start builds an ApmStartConfig from the app's identity values, callbacks for common
 * parameters, session and user id, and a Widget. It then checks the required keys, starts
 * ApmDelegate and installs sMonitorHook into NetworkUtils. The hook moves each API success or
 * failure onto EXECUTOR_SERVICE, which derives status, remote IP and retry type and reports
 * through the inherited static methods monitorApiError and monitorSLA.
 */
package com.ss.android.ugc.aweme.app;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.apm.widget.Widget;
import com.bytedance.apm.Apm;
import com.bytedance.apm.ApmContext;
import com.bytedance.apm.config.ApmConfig;
import com.bytedance.apm.config.ApmStartConfig;
import com.bytedance.apm.core.CommonParams;
import com.bytedance.apm.internal.ApmDelegate;
import com.bytedance.apm.monitor.MonitorConfig;
import com.bytedance.apm.util.Preconditions;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.account.data.AccountData;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.NetUtil;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.deviceregister.DeviceRegisterManager;
import com.ss.android.ugc.aweme.app.event.MonitorParamsBuilder;
import com.ss.android.ugc.aweme.base.TerminalMonitor;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AwemeMonitor extends TerminalMonitor
{
	/**
	 * Key names for launch and page timing values, kept as public constants so callers share one
	 * spelling.
	 */
	public static final String KEY_SPLASH_CREATE_TIME = "splash_create_time";
	public static final String KEY_MAIN_CREATE_TIME = "main_create_time ";
	public static final String KEY_LAUNCH_TIME = "launch_time";
	public static final String KEY_ADS_LAUNCH_TIME = "ads_launch_time";
	public static final String KEY_APPLICATION_CREATE_TIME = "application_create_time";
	public static final String KEY_MAIN_TIME = "main_page_time";
	public static final String KEY_FIRST_LAUNCH_TIME = "first_launch_time";
	public static final String KEY_FEED_RECOMMEND_FRAGMENT_ON_RESUMED = "feed_recommend_fragment_on_resumed";

	/**
	 * Service names for the list screens, followed by log type and service names used when
	 * reporting playback, parsing, image and login events.
	 */
	public static final String SERVICE_DETAIL_LIST = "detail_list";
	public static final String SERVICE_PROFILE_LIST = "profile_list";
	public static final String SERVICE_MUSIC_LIST = "music_list";
	public static final String SERVICE_COMMENT_LIST = "comment_list";

	public static final String TYPE_LOG_FPS_DATA = "aweme_fps_data";

	public static final String TYPE_LOG_MEDIA_PLAY = "aweme_media_play_error_log";//播放失败
	public static final String TYPE_LOG_MEDIA_PLAY_RETRY_ON_FREEZING = "aweme_media_play_retry_on_freezing";
	public static final String TYPE_AWME_JSON_PARSE_ERROR_LOG = "type_json_parse_log";//json解析失败
	public static final String SERVICE_AWEME_JSON_PARSE_ERROR_RATE = "aweme_json_parse_error_rate";
	public static final String SERVICE_MEDIA_ERROR_RATE = "aweme_media_error_rate";
	public static final String TYPE_LOG_MEDIA_BLOCK = "aweme_media_block_log";//播放异常
	public static final String TYPE_LOG_MEDIA_BLOCK_1 = "aweme_media_block_log1";//播放异常
	public static final String TYPE_LOG_BLOCK_REPORT = "aweme_block_bitrate_netspeed_log";
	public static final String TYPE_LOG_PLAY_SUCCUSS = "type_log_play_succuss";//播放成功
	public static final String SERVICE_LOG_MEDIA_ERROR = "play_error";
	public static final String SERVICE_LOG_MEDIA_SUCCUSS = "play_success";
	public static final String SERVICE_LOG_VIDEO_BLOCK = "video_block";//播放卡顿率

	public static final String TAG = "AwemeMonitor";

	/**
	 * Log type and service names used by callers when reporting performance, API, proxy and image
	 * events.
	 */
	public static final String TYPE_APP_PERFORMANCE = "aweme_app_performance";
	public static final String TYPE_API_ERROE_WEB_RETURN = "api_error_web_return_log";
	public static final String PLAY_PROXY_LOG = "new_play_proxy_log";
	public static final String TYPE_PLAY_URL_OPT = "aweme_play_url_opt";

	public static final String TYPE_IMAGE_API = "aweme_image_api";
	public static final String TYPE_FEED_LOAD_MORE_DURATION = "aweme_feed_load_more_duration";
	public static final String CTR_MONITOR = "ctr_monitor";
	public static final String SERVICE_PUSH_IMAGE_LOAD_ERROR_RATE = "aweme_push_image_load_error_rate";
	public static final String THIRD_PALTFORM_LOGIN_ERROR_RATE = "third_platform_login_error_rate";
	public static final String MOBILE_LOGIN_OR_RIGIST_RATE = "mobile_login_or_rigist_rate";
	public static final String AWEME_IOT_ID = "aweme_iot_id";
	public static final String AWEME_MEDIA_PLAY_STASTICS_LOG = "aweme_media_play_stastics_log";

    public static final String AWEME_POST_DISPLAY_UNNORMAL_LOG = "aweme_post_display_unnormal_log";
    public static final String LOG_VIDEO_INVALID = "log_video_invalid";

	public AwemeMonitor()
	{
		super();
	}

	public static final int STATUS_PLAY_SUCCESS = 0;
	public static final int STATUS_PLAY_ERROR = 1;

	/**
	 * init monitor
	 */
	public static void init(Context context)
	{
		// Each MethodTracer.enter is paired with an exit carrying the same id and names, and
		// nested pairs close before outer ones; any new return or throw path must exit first, as
		// the aid check below does.
		MethodTracer.enter(6613L, "com.ss.android.ugc.aweme.app.AwemeMonitor", "init", false);
		// The returned instance is discarded.
		Apm.getInstance();
		ApmConfig.Builder configBuilder = ApmConfig.builder();
		MonitorConfig.Builder monitorBuilder = new MonitorConfig.Builder();
		monitorBuilder.enableCollect = true;
		monitorBuilder.enableReport = true;
		// Timeouts are given as plain longs: 10000 for the monitor config here and 1000 for the
		// overall config below.
		monitorBuilder.timeout = 10000L;
		configBuilder.monitorConfig = monitorBuilder.build();
		configBuilder.enableTrace = false;
		configBuilder.enableDebug = false;
		configBuilder.timeout = 1000L;
		ApmConfig config = configBuilder.build();
		// The enter/exit pair traced as Apm.init wraps the direct ApmDelegate call.
		MethodTracer.enter(21572L, "com.bytedance.apm.Apm", "init", false);
		ApmDelegate.getInstance().init(context, config);
		MethodTracer.exit(21572L, "com.bytedance.apm.Apm", "init", false);
		MethodTracer.exit(6613L, "com.ss.android.ugc.aweme.app.AwemeMonitor", "init", false);
	}

	/**
	 * start monitor
	 */
	public static void start()
	{
		MethodTracer.enter(6615L, "com.ss.android.ugc.aweme.app.AwemeMonitor", "start", false);
		Apm.getInstance();
		ApmStartConfig.Builder builder = ApmStartConfig.builder();
		MethodTracer.enter(25239L, "com.bytedance.apm.config.ApmStartConfig$Builder", "aid", false);
		// aid is stored as an int; optString later turns it into "2955", so the non-empty check
		// below passes for it.
		builder = builder.put("aid", 2955);
		MethodTracer.exit(25239L, "com.bytedance.apm.config.ApmStartConfig$Builder", "aid", false);
		String version = AwemeApplication.getInstance().getVersion();
		MethodTracer.enter(25262L, "com.bytedance.apm.config.ApmStartConfig$Builder", "appVersion", false);
		builder = builder.put("app_version", version);
		MethodTracer.exit(25262L, "com.bytedance.apm.config.ApmStartConfig$Builder", "appVersion", false);
		String channel = AwemeApplication.getInstance().getChannel();
		MethodTracer.enter(25285L, "com.bytedance.apm.config.ApmStartConfig$Builder", "channel", false);
		builder = builder.put("channel", channel);
		MethodTracer.exit(25285L, "com.bytedance.apm.config.ApmStartConfig$Builder", "channel", false);
		// Concatenating with an empty string turns the int code into a String, so it can be read
		// back with optString and checked with checkNotEmpty.
		String updateVersionCode = "" + AwemeApplication.getInstance().getUpdateVersionCode();
		MethodTracer.enter(25278L, "com.bytedance.apm.config.ApmStartConfig$Builder", "updateVersionCode", false);
		builder = builder.put("update_version_code", updateVersionCode);
		MethodTracer.exit(25278L, "com.bytedance.apm.config.ApmStartConfig$Builder", "updateVersionCode", false);
		String deviceId = DeviceRegisterManager.getDeviceId();
		MethodTracer.enter(25251L, "com.bytedance.apm.config.ApmStartConfig$Builder", "deviceId", false);
		builder = builder.put("device_id", deviceId);
		MethodTracer.exit(25251L, "com.bytedance.apm.config.ApmStartConfig$Builder", "deviceId", false);
		// The APM library calls back into these methods. Each call reads current values: a fresh
		// map filled by NetUtil, the AppLog session key and the AccountData user id, so a login
		// after start is still picked up.
		builder.commonParams = new CommonParams() {
			@Override
			public Map<String, String> getCommonParams() {
				MethodTracer.enter(6585L, "com.ss.android.ugc.aweme.app.AwemeMonitor$1", "getCommonParams", false);
				HashMap<String, String> params = new HashMap<>();
				NetUtil.putCommonParams(params, true);
				MethodTracer.exit(6585L, "com.ss.android.ugc.aweme.app.AwemeMonitor$1", "getCommonParams", false);
				return params;
			}

			@Override
			public String getSessionId() {
				MethodTracer.enter(6586L, "com.ss.android.ugc.aweme.app.AwemeMonitor$1", "getSessionId", false);
				String sessionKey = AppLog.getSessionKey();
				MethodTracer.exit(6586L, "com.ss.android.ugc.aweme.app.AwemeMonitor$1", "getSessionId", false);
				return sessionKey;
			}

			@Override
			public long getUid() {
				MethodTracer.enter(6587L, "com.ss.android.ugc.aweme.app.AwemeMonitor$1", "getUid", false);
				long uid = AccountData.getInstance().userId;
				MethodTracer.exit(6587L, "com.ss.android.ugc.aweme.app.AwemeMonitor$1", "getUid", false);
				return uid;
			}
		};
		// Drop monitoring is switched on only from API level 21 (LOLLIPOP) upward.
		builder.enableDropMonitor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
		builder.interval = 2500L;
		Widget widget = new Widget();
		MethodTracer.enter(25680L, "com.bytedance.apm.config.ApmStartConfig$Builder", "widget", false);
		ApmContext.getContext();
		builder.widgets.add(widget);
		MethodTracer.exit(25680L, "com.bytedance.apm.config.ApmStartConfig$Builder", "widget", false);
		MethodTracer.enter(25815L, "com.bytedance.apm.config.ApmStartConfig$Builder", "build", false);
		// the start config can only be built with a non-empty aid
		String aid = builder.params.optString("aid");
		MethodTracer.enter(25716L, "com.bytedance.apm.util.Preconditions", "checkNotEmpty", false);
		// An empty aid throws IllegalArgumentException, and the tracer pair is closed before the
		// throw so entries stay balanced.
		if (TextUtils.isEmpty(aid)) {
			IllegalArgumentException exception = new IllegalArgumentException("aid" + " must not be empty");
			MethodTracer.exit(25716L, "com.bytedance.apm.util.Preconditions", "checkNotEmpty", false);
			throw exception;
		}
		MethodTracer.exit(25716L, "com.bytedance.apm.util.Preconditions", "checkNotEmpty", false);
		Preconditions.checkNotEmpty(builder.params.optString("app_version"), "app_version");
		Preconditions.checkNotEmpty(builder.params.optString("update_version_code"), "update_version_code");
		Preconditions.checkNotEmpty(builder.params.optString("device_id"), "device_id");
		// The config is built directly from the builder once all checks have passed.
		ApmStartConfig startConfig = new ApmStartConfig(builder);
		MethodTracer.exit(25815L, "com.bytedance.apm.config.ApmStartConfig$Builder", "build", false);
		MethodTracer.enter(21578L, "com.bytedance.apm.Apm", "start", false);
		ApmDelegate.getInstance().start(startConfig);
		MethodTracer.exit(21578L, "com.bytedance.apm.Apm", "start", false);
		// The hook is handed to NetworkUtils only here, so API results reach the monitor only
		// after start has run; getApiMonitor exposes the same instance.
		NetworkUtils.setMonitorProcessHook(sMonitorHook);
		MethodTracer.exit(6615L, "com.ss.android.ugc.aweme.app.AwemeMonitor", "start", false);
	}

	/**
	 * Initialized when the class is loaded, so it already exists when start installs it. Both
	 * callbacks return at once and do their work on EXECUTOR_SERVICE.
	 */
	private static final NetworkUtils.MonitorProcessHook sMonitorHook = new NetworkUtils.MonitorProcessHook() {
		@Override
		public void monitorApiError(final long duration, final long sendTime, final String url, final String traceCode, final NetworkUtils.RequestInfo requestInfo, final Throwable throwable) {
			MethodTracer.enter(6608L, "com.ss.android.ugc.aweme.app.AwemeMonitor$2", "monitorApiError", false);
			// If submit throws, for example when the executor rejects the task, the report is
			// dropped, its trace is printed and the tracer records fail before exit.
			try {
				EXECUTOR_SERVICE.submit(new Runnable() {
					@Override
					public void run() {
						MethodTracer.enter(6603L, "com.ss.android.ugc.aweme.app.AwemeMonitor$2$2", "run", false);
						String retryType;
						// A URL whose query has retry_type=no_retry skips both reports. With an
						// empty URL, retryType stays null and the report still goes out.
						if (!TextUtils.isEmpty(url)) {
							retryType = Uri.parse(url).getQueryParameter("retry_type");
							if (TextUtils.equals("no_retry", retryType)) {
								MethodTracer.exit(6603L, "com.ss.android.ugc.aweme.app.AwemeMonitor$2$2", "run", false);
								return;
							}
						} else {
							retryType = null;
						}
						// A one-element array lets getErrorStatus return the status and also pass
						// back a remote IP. When it gives none, the IP from requestInfo is used if
						// requestInfo is present.
						String[] remoteIp = new String[]{null};
						int status = ApiErrorUtils.getErrorStatus(throwable, remoteIp);
						if (StringUtils.isEmpty(remoteIp[0]) && requestInfo != null) {
							remoteIp[0] = requestInfo.remoteIp;
						}

						// traceCode + "" and String.valueOf both give "null" for a null traceCode.
						// errorDesc carries the full stack trace, or an empty string when
						// throwable is null.
						JSONObject extra = MonitorParamsBuilder.create()
								.put("traceCode", traceCode + "")
                                .put("errorDesc", throwable != null ? Log.getStackTraceString(throwable) : "")
								.put("responseCode", String.valueOf(traceCode))
								.put("retryType", retryType)
								.build();
						// Failures go to both the error monitor and SLA with the same status and
						// extra, so they count in both.
						AwemeMonitor.monitorApiError(duration, sendTime, url, remoteIp[0], traceCode, status, extra);
						monitorSLA(duration, sendTime, url, remoteIp[0], traceCode, status, extra);
						MethodTracer.exit(6603L, "com.ss.android.ugc.aweme.app.AwemeMonitor$2$2", "run", false);
					}
				});
			} catch (Exception e) {
				MethodTracer.fail(6608L, "com.ss.android.ugc.aweme.app.AwemeMonitor$2", "monitorApiError", false);
				e.printStackTrace();
			}
			MethodTracer.exit(6608L, "com.ss.android.ugc.aweme.app.AwemeMonitor$2", "monitorApiError", false);
		}

		@Override
		public void monitorApiOk(final long duration, final long sendTime, final String url, final String traceCode, final NetworkUtils.RequestInfo requestInfo) {
			MethodTracer.enter(6607L, "com.ss.android.ugc.aweme.app.AwemeMonitor$2", "monitorApiOk", false);
			try {
				EXECUTOR_SERVICE.submit(new Runnable() {
					@Override
					public void run() {
						MethodTracer.enter(6595L, "com.ss.android.ugc.aweme.app.AwemeMonitor$2$1", "run", false);
						// remoteIp starts as null, so it takes requestInfo.remoteIp whenever
						// requestInfo is not null.
						String[] remoteIp = new String[]{null};
						if (StringUtils.isEmpty(remoteIp[0]) && requestInfo != null) {
							remoteIp[0] = requestInfo.remoteIp;
						}

						// Unlike the error path, no_retry requests are still reported here.
						String retryType = TextUtils.isEmpty(url) ? null : Uri.parse(url).getQueryParameter("retry_type");
						// Success always reports status 200. The extra key here is retry_type,
						// while the error path uses retryType.
						monitorSLA(duration, sendTime, url, remoteIp[0], traceCode, 200, MonitorParamsBuilder.create().put("retry_type", retryType).build());
						MethodTracer.exit(6595L, "com.ss.android.ugc.aweme.app.AwemeMonitor$2$1", "run", false);
					}
				});
			} catch (Exception e) {
				MethodTracer.fail(6607L, "com.ss.android.ugc.aweme.app.AwemeMonitor$2", "monitorApiOk", false);
				e.printStackTrace();
			}
			MethodTracer.exit(6607L, "com.ss.android.ugc.aweme.app.AwemeMonitor$2", "monitorApiOk", false);
		}
	};

	/**
	 * Returns the same hook instance that start installs into NetworkUtils.
	 */
	public static NetworkUtils.MonitorProcessHook getApiMonitor() {return sMonitorHook;}
}
