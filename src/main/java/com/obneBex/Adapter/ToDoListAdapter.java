/*
 * Shows order rows from a list of RobListVo and drives the follow-up actions on each order.
 * getView binds each item's text fields and thumbnail and attaches the click handlers. A tap opens
 * the ViewMain detail view. A long press, or a tap on the row's right-hand box, opens an
 * operations dialog whose buttons are enabled by order type and state. Those buttons lead to the
 * after-sale activities, to a payment dialog or a cancellation dialog, or to the detail view. The
 * payment and cancellation dialogs post to the server and remove the order from the list on
 * success. The shared dilog field always holds the dialog currently on screen, so the action
 * methods expect initMoreOpr to have shown one first.
 */
package com.obneBex.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lanlefen.widget.CustomerDialog;
import com.lanlefen.widget.OnDialogInit;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.obneBex.R;
import com.obneBex.activity.bean.HzlbApplicaion;
import com.obneBex.activity.bean.ResultBaseData;
import com.obneBex.activity.bean.RobListVo;
import com.obneBex.activity.bean.ZhlbWorkerEntity;
import com.obneBex.activity.enums.OrderStateEnum;
import com.obneBex.activity.enums.OrderTypeEnum;
import com.obneBex.activity.todo.OrderAfterActivity;
import com.obneBex.activity.todo.RecyclingAfterActivity;
import com.obneBex.activity.todo.ViewMain;
import com.obneBex.common.HttpUtil;
import com.obneBex.common.ImgUtils;
import com.obneBex.common.URL;
import com.obneBex.util.StringTools;

import java.util.List;

import org.apache.http.Header;

