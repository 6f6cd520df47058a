/*
 * Second registration step: the user picks a service scope, takes up to four photos, and submits
 * everything together with the first-step fields. Areas and brands are chosen in SelectPPActivity
 * and come back through onActivityResult. Service types are fetched as dictionary items and ticked
 * in a checkbox dialog. Each pick is kept both as a list and as a comma-joined id string, and
 * submit reads only the strings. submit posts them with the Intent extras and the photo upload
 * results; on success it stores the user data, name and hashed password, then closes the screen.
 */
package com.obneBex.activity.register;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lanlefen.widget.CustomerDialog;
import com.lanlefen.widget.OnDialogInit;
import com.obneBex.R;
import com.obneBex.activity.BaseActivity;
import com.obneBex.activity.bean.HzlbApplicaion;
import com.obneBex.activity.bean.ImgUtilsVo;
import com.obneBex.activity.bean.ResultBaseData;
import com.obneBex.activity.bean.SysSxDictionaryEntity;
import com.obneBex.activity.bean.ZhlbWorkerEntity;
import com.obneBex.common.DictUtils;
import com.obneBex.common.FinalTag;
import com.obneBex.common.HttpUtil;
import com.obneBex.common.ImgUtils;
import com.obneBex.common.OnAfter;
import com.obneBex.common.URL;
import com.obneBex.util.JPushUtil;
import com.obneBex.util.StringTools;
import com.obneBex.util.Utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class RegisterAddNextActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Tag used when logging the raw registration response in submit.
	 */
	private static String LOG_TAG = RegisterAddNextActivity.class
			.getSimpleName();

	private TextView edtWorkArea;
	private EditText edtMaintenanceSelect;
	private EditText edtInstall;
	private TextView edtCleaType;
	private EditText edtRecycleType;
	private EditText edtHousekeeping;
	private EditText edtSjsmAddress;
	private EditText edtSjsmBrands;

	private View relCleanType;
	private View relWorkArea;
	private Button btnSubmit;

	private ImageView imgPic1;
	private ImageView imgPic2;
	private ImageView imgPic3;
	private ImageView imgPic4;

	/**
	 * Last lists returned by SelectPPActivity; each is sent back as "selectPP" the next time the
	 * same picker is launched.
	 */
	private List<SysSxDictionaryEntity> listArea;
	private List<SysSxDictionaryEntity> listMaintenancePp;
	private List<SysSxDictionaryEntity> listInstallPp;

	/**
	 * Comma-separated ids built from the current selections; the empty default lets submit's blank
	 * checks treat a field as unselected before any pick is made.
	 */
	private String strWorkAreaIds = "";
	private String strMaintenanceIds = "";
	private String strInstallIds = "";
	private String strCleaTypeIds = "";
	private String strRecycleTypeIds = "";
	private String strHousekeepingIds = "";
	private String strSjsmBrandIds = "";

	private ProgressDialog procDialog;

	/**
	 * Filled in submit from the launching Intent so the success callback can store the name and
	 * hash the password.
	 */
	private String strName;
	private String strPsw;

	/**
	 * Dialog currently shown by showMultiDialog; both button handlers close it through this field.
	 */
	private CustomerDialog dilog;
	private ListView dilogListView;
	/**
	 * Items of the most recent dictionary fetch; the dialog adapter and ckChange index into it by
	 * row position, so it must match the list the open dialog shows.
	 */
	private List<SysSxDictionaryEntity> dictList;
	/**
	 * Checked items per dialog type; they live for the whole activity, so reopening a dialog shows
	 * earlier ticks again.
	 */
	private List<SysSxDictionaryEntity> seleDictListClean = new ArrayList<SysSxDictionaryEntity>();
	private List<SysSxDictionaryEntity> seleDictListRecyle = new ArrayList<SysSxDictionaryEntity>();
	private List<SysSxDictionaryEntity> seleDictListHousekeep = new ArrayList<SysSxDictionaryEntity>();
	private List<SysSxDictionaryEntity> seleDictListSjsm = new ArrayList<SysSxDictionaryEntity>();
	private List<SysSxDictionaryEntity> listSjsm;

	/**
	 * Each holder pairs one ImageView with the value ImgUtils stores after an upload; submit sends
	 * that value as pic1 to pic4.
	 */
	private ImgUtilsVo vo1 = new ImgUtilsVo();
	private ImgUtilsVo vo2 = new ImgUtilsVo();
	private ImgUtilsVo vo3 = new ImgUtilsVo();
	private ImgUtilsVo vo4 = new ImgUtilsVo();

	@Override
	protected int getContentLayout() {
		return 0;
	}

	@Override
	protected void initData() {

	}

	/**
	 * Binds every view and routes all clicks to onClick; each ImgUtilsVo receives its ImageView
	 * here, before any photo result can arrive.
	 */
	@Override
	protected void initGui() {
		setContentView(R.layout.activity_register_add_next);

		edtWorkArea = (TextView) findViewById(R.id.edtWorkArea);
		edtMaintenanceSelect = (EditText) findViewById(R.id.edtMaintenanceSelect);
		edtMaintenanceSelect.setOnClickListener(this);
		edtInstall = (EditText) findViewById(R.id.edtInstall);
		edtInstall.setOnClickListener(this);
		edtCleaType = (TextView) findViewById(R.id.lblCleanType);
		edtRecycleType = (EditText) findViewById(R.id.edtRecycleType);
		edtRecycleType.setOnClickListener(this);
		edtHousekeeping = (EditText) findViewById(R.id.edtHousekeeping);
		edtHousekeeping.setOnClickListener(this);
		edtSjsmAddress = (EditText) findViewById(R.id.edtSjsmAddress);
		edtSjsmBrands = (EditText) findViewById(R.id.edtSjsmBrands);
		edtSjsmBrands.setOnClickListener(this);

		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(this);

		relCleanType = findViewById(R.id.relCleanType);
		relCleanType.setOnClickListener(this);
		relWorkArea = findViewById(R.id.relWorkArea);
		relWorkArea.setOnClickListener(this);

		imgPic1 = (ImageView) findViewById(R.id.imgPic1);
		imgPic2 = (ImageView) findViewById(R.id.imgPic2);
		imgPic3 = (ImageView) findViewById(R.id.imgPic3);
		imgPic4 = (ImageView) findViewById(R.id.imgPic4);
		vo1.setImgPic(imgPic1);
		vo2.setImgPic(imgPic2);
		vo3.setImgPic(imgPic3);
		vo4.setImgPic(imgPic4);
		imgPic1.setOnClickListener(this);
		imgPic2.setOnClickListener(this);
		imgPic3.setOnClickListener(this);
		imgPic4.setOnClickListener(this);
	}

	@Override
	protected void initAction() {

	}

	/**
	 * The request code picked here is also the key onActivityResult switches on, so a view's code
	 * must stay consistent across both methods.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgPic1:
			takePicture(FinalTag.TACK_PIC1);
			break;
		case R.id.imgPic2:
			takePicture(FinalTag.TACK_PIC2);
			break;
		case R.id.imgPic3:
			takePicture(FinalTag.TACK_PIC3);
			break;
		case R.id.btnSubmit:
			submit();
			break;
		case R.id.relWorkArea:
			cascadeSelect(FinalTag.REQUEST_CODE_SELECT_WORK_AREA);
			break;
		case R.id.edtMaintenanceSelect:
			cascadeSelect(FinalTag.REQUEST_CODE_SELECT_PP);
			break;
		case R.id.edtInstall:
			cascadeSelect(FinalTag.CALL_BACK1);
			break;
		case R.id.relCleanType:
			multiSelect(FinalTag.CALL_BACK2);
			break;
		case R.id.edtRecycleType:
			multiSelect(FinalTag.CALL_BACK3);
			break;
		case R.id.edtHousekeeping:
			multiSelect(FinalTag.CALL_BACK4);
			break;
		case R.id.edtSjsmBrands:
			cascadeSelect(FinalTag.CALL_BACK5);
			break;
		case R.id.imgPic4:
			takePicture(FinalTag.TACK_PIC4);
			break;
		}
	}

	/**
	 * Fetches the dictionary items for the given type asynchronously and opens the dialog only in
	 * the callback, after dictList has been replaced; an unknown pType does nothing.
	 */
	private void multiSelect(final int pType) {
		switch (pType) {
		case FinalTag.CALL_BACK2:
			new DictUtils(RegisterAddNextActivity.this, null, FinalTag.NONE,
					new OnAfter() {
						@Override
						public void after(Object msg) {
							dictList = (List<SysSxDictionaryEntity>) msg;
							showMultiDialog(pType);
						}
					}).getDictItems("JDLX", "");
			break;
		case FinalTag.CALL_BACK3:
			new DictUtils(RegisterAddNextActivity.this, null, FinalTag.NONE,
					new OnAfter() {
						@Override
						public void after(Object msg) {
							dictList = (List<SysSxDictionaryEntity>) msg;
							showMultiDialog(pType);
						}
					}).getDictItems("JDLX", "");
			break;
		case FinalTag.CALL_BACK4:
			new DictUtils(RegisterAddNextActivity.this, null, FinalTag.NONE,
					new OnAfter() {
						@Override
						public void after(Object msg) {
							dictList = (List<SysSxDictionaryEntity>) msg;
							showMultiDialog(pType);
						}
					}).getDictItems("JTFWLX", "");
			break;
		}
	}

	/**
	 * Builds a checkbox list over dictList; ticking a box updates the selection list for pType at
	 * once, and the OK button turns that list into the label text and id string.
	 */
	protected void showMultiDialog(final int pType) {

		CustomerDialog.Builder builder = new CustomerDialog.Builder(RegisterAddNextActivity.this);
		View view = LayoutInflater.from(RegisterAddNextActivity.this).inflate(
				R.layout.dialog_electric_type, null);
		builder.setContentView(view, new OnDialogInit() {
			@Override
			public void onInit(View dialogView, CustomerDialog dialog) {

				dilogListView = (ListView) dialogView.findViewById(R.id.list);
				BaseAdapter dAdapter = new BaseAdapter() {
					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						// Rows are inflated fresh on each call, so a row's tick state is rebuilt
						// from the selection lists every time the list draws it.
						View tmpView = LayoutInflater.from(
								RegisterAddNextActivity.this).inflate(
								R.layout.dialog_check_type, null);
						SysSxDictionaryEntity item = dictList.get(position);
						TextView lblTitle = (TextView) tmpView
								.findViewById(R.id.txtTitle);
						lblTitle.setText(item.getNodeNames());
						CheckBox ck = (CheckBox) tmpView
								.findViewById(R.id.ckSelect);
						// contains uses the entity's equals, so an item from a new fetch shows as
						// ticked only if it equals a stored selection.
						if (pType == FinalTag.CALL_BACK2
								&& seleDictListClean.contains(item)) {
							Log.i("showMultiDialog", "add clean" + pType);
							ck.setChecked(true);
						}

						if (pType == FinalTag.CALL_BACK3
								&& seleDictListRecyle.contains(item)) {
							ck.setChecked(true);
						}

						if (pType == FinalTag.CALL_BACK4
								&& seleDictListHousekeep.contains(item)) {
							ck.setChecked(true);
						}

						// The listener is attached after setChecked, so restoring the tick does
						// not fire ckChange and add the item a second time.
						ck.setOnCheckedChangeListener(new ckChange(position,
								pType));

						return tmpView;
					}

					@Override
					public long getItemId(int position) {
						return 0;
					}

					@Override
					public Object getItem(int position) {
						return dictList.get(position);
					}

					@Override
					public int getCount() {
						return dictList.size();
					}
				};
				dilogListView.setAdapter(dAdapter);
				Utility.setListViewHeight(dilogListView, 560);
			}
		});

		builder.setTitle("选择");
		// Joins names and ids with spaces, trims, then swaps spaces for commas; for picks A (id 3)
		// and B (id 7), s "A B " gives "A,B" and pid "3 7 " gives "3,7". A space inside a name
		// also becomes a comma.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
					int whichButton) {
				String s = "";
				String pid = "";
				if (pType == FinalTag.CALL_BACK2) {
					for(SysSxDictionaryEntity dict :seleDictListClean){
						s += dict.getNodeNames() + " ";
						pid += dict.getId() + " ";
					}
					edtCleaType.setText(s.trim().replace(" ", ","));
					strCleaTypeIds = pid.trim().replace(" ", ",");
				}
				if (pType == FinalTag.CALL_BACK3) {
					for(SysSxDictionaryEntity dict :seleDictListRecyle){
						s += dict.getNodeNames() + " ";
						pid += dict.getId() + " ";
					}
					edtRecycleType.setText(s.trim().replace(" ", ","));
					strRecycleTypeIds = pid.trim().replace(" ", ",");
				}
				if (pType == FinalTag.CALL_BACK4) {
					for(SysSxDictionaryEntity dict :seleDictListHousekeep){
						s += dict.getNodeNames() + " ";
						pid += dict.getId() + " ";
					}
					edtHousekeeping.setText(s.trim().replace(" ", ","));
					strHousekeepingIds = pid.trim().replace(" ", ",");
				}

				dilog.dismiss();
			}
		});

		// Cancel only closes the dialog; ticks made meanwhile stay in the selection lists, but the
		// label and id string keep their old values until OK is pressed.
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						dilog.dismiss();
					}
				});
		dilog = builder.create();
		dilog.show();
	}

	/*
	 * 级联选择窗口调用
	 */
	private void cascadeSelect(int pType) {
		// Passes the previous list and a type to the picker and uses pType itself as the request
		// code. Install (CALL_BACK1) sends the same type value as maintenance, but the two results
		// stay apart because their request codes differ.
		Intent i = new Intent(this, SelectPPActivity.class);
		Bundle b = new Bundle();
		switch (pType) {
		case FinalTag.REQUEST_CODE_SELECT_WORK_AREA:
			b.putSerializable("selectPP", (Serializable) listArea);
			b.putInt("type", FinalTag.REQUEST_CODE_SELECT_WORK_AREA);
			break;
		case FinalTag.CALL_BACK1:
			b.putSerializable("selectPP", (Serializable) listInstallPp);
			b.putInt("type", FinalTag.REQUEST_CODE_SELECT_PP);
			break;
		case FinalTag.REQUEST_CODE_SELECT_PP:
			b.putSerializable("selectPP", (Serializable) listMaintenancePp);
			b.putInt("type", FinalTag.REQUEST_CODE_SELECT_PP);
			break;
		case FinalTag.CALL_BACK5:
			b.putSerializable("selectPP", (Serializable) listSjsm);
			b.putInt("type", FinalTag.CALL_BACK5);
			break;
		}
		i.putExtras(b);
		startActivityForResult(i, pType);
		// Applies the slide-up animation to the launch that was just started.
		overridePendingTransition(R.anim.push_up_enter, R.anim.still);
	}

	@Override
	protected void onActivityResult(int pRequest, int pResult, Intent pData) {
		// Photo results are passed to ImgUtils whatever the result code is; the selection results
		// below are read only when the result is RESULT_OK.
		super.onActivityResult(pRequest, pResult, pData);

		if (pRequest == FinalTag.TACK_PIC1) {
			ImgUtils tool = new ImgUtils(this, vo1);
			tool.uploadImg(pData);
		}
		if (pRequest == FinalTag.TACK_PIC2) {
			ImgUtils tool = new ImgUtils(this, vo2);
			tool.uploadImg(pData);
		}
		if (pRequest == FinalTag.TACK_PIC3) {
			ImgUtils tool = new ImgUtils(this, vo3);
			tool.uploadImg(pData);
		}
		if (pRequest == FinalTag.TACK_PIC4) {
			ImgUtils tool = new ImgUtils(this, vo4);
			tool.uploadImg(pData);
		}

		if (RESULT_OK == pResult) {
			switch (pRequest) {
			case FinalTag.REQUEST_CODE_SELECT_WORK_AREA:
				// Each branch replaces both the stored list and the id string, so a new pick fully
				// replaces the old one rather than adding to it.
				Bundle b = pData.getExtras();
				if (b != null) {
					listArea = (List<SysSxDictionaryEntity>) b
							.getSerializable("selectPP");
					if (listArea != null) {
						String str = "";
						strWorkAreaIds = "";
						for (SysSxDictionaryEntity item : listArea) {
							// A leading space is added before each name and removed by trim; for
							// "X" and "Y" the label becomes "X,Y" and ids 1 and 2 become "1,2".
							str += " " + item.getNodeNames();
							strWorkAreaIds += item.getId() + " ";
						}
						// Only the area label is left unchanged when the returned names are blank;
						// the other pickers always overwrite their label.
						if (StringTools.isNotBlank(str)) {
							edtWorkArea.setText(str.trim().replace(" ", ","));
						}
						strWorkAreaIds = strWorkAreaIds.trim()
								.replace(" ", ",");
					}
				}
				break;
			case FinalTag.CALL_BACK1:
				Bundle b2 = pData.getExtras();
				if (b2 != null) {
					listInstallPp = (List<SysSxDictionaryEntity>) b2
							.getSerializable("selectPP");
					if (listInstallPp != null) {
						String str = "";
						strInstallIds = "";
						for (SysSxDictionaryEntity item : listInstallPp) {
							str += " " + item.getNodeNames();
							strInstallIds += item.getId() + " ";
						}
						edtInstall.setText(str.trim().replace(" ", ","));
						strInstallIds = strInstallIds.trim().replace(" ", ",");
					}
				}
				break;
			case FinalTag.REQUEST_CODE_SELECT_PP:
				Bundle b1 = pData.getExtras();
				if (b1 != null) {
					listMaintenancePp = (List<SysSxDictionaryEntity>) b1
							.getSerializable("selectPP");
					if (listMaintenancePp != null) {
						String str = "";
						strMaintenanceIds = "";
						for (SysSxDictionaryEntity item : listMaintenancePp) {
							str += " " + item.getNodeNames();
							strMaintenanceIds += item.getId() + " ";
						}
						edtMaintenanceSelect
								.setText(str.trim().replace(" ", ","));
						strMaintenanceIds = strMaintenanceIds.trim().replace(
								" ", ",");
					}
				}
				break;
			case FinalTag.CALL_BACK5:
				Bundle b5 = pData.getExtras();
				if (b5 != null) {
					listSjsm = (List<SysSxDictionaryEntity>) b5
							.getSerializable("selectPP");
					if (listSjsm != null) {
						String str = "";
						strSjsmBrandIds = "";
						for (SysSxDictionaryEntity item : listSjsm) {
							// Here the space is added after each name instead of before it; trim
							// makes the result the same.
							str += item.getNodeNames() + " ";
							strSjsmBrandIds += item.getId() + " ";
						}
						edtSjsmBrands.setText(str.trim().replace(" ", ","));
						strSjsmBrandIds = strSjsmBrandIds.trim().replace(" ",","	);
					}
				}
				break;
			}
		}
	}

	/*
	 * 提示照相机拍照
	 */
	private void takePicture(int pRequestCode) {
		// No output Uri is supplied, so whatever the camera returns arrives in the result Intent
		// that onActivityResult gives to ImgUtils.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, pRequestCode);
	}

	/*
	 * 提交数据
	 */
	private void submit() {
		// A service area is required only when maintenance, install, cleaning or recycle ids are
		// set; housekeeping is not part of this check.
		boolean bolServer = false;
		if (StringTools.isNotBlank(strMaintenanceIds)
				|| StringTools.isNotBlank(strInstallIds)
				|| StringTools.isNotBlank(strCleaTypeIds)
				|| StringTools.isNotBlank(strRecycleTypeIds)) {
			bolServer = true;
		}
		// 判断是否选择服务区域
		if (bolServer && StringTools.isBlank(strWorkAreaIds)) {
			Toast.makeText(this, "请选择服务区域。", Toast.LENGTH_LONG).show();
		} else if (StringTools
				.isNotBlank(edtSjsmAddress.getText().toString())
				&& StringTools.isBlank(strSjsmBrandIds)) {
			Toast.makeText(this, "请选择维修手机品牌。", Toast.LENGTH_LONG).show();
		} else if (StringTools.isBlank(edtSjsmAddress.getText().toString())
				&& StringTools.isNotBlank(strSjsmBrandIds)) {
			Toast.makeText(this, "请填写手机维修邮寄地址。", Toast.LENGTH_LONG).show();
		} else {
			// The first-step fields are copied from the launching Intent's extras under the same
			// keys the server expects; the scope id strings and the address are added after them.
			RequestParams par = new RequestParams();
			Intent i = this.getIntent();
			par.add("workerEntity.name",
					i.getStringExtra("workerEntity.name"));
			strName = i.getStringExtra("workerEntity.name");
			par.add("workerEntity.sex",
					i.getStringExtra("workerEntity.sex"));
			par.add("workerEntity.unitName",
					i.getStringExtra("workerEntity.unitName"));
			par.add("workerEntity.unitTele",
					i.getStringExtra("workerEntity.unitTele"));
			par.add("workerEntity.mobileNo",
					i.getStringExtra("workerEntity.mobileNo"));
			par.add("workerEntity.password",
					i.getStringExtra("workerEntity.password"));
			strPsw = i.getStringExtra("workerEntity.password");
			par.add("strYanZhengMa",
					i.getStringExtra("strYanZhengMa"));
			par.add("workerEntity.sid",
					i.getStringExtra("workerEntity.sid"));
			par.add("workerEntity.address",
					i.getStringExtra("workerEntity.address"));
			par.add("workerEntity.weiQq",
					i.getStringExtra("workerEntity.weiQq"));
			par.add("workerEntity.qq",
					i.getStringExtra("workerEntity.qq"));
			par.add("workerEntity.payCode",
					i.getStringExtra("workerEntity.payCode"));
			par.add("workerEntity.bankCode",
					i.getStringExtra("workerEntity.bankCode"));
			par.add("workerEntity.serverAreaIds",
					strWorkAreaIds);
			par.add("workerEntity.maintainBrandIds",
					strMaintenanceIds);
			par.add("workerEntity.installBrandIds",
					strInstallIds);
			par.add("workerEntity.washTypeIds",
					strCleaTypeIds);
			par.add("workerEntity.recycleTypeIds",
					strRecycleTypeIds);
			par.add("workerEntity.housekeepTypeIds",
					strHousekeepingIds);
			par.add("workerEntity.phoneZipAddress",
					edtSjsmAddress.getText().toString());
			par.add("workerEntity.phoneBrandIds",
					strSjsmBrandIds);
			
			// Values held by the holders for the four photo slots; a slot whose photo was never
			// taken sends whatever its holder still has.
			par.add("workerEntity.pic1",vo1.getStrReturn());
			par.add("workerEntity.pic2",vo2.getStrReturn());
			par.add("workerEntity.pic3",vo3.getStrReturn());
			par.add("workerEntity.pic4",vo4.getStrReturn());

			HttpUtil.post(
					URL.Register,
					par,
					new TextHttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();

							// The progress dialog is created when the request starts, and both
							// onSuccess and onFailure dismiss it.
							procDialog = new ProgressDialog(
									RegisterAddNextActivity.this,
									R.style.Theme_dialog);
							procDialog.setTitle("正在加载……");
							procDialog.show();
						}

						@Override
						public void onSuccess(int statusCode,
								Header[] headers, String responseString) {
							Log.i(LOG_TAG, responseString);
							try {
								// Only status 1 with non-empty data counts as success; status 1
								// with empty data leaves the screen open, and any other status
								// shows the data as the message.
								ResultBaseData obj = JSON.parseObject(
										responseString,
										ResultBaseData.class);

								if (obj.getStatus() == 1) {
									if (!""
											.equals(obj
													.getData())) {
										// The worker parsed from data supplies the id used for the
										// push alias below; the raw data string itself is what
										// gets stored.
										ZhlbWorkerEntity worker =  JSON.parseObject(obj.getData(), ZhlbWorkerEntity.class);
										HzlbApplicaion
												.GetInstance()
												.putShareString(
														"user_info",
														obj.getData());
										HzlbApplicaion
												.GetInstance()
												.putShareString(
														"name",
														strName);
										// Only the SHA-256 hash of the password is stored, not the
										// plain text.
										HzlbApplicaion
												.GetInstance()
												.putShareString(
														"pwd",
														StringTools.sha256(strPsw));

										Toast.makeText(
												RegisterAddNextActivity.this,
												"注册成功！",
												Toast.LENGTH_LONG).show();
										// 注册别名
										JPushUtil jpush = new JPushUtil(
												RegisterAddNextActivity.this);
										jpush.register(worker.getId());

										// finish does not return early, so the progress dialog
										// below is still dismissed.
										RegisterAddNextActivity.this.finish();
									}
								} else {
									Toast.makeText(
											RegisterAddNextActivity.this,
											obj.getData()
													.toString(),
											Toast.LENGTH_LONG).show();
								}
							} catch (Exception e) {
								// Any exception while parsing or storing, such as a missing field,
								// ends here with a generic failure toast.
								Toast.makeText(
										RegisterAddNextActivity.this,
										"注册失败，故障代码[RegisterAddActivity]。",
										Toast.LENGTH_LONG).show();
							}

							// Runs after the try block, so the dialog closes on every onSuccess
							// path.
							procDialog.dismiss();
						}

						@Override
						public void onFailure(int statusCode,
								Header[] headers, String responseString,
								Throwable error) {
							// Network or HTTP failures show a retry message; the entered data
							// stays on screen for another attempt.
							Toast.makeText(
									RegisterAddNextActivity.this,
									"网络连接失败，请重试！",
									Toast.LENGTH_LONG).show();
							procDialog.dismiss();
						}
					});
		}
	}

	/**
	 * Row listener that holds its row position and dialog type; it maps a tick change on that row
	 * to the selection list for the type.
	 */
	protected class ckChange implements CompoundButton.OnCheckedChangeListener {
		private int index;
		private int type;

		public ckChange(int pIndex, int type) {
			index = pIndex;
			this.type = type;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// The item is read from dictList at toggle time, so the index must still refer to the
			// list the dialog was built from.
			SysSxDictionaryEntity m = dictList.get(index);
			if (isChecked) {
				// The contains check keeps each item at most once in a list; remove deletes the
				// first item equal to it, which is that same single entry.
				if (!seleDictListClean.contains(m) && type == FinalTag.CALL_BACK2) {
					seleDictListClean.add(m);
				}
				if (!seleDictListRecyle.contains(m) && type == FinalTag.CALL_BACK3) {
					seleDictListRecyle.add(m);
				}
				if (!seleDictListHousekeep.contains(m) && type == FinalTag.CALL_BACK4) {
					seleDictListHousekeep.add(m);
				}
			} else {
				if (type == FinalTag.CALL_BACK2) {
					seleDictListClean.remove(m);
				}
				if (type == FinalTag.CALL_BACK3) {
					seleDictListRecyle.remove(m);
				}
				if (type == FinalTag.CALL_BACK4) {
					seleDictListHousekeep.remove(m);
				}
			}
		}
	}
}
