/*
 * Shows a grid of videos for one of four categories, and focusing a category button sets type and
 * fetches that category's list. GetListRequest posts the user or device identity, a fixed
 * cooperateIdentify and sId=type to Constants.urlTGJVideo. It parses the reply into the shared
 * list, stores the outcome in PF, and calls initResult to refresh the adapter and show a message.
 * Clicking an item with a non-empty video link opens it in VideodPlayerActivity, and the help
 * button opens PushTimeTgjActivity.
 */
package com.sylarix.fhcs.stb.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.sylarix.fhcs.stb.R;
import com.sylarix.fhcs.stb.adapter.GridviewTGJAdapter;
import com.sylarix.fhcs.stb.bean.TgjVideoInfo;
import com.sylarix.fhcs.stb.constant.Constants;
import com.sylarix.fhcs.stb.util.CommonUtil;
import com.sylarix.fhcs.stb.util.HttpUtil;
import com.sylarix.fhcs.stb.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TGJVideoActivity extends Activity implements View.OnFocusChangeListener,AdapterView.OnItemClickListener{
	private Button btnHelp;
	private Button btnMy;
	private Button btnJs;
	private Button btnRw;
	private Button btnTs;
	
	/**
	 * Category sent as sId: btnMy sets 3, btnJs 1, btnTs 2 and btnRw 4.
	 */
	private int type=1;
	private ProgressDialog progressDialog;
	
	private GridviewTGJAdapter adapter;
	private GridView gridview;
	/**
	 * Backing list shared with the adapter; it is cleared at each request and refilled only on
	 * success.
	 */
	private List<TgjVideoInfo> list=new ArrayList<TgjVideoInfo>();
	
	
	/**
	 * Outcome codes that onPostExecute stores in PF and initResult reads.
	 */
	private static final int OK=1001;
	private static final int FailServer=1002;
	private static final int Fail=1003;
	private static final int FailNoData=1004;
	
	/**
	 * Starts at 1000, which matches none of the codes, so initResult does nothing before a request
	 * completes.
	 */
	private int PF=1000;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tgjvideo);
		init();
	}

	private void init(){
		btnHelp=(Button) findViewById(R.id.topview_helpBtn);
		btnHelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(TGJVideoActivity.this,PushTimeTgjActivity.class);
				startActivity(intent);
			}
		});
		
		btnMy=(Button) findViewById(R.id.btn_tgj_my);
		btnJs=(Button) findViewById(R.id.btn_tgj_js);
		btnRw=(Button) findViewById(R.id.btn_tgj_rw);
		btnTs=(Button) findViewById(R.id.btn_tgj_ts);
		
		btnMy.setOnFocusChangeListener(this);
		btnJs.setOnFocusChangeListener(this);
		btnRw.setOnFocusChangeListener(this);
		btnTs.setOnFocusChangeListener(this);
		
		btnMy.requestFocus();

		gridview=(GridView) findViewById(R.id.grid_tgj_ds);
		gridview.setOnItemClickListener(this);
		adapter=new GridviewTGJAdapter(this, list);
		gridview.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// An empty video string shows a toast instead of opening the player.
		if("".equals(list.get(position).getVideo())){
			Toast.makeText(this, "视频链接无效！", Toast.LENGTH_SHORT).show();
		}else{
			Intent intent=new Intent(this, VideodPlayerActivity.class);
			intent.putExtra("url", list.get(position).getVideo());
			startActivity(intent);
		}
		
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.btn_tgj_my:
			if(hasFocus){
				type=3;
				initRequest();
			}
			break;
		case R.id.btn_tgj_js:
			if(hasFocus){
				type=1;
				initRequest();
			}
			break;
		case R.id.btn_tgj_ts:
			if(hasFocus){
				type=2;
				initRequest();
			}
			break;
		case R.id.btn_tgj_rw:
			if(hasFocus){
				type=4;
				initRequest();
			}
			break;

		default:
			break;
		}
		
	}
	
	private void initRequest(){
		// Clears the previous category's items first, even when the device is offline.
		list.clear();
		
		if (CommonUtil.isEnabledNetWork(this)) {
			GetListRequest re=new GetListRequest();
			re.execute(Constants.urlTGJVideo);
		}else {
			Toast.makeText(this, "您的网络没连接好，请检查后重试！", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Each failure code shows its own toast, and all four codes notify the adapter so the grid
	 * matches the list.
	 */
	private void initResult(){
		if(PF==FailServer){
			Toast.makeText(this, "服务器响应超时！", Toast.LENGTH_SHORT).show();
			adapter.notifyDataSetChanged();
		}else if(PF==Fail){
			Toast.makeText(this, "获取数据失败！”", Toast.LENGTH_SHORT).show();
			adapter.notifyDataSetChanged();
		}else if(PF==FailNoData){
			Toast.makeText(this, "暂无内容，请查看  “推送时间说明”!", Toast.LENGTH_SHORT).show();
			adapter.notifyDataSetChanged();
		}else if(PF==OK){
			adapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * 获取数据
	 */
	private class GetListRequest extends AsyncTask<Object, Void, String>{

		private String url;

		@Override
		protected void onPreExecute() {
			progressDialog=new ProgressDialog(TGJVideoActivity.this);
			CommonUtil.showProgressDialog(progressDialog);
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(Object... params) {
			
			// params[0] is the URL passed to execute in initRequest.
			url =(String) params[0];
			Map<String, String> map2 = new HashMap<String, String>();
			

    		
    		String userId=SPUtil.getInstance(TGJVideoActivity.this).getString(SPUtil.USER_ID, "");
			// Sends userId when logged in, otherwise the device serial number, with the other
			// field left empty.
			if(userId!=null&&!userId.equals("")){
				map2.put("serialNo","");
				map2.put("userId", userId);
			}else {
				map2.put("serialNo",CommonUtil.getDeviceNum(TGJVideoActivity.this));
				map2.put("userId", "");
			}
    		
			map2.put("cooperateIdentify","tgj");
			// type is read when the task runs, for example type 2 sends sId "2".
			map2.put("sId",""+type);
			return HttpUtil.getStringContentPost(url, map2);
		}
		
		@Override
		protected void onPostExecute(String result) {
			// A reply of "ERROR" from HttpUtil is reported to the user as a server timeout.
			if (result.toString().trim().equals("ERROR")) {
				
				PF=FailServer;
				initResult();
				
			} else {
				try {
					JSONObject jo = new JSONObject(result);
					// A resultCode of "1" with an empty heatInfoVideos array, or any other
					// resultCode, counts as no data. A missing data object or array throws
					// JSONException and counts as Fail.
					if (jo.optString("resultCode").equals("1")) {
						JSONArray ja=jo.getJSONObject("data").getJSONArray("heatInfoVideos");
						
						if(ja.length()==0){
							PF=FailNoData;
							initResult();
							
						}else{
							list.clear();
							for (int i = 0; i < ja.length(); i++) {
								JSONObject jo4 = ja.getJSONObject(i);
								
								String id=jo4.optString("id");
								String title=jo4.optString("title");
								String video=jo4.optString("video");
								String img=jo4.optString("imageText");
								
								TgjVideoInfo info=new TgjVideoInfo(id, title, img, video);
								list.add(info);
							}
							PF=OK;
							initResult();
						}
					}else{
						PF=FailNoData;
						initResult();
					}
					
				} catch (JSONException e) {
					System.out.println("解析错误");
					PF=Fail;
					initResult();
					e.printStackTrace();
				}

			}
			
			// The dialog is closed after every outcome, once initResult has run.
			CommonUtil.exitProgressDialog(progressDialog);
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

	}
}
