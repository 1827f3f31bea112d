// Stand-in for the preload SDK's interface of the media data loader the native preloader fetches through (a type only here: only native code calls it).
package com.bytedance.vcloud.preload;

public interface IMediaLoadMDL {
}
