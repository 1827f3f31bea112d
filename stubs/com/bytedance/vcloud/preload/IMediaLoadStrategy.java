// Stand-in for the preload SDK's interface of the load strategy the native preloader consults (a type only here: only native code calls it).
package com.bytedance.vcloud.preload;

public interface IMediaLoadStrategy {
}
