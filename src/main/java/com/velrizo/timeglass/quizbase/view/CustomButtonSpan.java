/*
 * Scales the text size and swaps in a custom typeface for a span of text. Where the previous
 * typeface was bold or italic and the custom font is not, the span fakes that style. Drawing and
 * measuring share one update, so the measured width matches the drawn text.
 */
package com.velrizo.timeglass.quizbase.view;

import android.graphics.Typeface;
import android.text.ParcelableSpan;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomButtonSpan extends TypefaceSpan implements ParcelableSpan {


    private final Typeface font;
    private final float proportion;


    public CustomButtonSpan(Typeface font, float proportion) {
        // Both state-updating methods are overridden, so this class never applies the family name
        // given to the parent.
        super("");
        this.proportion = proportion;
        this.font = font;
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        updateStateInternal(ds);
    }

    @Override
    public void updateMeasureState(TextPaint ds) {
        updateStateInternal(ds);
    }

    private void updateStateInternal(TextPaint ds) {

        // The scale is relative, so a 20px size with proportion 1.5 becomes 30px.
        ds.setTextSize(ds.getTextSize() * proportion);

        if (font != null) {
            Typeface oldtf = ds.getTypeface();
            int oldStyle = oldtf == null ? Typeface.NORMAL : oldtf.getStyle();

            // styles the previous typeface had but the custom font lacks are faked
            int fake = oldStyle & ~font.getStyle();
            if ((fake & Typeface.BOLD) != 0) {
                ds.setFakeBoldText(true);
            }

            if ((fake & Typeface.ITALIC) != 0) {
                ds.setTextSkewX(-0.25f);
            }

            ds.setTypeface(font);
        }

    }

}
