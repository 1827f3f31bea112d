/*
 * Checks the app's display formatters: counts with ten-thousand and hundred-million units, string
 * weights where half-width characters count half, weighted ellipsizing, cache directory sizes in
 * megabytes, play times, and binary byte units. The default locale is forced to US around every
 * test and restored afterwards, so decimal points in the expected strings do not depend on the
 * machine.
 */
package com.ss.android.ugc.aweme.utils;

import static org.junit.Assert.assertEquals;

import com.ss.android.ugc.aweme.base.utils.AppStringUtils;
import com.ss.android.ugc.aweme.carplay.setting.view.flow.AppUtil;
import com.ss.android.ugc.aweme.i18n.DisplayCountFormatter;
import com.ss.android.ugc.aweme.utils.ktx.NumberKtxKt;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormattingTest {
    /**
     * The rule deletes the folder and everything written into it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Locale savedLocale;

    @Before
    public void useUsLocale() {
        // The previous default is saved before the switch so restoreLocale can put it back even
        // when a test fails.
        savedLocale = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(savedLocale);
    }

    @Test
    public void countsShowPlainThenTenThousandsThenHundredMillions() {
        assertEquals("9999", DisplayCountFormatter.getDisplayCount(9999));
        // Worked example: 12345 is 1.2345 units of ten thousand, shown with one decimal as 1.2w.
        assertEquals("1.2w", DisplayCountFormatter.getDisplayCount(12345));
        assertEquals("1.0亿", DisplayCountFormatter.getDisplayCount(99999500));
        assertEquals("1.2亿", DisplayCountFormatter.getDisplayCount(123456789));
        // A negative count is shown as 0.
        assertEquals("0", DisplayCountFormatter.getDisplayCount(-5));
    }

    @Test
    public void halfWidthCharactersCountHalfAndEmojiCountOne() {
        // a, b and 1 count 0.5 each and X counts 1, making 2.5.
        assertEquals(2.5f, AppStringUtils.getFullCharCount("ab1X"), 0f);
        // The two UTF-16 units form one emoji, which counts as 1.
        assertEquals(1f, AppStringUtils.getFullCharCount("\uD83D\uDE00"), 0f);
        assertEquals(0f, AppStringUtils.getFullCharCount(null), 0f);
    }

    @Test
    public void ellipsizeCutsByWeightedLengthAndKeepsEmojiWhole() {
        // A limit of 2 fits four half-width characters (4 × 0.5), so "abcd" is kept and the
        // ellipsis appended.
        assertEquals("abcd…", AppStringUtils.ellipsize("abcdefgh", 2, AppStringUtils.ELLIPSIS));
        // "ab" already uses the limit of 1, and the emoji is dropped whole rather than split.
        assertEquals("ab…", AppStringUtils.ellipsize("ab\uD83D\uDE00cd", 1, AppStringUtils.ELLIPSIS));
        // Text within the limit comes back unchanged, with no ellipsis.
        assertEquals("abc", AppStringUtils.ellipsize("abc", 2, AppStringUtils.ELLIPSIS));
        assertEquals("", AppStringUtils.ellipsize("abc", 0, AppStringUtils.ELLIPSIS));
    }

    @Test
    public void cacheSizeSumsNestedFilesInMegabytes() throws IOException {
        File empty = folder.newFolder("empty");
        // An empty directory still gives two decimals, "0.00MB".
        assertEquals("0.00MB", CacheSizeUtils.getCacheSize(empty));

        File cache = folder.newFolder("cache", "video");
        write(new File(cache, "a"), 2 * 1024 * 1024);
        write(new File(cache.getParentFile(), "b"), 1024 * 1024);
        File plain = new File(folder.getRoot(), "plain");
        write(plain, 1024 * 1024);
        assertEquals("3.00MB", CacheSizeUtils.getCacheSize(cache.getParentFile(), plain));
    }

    @Test
    public void playTimeShowsHoursOnlyWhenThereAreSome() {
        // 65000 ms is 1 minute 5 seconds; with no hours the hour field is omitted. 3725000 ms is 1
        // h 2 min 5 s.
        assertEquals("01:05", NumberKtxKt.toTimeFormat(65000));
        assertEquals("01:02:05", NumberKtxKt.toTimeFormat(3725000));
    }

    @Test
    public void byteCountsUseBinaryUnits() {
        assertEquals("1023 B", AppUtil.humanReadableByteCount(1023));
        // 1536 is 1.5 × 1024, so it is shown in KB with one decimal.
        assertEquals("1.5 KB", AppUtil.humanReadableByteCount(1536));
        assertEquals("3.0 MB", AppUtil.humanReadableByteCount(3L * 1024 * 1024));
    }

    /**
     * Writes size zero bytes, so only the file's length matters to the size checks.
     */
    private static void write(File file, int size) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }
}
