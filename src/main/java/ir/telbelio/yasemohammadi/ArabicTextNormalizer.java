package ir.telbelio.yasemohammadi;

/**
 * Maps two Arabic letter forms to their Persian forms so that text and query compare equal.
 */
public class ArabicTextNormalizer {
    /**
     * Replaces Arabic letters with Persian letters
     */
    public static String normalizePersian(String snapshot) {
        snapshot = snapshot.replaceAll("\u0643", "\u06A9");// KAF to KEHEH
        snapshot = snapshot.replaceAll("\u064A", "\u06CC");// Arabic YEH to Farsi YEH
        return snapshot;
    }
}
