// Stand-in for the circular progress bar library: a small view drawing a ring, its progress arc and the formatter's text.
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {
    public interface ProgressFormatter {
        CharSequence format(int progress, int max);
    }

    private static final int MAX = 100;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ProgressFormatter formatter;
    private int progress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF333333);
    }

    public void setProgressFormatter(ProgressFormatter formatter) {
        this.formatter = formatter;
        invalidate();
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
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = (size - stroke) / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(0xFFDDDDDD);
        canvas.drawArc(oval, 0f, 360f, false, arcPaint);
        arcPaint.setColor(0xFF2196F3);
        canvas.drawArc(oval, -90f, 360f * progress / MAX, false, arcPaint);
        // With no formatter set, this bar draws no text, unlike the library's CircleProgressBar,
        // which draws a percentage through its default formatter.
        if (formatter != null) {
            textPaint.setTextSize(size / 5f);
            canvas.drawText(String.valueOf(formatter.format(progress, MAX)), cx,
                    cy - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
        }
    }
}
