/*
 * Base screen for the app's activities. onCreate sets the layout that a subclass returns from
 * getContentLayout, then calls the subclass hooks initGui, initAction and initData in that order,
 * then binds the shared title-bar views. It also owns at most one progress dialog: the
 * loadWaitPanel methods open it, and dismissrogressBar or a 90-second timer closes it through a
 * main-thread Handler. Key, menu and back handling finish the screen with slide or fade
 * transitions. The navigation helpers start other screens, and transitions pass through the
 * overridden overridePendingTransition.
 */
package com.obneBex.activity;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.lanlefen.widget.CustomerDialog;
import com.lanlefen.widget.OnDialogInit;
import com.obneBex.R;
import com.obneBex.activity.bean.HzlbApplicaion;
import com.obneBex.activity.bean.UserLoginInfo;
import com.obneBex.activity.bean.ZhlbWorkerEntity;
import com.obneBex.common.LoginDialog;
import com.obneBex.common.WitlbLocationListener;
import com.obneBex.util.AndroidUtil;
import com.obneBex.util.Log;

import org.apache.commons.lang.StringUtils;

/**
 * 所有activity的基类
 */
public abstract class BaseActivity extends SherlockActivity {
    /**
     * Set to this in onCreate, so anonymous listeners and subclasses can reach the activity; the
     * loadWaitPanel methods reset ctx from it.
     */
    protected BaseActivity act;
    protected Context ctx;

    /**
     * Holds the runtime class name, so log lines from a subclass carry the subclass name rather
     * than BaseActivity.
     */
    private final String tag = getClass().getName();
    /**
     * A null value means no panel is showing, and loadWaitPanelAutoClose checks that before it
     * builds a new dialog.
     */
    private ProgressDialog progressBar; // 面板wait
    /**
     * Assigned in onCreate only after the init hooks run, so initGui, initAction and initData
     * still see null here; it is the same view that setContentView wires to login().
     */
    protected View btnMoreOpr;
    protected View btnOk;
    /**
     * 左上角的返回按钮.
     */
    private View btnBack;
    /**
     * Taken from the UserLoginInfo singleton when the activity is constructed; exitSystem clears
     * it.
     */
    protected UserLoginInfo userLoginInfo = UserLoginInfo.getInstances();

    public LocationClient mLocationClient = null;

    /**
     * baiDuTest registers this listener on mLocationClient, and location results go to it.
     */
    public BDLocationListener myListener = new WitlbLocationListener();
    private MyLocationConfiguration.LocationMode tempMode = MyLocationConfiguration.LocationMode.NORMAL;
    /**
     * Coordinate type that baiDuTest passes to LocationClientOption.setCoorType.
     */
    private String tempcoor = "gcj02";

    /**
     * 获取上下文并初始化界面
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        ctx = this;
        Log.i("JQActivity", "进入onCreate");
        // The layout is set first so that the login wiring in setContentView and the subclass
        // hooks can find views. A layout id of 0 sets no view, so the lookups below return null,
        // and the btnBack null check covers that case.
        if (getContentLayout() != 0)
            setContentView(getContentLayout());
        initGui();
        initAction();
        initData();
        // These lookups run after the hooks, so a subclass must not rely on these fields inside
        // initGui, initAction or initData.
        btnMoreOpr = findViewById(R.id.btnOprMore);
        btnOk = findViewById(R.id.btnOk);
        btnBack = findViewById(R.id.linBack);// 左上角的返回按钮

        if (btnBack != null) {
            btnBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    finish();
                }
            });
        }
    }

    /**
     * 设置标题右边按钮的登录事件.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Every layout passed here must contain an ImageButton with id btnOprMore, because the
        // cast and setOnClickListener run with no null check; tapping that button opens the login
        // dialog.
        super.setContentView(layoutResID);
        btnLogin = (ImageButton) findViewById(R.id.btnOprMore);
        btnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                login();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        // Only homeAsUp is consumed here; other ids go to the superclass, which decides the return
        // value.
        switch (item.getItemId()) {
            case R.id.homeAsUp:
                back();
                returnValue = true;
                break;

            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }

    private void back() {
        finish();
    }


    /**
     * 初始化界面控件
     */
    protected abstract void initGui();

