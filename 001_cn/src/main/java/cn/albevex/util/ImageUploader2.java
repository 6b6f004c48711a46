/*
 * Uploads a list of local image files one at a time behind a horizontal progress dialog. upload
 * copies the paths into the pendingFiles queue. uploadNext samples the head file, makes a
 * thumbnail, adds width, hight and token parameters and hands the file to the UploadService
 * singleton. Its result is posted to handler, which on success reports to the listener and calls
 * nextFile; nextFile pops the head, advances progress and either uploads the next file or
 * finishes. Failures copy the remaining queue to failedFiles and turn the dialog button into a
 * retry. The cancelled flag, set by the back key or the cancel button, stops both uploadNext and
 * handler.
 */
package cn.albevex.util;
import cn.albevex.activity.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import cn.albevex.http.UrlBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ImageUploader2 {

	public interface UploadListener{

		public void onImageUploaded(Bitmap thumbnailBitmap, String resultKey, String localPath);
		public void onUploadFinished();
		public void onUploadFailed();
	}
	private Context context;
	private ProgressDialog progressDialog;
	private Vector<String> pendingFiles;//存放待上传文件路径
	private List<String> imagePaths,failedFiles;
	private Map<String, Object> params;

	private String uploadUrl;
	private String fileType;
	private String imageKey;//从上传结果中取值所用的键
	private String resultKey = "";

	private UploadListener listener;

	/**
	 * 1-based count of the next file to finish; passed to retries so the bar resumes instead of
	 * restarting.
	 */
	int progressIndex = 1;//进度索引
	boolean cancelled = false;
	Bitmap thumbnail;

	private int thumbSize= 40;//像素

	public ImageUploader2(Context context) {
		this.context = context;
		pendingFiles = new Vector<String>();
		failedFiles =  new ArrayList<String>() ;
		initDialog();
	}

	/**
	 * @param params 上传参数
	 * @param imageKey 从上传结果中取值所用的键
	 */
	public ImageUploader2(Context context,Map<String, Object> params,String uploadUrl,String fileType,String imageKey) {
		this(context);
		this.params = params;
		this.uploadUrl = uploadUrl;
		this.fileType  = fileType;
		this.imageKey  = imageKey;
		thumbSize = (int) context.getResources().getDimension(R.dimen.thumb_image_size);
	}

	private void initDialog() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("上传图片");
		progressDialog.setMessage("");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setIndeterminate(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,
					KeyEvent arg2) {
				// Back clears both queues and sets cancelled; returning false lets the dialog
				// still handle the key itself.
				if (keyCode==KeyEvent.KEYCODE_BACK) {
					cancelled = true;
					progressIndex = 1;
					pendingFiles.clear();
					failedFiles.clear();
					progressDialog.setProgress(progressIndex);
				}
				return false;
			}
		});

	}

	private synchronized void uploadNext(){
		if (cancelled) {
			return ;
		}
		if (!NetworkUtil.isNetworkAvailable(context)) {
			showRetry();
			return ;
		}
		try {
			// Always works on the head of the queue; it is removed only in nextFile, after the
			// file is skipped or uploaded.
			File file = new File(pendingFiles.firstElement());
			if(!file.exists()){
				nextFile();
				return;
			}

			File sampledFile = BitmapSampleUtil.getSampledFile(file.getPath());
			if(sampledFile == null ){
				nextFile();
				return;
			}
			Bitmap bitmap = BitmapSampleUtil.decodeSampled(sampledFile.getPath());
			thumbnail = BitmapUtils2.centerCrop(bitmap, thumbSize, thumbSize);
			// Replaced on every file, so only the current upload's result reaches handler; posting
			// a Message moves it to the thread that created handler.
			UploadService.getInstance().setResultListener(new UploadService.UploadResultListener() {

				@Override
				public void onResult(int what, String result) {
					Message msg = new Message();
					msg.what = what;
					msg.obj = result;
					handler.sendMessage(msg);

				}
			});
			params.put("width", BitmapSampleUtil.sampledWidth+"");
			params.put("hight", BitmapSampleUtil.sampledHeight+"");
			// The old token is removed first so generateToken receives only the other parameters,
			// including the new width and hight.
			params.remove("token");
			params.put("token", UrlBuilder.generateToken(params));
			UploadService.getInstance().upload(sampledFile, fileType, uploadUrl, params);
		} catch (Exception e) {
			e.printStackTrace();
			showRetry();
		}
	}

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that built
	 * this uploader. what == 1 is treated as a finished request; any other code goes to showRetry.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (cancelled) {
				return;
			}
			if (msg.what == 1) {
				String result = (String) msg.obj;
				boolean uploadSuccess = JsonResponseUtil.isSuccessResponse(context, result,true);
				if (uploadSuccess) {
					try{
						// resultKey starts as "" and is not changed in this class, so the listener
						// is called for each successful file. The head of pendingFiles still names
						// the file just uploaded.
						if ("".equals(resultKey)) {
							String key = JsonUtil.getData(result, imageKey);
							if (listener != null) {
								pendingFiles.firstElement();
								listener.onImageUploaded(thumbnail, key,pendingFiles.firstElement());
							}
						}
						nextFile();
					}catch (Exception e) {
						showRetry();
						e.printStackTrace();
					}
				} else {
					showRetry();
				}
			} else {
				showRetry();
			}

			super.handleMessage(msg);
		};
	};

	private synchronized void nextFile(){

		if (pendingFiles.size()>0) {
			synchronized (pendingFiles) {
				pendingFiles.remove(0);
				// Progress is set before incrementing, e.g. with 3 files the first success shows 1
				// and leaves progressIndex at 2.
				progressDialog.setProgress(progressIndex);
				progressIndex ++;
			}
		}

		if (pendingFiles.size()>0) {
			uploadNext();
		}else {
			finishUpload();
		}
	}





	public  void showRetry(){

		// Every file still queued, including the one that just failed, is copied for the retry
		// button to re-send.
		for (int i = 0; i < pendingFiles.size(); i++) {
			failedFiles.add(pendingFiles.get(i));
		}

		if (listener != null) {
			progressDialog.setMessage("点击返回键取消上传");
			// getButton only returns a button after the dialog has been shown, which startUpload
			// does before the first upload.
			progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText("继续上传");
			progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					retryUpload(failedFiles, progressIndex);
				}
			});
			listener.onUploadFailed();
		}
	}

	public void setListener(UploadListener listener) {
		this.listener = listener;
	}


	public void startUpload(int startIndex){

		if (!StringUtil.isNotEmpty(imagePaths)) {
			return;
		}
		// imagePaths is copied before failedFiles is cleared; on retry both refer to the same
		// list, so this order keeps the files to resend.
		pendingFiles.clear();
		for (int i = 0; i < imagePaths.size(); i++) {
			String local = imagePaths.get(i);
			pendingFiles.add(local);

		}
		failedFiles.clear();
		// Only a fresh upload resets the counter and maximum; retries keep both so the bar
		// continues from where it failed.
		if (startIndex == 0) {
			progressIndex = 1;
			progressDialog.setMax(pendingFiles.size());
		}

		progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消上传", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				cancelled = true;
				progressIndex = 1;
				progressDialog.setProgress(progressIndex);
			}

		});
		// The button must be added with setButton before show and fetched with getButton after it.
		// The view listener then replaces the default click handling, so cancelling also clears
		// the queues before dismissing.
		progressDialog.show();
		progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText("取消上传");
		progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelled = true;
				progressIndex = 1;
				pendingFiles.clear();
				failedFiles.clear();
				progressDialog.setProgress(progressIndex);
				progressDialog.dismiss();
			}
		});
		cancelled = false;
		uploadNext();

	}

	public void upload(List<String> imagePaths){
		this.imagePaths = imagePaths;
		startUpload(0);
	}

	public void retryUpload(List<String> failedFiles,int startindex){
		this.imagePaths = failedFiles;
		startUpload(startindex);
	}


	/**
	 * Everything here, including the reset, runs only when a listener is set. imagePaths.clear()
	 * empties the list the caller passed to upload, because the field holds that reference.
	 */
	public void finishUpload(){
		if (listener != null) {
			listener.onUploadFinished();
			failedFiles.clear();
			imagePaths.clear();
			progressIndex = 1;
			cancelled = false;
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.setProgress(0);
				progressDialog.dismiss();
			}
		}
	}
}
