/*
 * Rewrites a TextView's text so each bracketed token whose text maps to an emoji drawable is shown
 * as that image, sized to one line height. It strips existing DrawableSpans first, so calling it
 * again on text it already processed rebuilds the spans instead of stacking them.
 */
package com.ss.android.ugc.aweme.carplay.emoji;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.widget.TextView;

import com.bytedance.ies.dmt.ui.common.DrawableSpan;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmojiViewHelper {
    /**
     * Matches [ then one or more non-bracket characters then ]; in [a[b]] only [b] matches.
     */
    private static final Pattern emojiPattern = Pattern.compile("(\\[)([^\\[\\]]+)(])");

    public static void checkEmoji(TextView textView) {
        MethodTracer.enter(14822L, "com.ss.android.ugc.aweme.carplay.emoji.EmojiViewHelper", "checkEmoji", false);
        CharSequence text = textView.getText();
        SpannableString ss = new SpannableString(text);
        DrawableSpan[] existingSpans = ss.getSpans(0, text.length(), DrawableSpan.class);

        for(DrawableSpan existingSpan : existingSpans) {
            ss.removeSpan(existingSpan);
        }

        EmojiResHelper helper = EmojiResHelper.getInstance(textView.getContext());
        Matcher matcher = emojiPattern.matcher(text);

        // Replace every "[text]" that maps to an emoji drawable with an image span.
        while(matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // The lookup key is the whole match, brackets included, so only resource entries whose
            // text part carries the brackets can match.
            int resId = helper.getIdByText(matcher.group());
            if(resId > 0) {
                int lineHeight = textView.getLineHeight();
                Drawable drawable = textView.getResources().getDrawable(resId);
                // Square bounds of lineHeight pixels keep the image the height of one text line.
                drawable.setBounds(0, 0, lineHeight, lineHeight);
                DrawableSpan span = new DrawableSpan(drawable);
                if(start < end) {
                    // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does
                    // not extend the image span.
                    ss.setSpan(span, start, end, 33);
                }
            }
        }

        textView.setText(ss);
        MethodTracer.exit(14822L, "com.ss.android.ugc.aweme.carplay.emoji.EmojiViewHelper", "checkEmoji", false);
    }
}
