// Stand-in for the UI kit's LifecycleListener: the type of the listeners a fragment keeps for its lifecycle.
package com.bytedance.ies.uikit.base;

public interface LifecycleListener {
}
