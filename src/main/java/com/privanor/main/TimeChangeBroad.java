package com.privanor.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import com.privanor.comm.Timedata;

import java.util.Calendar;

public class TimeChangeBroad extends BroadcastReceiver {
	
	 Timedata td;
	
   static final Runnable mTaskPoweroff = new Runnable() {
		
		@Override
		public void run() {
			com.privanor.comm.Tools.exceLinuxCommand("reboot -p");
		}
	};
	
  
  /**
   * On each time tick or time change, powers off when today's saved time is reached;
   * on boot, registers this receiver for those time broadcasts.
   */
  @Override
      public void onReceive(Context context, Intent intent) {
	  String act=intent.getAction();
    if (act.equals(Intent.ACTION_TIME_TICK)||act.equals(Intent.ACTION_TIME_CHANGED)) {
    	Calendar c=Calendar.getInstance();
    	int mHour=c.get(Calendar.HOUR_OF_DAY);
    	int mMinute=c.get(Calendar.MINUTE);
    	 int week=c.get(Calendar.DAY_OF_WEEK)-1;
    	 td=com.privanor.comm.Tools.readTime(context, week+".txt", week);
       	 if(td.ischeck){
       		 if(mHour==td.HOUR&&mMinute==td.MIN){
				Toast.makeText(context, "Poweroff will start in 3 seconds", Toast.LENGTH_LONG).show();
				Thread thr = new Thread(null, mTaskPoweroff,"PowerToolThread");
				thr.start();
       		 }
       	 }
    	 
          
        }else if(act.equals(Intent.ACTION_BOOT_COMPLETED)){
        	try{
        	  IntentFilter filter=new IntentFilter();
	    	  filter.addAction(Intent.ACTION_TIME_TICK);
	   	      filter.addAction(Intent.ACTION_TIME_CHANGED);
	   	      context.getApplicationContext().registerReceiver(this, filter);
        	}catch(Exception e){
        		e.printStackTrace();
        	}
        	
        	
        }
    }

}
