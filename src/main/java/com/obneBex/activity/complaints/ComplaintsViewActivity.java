/*
 * Shows one complaint read-only. initData takes selectOrderId from the launching intent and asks
 * ComplaintsListUitls to load it; the result comes back through mHandler as message CALL_BACK1.
 * bandleData fills the text fields and loads up to three thumbnails with Universal Image Loader.
 * Each loaded picture keeps its full-size address in the view tag, and tapping it opens
 * ImageViewActivity with that address. A blank id loads nothing, so the fields stay empty.
 */
package com.obneBex.activity.complaints;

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
import com.obneBex.activity.bean.ZhlbComplaintsEntity;
import com.obneBex.common.ComplaintsListUitls;
import com.obneBex.common.FinalTag;
import com.obneBex.common.ImageViewActivity;
import com.obneBex.common.ImgUtils;
import com.obneBex.common.URL;
import com.obneBex.util.StringTools;

public class ComplaintsViewActivity extends  BaseActivity  implements View.OnClickListener {
    private EditText edtComplaints,edtRequst,edtOtherLink,edtReturn;
    private ImageView imgPic1,imgPic2,imgPic3;
    private DisplayImageOptions options;

    @Override
    protected int getContentLayout() {
        return 0;
    }
    @Override
    protected void initGui() {
        setContentView(R.layout.complaints_view);
        edtComplaints=(EditText)findViewById(R.id.edtComplaints);
        edtRequst=(EditText)findViewById(R.id.edtRequst);
        edtOtherLink=(EditText)findViewById(R.id.edtOtherLink);
        edtReturn=(EditText)findViewById(R.id.edtReturn);
        imgPic1=(ImageView)findViewById(R.id.imgPic1);
        imgPic2=(ImageView)findViewById(R.id.imgPic2);
        imgPic3=(ImageView)findViewById(R.id.imgPic3);
        imgPic1.setOnClickListener(this);
        imgPic2.setOnClickListener(this);
        imgPic3.setOnClickListener(this);

        // The loader is set up each time the GUI is built. With LIFO order, the most recently
        // requested image loads first. Only one size per image is kept in the memory cache, and
        // disk cache files are named by MD5.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);

        // The same noimage drawable covers loading, an empty address and a failed load. Results
        // are cached in both memory and disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.noimage)
                .showImageForEmptyUri(R.drawable.noimage)
                .showImageOnFail(R.drawable.noimage)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
    @Override
    protected void initAction() {}
    @Override
    protected void initData() {
        String selectOrderId = getIntent().getStringExtra("selectOrderId");
        if(StringTools.isNotBlank(selectOrderId)){
            // CALL_BACK1 is the message code the loaded entity comes back with, and it must match the
            // case in mHandler.
            ComplaintsListUitls orderListUitls = new ComplaintsListUitls(this,mHandler,FinalTag.CALL_BACK1, selectOrderId);
            orderListUitls.getOrderById();
        }
    }

    /**
     * A Handler built with no arguments uses the looper of the thread that creates it, here the
     * activity's main thread, so handleMessage can set the views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FinalTag.CALL_BACK1:
                    // For CALL_BACK1 the sender must put a ZhlbComplaintsEntity in msg.obj, as this cast
                    // assumes.
                    ZhlbComplaintsEntity e = (ZhlbComplaintsEntity) msg.obj;
                    bandleData(e);
                    break;
            }
        }
    };

    private void bandleData(ZhlbComplaintsEntity e) {
        edtComplaints.setText(e.getTsComplaints());
        edtRequst.setText(e.getTsRequest());
        edtOtherLink.setText(e.getTsOtherLink());
        // A blank result shows a fixed not-yet-handled message instead of an empty field.
        if(StringTools.isNotBlank(e.getTsResult())) {
            edtReturn.setText(e.getTsResult());
        }else{
            edtReturn.setText("暂未处理");
        }

        showImg(e.getPic1(),imgPic1);
        showImg(e.getPic2(),imgPic2);
        showImg(e.getPic3(),imgPic3);
    }

    private void showImg(String pic, ImageView imageView) {
        // An empty picture leaves the view with its default image and no tag, so a later tap finds
        // a null tag and opens nothing. The view shows the small version from getSmallPicUrl,
        // while the tag holds the full-size address.
        if(StringTools.isNotEmpty(pic)) {
            String uri = URL.IMG_BASE_URL+ImgUtils.getSmallPicUrl(pic);
            ImageLoader.getInstance().displayImage(uri, imageView, options);
            // 标签中保存原图地址，点击时查看大图
            imageView.setTag(URL.IMG_BASE_URL+pic);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the three image views use this listener, so a case always replaces the empty
        // default with that view's tag. The tag is null for a view that never got a picture.
        Object picUri="";
        switch (view.getId()){
            case R.id.imgPic1:
                picUri=imgPic1.getTag();
                break;
            case R.id.imgPic2:
                picUri=imgPic2.getTag();
                break;
            case R.id.imgPic3:
                picUri=imgPic3.getTag();
                break;
        }
        if(picUri!=null){
            Intent i = new Intent(this, ImageViewActivity.class);
            i.putExtra("picUri", picUri.toString());
            startActivity(i);
        }
    }
}
