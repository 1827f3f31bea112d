package com.bytedance.ies.xbridge

/**
 * This is an enum class for [XBridgeMethod]'s invoke platform
 */
enum class XBridgePlatform {

    /**
     * use for  RN side
     */
    RN,

    /**
     * use for  web side
     */
    WEB,

    /**
     * use for lynx side
     */
    LYNX,

    /**
     * natural attribute, will limit method scope to native pure environment
     */
    NONE,

    /**
     * global attribute, will open method scope to web/rn/lynx at the same time
     */
    ALL;
}
