/*
 * Click listener for the car play back button: each click calls finish on the given
 * CarPlayChallengeDetailActivity, whose overridden finish decides whether to also open the car
 * play home route.
 */
package com.ss.android.ugc.aweme.carplay.challenge

import android.view.View

import com.ss.android.ugc.rhea.trace.MethodTracer

internal class FinishOnClickListener internal constructor(
    private val activity: CarPlayChallengeDetailActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        MethodTracer.enter(29510, "com.ss.android.ugc.aweme.carplay.challenge.CarPlayChallengeDetailActivity${'$'}init${'$'}1", "onClick", false);
        activity.finish()
        MethodTracer.exit(29510, "com.ss.android.ugc.aweme.carplay.challenge.CarPlayChallengeDetailActivity${'$'}init${'$'}1", "onClick", false);
    }
}
