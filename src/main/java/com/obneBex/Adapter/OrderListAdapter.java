/*
 * Shows order summaries as list rows with text fields and a thumbnail loaded through Universal
 * Image Loader, and routes row actions to screens and dialogs. Tapping a row calls showView, which
 * opens the detail screen only for the Complaints order type. Long-pressing a row, or tapping its
 * side button, calls initMoreOpr to open a dialog; its buttons go through MyClick to view, delete
 * or the rating handler. Delete goes through ComplaintsListUitls, and only its callback removes
 * the item from the shared list and refreshes. The latest dialog and the view that opened it are
 * kept in fields, so the dialog handlers always act on the most recent dialog.
 */
package com.obneBex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlefen.widget.CustomerDialog;
import com.lanlefen.widget.OnDialogInit;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obneBex.R;
import com.obneBex.activity.bean.OrderListVo;
import com.obneBex.activity.complaints.ComplaintsViewActivity;
import com.obneBex.activity.enums.OrderTypeEnum;
import com.obneBex.common.ComplaintsListUitls;
import com.obneBex.common.ImgUtils;
import com.obneBex.common.OnAfter;
import com.obneBex.common.URL;
import com.obneBex.util.StringTools;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	/**
	 * One listener instance serves every row, so each image URI fades in only the first time it is
	 * shown by any row.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private Context context;
	/**
	 * Holds the most recently created options dialog; orderView and the delete callback close it
	 * through this field, so they rely on initMoreOpr having run first.
	 */
	private CustomerDialog dilog;
	/**
	 * The same list instance is changed in place by delete and then handed back to updateData, so
	 * the caller's list shrinks too.
	 */
	private List<OrderListVo> dataArray;
	private Animation animatonDelete;
	/**
	 * Decides what showView does; only Complaints opens a screen.
	 */
	private OrderTypeEnum orderTypeEnum;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	/**
	 * The view that opened the current dialog, passed on to the delete handler.
	 */
	private View selectView;

	public OrderListAdapter(Context pContext, List<OrderListVo> list,
			OrderTypeEnum pOrderTypeEnum) {
		context = pContext;
		dataArray = list;
		orderTypeEnum = pOrderTypeEnum;
		animatonDelete = AnimationUtils.loadAnimation(pContext,
				R.anim.out_right_to_left);
		inflater = LayoutInflater.from(context);

		// One placeholder covers loading, empty URI and failure; caching in memory and on disk
		// lets rows scrolled back into view show without reloading.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.noimage)
				.showImageForEmptyUri(R.drawable.noimage)
				.showImageOnFail(R.drawable.noimage).cacheInMemory(true)
				.cacheOnDisk(true).build();

		// The image loader is a process-wide singleton: lower thread priority, one size per image
		// in memory, MD5-based cache file names, and LIFO order so the rows requested last, those
		// now on screen, load first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	@Override
	public int getCount() {
		return dataArray.size();
	}

	@Override
	public Object getItem(int position) {
		// A position past the end gives null rather than an exception; a negative one still
		// reaches list.get and throws.
		return position >= getCount() ? null : dataArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when an item is deleted.
		return position;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row with holder and listeners is built when there is no recycled view or nothing
		// is stored under the key position.
		if (contentView == null || contentView.getTag(position) == null) {
			viewHolder = new ViewHolder();
			contentView = inflater.inflate(R.layout.list_item, null);
			viewHolder.txtTopTitle = (TextView) contentView
					.findViewById(R.id.txtTopTitle);
			viewHolder.txtMiddle = (TextView) contentView.findViewById(R.id.txtMiddle);
			viewHolder.txtBottomLeft1 = (TextView) contentView
					.findViewById(R.id.txtBottomLeft1);
			viewHolder.txtBottomLeft2 = (TextView) contentView
					.findViewById(R.id.txtBottomLeft2);

			viewHolder.txtBottomRight1 = (TextView) contentView
					.findViewById(R.id.txtBottomRight1);
			viewHolder.txtBottomRight2 = (TextView) contentView
					.findViewById(R.id.txtBottomRight2);
			viewHolder.txtRightTitle = (TextView) contentView
					.findViewById(R.id.txtRightTitle);
			viewHolder.imgPhoto = (ImageView) contentView.findViewById(R.id.imgPhoto);

			// The plain tag stores the position as an Integer, which the row click listener parses
			// back to find the item.
			contentView.setTag(position);

			// This item is captured when the row is built and is what the two option listeners act
			// on.
			final OrderListVo vo = dataArray.get(position);

			// 左滑按钮
			viewHolder.linMoreOpr = contentView.findViewById(R.id.rightMoreBox);
			viewHolder.linMoreOpr.setTag(position);
			viewHolder.linMoreOpr.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					initMoreOpr(v, vo);
				}
			});

			contentView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					initMoreOpr(v, vo);
					// Consumed, so the release opens no details too.
					return true;
				}
			});

			contentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The item is looked up again by the tagged position at click time instead of
					// being captured, e.g. tag 3 gives dataArray element 3.
					OrderListVo vo = (OrderListVo) getItem(Integer.valueOf(v
							.getTag().toString()));
					showView(vo);
				}
			});
		} else {
			viewHolder = (ViewHolder) contentView.getTag(position);
		}

		// Text binding runs on every call, for new and recycled rows alike.
		OrderListVo model = dataArray.get(position);
		viewHolder.txtTopTitle.setText(model.getTopTitle());
		viewHolder.txtMiddle.setText(model.getMiddle());
		viewHolder.txtBottomLeft1.setText(model.getBottomLeft1());
		viewHolder.txtBottomLeft2.setText(model.getBottomLeft2());
		viewHolder.txtBottomRight2.setText(model.getBottomRight2());
		viewHolder.txtRightTitle.setText(model.getRightTitle());

		// The image is requested only for a non-blank pic; the small variant path from ImgUtils is
		// appended to the base URL.
		if (StringTools.isNotBlank(model.getPic())) {
			String picUrl = URL.IMG_BASE_URL
					+ ImgUtils.getSmallPicUrl(model.getPic());
			ImageLoader.getInstance().displayImage(picUrl,
					viewHolder.imgPhoto, options, animateFirstListener);
		}

		return contentView;
	}

	private void showView(OrderListVo vo) {
		switch (orderTypeEnum) {
		case Complaints:
			Intent itComplaints = new Intent(context,
					ComplaintsViewActivity.class);
			// The detail activity reads the order id from the extra "selectOrderId".
			itComplaints.putExtra("selectOrderId", vo.getId());
			context.startActivity(itComplaints);
			break;
		default:
			break;
		}
	}

	/**
	 * Caches the row's child views so they are found once per inflated row.
	 */
	static class ViewHolder {
		public ImageView imgPhoto;
		public TextView txtTopTitle;
		public TextView txtMiddle;

		public TextView txtBottomLeft1;
		public TextView txtBottomLeft2;

		public TextView txtBottomRight1;
		public TextView txtBottomRight2;

		public TextView txtRightTitle;

		private View linMoreOpr;
	}

	/**
	 * Inflates the menu layout and builds a new titled dialog each call; onInit wires each of the
	 * three buttons to its own MyClick sharing selectView and the item.
	 */
	protected void initMoreOpr(View pView, final OrderListVo vo) {
		selectView = pView;
		View view = LayoutInflater.from(context).inflate(
				R.layout.list_menu_order, null);
		CustomerDialog.Builder builder = new CustomerDialog.Builder(context);
		builder.setContentView(view, new OnDialogInit() {
			@Override
			public void onInit(View dialogView, CustomerDialog dialog) {
				dialogView.findViewById(R.id.btnView).setOnClickListener(
						new MyClick(selectView, vo));
				dialogView.findViewById(R.id.btnDelete).setOnClickListener(
						new MyClick(selectView, vo));
				dialogView.findViewById(R.id.btnPingJia).setOnClickListener(
						new MyClick(selectView, vo));
			}
		});
		builder.setTitle("操作选项");
		dilog = builder.create();
		dilog.show();
	}

	/**
	 * Dispatches on the id of the pressed dialog button; any other id does nothing.
	 */
	protected class MyClick implements View.OnClickListener {
		private View view;
		private OrderListVo model;

		public MyClick(View pView, OrderListVo pModel) {
			view = pView;
			model = pModel;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnView:
				orderView(model);
				break;
			case R.id.btnDelete:
				orderDelete(view, model);
				break;
			case R.id.btnPingJia:
				orderPingJia();
				break;
			default:
				break;
			}
		}
	}

	// 投诉单详情
	private void orderView(OrderListVo vo) {
		showView(vo);
		// Cancels the dialog after launching, so it is gone when the user returns.
		dilog.cancel();
	}

	private void orderDelete(View pView, final OrderListVo pModel) {
		ComplaintsListUitls OLU = new ComplaintsListUitls(context, this);
		// The dialog closes and the item is removed only when ComplaintsListUitls calls back;
		// removal matches by equals, then the list refreshes.
		OLU.orderDelete(pView, pModel, new OnAfter() {
			@Override
			public void after(Object obj) {
				dilog.dismiss();
				dataArray.remove(pModel);
				updateData(dataArray);
			}
		});
	}

	private void orderPingJia() {

	}

	/**
	 * Swaps in the new list and redraws; passing the same list, as delete does, just redraws.
	 */
	public void updateData(List<OrderListVo> pList) {
		dataArray = pList;
		this.notifyDataSetChanged();
	}

	// 点击删除监听事件
	private class AnimationImpl implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Redraws the rows from the current data once the animation finishes.
			updateData(dataArray);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * Fades an image in the first time its URI finishes loading and shows it directly on later
	 * loads.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so it is shared by all adapters and safe to touch from any
		 * thread; it gains one entry per distinct URI and is never cleared.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// For example, the first load of URI A fades in over 500 ms and records A; later
				// loads of A appear at once.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
