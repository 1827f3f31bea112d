/*
 * Gson model of a user as parsed from server JSON. Each field takes the value under its
 * @SerializedName key, and a key missing from the reply leaves the Java default of 0, false or
 * null. Most fields have a getter and a setter, so screens can patch a parsed user in place, while
 * a few can only be read and three are public fields used directly. The one derived value is
 * getIsSyncToutiao, which turns the stored integer flag into a boolean.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import java.util.List;

/**
 * A user as the server sends it. createTime is in seconds. followStatus: 0 not followed, 1 followed,
 * 2 mutual, 4 requested (private account).
 */
public class User {
    /**
     * Stays null when the reply leaves uid out; ids are kept as strings, so no numeric range
     * applies.
     */
    @SerializedName("uid")
    private String uid;

    @SerializedName("short_id")
    private String shortId;

    /**
     * uniqueId is a third identifier string beside uid and shortId. The three are parsed
     * independently, and none is derived from another.
     */
    @SerializedName("unique_id")
    private String uniqueId;

    @SerializedName("nickname")
    private String nickname;

    /**
     * Stored as the raw integer the server sends; it is 0 when the key is missing.
     */
    @SerializedName("gender")
    private int gender;

    @SerializedName("signature")
    private String signature;

    /**
     * Kept as text exactly as sent; no date parsing happens here.
     */
    @SerializedName("birthday")
    private String birthday;

    /**
     * Each avatar size is a separate UrlModel, and any of the three may be null on its own, so
     * code falling back between sizes must check each one.
     */
    @SerializedName("avatar_thumb")
    private UrlModel avatarThumb;

    @SerializedName("avatar_medium")
    private UrlModel avatarMedium;

    @SerializedName("avatar_larger")
    private UrlModel avatarLarger;

    /**
     * The field is named verified while the key is is_verified. Renaming the field is harmless,
     * but changing the annotation breaks parsing.
     */
    @SerializedName("is_verified")
    private boolean verified;

    /**
     * Updated in place through setFollowStatus, which stores any int without checking it against
     * the listed values.
     */
    @SerializedName("follow_status")
    private int followStatus;

    /**
     * Parsed from its own key, separate from follow_status. It has a getter but no setter, so it
     * only changes when a new reply is parsed.
     */
    @SerializedName("follower_status")
    private int followerStatus;

    /**
     * The counts default to 0 when absent, so a 0 does not tell a missing key from a real zero.
     */
    @SerializedName("aweme_count")
    private int awemeCount;

    @SerializedName("following_count")
    private int followingCount;

    @SerializedName("follower_count")
    private int followerCount;

    /**
     * fans_count and follower_count are distinct keys kept in distinct fields, so setting one
     * never changes the other.
     */
    @SerializedName("fans_count")
    private int fansCount;

    /**
     * Held as a long, unlike the other counts, so a total above 2147483647 parses without
     * overflowing.
     */
    @SerializedName("total_favorited")
    private long totalFavorited;

    @SerializedName("favoriting_count")
    private int favoritingCount;

    /**
     * storyCount and storyOpen are independent: nothing here keeps the count at 0 when storyOpen
     * is false.
     */
    @SerializedName("story_count")
    private int storyCount;

    @SerializedName("story_open")
    private boolean storyOpen;

    @SerializedName("allow_status")
    private int allowStatus;

    @SerializedName("register_status")
    private int registerStatus;

    @SerializedName("third_name")
    private String thirdName;

    @SerializedName("hide_search")
    private boolean hideSearch;

    /**
     * Mapped from hide_location, not from a key named after the city.
     */
    @SerializedName("hide_location")
    private boolean hideCity;

    @SerializedName("city")
    private String city;

    @SerializedName("constellation")
    private int constellation;

    /**
     * Several verification texts arrive under separate keys and are kept side by side; this class
     * does not choose between them.
     */
    @SerializedName("weibo_verify")
    private String weiboVerify;

    @SerializedName("custom_verify")
    private String customVerify;

    @SerializedName("enterprise_verify_reason")
    private String enterpriseVerifyReason;

    @SerializedName("verification_type")
    private int verificationType;

    @SerializedName("verify_info")
    private String verifyInfo;

    @SerializedName("bind_phone")
    private String bindPhone;

    /**
     * To get milliseconds from the stored seconds, multiply by 1000L first, so 1500000000 becomes
     * 1500000000000.
     */
    @SerializedName("create_time")
    private long createTime;

    @SerializedName("need_recommend")
    private boolean needRecommend;

