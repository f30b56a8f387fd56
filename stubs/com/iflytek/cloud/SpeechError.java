// Stand-in for com.iflytek.cloud.SpeechError (iFlytek speech SDK, not served by Maven Central).
// The stand-in synthesizer never fails, so none is ever made.
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
