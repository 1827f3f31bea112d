// Stand-in for the vendor APM SDK's listener type (the start config only holds them in a set).
package com.bytedance.services.apm.api;

public interface ApmListener {
}
