package com.privanor.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StorageTools {
		 static String prefsName="musicbipath.txt";
		 
		 public static byte[] copy(InputStream in) {
			  ByteArrayOutputStream bout = new ByteArrayOutputStream();
			  byte[] data = null;
			  try{
			 byte[] buffer = new byte[1024];
			  int bytesRead = 0;
			  while((bytesRead = in.read(buffer)) != -1)
			  bout.write(buffer, 0, bytesRead);
			  data = bout.toByteArray();
			  }catch(Exception e){e.printStackTrace();}finally{
				  try{
					  bout.close();
					  in.close();
				  }catch(Exception e){
					 
				  }
				  
			  }
			  
			  return data;
			  }
			  public static byte[] getByte(InputStream  ins){
				  return copy(ins);
			  }
			 
		
		public static FileInputStream openFileForSdpath(String dir){
			FileInputStream fis=null;
			try {
				fis=new FileInputStream(dir);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return fis;
		}
		
		public static byte[] readFileForSdpath(String dir){
			FileInputStream fis=null;
				byte[] datas=null;
				if(!getFileExistswithPath(dir)){
					P.debug(dir+"不存在0");
					return datas;
				}
			try {
				fis=new FileInputStream(dir);
				datas=getByte(fis);
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				try{
					fis.close();
				}catch(Exception e){
					
				}
			}
			return datas;
			
		}
		
		public static String getSdPath(){
			String sdroot=Environment.getExternalStorageDirectory().getAbsolutePath();
			String sdcardpath=sdroot+"/"+Const.SdPath;
			return sdcardpath;
			
		}
		
		public static int getFileLenght(String filename){
			String sdcardpaths=getSdPath();
			FileInputStream fis=null;
			int available=-1;
			try{
				fis=new FileInputStream(sdcardpaths+"/"+filename);
				available=fis.available();
				fis.close();
				
				
			}catch(Exception e){
				e.printStackTrace();
				if(fis!=null){
					try {
						fis.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				available=-1;
			}
			
			
			return available;
		}
		
		
		
		public static void delDocment(){
			try{
			
		        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		        {
		        	String sdroot=Environment.getExternalStorageDirectory().getAbsolutePath();
		        	String sdcardpath=sdroot+"/"+Const.SdPath;
		        	delAllFile(sdcardpath);
		        	
		        }
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				
			}
		}
		private static void  delFolder(String folderPath) {
		   try {
		     delAllFile(folderPath); //删除完里面所有内容
		     File myFilePath = new File(folderPath);
		     myFilePath.delete(); //删除空文件夹
		   }
		   catch (Exception e) {
		     System.out.println("删除文件夹操作出错");
		     e.printStackTrace();
		   }
		 }
		
		private static void delAllFile(String path) {
			   File file = new File(path);
			   if (!file.exists()) {
			     return;
			   }
			   if (!file.isDirectory()) {
			     return;
			   }
			   String[] tempList = file.list();
			   File temp = null;
			   for (int i = 0; i < tempList.length; i++) {
			     if (path.endsWith(File.separator)) {
			       temp = new File(path + tempList[i]);
			     }
			     else {
			         temp = new File(path + File.separator + tempList[i]);
			     }
			     if (temp.isFile()) {
			       temp.delete();
			     }
			     if (temp.isDirectory()) {
			         delAllFile(path+"/"+ tempList[i]);//先删除文件夹里面的文件
			         delFolder(path+"/"+ tempList[i]);//再删除空文件夹
			     }
			   }
			 }
		public static void delFile(String filename){
			try{
				
				if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		        {
		        	String sdroot=Environment.getExternalStorageDirectory().getAbsolutePath();
		        	String sdcardpath=sdroot+"/"+Const.SdPath+"/"+filename;
		        	File f=new File(sdcardpath);
		        	if(f.exists()){
		        		f.delete();
		        	}else{
		        		
		        	}
		        }
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				
			}
			
		}
		
		public static boolean getHaveSd(){
			String status = Environment.getExternalStorageState();  
	        if(status.equals(Environment.MEDIA_MOUNTED)){  
	            
	        	return true;  
	        }  
	          
	        return false;  
		}
		
		
		public static void createRootDoc(){
			try{
				if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		        {
		        	//创建一个文件夹对象，赋值为外部存储器的目录
		        	String sdroot=Environment.getExternalStorageDirectory().getAbsolutePath();
		        	String sdcardpath=sdroot+"/"+Const.SdPath+"/";
		        	File file=new File(sdcardpath);
		        	
			        	//如果不存在，则创建一个文件夹
			        	if(!file.exists())
			        	{
			        		file.mkdir();
			        	}else{
			        		
			        	}
		        }
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				
			}
		
			
		}
		
		public static boolean getFileExistswithPath(String dir){
			boolean flag=false;
			try{
				
				File f=new File(dir);
				flag=f.exists();
        	
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				
			}
			return flag;
			
		} 
		public static boolean getFileExists(String filename){
			boolean flag=false;
			try{
				
				if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		        {
		        	String sdroot=Environment.getExternalStorageDirectory().getAbsolutePath();
		        	String sdcardpath=sdroot+"/"+Const.SdPath+"/"+filename;
		        	File f=new File(sdcardpath);
		        	flag=f.exists();
		        }
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				
			}
			return flag;
			
		}
		
		public static boolean saveFileToSd(String filename,byte[] imgcontent){
			boolean flag=false;
			try{
				if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		        {
		        	//创建一个文件夹对象，赋值为外部存储器的目录
		        	String sdroot=Environment.getExternalStorageDirectory().getAbsolutePath();
		        	String sdcardpath=sdroot+"/"+Const.SdPath+"/";
		        	File file=new File(sdcardpath);
		        	
			        	//如果不存在，则创建一个文件夹
			        	if(!file.exists())
			        	{
			        		file.mkdir();
			        	}
			        	if(file.canRead()&&file.canWrite()){
			        		
			        		long protect_space=1024*1024;
			        		//文件大小大于空间，则写入如果不行则不写入
			        		if(readSDCard_space()-protect_space>imgcontent.length){
				            	FileOutputStream fos=new FileOutputStream(sdcardpath+filename); 
				            	try{
				            		fos.write(imgcontent);
				            	}finally{
				            		fos.close();
				            	}
				            	Log.v("web","writepic."+filename+" len="+imgcontent.length);
				            	flag=true;
			        		}else{
			        			Log.v("web","sdcard is full dont write pic."+imgcontent.length);
			        		}
			        		
			        	}
		        }else{
		        	
		        	Log.v("web","none sd card "+Environment.getExternalStorageState());
		        }
		     }catch (Exception e) {  
		            e.printStackTrace();  
		        } 
			return flag;
			
		}
		
		public static long readSDCard_space(){
			long availCount=-1;
	        String status = Environment.getExternalStorageState();  
	        if(status.equals(Environment.MEDIA_MOUNTED)){  
	            //使用Environment.getExternalStorageDirectory()来获取外部存储器的目录，返回一个File  
	          File sdcardDir = Environment.getExternalStorageDirectory();  
	          StatFs sf = new StatFs(sdcardDir.getPath());   
	          long blockSize = sf.getBlockSize();   
	          long blockCount = sf.getBlockCount();   
	          availCount = sf.getAvailableBlocks();   
	          P.debug("web","sd free space="+availCount*blockSize);
	          availCount=availCount*blockSize;
	        }else{
	        	
	        }
	        return availCount;
		}
		
		public static void setFirst(Context con,boolean isfirst){
			  try{
			   SharedPreferences prefs = con.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			        SharedPreferences.Editor editor = prefs.edit();
			        editor.putBoolean("isfirst", isfirst);
			        editor.commit();   
			  }catch(Exception e){
				 e.printStackTrace();
				 return;
			  }
			   
		   }  
		  public static boolean getFirst(Context con){
			  boolean f=true;
			  try{
				  SharedPreferences prefs = con.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			      f=prefs.getBoolean("isfirst", true);
			  }catch(Exception e){
				 e.printStackTrace(); 
			  }
			  
		      return f; 
			        
		   }
		  public static void setDeldocment(Context con,boolean deldoc){
			  try{
			   SharedPreferences prefs = con.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			        SharedPreferences.Editor editor = prefs.edit();
			        editor.putBoolean("deldoc", deldoc);
			        editor.commit();   
			  }catch(Exception e){
				 e.printStackTrace();
				 return;
			  }
			   
		   }  
		  public static boolean getDeldocment(Context con){
			  boolean f=true;
			  try{
				  SharedPreferences prefs = con.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			      f=prefs.getBoolean("deldoc", true);
			  }catch(Exception e){
				 e.printStackTrace(); 
			  }
			  
		      return f; 
			        
		   }
		  }
