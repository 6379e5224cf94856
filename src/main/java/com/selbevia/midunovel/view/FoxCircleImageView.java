package com.selbevia.midunovel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.selbevia.midunovel.view.imageloader.FoxWebImageView;

public class FoxCircleImageView extends FoxWebImageView {

    private boolean circular = true;
    private Paint paint;

    private int shape;

    public FoxCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public FoxCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        paint = new Paint();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FoxWallView, defStyleAttr,
                0);
        shape = typedArray.getInt(R.styleable.FoxWallView_shape, 0);
        //记得释放资源，否则会有内存问题
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Only shape 1 with a BitmapDrawable takes the circular path. Any other shape, including the
        // default 0, or any other drawable type draws normally.
        if (!(drawable instanceof BitmapDrawable) || shape != 1) {
            super.onDraw(canvas);
        } else {
            // The drawable is a BitmapDrawable here, so this cast is safe.
            Bitmap iconImg = ((BitmapDrawable) drawable).getBitmap();
            iconImg = createRoundBitmap(iconImg, 14);

            Rect mSrcRect = new Rect(0, 0, iconImg.getWidth(), iconImg.getHeight());
            // The masked bitmap is stretched to fill the whole view, ignoring its aspect ratio.
            Rect mDestRect = new Rect(0, 0, getWidth(), getHeight());

            // This clears the SRC_IN xfermode and colour that createRoundBitmap left on the shared
            // paint. Without it the bitmap would be composited onto the view with SRC_IN.
            paint.reset();
            canvas.drawBitmap(iconImg, mSrcRect, mDestRect, paint);
        }
    }

    /**
     * 圆形图片
     */
    private Bitmap createRoundBitmap(Bitmap source, int pixels) {
        Bitmap outBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);
        final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        paint.setAntiAlias(true);
        // The background stays transparent, so under SRC_IN bitmap pixels survive only inside the
        // circle. Only the circle's alpha counts. The circle is sized from the shorter side: a
        // 200x300 bitmap gets centre (100,100) and radius 100, a 300x200 one centre (150,100).
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // 画出图形
        int radius = Math.min(source.getWidth(), source.getHeight()) / 2;
        canvas.drawCircle(source.getWidth() / 2, radius, radius, paint);
        // 取两层相交的图形显示
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // 显示图片
        canvas.drawBitmap(source, rect, rect, paint);
        return outBitmap;
    }


}
