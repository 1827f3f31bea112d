/*
 * Shows one song's cover, title, author and use count, and hosts a child list of related videos.
 * The values that newInstance packs into the arguments are read back in initArguments. refresh
 * asks MusicDetailPresenter for the song detail. The presenter answers through the MusicDetailView
 * callbacks showMusicDetail or showError, and each of these updates statusView. The child list
 * fragment is reused from the child fragment manager by tag when it is present.
 */
package com.ss.android.ugc.aweme.carplay.music

import android.os.Bundle
import com.hannesdorfmann.mosby.mvp.MvpPresenter
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.app.api.exceptions.ExceptionUtils
import com.ss.android.ugc.aweme.base.ImageLoader
import com.ss.android.ugc.aweme.carplay.common.discovery.BaseDiscoveryFragment
import com.ss.android.ugc.aweme.carplay.detail.DetailAwemeListFragment
import com.ss.android.ugc.aweme.carplay.music.presenter.MusicDetailPresenter
import com.ss.android.ugc.aweme.carplay.music.presenter.MusicDetailView
import com.ss.android.ugc.aweme.music.model.MusicDetailResponse
import com.ss.android.ugc.rhea.trace.MethodTracer
import kotlinx.android.synthetic.main.carplay_fragment_music_detail.*

class ScrollableMusicDetailFragment : BaseDiscoveryFragment<MusicDetailView, MvpPresenter<MusicDetailView>>(), MusicDetailView {
    companion object {
        /**
         * The hosting activity adds this fragment under this tag and later finds it by the same
         * tag.
         */
        const val MUSIC_DETAIL_FRAGMENT_TAG = "music_detail_fragment_tag"

        /**
         * Packs the values under the same keys the activity extras use. from may be null and is
         * stored as null.
         */
        fun newInstance(musicId: String, from: String?, clickReason: Int): ScrollableMusicDetailFragment {
            MethodTracer.enter(29390L, "com.ss.android.ugc.aweme.carplay.music.ScrollableMusicDetailFragment\$Companion", "newInstance", false)
            val args = Bundle().apply {
                putString("id", musicId)
                putString("extra_music_from", from)
                putInt("click_reason", clickReason)
            }
            val fragment = ScrollableMusicDetailFragment()
            fragment.arguments = args
            MethodTracer.exit(29390L, "com.ss.android.ugc.aweme.carplay.music.ScrollableMusicDetailFragment\$Companion", "newInstance", false)
            return fragment
        }
    }

    // The defaults stay in place when initArguments gets a null bundle. A missing id is read as an
    // empty string.
    private var musicId = ""

    private var from: String? = null

    private var clickReason = 0

    private val listFragmentTag = "music_list_fragment_tag"

    private val layoutId = R.layout.carplay_fragment_music_detail

    override fun createPresenter(): MvpPresenter<MusicDetailView> {
        MethodTracer.enter(29358L, "com.ss.android.ugc.aweme.carplay.music.ScrollableMusicDetailFragment", "createPresenter", false)
        MethodTracer.enter(29345L, "com.ss.android.ugc.aweme.carplay.music.ScrollableMusicDetailFragment", "createPresenter", false)
        val presenter = MusicDetailPresenter()
        MethodTracer.exit(29345L, "com.ss.android.ugc.aweme.carplay.music.ScrollableMusicDetailFragment", "createPresenter", false)
        MethodTracer.exit(29358L, "com.ss.android.ugc.aweme.carplay.music.ScrollableMusicDetailFragment", "createPresenter", false)
        return presenter
    }

    override fun getPageTitle(): String = listFragmentTag

    override fun getLayoutRes() = layoutId

    override fun initArguments(bundle: Bundle?) {
        MethodTracer.enter(29448L, "com.ss.android.ugc.aweme.carplay.music.ScrollableMusicDetailFragment", "initArguments", false)
        super.initArguments(bundle)
        // A null bundle leaves all three fields at their defaults. A missing click_reason gives 0.
        bundle?.apply {
            musicId = getString("id") ?: ""
            from = getString("extra_music_from")
            clickReason = getInt("click_reason", 0)
        }
        MethodTracer.exit(29448L, "com.ss.android.ugc.aweme.carplay.music.ScrollableMusicDetailFragment", "initArguments", false)
    }

