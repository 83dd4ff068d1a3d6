/* Replacement for part of the NetEase IM SDK search (no registry serves it): only the members the app calls. */
package com.netease.nimlib.search.analysis.query.tokenizer;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class QueryTokenizer {
    /**
     * Splits a query into its terms: each run of CJK characters is a phrase to match character by
     * character (true); each run of letters or digits is a lower-case word to match as a prefix (false).
     */
    public static List<Pair<String, Boolean>> tokenize(String query) {
        List<Pair<String, Boolean>> tokens = new ArrayList<>();
        StringBuilder run = new StringBuilder();
        Boolean cjk = null;
        for (int i = 0; i <= query.length(); i++) {
            char c = i < query.length() ? query.charAt(i) : ' ';
            Boolean kind = isCjk(c) ? Boolean.TRUE : Character.isLetterOrDigit(c) ? Boolean.FALSE : null;
            if (kind != cjk && run.length() > 0) {
                tokens.add(new Pair<>(cjk ? run.toString() : run.toString().toLowerCase(), cjk));
                run.setLength(0);
            }
            if (kind != null) {
                run.append(c);
            }
            cjk = kind;
        }
        return tokens;
    }

    public static boolean isCjk(char c) {
        Character.UnicodeScript script = Character.UnicodeScript.of(c);
        return script == Character.UnicodeScript.HAN || script == Character.UnicodeScript.HIRAGANA
                || script == Character.UnicodeScript.KATAKANA || script == Character.UnicodeScript.HANGUL;
    }
}
