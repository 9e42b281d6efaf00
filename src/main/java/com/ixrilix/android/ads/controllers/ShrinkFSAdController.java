/*
 * Drives a shrink full-screen ad with two polling worker loops and a message handler.
 * runRecvAdThreadJob steps through mRunState: fetch adserver info, pass it to the attached
 * AdViewController, reload the image cache index, get the image from cache or network, and post it
 * to handleMessage. handleMessage shows the image and then starts the impression reports, which
 * are sent one per pass; after that the loop sleeps and fetches again. A click opens the browser
 * and sets the state that runClkTrackJob's loop reacts to. setAdViewController and
 * setShrinkFSAdView must be called before ads arrive, because both references are used without
 * null checks.
 */
package com.ixrilix.android.ads.controllers;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.ixrilix.android.ads.AdEngine;
import com.ixrilix.android.ads.AdEngine.EClkTrack;
import com.ixrilix.android.ads.AdEngine.ERecvAdStatus;
import com.ixrilix.android.ads.AdManager;
import com.ixrilix.android.ads.Utils;
import com.ixrilix.android.ads.views.ShrinkFSAdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.Timer;

/**
 * Controller for shrink full-screen ad
 */
public class ShrinkFSAdController extends BaseController {
    
    /**
     * handleMessage draws the decoded bitmap into this view and passes it to the listener
     * callbacks; set through setShrinkFSAdView.
     */
    private ShrinkFSAdView adView;
    
    /**
     * Gets the adserver fields parsed on each receive and is then moved to EGetImgMaterial; after
     * stop() it is stopped by the delayed ControllerStopTask.
     */
    AdViewController adViewController;
    
    String adspaceId;
    /**
     * Full-screen impression track urls still to be sent.
     */
    private LinkedList<String> impThdTrackUrls = new LinkedList<String>();
    /**
     * Full-screen click track urls still to be sent.
     */
    private LinkedList<String> clkThdTrackUrls = new LinkedList<String>();
    /**
     * full-screen img local paths
     */
    private HashMap<String, String> localImgPaths = new HashMap<String, String>();
    
    /**
     * the construction method
     * @param context the controller's parent context
     */
    public ShrinkFSAdController(Context context) {
        super(context);
    }

    /**
     * Also empties both third-party track queues, so urls still pending from an earlier ad
     * response are dropped along with the base class's adserver fields.
     */
    @Override
    protected void resetAdserverInfo() {
        super.resetAdserverInfo();
        impThdTrackUrls.clear();
        clkThdTrackUrls.clear();
    }
    
    /**
     * The method to set view controller
     * @param adViewControl the parameter
     */
    public void setAdViewController(AdViewController adViewControl) {
        // The incoming controller is stopped first and restarted last; it is left with auto
        // refresh off and status EIdle until this controller's EReceiveAd step fills in its
        // adserver info and sets EGetImgMaterial.
        adViewControl.stop();
        adViewController = adViewControl;
        adViewControl.setAutoRefresh(false);
        adViewControl.setRecvAdStatus(ERecvAdStatus.EIdle);
        adspaceId = AdManager.getAdspaceId();
        adViewControl.start();
    }
    
    /**
     * The method to stop the controller.
     * The attached ad view controller is stopped by a timer task after 15 seconds.
     */
    @Override
    public void stop(){
        // Both worker loops test mStop at the top of each pass, so each ends after finishing the
        // step in progress, including any ERefreshAd sleep.
        mStart = false;
    	mStop = true;

        if (adViewController != null) {
            // The Timer is held only in this local variable, so nothing in this class can cancel
            // the scheduled ControllerStopTask; 15000L is milliseconds.
            Timer adViewControllerStopTimer = new Timer();
            adViewControllerStopTimer.schedule(new ControllerStopTask(this), 15000L);
        }
    }
    
    /**
     * set full-screen view
     * @param view the parameter
     */
    public void setShrinkFSAdView(ShrinkFSAdView view) {
        // The link runs both ways: handleMessage writes into the view, and the view holds this
        // controller.
        this.adView = view;
        this.adView.setController(this);
    }
    
