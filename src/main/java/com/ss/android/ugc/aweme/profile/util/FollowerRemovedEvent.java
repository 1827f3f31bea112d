/*
 * Has no fields or methods, so an instance carries nothing beyond its type.
 */
package com.ss.android.ugc.aweme.profile.util;

public final class FollowerRemovedEvent {}
