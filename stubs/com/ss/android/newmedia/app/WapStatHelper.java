// Stand-in for the news-media library's WapStatHelper: the load and visit figures of one web page, which the browser
// records and reports itself.
package com.ss.android.newmedia.app;

import java.util.ArrayList;
import java.util.List;

public class WapStatHelper {
    public String trackKey;
    public final List<String> trackUrls = new ArrayList<>();
    public boolean clickToRedirect;
    public boolean pageFinished;
    public boolean receivedError;
    public int errorCode;
    public long pageStartTime;
    public long pageFinishTime;
    public int adClickCount;
    public boolean fileUrlVisited;
}
