/*
 * Speaks text through a single shared TextToSpeech engine held in a static field. startNormal uses
 * a fixed pitch of 1.5 and rate of 0.8, while startSlow takes both from the caller. stop halts
 * speech but keeps the engine, so the next start call is what shuts it down.
 */
package com.brabevel.countdownday.Utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

public class TTSUtil {

    /**
     * Null until the first start call. Each start replaces it, so only the latest engine speaks.
     */
    public static TextToSpeech mTextToSpeech;

    /**
     * Each call stops and shuts down the previous engine before creating a new one. Speech starts
     * only in onInit, nothing is spoken if init fails, and QUEUE_FLUSH discards anything queued.
     */
    public static void startSlow(Context context, final String text, final float pitch, final float speed) {
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
            mTextToSpeech.shutdown();
            mTextToSpeech = null;
        }
        mTextToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // The listener reads the static field, so the engine it configures is
                    // whichever one the field holds when init completes.
                    mTextToSpeech.setPitch(pitch);//设置音调
                    mTextToSpeech.setSpeechRate(speed);//设置语速
                    mTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        });
    }

    public static void startNormal(Context context, final String text) {
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
            mTextToSpeech.shutdown();
            mTextToSpeech = null;
        }
        mTextToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    mTextToSpeech.setPitch(1.5f);//设置音调
                    mTextToSpeech.setSpeechRate(0.8f);//设置语速
                    mTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        });
    }

    public static void stop() {
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
        }
    }
}