    /**
     * 初始化业务数据
     */
    protected abstract void initData();

    /**
     * 初始化操作界面
     */
    protected abstract void initAction();

    /**
     * 获取界面layout
     *
     * @return return 0를 하면 layout 설정을 안한다는 의미임
     */
    protected abstract int getContentLayout();

    /**
     * This resolves through act, which onCreate sets, so it must not be called before onCreate.
     */
    protected String getResString(int resId) {
        return act.getResources().getString(resId);
    }

    /**
     * Called just before the activity becomes visible
     */
    public void onStart() {
        super.onStart();
        Log.i("JQActivity", "进入onStart");
    }

    /**
     * Called when the activity restarts after being stopped
     */
    public void onRestart() {
        super.onRestart();
        Log.i("JQActivity", "进入onRestart");
    }

    /**
     * Called every time your activity comes to the front and starts interacting
     * with the user
     */
    protected void onResume() {
        super.onResume();
        Log.i("JQActivity", "进入onResume");
    }

    /**
     * Always called whenever Android's activity goes to the background, but
     * also called whenever another activity comes to the foreground on top of
     * yours. If the user is next navigating back to your activity, then
     * onResume() is called, otherwise it will call onStop()
     */
    protected void onPause() {
        super.onPause();
        Log.i("JQActivity", "进入onPause()");
    }

    /**
     * Called when your activity is no longer visible to the user because
     * another activity has taken focus and is now sitting on top of the
     * activity
     */
    public void onStop() {
        super.onStop();
        Log.i("JQActivity", "进入onStop");
    }

    /**
     * Called before your activity is destroyed either because it is finishing
     * or Android destroy it, in order to recover space
     */
    public void onDestroy() {
        // The wait dialog is dismissed before super.onDestroy, so its window does not outlive the
        // activity.
        if (progressBar != null)
            progressBar.dismiss();
        super.onDestroy();
        Log.i("JQActivity", "进入onDestroy");
    }

    /**
     * 取消等待层
     */
    public void dismissrogressBar() {
        Log.i(tag, "取消等待层....");
        // Clearing the field lets the next loadWaitPanelAutoClose build a fresh dialog; when
        // nothing is showing, the call only logs.
        if (progressBar != null) {
            progressBar.dismiss();
            progressBar = null;
        }
    }

    /**
     * 开启等待层
     */
    protected void loadWaitPanel() {
        // With no message, the panel shows the default loading text and cannot be cancelled with
        // the back key.
        loadWaitPanel(null);
    }

    protected void loadWaitPanel(String msg) {
        loadWaitPanelAutoClose(msg, false);
    }

    /**
     * Same as loadWaitPanel, but passes true, so the back key can cancel the panel.
     */
    protected void loadWaitPanelMain(String msg) {
        loadWaitPanelAutoClose(msg, true);
    }

