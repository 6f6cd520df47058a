/*
 * Shows one recycling order as read-only details. initGui binds the text fields and the three
 * picture views and sets up the shared ImageLoader. initData reads "selectOrderId" from the
 * launching intent and asks OrderListUitls to fetch that order. The result arrives on mHandler as
 * an OrderDictVo under CALL_BACK1, and bandleData copies it into the fields and starts loading up
 * to three thumbnails. Tapping a thumbnail opens ImageViewActivity with the full-size image URL
 * that showImg stored in the view's tag. If the id is blank, no request is sent and every field
 * stays empty.
 */
package com.obneBex.activity.todo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.obneBex.R;
import com.obneBex.activity.BaseActivity;
import com.obneBex.activity.bean.OrderDictVo;
import com.obneBex.activity.bean.SysSxDictionaryEntity;
import com.obneBex.activity.bean.ViewOrderEntity;
import com.obneBex.activity.bean.ZhlbCustomerAddressEntity;
import com.obneBex.activity.bean.ZhlbOrderExecuteEntity;
import com.obneBex.common.FinalTag;
import com.obneBex.common.ImageViewActivity;
import com.obneBex.common.ImgUtils;
import com.obneBex.common.OrderListUitls;
import com.obneBex.common.URL;
import com.obneBex.util.StringTools;

import java.util.List;

/**
 * 回收机详情 
 *
 */
