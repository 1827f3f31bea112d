// Stand-in for the location SDK's collector interface.
package com.bytedance.bdlocation.module.listener;

public interface ICollectManager {
    void startCollect();

    void stop();
}
