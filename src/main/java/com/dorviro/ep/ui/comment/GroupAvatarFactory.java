/*
 * Builds a 72x72 group icon from a seed bitmap. createGroupIcon resizes the seed to 72x72, then
 * overlayLauncherIcon draws the launcher_group drawable on top of it, and maskRoundedDrawable
 * clips the result to a rounded square. The composed Bitmap is returned as a Parcelable.
 */
package com.dorviro.ep.ui.comment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;

import com.dorviro.ep.R;
import com.dorviro.util.ImageUtil;

public class GroupAvatarFactory {
	
	// Clips the drawable to a 72x72 square with rounded corners.
	private static Bitmap maskRoundedDrawable(Drawable img) {
		Bitmap width_ = Bitmap.createBitmap(72, 72, Bitmap.Config.ARGB_8888);
		Canvas context = new Canvas(width_);
		RectF color = new RectF(0, 0, 72, 72);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.RED);

		float scissorRadius = 10.0F;
		// The rounded rect is only a mask with a 10 px corner radius. Its red colour never shows
		// in the output, because the image is later kept only where this shape has alpha.
		context.drawRoundRect(color, scissorRadius, scissorRadius, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		img.setBounds(0, 0, 72, 72);
		// The layer is composited back with the SRC_IN paint on restore(). The image's own pixels
		// therefore survive only inside the rounded rect drawn above, and the square corners
		// become transparent.
		context.saveLayer(color, paint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
				| Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		img.draw(context);
		context.restore();

		return width_;
	}

	public static Parcelable createGroupIcon(Context context, Bitmap seed) {
		// The seed is brought to the 72x72 canvas size before the overlay is drawn, so both layers
		// line up at the origin.
		Bitmap icon = overlayLauncherIcon(context, ImageUtil.cropAndScale(seed, 0, new int[] { 72, 72 }));
		return maskRoundedDrawable(new BitmapDrawable(context.getResources(), icon));
	}

	private static Bitmap overlayLauncherIcon(Context context, Bitmap seed) {
		Bitmap ret = Bitmap.createBitmap(72, 72, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(ret);
		canvas.drawBitmap(seed, 0, 0, null);

		// The overlay is decoded again on every call and scaled to the same 72x72. It is drawn
		// after the seed, so it sits on top.
		Bitmap shadow = BitmapFactory.decodeResource(context.getResources(), R.drawable.launcher_group);
		shadow = ImageUtil.cropAndScale(shadow, 0, new int[] { 72, 72 });
		canvas.drawBitmap(shadow, 0, 0, null);

		return ret;
	}

}
