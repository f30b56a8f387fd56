package i4;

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
 * Rounds an image's corners (4dp), for the menu and home icons.
 */
public class RoundedIconTransformation extends BitmapTransformation {

    public static final float RADIUS_DP = 4f;

    public RoundedIconTransformation(Context context) {
        super(context);
    }

    @Override
    public Bitmap transform(Bitmap source, int outWidth, int outHeight) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = DensityUtil.dp2px(context, RADIUS_DP);
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }
}
