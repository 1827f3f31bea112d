/*
 * Empty interface with no members; it adds no behaviour to implementers.
 */
package com.bytedance.apm.marker;

public interface HandlerConfig {
}
