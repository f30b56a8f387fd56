/*
 * Glide transformation that draws the source into a new bitmap of the same size. It paints a
 * rounded rectangle filled by a shader of the source, so the area outside the rounded corners
 * stays transparent. The dp radius is converted to pixels on every transform.
 */
package roundcorner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import density.DensityUtil;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds an image's corners by the given radius in dp.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    public final int radiusDp;

    public RoundedCornersTransformation(Context context, int radiusDp) {
        super(context);
        this.radiusDp = radiusDp;
    }

    @Override
    public Bitmap transform(Bitmap source, int outWidth, int outHeight) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Both axes use CLAMP, and the rectangle matches the source exactly, so the image is drawn
        // unscaled.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = DensityUtil.dp2px(context, radiusDp);
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }
}
