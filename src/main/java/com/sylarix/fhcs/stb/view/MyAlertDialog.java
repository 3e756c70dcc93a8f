/*
 * Wraps a Dialog built from the nickdialog layout, which holds an input field and two clickable
 * text views. Confirming with non-empty text sends that text to the caller's Handler as a message
 * with what 6. Empty text shows a toast instead, and cancelling dismisses the dialog. The confirm
 * path leaves the dialog open, so the caller must close it, for example through dismiss.
 */
package com.sylarix.fhcs.stb.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.fhcs.stb.R;

/*
 * 自定义的一个Dialog用来输入用户信息
 */
public class MyAlertDialog implements OnClickListener {

	private EditText neirong;
	private TextView confirmBtn;
	private TextView cancelBtn;
	private Dialog ad;
	private Context context;
	Handler mHandler;

	public MyAlertDialog(Context context, int wind_style, Handler mHandler) {
		this.context = context;
		ad = new Dialog(context, wind_style);
		Window window = ad.getWindow();
		/* 好友昵称 */
		window.setContentView(R.layout.nickdialog);
		confirmBtn = (TextView) window.findViewById(R.id.b2);
		cancelBtn = (TextView) window.findViewById(R.id.b1);
		neirong = (EditText) window.findViewById(R.id.nick_edit);
		confirmBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		neirong.setOnClickListener(this);
		neirong.requestFocus();
		this.mHandler = mHandler;

		// Touching outside cancels the dialog; the key listener only logs and returns false, so
		// keys keep their normal handling.
		ad.setCanceledOnTouchOutside(true);
		ad.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				Log.e("MyAlertDialog", " key code " + keyCode);
				return false;
			}
		});
	}

	public void dismiss() {
		ad.dismiss();
	}

	public void show() {
		ad.show();
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.b2) {// 确定界面
			String nickName = neirong.getText().toString();
			// Only an exactly empty string is refused; input made only of spaces is accepted.
			if (nickName == null || nickName.equalsIgnoreCase("")) {
				Toast.makeText(context, "请输入联系方式", Toast.LENGTH_SHORT).show();
			} else {
				Message msg = new Message();
				msg.what = 6;
				msg.obj = nickName;
				mHandler.sendMessage(msg);
			}
		} else if (v.getId() == R.id.b1) {
			dismiss();
		}

	}
}
