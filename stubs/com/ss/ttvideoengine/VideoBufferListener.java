// Stand-in for the vendor video engine's buffering listener.
package com.ss.ttvideoengine;

public interface VideoBufferListener {
    void onBufferStart(int reason);

    void onBufferEnd(int code);
}
