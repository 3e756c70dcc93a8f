/*
 * Wraps an iFlytek SpeechSynthesizer for text-to-speech playback. The constructor creates the
 * synthesizer with an init listener. start reapplies the voice, speed, pitch, volume and stream
 * parameters before each utterance, and the remaining methods pass pause, resume, stop and release
 * straight to the synthesizer. Progress and completion events go to the SynthesizerListener given
 * at construction.
 */
package com.sylarix.fhcs.stb.speech;

import android.content.Context;
import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

public class TTSEngine {

	private Context context;
	private SynthesizerListener callBack;
	private SpeechSynthesizer mTts;
	private String voicer ="xiaoyan";
	private String mEngineType = "cloud";

	public TTSEngine(Context context, SynthesizerListener mTtsListener) {
		super();
		this.context = context;
		this.callBack = mTtsListener;
		mTts = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener);
	}

	private InitListener mTtsInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			// Only success is logged; a failing init code is dropped without any report.
			if (code == ErrorCode.SUCCESS) {
				Log.e("TTSEngine","TTSEngine init ok!");
			}

		}
	};

	void setParam() {
		if (mEngineType.equals("cloud")) {
			mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
		}
		// 设置在线合成发音人
		mTts.setParameter(SpeechConstant.VOICE_NAME, voicer);
		// 设置合成语速
		mTts.setParameter(SpeechConstant.SPEED, "23");
		// 设置合成音调
		mTts.setParameter(SpeechConstant.PITCH, "50");
		// 设置合成音量
		mTts.setParameter(SpeechConstant.VOLUME, "50");

		// 设置播放器音频流类型
		mTts.setParameter(SpeechConstant.STREAM_TYPE, "3");
	}

	public void resume() {
		mTts.resumeSpeaking();
	}

	public void start(String txt) {
		// Parameters are set on every call, so the current voicer and mEngineType values apply to
		// each utterance.
		setParam();
		mTts.startSpeaking(txt, callBack);
		Log.e("TTS ","TTS : "+txt);
	}

	public void stop() {
		mTts.stopSpeaking();
	}

	public void pause() {
		mTts.pauseSpeaking();
	}
	public void destory(){
		mTts.stopSpeaking();
		mTts.destroy();
	}
}
