/*
 * Shows a splash layout, gathers device info and asks AppOperateMod whether a newer build exists,
 * then moves on to IndexActivity. Results reach the activity as Message objects on mHandler, both
 * from AppOperateMod and, through onHealthResult, from the TVServer request; codes 200 to 203
 * choose between logging the check result, prompting for an update and leaving for the index
 * screen. Accepting the prompt hands the update to AppOperateMod behind a progress dialog, while a
 * separate path downloads the APK over HTTP into the update folder, confined there by
 * resolveApkFile, for installApk to open. The cancelUpdate flag is shared between the dialog
 * buttons and the download thread.
 */
package com.sylarix.fhcs.stb.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.ihome.android.market2.aidl.AppOperateMod;
import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.api.IHealthResult;
import com.sylarix.fhcs.stb.api.TVServer;
import com.sylarix.fhcs.stb.bean.VersionInfo;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.util.CommonUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 欢迎界面，展示产品logo，同时对软件版本进行检测.
 */

public class LogoAcvtivity2 extends Activity implements View.OnClickListener, IHealthResult {

	private static final String TAG = AppOperateMod.class.getSimpleName();
	Button checkBtn;
	AlertDialog dialog;
	VersionInfo verinfo;
	TVServer server;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_main);

		CommonUtil.getDeviceInfo(this);
		// Passing true makes YM_Check build the TVServer request and start the AppOperateMod
		// check; the answers arrive later as mHandler messages.
		YM_Check(true);

	}

	@Override
	public void onResume() {
		super.onResume();
		// The page start and resume calls are matched by onPageEnd and onPause in onPause, so each
		// statistics session is closed.
		MobclickAgent.onPageStart("Logo界面"); // 统计页面
	    MobclickAgent.onResume(this);          // 统计时长
	}
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("Logo界面"); 
	    MobclickAgent.onPause(this);
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * A newer version shows the prompt; otherwise the calling thread waits three seconds before
	 * opening IndexActivity and finishing.
	 */
	public void checkUpdate() {
		if (isUpdate()) {
			showNoticeDialog();
		} else {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			startActivity(new Intent(LogoAcvtivity2.this, IndexActivity.class));
			finish();
		}
	}

	/**
	 * 移动应用管家检查更新
	 */
	void YM_check() {
		// The check runs asynchronously and reports back only through mHandler messages.
		AppOperateMod.appCheckUpdate(this, mHandler);
	}

	/**
	 * 移动应用管家更新
	 */
	void YM_update() {
		// The dialog is kept in mDownloadDialog so that handler cases 200 and 201 can close it
		// once the update reports back.
		mDownloadDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
		CommonUtil.showProgressDialog(mDownloadDialog);
		AppOperateMod.appUpdate(getApplicationContext(), mHandler);
	}

	/**
	 * 弹出提示软件更新的窗口
	 */
	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle("软件更新");
		builder.setMessage("检测到新版本，立即更新吗");
		builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dia, int which) {
				// Clearing the flag lets a later download loop run; only the cancel button in
				// showDownloadDialog sets it to true.
				cancelUpdate = false;
				YM_update();
				dia.dismiss();
			}
		});
		builder.setNegativeButton("稍后更新",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The wait runs on a new thread, so the dialog closes at once and the
						// switch to the index screen follows three seconds later.
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(3000);
									startActivity(new Intent(LogoAcvtivity2.this,
											IndexActivity.class));
									finish();
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();

					}
				});
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}

	/**
	 * 更新进度条对话框
	 */
	private ProgressDialog mDownloadDialog;
	private void showDownloadDialog() {
		mDownloadDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
		mDownloadDialog.setTitle("下载");
		mDownloadDialog.setButton("取消", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {               
                dialog.dismiss();   
                cancelUpdate = true;
				// Posting through mHandler runs the switch to IndexActivity on the handler's
				// thread three seconds after cancelling.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						startActivity(new Intent(LogoAcvtivity2.this, IndexActivity.class));
						finish();
					}
				}, 3000);
            }
		});
		// A 0 to 100 scale matches the percentage computed in DownloadApkThread.
		mDownloadDialog.setMax(100);
		mDownloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mDownloadDialog.setProgress(0);
		mDownloadDialog.show();
		downloadApk();
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200: // 检查更新返回结果
				if (mDownloadDialog != null) {
					CommonUtil.exitProgressDialog(mDownloadDialog);
				}

				// The payload is expected to be JSON with appId and code; a missing key or bad
				// JSON is caught and only printed, and nothing here navigates.
				String result = (String) msg.obj;

				if (result != null) {
					try {
						JSONObject js = new JSONObject(result);
						String appId = js.getString("appId");
						int code = js.getInt("code");
               	     if(code == 0)
               	     {
               	    	 Log.e("Logo", "Logo : code "+code);
               	     }
               	     if(appId.equalsIgnoreCase(Constants.APPID))
               	     {
               	    	 Log.e("Logo", "Logo : appId "+appId);
               	     }
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case 201: // 更新或检查结束，进入首页
				if (mDownloadDialog != null) {
					CommonUtil.exitProgressDialog(mDownloadDialog);
				}
				startActivity(new Intent(LogoAcvtivity2.this, IndexActivity.class));
				finish();
				break;
			case 202: // 有新版本，提示更新
				showNoticeDialog();
				break;
			case 203: // 直接进入首页
				startActivity(new Intent(LogoAcvtivity2.this, IndexActivity.class));
				finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 下载apk
	 */
	int count = 0;
	private int progress;
	private boolean cancelUpdate = false;// 是否取消下载

	private void downloadApk() {
		new DownloadApkThread().start();
	}

	/**
	 * 检查版本
	 */
	public boolean isUpdate() {
		int versionCode = getVersionCode(this);
		// Only a strictly larger server version code counts, and a null verinfo gives false. For
		// example, server 12 against installed 11 gives 1 > 0, so true.
		return verinfo != null
				&& (verinfo.getVersionCode() - versionCode > 0) ? true : false;
	}

	/**
	 * 获取程序版本
	 */
	private int getVersionCode(Context context) {

		// The context argument is ignored; the activity itself is passed.
		return CommonUtil.getVersionCode(this);
	}

	private String mSavePath;

	
	private class DownloadApkThread extends Thread {
		
		@Override
		public void run() {
			
			try {
				// Without mounted external storage no connection is made and only the storage
				// message is sent.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					mSavePath = Constants.FOLDER_ROOT_DOWNLOAD_UPDATE;
					// The address is baseURL, then the download path, then the APK name, each
					// joined by a slash.
					URL url = new URL(Constants.baseURL + "/"
							+ verinfo.getDownloadURL() + "/"
							+ verinfo.getApkName());

					Log.e("UPdate", "UPdate"+Constants.baseURL + "/"
							+ verinfo.getDownloadURL() + "/"
							+ verinfo.getApkName());
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();

					File file = new File(mSavePath);
					if (!file.exists()) {
						file.mkdirs();
					}
					// An APK name that would leave mSavePath throws IOException, which ends in the
					// IOException catch and its IO error message.
					File apkFile = resolveApkFile(mSavePath, verinfo.getApkName());
					FileOutputStream fos = new FileOutputStream(apkFile);

					// A negative length means the server gave no content length, so no percentage
					// can be computed and the download is abandoned.
					if (length < 0) {
						// 无法获取文件长度
						mHandler.sendEmptyMessage(Constants.Msg_DownLoad_SERVER_NOT_FILE);
						fos.close();
						is.close();
						return;
					}

					byte[] buf = new byte[1024];
					int numread;

					do {
						numread = is.read(buf);
						count += numread;
						// Progress is the share of bytes read so far: with length 204800 and count
						// 102400, 102400/204800*100 gives 50.
						progress = (int) (((float) count / length) * 100);
						// 下载进度
						mHandler
								.sendEmptyMessage(Constants.Msg_DownLoad_progress);
						// read returns -1 at end of stream, so the end message is sent and the
						// loop exits before writing.
						if (numread <= 0) { // 下载完成了
							mHandler.sendEmptyMessage(Constants.Msg_DownLoad_progress_end);
							break;
						}
						fos.write(buf, 0, numread);
					} while (!cancelUpdate);
					fos.close();
					is.close();
				} else {
					// 没有存储卡
					mHandler.sendMessage(mHandler.obtainMessage(
							Constants.Msg_DownLoad_SDCARD_MOUNTED, ""));
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				mHandler.sendMessage(mHandler.obtainMessage(
						Constants.Msg_DownLoad_URL_ERROR, ""));
				Log.e("UpdateActivity", "UpdateActivity URL:"
						+ e.getMessage());
			} catch (IOException e) {
				e.printStackTrace();
				mHandler.sendMessage(mHandler.obtainMessage(
						Constants.Msg_DownLoad_IO_ERROR, ""));
				Log.e("UpdateActivity", "UpdateActivity IO:" + e.getMessage());
			}
			// Every path that gets here dismisses the dialog, whether finished, cancelled, without
			// storage or after a caught error.
			mDownloadDialog.dismiss();
		}
	}

	
	/**
	 * 安装apk
	 */
	private void installApk() {
		File apkfile;
		try {
			// The same folder check as the download applies; a rejected name or a missing file
			// leaves installation doing nothing.
			apkfile = resolveApkFile(mSavePath, verinfo.getApkName());
		} catch (IOException e) {
			return;
		}
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		// A file URI with the APK MIME type lets the system package installer handle the view
		// intent.
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		startActivity(i);
	}

	/**
	 * 在下载目录中定位apk文件，文件必须位于该目录之内
	 */
	private static File resolveApkFile(String baseDir, String name) throws IOException {
		if (name == null) {
			throw new IOException("Invalid apk name");
		}
		File target = new File(baseDir, name);
		// Both paths are made canonical so that dot-dot segments and symbolic links are resolved
		// before comparing; a null base is treated as the current directory.
		String basePath = new File(baseDir == null ? "." : baseDir).getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// Ending the base with a separator keeps a sibling such as /dl/update2 from passing as
		// inside /dl/update. Example: base /a/b with name ../c resolves to /a/c, which does not
		// start with /a/b/, so it is rejected.
		if (!targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
			throw new IOException("Invalid apk name: " + name);
		}
		return target;
	}

	/**
	 * 移动应用管家自动化检测体检是否需要更新数据
	 */

	void YM_Check(boolean isNetWork) {
		if (isNetWork) {
		Map<String, String> params4 = new HashMap<String, String>();
		params4.put("reqType", "700001");
		params4.put("serialNo", CommonUtil.getDeviceNum(this));
		// The activity is passed as the IHealthResult listener, so the server's answers come back
		// through onHealthResult.
		server = new TVServer(this, Constants.URL5, Constants.Domain_updateApk,
				null, params4, this);
		YM_check();
		}
	}
	
	/**
	 * 移动应用管家自动化检测体检是否需要更新数据,
	 * 设置初始界面的时候
	 */

		void startcheck(boolean isNetWork) {
			// Builds the same request as YM_Check but starts no AppOperateMod check.
			if (isNetWork) {
			Map<String, String> params4 = new HashMap<String, String>();
			params4.put("reqType", "700001");
			params4.put("serialNo", CommonUtil.getDeviceNum(this));
			server = new TVServer(this, Constants.URL5, Constants.Domain_updateApk,
					null, params4, this);
			}
		}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onHealthResult(int msg, Object obj) {
		// Server results reuse the handler, so their msg codes go through the same switch as
		// AppOperateMod results and run on the handler's thread.
		mHandler.sendMessage(mHandler.obtainMessage(msg, obj));
	}
}
