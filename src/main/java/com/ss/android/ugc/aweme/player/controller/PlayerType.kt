/*
 * Integer codes for player kinds; getPlayerName maps each to text and throws otherwise.
 */
package com.ss.android.ugc.aweme.player.controller

const val EMPTY = -1

const val EXO = 0

const val TT = 1

internal fun Int.getPlayerName(): String =
    when (this) {
        EMPTY -> "EMPTY"
        EXO -> "EXO"
        TT -> "TT"
        else -> throw IllegalArgumentException("Illegal player name")
    }
