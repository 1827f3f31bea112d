package com.ss.android.ugc.aweme.app.json;

import com.ss.android.ugc.aweme.app.event.MonitorParamsBuilder;

/**
 * The name some callers use for MonitorParamsBuilder.
 */
public class JsonBuilder extends MonitorParamsBuilder {
}
