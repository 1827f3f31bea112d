// Stand-in for the location SDK's schedule controller interface: work the scheduler runs every interval.
package com.bytedance.bdlocation.service;

public interface IScheduleController {
    long getIntervalMs();

    void onStart();
}