public class ToDoListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<RobListVo> dataArray;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Progress dialog shown while a payment or cancellation request runs; it is recreated in each
	 * request's onStart and dismissed when the request succeeds or fails.
	 */
	private ProgressDialog procDialog;
	/**
	 * Set whenever a myClick listener is created, and overwritten in the success callbacks with
	 * the list item whose order id matches myClickRobListVoId, which is then removed.
	 */
	private RobListVo myClickRobListVo=null;
	/**
	 * Order id of the payment or cancellation being submitted, stored before the dialog opens so
	 * the asynchronous success callback can find the matching row.
	 */
	private String myClickRobListVoId=null;
	/**
	 * The dialog currently on screen; initMoreOpr, startPay and backOrder each replace it, and the
	 * action methods cancel the previous one through this field.
	 */
	private CustomerDialog dilog;
	private final static String LOG_TAG = ToDoListAdapter.class.getSimpleName();
	
	public ToDoListAdapter(Context pContext, List<RobListVo> list) {
		context = pContext;
		// The caller's list is kept by reference, so the removals made after a successful request
		// change that same list.
		dataArray = list;
		inflater = LayoutInflater.from(context);
		// Loading, empty-URI and failed loads all show the noimage drawable; images are cached
		// both in memory and on disk.
		options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.noimage) // 设置图片在下载期间显示的图片  
			.showImageForEmptyUri(R.drawable.noimage)// 设置图片Uri为空或是错误的时候显示的图片  
			.showImageOnFail(R.drawable.noimage) // 设置图片加载或解码过程中发生错误显示的图片      
			.cacheInMemory(true) // 设置下载的图片是否缓存在内存中  
			.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中  
			.build();
		
		// LIFO ordering serves the most recently requested images first, which are usually the
		// rows just scrolled into view; disk cache file names are MD5 hashes of the URL.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)  
			.threadPriority(Thread.NORM_PRIORITY - 2)  
			.denyCacheImageMultipleSizesInMemory()  
			.discCacheFileNameGenerator(new Md5FileNameGenerator())  
			.tasksProcessingOrder(QueueProcessingType.LIFO)  
			.build();
		
		// Initialises the process-wide ImageLoader singleton, which getView and displayImage then
		// use.
		ImageLoader.getInstance().init(config);
	}
	
	//重新加载数据
	public void updateListView(List<RobListVo> list){
		// Replaces the backing list by reference and redraws; it does the same as updateData.
		this.dataArray = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		// 获取ListView的条数  
		return dataArray.size();
	}
	
	public Object getItem(int position) {
		// Returns null for positions at or past the end instead of throwing.
		return position >= getCount() ? null : dataArray.get(position);
	}

	public long getItemId(int position) {
		// The id is only the position, so ids change when rows are removed.
		return position;
	}
	
	/**
	 * Fills the row for one position with the item's seven text fields, an optional thumbnail and
	 * three listeners that all capture this position's model.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// 加载控件，创建控件  
		if(convertView == null || convertView.getTag(R.layout.list_item+position)==null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item, null);
			holder.txtTopTitle = (TextView) convertView.findViewById(R.id.txtTopTitle);
			holder.txtMiddle = (TextView) convertView.findViewById(R.id.txtMiddle);
			holder.txtBottomLeft1 = (TextView) convertView.findViewById(R.id.txtBottomLeft1);
			holder.txtBottomLeft2 = (TextView) convertView.findViewById(R.id.txtBottomLeft2);
			holder.txtBottomRight1 = (TextView) convertView.findViewById(R.id.txtBottomRight1);
			holder.txtBottomRight2 = (TextView) convertView.findViewById(R.id.txtBottomRight2);
			holder.txtRightTitle = (TextView) convertView.findViewById(R.id.txtRightTitle);
			holder.imgPhoto = (ImageView) convertView.findViewById(R.id.imgPhoto);
			holder.rightMoreBox = convertView.findViewById(R.id.rightMoreBox);
			convertView.setTag(R.layout.list_item+position);
		} else {
			holder = (ViewHolder) convertView.getTag(R.layout.list_item+position);
		}
		convertView.setTag(position);
		
		final RobListVo model = dataArray.get(position);
		holder.txtTopTitle.setText(model.getLeftTopTitle());
		holder.txtMiddle.setText(model.getLeftMiddleTitle());
		holder.txtBottomLeft1.setText(model.getLeftBottomTitle1());
		holder.txtBottomLeft2.setText(model.getLeftBottomTitle2());
		holder.txtBottomRight1.setText(model.getRightBottomTitle1());
		holder.txtBottomRight2.setText(model.getRightBottomTitle2());
		holder.txtRightTitle.setText(model.getRightTitle());
		// A thumbnail is requested only for a non-blank picture path; the URL is IMG_BASE_URL
		// followed by the small-picture form of that path.
		if(StringTools.isNotBlank(model.getImgPic())){
			String picUrl = URL.IMG_BASE_URL + ImgUtils.getSmallPicUrl(model.getImgPic());
			ImageLoader.getInstance().displayImage(picUrl, holder.imgPhoto, options);
		}
		holder.rightMoreBox = convertView.findViewById(R.id.rightMoreBox);
		// The right-hand box gets a myClick listener, whose rightMoreBox case opens the same
		// operations dialog as a long press.
		holder.rightMoreBox.setOnClickListener(new myClick(model));
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				initMoreOpr(model);
				// Consumed, so releasing the touch does not also open the detail view.
				return true;
			}
		});
		
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showView(model);
			}
		});
		return convertView;
	}
	
	/**
	 * Builds the five-button operations dialog for one order; every button shares one myClick
	 * dispatcher, and this code only turns buttons on.
	 */
	private void initMoreOpr(final RobListVo pmodel){
		CustomerDialog.Builder builder = new CustomerDialog.Builder(context);
		View view = LayoutInflater.from(context).inflate(R.layout.todo_list_opr, null);
		builder.setContentView(view, new OnDialogInit() {

			@Override
			public void onInit(View contentView, CustomerDialog dialog) {
				Button btn1 = (Button) contentView.findViewById(R.id.btn1);
				btn1.setOnClickListener(new myClick(pmodel));
				Button btn2 = (Button) contentView.findViewById(R.id.btn2);
				btn2.setOnClickListener(new myClick(pmodel));
				Button btn3 = (Button) contentView.findViewById(R.id.btn3);
				btn3.setOnClickListener(new myClick(pmodel));
				Button btn4 = (Button) contentView.findViewById(R.id.btn4);
				btn4.setOnClickListener(new myClick(pmodel));
				Button btn5 = (Button) contentView.findViewById(R.id.btn5);
				btn5.setOnClickListener(new myClick(pmodel));
				OrderTypeEnum orderType = OrderTypeEnum.getEnum(pmodel.getOrderType());
				// Maintain, PhoneRepair, HouseKeeping, Install and Wash map to 1 and Recycle maps
				// to 2; any other type keeps the default of 1.
				int intOrderType=1;
				switch (orderType) {
		    	case Maintain:
		    	case PhoneRepair:
		    	case HouseKeeping:
		    	case Install:
		    	case Wash:
		    		intOrderType=1;
		    		break;
		    	case Recycle:
		    		intOrderType=2;
		    		break;
		    	}
				// In Execute, cancellation (btn4) is enabled, along with btn1 for service orders
				// or btn2 for recycling orders. For example, a Recycle order in Execute gets btn2
				// and btn4. In noPay only payment (btn3) is enabled.
				OrderStateEnum orderState = OrderStateEnum.getEnum(pmodel.getOrderState());
				switch (orderState) {
				case Execute: //执行中
					btn4.setEnabled(true);
					btn4.setTextColor(Color.BLACK);
					if(intOrderType==1){
						btn1.setEnabled(true);
						btn1.setTextColor(Color.BLACK);
					}
					if(intOrderType==2){
						btn2.setEnabled(true);
						btn2.setTextColor(Color.BLACK);
					}						
					break;
				case noPay:
					btn3.setEnabled(true);
					btn3.setTextColor(Color.BLACK);
					break;
				}		
			}
		});
		builder.setTitle("操作选项");
		// Stores the dialog in the shared field so the action methods can cancel it before moving
		// on.
		dilog = builder.create();
		dilog.show();
	}
	
	public void updateData(List<RobListVo> pList){
		this.dataArray=pList;
		this.notifyDataSetChanged();
	}
	
	//开始订单变更
	private void startOprType(String id){
		// Closes the operations dialog before opening the order-change screen with the order id
		// under the key ordId.
		this.dilog.cancel();
		Bundle b = new Bundle();
		b.putString("ordId", id);
		Intent i = new Intent(context, OrderAfterActivity.class);
		i.putExtras(b);
		context.startActivity(i);
	}
	
	//回收售后
	private void startRecyclingAfter(String id){
		// Same hand-off as startOprType, but it opens the recycling after-sale screen.
		this.dilog.cancel();
		Bundle b = new Bundle();
		b.putString("ordId", id);
		Intent i = new Intent(context, RecyclingAfterActivity.class);
		i.putExtras(b);
		context.startActivity(i);
	}
	
	//开始支付最终支付的订单
	private void startPay(final String ordId){
		// Records the order id for the success callback and closes the operations dialog before
		// showing the payment dialog in its place.
		this.myClickRobListVoId=ordId;
		this.dilog.cancel();
		CustomerDialog.Builder builder = new CustomerDialog.Builder(context);
		View view = LayoutInflater.from(context).inflate(R.layout.dilag_pay, null);
		final RadioGroup radGroup = (RadioGroup) view.findViewById(R.id.radGropType);
		final EditText edtMoney = (EditText) view.findViewById(R.id.edtMoney);
		builder.setContentView(view, new OnDialogInit() {
			@Override
			public void onInit(View contentView, CustomerDialog dialog) {
				
			}
		});
		// The confirm action is attached to the builder's negative button and the cancel action to
		// its positive one.
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				int id = radGroup.getCheckedRadioButtonId();
				// payWay is 1 when rad1 is checked and 2 otherwise, including when nothing is
				// checked. For example, rad2 with amount 50 sends orderId, payWay 2 and payMoney
				// 50.
				int ck = R.id.rad1 == id?1:2;
				// A blank amount only shows a toast and sends nothing; a non-blank amount is sent
				// untrimmed.
				if("".equals(edtMoney.getText().toString().trim())){
					Toast.makeText(context, "请输入支付金额！", Toast.LENGTH_LONG).show();
				}else{
					RequestParams par = new RequestParams();
					par.add("orderId", ordId);
					par.add("payWay", ck+"");
					par.add("payMoney", edtMoney.getText().toString());
					HttpUtil.post(URL.ORDER_PAY, par, new TextHttpResponseHandler(){
						@Override
						public void onStart() {
							super.onStart();
							procDialog = new ProgressDialog(context, R.style.Theme_dialog);
							procDialog.setTitle("正在加载……");
							procDialog.show();
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers, String responseString) {
							Log.i(LOG_TAG,responseString);
							try{
								ResultBaseData obj = JSON.parseObject(responseString, ResultBaseData.class);
								// Only status 1 with non-empty data counts as success; any other
								// status shows the server's data text as the message.
								if(obj.getStatus()==1){
									if(!"".equals(obj.getData())){
										Toast.makeText(context, obj.getData(), Toast.LENGTH_LONG).show();
										dilog.dismiss();				
										// If several rows share the id, the last match is the one
										// removed.
										for(RobListVo item:dataArray){
											if(item.getOrderId().equals(myClickRobListVoId)){
												myClickRobListVo=item;
											}
										}
										dataArray.remove(myClickRobListVo);
										updateData(dataArray);
									}
								}else{
									Toast.makeText(context, obj.getData().toString(), Toast.LENGTH_LONG).show();
								}
							}catch(Exception e){
								// Any exception from parsing or handling the response, such as a
								// malformed body, ends up in this toast.
								Toast.makeText(context, "系统故障，故障代码[startPay].", Toast.LENGTH_LONG).show();
							}						
							// Reached after success, server error or caught exception, so the
							// progress dialog always closes once a response arrives.
							procDialog.dismiss();
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
							// Called on transport or HTTP failure; the list is left unchanged.
							Toast.makeText(context, "网络连接失败，请重试！", Toast.LENGTH_LONG).show();
							procDialog.dismiss();
						}
					});
				}
			}
		});
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				dilog.dismiss();
			}
		});
		builder.setTitle("支付");
		dilog = builder.create();
		dilog.show();
	}
	
	//退单
	private void backOrder(final String ordId){
		// Same flow as startPay, but it asks for a reason and posts to the cancellation endpoint.
		this.myClickRobListVoId=ordId;
		this.dilog.cancel();
		CustomerDialog.Builder builder = new CustomerDialog.Builder(context);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_back_order, null);
		final EditText edtbackReason = (EditText) view.findViewById(R.id.edtbackReason);
		builder.setContentView(view, new OnDialogInit() {
			
			@Override
			public void onInit(View contentView, CustomerDialog dialog) {
				dilog.dismiss();
			}
		});
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				String strReason = edtbackReason.getText().toString();
				// A blank reason shows a toast and sends nothing; the reason is sent untrimmed.
				if("".equals(strReason.trim())){
					Toast.makeText(context, "请输入退单原因.", Toast.LENGTH_LONG).show();
				}else{
					RequestParams par = new RequestParams();
					// The worker id comes from the logged-in user stored in shared preferences
					// under user_info.
					ZhlbWorkerEntity model = getLoginUser();
					par.add("orderId", ordId);
					par.add("workerId", model.getId());
					par.add("backReason", strReason);
					HttpUtil.post(URL.ORDER_BACK, par, new TextHttpResponseHandler(){
						@Override
						public void onStart() {
							super.onStart();
							procDialog = new ProgressDialog(context, R.style.Theme_dialog);
							procDialog.setTitle("正在加载……");
							procDialog.show();
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers, String responseString) {
							Log.i(LOG_TAG,responseString);
							try{
								ResultBaseData obj = JSON.parseObject(responseString, ResultBaseData.class);
								if(obj.getStatus()==1){
									if(!"".equals(obj.getData())){
										Toast.makeText(context, obj.getData(), Toast.LENGTH_LONG).show();
										dilog.dismiss();				
										for(RobListVo item:dataArray){
											if(item.getOrderId().equals(myClickRobListVoId)){
												myClickRobListVo=item;
											}
										}
										dataArray.remove(myClickRobListVo);
										updateData(dataArray);
									}
								}else{
									Toast.makeText(context, obj.getData().toString(), Toast.LENGTH_LONG).show();
								}
							}catch(Exception e){
								e.printStackTrace();
								Toast.makeText(context, "系统故障，故障代码[backOrder].", Toast.LENGTH_LONG).show();
							}						
							procDialog.dismiss();
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
							Toast.makeText(context, "网络连接失败，请重试！", Toast.LENGTH_LONG).show();
							procDialog.dismiss();
						}
					});
				}
			}
		});
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				dilog.dismiss();
			}
		});
		builder.setTitle("退单");
		dilog = builder.create();
		dilog.show();
	}	
	
	/**
	 * Opens the detail view for one order; it is used by both a row tap and btn5.
	 */
	private void showView(RobListVo pmodel){
		ViewMain viewmain = new ViewMain(context, pmodel);
		viewmain.show();
	}
	
	/**
	 * One listener type serves every operations button and the row's right-hand box, choosing the
	 * action by the clicked view's id and always acting on the model captured at construction.
	 */
	public class myClick implements View.OnClickListener{
		private RobListVo item;
		/**
		 * Creating a listener also records its model in the adapter-wide myClickRobListVo field.
		 */
		public myClick(RobListVo model){
			this.item = model;
			myClickRobListVo=model;
		}
		public void onClick(View v) {
			// Ids not listed here do nothing.
			switch(v.getId()){
			case R.id.btn1:
				startOprType(item.getOrderId());
				break;
			case R.id.btn2: //回收售后
				startRecyclingAfter(item.getOrderId());
				break;
			case R.id.btn3: //开始支付最终支付的订单
				startPay(item.getOrderId());
				break;
			case R.id.btn4: //退单
				backOrder(item.getOrderId());
				break;
			case R.id.btn5: //详单
				showView(item);
				break;
			case R.id.rightMoreBox:
				initMoreOpr(item);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Holds the row's child views so they are looked up once per inflation.
	 */
	static class ViewHolder {
		public TextView txtTopTitle;
		public TextView txtMiddle;
		public TextView txtBottomLeft1;
		public TextView txtBottomLeft2;
		public TextView txtBottomRight1;
		public TextView txtBottomRight2;
		public TextView txtRightTitle;
		public ImageView imgPhoto;
		public View rightMoreBox;
	}
	
	/**
	 * Reads the stored user JSON under user_info and parses it into a ZhlbWorkerEntity, returning
	 * null when the stored string is blank.
	 */
	public ZhlbWorkerEntity getLoginUser(){
		ZhlbWorkerEntity entity = null;
		String strWorker = HzlbApplicaion.GetInstance().getShareString("user_info");
		if(!"".equals(strWorker.trim())){
			Log.e("main", "--------------strWorker:"+strWorker);
			entity = JSON.parseObject(strWorker, ZhlbWorkerEntity.class);
		}
		return entity;
	}
}
