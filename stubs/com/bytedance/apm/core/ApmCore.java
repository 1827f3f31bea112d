// Stand-in for the vendor APM SDK's core type (the start config only holds it in a field).
package com.bytedance.apm.core;

public interface ApmCore {
}
