/*
 * A marker type that adds nothing to StateObserver's contract.
 */
package com.ss.android.ugc.aweme.player.controller

interface PlayerObserver : StateObserver
