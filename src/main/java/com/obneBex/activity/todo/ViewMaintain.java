/*
 * Shows a read-only view of one repair order. initData reads the "selectOrderId" extra and asks
 * OrderListUitls to fetch that order, which reports back through mHandler with what-code
 * CALL_BACK1. The handler passes the OrderDictVo to bandleData, which fills the text fields from
 * the order entity, the first execute record and the contact phone, and loads up to three
 * thumbnails. Each thumbnail's tag holds its full-size URL, and onClick opens ImageViewActivity
 * with that URL. initGui has to run before the data arrives, because bandleData writes into the
 * views and image options it creates.
 */
package com.obneBex.activity.todo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.obneBex.R;
import com.obneBex.activity.BaseActivity;
import com.obneBex.activity.bean.OrderDictVo;
import com.obneBex.activity.bean.ViewOrderEntity;
import com.obneBex.activity.bean.ZhlbOrderExecuteEntity;
import com.obneBex.common.FinalTag;
import com.obneBex.common.ImageViewActivity;
import com.obneBex.common.ImgUtils;
import com.obneBex.common.OrderListUitls;
import com.obneBex.common.URL;
import com.obneBex.util.StringTools;

import java.util.List;

/*****
 * 维修详情
 * 
 */
public class ViewMaintain extends BaseActivity implements View.OnClickListener {

	/**
	 * Returns 0 because initGui sets the layout itself through setContentView.
	 */
	@Override
	protected int getContentLayout() {
		return 0;
	}

	@Override
	protected void initGui() {
		this.setContentView(R.layout.maintain_view);
		// 机器型号
		edtMachine = (EditText) findViewById(R.id.edtMachine);
		// 工程师
		edtGcs = (EditText) findViewById(R.id.edtGcs);
		// 时间
		edtTime = (EditText) findViewById(R.id.edtTime);
		// 预计维护价格
		edtMoneyStart = (EditText) findViewById(R.id.edtMoneyStart);
		edtMoneyEnd = (EditText) findViewById(R.id.edtMoneyEnd);
		// 概述
		edtDesc = (EditText) findViewById(R.id.edtDesc);

		// 执行方式
		edtzxfs = (EditText) findViewById(R.id.edtzxfs);
		// 维护费用
		edtwxfy = (EditText) findViewById(R.id.edtwxfy);
		// 配件费用
		edtpjfy = (EditText) findViewById(R.id.edtpjfy);
		// 物流费用
		edtwlfy = (EditText) findViewById(R.id.edtwlfy);
		// 上门费用
		edtsmfy = (EditText) findViewById(R.id.edtsmfy);

		edtqtfy = (EditText) findViewById(R.id.edtqtfy);
		// 更换配件
		edtghpj = (EditText) findViewById(R.id.edtghpj);
		// 质保信息
		edtzbxx = (EditText) findViewById(R.id.edtzbxx);
		// 物流信息与凭证
		edtwlxx = (EditText) findViewById(R.id.edtwlxx);
		// 联系电话
		edtLinkTele = (EditText) findViewById(R.id.edtLinkTele);
		imgBtn1 = (ImageButton) findViewById(R.id.imgBtn1);
		imgBtn2 = (ImageButton) findViewById(R.id.imgBtn2);
		imgBtn3 = (ImageButton) findViewById(R.id.imgBtn3);

		imgBtn1.setOnClickListener(this);
		imgBtn2.setOnClickListener(this);
		imgBtn3.setOnClickListener(this);
		// Every image state (loading, empty URI, failure) shows the same noimage drawable, and
		// loaded images are cached both in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.noimage)
				.showImageForEmptyUri(R.drawable.noimage)
				.showImageOnFail(R.drawable.noimage).cacheInMemory(true)
				.cacheOnDisk(true).build();
		// Configures the shared ImageLoader singleton with lower-priority threads, one cached size
		// per image and MD5-named disk files. LIFO order makes the most recently requested image
		// load first. init runs each time this screen is built.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	protected void initAction() {

	}

	// 声明DisplayImageOptions对象
	private DisplayImageOptions options;
	// 机器型号
	private EditText edtMachine;
	// 工程师
	private EditText edtGcs;
	// 时间
	private EditText edtTime;
	// 预计维护价格
	private EditText edtMoneyStart;
	private EditText edtMoneyEnd;
	// 概述
	private EditText edtDesc;
	private EditText edtzxfs;
	private EditText edtwxfy;
	private EditText edtpjfy;
	private EditText edtwlfy;
	private EditText edtsmfy;
	private EditText edtqtfy;
	private EditText edtghpj;
	private EditText edtzbxx;
	private EditText edtwlxx;
	private EditText edtLinkTele;
	private ImageButton imgBtn1;
	private ImageButton imgBtn2;
	private ImageButton imgBtn3;

