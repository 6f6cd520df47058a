/*
 * Shows a read-only view of one phone repair order. initData reads the "selectOrderId" extra and
 * has OrderListUitls fetch the order, which arrives through mHandler as an OrderDictVo under
 * CALL_BACK1 and is passed to bandleData. bandleData turns the order's type, brand, model, color
 * and fault ids into display names by looking them up in the order's dictionary list. It also
 * formats the purchase date, copies the first execute record's fees and loads up to four
 * thumbnails. Each thumbnail's tag keeps its full-size URL for onClick, which opens
 * ImageViewActivity. initGui has to run first, since bandleData writes to the views and options it
 * creates.
 */
package com.obneBex.activity.todo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.obneBex.activity.bean.ZhlbOrderExecuteEntity;
import com.obneBex.common.FinalTag;
import com.obneBex.common.ImageViewActivity;
import com.obneBex.common.ImgUtils;
import com.obneBex.common.OrderListUitls;
import com.obneBex.common.URL;
import com.obneBex.util.DateTools;
import com.obneBex.util.StringTools;

import java.util.List;

/******
 * 手机详情
 * 
 */
public class ViewPhone extends BaseActivity implements View.OnClickListener {

	/**
	 * Returns 0 because initGui sets the layout itself through setContentView.
	 */
	@Override
	protected int getContentLayout() {
		return 0;
	}

