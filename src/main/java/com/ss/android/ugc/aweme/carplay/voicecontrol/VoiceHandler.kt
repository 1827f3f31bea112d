/*
 * Turns voice-control schema URIs into app actions, where the action is the URI path without its
 * leading slash. handleSchema sends the schema through a child-mode filter, which drops listed
 * actions while child mode is on and otherwise hands the schema to dispatchSchema with a context.
 * dispatchSchema first gives up if the car-play speed environment forbids video, then, by action,
 * posts a VoiceControlEvent, VoiceBackEvent or CarPlayUtils object on EventBus, schedules delayed
 * posts, starts DetailActivity or changes the music-stream volume. Subscribers to these events
 * decide what each one does; unmatched actions do nothing.
 */
package com.ss.android.ugc.aweme.carplay.voicecontrol

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.text.TextUtils
import com.bytedance.common.utility.Logger
import com.ss.android.base.thread.task.EventDispatcher
import com.ss.android.ugc.aweme.app.AwemeApplication
import com.ss.android.ugc.aweme.app.launch.AppContext
import com.ss.android.ugc.aweme.carplay.CarplayController
import com.ss.android.ugc.aweme.carplay.main.CarPlayUtils
import com.ss.android.ugc.aweme.detail.ui.DetailActivity
import com.ss.android.ugc.aweme.utils.AudioManagerHelper
import com.ss.android.ugc.aweme.utils.EventBusWrapper
import com.ss.android.ugc.aweme.utils.childmode.ChildModeState
import me.ele.lancet.base.annotations.Proxy
import me.ele.lancet.base.annotations.TargetClass
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

/**
 * Holds no state; all the work happens in the companion's static functions.
 */
class VoiceHandler {
    /**
     * Passes a null context, so the volume actions fall back to the application context.
     */
    fun handleSchema(schema: String) {
        handleSchemaIfNotInChildMode(schema, null)
    }

