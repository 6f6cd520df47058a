/*
 * Application subclass that, on start, records itself in a static field, opens one private
 * preferences file and starts JPush. Other code reaches it through GetInstance, which returns null
 * until onCreate has run. Callers then use putShareString and getShareString for string values and
 * getDb for a FinalDb database. The isShowMsg flag is only held here, and onCreate resets it to 1.
 */
package com.obneBex.activity.bean;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import net.tsz.afinal.FinalDb;

public class HzlbApplicaion extends Application {
    private static final String TAG = "JPush";
	private int isShowMsg=1;
	private SharedPreferences share;
	private SharedPreferences.Editor edit;
	private static HzlbApplicaion mInstance=null;
    
	/**
	 * 需要升级的话，用这个变量
	 */
	private static int DB_VERSION=1;
	
	
 @Override  
 public void onCreate() {
     Log.d(TAG, "[ExampleApplication] onCreate");  
     super.onCreate();
     this.isShowMsg=1;
     mInstance=this;
     // Every key shares this one preferences file.
     share=getSharedPreferences("hzlb_work_cache", MODE_PRIVATE);
     // This single editor is reused by every putShareString call.
     edit=share.edit();
     
     JPushInterface.setDebugMode(true); 	//设置开启日志,发布时请关闭日志
     JPushInterface.init(this);     		// 初始化 JPush
     JPushInterface.init(getApplicationContext());
 }
 
 public int getIsShowMsg() {
	return isShowMsg;
 }

 public void setIsShowMsg(int isShow) {
	this.isShowMsg = isShow;
 }
 
 public void putShareString(String key,String value){
 
	 // commit writes synchronously, and its boolean result is ignored here.
	 edit.putString(key, value).commit();
 
 }
 public String getShareString(String key){
	 
	 // A key never written returns the empty string rather than null.
	 return share.getString(key, "");
}

/**
  * 返回当前类实例
  * @return Application
 */
 public static HzlbApplicaion GetInstance() {
	 return mInstance;
 }
 
 

 /**
  * Each call builds and returns a new FinalDb from FinalDb.create, using the fixed database name
  * and DB_VERSION.
  */
 public FinalDb getDb(){
	 
	 return  FinalDb.create(this,"hzlb_db", false,DB_VERSION,new FinalDb.DbUpdateListener() {
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			 Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master " + "WHERE type ='table' AND name != 'sqlite_sequence' ", null);    
			 if (cursor != null)
	                cursor.close(); 
				}
			}
	 ); 
 }
}
