package com.ixrilix.android.ads.controllers;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;

import com.ixrilix.android.ads.AdEngine.ERecvAdStatus;
import com.ixrilix.android.ads.AdManager;
import com.ixrilix.android.ads.Utils;

import java.io.InputStream;

/**
 * Controller for the banner. It has no view in this project and makes no ad request of its own:
 * its job acts on the status and the ad info that the shrink full-screen controller sets.
 */
public class AdViewController extends BaseController {

    private volatile boolean mAutoRefresh = true;

    public AdViewController(Context context) {
        super(context);
    }

    public void setAutoRefresh(boolean autoRefresh) {
        mAutoRefresh = autoRefresh;
    }

    /**
     * The method to copy an ad server's answer
     * @param info the values, in the order of BaseController's ad info fields
     */
    public void setAdserverInfo(StringBuffer... info) {
        int i = 0;
        for (StringBuffer field : mAdserverInfo.values()) {
            field.setLength(0);
            field.append(info[i++]);
        }
    }

    public void applyAdserverInfo() {
        writeFcParams(mFC.toString());
    }

    @Override
    protected void setupAdspaceId() {
        mAdspaceId.setLength(0);
        mAdspaceId.append(AdManager.getAdspaceId());
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void runRecvAdThreadJob(RecvAdJobHandle jobHandle) {
        while (!mStop && !jobHandle.stopped) {
            switch (mRunState) {
            case EGetImgMaterial: {
                logger.writeLog("++ onGetImgMaterial");
                setRecvAdStatus(ERecvAdStatus.EIdle);
                InputStream is = null;
                try {
                    is = mHttpEngine.requestGet(mImgAddr.toString());
                    Bitmap bitmap = Utils.convertStreamToBitmap(is);
                    logger.writeLog(Utils.concatString("banner material decoded: ", bitmap != null));
                } catch (Exception e) {
                    logger.writeLog(Utils.concatString("Failed to get banner material, err = ", e.toString()));
                } finally {
                    mHttpEngine.closeStream(is);
                    if (mAutoRefresh) {
                        setRecvAdStatus(ERecvAdStatus.ERefreshAd);
                    }
                    logger.writeLog("-- onGetImgMaterial");
                }
                break;
            }
            case ERefreshAd: {
                int refreshTime; // seconds
                try {
                    refreshTime = Integer.valueOf(mRefTime.toString());
                } catch (Exception e) {
                    refreshTime = 15;
                }
                try {
                    Thread.sleep(refreshTime * 1000L);
                } catch (Exception e) {
                } finally {
                    setRecvAdStatus(ERecvAdStatus.EGetImgMaterial);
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
     * The banner sends no click tracks in this project: its job ends at once.
     */
    @Override
    public void runClkTrackJob(ClkTrackJobHandle jobHandle) {
    }

    @Override
    protected String readFcParams() {
        return readFcParams("ixrilixAdViewFC.fc");
    }

    @Override
    protected void writeFcParams(String value) {
        writeFcParams(value, "ixrilixAdViewFC.fc");
    }
}
