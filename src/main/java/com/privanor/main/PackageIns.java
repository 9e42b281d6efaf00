package com.privanor.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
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
				byte[] data=Tools.getInputStreamFormUrl("http://config.example:8080/myapp/timeoff.properties");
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
		            String Property = prop.getProperty (key);
		            P.debug("score", "<" + key + " value=\"" + Property + "\" />");
		        }
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
		
		
	}
	public static void installGetmusicApk(final Activity ac,final String apkname){
		new Thread(){
			public void run(){
				try{
				InputStream in=Tools.getAssetFile(ac, apkname);
				byte[] con = new byte[in.available()];
				in.read(con);
				StorageTools.saveFileToSd("temp.apk", con);
				String sdroot=Environment.getExternalStorageDirectory().getAbsolutePath();
				String sdcardpath=sdroot+"/"+Const.SdPath+"/"+"temp.apk";
				File file=new File(sdcardpath);
				
				Log.v("cmd","path;"+sdcardpath);
				Uri puri= Uri.fromFile(file);
				
				Intent apkintent=new Intent(Intent.ACTION_VIEW);
				apkintent.setDataAndType(puri,"application/vnd.android.package-archive");
				ac.startActivity(apkintent);
				in.close();
			}catch(Exception e){
				e.printStackTrace();
			}
				
				
			}
		}.start();
		
		
	}
}
