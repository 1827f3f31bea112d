/*
 * Hot-feed panel whose type name is "recommend"; subclasses override getTypeName to name their own
 * feed.
 */
package com.ss.android.ugc.aweme.feed.panel;

/**
 * The panel of the hot feed; subclasses name other feeds (TeenGuideType is "teen").
 */
public class GuideType extends FullFeedFragmentPanel {
    public GuideType(String enterFrom, int pageType) {
        super(enterFrom, pageType);
    }

    protected String getTypeName() {
        return "recommend";
    }
}
