/*
 * Keeps a process-wide list of created, not yet destroyed activities, and starts activities with
 * extras built from key/value pairs. The list fills only when lifecycleCallbacks is registered
 * with an Application: onActivityCreated appends a weak reference and onActivityDestroyed removes
 * it, both under a lock on the ActivityUtils class. The other callbacks leave the list alone.
 * startActivity goes through createIntent, which calls fillIntentArguments to map each pair to a
 * putExtra overload. Each method opens with d_2.a and closes with d_2.b using the same numeric id,
 * and the catch blocks and throw branches call d_2.b before the exception leaves.
 */
package com.ss.android.ugc.aweme.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.ss.android.ugc.rhea.d.d_2
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.LinkedList

object ActivityUtils {
    /**
     * LinkedList is not thread-safe, so code elsewhere in the module that reads this internal list
     * needs the same ActivityUtils::class.java lock the callbacks take.
     */
    internal val activities = LinkedList<WeakReference<Activity>>()

    val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            d_2.a(6180L, "com.ss.android.ugc.aweme.utils.ActivityUtils\$lifecycleCallback\$1", "onActivityCreated", false)
            try {
                synchronized(ActivityUtils::class.java) {
                    // Appended at the tail, so entries stay in creation order and the last one is
                    // the most recently created activity still listed.
                    activities.add(WeakReference(activity))
                }
            } catch (e: Throwable) {
                d_2.b(6180L, "com.ss.android.ugc.aweme.utils.ActivityUtils\$lifecycleCallback\$1", "onActivityCreated", false)
                // Rethrown after the closing d_2.b, so the exception still reaches the framework
                // code that called the callback.
                throw e
            }
            d_2.b(6180L, "com.ss.android.ugc.aweme.utils.ActivityUtils\$lifecycleCallback\$1", "onActivityCreated", false)
        }

        override fun onActivityDestroyed(activity: Activity) {
            d_2.a(6182L, "com.ss.android.ugc.aweme.utils.ActivityUtils\$lifecycleCallback\$1", "onActivityDestroyed", false)
            try {
                // removeAll checks the whole list, so every entry that points to this activity is
                // dropped, not just the first.
                synchronized(ActivityUtils::class.java) {
                    // WeakReference has identity equality, so match on the referenced activity
                    activities.removeAll { it.get() === activity }
                }
            } catch (e: Throwable) {
                d_2.b(6182L, "com.ss.android.ugc.aweme.utils.ActivityUtils\$lifecycleCallback\$1", "onActivityDestroyed", false)
                throw e
            }
            d_2.b(6182L, "com.ss.android.ugc.aweme.utils.ActivityUtils\$lifecycleCallback\$1", "onActivityDestroyed", false)
        }

        // Resumed, paused, started, stopped and save-state events never change the list; they only
        // make the paired d_2 calls.
        override fun onActivityResumed(activity: Activity) {
            d_2.a(6183L, "com.ss.android.ugc.aweme.utils.ActivityUtils\$lifecycleCallback\$1", "onActivityResumed", false)
            d_2.b(6183L, "com.ss.android.ugc.aweme.utils.ActivityUtils\$lifecycleCallback\$1", "onActivityResumed", false)
        }

        override fun onActivityPaused(activity: Activity) {
            d_2.a(6184L, "com.ss.android.ugc.aweme.utils.ActivityUtils\$lifecycleCallback\$1", "onActivityPaused", false)
            d_2.b(6184L, "com.ss.android.ugc.aweme.utils.ActivityUtils\$lifecycleCallback\$1", "onActivityPaused", false)
        }

        override fun onActivityStarted(activity: Activity) {
            d_2.a(6185L, "com.ss.android.ugc.aweme.utils.ActivityUtils\$lifecycleCallback\$1", "onActivityStarted", false)
            d_2.b(6185L, "com.ss.android.ugc.aweme.utils.ActivityUtils\$lifecycleCallback\$1", "onActivityStarted", false)
        }

        override fun onActivityStopped(activity: Activity) {
            d_2.a(6186L, "com.ss.android.ugc.aweme.utils.ActivityUtils\$lifecycleCallback\$1", "onActivityStopped", false)
            d_2.b(6186L, "com.ss.android.ugc.aweme.utils.ActivityUtils\$lifecycleCallback\$1", "onActivityStopped", false)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            d_2.a(6188L, "com.ss.android.ugc.aweme.utils.ActivityUtils\$lifecycleCallback\$1", "onActivitySaveInstanceState", false)
            d_2.b(6188L, "com.ss.android.ugc.aweme.utils.ActivityUtils\$lifecycleCallback\$1", "onActivitySaveInstanceState", false)
        }
    }


    /**
     * Builds an explicit Intent for clazz; if params is empty, no extras are added at all.
     */
    private fun <T> createIntent(context: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent {
        d_2.a(5603L, "com.ss.android.ugc.aweme.utils.ActivityUtils", "createIntent", false)
        val intent = Intent(context, clazz)
        if (params.isNotEmpty()) fillIntentArguments(intent, params)
        d_2.b(5603L, "com.ss.android.ugc.aweme.utils.ActivityUtils", "createIntent", false)
        return intent
    }
    /**
     * For params of arrayOf("id" to 5L, "name" to "x"), the intent gets a Long extra id and a
     * String-valued extra name; an unsupported value type throws inside createIntent, before
     * context.startActivity is reached, so nothing is launched.
     */
    fun startActivity(context: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        d_2.a(5605L, "com.ss.android.ugc.aweme.utils.ActivityUtils", "internalStartActivity", false)
        context.startActivity(createIntent(context,activity,params))
        d_2.b(5605L, "com.ss.android.ugc.aweme.utils.ActivityUtils", "internalStartActivity", false)
    }


    /**
     * Branches are tried from top to bottom and the first match wins; each match chooses the
     * putExtra overload for that static type, and pairs are added in array order, so a repeated
     * key keeps the last value.
     */
    private fun fillIntentArguments(intent: Intent, params: Array<out Pair<String, Any?>>) {
        d_2.a(5610L, "com.ss.android.ugc.aweme.utils.ActivityUtils", "fillIntentArguments", false)
        params.forEach {
            val value = it.second
            when (value) {
                // The cast only selects an overload, because putExtra(key, null) would be
                // ambiguous; the key ends up present with a null value.
                null -> intent.putExtra(it.first, null as Serializable?)
                is Int -> intent.putExtra(it.first, value)
                is Long -> intent.putExtra(it.first, value)
                is CharSequence -> intent.putExtra(it.first, value)
                is String -> intent.putExtra(it.first, value)
                is Float -> intent.putExtra(it.first, value)
                is Double -> intent.putExtra(it.first, value)
                is Char -> intent.putExtra(it.first, value)
                is Short -> intent.putExtra(it.first, value)
                is Boolean -> intent.putExtra(it.first, value)
                is Serializable -> intent.putExtra(it.first, value)
                is Bundle -> intent.putExtra(it.first, value)
                is Parcelable -> intent.putExtra(it.first, value)
                is Array<*> -> when {
                    value.isArrayOf<CharSequence>()
                    -> intent.putExtra(it.first, value as Serializable)
                    value.isArrayOf<String>()
                    -> intent.putExtra(it.first, value as Serializable)
                    value.isArrayOf<Parcelable>()
                    -> intent.putExtra(it.first, value as Serializable)
                    else -> {
                        val e = Exception("Intent extra ${it.first} has wrong type ${value.javaClass.name}")
                        d_2.b(5610L, "com.ss.android.ugc.aweme.utils.ActivityUtils", "fillIntentArguments", false)
                        throw e
                    }
                }
                is IntArray -> intent.putExtra(it.first, value)
                is LongArray -> intent.putExtra(it.first, value)
                is FloatArray -> intent.putExtra(it.first, value)
                is DoubleArray -> intent.putExtra(it.first, value)
                is CharArray -> intent.putExtra(it.first, value)
                is ShortArray -> intent.putExtra(it.first, value)
                is BooleanArray -> intent.putExtra(it.first, value)
                else -> {
                    // A value whose class matches none of the branches, such as a plain class that
                    // is neither Serializable nor Parcelable, throws an Exception naming the key
                    // and the class; pairs before it have already been put into the intent.
                    val e = Exception("Intent extra ${it.first} has wrong type ${value.javaClass.name}")
                    d_2.b(5610L, "com.ss.android.ugc.aweme.utils.ActivityUtils", "fillIntentArguments", false)
                    throw e
                }
            }
        }
        d_2.b(5610L, "com.ss.android.ugc.aweme.utils.ActivityUtils", "fillIntentArguments", false)
    }
}