    /**
     * School name, point id and type are separate fields; setting one leaves the others as they
     * were.
     */
    @SerializedName("school_name")
    private String schoolName;

    @SerializedName("school_poi_id")
    private String schoolPoiId;

    @SerializedName("school_type")
    private int schoolType;

    /**
     * The field bindedWeibo maps is_binded_weibo. The weibo nickname, url and schema that follow
     * are separate strings, each null when absent.
     */
    @SerializedName("is_binded_weibo")
    private boolean bindedWeibo;

    @SerializedName("weibo_nickname")
    private String weiboNickname;

    @SerializedName("weibo_url")
    private String weiboUrl;

    @SerializedName("weibo_schema")
    private String weiboSchema;

    /**
     * A long with a getter and a setter only; this class interprets none of its values.
     */
    @SerializedName("authority_status")
    private long authorityStatus;

    @SerializedName("with_commerce_entry")
    private boolean withCommerceEntry;

    @SerializedName("commerce_user_level")
    private int commerceUserLevel;

    @SerializedName("star_use_new_download")
    private boolean starUseNewDownload;

    /**
     * Null rather than empty when the reply has no followers_detail key. The setter stores the
     * given list reference, and the getter returns that same list.
     */
    @SerializedName("followers_detail")
    private List<FollowerDetail> followerDetailList;

    /**
     * Kept as the raw int from is_sync_toutiao; getIsSyncToutiao turns it into a boolean.
     */
    @SerializedName("is_sync_toutiao")
    private int isSyncToutiao;

    /**
     * secret, blocked, adFake and showFavoriteList are read-only once parsed: they have getters
     * but no setters.
     */
    @SerializedName("secret")
    private boolean secret;

    /**
     * is_blocked and is_block are separate keys that fill separate fields. blocked is read through
     * isBlocked, while isBlock is public and has no accessor.
     */
    @SerializedName("is_blocked")
    private boolean blocked;

    @SerializedName("is_block")
    public boolean isBlock;

    @SerializedName("is_ad_fake")
    private boolean adFake;

    @SerializedName("show_favorite_list")
    private boolean showFavoriteList;

    /**
     * Null when the reply omits general_permission, so callers of getGeneralPermission must check
     * it before reading its flag.
     */
    @SerializedName("general_permission")
    private GeneralPermission generalPermission;

    /**
     * verifyStatus and roomId are public fields with no accessors; Gson fills them the same way as
     * the private fields.
     */
    @SerializedName("verify_status")
    public int verifyStatus;

    @SerializedName("room_id")
    public long roomId;

    public String getUid() {
        return uid;
    }