	@Override
	protected void initData() {
		// A blank or missing id skips the request, so the fields keep whatever the layout defines.
		String selectOrderId = this.getIntent().getStringExtra("selectOrderId");
		if (StringTools.isNotBlank(selectOrderId)) {
			OrderListUitls orderListUitls = new OrderListUitls(this, mHandler,
					FinalTag.CALL_BACK1, selectOrderId);
			orderListUitls.getOrderById();
		}
	}

	/**
	 * The Handler is created on the UI thread here, so its messages run there and bandleData may
	 * touch the views directly. Messages with any other what-code are ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// CALL_BACK1 is the what-code handed to OrderListUitls in initData; both must change
			// together.
			case FinalTag.CALL_BACK1:
				OrderDictVo orderDict = (OrderDictVo) msg.obj;
				bandleData(orderDict);
				break;
			}
		}
	};

	/**
	 * Copies one loaded order into the views. Only the first entry of the execute list is used,
	 * and a null or empty list leaves every execution and fee field untouched.
	 */
	private void bandleData(OrderDictVo orderDict) {
		ViewOrderEntity viewOrderEntity = orderDict.getViewOrderEntity();

		edtTime.setText(viewOrderEntity.getWorkDate());
		edtGcs.setText(orderDict.getWorkerPerson());
		// Concatenating with "" turns the price into text whatever its declared type.
		edtMoneyStart.setText(viewOrderEntity.getPriceLow() + "");
		edtMoneyEnd.setText(viewOrderEntity.getPriceHigh() + "");
		edtDesc.setText(viewOrderEntity.getMalfunction());

		// 维护执行表
		List<ZhlbOrderExecuteEntity> execlist = orderDict.getExecuteEntity();
		if (execlist != null && execlist.size() > 0) {
			ZhlbOrderExecuteEntity exec = execlist.get(0);
			if (exec != null) {
				// Maps the execute type code to its label. Codes 1 to 5 each give one label, and
				// any other code leaves the field empty.
				String zxfs = "";
				if (exec.getExecuteType() == 1)
					zxfs = "上门";
				if (exec.getExecuteType() == 2)
					zxfs = "拉回";
				if (exec.getExecuteType() == 3)
					zxfs = "送修";
				if (exec.getExecuteType() == 4)
					zxfs = "邮寄";
				if (exec.getExecuteType() == 5)
					zxfs = "其他";
				edtzxfs.setText(zxfs);
				edtwxfy.setText(exec.getMoneyMaintance().toString());
				edtpjfy.setText(exec.getMoneyPart().toString());
				edtwlfy.setText(exec.getMoneyWuLiu().toString());
				edtsmfy.setText(exec.getMoneyShangMen().toString());
				edtqtfy.setText(exec.getMoneyOther().toString());
				// Null text values are shown as empty strings rather than passed to setText.
				edtghpj.setText((exec.getChangePart() != null) ? exec
						.getChangePart() : "");
				edtzbxx.setText((exec.getZhiBao() != null) ? exec.getZhiBao()
						: "");
				edtwlxx.setText((exec.getWuLiu() != null) ? exec.getWuLiu() : "");
			}
		}
		// A picture with an empty name is skipped, so that button is neither loaded nor tagged.
		showImg(viewOrderEntity.getPic1(), imgBtn1);
		showImg(viewOrderEntity.getPic2(), imgBtn2);
		showImg(viewOrderEntity.getPic3(), imgBtn3);
		edtLinkTele.setText(orderDict.getAddressTele());
	}

	/***
	 * 显示图片
	 * 
	 * @param imageView
	 */
	private void showImg(String pic, ImageView imageView) {
		// Loads the small version of the picture but tags the view with the full-size URL. For pic
		// "x", the view shows IMG_BASE_URL plus getSmallPicUrl("x"), while the tag is IMG_BASE_URL
		// + "x".
		if (StringTools.isNotEmpty(pic)) {
			String uri = URL.IMG_BASE_URL + ImgUtils.getSmallPicUrl(pic);
			ImageLoader.getInstance().displayImage(uri, imageView, options);
			imageView.setTag(URL.IMG_BASE_URL + pic);
		}
	}

	@Override
	public void onClick(View v) {
		Object picTag = "";
		switch (v.getId()) {
		case R.id.imgBtn1:
			picTag = imgBtn1.getTag();
			break;
		case R.id.imgBtn2:
			picTag = imgBtn2.getTag();
			break;
		case R.id.imgBtn3:
			picTag = imgBtn3.getTag();
			break;
		}
		// A button with no picture has a null tag, so tapping it opens nothing.
		if (picTag != null) {
			Intent intent = new Intent(this, ImageViewActivity.class);
			intent.putExtra("picUri", picTag.toString());
			startActivity(intent);
		}
	}

}