public class ViewRecycleActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView imgPic1;
	private ImageView imgPic2;
	private ImageView imgPic3;
	private EditText edtUnitName;
	private EditText edtAddress;
	private EditText edtMachineType;
	private EditText edtTrademark;
	private EditText edtTime;
	private EditText edtWorker;
	private EditText edtDesc;
	private EditText edthsfs;
	private EditText edthsfy;
	private EditText edtLinkTele;
	private DisplayImageOptions options;
	/**
	 * A no-argument Handler attaches to the looper of the thread that builds the activity, so
	 * bandleData runs on that thread and can touch the views directly even though the network
	 * reply arrives asynchronously.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// CALL_BACK1 must match the code passed to OrderListUitls in initData. Any other message
			// code is ignored.
			case FinalTag.CALL_BACK1:// 订单详细信息
				// The cast assumes the sender put an OrderDictVo in obj for this code; any other
				// type makes it throw.
				OrderDictVo orderDictVo = (OrderDictVo) msg.obj;
				bandleData(orderDictVo);
				break;
			}
		}
	};

	@Override
	protected int getContentLayout() {
		return 0;
	}

	@Override
	protected void initGui() {
		setContentView(R.layout.recycle_view);
		this.edtUnitName = (EditText) findViewById(R.id.edtUnitName);
		this.edtAddress = (EditText) findViewById(R.id.edtAddress);
		this.edtMachineType = (EditText) findViewById(R.id.edtMachineType);
		this.edtTrademark = (EditText) findViewById(R.id.edtTrademark);
		this.edtTime = (EditText) findViewById(R.id.edtTime);
		this.edtWorker = (EditText) findViewById(R.id.edtWorker);
		this.edtDesc = (EditText) findViewById(R.id.edtDesc);
		this.edthsfs = (EditText) findViewById(R.id.edthsfs);
		this.edthsfy = (EditText) findViewById(R.id.edthsfy);
		this.edtLinkTele = (EditText) findViewById(R.id.edtLinkTele);
		this.imgPic1 = (ImageView) findViewById(R.id.imgPic1);
		this.imgPic2 = (ImageView) findViewById(R.id.imgPic2);
		this.imgPic3 = (ImageView) findViewById(R.id.imgPic3);
		this.imgPic1.setOnClickListener(this);
		this.imgPic2.setOnClickListener(this);
		this.imgPic3.setOnClickListener(this);

		// 显示图片的配置
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.noimage) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.noimage) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.noimage) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.build(); // 创建配置过得DisplayImageOption对象

		// LIFO makes the most recently requested image load first.
		// denyCacheImageMultipleSizesInMemory keeps one decoded size per image in memory. The
		// loader threads run two steps below normal priority.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator()) // 将保存的时候的URI名称用MD5加密
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build(); // 开始构建

		// The singleton must be initialised before showImg calls displayImage, and initGui sets it
		// up before any order data can arrive.
		ImageLoader.getInstance().init(config);
	}

	@Override
	protected void initAction() {

	}

	@Override
	protected void initData() {

		Intent intent = getIntent();
		// The caller has to pass the order id under exactly this key; without it the screen shows
		// only the empty layout.
		String selectOrderId = intent.getStringExtra("selectOrderId");

		if (StringTools.isNotBlank(selectOrderId)) {
			OrderListUitls orderListUitls = new OrderListUitls(this, mHandler,
					FinalTag.CALL_BACK1, selectOrderId);
			orderListUitls.getOrderById();

		}

	}

	// 处理数据
	protected void bandleData(OrderDictVo dictVo) {
		// Every field is filled from the one OrderDictVo. The view entity and its customer address
		// are dereferenced with no null check, so both must be present in the reply.
		ViewOrderEntity viewOrderEntity = dictVo.getViewOrderEntity();
		edtUnitName.setText(viewOrderEntity.getHsUnitName());
		ZhlbCustomerAddressEntity address = viewOrderEntity
				.getCustomerAddressEntity();
		// The three address parts are joined with no separator, so a city "A", area "B" and road
		// "C1" display as "ABC1".
		edtAddress.setText(address.getCity() + address.getArea()
				+ address.getRoadNo());
		List<SysSxDictionaryEntity> slist = dictVo.getListDict();

		// The order stores dictionary ids for machine type and trademark, and they are turned into
		// display names through the dictionary list sent with it. When an id is not found, the
		// field keeps whatever text it already had.
		SysSxDictionaryEntity sx1 = SysSxDictionaryEntity.getEntityById(slist,
				viewOrderEntity.getHsElectricType());
		if (sx1 != null)
			edtMachineType.setText(sx1.getNodeNames());
		SysSxDictionaryEntity sx2 = SysSxDictionaryEntity.getEntityById(slist,
				viewOrderEntity.getHsTrademark());
		if (sx2 != null)
			edtTrademark.setText(sx2.getNodeNames());
		edtTime.setText(viewOrderEntity.getWorkDate());
		edtWorker.setText(dictVo.getWorkerPerson());
		edtDesc.setText(viewOrderEntity.getRemark());
		List<ZhlbOrderExecuteEntity> execlist = dictVo.getExecuteEntity();
		// Only the first execution record is shown. An empty or null list leaves the method and
		// cost fields untouched.
		if (execlist != null && execlist.size() > 0) {
			ZhlbOrderExecuteEntity exec = execlist.get(0);
			if (exec != null) {
				String zxfs = "";
				// Execution type 1 shows the door-to-door label and 4 shows the by-mail label. Any
				// other value clears the field to an empty string.
				if (exec.getExecuteType() == 1) {
					zxfs = "上门";
				}
				if (exec.getExecuteType() == 4) {
					zxfs = "邮寄";
				}

				this.edthsfs.setText(zxfs);
				// getMoneyRecycling() is called through toString(), so a record without an amount
				// throws here.
				this.edthsfy.setText(exec.getMoneyRecycling().toString());
			}

		}

		// Each picture is handled on its own, so an order with only pic1 set fills only imgPic1
		// and leaves the other two showing the layout's default.
		this.showImg(viewOrderEntity.getPic1(), imgPic1);
		this.showImg(viewOrderEntity.getPic2(), imgPic2);
		this.showImg(viewOrderEntity.getPic3(), imgPic3);
		edtLinkTele.setText(dictVo.getAddressTele());

	}

	// 显示图片
	private void showImg(String pic, ImageView imageView) {
		// The view shows the small version of the picture, but its tag keeps the full-size URL for
		// onClick. For a pic value p, the loader gets IMG_BASE_URL + getSmallPicUrl(p) and the tag
		// becomes IMG_BASE_URL + p. An empty pic leaves the tag unset, so tapping that view opens
		// nothing.
		if (StringTools.isNotEmpty(pic)) {
			String uri = URL.IMG_BASE_URL + ImgUtils.getSmallPicUrl(pic);
			ImageLoader.getInstance().displayImage(uri, imageView, options);
			imageView.setTag(URL.IMG_BASE_URL + pic);
		}
	}

	@Override
	public void onClick(View v) {
		// Each image view's tag is the only link to its full-size picture. A null tag, meaning no
		// image was ever set, skips the launch.
		Object tag = "";
		switch (v.getId()) {
		case R.id.imgPic1:
			tag = this.imgPic1.getTag();
			break;
		case R.id.imgPic2:
			tag = this.imgPic2.getTag();
			break;
		case R.id.imgPic3:
			tag = this.imgPic3.getTag();
			break;

		default:
			break;
		}

		if (tag != null) {
			Intent intent = new Intent(this, ImageViewActivity.class);
			intent.putExtra("picUri", tag.toString());
			startActivity(intent);
		}
	}

}
