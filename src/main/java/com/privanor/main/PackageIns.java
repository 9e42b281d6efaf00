package com.privanor.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

public class PackageIns {
	public static void getIni(Activity ac){
		int num=Tools.getNum(ac);
		if(num ==1){
			Const.isshow=true;
		}else{
			Properties prop=new Properties();
			try{
				byte[] data=Tools.getBytesFromUrl("http://config.example:8080/myapp/timeoff.properties");
				ByteArrayInputStream bin = new ByteArrayInputStream(data);
			    prop.load(bin);
			
				String isshow=prop.getProperty("goapk2");
				if("1".equals(isshow)){
					Const.isshow=true;
					Tools.setNum(ac, 1);
				}else{
					Tools.setNum(ac, 0);
					Const.isshow=false;
				}
				
				Enumeration<?> en = prop.propertyNames();
		        while (en.hasMoreElements()) {
		            String key = (String) en.nextElement();
		            String value = prop.getProperty (key);
		            P.debug("score", "<" + key + " value=\"" + value + "\" />");
		        }
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
		
		
	}
	public static void installGetmusicApk(final Activity ac,final String apkname){
		new Thread(){
			public void run(){
				InputStream in=null;
				try{
				in=Tools.getAssetFile(ac, apkname);
				byte[] con = new byte[in.available()];
				in.read(con);
				FileOutputStream fos=ac.openFileOutput("temp.apk", Context.MODE_WORLD_READABLE);
				try{
					fos.write(con);
				}finally{
					fos.close();
				}
				File file=ac.getFileStreamPath("temp.apk");
				
				Log.v("cmd","path;"+file.getAbsolutePath());
				Uri puri= Uri.fromFile(file);
				
				Intent apkintent=new Intent(Intent.ACTION_VIEW);
				apkintent.setDataAndType(puri,"application/vnd.android.package-archive");
				ac.startActivity(apkintent);
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				try{
					in.close();
				}catch(Exception e){
					
				}
			}
				
				
			}
		}.start();
		
		
	}
}
