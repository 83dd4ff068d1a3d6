/*
 * Replaces one character inside each listed phrase found in the text, using two parallel tables in
 * which the source character at index i maps to the target at index i.
 */
package com.brabevio.childrensdktts.text;

import com.brabevio.childrensdkbase.util.LT;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextNormalizer {

    /**
     * Both arrays must keep the same length and order, because lookups pair them by index.
     */
    public static String[] SOURCE_CHARS = new String[]{"拜", "勒", "啦", "着", "背","长", "廿","重", "好", "卡","种", "难","干"};
    public static String[] TARGET_CHARS = new String[]{"白", "乐", "拉", "这" , "被", "掌", "二十","虫",  "郝",  "佧" , "仲",  "男","甘"};

    public static String normalize(String text) {
        Pattern pattern = Pattern.compile("拜拜|开普勒|哆啦|听着|我背的|背一首|背首|背诗|背这首|一起来背呀|一起背|现在就背|就要背了|开始背了|要背诗|一起背|会背|长不出|长得像|长学问|长一个大尾巴|廿|万重山|好故事|好音乐|好歌曲|好故事|好热|好喝|好喜欢|脑袋卡|哪里卡|难一点|减肥饼干");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            LT.d("TTS","匹配到:"+ matcher.group());
            String matcherStr = matcher.group();
            // The loop scans from the end, so the highest-index source character in the phrase
            // wins. For example, a match of 拜拜 finds 拜 at index 0, becomes 白白, and every
            // occurrence in the text is replaced. The matcher keeps scanning the original string,
            // so a null text fails in matcher.
            for (int i = SOURCE_CHARS.length - 1; i >= 0; --i) {
                if (matcherStr.contains(SOURCE_CHARS[i])) {
                    String newStr = matcher.group().replace(SOURCE_CHARS[i], TARGET_CHARS[i]);
                    text = text.replace(matcher.group(), newStr);
                    break;
                }
            }
        }
        LT.d("TTS","处理后"+text);
        return text;
    }
}
