/*
 * Builds a new AwemeSettings.GlobalTips on every call and fills seven of its text fields with
 * fixed Chinese-language messages. Any field not set here keeps whatever default GlobalTips itself
 * gives it.
 */
package com.ss.android.ugc.aweme.setting.defaults;

import com.ss.android.ugc.aweme.setting.model.AwemeSettings;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public class DefaultGlobalTipsFactory {
    public static AwemeSettings.GlobalTips createDefaultGlobalTips() {
        // The enter and exit calls share id 30628 and must stay paired around the body, so the
        // trace records one completed call.
        MethodTracer.enter(30628L, "com.ss.android.ugc.aweme.setting.type.DefaultGlobalTips", "create", false);
        AwemeSettings.GlobalTips globalTips = new AwemeSettings.GlobalTips();
        globalTips.setAt_too_more("最多@五个好友");
        globalTips.setDraft_publish("已保存至个人主页草稿箱，快去发布吧～");
        globalTips.setNet_weak("网络不给力");
        globalTips.setNot_comment("抖音君正在审核你的视频，暂时还不能评论哦");
        globalTips.setNot_share("抖音君正在审核你的视频，暂时还不能分享哦");
        globalTips.setSearch_tips("输入搜索内容");
        globalTips.setShare_fail("啊哦，服务器打瞌睡了，再试一次吧～");

        MethodTracer.exit(30628L, "com.ss.android.ugc.aweme.setting.type.DefaultGlobalTips", "create", false);
        return globalTips;
    }

}
