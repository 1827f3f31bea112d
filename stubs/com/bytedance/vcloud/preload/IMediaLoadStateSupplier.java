// Stand-in for the preload SDK's interface of the player state supplier the native preloader reads (a type only here: only native code calls it).
package com.bytedance.vcloud.preload;

public interface IMediaLoadStateSupplier {
}
