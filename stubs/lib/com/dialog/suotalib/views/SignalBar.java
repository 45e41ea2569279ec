// Replacement for the SUOTA library (com.dialog.suotalib), written from its callers in this app.
package com.dialog.suotalib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Four bars growing left to right; as many are lit as the RSSI level reaches. */
public class SignalBar extends View {

    private static final int BARS = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean unavailable;
    private int rssi;

    public SignalBar(Context context) {
        this(context, null);
    }

    public SignalBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** True when there is no reading: every bar is drawn dim. */
    public void setState(boolean unavailable) {
        this.unavailable = unavailable;
        invalidate();
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
        invalidate();
    }

    /** 0 to 4 bars: -60 dBm or more gives 4, then one less for every 10 dB lower. */
    public int getLevel() {
        if (unavailable) return 0;
        if (rssi >= -60) return 4;
        if (rssi >= -70) return 3;
        if (rssi >= -80) return 2;
        if (rssi >= -90) return 1;
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) return;
        float slot = width / (float) BARS;
        float gap = slot / 4f;
        int level = getLevel();
        for (int i = 0; i < BARS; i++) {
            paint.setColor(i < level ? Color.DKGRAY : Color.LTGRAY);
            float left = getPaddingLeft() + i * slot;
            float top = getPaddingTop() + height - height * (i + 1) / (float) BARS;
            canvas.drawRect(left, top, left + slot - gap, getPaddingTop() + height, paint);
        }
    }
}