    /**
     * Created with no Looper argument, so it is bound to the thread that builds the activity. The
     * delayed close message from the timer thread is handled there, not on the timer thread, and
     * closes the wait panel.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any message closes the current panel; the timer sends what=0, but the value is not
            // checked.
            dismissrogressBar();
        }
    };

    public void loadWaitPanelAutoClose(String message, boolean Cancelable) {
        ctx = act;
        // If a panel is already open, the call does nothing: the message is not changed and no
        // second timer starts.
        if (progressBar == null) {
            progressBar = new ProgressDialog(ctx);
            progressBar.setCancelable(Cancelable);// 连续点back键
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            // A blank message covers null, empty and whitespace-only text, and all three get the
            // default text.
            if (StringUtils.isBlank(message)) {
                progressBar.setMessage("正在加载,请稍候......");
            } else {
                progressBar.setMessage(message);
            }

            progressBar.setIndeterminate(false);
            progressBar.show();

            // 90秒后自动关闭等待层
            new Thread() {

                public void run() {
                    try {
                        // Sleeps 90000 ms (90 s) off the main thread; if the sleep is interrupted,
                        // the exception is ignored and the panel closes early.
                        Thread.sleep(90000);
                        Log.d(tag, "线程关闭等待层closeWaitPanel.");
                    } catch (Exception e) {
                    }
                    // The close acts on whatever dialog progressBar holds when the message is
                    // handled, which need not be the dialog this call opened.
                    mHandler.sendEmptyMessage(0);
                }
            }.start();

        }

    }

    /**
     * Unlike the auto-close variant, this builds a new dialog on every call, assigns it to
     * progressBar and schedules no timed close. A dialog still shown is closed first.
     */
    public void loadWaitPanelNoAutoClose(String message, boolean Cancelable) {
        ctx = act;
        dismissrogressBar();

        progressBar = new ProgressDialog(ctx);
        progressBar.setCancelable(Cancelable);// 连续点back键

        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        if (StringUtils.isBlank(message)) {
            progressBar.setMessage("正在加载,请稍候......");
        } else {
            progressBar.setMessage(message);
        }

        progressBar.setIndeterminate(false);
        progressBar.show();

    }

    /**
     * Requires a Button with id title_bar_left_button in the current layout, since the cast and
     * call run without a null check.
     */
    public void setGoBack() {
        Button title_bar_left_button = (Button) findViewById(R.id.title_bar_left_button);
        title_bar_left_button.setOnClickListener(leftlistener);

    }

    public void setGoBack_Gone() {
        Button title_bar_left_button = (Button) findViewById(R.id.title_bar_left_button);
        title_bar_left_button.setVisibility(View.GONE);
    }