    @Override
    protected void setupAdspaceId() {
        // Clearing the buffer before appending keeps repeated calls from joining several ids
        // together.
        mAdspaceId.setLength(0);
        mAdspaceId.append(AdManager.getShrinkFSAdspaceId());
    }

    /**
     * The method to delete the cached image files that are not in the local image list
     * 
     */
    public void deleteUnavailImgsFile(){
    	// Files are matched by absolute path against the values of localImgPaths. If the map is
    	// empty, every file in the directory is deleted.
    	File localDir = new File("/sdcard/ad/shfsImg");
        if (localDir.exists()) {
            File [] imgFiles = localDir.listFiles();
            for (int i = 0; i < imgFiles.length; i++) {
                // Values written by downLoadAndSaveImg come from getAbsolutePath, so a freshly
                // cached file matches here and is kept.
                if (!localImgPaths.containsValue(imgFiles[i].getAbsolutePath())) {
                	imgFiles[i].delete();
                }
            }
        }
    }
    
    /**
     * The method to load local image list
     * 
     */
    public void loadLocalImgList() {
        // Rebuilds localImgPaths from the index that saveLocalImgList writes, one "url|||path"
        // entry per line. Only entries whose file still exists and has not timed out are kept.
        logger.writeLog("loadLocalFSImgList");
        InputStream in = null;
        InputStreamReader inReader = null;
        char [] buffer = null;
        String content = null;
        String [] lines = null;
        
        try {
            // If the index file is missing, length() is 0 and openFileInput throws. The catch logs
            // it, and the map keeps its earlier contents, since it is only cleared after a
            // successful read.
            int fileSize = (int)mContext.getFileStreamPath("ixrilixShrinkFSImgs.fc").length();
            buffer = new char[fileSize];
            in = mContext.openFileInput("ixrilixShrinkFSImgs.fc");
            inReader = new InputStreamReader(in);
            inReader.read(buffer);

            content = new String(buffer);
            // rebuild localImgPaths information.
            localImgPaths.clear();
            // split drops trailing empty strings, so the final newline that saveLocalImgList
            // writes does not produce an empty entry.
            lines = content.split("\n");
            for (int i = 0; i < lines.length; i++) {
                // Example: for the line "u|||p", indexOf gives 1, so url is "u" and the path
                // starts at 1 + 3 = 4, giving "p". A line without "|||" gives -1, and substring
                // throws; this ends the whole loop through the catch and keeps only the entries
                // parsed before it.
                int separatorIndex = lines[i].indexOf("|||");
                String url = lines[i].substring(0, separatorIndex);
                String localPath = lines[i].substring(separatorIndex + "|||".length());
                File file = new File(localPath);
                // Only the file name is passed to the timeout check, and its leading digits are
                // the download time that downLoadAndSaveImg put into it.
                if (file.exists() && !Utils.isCachedFileTimeout(file.getName())) {
                    // file is valid
                    localImgPaths.put(url, localPath);
                }
            }
        } catch (Exception e) {
            logger.writeLog(Utils.concatString("Exceptions in loadLocalFSImgList , err = ", e.toString()));
        } finally {
            try {
                if (inReader != null) {
                    inReader.close();
                    inReader = null;
                }

                if (in != null) {
                    in.close();
                    in = null;
                }
                
                // Pruning runs in finally, so it happens whether or not the index was read; it is
                // skipped only if closing a stream throws.
                deleteUnavailImgsFile();
            } catch (IOException e) {
                logger.writeLog(Utils.concatString("Exceptions in loadLocalFSImgList , err = ", e.toString()));
            }
        }
    }
    
    /**
     * save local image list
     * 
     */
    public void saveLocalImgList(){
        // MODE_PRIVATE replaces the whole index with the current map, in HashMap iteration order.
        // A newline in either part, or "|||" inside a url, would break the split that
        // loadLocalImgList performs on reload.
        logger.writeLog("saveLocalFSImgList");
        FileOutputStream fo = null;
        OutputStreamWriter outWriter = null;
        
        try {
            fo = mContext.openFileOutput("ixrilixShrinkFSImgs.fc", Context.MODE_PRIVATE);
            outWriter = new OutputStreamWriter(fo);
            Set<String> localImgKeys = localImgPaths.keySet();
            Iterator<String> it = localImgKeys.iterator();
            while (it.hasNext()) {
                String key = it.next();
                outWriter.write(key);
                outWriter.write("|||");
                outWriter.write(localImgPaths.get(key));
                outWriter.write("\n");
            }
            outWriter.flush();
        } catch (Exception e) {
            logger.writeLog(Utils.concatString("Exceptions in saveLocalFSImgList, err = ", e.toString()));
        } finally {
            try {
                if (outWriter != null) {
                    outWriter.close();
                    outWriter = null;
                }

                if (fo != null) {
                    fo.close();
                    fo = null;
                }
            } catch (IOException e) {
            }
        }
    }
    
