// Stand-in for the location SDK's host information interface.
package com.bytedance.bdlocation.intf;

public interface ILocationHostInfo {
    boolean isPrivacyConfirmed();
}
