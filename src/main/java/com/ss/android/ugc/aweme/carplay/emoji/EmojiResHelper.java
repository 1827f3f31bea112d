/*
 * Maps emoji text to a drawable resource id through a process-wide singleton. The constructor
 * loads an array of index|text strings from resources, and the first getIdByText call with
 * non-empty text parses it into a text-to-id map, building each resource name as im_e plus the
 * index and resolving it by reflection on R.drawable. Later calls only read the map, and unknown
 * text or an unresolved name yields 0.
 */
package com.ss.android.ugc.aweme.carplay.emoji;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EmojiResHelper {
    /**
     * Raw index|text entries; each is split on its first | only, so the text part may itself
     * contain |.
     */
    private String[] indexNames;
    /**
     * Built once by getInstance; the Context given on the first call is the one used to read the
     * array, and contexts passed later are ignored.
     */
    private static EmojiResHelper instance;
    private List<String> textList;
    /**
     * Stays null until the first non-empty lookup, so its being non-null also marks that the
     * entries have been parsed.
     */
    private Map<String, Integer> idByText;

    private EmojiResHelper(Context context) {
        MethodTracer.enter(14803L, "com.ss.android.ugc.aweme.carplay.emoji.EmojiResHelper", "<init>", false);
        if(this.indexNames == null || this.indexNames.length <= 0) {
            this.indexNames = context.getResources().getStringArray(R.array.im_emoji_index_name);
        }
        MethodTracer.exit(14803L, "com.ss.android.ugc.aweme.carplay.emoji.EmojiResHelper", "<init>", false);
    }

    public static EmojiResHelper getInstance(Context context) {
        MethodTracer.enter(14805L, "com.ss.android.ugc.aweme.carplay.emoji.EmojiResHelper", "getInstance", false);
        // The unlocked test skips the lock once the instance exists, and the test inside the lock
        // stops two threads that both passed the outer test from each building one.
        if(instance == null) {
            synchronized(EmojiResHelper.class) {
                try {
                    if(instance == null) {
                        instance = new EmojiResHelper(context);
                    }
                } catch (Throwable e) {
                    MethodTracer.exit(14805L, "com.ss.android.ugc.aweme.carplay.emoji.EmojiResHelper", "getInstance", false);
                    throw e;
                }
            }
        }

        EmojiResHelper result = instance;
        MethodTracer.exit(14805L, "com.ss.android.ugc.aweme.carplay.emoji.EmojiResHelper", "getInstance", false);
        return result;
    }

    public final int getIdByText(String text) {
        MethodTracer.enter(14811L, "com.ss.android.ugc.aweme.carplay.emoji.EmojiResHelper", "getIdByText", false);
        // Null or empty text returns 0 without touching the map, so the parse is not started.
        if(TextUtils.isEmpty(text)) {
            MethodTracer.exit(14811L, "com.ss.android.ugc.aweme.carplay.emoji.EmojiResHelper", "getIdByText", false);
            return 0;
        } else {
            MethodTracer.enter(14815L, "com.ss.android.ugc.aweme.carplay.emoji.EmojiResHelper", "check", false);
            // Lazily build the text -> drawable id map from "index|text" entries.
            if(this.indexNames != null && this.indexNames.length > 0 && this.idByText == null) {
                this.textList = new ArrayList();
                this.idByText = new HashMap(this.indexNames.length);
                String[] index = this.indexNames;

                for(String s : index) {
                    String[] split = s.split("\\|", 2);
                    // The part before | must parse as an int, otherwise a NumberFormatException
                    // ends the call.
                    int index1 = Integer.parseInt(split[0]);
                    // For example, the entry 3|abc gives the name im_e3, and the map stores abc
                    // with that drawable's id, or with 0 if im_e3 does not exist.
                    String resName = String.format(Locale.ENGLISH, "im_e%d", new Object[]{Integer.valueOf(index1)});
                    // A repeated text part overwrites its earlier entry, so the last index listed
                    // for that text wins.
                    this.idByText.put(split[1], Integer.valueOf(getIdByResName(resName)));
                    if(this.textList.size() == index1) {
                        this.textList.set(index1 - 1, split[1]);
                    } else {
                        this.textList.add(split[1]);
                    }
                }
            }
            MethodTracer.exit(14815L, "com.ss.android.ugc.aweme.carplay.emoji.EmojiResHelper", "check", false);
            Integer id = this.idByText.get(text);
            int result = id == null ? 0 : id.intValue() + 0;
            MethodTracer.exit(14811L, "com.ss.android.ugc.aweme.carplay.emoji.EmojiResHelper", "getIdByText", false);
            return result;
        }
    }

    /**
     * Reads the int value of the static field with this name on the generated R.drawable class;
     * any reflection failure is printed and becomes 0, which callers treat as no emoji.
     */
    private static int getIdByResName(String resName) {
        MethodTracer.enter(14816L, "com.ss.android.ugc.aweme.carplay.emoji.EmojiResHelper", "getIdByResName", false);
        int ret = 0;

        try {
            Field field = R.drawable.class.getField(resName);
            ret = field.getInt(R.drawable.class);
        } catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException | SecurityException e) {
            MethodTracer.onCatch(14816L, "com.ss.android.ugc.aweme.carplay.emoji.EmojiResHelper", "getIdByResName", false);
            e.printStackTrace();
            ret = 0;
        }

        MethodTracer.exit(14816L, "com.ss.android.ugc.aweme.carplay.emoji.EmojiResHelper", "getIdByResName", false);
        return ret;
    }
}
