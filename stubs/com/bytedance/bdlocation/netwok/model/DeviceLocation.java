// Stand-in for the location SDK's uploaded device location model (a type only here).
package com.bytedance.bdlocation.netwok.model;

public class DeviceLocation {
}