    /**
     * The method to download the image and cache it in a local file
     * @param url the image url
     * @return the image stream
     */
    public InputStream downLoadAndSaveImg(String url){
        // The body is copied into a cache file named after the current time, the url and path are
        // recorded and the index is rewritten, and a FileInputStream on the file is returned. The
        // caller must close whatever stream comes back.
        FileOutputStream fout = null;
        InputStream is = null;
        File tmpFile = null;
        File tmpDir = null;
        boolean success = false;
        
        try {
            logger.writeLog(Utils.concatString("++ start to download Img file", url));
            tmpDir = new File("/sdcard/ad/shfsImg");
            if (!tmpDir.exists()) {
                tmpDir.mkdirs();
            }
            is = mHttpEngine.requestGet(url);
            // Two downloads within the same second get the same name, so the earlier file is
            // deleted and both urls map to the new file.
            tmpFile = new File(tmpDir, Utils.getNowTime("yyyyMMddHHmmss") + "fsImg.tmp");
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            try {
                fout = new FileOutputStream(tmpFile);
                byte[] buffer = new byte[16384];
                int i = 0;
                // The loop stops when read returns 0 or -1. success turns true after the first
                // chunk is written, so an empty body leaves it false.
                while ((i = is.read(buffer)) > 0) {
                    fout.write(buffer, 0, i);
                    success = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }
            } finally {
                // The HTTP stream is closed here only after a copy that wrote data. Otherwise it
                // stays open until the cached file is opened, so the fallback below can return it.
                if (success) {
                    mHttpEngine.closeStream(is);
                }
                Utils.closeStream(fout);
            }
            
            localImgPaths.put(url, tmpFile.getAbsolutePath());
            saveLocalImgList();
            // With an empty body, the empty file is cached and returned, and the unused HTTP
            // stream is closed just after.
            FileInputStream fin = new FileInputStream(tmpFile.getAbsolutePath());
            if (!success) {
                mHttpEngine.closeStream(is);
            }
            return fin;
        } catch (Exception e) {
            String msg = Utils.concatString("Failed to download Img file, err = ", e.toString());
            logger.writeLog(msg);
            Log.e("IxriLixError", msg);
        }
        
        // fall back to the remote stream
        if (!success && is != null) {
            // This branch is reached when nothing was copied, so the first response stream is
            // returned without being closed.
            return is;
        }
        // Reached when the copy failed after writing, and so the first stream is closed, or when
        // the first request threw and is is null. Any exception from this second request goes to
        // the caller.
        return mHttpEngine.requestGet(url);
    }
    
    /**
     * Handles the messages sent by the worker threads
     * @param msg the parameter
     * @return boolean type
     */
    @Override
    public boolean handleMessage(Message msg) {
        // ret starts as true and every branch keeps it true, so unknown what values are also
        // reported as handled.
        boolean ret = true;
        
        switch (msg.what) {
       
            // Posted by the receive loop once the third-party impression queue is empty.
            // ERefreshAd then sleeps and fetches a new ad.
            case 3:
            ret = true;
            setRecvAdStatus(ERecvAdStatus.ERefreshAd);
            break;

        // Posted on any receive or image failure. After the listener is told, the same refresh
        // path retries after the refresh delay.
        case 5:
            if (mAdListener != null) {
                mAdListener.onFailedToReceiveShrinkFSAd(adView);
            }
            ret = true;
            setRecvAdStatus(ERecvAdStatus.ERefreshAd);
            break;

        // msg.obj is the Bitmap decoded on the worker thread. Impression reporting starts only
        // after the image has been set on the view.
        case 4:
            if (mAdListener != null) {
                mAdListener.onReceiveShrinkFSAd(adView);
            }

            logger.writeLog("++ onDisplayShrinkFSAd");
            Bitmap fullscreenMaterial = (Bitmap) msg.obj;
            adView.setImageBitmap(fullscreenMaterial);
            ret = true;
            setRecvAdStatus(ERecvAdStatus.ESendShrinkFSImpTrack);
            logger.writeLog("-- onDisplayShrinkFSAd");
            break;

        default:
            break;
        }

        // Drops any queued messages with the same what, so duplicates posted before this one was
        // handled are not processed again.
        if (msg != null) {
            mMsgHandler.removeMessages(msg.what);
        }
        
        return ret;
    }

