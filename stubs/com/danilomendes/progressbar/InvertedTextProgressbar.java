// Stand-in for the inverted-text progress bar library: a small view drawing a filled bar (6 steps) and its text, inverted over the fill.
package com.danilomendes.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class InvertedTextProgressbar extends View {
    private static final int MAX = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int progress;

    public InvertedTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        float fill = w * Math.min(progress, MAX) / (float) MAX;
        paint.setTextSize(h / 2f);
        float ty = h / 2f - (paint.ascent() + paint.descent()) / 2f;
        paint.setColor(0xFFDDDDDD);
        canvas.drawRect(0, 0, w, h, paint);
        paint.setColor(0xFF2196F3);
        canvas.drawRect(0, 0, fill, h, paint);
        paint.setColor(0xFF333333);
        canvas.drawText(text, w / 2f, ty, paint);
        // The part of the text over the fill is drawn again in white.
        canvas.save();
        canvas.clipRect(0, 0, fill, h);
        paint.setColor(0xFFFFFFFF);
        canvas.drawText(text, w / 2f, ty, paint);
        canvas.restore();
    }
}
