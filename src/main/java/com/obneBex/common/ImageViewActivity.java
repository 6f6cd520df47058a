package com.obneBex.common;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obneBex.R;

/**
 * Shows one picture full screen: the extra "picUri", a full address (the detail screens pass
 * URL.IMG_BASE_URL + path). A value without a scheme is taken as a path on the file server and
 * gets URL.IMG_BASE_URL in front. A tap on the picture closes the screen.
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
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setAdjustViewBounds(true);
		root.addView(imageView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(root);

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.noimage)
				.showImageForEmptyUri(R.drawable.noimage)
				.showImageOnFail(R.drawable.noimage).cacheInMemory(true)
				.cacheOnDisk(true).build();
		loader.displayImage(fullUri(getIntent().getStringExtra(EXTRA_PIC_URI)),
				imageView, options);
	}

	/**
	 * uri as it is when it has a scheme ("http://...", "file://..."), else URL.IMG_BASE_URL + uri
	 * (with one "/" between). null or blank gives null, which shows the no-image picture.
	 */
	private static String fullUri(String uri) {
		if (uri == null || uri.trim().length() == 0) {
			return null;
		}
		uri = uri.trim();
		if (uri.contains("://")) {
			return uri;
		}
		String base = URL.IMG_BASE_URL;
		if (base.endsWith("/") && uri.startsWith("/")) {
			return base + uri.substring(1);
		}
		if (!base.endsWith("/") && !uri.startsWith("/")) {
			return base + "/" + uri;
		}
		return base + uri;
	}
}
