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
        this(context, attrs, R.styleable.FoxGifView_gif);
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
        // Only shape 1 with a drawable takes the circular path. Any other shape, including the
        // default 0, draws normally.
        if (drawable == null || shape != 1) {
            super.onDraw(canvas);
        } else {
            // The drawable must be a BitmapDrawable here; any other type makes this cast throw
            // ClassCastException.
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
        // circle. Only the circle's alpha counts. The circle is sized from width alone: a 200x300
        // bitmap gets centre (100,100) and radius 100.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // 画出图形
        canvas.drawCircle(source.getWidth() / 2, source.getWidth() / 2, source.getWidth() / 2, paint);
        // 取两层相交的图形显示
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // 显示图片
        canvas.drawBitmap(source, rect, rect, paint);
        return outBitmap;
    }


}