	@Override
	protected void initGui() {
		this.setContentView(R.layout.phone_repair_view);
		edtType = (EditText) findViewById(R.id.edtType);
		edtTrademark = (EditText) findViewById(R.id.edtTrademark);
		edtModel = (EditText) findViewById(R.id.edtModel);
		edtColor = (EditText) findViewById(R.id.edtColor);
		edtBuyTime = (EditText) findViewById(R.id.edtBuyTime);
		edtDesc = (EditText) findViewById(R.id.edtDesc);
		edtGZDL = (EditText) findViewById(R.id.edtGZDL);
		edtGZXX = (EditText) findViewById(R.id.edtGZXX);
		txtMaintencePrice = (TextView) findViewById(R.id.txtMaintencePrice);
		edtName = (EditText) findViewById(R.id.edtName);
		edtTele = (EditText) findViewById(R.id.edtTele);
		edtAddress = (EditText) findViewById(R.id.edtAddress);
		edtzxfs = (EditText) findViewById(R.id.edtzxfs);
		edtwxfy = (EditText) findViewById(R.id.edtwxfy);
		edtpjfy = (EditText) findViewById(R.id.edtpjfy);
		edtwlfy = (EditText) findViewById(R.id.edtwlfy);
		edtsmfy = (EditText) findViewById(R.id.edtsmfy);
		edtqtfy = (EditText) findViewById(R.id.edtqtfy);
		edtghpj = (EditText) findViewById(R.id.edtghpj);
		edtzbxx = (EditText) findViewById(R.id.edtzbxx);
		edtwlxx = (EditText) findViewById(R.id.edtwlxx);
		imgPic1 = (ImageView) findViewById(R.id.imgPic1);
		imgPic2 = (ImageView) findViewById(R.id.imgPic2);
		imgPic3 = (ImageView) findViewById(R.id.imgPic3);
		imgPic4 = (ImageView) findViewById(R.id.imgPic4);
		// The four picture views share this activity as click listener, and onClick tells them
		// apart by view id.
		imgPic1.setOnClickListener(this);
		imgPic2.setOnClickListener(this);
		imgPic3.setOnClickListener(this);
		imgPic4.setOnClickListener(this);
		edtLinkTele = (EditText) findViewById(R.id.edtLinkTele);
		// Every image state (loading, empty URI, failure) shows the noimage drawable, and loaded
		// images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.noimage)
				.showImageForEmptyUri(R.drawable.noimage)
				.showImageOnFail(R.drawable.noimage).cacheInMemory(true)
				.cacheOnDisk(true).build();
		// Configures the shared ImageLoader singleton with lower-priority threads, one cached size
		// per image, MD5-named disk files and LIFO order, so the latest requested image loads
		// first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

	private EditText edtType;
	private EditText edtTrademark;
	private EditText edtModel;
	private EditText edtColor;
	private EditText edtBuyTime;
	private EditText edtDesc;
	private EditText edtGZDL;
	private EditText edtGZXX;
	private TextView txtMaintencePrice;
	private EditText edtName;
	private EditText edtTele;
	private EditText edtAddress;

	private EditText edtzxfs;
	private EditText edtwxfy;
	private EditText edtpjfy;
	private EditText edtwlfy;
	private EditText edtsmfy;
	private EditText edtqtfy;
	private EditText edtghpj;
	private EditText edtzbxx;
	private EditText edtwlxx;
	private ImageView imgPic1;
	private ImageView imgPic2;
	private ImageView imgPic3;
	private ImageView imgPic4;
	private EditText edtLinkTele;
	/*** 所选手机品牌 */
	private String selePhoneBrandId = null;

	/**
	 * Fills every view from one loaded order. Dictionary-backed fields start as "" and change only
	 * when getEntityById finds a matching entry in getListDict. An unknown or missing id therefore
	 * shows an empty field rather than the raw id.
	 */
	protected void bandleData(OrderDictVo orderDict) {
		ViewOrderEntity viewOrderEntity = orderDict.getViewOrderEntity();
		List<SysSxDictionaryEntity> list = orderDict.getListDict();

		String sjsmType = "";
		String sjsmTrademark = "";
		String sjsmModel = "";
		String sjsmColor = "";
		String sjsmGzdl = "";
		String sjsmGzxx = "";

		// For example, if the type id has no matching entry, dict_ is null, sjsmType stays "" and
		// edtType is set to empty text.
		SysSxDictionaryEntity dict_ = SysSxDictionaryEntity.getEntityById(list,
				viewOrderEntity.getSjsmType());
		if (dict_ != null) {
			sjsmType = dict_.getNodeNames();
		}
		// Keeps the raw brand id, while edtTrademark shows only the resolved brand name.
		selePhoneBrandId = viewOrderEntity.getSjsmTrademark();// 品牌
		dict_ = SysSxDictionaryEntity.getEntityById(list,
				viewOrderEntity.getSjsmTrademark());
		if (dict_ != null) {
			sjsmTrademark = dict_.getNodeNames();
		}
		dict_ = SysSxDictionaryEntity.getEntityById(list,
				viewOrderEntity.getSjsmModel());
		if (dict_ != null) {
			sjsmModel = dict_.getNodeNames();
		}
		dict_ = SysSxDictionaryEntity.getEntityById(list,
				viewOrderEntity.getSjsmColor());
		if (dict_ != null) {
			sjsmColor = dict_.getNodeNames();
		}
		dict_ = SysSxDictionaryEntity.getEntityById(list,
				viewOrderEntity.getSjsmGzdl());
		if (dict_ != null) {
			sjsmGzdl = dict_.getNodeNames();
		}
		dict_ = SysSxDictionaryEntity.getEntityById(list,
				viewOrderEntity.getSjsmGzxx());
		if (dict_ != null) {
			sjsmGzxx = dict_.getNodeNames();
		}
		edtType.setText(sjsmType);
		edtTrademark.setText(sjsmTrademark);
		edtModel.setText(sjsmModel);
		edtColor.setText(sjsmColor);
		// The purchase date is rendered as year-month-day through DateTools.
		edtBuyTime.setText(DateTools.getFormatStringByDF_YYYY_MM_DD(viewOrderEntity
				.getSjsmBuyDate()));
		edtDesc.setText(viewOrderEntity.getRemark());
		edtGZDL.setText(sjsmGzdl);
		edtGZXX.setText(sjsmGzxx);
		// Concatenating with "" turns the price into text whatever its declared type.
		txtMaintencePrice.setText(viewOrderEntity.getSjsmPrice() + "");
		edtName.setText(viewOrderEntity.getSjsmName());
		edtTele.setText(viewOrderEntity.getSjsmTele());
		edtAddress.setText(viewOrderEntity.getSjsmAddress());

		// 维护执行表
		List<ZhlbOrderExecuteEntity> execlist = orderDict.getExecuteEntity();
		// Only the first execute record is shown. A null or empty list, or a null first entry,
		// leaves the execution and fee fields untouched.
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

		// A picture with an empty name is skipped, so that view is neither loaded nor tagged.
		showImg(viewOrderEntity.getPic1(), imgPic1);
		showImg(viewOrderEntity.getPic2(), imgPic2);
		showImg(viewOrderEntity.getPic3(), imgPic3);
		showImg(viewOrderEntity.getPic4(), imgPic4);
		edtLinkTele.setText(orderDict.getAddressTele());
	}

	// 声明DisplayImageOptions对象
	private DisplayImageOptions options;

	/***
	 * 显示手机图片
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
	protected void initAction() {

	}

	/**
	 * Holds the id read from the launching intent, and stays null if initData has not run.
	 */
	private String selectOrderId = null;

	@Override
	protected void initData() {
		selectOrderId = this.getIntent().getStringExtra("selectOrderId");
		// A blank or missing id skips the request, so the views keep their layout defaults.
		if (StringTools.isNotBlank(selectOrderId)) {
			OrderListUitls orderListUitls = new OrderListUitls(this, mHandler,
					FinalTag.CALL_BACK1, selectOrderId);
			orderListUitls.getOrderById();
		}
	}

	/**
	 * The Handler is created on the UI thread here, so bandleData runs there and may update the
	 * views. Messages with any other what-code are ignored.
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

	@Override
	public void onClick(View v) {
		Object picTag = "";
		switch (v.getId()) {
		case R.id.imgPic1:
			picTag = imgPic1.getTag();
			break;
		case R.id.imgPic2:
			picTag = imgPic2.getTag();
			break;
		case R.id.imgPic3:
			picTag = imgPic3.getTag();
			break;
		case R.id.imgPic4:
			picTag = imgPic4.getTag();
			break;
		}
		// A view with no picture has a null tag, so tapping it opens nothing.
		if (picTag != null) {
			Intent intent = new Intent(this, ImageViewActivity.class);
			intent.putExtra("picUri", picTag.toString());
			startActivity(intent);
		}
	}
}
