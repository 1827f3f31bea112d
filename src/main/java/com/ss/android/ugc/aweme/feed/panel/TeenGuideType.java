/*
 * A GuideType whose type name is "teen"; both constructor arguments go unchanged to GuideType.
 */
package com.ss.android.ugc.aweme.feed.panel;

public final class TeenGuideType extends GuideType {
    public TeenGuideType(String enter_from, int guide_list_type) {
        super(enter_from, guide_list_type);
    }

    @Override
    protected final String getTypeName() {
        return "teen";
    }
}
