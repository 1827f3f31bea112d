/*
 * Declares an empty interface with no methods, usable only as a type.
 */
package com.bytedance.apm.alog.upload;

public interface AlogTag {
}