    override fun getDetailAwemeListFragment(): DetailAwemeListFragment {
        MethodTracer.enter(29499L, "com.ss.android.ugc.aweme.carplay.music.ScrollableMusicDetailFragment", "getDetailAwemeListFragment", false)
        // An existing child list found by tag is reused. Otherwise a new one is built from musicId
        // and from, so these must already have been filled by initArguments.
        val fragment = childFragmentManager.findFragmentByTag(listFragmentTag) as? DetailAwemeListFragment
        val detailAwemeListFragment = fragment ?: DetailAwemeListFragment.newInstance(
            0, "single_song", musicId, from
        )
        MethodTracer.exit(29499L, "com.ss.android.ugc.aweme.carplay.music.ScrollableMusicDetailFragment", "getDetailAwemeListFragment", false)
        return detailAwemeListFragment
    }

    override fun refresh(isLoading: Boolean) {
        MethodTracer.enter(29550L, "com.ss.android.ugc.aweme.carplay.music.ScrollableMusicDetailFragment", "refresh", false)
        // Nothing is queried when tryStartLoading returns false. Otherwise the song detail is
        // requested, and when isLoading is true the video list reloads its data as well. The cast
        // holds because createPresenter only returns a MusicDetailPresenter.
        if (statusView.tryStartLoading(true)) {
            (presenter as MusicDetailPresenter).queryMusicDetail(musicId, clickReason)
            if (isLoading) {
                awemeListFragment.initData()
            }
        }
        MethodTracer.exit(29550L, "com.ss.android.ugc.aweme.carplay.music.ScrollableMusicDetailFragment", "refresh", false)
    }

    override fun showMusicDetail(musicResponse: MusicDetailResponse?) {
        MethodTracer.enter(29711L, "com.ss.android.ugc.aweme.carplay.music.ScrollableMusicDetailFragment", "onRefreshMusicDetailSuccess", false)
        val music = musicResponse?.musicDetail
        // A null response, or a response without musicDetail, leads to showContent(false).
        if (music != null) {
            statusView.showContent(true)
            ImageLoader.bindImage(music_cover, music.coverThumb)
            tv_music_title.text = music.musicName
            tv_music_author.text = music.authorName
            val userCount = music.userCount
            MethodTracer.enter(28865L, "com.ss.android.ugc.aweme.carplay.utils.NumberUtils", "formatUserCount", false)
            // From 100000 on, the count is shown in units of 10000 ("w") with at most one decimal
            val formattedCount = if (userCount < 100000) {
                userCount.toString()
            } else {
                // Integer division drops the last three digits, and the remaining last digit
                // becomes the decimal. For example, 123456 gives "123", so "12.3w". 100000 gives
                // "100", whose trailing '0' is dropped, so "10w". Lower digits are cut, not
                // rounded, so 129999 gives "12.9w".
                val thousands = (userCount / 1000).toString()
                val lastDigit = thousands[thousands.length - 1]
                val tenThousands = thousands.substring(0, thousands.length - 1)
                (if (lastDigit != '0') "$tenThousands.$lastDigit" else tenThousands) + "w"
            }
            MethodTracer.exit(28865L, "com.ss.android.ugc.aweme.carplay.utils.NumberUtils", "formatUserCount", false)
            // The formatted count is inserted into the aweme_use_count string resource.
            tv_music_used.text = resources.getString(
                    R.string.aweme_use_count,
                    formattedCount)
        } else {
            statusView.showContent(false)
        }
        MethodTracer.exit(29711L, "com.ss.android.ugc.aweme.carplay.music.ScrollableMusicDetailFragment", "onRefreshMusicDetailSuccess", false)
    }

    override fun showError(e: Throwable) {
        MethodTracer.enter(29740L, "com.ss.android.ugc.aweme.carplay.music.ScrollableMusicDetailFragment", "onRefreshMusicDetailFail", false)
        // The error state is shown first, and then the exception is passed to ExceptionUtils
        // together with the host activity.
        statusView.showError(true)
        ExceptionUtils.handleException(activity, e as Exception)
        MethodTracer.exit(29740L, "com.ss.android.ugc.aweme.carplay.music.ScrollableMusicDetailFragment", "onRefreshMusicDetailFail", false)
    }

    override fun onDestroyView() {
        MethodTracer.enter(29848L, "com.ss.android.ugc.aweme.carplay.music.ScrollableMusicDetailFragment", "onDestroyView", false)
        super.onDestroyView()
        MethodTracer.exit(29848L, "com.ss.android.ugc.aweme.carplay.music.ScrollableMusicDetailFragment", "onDestroyView", false)
    }
}
