/*
 * Binds to a remote ordering service and offers a product list. Confirming a choice calls
 * Authentication with a JSON request, then ValueAddedOrder with an order built from the
 * authentication reply. The order reply is turned into the text rs on a worker thread, and handler
 * shows it in a dialog on the UI thread. myService is filled in asynchronously when the bind
 * completes; until then the remote calls throw, and the error is only logged.
 */
package com.sylarix.fhcs.stb.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.ott.plugin.service.IMyService;
import com.sylarix.fhcs.stb.R;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderServiceActivity extends Activity {
	/**
	 * 增加付费信息相关
	 */
	private Button mycsButton;
	
    /**
     * Written by the worker thread before it sends message 1; handler reads it only after that
     * message arrives.
     */
    private String rs;

    /**
     * AIDL远程Serivec
     */
    private IMyService myService = null;

    /**
     * onServiceDisconnected does nothing, so myService keeps its last proxy after a disconnect.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
           // Wraps the binder in a proxy, so the calls below become cross-process calls.
           myService = IMyService.Stub.asInterface(service);         
            
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
	@Override
	
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  //隐藏标题
		setContentView(R.layout.order_test);
	
		Intent intent = new Intent("com.ott.plugin.service.IMyService");
        // The service is matched by action name, and BIND_AUTO_CREATE starts it if it is not
        // running.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
         
        

        // 增值服务计费按钮
        mycsButton = (Button) findViewById(R.id.csButton);
        mycsButton.setOnClickListener(new View.OnClickListener() {
        	// A field of the listener, so it keeps the last chosen ID between clicks and is
        	// overwritten on each selection.
        	private int ProductId;// 节目ID
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(OrderServiceActivity.this);		
			              
				builder.setTitle(R.string.str_alert_title)
						.setItems(R.array.items_irdc_dialog,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											final int whichproduct) {
									// The 'which' argument contains the index position
									// of
									// the selected item
										//用户选中事件
										String strDialogBody = getString(R.string.str_alert_body);
										final String aryShop[] = getResources()
												.getStringArray(R.array.items_irdc_dialog);
								
										Log.d("sunny", "第" + whichproduct);
										// Indices 0–3 map to their own IDs; any other index gets
										// the last one, e.g. index 2 selects 99000127.
										if(whichproduct==0){
											ProductId = 99000125;
										}
										else if(whichproduct==1){
											ProductId = 99000126;
										}
										else if(whichproduct==2){
											ProductId = 99000127;
										}
										else if(whichproduct==3){
											ProductId = 99000128;
										}
										else{
											ProductId = 99000129;
										}
										// The confirmation text is the fixed body string followed
										// by the chosen item's name.
										AlertDialog.Builder builder1 = new AlertDialog.Builder(OrderServiceActivity.this)
										.setMessage(strDialogBody
												+ aryShop[whichproduct])
										.setNeutralButton(R.string.str_ok,
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int whichButton) {
														Log.d("sunny", "值为：" + whichproduct);
									
														// If Authentication throws, this stays empty,
														// parsing it in the next block throws, and no order
														// is sent.
														String aidlreturn = "";// AIDL返回的结果
														try {
															JSONObject tokenObj = new JSONObject();
											                tokenObj.put("SPID", "YOUR_SPID");
											                tokenObj.put("SN", "");
											                tokenObj.put("STBID", "");
											                String jsonStr = tokenObj.toString();
											                // 调用AIDL的Autherntication方法 
											                aidlreturn = myService.Authentication(jsonStr);
											                Log.d("sunny", "Client receive server return:"
											                        + aidlreturn);
															Toast.makeText(OrderServiceActivity.this,
																	aidlreturn , Toast.LENGTH_LONG)
																	.show();
														} catch (Exception e1) {
											            	Log.d("sunny",e1.toString());
														}
														try {
											                // getString throws if USERTOKEN, SPID or CLIENTID is
											                // missing, which aborts the order; the error is only
											                // logged.
											                JSONObject obj = new JSONObject(
											                		aidlreturn);
											                // 从鉴权结果中提取关键数据
											                String userToken = obj.getString("USERTOKEN");
											                String SPID = obj.getString("SPID");
											                String clientId = obj.getString("CLIENTID");
											                Log.d("sunny", "从鉴权结果提取数据完成");
											                // 拼接参数
											                JSONObject vjson = new JSONObject();
											                vjson.put("SPID", SPID);
											                vjson.put("USERTOKEN", userToken);
											                // SPID, then the current millis, then seven zeros,
											                // then four random digits, e.g. SPID "S", millis 123
											                // and digits 4821 give "S12300000004821".
											                vjson.put("TRANSACTIONID", SPID
											                        + System.currentTimeMillis()
											                        + "0000000" + Random4());
											                vjson.put("CLIENTID", clientId);
											                vjson.put("PRODUCTID", ProductId);
											                vjson.put("PACKAGEID", "");// 付费类型
											                vjson.put("FEE", 400);
											                vjson.put("PROGRAMID", "P001");
											                vjson.put("PROGRAMNAME",
											                        "ProgramName001");
											                vjson.put("COLUMNID", "C001");
											                vjson.put("COLUMNNAME",
											                        "ColumnName001");
											                vjson.put("ISCOUPON", 1);
											                vjson.put("ISSCORE", 1);
											                
											                String jsonStr = vjson.toString();
											                // 增值服务计费
											                String aidlresult = myService.ValueAddedOrder(jsonStr);
											                
										                 
											                Log.d("sunny", "Client receive server return:"
											                        + aidlresult);
											                // Declared final so the anonymous worker thread
											                // below can read it.
											                final JSONObject objresult = new JSONObject(aidlresult);
											               Log.i("sunny", "aidlresult的内容："+aidlresult);
											               new Thread() {
																public void run() {
																  
																  try {
																	// RESULT "0" produces the success text; any other
																	// value shows RESULT and MESSAGE, with MESSAGE left
																	// empty when absent. A missing RESULT throws, and no
																	// dialog appears.
																	String result=objresult.get("RESULT").toString();
																	String message="";
																	if(objresult.has("MESSAGE")){
																	message=objresult.get("MESSAGE").toString();
																	}
																	if(result.equals("0")){
																	rs = "订购"
																			+aryShop[whichproduct]
																			+"成功";
																	}
																	else {
																	rs="result值为："+result+
																	"\nmessage值为："+message;
																	}
																	Message msg = new Message();
																	// Sent to handler, which runs on the main thread,
																	// because the dialog cannot be shown from this
																	// worker thread.
																	msg.what = 1;
																	handler.sendMessage(msg);
																	 
																} 
																  catch (JSONException e1) {
																	e1.printStackTrace();
																 }  
																	}
																}.start();			
											               
											            } catch (Exception e3) {
											            	Log.d("sunny",e3.toString());
											            }
														
													}
										});
										builder1.show();
									}
					
								}).setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface d, int which) {
												d.dismiss();
											}
								});
							
								builder.show();
			}
					
        });
	}  
	
	 // 4位随机数
	 String Random4() {
	        // Math.random is in [0,1), so this is in [1000,10000) and truncates to 1000–9999, e.g.
	        // 0.5 gives 5500.
	        double i = 1000.00d + Math.random() * 9000.00d;
	        return String.valueOf((int) i);}
	 
	 /**
	  * Created as a field initializer during construction on the main thread, so its messages are
	  * handled there; only what == 1 is acted on.
	  */
	 Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					Log.i("sunny", "handleMessage......");
					new AlertDialog.Builder(OrderServiceActivity.this).setTitle("订购结果").setMessage(rs)
							.setPositiveButton("确定", null).show();
				}
			}
		};
}
