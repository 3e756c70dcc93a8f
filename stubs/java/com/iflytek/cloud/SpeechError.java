package com.iflytek.cloud;

/** Stand-in for iFlytek's cloud speech SDK: the error a synthesis ends with (the stand-in never fails). */
public class SpeechError extends Exception {
}
