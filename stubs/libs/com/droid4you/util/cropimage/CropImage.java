// Stand-in for the cropimage library's CropImage activity: centre-crops the "image-path" image to the asked aspect and returns its path as "output".
// In PROFILE mode it first offers to make the photo the profile photo (a check box, on at first) and crops on OK, returning the choice as "set_as_profile_photo".
package com.droid4you.util.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.dorviro.ep.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class CropImage extends Activity {
	/** Longest side the source is decoded to, so a camera photo fits in memory. */
	private static final int MAX_SIDE = 2048;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getSerializableExtra("extra_mode") != j.PROFILE) {
			done(false);
			return;
		}
		// The choice's two labels are the library's strings, merged into the app's resources.
		final CheckBox profile = new CheckBox(this);
		profile.setId(android.R.id.checkbox);
		profile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton box, boolean on) {
				box.setText(on ? R.string.label_menu_crop_set_profile_photo_on : R.string.label_menu_crop_set_profile_photo_off);
			}
		});
		profile.setChecked(true);
		Button ok = new Button(this);
		ok.setId(android.R.id.button1);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				done(profile.isChecked());
			}
		});
		LinearLayout screen = new LinearLayout(this);
		screen.setOrientation(LinearLayout.VERTICAL);
		screen.addView(profile);
		screen.addView(ok);
		setContentView(screen);
	}

	/** Crops, answers with the cropped file and the profile-photo choice, and closes. */
	private void done(boolean setAsProfilePhoto) {
		Intent in = getIntent();
		String path = in.getStringExtra("image-path");
		try {
			File out = outputFile(in);
			if (path == null || !crop(path, in, out)) {
				setResult(RESULT_CANCELED);
			} else {
				setResult(RESULT_OK, new Intent().putExtra("output", out.getAbsolutePath()).putExtra("set_as_profile_photo", setAsProfilePhoto));
			}
		} catch (Exception ex) {
			Log.w("CropImage", "crop failed: " + path, ex);
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	/**
	 * The caller's "output" (a file Uri or a path), else a new file in the cache dir.
	 */
	private File outputFile(Intent in) {
		Object output = in.getExtras() == null ? null : in.getExtras().get("output");
		if (output instanceof Uri && ((Uri) output).getPath() != null) {
			return new File(((Uri) output).getPath());
		}
		if (output instanceof String) {
			return new File((String) output);
		}
		return new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
	}

	private boolean crop(String path, Intent in, File out) throws Exception {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return false;
		}
		int sample = 1;
		while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		Bitmap src = BitmapFactory.decodeFile(path, opts);
		if (src == null) {
			return false;
		}

		int w = src.getWidth();
		int h = src.getHeight();
		int outX = in.getIntExtra("outputX", 0);
		int outY = in.getIntExtra("outputY", 0);
		int aspectX = in.getIntExtra("aspectX", outX);
		int aspectY = in.getIntExtra("aspectY", outY);
		// Without an aspect the whole image is kept.
		int cw = w;
		int ch = h;
		if (aspectX > 0 && aspectY > 0) {
			if ((long) w * aspectY > (long) h * aspectX) {
				cw = (int) ((long) h * aspectX / aspectY);
			} else {
				ch = (int) ((long) w * aspectY / aspectX);
			}
		}
		Bitmap cropped = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, Math.max(cw, 1), Math.max(ch, 1));
		if (outX > 0 && outY > 0 && in.getBooleanExtra("scale", false)) {
			cropped = Bitmap.createScaledBitmap(cropped, outX, outY, true);
		}

		File dir = out.getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		OutputStream os = new FileOutputStream(out);
		try {
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
		} finally {
			os.close();
		}
		return true;
	}
}
