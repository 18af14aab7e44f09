// Stand-in for TinyPinyin (com.github.promeg.pinyinhelper.Pinyin), which no registry serves. It carries no
// pinyin table: a Chinese character is put into its pinyin initial-letter bucket by the platform's Chinese
// collation (ICU's AlphabeticIndex from API 24, else a Collator compared against the first character of
// each letter), and the upper-case letter is returned in place of the full syllable. Any other character
// comes back as it is, as in the library.
package com.github.promeg.pinyinhelper;

import android.icu.text.AlphabeticIndex;
import android.os.Build;

import java.text.Collator;
import java.util.Locale;

public class Pinyin {
    /** First character, in Chinese pinyin order, of each initial letter below (API 23 path). */
    private static final String LETTER_STARTS = "阿八嚓咑妸发旮哈讥咔垃妈拿噢妑七呥仨他屲夕丫匝";
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private static AlphabeticIndex.ImmutableIndex<String> index;
    private static Collator collator;

    /** The pinyin initial (upper case) of a Chinese character; other characters unchanged. */
    public static String toPinyin(char c) {
        if (!isChinese(c)) {
            return String.valueOf(c);
        }
        String letter = initialOf(String.valueOf(c));
        return letter != null ? letter : String.valueOf(c);
    }

    private static boolean isChinese(char c) {
        return c >= 0x3400 && c <= 0x9FFF || c >= 0xF900 && c <= 0xFAFF;
    }

    private static synchronized String initialOf(String text) {
        if (Build.VERSION.SDK_INT >= 24) {
            if (index == null) {
                index = new AlphabeticIndex<String>(Locale.CHINA).buildImmutableIndex();
            }
            String label = index.getBucket(index.getBucketIndex(text)).getLabel();
            return label.length() == 1 && label.charAt(0) >= 'A' && label.charAt(0) <= 'Z' ? label : null;
        }
        if (collator == null) {
            collator = Collator.getInstance(Locale.CHINA);
        }
        int i = LETTER_STARTS.length() - 1;
        while (i > 0 && collator.compare(text, String.valueOf(LETTER_STARTS.charAt(i))) < 0) {
            i--;
        }
        return String.valueOf(LETTERS.charAt(i));
    }
}
