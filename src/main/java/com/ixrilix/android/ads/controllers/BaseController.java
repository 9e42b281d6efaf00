package com.ixrilix.android.ads.controllers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import com.ixrilix.android.ads.AdEngine.EClkTrack;
import com.ixrilix.android.ads.AdEngine.ERecvAdStatus;
import com.ixrilix.android.ads.AdListener;
import com.ixrilix.android.ads.HttpEngine;
import com.ixrilix.android.ads.Logger;
import com.ixrilix.android.ads.Utils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.LinkedHashMap;

/**
 * The base of the ad controllers: the ad server's answer and the two job threads.
 */
public abstract class BaseController implements Handler.Callback {

    /**
     * The ad server's url; the saved fc value is added as the parameter fc.
     */
    static final String ADSERVER_URL = "http://ads.example/ixrilix/ad.xml";

    /**
     * In debug mode the ad server's url is the one line of this file in the app's files.
     */
    static final String ADSERVER_CONFIG_FILE = "ixrilixAdserver.cfg";

    protected Context mContext;

    protected Logger logger = new Logger();

    protected HttpEngine mHttpEngine = new HttpEngine();

    protected Handler mMsgHandler;

    protected AdListener mAdListener;

    protected volatile boolean mStart;

    protected volatile boolean mStop;

    protected volatile ERecvAdStatus mRunState = ERecvAdStatus.EReceiveAd;

    protected volatile EClkTrack mClickStatus = EClkTrack.EIdle;

    protected StringBuffer mAdspaceId = new StringBuffer();

    /**
     * The ad info by the name of its element in the ad server's answer, in the order of the
     * fields below.
     */
    protected final LinkedHashMap<String, StringBuffer> mAdserverInfo = new LinkedHashMap<String, StringBuffer>();

    protected StringBuffer mXmlVer = info("xmlVer"), mAdType = info("adType"), mAdClickUrl = info("adClickUrl"),
            mReportBaseUrl = info("reportBaseUrl"), mThdImpTrack = info("thdImpTrack"),
            mThdClkTrack = info("thdClkTrack"), mFC = info("fc"), mRefTime = info("refTime"),
            mSmsAddr = info("smsAddr"), mSmsContent = info("smsContent"), mSmsType = info("smsType"),
            mImgAddr = info("imgAddr"), mTxtLnkText = info("txtLnkText"), mBtnType = info("btnType"),
            mBtnX = info("btnX"), mBtnY = info("btnY"), mBtnW = info("btnW"), mBtnH = info("btnH"),
            mBtnThdClkTrack = info("btnThdClkTrack"), mBtnDownloadUrl = info("btnDownloadUrl"),
            mBtnSmsNumber = info("btnSmsNumber"), mBtnSmsContent = info("btnSmsContent"),
            mBtnCallNumber = info("btnCallNumber"), mShrinkFSImgAddr = info("shrinkFSImgAddr"),
            mShrinkFSClkUrl = info("shrinkFSClkUrl"), mShrinkFSThdImpTrack = info("shrinkFSThdImpTrack"),
            mShrinkFSThdClkTrack = info("shrinkFSThdClkTrack"), mVideoAddr = info("videoAddr"),
            mVideoStartedTrack = info("videoStartedTrack"), mVideoEndedTrack = info("videoEndedTrack");

    private RecvAdJobHandle mRecvAdJobHandle;

    private ClkTrackJobHandle mClkTrackJobHandle;

    public BaseController(Context context) {
        mContext = context;
        mMsgHandler = new Handler(Looper.getMainLooper(), this);
    }

    private StringBuffer info(String name) {
        StringBuffer field = new StringBuffer();
        mAdserverInfo.put(name, field);
        return field;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    /**
     * The method to start the receive-ad job and the click-track job, each on its own thread
     */
    public void start() {
        mStop = false;
        mStart = true;
        setupAdspaceId();
        final RecvAdJobHandle recvAdJobHandle = new RecvAdJobHandle();
        final ClkTrackJobHandle clkTrackJobHandle = new ClkTrackJobHandle();
        mRecvAdJobHandle = recvAdJobHandle;
        mClkTrackJobHandle = clkTrackJobHandle;
        new Thread("RecvAdJob") {
            public void run() {
                runRecvAdThreadJob(recvAdJobHandle);
            }
        }.start();
        new Thread("ClkTrackJob") {
            public void run() {
                runClkTrackJob(clkTrackJobHandle);
            }
        }.start();
    }

    /**
     * The method to stop the controller: both jobs end on their next pass
     */
    public void stop() {
        mStart = false;
        mStop = true;
        if (mRecvAdJobHandle != null) {
            mRecvAdJobHandle.stopped = true;
            mClkTrackJobHandle.stopped = true;
        }
    }

    public void setRecvAdStatus(ERecvAdStatus status) {
        mRunState = status;
    }

    public void setClkTrackStatus(EClkTrack status) {
        mClickStatus = status;
    }

    protected void sendMessage(int what, Object obj) {
        mMsgHandler.sendMessage(mMsgHandler.obtainMessage(what, obj));
    }

    protected void resetAdserverInfo() {
        for (StringBuffer field : mAdserverInfo.values()) {
            field.setLength(0);
        }
    }

    /**
     * The method to read the ad server's answer: each element into the field of its name
     * @param is the answer
     */
    protected void readAdserverInfo(InputStream is) throws IOException, XmlPullParserException {
        resetAdserverInfo();
        if (is == null) {
            throw new IOException("no answer from the ad server");
        }
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, "UTF-8");
        int elements = 0;
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type == XmlPullParser.START_TAG) {
                elements++;
                StringBuffer field = mAdserverInfo.get(parser.getName());
                if (field != null) {
                    field.append(parser.nextText().trim());
                }
            }
        }
        if (elements == 0) {
            throw new XmlPullParserException("the ad server's answer holds no element");
        }
        writeFcParams(mFC.toString());
    }

    protected String setupAdserverUrl() throws IOException {
        return Utils.concatString(ADSERVER_URL, "?fc=", URLEncoder.encode(readFcParams(), "UTF-8"));
    }

    /**
     * @return the url in the app's ad server config file, or null where there is none
     */
    protected String setupAdserverUrlFromConfig() {
        String url = readFcParams(ADSERVER_CONFIG_FILE).trim();
        return url.length() > 0 ? url : null;
    }

    /**
     * @return the parameters appended to report urls
     */
    protected String setupMaParams() {
        return Utils.concatString("&sid=", mAdspaceId);
    }

    /**
     * @return the content of the app's private file, empty where there is none
     */
    protected String readFcParams(String file) {
        FileInputStream in = null;
        try {
            in = mContext.openFileInput(file);
            byte[] data = new byte[in.available()];
            int length = in.read(data);
            return new String(data, 0, Math.max(length, 0), "UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            Utils.closeStream(in);
        }
    }

    protected void writeFcParams(String value, String file) {
        FileOutputStream out = null;
        try {
            out = mContext.openFileOutput(file, Context.MODE_PRIVATE);
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            logger.writeLog(Utils.concatString("Exceptions in writeFcParams, err = ", e.toString()));
        } finally {
            Utils.closeStream(out);
        }
    }

    protected abstract void setupAdspaceId();

    protected abstract String readFcParams();

    protected abstract void writeFcParams(String value);

    public abstract void runRecvAdThreadJob(RecvAdJobHandle jobHandle);

    public abstract void runClkTrackJob(ClkTrackJobHandle jobHandle);
}
