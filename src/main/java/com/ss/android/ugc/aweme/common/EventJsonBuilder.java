package com.ss.android.ugc.aweme.common;

import com.ss.android.ugc.aweme.app.event.MonitorParamsBuilder;

/**
 * The name the event loggers use for MonitorParamsBuilder.
 */
public class EventJsonBuilder extends MonitorParamsBuilder {
}