    /**
     * Returns result code -111 to the caller's onActivityResult, then finishes with a slide exit
     * that passes through the overridden overridePendingTransition.
     */
    protected View.OnClickListener leftlistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            act.setResult(-111);
            act.finish();
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    };
    //main頁面布局控件
    private ImageButton btnLogin;

    @Override
    public void onAttachedToWindow() {
        // From Android 4.0 on, a window's type can't change once it is added (nor may an app use
        // this type), so only older versions take it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            act.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
        super.onAttachedToWindow();
    }

    // 屏蔽 home,back,menu键; other keys (volume and the rest) keep their usual handling
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(tag, "屏蔽 home,back,menu键keyCode:" + keyCode);
        // Back finishes with a slide animation, and Home goes to MainActivity; both fall through
        // to return true, as Menu does. For example, KEYCODE_MENU matches no branch, is not
        // delegated and returns true with no action.
        if (keyCode == KeyEvent.KEYCODE_BACK)// 返回键
        {
            Log.d(tag, "BACK键捕获。to BACK");
            act.finish();
            act.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else if (KeyEvent.KEYCODE_HOME == keyCode) // home键
        {
            Log.d(tag, "home键捕获。to home");
            // On SplashActivity, Home is consumed without any navigation.
            if (!(act instanceof SplashActivity))
                toHome();

        } else if (keyCode != KeyEvent.KEYCODE_MENU) {
            // Only keys other than Back, Home and Menu reach the default handling.
            return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    public void exitSystem() {
        // Clears the logged-in state before the process-level calls and the switch to
        // ExitSystemActivity.
        userLoginInfo.clean();
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.restartPackage(this.getPackageName());

        android.os.Process.myPid();
        System.gc();
        Intent intent = new Intent(act, ExitSystemActivity.class);
        // CLEAR_TOP removes any activities above an existing ExitSystemActivity in the task, and
        // this screen finishes after starting it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.finish();

    }
    /*
    *
    * 获得登录用户信息实体
    * */
    public ZhlbWorkerEntity getLoginUser(){
        // Reads the JSON stored under user_info; a blank or whitespace-only value returns null,
        // and otherwise fastjson maps the text onto ZhlbWorkerEntity.
        String strWorker = HzlbApplicaion.GetInstance().getShareString( "user_info");
        if("".equals(strWorker.trim())){
            return null;
        }
        Log.e("main","--------------strWorker:"+strWorker);
        return JSON.parseObject(strWorker, ZhlbWorkerEntity.class);
    }
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // When AndroidUtil.oSVersionIsLow2Version is true, no animation runs. Otherwise a 0,0 pair
        // becomes fade in/out, and other pairs pass through. For example, to() passes 0,0, so one
        // device fades while a low one switches instantly.
        if (AndroidUtil.oSVersionIsLow2Version(act)) {
            super.overridePendingTransition(0, 0);
        } else {
            if (enterAnim == 0 && exitAnim == 0) {
                super.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                super.overridePendingTransition(enterAnim, exitAnim);
            }

        }
    }


    public void login(){
        // Each call builds a new LoginDialog; the callback is empty, so this screen stays as it is
        // after the dialog.
        LoginDialog d = new LoginDialog(this);
        d.setOnDialogInit(new OnDialogInit() {

            @Override
            public void onInit(View view, CustomerDialog dialog) {
                // Called after a good login, which LoginDialog has stored and closed already.
            }
        });
        d.show();
    }


    /**
     * 添加menu菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflater is built on the application context, and R.menu.main is added before the
        // superclass decides whether the menu shows.
        MenuInflater inflater = new MenuInflater(getApplication());
        inflater.inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * A String argument selects this overload over Activity.setTitle(CharSequence), so the text
     * goes into the layout's txtTitle rather than the window title; if there is no txtTitle,
     * nothing happens.
     */
    public void setTitle(String titleStr) {
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        if (txtTitle != null) txtTitle.setText(titleStr);
    }


    /**
     * 回到主页
     */
    public void toHome() {
        // If a MainActivity is already in the task, CLEAR_TOP brings it back and drops the screens
        // above it; this screen also finishes.
        Intent i = new Intent(act, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 清除主页之上的界面
        startActivity(i);
        finish();
    }
    public void to(Class<?> clazz) {
        to(clazz, true);
    }
    public void toNoFinish(Class<?> clazz) {
        to(clazz, false);
    }
    /**
     * With finish true, the current screen ends after starting the next; the 0,0 transition
     * becomes a fade, or none, through the override.
     */
    protected void to(Class<?> clazz, boolean finish) {
        Intent i = new Intent(act, clazz);

        startActivity(i);
        if (finish) act.finish();
        overridePendingTransition(0, 0);
    }
    /**
     * Initialises the map SDK and builds a location client using the tempcoor coordinate type and
     * a 1000 ms scan span. It registers myListener, then reverse-geocodes a fixed coordinate and
     * logs the address the callback returns.
     */
    private void baiDuTest(){

        /**
         * 使用地理编码功能，初始化编码查询实例
         */
        SDKInitializer.initialize(getApplicationContext());
        GeoCoder mSearch = GeoCoder.newInstance();
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        mLocationClient = new LocationClient(getApplicationContext());

        LocationClientOption option = new LocationClientOption();
        option.setCoorType(tempcoor);//设置返回的定位结果坐标系
        int span=1000;

        option.setScanSpan(span);
        mLocationClient.setLocOption(option);
        /*
         * 注册位置监听器
         */
        mLocationClient.registerLocationListener(myListener);

        // requestLocation is called only when the client reports it has started; otherwise a debug
        // line is logged.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.requestLocation();
        } else {
            Log.d("LocSDK3", "locClient is null or not started");
        }

        //根据经纬度参数构造reverseGeoCodeOption对象
        reverseGeoCodeOption
                .location(new LatLng(39.983424, 116.322987));

        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
             String str = result.getAddress();
                Log.d("LocSDK3", str);
            }


        });

        // The result arrives through the listener set above, which is why the listener is
        // registered before the query is sent.
        mSearch.reverseGeoCode(reverseGeoCodeOption);

    }
}