    companion object {
        @JvmStatic
        @Proxy("handleSchema")
        @TargetClass("com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceHandler")
        private fun handleSchemaIfNotInChildMode(schema: String, context: Context?) {
            // Returning on an empty path also keeps substring(1) on the next line from failing.
            val path = Uri.parse(schema).path?.takeIf { it.isNotEmpty() } ?: return
            val action = path.substring(1)
            if (ChildModeState.getInstance().isChildMode) {
                //拦截未适配童锁前的功能
                when (action) {
                    "digg",
                    "search",
                    "undigg",
                    "switch_tab",
                    "open_comment",
                    "close_comment",
                    "follow",
                    "unfollow",
                    "go_to_recommend",
                    "go_to_follow" -> {
                        Logger.d("ChildModeLancet", "hook VocieHandler. $action is not supported in child mode")
                        return
                    }
                    else -> { // do nothing
                    }
                }
            }
            // The volume commands need a context; without a caller's, the application's is used.
            dispatchSchema(schema, context ?: AwemeApplication.getApplication())
        }

        /**
         * Reparses the schema and runs one branch per action. Its only caller has already checked
         * that the path is non-empty, so substring(1) cannot fail here. 'aweme', 'history_record',
         * 'open_collection' and any unlisted action do no work and return without effect.
         */
        private fun dispatchSchema(schema: String, context: Context?) {
            // This check runs before parsing, so when getCarplayEnv and its speedEnv both exist
            // and video is forbidden, every action, volume and back included, is dropped.
            if (CarplayController.getCarplayEnv() != null && CarplayController.getCarplayEnv().speedEnv != null && CarplayController.getCarplayEnv().speedEnv.isVideoForbidden(AwemeApplication.getApplication())) {
                Logger.d("voicecontrol", "speed too high, video play is forbidden")
                return
            }
            val schemaUri = Uri.parse(schema)
            val path = schemaUri.path
            if (path != null) {
                val pathString = path.substring(1)
                Logger.d("voicecontrol", "voice control path: $pathString")
                when (pathString) {
                    "resume_play" -> {
                        // Posted only when focus isn't required or AudioManagerHelper.sPlayable is
                        // true: with focus required and sPlayable false the condition is !(true &&
                        // true), which is false, and nothing is posted. next_feed and
                        // previous_feed follow the same rule.
                        Logger.d("voicecontrol", "resume isGainFocus values is : " + AudioManagerHelper.sPlayable)
                        //若不是需要音频焦点的版本,按之前流程走.
                        //若已获得焦点，那么Play.
                        if (!(AppContext.isAudioFocusRequired() && !AudioManagerHelper.sPlayable)) {
                            Logger.d("voicecontrol", "resume play")
                            val resumePlayEvent = VoiceControlEvent()
                            resumePlayEvent.type = "resume_play"
                            resumePlayEvent.schema = schema
                            EventBus.getDefault().post(resumePlayEvent)
                        }
                    }
                    "pause_play" -> {
                        // Pause is posted with no focus check, and demandPauseByUser on
                        // AudioManagerHelper.getInstance() is called after the event is posted.
                        val pausePlayEvent = VoiceControlEvent()
                        pausePlayEvent.type = "pause_play"
                        pausePlayEvent.schema = schema
                        EventBus.getDefault().post(pausePlayEvent)
                        val audioManagerHelper = AudioManagerHelper.getInstance()
                        audioManagerHelper.demandPauseByUser()
                    }
                    "next_feed" -> {
                        Logger.d("voicecontrol", "next isGainFocus values is : " + AudioManagerHelper.sPlayable)
                        //若不是需要音频焦点的版本,按之前流程走.
                        //若已获得焦点，那么Play.
                        if (!(AppContext.isAudioFocusRequired() && !AudioManagerHelper.sPlayable)) {
                            Logger.d("voicecontrol", "next feed ")
                            val scrollUpEvent = VoiceControlEvent()
                            scrollUpEvent.type = "next_feed"
                            scrollUpEvent.schema = schema
                            EventBus.getDefault().post(scrollUpEvent)
                        }
                    }
                    "previous_feed" -> {
                        Logger.d("voicecontrol", "previous isGainFocus values is : " + AudioManagerHelper.sPlayable)
                        //若不是需要音频焦点的版本,按之前流程走.
                        //若已获得焦点，那么Play.
                        if (!(AppContext.isAudioFocusRequired() && !AudioManagerHelper.sPlayable)) {
                            Logger.d("voicecontrol", "previous feed")
                            val scrollDownEvent = VoiceControlEvent()
                            scrollDownEvent.type = "previous_feed"
                            scrollDownEvent.schema = schema
                            EventBus.getDefault().post(scrollDownEvent)
                        }
                    }
                    "next_page" -> {
                        // Page moves post with no focus check, unlike feed moves.
                        val scrollPageleftEvent = VoiceControlEvent()
                        scrollPageleftEvent.type = "next_page"
                        scrollPageleftEvent.schema = schema
                        EventBus.getDefault().post(scrollPageleftEvent)
                    }
                    "previous_page" -> {
                        val scrollPageRightEvent = VoiceControlEvent()
                        scrollPageRightEvent.type = "previous_page"
                        scrollPageRightEvent.schema = schema
                        EventBus.getDefault().post(scrollPageRightEvent)
                    }
                    "back" -> {
                        // Back carries neither type nor schema; subscribers tell it apart by its
                        // class.
                        val backEvent = VoiceBackEvent()
                        EventBus.getDefault().post(backEvent)
                    }
                    "aweme" -> {
                    }
                    "aweme_close" -> {
                        // A new CarPlayUtils object is posted as the event itself, so subscribers
                        // match on that class.
                        val awakeCarPlayUtils = CarPlayUtils()
                        EventBus.getDefault().post(awakeCarPlayUtils)
                    }
                    "switch_tab" -> {
                        // The tab query parameter defaults to 'main': '.../switch_tab' yields
                        // params {tab=main}, and '.../switch_tab?tab=search' yields {tab=search}.
                        val switchTabParams = HashMap<String, String>()
                        val tab = schemaUri.getQueryParameter("tab")
                        switchTabParams["tab"] = tab ?: "main"
                        val switchTabEvent = VoiceControlEvent()
                        switchTabEvent.type = "switch_tab"
                        switchTabEvent.schema = schema
                        switchTabEvent.params = switchTabParams
                        EventBus.getDefault().post(switchTabEvent)
                    }
                    "digg" -> {
                        // digg, undigg, follow, unfollow, the comment actions and the tab jumps
                        // post only type and schema; in child mode they never reach this point.
                        val diggEvent = VoiceControlEvent()
                        diggEvent.type = "digg"
                        diggEvent.schema = schema
                        EventBus.getDefault().post(diggEvent)
                    }
                    "history_record" -> {
                    }
                    "open_collection" -> {
                    }
                    "open_comment" -> {
                        val openCommentEvent = VoiceControlEvent()
                        openCommentEvent.type = "open_comment"
                        openCommentEvent.schema = schema
                        EventBus.getDefault().post(openCommentEvent)
                    }
                    "close_comment" -> {
                        val closeCommentEvent = VoiceControlEvent()
                        closeCommentEvent.type = "close_comment"
                        closeCommentEvent.schema = schema
                        EventBus.getDefault().post(closeCommentEvent)
                    }
                    "undigg" -> {
                        val unDiggEvent = VoiceControlEvent()
                        unDiggEvent.type = "undigg"
                        unDiggEvent.schema = schema
                        EventBus.getDefault().post(unDiggEvent)
                    }
                    "follow" -> {
                        val followEvent = VoiceControlEvent()
                        followEvent.type = "follow"
                        followEvent.schema = schema
                        EventBus.getDefault().post(followEvent)
                    }
                    "unfollow" -> {
                        val unFollowEvent = VoiceControlEvent()
                        unFollowEvent.type = "unfollow"
                        unFollowEvent.schema = schema
                        EventBus.getDefault().post(unFollowEvent)
                    }
                    "go_to_recommend" -> {
                        val goToRecommendEvent = VoiceControlEvent()
                        goToRecommendEvent.type = "go_to_recommend"
                        goToRecommendEvent.schema = schema
                        EventBus.getDefault().post(goToRecommendEvent)
                    }
                    "go_to_follow" -> {
                        val goToFollowEvent = VoiceControlEvent()
                        goToFollowEvent.type = "go_to_follow"
                        goToFollowEvent.schema = schema
                        EventBus.getDefault().post(goToFollowEvent)
                    }
                    "search" -> {
                        // Search runs three steps in order: a back event now, a switch to the
                        // search tab after a delay of 400, then the search itself after 1500. Both
                        // delayed events are built now but posted later from EventDispatcher
                        // through EventBusWrapper rather than EventBus.getDefault().
                        val goToSearchTabEvent = VoiceBackEvent()
                        EventBus.getDefault().post(goToSearchTabEvent)
                        val switchTab2SearchParams = HashMap<String, String>()
                        switchTab2SearchParams["tab"] = "search"
                        val switchTab2SearchEvent = VoiceControlEvent()
                        switchTab2SearchEvent.type = "switch_tab"
                        // The schema is rebuilt from AppContext.instance.schema1128 instead of the
                        // incoming one, so subscribers see a switch_tab schema with tab=search.
                        switchTab2SearchEvent.schema = AppContext.instance.schema1128 + "://control/switch_tab?tab=search"
                        switchTab2SearchEvent.params = switchTab2SearchParams
                        EventDispatcher.postDelayed(Runnable {
                            EventBusWrapper.post(switchTab2SearchEvent)
                        }, 400)
                        val searchParams = HashMap<String, String>()
                        // A missing keyword becomes an empty string rather than null, since the
                        // map holds non-null String values.
                        searchParams["keyword"] = schemaUri.getQueryParameter("keyword") ?: ""
                        val searchEvent = VoiceControlEvent()
                        searchEvent.type = "search"
                        searchEvent.schema = schema
                        searchEvent.params = searchParams
                        EventDispatcher.postDelayed(Runnable { EventBusWrapper.post(searchEvent) }, 1500)
                    }
                    "go_to_detail" -> {
                        // Opens DetailActivity directly rather than posting an event; id is passed
                        // as read, so a missing id gives a null extra.
                        val id = schemaUri.getQueryParameter("id")
                        val application = AwemeApplication.getApplication()
                        val intent = Intent(application.baseContext, DetailActivity::class.java)
                        val refer = schemaUri.getQueryParameter("label")
                        // refer is 'web' when label is absent or empty, and the label value
                        // otherwise.
                        intent.putExtra("refer", if (TextUtils.isEmpty(refer)) "web" else refer)
                        intent.putExtra("id", id)
                        // The activity is started from the application rather than from an
                        // Activity, and Android requires FLAG_ACTIVITY_NEW_TASK for that.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        AwemeApplication.getApplication().startActivity(intent)
                    }
                    "go_to_teen" -> {
                        // go_to_teen isn't in the child-mode block list, so it is dispatched in
                        // child mode too.
                        val goTOTeenEvent = VoiceControlEvent()
                        goTOTeenEvent.type = "go_to_teen"
                        goTOTeenEvent.schema = schema
                        EventBus.getDefault().post(goTOTeenEvent)
                    }
                    "volume_up" -> {
                        // Raises the music stream by one step and shows the system volume UI;
                        // volume_down lowers it the same way. The context here is the caller's or,
                        // through handleSchema, the application's.
                        val mudioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                        mudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI)
                    }
                    "volume_down" -> {
                        val mudioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                        mudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI)
                    }
                    "auto_play_open" -> {
                        val autoPlayOpenEvent = VoiceControlEvent()
                        autoPlayOpenEvent.type = "auto_play_open"
                        autoPlayOpenEvent.schema = schema
                        EventBus.getDefault().post(autoPlayOpenEvent)
                    }
                    "auto_play_stop" -> {
                        val autoPlayStopEvent = VoiceControlEvent()
                        autoPlayStopEvent.type = "auto_play_stop"
                        autoPlayStopEvent.schema = schema
                        EventBus.getDefault().post(autoPlayStopEvent)
                    }
                    "play_feed" -> {
                        val playFeedParams = HashMap<String, String>()
                        val index = schemaUri.getQueryParameter("index")
                        // index is added only when present, so params can be an empty map; the
                        // value stays an unparsed string.
                        if (index != null) {
                            playFeedParams["index"] = index
                        }
                        val playFeedEvent = VoiceControlEvent()
                        playFeedEvent.type = "play_feed"
                        playFeedEvent.schema = schema
                        playFeedEvent.params = playFeedParams
                        EventBus.getDefault().post(playFeedEvent)
                    }
                }
            }
        }
    }
}
