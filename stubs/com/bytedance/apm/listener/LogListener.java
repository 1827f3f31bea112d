// Stand-in for the vendor APM SDK's log listener type (the code only holds it in a set).
package com.bytedance.apm.listener;

public interface LogListener {
}
