/*
 * Builds its layout in code: a black FrameLayout holding one ImageView that fills it. It
 * initializes the shared universal-image-loader singleton with default settings only when nothing
 * has initialized it yet. It then loads the picUri address into the view, caching in memory and on
 * disk, and shows noimage while loading, for an empty address and on failure.
 */
package com.obneBex.common;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obneBex.R;

/**
 * Shows one picture full screen: the extra "picUri", a full address (the callers pass
 * URL.IMG_BASE_URL + path).
 */
public class ImageViewActivity extends Activity {

	private static final String EXTRA_PIC_URI = "picUri";

	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		imageView = new ImageView(this);
		// Scales the whole picture to fit, keeping its proportions and centring it, so black shows
		// in the leftover space.
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setAdjustViewBounds(true);
		root.addView(imageView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(root);

		ImageLoader loader = ImageLoader.getInstance();
		// The singleton must be initialized before displayImage or it throws; a configuration set
		// earlier elsewhere is kept.
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.noimage)
				.showImageForEmptyUri(R.drawable.noimage)
				.showImageOnFail(R.drawable.noimage).cacheInMemory(true)
				.cacheOnDisk(true).build();
		// Without the extra the address is null, and the loader shows noimage.
		loader.displayImage(getIntent().getStringExtra(EXTRA_PIC_URI),
				imageView, options);
	}
}
