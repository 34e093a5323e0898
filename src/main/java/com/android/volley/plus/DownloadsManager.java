/*
 * Downloads one file through the system DownloadManager into the public Downloads directory and
 * reports progress and outcome to a ProgressListener. downLoadApk queues the request and stores
 * the id, listener, manager and context in static fields. A ContentObserver on the downloads URI
 * calls queryDownloadProgress on each change, and a receiver for ACTION_DOWNLOAD_COMPLETE calls
 * queryDownloadStatus. Both read the row of the last stored id, so only the most recent download
 * is tracked. Tracking stops through unregister on success, on failure or in removeUpLoad.
 */
package com.android.volley.plus;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

public class DownloadsManager {
	/**
	 * Created lazily by getInstance; every field is static, so all instances share the same
	 * tracking state.
	 */
	private static volatile DownloadsManager mInstance=null;
    /**
     * Replaced on each downLoadApk call, so only the listener of the latest call receives
     * callbacks.
     */
    private static ProgressListener progressListener;
	/**
	 * Stays null until the first downLoadApk call; removeUpLoad uses that to tell whether a
	 * download was ever started.
	 */
	private static DownloadManager mDownloadManager;
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
    /**
     * Id returned by enqueue; both query methods filter on it, so they only ever see one download.
     */
    private static long mLastDownloadId;
    /**
     * Non-null only while the observer and receiver are registered; unregister uses it as that
     * flag.
     */
    private static DownloadStatusObserver mStatusObserver;
    /**
     * Kept so unregister removes the registrations from the same context they were made on.
     */
    private static Context mContext;
	/**
	 * onProgress gets bytes so far and the total, downloadFinish gets the local file path, and
	 * downloadFailure gets no details.
	 */
	public interface ProgressListener{
    	public void onProgress(long readLength,long countLength);
    	public void downloadFinish(String filePath);
    	public void downloadFailure();
    }
    public static DownloadsManager getInstance(){
        if(mInstance == null) {
            if(mInstance == null) {
            	mInstance = new DownloadsManager();
            }
        }

        return mInstance;
    }
    /**
     * Queues the download, then registers a content observer for progress and a receiver for
     * completion. Each call first unregisters those of the download tracked before.
     */
    public void downLoadApk(Context context,String urlStr,String appName,ProgressListener listener){
 	   progressListener=listener;
 	   mDownloadManager=(DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
 	   Uri uri = Uri.parse(urlStr);
 	   DownloadManager.Request request = new DownloadManager.Request(uri);
       // appName is the file name in the public Download directory, so two calls with the same
       // name target the same path.
       request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, appName);
       request.setTitle("下载文件名");
       request.setDescription("软件新版本下载");
       // The notification shows while the download runs and stays after it completes.
       request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
       request.setMimeType("application/vnd.android.package-archive");
       request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        // 设置为可见和可管理
       request.setVisibleInDownloadsUi(true);
       // The system owns the download from here; the returned id is its only handle.
       mLastDownloadId =  mDownloadManager.enqueue(request);
       // Runs before mContext is overwritten, so the previous registrations are undone on the
       // context they were registered with.
       unregister();
       mContext = context;
       // No Handler is given, so onChange is not posted to any looper.
       mStatusObserver = new DownloadStatusObserver(null);
       // Descendants are included, so a change to any download row below this URI triggers a
       // progress query, not just the tracked one.
       context.getContentResolver().registerContentObserver(CONTENT_URI, true, mStatusObserver);

    context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
   }
    /**
     * Reacts to every completion broadcast, but queryDownloadStatus reads only mLastDownloadId, so
     * another download finishing just re-reads the tracked row. The id extra is only logged and
     * defaults to 0.
     */
    private static BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            long download_id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,0);
            Log.v("sohot", "" + download_id);
            queryDownloadStatus();
        }
    };
    static class DownloadStatusObserver extends ContentObserver {
        public DownloadStatusObserver(Handler handler) {
            super(handler);
        }
        @Override
        public void onChange(boolean selfChange) {
            queryDownloadProgress();
        }
    }

    /**
     * Unregisters the observer and the receiver of the tracked download, if they are registered.
     */
    private static void unregister() {
        if (mStatusObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mStatusObserver);
            mContext.unregisterReceiver(receiver);
            mStatusObserver = null;
        }
    }

    /**
     * Reads total and downloaded bytes of the tracked row. The total size is -1 until the download
     * starts, so onProgress can receive a negative count. If the row is missing, nothing is
     * reported. The cursor is closed either way.
     */
    private static void queryDownloadProgress() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(mLastDownloadId);
        Cursor cursor = mDownloadManager.query(query);
        if (cursor != null && cursor.moveToFirst()) {
            int fileSizeIdx =
                    cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int bytesDLIdx =
                    cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            int fileSize = cursor.getInt(fileSizeIdx);
            int bytesDL = cursor.getInt(bytesDLIdx);
            if(progressListener!=null){
            	progressListener.onProgress(bytesDL, fileSize);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }
    /**
     * Turns the download's status row into listener calls, and stops tracking once the download
     * has succeeded or failed. Nothing happens if the row for the id is gone.
     */
    private static void queryDownloadStatus() {
	   DownloadManager.Query query = new DownloadManager.Query();
	   query.setFilterById(mLastDownloadId);
	   Cursor c = mDownloadManager.query(query);
	   if(c!=null && c.moveToFirst()) {
	       int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
	       int columnReason = c.getColumnIndex(DownloadManager.COLUMN_REASON);
	       int fileUrlIdx = c
	               .getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
	       String fileUrl = c.getString(fileUrlIdx);
	       int reason = c.getInt(columnReason);
	       switch(status) {
	           // Paused and pending states are only logged, and running is ignored, so tracking
	           // continues in those states.
	           case DownloadManager.STATUS_PAUSED:
	        	   Log.v("sohot",  "STATUS_PAUSED");
	               break;
	           case DownloadManager.STATUS_PENDING:
	        	   Log.v("sohot",  "STATUS_PENDING");
	               break;
	           case DownloadManager.STATUS_SUCCESSFUL:
	               //完成
	               unregister();
					if(progressListener!=null){
		            	progressListener.downloadFinish(fileUrl);
		            }
	                   break;
	           case DownloadManager.STATUS_RUNNING:
	               //正在下载,不做任何事情
	               break;
	           case DownloadManager.STATUS_FAILED:
	               unregister();
					if(progressListener!=null){
		            	progressListener.downloadFailure();
					}
	               // Deletes the failed entry from the download manager after the listener is
	               // told.
	               mDownloadManager.remove(mLastDownloadId);
	               break;
	           default:
	               break;
	       }
	   }
	   if (c != null) {
	       c.close();
	   }
	}
    /**
     * Removes the tracked download and stops tracking it. Does nothing if downLoadApk has never
     * run.
     */
    public void removeUpLoad(){
    	if(mDownloadManager!=null){
    		unregister();
    		// Cancels the tracked download if it is still running and deletes its partial or
    		// complete file.
    		mDownloadManager.remove(mLastDownloadId);
    	}
    }
}
