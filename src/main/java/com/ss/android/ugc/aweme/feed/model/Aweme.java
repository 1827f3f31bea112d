/*
 * Holds one feed item as Gson parses it from the server's JSON, with each field mapped by its
 * SerializedName key. Keys that are missing leave references null, ints 0 and booleans false.
 * update copies a newer copy's server fields into this same instance, so every holder of this
 * reference sees the fresh data. getAuthorUid, isRawAd and setComemntCount derive or patch values
 * and check for null parts first.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.music.model.MusicDetail;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.shortvideo.model.TextExtraStruct;
import java.util.List;

/**
 * One video (or image post, or raw ad) of a feed. awemeType: 0 video, 1 ad, 2 images.
 * requestId and refCount are kept by the client and never sent by the server.
 */
public class Aweme {
    @SerializedName("aweme_id")
    private String aid;

    @SerializedName("author")
    private User author;

    @SerializedName("aweme_type")
    private int awemeType;

    @SerializedName("desc")
    private String desc;

    @SerializedName("video")
    private Video video;

    @SerializedName("music")
    private MusicDetail music;

    @SerializedName("status")
    private AwemeStatus status;

    @SerializedName("statistics")
    private Statistics statistics;

    @SerializedName("user_digged")
    private int userDigg;

    /**
     * Public, unlike the other fields, so callers may read or replace it directly as well as
     * through getVideoLabels.
     */
    @SerializedName("video_labels")
    public List<VideoLabel> videoLabels;

    @SerializedName("label_private")
    private UrlModel labelPrivate;

    @SerializedName("text_extra")
    private List<TextExtraStruct> textExtra;

    @SerializedName("image_infos")
    private List<ImageInfo> imageInfos;

    @SerializedName("aweme_raw_ad")
    private AwemeRawAd awemeRawAd;

    @SerializedName("sticker_entrance_info")
    private StickerEntranceInfo stickerEntranceInfo;

    @SerializedName("aweme_risk_model")
    private AwemeRiskModel awemeRiskModel;

    @SerializedName("relation_label")
    private RelationLabel relationLabel;

    @SerializedName("is_relieve")
    private boolean relieve;

    @SerializedName("is_cmt_swt")
    private boolean cmtSwt;

    @SerializedName("extra")
    private String extra;

    @SerializedName("distance")
    private String distance;

    @SerializedName("rate")
    private int rate;

    @SerializedName("enterprise_type")
    private int enterpriseType;

    @SerializedName("is_top")
    private int isTop;

    /**
     * Transient, so Gson neither reads nor writes it. Only setRequestId and update assign it.
     */
    private transient String requestId;

    /**
     * Transient, like requestId; it is changed only through setRefCount.
     */
    private transient int refCount;

    public String getAid() {
        return aid;
    }

    public User getAuthor() {
        return author;
    }

    public int getAwemeType() {
        return awemeType;
    }

    public String getDesc() {
        return desc;
    }

    public Video getVideo() {
        return video;
    }

    public MusicDetail getMusic() {
        return music;
    }

    public AwemeStatus getStatus() {
        return status;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    public void setStatistics(Statistics statistics) {
        this.statistics = statistics;
    }

    public int getUserDigg() {
        return userDigg;
    }

    public void setUserDigg(int userDigg) {
        this.userDigg = userDigg;
    }

    public List<VideoLabel> getVideoLabels() {
        return videoLabels;
    }

    public void setLabelPrivate(UrlModel labelPrivate) {
        this.labelPrivate = labelPrivate;
    }

    public List<TextExtraStruct> getTextExtra() {
        return textExtra;
    }

    public List<ImageInfo> getImageInfos() {
        return imageInfos;
    }

    public AwemeRawAd getAwemeRawAd() {
        return awemeRawAd;
    }

    public StickerEntranceInfo getStickerEntranceInfo() {
        return stickerEntranceInfo;
    }

    public AwemeRiskModel getAwemeRiskModel() {
        return awemeRiskModel;
    }

    public RelationLabel getRelationLabel() {
        return relationLabel;
    }

    public boolean isRelieve() {
        return relieve;
    }

    public boolean isCmtSwt() {
        return cmtSwt;
    }

    public String getExtra() {
        return extra;
    }

    public String getDistance() {
        return distance;
    }

    public int getRate() {
        return rate;
    }

    public int getEnterpriseType() {
        return enterpriseType;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getRefCount() {
        return refCount;
    }

    public void setRefCount(int refCount) {
        this.refCount = refCount;
    }

    /**
     * The author's uid, or null when the aweme has no author.
     */
    public String getAuthorUid() {
        // For example, an aweme parsed without an author key returns null here instead of
        // throwing.
        return author == null ? null : author.getUid();
    }

    /**
     * An aweme is a raw ad when it carries the ad part.
     */
    public boolean isRawAd() {
        // Decided by the ad part alone, not by awemeType, so the two can disagree when the server
        // sends only one of them.
        return awemeRawAd != null;
    }

    /**
     * Sets the comment count in the statistics, creating them when the aweme has none.
     */
    public void setComemntCount(int count) {
        // Creates an empty Statistics when none exists, so the count is kept. Its other values
        // keep their Java defaults.
        if (statistics == null) {
            statistics = new Statistics();
        }
        statistics.setComemntCount(count);
    }

    /**
     * Takes the server data of a newer copy of the same aweme. refCount stays, and requestId is kept
     * when the newer copy has none.
     */
    public void update(Aweme aweme) {
        // A null argument would throw on the first field read. The same instance needs no copy.
        if (aweme == null || aweme == this) {
            return;
        }
        // aid is not copied, so this instance keeps its own id, and the caller must pass a copy of
        // the same aweme.
        author = aweme.author;
        awemeType = aweme.awemeType;
        desc = aweme.desc;
        video = aweme.video;
        music = aweme.music;
        status = aweme.status;
        // The reference is shared, not copied, so both awemes then hold one Statistics object. A
        // count set earlier through setComemntCount is replaced.
        statistics = aweme.statistics;
        userDigg = aweme.userDigg;
        videoLabels = aweme.videoLabels;
        labelPrivate = aweme.labelPrivate;
        textExtra = aweme.textExtra;
        imageInfos = aweme.imageInfos;
        awemeRawAd = aweme.awemeRawAd;
        stickerEntranceInfo = aweme.stickerEntranceInfo;
        awemeRiskModel = aweme.awemeRiskModel;
        relationLabel = aweme.relationLabel;
        relieve = aweme.relieve;
        cmtSwt = aweme.cmtSwt;
        extra = aweme.extra;
        distance = aweme.distance;
        rate = aweme.rate;
        enterpriseType = aweme.enterpriseType;
        isTop = aweme.isTop;
        // For example, if this instance has requestId "r1" and the newer copy has none, "r1"
        // stays. If the copy has "r2", "r2" replaces it.
        if (aweme.requestId != null) {
            requestId = aweme.requestId;
        }
    }
}