    /**
     * Polls mClickStatus every 50 ms. Each state resets it to EIdle before working, so a step runs
     * once unless it sets the next state itself.
     */
    @Override
    public void runClkTrackJob(ClkTrackJobHandle jobHandle) {
        String msg = null;
        String url = null;

        while (!mStop && !jobHandle.stopped) {
            switch (mClickStatus) {
            case ESendShrinkFSClkTrack:
                logger.writeLog("++ onSendShrinkFSClkTrack");
                setClkTrackStatus(EClkTrack.EIdle);
                try {
                    // The click report url is the report base, then "204", then ",0,0,0", then the
                    // setupMaParams result. In finally, the third-party click urls are queued
                    // whether or not this send succeeded.
                    url = Utils.concatString(
                            mReportBaseUrl.toString(),
                            "204",
                            ",0,0,0", setupMaParams());
                    mHttpEngine.requestSend(url);
                    logger.writeLog(Utils.concatString("send ShrinkFSClkTrack to ", url));
                } catch (Exception e) {
                    msg = Utils.concatString(
                            "Exceptions in onSendShrinkFSClkTrack, err = ",
                            e.toString());
                    logger.writeLog(msg);
                    Log.e("IxriLixError", msg);
                } finally {
                    Utils.splitTrackUrl(mShrinkFSThdClkTrack.toString(), clkThdTrackUrls);
                    setClkTrackStatus(EClkTrack.ESendShrinkFSThdClkTrack);
                    logger.writeLog("-- onSendShrinkFSClkTrack");
                }
                break;
            case ESendShrinkFSThdClkTrack:
                int size = 0;
                setClkTrackStatus(EClkTrack.EIdle);
                // One url is sent per pass, taken from the tail of the list. It is removed before
                // sending, so a failed send is not retried. An empty list leaves the status EIdle,
                // which ends the click sequence.
                size = clkThdTrackUrls.size();
                logger.writeLog(Utils.concatString(
                        "++ onSendShrinkFSThdClkTrack, Size of list is ", size));
                if (size > 0) {
                    try {
                        url = clkThdTrackUrls.get(size - 1);
                        clkThdTrackUrls.removeLast();
                        mHttpEngine.requestSend(url);
                        logger.writeLog(Utils.concatString("send ShrinkFSThdClkTrack to ", url));
                    } catch (Exception e) {
                        msg = Utils.concatString(
                                "Failed to onSendShrinkFSThdClkTrack, err = ",
                                e.toString());
                        logger.writeLog(msg);
                        Log.e("IxriLixError", msg);
                    } finally {
                        setClkTrackStatus(EClkTrack.ESendShrinkFSThdClkTrack);
                        logger.writeLog("-- onSendShrinkFSThdClkTrack");
                    }
                }
                break;
            default:
                break;
            }
            
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }
    }
    
    /**
     * The method to handle the click event 
     */
    public void onClickShrinkFSAd() {
        // The browser opens on the caller's thread. Click tracking happens later on the click
        // loop, and only while runClkTrackJob is running.
        logger.writeLog("++ onClickShrinkFSAd");
        logger.writeLog(Utils.concatString("++ open ", mShrinkFSClkUrl, " with browser"));
        AdEngine.getAdEngine().openBrowser(mShrinkFSClkUrl.toString());
        logger.writeLog("-- open browser");
        
        setClkTrackStatus(EClkTrack.ESendShrinkFSClkTrack);
        logger.writeLog("-- onClickShrinkFSAd");
    }
    
