/*
 * Binds RobListVo records to list_item rows and loads each row's picture through the ImageLoader
 * singleton configured in the constructor. Tapping a row opens ViewMain for its record. A long
 * press or a tap on its rightMoreBox opens an options dialog from initMoreOpr, whose two buttons
 * either rob the order or open ViewMain. RobOrder sends the worker id from the stored user_info
 * JSON and the order id over HTTP, shows a progress dialog while it waits, and on status 1 removes
 * the row. The options dialog and the progress dialog are kept in fields that these callbacks
 * share.
 */
package com.obneBex.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.obneBex.activity.todo.ViewMain;
import com.obneBex.common.HttpUtil;
import com.obneBex.common.ImgUtils;
import com.obneBex.common.UIstring;
import com.obneBex.common.URL;
import com.obneBex.util.StringTools;

import java.util.List;

import org.apache.http.Header;

public class ListAdapter extends BaseAdapter {

    private static String LOG_TAG = "ListAdapter";
    /**
     * The backing list is stored by reference, so removals made here also change the caller's
     * list; it must not be null, because getCount calls size on it directly.
     */
    private List<RobListVo> dataArray = null;
    private Context context;
    private ProgressDialog procDialog;
    private LayoutInflater inflater;
    /**
     * The options dialog most recently built by initMoreOpr; btnJDWX1 cancels this instance after
     * it starts a rob.
     */
    private CustomerDialog dilog;// 操作弹出框
    private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
    private ImageLoader imageLoader;
    /**
     * Set by every myClick constructor, and only checked for null in RobOrder before a row is
     * removed.
     */
    private RobListVo myClickRobListVo = null;