    /**
     * Setters only assign. Nothing here validates or notifies, so a view showing this user is
     * redrawn only if the caller triggers it.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getShortId() {
        return shortId;
    }

    public void setShortId(String shortId) {
        this.shortId = shortId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public UrlModel getAvatarThumb() {
        return avatarThumb;
    }

    public void setAvatarThumb(UrlModel avatarThumb) {
        this.avatarThumb = avatarThumb;
    }

    public UrlModel getAvatarMedium() {
        return avatarMedium;
    }

    public void setAvatarMedium(UrlModel avatarMedium) {
        this.avatarMedium = avatarMedium;
    }

    public UrlModel getAvatarLarger() {
        return avatarLarger;
    }

    public void setAvatarLarger(UrlModel avatarLarger) {
        this.avatarLarger = avatarLarger;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public int getFollowerStatus() {
        return followerStatus;
    }

    public int getAwemeCount() {
        return awemeCount;
    }

    public void setAwemeCount(int awemeCount) {
        this.awemeCount = awemeCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public long getTotalFavorited() {
        return totalFavorited;
    }

    public void setTotalFavorited(long totalFavorited) {
        this.totalFavorited = totalFavorited;
    }

    public int getFavoritingCount() {
        return favoritingCount;
    }

    public void setFavoritingCount(int favoritingCount) {
        this.favoritingCount = favoritingCount;
    }

    public int getStoryCount() {
        return storyCount;
    }

    public void setStoryCount(int storyCount) {
        this.storyCount = storyCount;
    }

    public boolean isStoryOpen() {
        return storyOpen;
    }

    public void setStoryOpen(boolean storyOpen) {
        this.storyOpen = storyOpen;
    }

    public int getAllowStatus() {
        return allowStatus;
    }

    public void setAllowStatus(int allowStatus) {
        this.allowStatus = allowStatus;
    }

    public int getRegisterStatus() {
        return registerStatus;
    }

    public void setRegisterStatus(int registerStatus) {
        this.registerStatus = registerStatus;
    }

    public String getThirdName() {
        return thirdName;
    }

    public void setThirdName(String thirdName) {
        this.thirdName = thirdName;
    }

    public boolean isHideSearch() {
        return hideSearch;
    }

    public void setHideSearch(boolean hideSearch) {
        this.hideSearch = hideSearch;
    }

    public boolean isHideCity() {
        return hideCity;
    }

    public void setHideCity(boolean hideCity) {
        this.hideCity = hideCity;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getConstellation() {
        return constellation;
    }

    public void setConstellation(int constellation) {
        this.constellation = constellation;
    }

    public String getWeiboVerify() {
        return weiboVerify;
    }

    public void setWeiboVerify(String weiboVerify) {
        this.weiboVerify = weiboVerify;
    }

    public String getCustomVerify() {
        return customVerify;
    }

    public void setCustomVerify(String customVerify) {
        this.customVerify = customVerify;
    }

    public String getEnterpriseVerifyReason() {
        return enterpriseVerifyReason;
    }

    public void setEnterpriseVerifyReason(String enterpriseVerifyReason) {
        this.enterpriseVerifyReason = enterpriseVerifyReason;
    }

    public int getVerificationType() {
        return verificationType;
    }

    public void setVerificationType(int verificationType) {
        this.verificationType = verificationType;
    }

    /**
     * Has only a getter, so it changes only when a new reply is parsed.
     */
    public String getVerifyInfo() {
        return verifyInfo;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isNeedRecommend() {
        return needRecommend;
    }

    public void setNeedRecommend(boolean needRecommend) {
        this.needRecommend = needRecommend;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolPoiId() {
        return schoolPoiId;
    }

    public void setSchoolPoiId(String schoolPoiId) {
        this.schoolPoiId = schoolPoiId;
    }

    public int getSchoolType() {
        return schoolType;
    }

    public void setSchoolType(int schoolType) {
        this.schoolType = schoolType;
    }

    public boolean isBindedWeibo() {
        return bindedWeibo;
    }

    public void setBindedWeibo(boolean bindedWeibo) {
        this.bindedWeibo = bindedWeibo;
    }

    public String getWeiboNickname() {
        return weiboNickname;
    }

    public void setWeiboNickname(String weiboNickname) {
        this.weiboNickname = weiboNickname;
    }

    public String getWeiboUrl() {
        return weiboUrl;
    }

    public void setWeiboUrl(String weiboUrl) {
        this.weiboUrl = weiboUrl;
    }

    public String getWeiboSchema() {
        return weiboSchema;
    }

    public void setWeiboSchema(String weiboSchema) {
        this.weiboSchema = weiboSchema;
    }

    public long getAuthorityStatus() {
        return authorityStatus;
    }

    public void setAuthorityStatus(long authorityStatus) {
        this.authorityStatus = authorityStatus;
    }

    public boolean isWithCommerceEntry() {
        return withCommerceEntry;
    }

    public void setWithCommerceEntry(boolean withCommerceEntry) {
        this.withCommerceEntry = withCommerceEntry;
    }

    public int getCommerceUserLevel() {
        return commerceUserLevel;
    }

    public void setCommerceUserLevel(int commerceUserLevel) {
        this.commerceUserLevel = commerceUserLevel;
    }

    public boolean isStarUseNewDownload() {
        return starUseNewDownload;
    }

    public void setStarUseNewDownload(boolean starUseNewDownload) {
        this.starUseNewDownload = starUseNewDownload;
    }

    public List<FollowerDetail> getFollowerDetailList() {
        return followerDetailList;
    }

    public void setFollowerDetailList(List<FollowerDetail> followerDetailList) {
        this.followerDetailList = followerDetailList;
    }

    /**
     * Takes the raw int, so any value other than 1 later reads as false.
     */
    public void setIsSyncToutiao(int isSyncToutiao) {
        this.isSyncToutiao = isSyncToutiao;
    }

    public boolean isSecret() {
        return secret;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isAdFake() {
        return adFake;
    }

    public boolean isShowFavoriteList() {
        return showFavoriteList;
    }

    public GeneralPermission getGeneralPermission() {
        return generalPermission;
    }

    /**
     * The server flag is 1 or 0.
     */
    public boolean getIsSyncToutiao() {
        // Only exactly 1 counts: 1 gives true, while 0, 2 or a missing key (0) give false.
        return isSyncToutiao == 1;
    }
}