    /**
     * Each state sets the status to EIdle, or a later state, before working, so one state is not
     * re-run on the next 50 ms pass unless it chooses to be.
     */
    @Override
    public void runRecvAdThreadJob(RecvAdJobHandle jobHandle) {
        while (!mStop && !jobHandle.stopped) {
            switch (mRunState) {
            case EReceiveAd: {
                String msg = null;
                InputStream is = null;
                
                logger.writeLog("++ onReceiveShrinkFSAd");
                setRecvAdStatus(ERecvAdStatus.EIdle);
                
                try {
                    // In debug mode with no configured url, is stays null and is still passed to
                    // readAdserverInfo.
                    if (AdManager.getDebugMode()) {
                        String localAdserverUrl = setupAdserverUrlFromConfig();
                        if (localAdserverUrl != null) {
                            logger.writeLog(Utils.concatString("AdserverUrl:", localAdserverUrl));
                            is = mHttpEngine.requestGet(localAdserverUrl, mAdspaceId.toString());
                        }
                    } else {
                        String adserverUrl = setupAdserverUrl();
                        logger.writeLog(Utils.concatString("AdserverUrl:", adserverUrl));
                        is = mHttpEngine.requestGet(adserverUrl, mAdspaceId.toString());
                    }

                    readAdserverInfo(is);
                    adViewController.setAdserverInfo(mXmlVer, mAdType, mAdClickUrl, mReportBaseUrl, mThdImpTrack,
                            mThdClkTrack, mFC, mRefTime, mSmsAddr, mSmsContent, mSmsType, mImgAddr, mTxtLnkText,
                            mBtnType, mBtnX, mBtnY, mBtnW, mBtnH, mBtnThdClkTrack, mBtnDownloadUrl, mBtnSmsNumber,
                            mBtnSmsContent, mBtnCallNumber, mShrinkFSImgAddr, mShrinkFSClkUrl, mShrinkFSThdImpTrack,
                            mShrinkFSThdClkTrack, mVideoAddr, mVideoStartedTrack, mVideoEndedTrack);
                    adViewController.applyAdserverInfo();
                    // The view controller is moved to its image step before this controller's own
                    // image step. loadLocalImgList runs before EGetShrinkFSImgMaterial so the
                    // cache lookup sees the freshly pruned map.
                    adViewController.setRecvAdStatus(ERecvAdStatus.EGetImgMaterial);
                    loadLocalImgList();
                    setRecvAdStatus(ERecvAdStatus.EGetShrinkFSImgMaterial);
                    // This runs after the state change, but the image and impression steps run
                    // later on this same thread, so the impression queue is filled before it is
                    // read. Any exception posts message 5, and the status stays EIdle until the
                    // handler sets ERefreshAd.
                    Utils.splitTrackUrl(mShrinkFSThdImpTrack.toString(), impThdTrackUrls);
                } catch (Exception e) {
                    msg = Utils.concatString(
                            "Exceptions in onReceiveShrinkFSAd, err = ", e.toString());
                    sendMessage(5, msg);
                    logger.writeLog(msg);
                    Log.e("IxriLixError", msg);
                } finally {
                    mHttpEngine.closeStream(is);
                    logger.writeLog("-- onReceiveShrinkFSAd");
                }
                break;
            }
            case ESendShrinkFSImpTrack: {
                String url = null;
                String msg = null;
                
                logger.writeLog("++ onSendShrinkFSImpTrack");
                try {
                    // The impression report uses "203" in the same url layout as the click report.
                    // The third-party step follows whether or not this send succeeded.
                    url = Utils.concatString(
    		            mReportBaseUrl.toString(),
    		            "203",
    		            ",0,0,0",
    		            setupMaParams());
                    mHttpEngine.requestSend(url);
                    logger.writeLog(Utils.concatString("send ShrinkFSImpTrack to ", url));
                } catch (Exception e) {
                    msg = Utils.concatString(
                            "Exceptions in onSendShrinkFSImpTrack, err = ",
                            e.toString());
                    logger.writeLog(msg);
                    Log.e("IxriLixError", msg);
                } finally {
                    setRecvAdStatus(ERecvAdStatus.ESendShrinkFSThdImpTrack);
                    logger.writeLog("-- onSendShrinkFSImpTrack");
                }
                break;
            }
            case ESendShrinkFSThdImpTrack: {
                int size = 0;
                // Same tail-first, one-per-pass draining as the click queue. When the queue is
                // empty, message 3 is posted and the status waits at EIdle for the handler to set
                // ERefreshAd.
                setRecvAdStatus(ERecvAdStatus.EIdle);
                size = impThdTrackUrls.size();
                logger.writeLog(Utils.concatString(
                        "++ onSendShrinkFSThdImpTrack, Size of list is ", size));
                if (size > 0) {
                    try {
                        String url = impThdTrackUrls.get(size - 1);
                        impThdTrackUrls.removeLast();
                        mHttpEngine.requestSend(url);
                        logger.writeLog(Utils.concatString(
                                "send ShrinkFSThdImpTrack to ", url));
                    } catch (Exception e) {
                        String msg = Utils.concatString(
                                "Failed to onSendShrinkFSThdImpTrack, err = ", e.toString());
                        logger.writeLog(msg);
                        Log.e("IxriLixError", msg);
                    } finally {
                        setRecvAdStatus(ERecvAdStatus.ESendShrinkFSThdImpTrack);
                    }
                } else {
                    sendMessage(3, "RefreshAd");
                }
                logger.writeLog("-- onSendShrinkFSThdImpTrack");
                break;
            }
            case EGetShrinkFSImgMaterial: {
                logger.writeLog("++ onGetShrinkFSImgMaterial");
                setRecvAdStatus(ERecvAdStatus.EIdle);
                InputStream is = null;
                String msg = null;
                try {
                    String imgUrl = mShrinkFSImgAddr.toString();
                    // Cache hits need an exact url string match against the map keys that
                    // loadLocalImgList just rebuilt.
                    if (!localImgPaths.containsKey(imgUrl)) {
                        // need to close this is
                        is = downLoadAndSaveImg(imgUrl);
                        logger.writeLog("++ load remote fullScreen img");
                    } else {
                        is = new FileInputStream(localImgPaths.get(imgUrl));
                        logger.writeLog("++ load local fullScreen img");
                    }
                    // A null bitmap takes the same failure path as an exception and posts message
                    // 5 instead of 4.
                    Bitmap bitmap = Utils.convertStreamToBitmap(is);
                    if (bitmap != null) {
                        sendMessage(4, bitmap);
                    } else {
                        msg = "Full Screen AdMaterial is null";
                        sendMessage(5, msg);
                    }
                } catch (Exception e) {
                    msg = Utils.concatString(
                            "Failed to get full-screen ad material, err = ",
                            e.toString());
                    sendMessage(5, msg);
                    logger.writeLog(msg);
                    Log.e("IxriLixError", msg);
                } finally {
                    // Both the cached FileInputStream and a downloaded stream are closed here
                    // through the HTTP engine.
                    mHttpEngine.closeStream(is);
                    logger.writeLog("-- onGetShrinkFSImgMaterial");
                }
                break;
            }
            case ERefreshAd: {
                logger.writeLog("++ onRefreshAd");
                
                int refreshTime; // seconds
                
                try {
                    // mRefTime is in seconds, and anything not parsable falls back to 15. For
                    // example, "30" sleeps 30000 ms. A negative value, or one above 2147483 whose
                    // product with 1000 overflows negative, makes sleep throw, so the refetch
                    // happens at once.
                    refreshTime = Integer.valueOf(mRefTime.toString());
                } catch (Exception e) {
                    refreshTime = 15;
                }
                try {
                    Thread.sleep(refreshTime * 1000);
                } catch (Exception e) {
                } finally {
                    setRecvAdStatus(ERecvAdStatus.EReceiveAd);
                    logger.writeLog(Utils.concatString("-- onRefreshAd, delay = ", refreshTime));
                }
                break;
            }
            default:
                break;
            }
            
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Both overrides point the base class's fc reads and writes at ixrilixShFSFC.fc, a file
     * separate from the image index.
     */
    @Override
    protected String readFcParams() {
        return readFcParams("ixrilixShFSFC.fc");
    }

    @Override
    protected void writeFcParams(String value) {
        writeFcParams(value, "ixrilixShFSFC.fc");
    }
}
