/*
 * A screen for entering a complaint: the user types a complaint, a request and an optional other
 * contact, and taps any of three image views to take a photo. Each camera result goes to
 * ImgUtils.uploadImg together with the ImgUtilsVo that matches its request code. submit later
 * reads getStrReturn from those same vos, so photos only count if they were taken before
 * submitting. submit checks the required fields, posts everything under the logged-in worker's id,
 * and closes the screen when the server answers with status 1.
 */
package com.obneBex.activity.complaints;

import android.app.ProgressDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.obneBex.R;
import com.obneBex.activity.BaseActivity;
import com.obneBex.activity.bean.ImgUtilsVo;
import com.obneBex.activity.bean.ResultBaseData;
import com.obneBex.activity.bean.ZhlbWorkerEntity;
import com.obneBex.common.HttpUtil;
import com.obneBex.common.ImgUtils;
import com.obneBex.common.URL;
import com.obneBex.util.StringTools;

import org.apache.http.Header;

public class ComplaintsAddActivity extends  BaseActivity  implements View.OnClickListener {
    private final String TAG = "ComplaintsAddActivity";
    private EditText edtComplaints,edtRequst,edtOtherLink;
    private Button btnSubmit;
    private ImageView imgPic1,imgPic2,imgPic3;
    /**
     * Each vo pairs one image view with the string that submit reads back. vo1 must hold a
     * non-blank value before submit goes on; vo2 and vo3 may stay blank and are sent as they are.
     */
    private ImgUtilsVo vo1=new ImgUtilsVo(),vo2=new ImgUtilsVo(),vo3=new ImgUtilsVo();

    /**
     * These request codes go to the camera and come back in onActivityResult, where they pick the
     * vo for the photo. They must stay distinct, or one photo would be applied to more than one
     * vo.
     */
    private final int TACK_PIC1 = 1001;
    private final int TACK_PIC2 = 1002;
    private final int TACK_PIC3 = 1003;

    @Override
    protected int getContentLayout() {
        // The layout is not given here; initGui sets it itself with setContentView.
        return 0;
    }
    @Override
    protected void initGui() {
        setContentView(R.layout.complaints_add);
        edtComplaints=(EditText)findViewById(R.id.edtComplaints);
        edtRequst=(EditText)findViewById(R.id.edtRequst);
        edtOtherLink=(EditText)findViewById(R.id.edtOtherLink);

        imgPic1=(ImageView)findViewById(R.id.imgPic1);
        imgPic2=(ImageView)findViewById(R.id.imgPic2);
        imgPic3=(ImageView)findViewById(R.id.imgPic3);
        // Each vo gets its view here, before any click can start a capture, so the vo already
        // carries its view when onActivityResult passes it to ImgUtils.
        vo1.setImgPic(imgPic1);
        vo2.setImgPic(imgPic2);
        vo3.setImgPic(imgPic3);
        imgPic1.setOnClickListener(this);
        imgPic2.setOnClickListener(this);
        imgPic3.setOnClickListener(this);

        btnSubmit=(Button)findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
    }
    @Override
    protected void initAction() {}
    @Override
    protected void initData() {}

    @Override
    public void onClick(View view) {
        // The three image views each start the camera with their own request code, and the button
        // validates and posts; any other id falls through and does nothing.
        switch (view.getId()){
            case R.id.imgPic1:
                takePicture(TACK_PIC1);
                break;
            case R.id.imgPic2:
                takePicture(TACK_PIC2);
                break;
            case R.id.imgPic3:
                takePicture(TACK_PIC3);
                break;
            case R.id.btnSubmit:
                submit();
                break;
        }
    }

