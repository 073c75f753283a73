// Stand-in for MPAndroidChart 3 (not the real library): dp conversion and x-axis label drawing.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class Utils {

    private Utils() {
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Draws one line of text so that its anchor point (a fraction of the text's width and line
     * height) lies on x, y, turned by angleDegrees about that point.
     */
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint, MPPointF anchor, float angleDegrees) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float lineHeight = fontMetrics.descent - fontMetrics.ascent;
        float offsetX = -paint.measureText(text) * anchor.x;
        float offsetY = -fontMetrics.ascent - lineHeight * anchor.y;

        Paint.Align align = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        c.save();
        c.translate(x, y);
        c.rotate(angleDegrees);
        c.drawText(text, offsetX, offsetY, paint);
        c.restore();
        paint.setTextAlign(align);
    }
}
