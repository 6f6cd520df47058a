package com.obneBex.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.obneBex.R;
import com.obneBex.activity.bean.ImgUtilsVo;
import com.obneBex.activity.bean.ResultBaseData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.Header;

/**
 * Uploads the camera's picture for one photo slot (an ImgUtilsVo: the slot's ImageView and the
 * uploaded picture's path).
 *
 * Upload: multipart POST to URL.UPLOAD_IMAGE, the JPEG in the part named "file". The server
 * answers {"status":1,"data":"<path>"}, where path is the stored picture's path relative to
 * URL.IMG_BASE_URL (e.g. "/upload/20240101/abc.jpg"); any other status is a failure and data
 * its message. The server keeps a thumbnail of the picture under getSmallPicUrl(path).
 */
public class ImgUtils {

	private static final String LOG_TAG = "ImgUtils";

	/** Name of the multipart part that carries the picture. */
	private static final String UPLOAD_PARAM = "file";

	/** The extra in which the camera (ACTION_IMAGE_CAPTURE without an output uri) returns its picture. */
	private static final String CAMERA_DATA_EXTRA = "data";

	private final Context context;
	private final ImgUtilsVo vo;
	private ProgressDialog procDialog;

	public ImgUtils(Context context, ImgUtilsVo vo) {
		this.context = context;
		this.vo = vo;
	}

	/**
	 * Takes the picture of a camera result (the Bitmap extra "data"), writes it to a JPEG file in the cache folder and uploads it. On success
	 * the returned path goes into the slot (vo.setStrReturn) and the picture into the slot's
	 * ImageView. A null Intent (cancelled capture) or one without a picture leaves the slot as it
	 * was; a failed upload leaves it too and shows a toast.
	 */
	public void uploadImg(Intent data) {
		if (data == null) {
			return;
		}
		final Bitmap picture = readPicture(data);
		if (picture == null) {
			Log.i(LOG_TAG, "no picture in the camera result");
			return;
		}

		final File file;
		try {
			file = writeJpeg(picture);
		} catch (IOException e) {
			Log.e(LOG_TAG, "writing the picture failed", e);
			Toast.makeText(context, "图片保存失败，请重试！", Toast.LENGTH_LONG).show();
			return;
		}

		RequestParams params = new RequestParams();
		try {
			params.put(UPLOAD_PARAM, file, "image/jpeg");
		} catch (FileNotFoundException e) {
			Log.e(LOG_TAG, "picture file missing", e);
			Toast.makeText(context, "图片保存失败，请重试！", Toast.LENGTH_LONG).show();
			return;
		}

		HttpUtil.post(URL.UPLOAD_IMAGE, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				procDialog = new ProgressDialog(context, R.style.Theme_dialog);
				procDialog.setTitle("正在上传图片……");
				procDialog.show();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				Log.i(LOG_TAG, String.valueOf(responseString));
				ResultBaseData obj = null;
				try {
					obj = JSON.parseObject(responseString, ResultBaseData.class);
				} catch (RuntimeException e) {
					Log.e(LOG_TAG, "unreadable upload answer", e);
				}
				if (obj != null && obj.getStatus() == 1 && obj.getData() != null
						&& obj.getData().trim().length() > 0) {
					vo.setStrReturn(obj.getData().trim());
					ImageView imageView = vo.getImgPic();
					if (imageView != null) {
						imageView.setImageBitmap(picture);
					}
				} else {
					String msg = "图片上传失败！";
					if (obj != null && obj.getStatus() != 1 && obj.getData() != null) {
						msg = "图片上传失败：" + obj.getData();
					}
					Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Log.e(LOG_TAG, "upload failed, status " + statusCode, throwable);
				Toast.makeText(context, "图片上传失败，请检查网络连接！", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (procDialog != null) {
					procDialog.dismiss();
					procDialog = null;
				}
				if (!file.delete()) {
					file.deleteOnExit();
				}
			}
		});
	}

	/**
	 * The thumbnail's path of a picture path: "_small" goes before the file name's extension,
	 * "/upload/20240101/abc.jpg" -> "/upload/20240101/abc_small.jpg"; a name without an extension
	 * gets "_small" at its end ("/upload/abc" -> "/upload/abc_small"). null stays null.
	 * The server stores each uploaded picture's thumbnail under this name.
	 */
	public static String getSmallPicUrl(String path) {
		if (path == null) {
			return null;
		}
		int nameStart = path.lastIndexOf('/') + 1;
		int dot = path.lastIndexOf('.');
		if (dot <= nameStart) {
			// no extension (or a name that only starts with a dot)
			return path + "_small";
		}
		return path.substring(0, dot) + "_small" + path.substring(dot);
	}

	private Bitmap readPicture(Intent data) {
		Bundle extras = data.getExtras();
		Object extra = extras == null ? null : extras.get(CAMERA_DATA_EXTRA);
		return extra instanceof Bitmap ? (Bitmap) extra : null;
	}

	private File writeJpeg(Bitmap picture) throws IOException {
		File file = File.createTempFile("upload_", ".jpg", context.getCacheDir());
		OutputStream out = new FileOutputStream(file);
		try {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
		return file;
	}
}
