/*
 * Text search helpers that ignore diacritics and letter-form variants. normalizeChar maps each
 * character of arabicChars to the character at the same index in persianChars, and turns the
 * characters in ignoredChars into a plain space. findMatch scans text for a query, comparing
 * character by character through normalizeChar; it skips non-spacing marks in the text and strips
 * them from the query first.
 */
package ir.telbelio.yasemohammadi;

import android.text.style.BackgroundColorSpan;
import android.util.Pair;

import java.text.Normalizer;

public class StringUtils {

    private static Character spaceChar = ' ';
    private static String ignoredChars = " \u200c\u200e\u200f";
    private static String arabicChars = "\u0622\u0623\u0625\u0626\u0649\u06cc\u0629\u0624\u06a9";
    private static String persianChars = "\u0627\u0627\u0627\u064a\u064a\u064a\u0647\u0648\u0643";
    private static int limitSmall = 6;
    private static int limitMedium = 8;
    private static int limitLarge = 200;

    public static char normalizeChar(char ch) {
        // The mapping is checked first, and ignoredChars is consulted only when no mapping
        // applies.
        int index = arabicChars.indexOf(Character.toLowerCase(ch));
        if (index >= 0) {
            ch = persianChars.charAt(index);
        } else if (ignoredChars.indexOf(ch) >= 0) {
            ch = spaceChar;
        }
        return ch;
    }

    /**
     * Returns a Pair of Integer start and end-exclusive indexes for the first match at or after
     * startIndex, or (-1, -1); the end includes trailing non-spacing marks.
     */
    public static Pair findMatch(CharSequence text, String query, int startIndex) {
        int length = text.length();
        query = removeDiacritics(query);
        int queryLength = query.length();
        // An empty query after removing diacritics, or a text shorter than the query, never
        // matches.
        if (length < queryLength || queryLength <= 0) {
            return new Pair(-1, -1);
        }
        int matches = 0;
        // The loop runs to i == length, so a match ending at the last character is still returned
        // on the next pass.
        for (int i = startIndex; i <= length; ++i) {
            if (matches >= queryLength) {
                // include trailing non-spacing marks in the match
                while (i < length && Character.getDirectionality(text.charAt(i)) == Character.DIRECTIONALITY_NONSPACING_MARK) {
                    ++i;
                }
                return new Pair(startIndex, i);
            }
            if (i >= length) {
                break;
            }
            Character ch = text.charAt(i);
            // non-spacing marks are skipped while comparing
            if (Character.getDirectionality(ch) == Character.DIRECTIONALITY_NONSPACING_MARK) continue;
            if (StringUtils.normalizeChar(ch) == StringUtils.normalizeChar(query.charAt(matches))) {
                if (matches == 0) {
                    startIndex = i;
                }
                ++matches;
                continue;
            }
            // Example: text "aab" with query "ab" matches 'a' at 0, fails at 1, resets i to 0 and
            // then steps to 1, and returns (1, 3).
            if (matches > 0) {
                // restart just after the start of the failed partial match
                i = startIndex;
            }
            matches = 0;
        }
        return new Pair(-1, -1);
    }

    /**
     * NFD splits accented characters into a base character plus combining marks, and \p{Mn}
     * removes those marks, so "é" becomes "e".
     */
    public static String removeDiacritics(String text) {
        String result = Normalizer.normalize(text, Normalizer.Form.NFD);
        return result.replaceAll("\\p{Mn}", "");
    }

    /**
     * Being its own class, it can be queried by type with Spanned.getSpans separately from other
     * BackgroundColorSpans.
     */
    static class HighlightSpan extends BackgroundColorSpan {

        public HighlightSpan(int backgroundColor) {
            super(backgroundColor);
        }

    }
}