    public ListAdapter(Context pContext, List<RobListVo> list) {
        this.context = pContext;
        this.dataArray = list;
        inflater = LayoutInflater.from(context);
        // Loading, empty-URI and failed pictures all show noimage, and downloaded images are
        // cached both in memory and on disk. The loader runs at thread priority NORM_PRIORITY - 2,
        // which is 5 - 2 = 3, keeps one size of each image in memory, names disk files by MD5, and
        // serves the most recent request first (LIFO).
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.noimage) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.noimage) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.noimage) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .build(); // 创建配置过得DisplayImageOption对象
        // 创建ImageLoaderConfiguration配置ImageLoader
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        // 初始化配置ImageLoader
        ImageLoader.getInstance().init(config);
    }

    /**
     * Replaces the backing list and notifies observers, the same as updateData.
     */
    public void updateListView(List<RobListVo> list) {
        this.dataArray = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return dataArray.size();
    }

    @Override
    public Object getItem(int pPosition) {

        // A position at or past the end returns null instead of throwing; for example, position 5
        // of a 5-item list gives null. A negative position still reaches List.get.
        return pPosition >= getCount() ? null : dataArray.get(pPosition);
    }

    @Override
    public long getItemId(int position) {

        // Ids are positions, so they shift when a row above is removed.
        return position;
    }

    @Override
    public View getView(int pPosition, View pConvertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Reuse needs a holder stored under the key list_item plus the position; when that lookup
        // gives null, a new row is inflated and each child view is looked up again.
        if (pConvertView != null
                && pConvertView.getTag(R.layout.list_item + pPosition) != null) {
            viewHolder = (ViewHolder) pConvertView.getTag(R.layout.list_item
                    + pPosition);
        } else {
            viewHolder = new ViewHolder();
            pConvertView = inflater.inflate(R.layout.list_item, null);
            viewHolder.txtTopTitle = (TextView) pConvertView
                    .findViewById(R.id.txtTopTitle);
            viewHolder.txtMiddle = (TextView) pConvertView
                    .findViewById(R.id.txtMiddle);
            viewHolder.txtBottomLeft1 = (TextView) pConvertView
                    .findViewById(R.id.txtBottomLeft1);
            viewHolder.txtBottomLeft2 = (TextView) pConvertView
                    .findViewById(R.id.txtBottomLeft2);
            viewHolder.txtBottomRight1 = (TextView) pConvertView
                    .findViewById(R.id.txtBottomRight1);
            viewHolder.txtBottomRight2 = (TextView) pConvertView
                    .findViewById(R.id.txtBottomRight2);
            viewHolder.txtRightTitle = (TextView) pConvertView
                    .findViewById(R.id.txtRightTitle);
            viewHolder.imgPhoto = (ImageView) pConvertView
                    .findViewById(R.id.imgPhoto);
            viewHolder.rightMoreBox = pConvertView
                    .findViewById(R.id.rightMoreBox);
            pConvertView.setTag(R.layout.list_item + pPosition);
        }
        // Stores the position as the row's plain tag, replacing the value set just above.
        pConvertView.setTag(pPosition);
        final RobListVo model = dataArray.get(pPosition);
        viewHolder.txtTopTitle.setText(model.getLeftTopTitle());
        viewHolder.txtMiddle.setText(model.getLeftMiddleTitle());
        viewHolder.txtBottomLeft1.setText(model.getLeftBottomTitle1());
        viewHolder.txtBottomLeft2.setText(model.getLeftBottomTitle2());
        viewHolder.txtBottomRight1.setText(model.getRightBottomTitle1());
        viewHolder.txtBottomRight2.setText(model.getRightBottomTitle2());
        viewHolder.txtRightTitle.setText(model.getRightTitle());
        // A picture is requested only when its path is not blank; the small variant of the path is
        // appended to IMG_BASE_URL.
        if (StringTools.isNotBlank(model.getImgPic())) {
            // 判断字符串是否为空
            String picUrl = URL.IMG_BASE_URL
                    + ImgUtils.getSmallPicUrl(model.getImgPic());
            ImageLoader.getInstance().displayImage(picUrl,
                    viewHolder.imgPhoto, options);
        }
        // Listeners are bound again on every call with this position's model, so a reused row acts
        // on the item it now shows.
        viewHolder.rightMoreBox = pConvertView
                .findViewById(R.id.rightMoreBox);
        viewHolder.rightMoreBox.setOnClickListener(new myClick(model));
        // Returning true consumes the long press, which opens the same options dialog as
        // rightMoreBox.
        pConvertView
                .setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View arg0) {
                        initMoreOpr(model);
                        return true;
                    }
                });
        pConvertView.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showView(model);

            }
        });
        return pConvertView;
    }

    /**
     * Caches a row's child views so binding can skip findViewById.
     */
    static class ViewHolder {
        public TextView txtTopTitle;
        public TextView txtMiddle;
        public TextView txtBottomLeft1;
        public TextView txtBottomLeft2;
        public TextView txtBottomRight1;
        public TextView txtBottomRight2;
        public ImageView imgPhoto;
        public TextView txtRightTitle;
        public View rightMoreBox;
    }

    /**
     * 更新适配器中的数据并刷新视图
     */
    public void updateData(List<RobListVo> pList) {
        this.dataArray = pList;
        notifyDataSetChanged();
    }

    /**
     * 初始化更多操作弹出框
     */
    private void initMoreOpr(final RobListVo pmodel) {
        // Wraps rob_list_opr in a CustomerDialog with no message, so create places the view and
        // runs onInit to wire both buttons; the result is kept in dilog and shown.
        CustomerDialog.Builder builder = new CustomerDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(
                R.layout.rob_list_opr, null);
        builder.setContentView(view, new OnDialogInit() {

            @Override
            public void onInit(View v, CustomerDialog dialog) {
                v.findViewById(R.id.btnJDWX1).setOnClickListener(
                        new myClick(pmodel));
                v.findViewById(R.id.btnJDWX2).setOnClickListener(
                        new myClick(pmodel));
            }
        });
        builder.setTitle("操作选项");
        dilog = builder.create();
        dilog.show();
    }

    /**
     * Each call builds and shows a new ViewMain for the model.
     */
    private void showView(RobListVo pmodel) {

        ViewMain viewmain = new ViewMain(context, pmodel);
        viewmain.show();
    }

    /**
     * Creating one of these records its model in myClickRobListVo, which always holds the model of
     * the most recently created myClick. After a successful rob, the robbed order's row is removed.
     */
    public class myClick implements View.OnClickListener {
        private RobListVo item = null;

        public myClick(RobListVo model) {
            this.item = model;
            myClickRobListVo = model;
        }

        @Override
        public void onClick(View v) {
            // Dispatches by view id, so one listener class serves rightMoreBox and both dialog
            // buttons; any other id is ignored.
            switch (v.getId()) {
                case R.id.rightMoreBox:
                    initMoreOpr(item);
                    break;
                case R.id.btnJDWX1:
                    RobOrder(item);
                    // The options dialog closes as soon as the request is queued, before its
                    // response arrives.
                    dilog.cancel();
                    break;
                case R.id.btnJDWX2:
                    showView(item);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 抢单
     */
    private void RobOrder(final RobListVo pItem) {
        // The stored user_info string must hold a worker JSON object, because its id is read with
        // no check before the request is built.
        RequestParams par = new RequestParams();
        String strWorker = HzlbApplicaion.GetInstance().getShareString(
                "user_info");
        par.add("workerId", JSON.parseObject(strWorker, ZhlbWorkerEntity.class)
                .getId());
        par.add("orderId", pItem.getOrderId());
        HttpUtil.get(URL.ROB_ORDER, par, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Each request creates its own progress dialog and stores it in procDialog, which
                // onSuccess and onFailure dismiss.
                procDialog = new ProgressDialog(context, R.style.Theme_dialog);
                procDialog.setTitle("正在加载……");
                procDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                Log.i(LOG_TAG, responseString);
                try {
                    ResultBaseData obj = JSON.parseObject(responseString,
                            ResultBaseData.class);
                    // Status 1 is success: the server's data text is shown, then the robbed item
                    // is removed from the shared list and observers are notified. Any other status
                    // shows the data text as the message.
                    if (obj.getStatus() == 1) {
                        Toast.makeText(context, obj.getData(), Toast.LENGTH_LONG)
                                .show();
                        if (myClickRobListVo != null) {
                            dataArray.remove(pItem);
                            updateData(dataArray);
                        }
                    } else {
                        Toast.makeText(context, obj.getData().toString(),
                                Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // A parse error or a missing field ends here with the generic system error;
                    // the progress dialog is still dismissed below.
                    Toast.makeText(context,
                            UIstring.sysError(LOG_TAG), Toast.LENGTH_LONG)
                            .show();
                }
                procDialog.dismiss();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                // A network failure shows netError and closes the progress dialog.
                Toast.makeText(context, UIstring.netError, Toast.LENGTH_LONG)
                        .show();
                procDialog.dismiss();
            }
        });

    }

    /**
     * 拒绝订单
     */
    private void RejectOrder(final RobListVo pItem) {
        // Follows the same request flow as RobOrder against REJECT_ORDER, but the order id is sent
        // under order_id rather than orderId, and success only shows a toast without changing the
        // list.
        RequestParams par = new RequestParams();
        String strWorker = HzlbApplicaion.GetInstance().getShareString(
                "user_info");
        par.add("workerId", JSON.parseObject(strWorker, ZhlbWorkerEntity.class)
                .getId());
        par.add("order_id", pItem.getOrderId());
        HttpUtil.get(URL.REJECT_ORDER, par, new TextHttpResponseHandler() {
            @Override
            public void onStart() {

                super.onStart();
                procDialog = new ProgressDialog(context, R.style.Theme_dialog);
                procDialog.setTitle("正在加载……");
                procDialog.show();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {

                Log.i(LOG_TAG, responseString);
                try {
                    ResultBaseData obj = JSON.parseObject(responseString,
                            ResultBaseData.class);
                    if (obj.getStatus() == 1) {
                        Toast.makeText(context, "拒接成功！", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, obj.getData().toString(),
                                Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Any parse failure shows a short failure toast; the progress dialog is
                    // dismissed after either outcome.
                    Toast.makeText(context, "失败", Toast.LENGTH_LONG).show();

                }
                procDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                Toast.makeText(context, "网络请求失败，请重试！", Toast.LENGTH_LONG)
                        .show();
                procDialog.dismiss();

            }
        });
    }
}
