/*
 * An ImageView that shows a placeholder at once, hands the URL to the shared ImageLoader, and
 * draws whatever image it holds only inside the circle inscribed in its bounds.
 */
package com.sollalix.mohism.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 圆形头像：图片按 URL 由 ImageLoader 加载，加载完成前和失败时显示占位图。
 */
public class CircularSmartImageView extends ImageView {
    private final Path clip = new Path();

    public CircularSmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url, int placeholderRes) {
        // Set first so the view has an image while the loader is still working.
        setImageResource(placeholderRes);
        ImageLoader.getInstance().displayImage(url, this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 只在内切圆里画图
        clip.reset();
        // The radius is half the shorter side, so a 100×60 view gets centre (50, 30) and radius
        // 30; the clip is rebuilt each draw so size changes are followed.
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
