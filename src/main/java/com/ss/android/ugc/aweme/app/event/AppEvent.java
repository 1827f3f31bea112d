package com.ss.android.ugc.aweme.app.event;

/**
 * An app-wide change of the account posted on EventBus; subscribers of this type also receive its
 * subclasses.
 */
public class AppEvent {
}
