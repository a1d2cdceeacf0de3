/*
 * A single shared instance holds a fixed table from bracketed code to emoji string. addSmileySpans
 * copies the text into a SpannableString and scans it for bracketed runs. Each run found in the
 * table gets an EmojiSpan over exactly its range. Runs that are not in the table stay as plain
 * text.
 */
package smiley;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ReplacementSpan;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the smiley codes of a post ("[微笑]" and the like) as their emoji: each code gets a span
 * that draws the emoji in its place, so the text itself, which is sent back, keeps the code.
 */
public final class SmileyParser {

    private static final SmileyParser INSTANCE = new SmileyParser();
    /**
     * Matches one to four characters between square brackets, with no bracket inside. So in
     * "[[微笑]" the match starts at the second bracket, and a code with five or more characters is
     * never looked up.
     */
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]{1,4}\\]");

    /**
     * Two codes may map to the same symbol, as "[哭]" and "[流泪]" do here.
     */
    private final Map<String, String> emoji = new LinkedHashMap<String, String>();

    private SmileyParser() {
        emoji.put("[微笑]", "\uD83D\uDE42");
        emoji.put("[大笑]", "\uD83D\uDE00");
        emoji.put("[哈哈]", "\uD83D\uDE04");
        emoji.put("[害羞]", "\uD83D\uDE0A");
        emoji.put("[色]", "\uD83D\uDE0D");
        emoji.put("[哭]", "\uD83D\uDE22");
        emoji.put("[流泪]", "\uD83D\uDE22");
        emoji.put("[生气]", "\uD83D\uDE20");
        emoji.put("[惊讶]", "\uD83D\uDE2E");
        emoji.put("[可爱]", "\uD83D\uDE0B");
        emoji.put("[赞]", "\uD83D\uDC4D");
        emoji.put("[握手]", "\uD83E\uDD1D");
        emoji.put("[爱心]", "\u2764");
        emoji.put("[玫瑰]", "\uD83C\uDF39");
    }

    public static SmileyParser getInstance() {
        return INSTANCE;
    }

    public CharSequence addSmileySpans(Context context, CharSequence text) {
        // Null text becomes an empty spannable, so the result is never null.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher matcher = CODE.matcher(spannable);
        while (matcher.find()) {
            String symbol = emoji.get(matcher.group());
            if (symbol != null) {
                // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at either
                // edge of the code.
                spannable.setSpan(new EmojiSpan(symbol), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /** Draws an emoji in the place of the text it covers. */
    static final class EmojiSpan extends ReplacementSpan {

        private final String symbol;

        EmojiSpan(String symbol) {
            this.symbol = symbol;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The width reserved is that of the emoji in the current paint, not that of the code's
            // characters. fm is left untouched, so the line height comes from the surrounding
            // text.
            return Math.round(paint.measureText(symbol));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            // Draws at the span's start x on the line's baseline y, with the same paint the
            // covered text would have used.
            canvas.drawText(symbol, x, y, paint);
        }
    }
}
