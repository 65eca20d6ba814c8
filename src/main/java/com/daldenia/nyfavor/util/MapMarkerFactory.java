/*
 * Builds map marker drawables for a NearbySellers group. The constructor sets up a white
 * anti-aliased text paint and a square marker size taken from the bounds of one character.
 * createMarkerDrawable returns null for zero sellers, a sized pin icon for one, and a coloured
 * badge with the count text for more.
 */
package com.daldenia.nyfavor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.model.NearbySellers;

public final class MapMarkerFactory {

    private Context context;

    private Paint textPaint;

    private int markerSize;

    public MapMarkerFactory(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context参数不能为null");
        }

        this.context = context;

        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(this.context.getResources().getDimension(
                R.dimen.text_size_h4));

        Rect textSize = new Rect();
        String markerText = "家";
        // The side uses golden-ratio scaling of the average bound: text bounds of 30×30 px give
        // (60 × 1.618) / 2 = 48.54, truncated to 48.
        textPaint.getTextBounds(markerText, 0, markerText.length(), textSize);

        // 黄金矩形比例
        markerSize = (int) ((textSize.width() + textSize.height()) * 1.618 / 2);
    }

    public final Drawable createMarkerDrawable(NearbySellers nearbySellers) {
        Drawable marker = null;

        if (nearbySellers != null) {
            int count = nearbySellers.getCount();

            switch (count) {
            // Zero sellers, like a null argument, returns null.
            case 0: {
                break;
            }
            case 1:
                marker = context.getResources().getDrawable(
                        R.drawable.ic_pin_default);
                marker.setBounds(0, 0, markerSize, markerSize);
                break;
            // Any other count, negatives included, draws the count plus "家" on an rgb(235, 80, 9)
            // background.
            default:
                // 多个商家时只显示其数量
                String markerText = String.valueOf(nearbySellers.getCount())
                        + "家";

                Rect textSize = new Rect();
                textPaint.getTextBounds(markerText, 0, markerText.length(), textSize);
                // 在文字周围留出边距
                int paddingX = textSize.width() / markerText.length();
                int paddingY = textSize.height() / 2;
                Bitmap emptyMarker = Bitmap.createBitmap(textSize.width() + paddingX,
                        textSize.height() + paddingY, Bitmap.Config.ARGB_8888);
                Canvas markerCanvas = new Canvas(emptyMarker);
                int startX = (emptyMarker.getWidth() - textSize.width()) / 2;
                // bounds.top is negative above the baseline, so subtracting it moves the baseline
                // down: with top -25 the baseline lands at y = 7 + 25 = 32.
                int startY = (emptyMarker.getHeight() - textSize.height()) / 2
                        - textSize.top;
                markerCanvas.drawColor(Color.rgb(235, 80, 9));
                markerCanvas.drawText(markerText, startX, startY, textPaint);

                marker = new BitmapDrawable(context.getResources(), emptyMarker);
            }
        }

        return marker;
    }
}
