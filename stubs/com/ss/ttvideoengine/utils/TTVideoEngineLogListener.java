// Stand-in for the vendor video engine's console log listener.
package com.ss.ttvideoengine.utils;

public interface TTVideoEngineLogListener {
    void consoleLog(String message);
}
