// Stand-in for the news-media library's delegate to the utility library (obfuscated newmedia.c.b_2), set as utility.g.a.
package com.ss.android.newmedia.c;

import com.bytedance.common.utility.g;

public final class b_2 extends g {
}
