/*
 * Declares an interface with no members, so implementing it adds no behavior.
 */
package com.ss.android.ugc.aweme.carplay.env

interface CarPlayEnvironment {
}
