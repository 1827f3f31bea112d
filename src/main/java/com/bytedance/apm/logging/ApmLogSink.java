/*
 * Interface with no methods; ApmAlogHelper keeps one in its static sink field.
 */
package com.bytedance.apm.logging;

public interface ApmLogSink {
}