    /**
     * 打开相机拍照，picNo 作为请求码
     */
    private void takePicture(int picNo) {
        // No EXTRA_OUTPUT is set, so the camera app returns its result inside the returned intent.
        // That is why onActivityResult needs data to be non-null.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, picNo);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel or a null intent is ignored entirely, and super.onActivityResult is skipped too
        // because it sits inside this check. For example, tapping imgPic2 sends 1002, so only the
        // second branch runs and the photo goes to vo2; an unknown code matches no branch.
        if (resultCode != RESULT_CANCELED && data != null) {
            if(requestCode == TACK_PIC1){
                // A fresh ImgUtils is built for every result, bound to this activity and the
                // matching vo.
                ImgUtils tool = new ImgUtils(this,vo1);
                tool.uploadImg(data);
            }
            if(requestCode == TACK_PIC2){
                ImgUtils tool = new ImgUtils(this,vo2);
                tool.uploadImg(data);
            }
            if(requestCode == TACK_PIC3){
                ImgUtils tool = new ImgUtils(this,vo3);
                tool.uploadImg(data);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void submit() {
        // The checks run in order and stop at the first failure: complaint text, then request
        // text, then the first photo. The text is trimmed first, so input made only of spaces
        // counts as missing. The other link and photos 2 and 3 are optional.
        if(StringTools.isBlank(edtComplaints.getText().toString().trim())){
            Toast.makeText(this, "请输入投诉内容！", Toast.LENGTH_LONG).show();
        }else if(StringTools.isBlank(edtRequst.getText().toString().trim())){
            Toast.makeText(this, "请输入诉求内容！", Toast.LENGTH_LONG).show();
        }else if(StringTools.isBlank(vo1.getStrReturn())){
            Toast.makeText(this, "请拍摄第一张照片！", Toast.LENGTH_LONG).show();
        }else{
            ZhlbWorkerEntity worker = getLoginUser();
            // With no logged-in worker, submit returns silently with no message.
            if (worker != null) {
                RequestParams par = new RequestParams();
                par.add("entity.workerId", worker.getId());
                par.add("entity.tsComplaints", edtComplaints.getText().toString().trim());
                par.add("entity.tsRequest", edtRequst.getText().toString().trim());
                par.add("entity.tsOtherLink", edtOtherLink.getText().toString().trim());
                par.add("entity.pic1", vo1.getStrReturn());
                par.add("entity.pic2", vo2.getStrReturn());
                par.add("entity.pic3", vo3.getStrReturn());
                // The response handler's callbacks share procDialog: onStart creates it and both
                // outcomes dismiss it.
                HttpUtil.post(URL.Complaints_SUBMIT, par,new TextHttpResponseHandler() {
                    public void onStart() {
                        super.onStart();
                        // A new dialog is stored in the field on every submit, so the callbacks of
                        // the current request dismiss the one they showed.
                        procDialog = new ProgressDialog(ComplaintsAddActivity.this, R.style.Theme_dialog);
                        procDialog.setTitle("数据提交中……");
                        procDialog.show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        Log.i(TAG, responseString);
                        try {
                            ResultBaseData obj = JSON.parseObject(responseString, ResultBaseData.class);
                            // Status 1 shows the success toast and closes the screen. Any other
                            // status shows the text of obj.getData(). Any exception while parsing
                            // or reading the result, including a null object or null data, falls
                            // to the catch and shows the generic error toast.
                            if(obj.getStatus()==1){
                                Toast.makeText(ComplaintsAddActivity.this, "投诉建议提交成功！", Toast.LENGTH_LONG).show();
                                finish();
                            }else{
                                Toast.makeText(ComplaintsAddActivity.this, obj.getData().toString(), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(ComplaintsAddActivity.this, "投诉建议提交失败，错误代码[ComplaintsAddActivity]！", Toast.LENGTH_LONG).show();
                        }
                        // This dismiss runs after either branch, including after finish() has been
                        // called.
                        procDialog.dismiss();
                    }

                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Network or HTTP failures only dismiss the dialog and show the connection
                        // message; the screen stays open so the user can retry.
                        procDialog.dismiss();
                        Toast.makeText(ComplaintsAddActivity.this, "投诉建议提交失败，请检查网络连接！", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    /**
     * This field is null until the first submit reaches onStart.
     */
    private ProgressDialog procDialog;
}
