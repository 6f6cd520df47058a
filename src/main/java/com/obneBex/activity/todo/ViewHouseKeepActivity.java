/*
 * Shows one housekeeping order as read-only fields and three photos. initData reads the
 * "selectOrderId" extra and asks OrderListUitls to load that order, and the loaded OrderDictVo
 * arrives on mHandler, which passes it to bandleData to fill the fields. bandleData takes the
 * service name from the dictionary list, the address from the customer address entity, and the
 * fees from the first execute record, then hands each picture name to showImg. showImg shows a
 * small image in the view and tags the view with the full-size URL, and onClick reads that tag to
 * open ImageViewActivity.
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

public class ViewHouseKeepActivity extends BaseActivity implements View.OnClickListener {

	/** 地址 */
	private EditText edtAddress;
	/** 服务 */
	private EditText edtServer;
	/** 时间 */
	private EditText edtTime;
	/** 保洁人员 */
	private EditText edtWorker;
	/** 预约价格起 */
	private EditText edtMoneyStart;
	/** 预约价格止 */
	private EditText edtMoneyEnd;
	/** 附加说明 */
	private EditText edtDesc;
	/** 执行方式 */
	private EditText edtzxfs;
	/** 维修费用 */
	private EditText edtwxfy;
	/** 配件费用 */
	private EditText edtpjfy;
	/** 物流费用 */
	private EditText edtwlfy;
	/** 上门费用 */
	private EditText edtsmfy;
	/** 其他费用 */
	private EditText edtqtfy;
	/** 更换配件 */
	private EditText edtghpj;
	/** 质保信息 */
	private EditText edtzbxx;
	/** 物流信息 */
	private EditText edtwlxx;
	/** 上传照片1 */
	private ImageView imgPic1;
	/** 上传照片2 */
	private ImageView imgPic2;
	/** 上传照片3 */
	private ImageView imgPic3;
	/** 地址电话 */
	private EditText edtLinkTele;

	/** 显示图片 */
	private DisplayImageOptions options;

	/**
	 * Returns 0 because initGui sets the layout itself with setContentView.
	 */
	@Override
	protected int getContentLayout() {
		return 0;
	}

	@Override
	protected void initGui() {
		setContentView(R.layout.housekeep_view);

		edtAddress = (EditText) findViewById(R.id.edtAddress);
		edtServer = (EditText) findViewById(R.id.edtServer);

		edtTime = (EditText) findViewById(R.id.edtTime);
		edtWorker = (EditText) findViewById(R.id.edtWorker);

		edtMoneyStart = (EditText) findViewById(R.id.edtMoneyStart);

		edtMoneyEnd = (EditText) findViewById(R.id.edtMoneyEnd);

		edtDesc = (EditText) findViewById(R.id.edtDesc);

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
		// All three photo views share this activity as their listener, and onClick tells them
		// apart by view id.
		imgPic1.setOnClickListener(this);
		imgPic2.setOnClickListener(this);
		imgPic3.setOnClickListener(this);

		edtLinkTele = (EditText) findViewById(R.id.edtLinkTele);

		// 显示图片，默认显示noimage图片
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.noimage)
				.showImageForEmptyUri(R.drawable.noimage)
				.showImageOnFail(R.drawable.noimage).cacheInMemory(true)
				.cacheOnDisk(true).build();
		// ImageLoader is a shared singleton configured here: lower thread priority, a LIFO queue
		// so the newest request loads first, one cached size per URI in memory, and MD5-hashed
		// disk file names.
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

	@Override
	protected void initData() {
		// If the extra is missing or blank, no request is made and every field stays empty.
		String selectOrderId = getIntent().getStringExtra("selectOrderId");
		if (StringTools.isNotBlank(selectOrderId)) {
			// The result comes back under message code CALL_BACK1, which must match the case in
			// mHandler.
			OrderListUitls orderListUitls = new OrderListUitls(this, mHandler,
					FinalTag.CALL_BACK1,selectOrderId);
			orderListUitls.getOrderById();
		}
	}

	/**
	 * The Handler is created with the activity, on the main thread, so bandleData runs on the UI
	 * thread and may set views directly.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FinalTag.CALL_BACK1:
				// For code CALL_BACK1, msg.obj is expected to hold an OrderDictVo.
				OrderDictVo orderDict = (OrderDictVo) msg.obj;
				bandleData(orderDict);
				break;
			// Message codes other than CALL_BACK1 are ignored.
			default:
				break;
			}
		}
	};

	/**
	 * Reads the order entity and its customer address without null checks, so both must be present
	 * in the OrderDictVo.
	 */
	protected void bandleData(OrderDictVo orderDict) {
		ViewOrderEntity viewOrderEntity = orderDict.getViewOrderEntity();

		List<SysSxDictionaryEntity> list = orderDict.getListDict();

		// 保洁类型
		String keeptype = "";
		// Looks up the dictionary entry whose id matches the order's keep type; if none matches,
		// the service field is set to an empty string.
		SysSxDictionaryEntity dict1 = SysSxDictionaryEntity.getEntityById(
				list, viewOrderEntity.getKeepType());
		if (dict1 != null)
			keeptype += dict1.getNodeNames();

		// 地址信息
		ZhlbCustomerAddressEntity address = viewOrderEntity
				.getCustomerAddressEntity();
		// City, area and road number are joined with no separator, so "A", "B", "C" shows as
		// "ABC", and by Java string rules a null part shows as "null".
		edtAddress.setText(address.getCity() + address.getArea()
				+ address.getRoadNo());
		edtServer.setText(keeptype);

		edtTime.setText(viewOrderEntity.getWorkDate());

		edtWorker.setText(orderDict.getWorkerPerson());

		// Appending "" turns the price into text; a null price would show as "null".
		edtMoneyStart.setText(viewOrderEntity.getPriceLow() + "");

		edtMoneyEnd.setText(viewOrderEntity.getPriceHigh() + "");

		edtDesc.setText(viewOrderEntity.getRemark());
		// Only the first execute record is shown. With a null or empty list, the execution and fee
		// fields keep their layout contents.
		List<ZhlbOrderExecuteEntity> execlist = orderDict.getExecuteEntity();
		if (execlist != null && execlist.size() > 0) {
			ZhlbOrderExecuteEntity exec = execlist.get(0);
			if (exec != null) {
				String zxfs = "";
				// Execute type codes 1 to 5 each select one label, for example 3 gives 送修. Any
				// other code leaves the field empty.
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
				// Each fee is converted with toString directly, so it must be non-null, unlike the
				// three text values below, which fall back to "".
				edtwxfy.setText(exec.getMoneyMaintance().toString());// 维修费用
				edtpjfy.setText(exec.getMoneyPart().toString());// 配件费用
				edtwlfy.setText(exec.getMoneyWuLiu().toString());// 物流费用
				edtsmfy.setText(exec.getMoneyShangMen().toString());// 上门费用
				edtqtfy.setText(exec.getMoneyOther().toString());// 其他费用
				edtghpj
						.setText(exec.getChangePart() != null ? exec
								.getChangePart() : "");// 更换配件
				edtzbxx.setText(exec.getZhiBao() != null ? exec.getZhiBao()
						: "");// 质保信息
				edtwlxx.setText(exec.getWuLiu() != null ? exec.getWuLiu() : "");// 物流信息
			}
		}
		// 上传照片1
		showImg(viewOrderEntity.getPic1(), imgPic1);
		// 上传照片2
		showImg(viewOrderEntity.getPic2(), imgPic2);
		// 上传照片3
		showImg(viewOrderEntity.getPic3(), imgPic3);

		edtLinkTele.setText(orderDict.getAddressTele());

	}

	/**
	 * The view gets the small-image URL, IMG_BASE_URL plus ImgUtils.getSmallPicUrl(pic), loaded
	 * asynchronously with the noimage placeholder from options. The tag holds the full-size URL,
	 * so for pic "a.jpg" the tag is IMG_BASE_URL + "a.jpg".
	 */
	private void showImg(String pic, ImageView imageView) {
		if (StringTools.isNotEmpty(pic)) {
			String uri = URL.IMG_BASE_URL + ImgUtils.getSmallPicUrl(pic);
			ImageLoader.getInstance().displayImage(uri, imageView, options);

			imageView.setTag(URL.IMG_BASE_URL + pic);
		}
	}

	@Override
	public void onClick(View view) {
		Object picTag = "";
		switch (view.getId()) {
		case R.id.imgPic1:
			picTag = imgPic1.getTag();
			break;
		case R.id.imgPic2:
			picTag = imgPic2.getTag();
			break;
		case R.id.imgPic3:
			picTag = imgPic3.getTag();
			break;
		}
		// A photo view that showImg never tagged returns null from getTag, so tapping it opens
		// nothing.
		if (picTag != null) {

			// Passes the full-size URL stored by showImg under the "picUri" extra.
			Intent intent = new Intent(this, ImageViewActivity.class);
			intent.putExtra("picUri", picTag.toString());
			this.startActivity(intent);
		}
	}

}
