/*
 * Holds one preload task: its media, total byte size and priority, plus load state (bytes loaded,
 * progress, status) that starts at 0. It also renders these values as multi-line log text. All
 * fields are public and are read and written directly; the constructor sets only media, byteSize
 * and priority.
 */
package com.bytedance.vcloud.preload;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public class MediaLoadTask
{
    public IMediaLoadMedia media = null;
    public int priority = 0;

    /**
     * loadByteSize, loadProgress and status are never set by methods here, so any other value
     * comes from direct writes elsewhere.
     */
    public long loadByteSize = 0;
    public long byteSize = 0;
    public float loadProgress = 0;
    public int status = 0;

    public MediaLoadTask(IMediaLoadMedia inMedia, long inByteSize, int inPriority) {
        this.media = inMedia;
        this.byteSize = inByteSize;
        this.priority = inPriority;
    }

    @Override
    public String toString() {
        MethodTracer.enter(904L, "com.bytedance.vcloud.preload.MediaLoadTask", "toString", false);
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n MediaLoadTask: \n");

        // With a null media, the file key, play source id and urls lines are all left out.
        if (this.media != null) {
            stringBuilder.append("file_key: ");
            stringBuilder.append(this.media.getFileKey());
            stringBuilder.append("\n");

            stringBuilder.append("playsourceid: ");
            stringBuilder.append(this.media.getPlaySourceId());
            stringBuilder.append("\n");

            // When getUrls returns null the urls line is skipped; otherwise the list's own
            // toString supplies the text.
            if (this.media.getUrls() != null) {
                stringBuilder.append("urls: ");
                stringBuilder.append(this.media.getUrls().toString());
                stringBuilder.append("\n");
            }
        }

        // byteSize is not printed; only the loaded byte count appears.
        stringBuilder.append("mLoadByteSize: ");
        stringBuilder.append(this.loadByteSize);
        stringBuilder.append("\n");

        stringBuilder.append("mPriority: ");
        stringBuilder.append(this.priority);
        stringBuilder.append("\n");

        stringBuilder.append("mLoadProgress: ");
        stringBuilder.append(this.loadProgress);
        stringBuilder.append("\n");

        stringBuilder.append("mStatus: ");
        stringBuilder.append(this.status);
        stringBuilder.append("\n");

        final String result = stringBuilder.toString();
        MethodTracer.exit(904L, "com.bytedance.vcloud.preload.MediaLoadTask", "toString", false);
        return result;
    }
}
