package com.iflytek.cloud;

/** Stand-in for iFlytek's cloud speech SDK: the progress of one spoken text. */
public interface SynthesizerListener {

	void onSpeakBegin();

	void onBufferProgress(int percent, int beginPos, int endPos, String info);

	void onSpeakPaused();

	void onSpeakResumed();

	void onSpeakProgress(int percent, int beginPos, int endPos);

	/** error is null when the text was spoken. */
	void onCompleted(SpeechError error);
}
