/*
 * Robolectric tests that call TTSUtil, FlashUtils, ImgUtils, SPUtils, ArrayGson, TimeUtils and
 * HandlerUtil directly and check their effects through Robolectric shadows. TTSUtil is checked
 * through its static mTextToSpeech field. ImgUtils writes under external storage, with the storage
 * permission granted through the application's shadow. HandlerUtil is checked by advancing the
 * main looper's clock with idleFor.
 */
package com.brabevel.countdownday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraManager;
import android.os.Environment;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.brabevel.countdownday.Bean.FamousBean;
import com.brabevel.countdownday.Utils.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.io.File;
import java.time.Duration;
import java.util.List;

/**
 * The utilities no screen calls, each working when called.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * The application Robolectric builds for the test; it stands in as the Context each utility
     * needs.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void ttsSpeaksTheText() {
        TTSUtil.startNormal(app, "你好，宝宝");
        // The shadow's init listener is fired by hand with SUCCESS, and only then is the spoken
        // text checked.
        shadowOf(TTSUtil.mTextToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("你好，宝宝", shadowOf(TTSUtil.mTextToSpeech).getLastSpokenText());
        // The first engine is kept before the second call replaces the static field, so the test
        // can check that it was shut down.
        TextToSpeech first = TTSUtil.mTextToSpeech;
        TTSUtil.startNormal(app, "再见");
        assertTrue(shadowOf(first).isShutdown());
    }

    @Test
    public void flashTogglesTheTorch() {
        CameraManager manager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Registers camera "0" with the shadow CameraManager, so FlashUtils finds a camera and its
        // torch mode can be read back.
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        FlashUtils flash = new FlashUtils(app);
        // Each converse flips the torch, off to on to off, and getState must agree with the
        // manager's torch mode after every call.
        flash.converse();
        assertTrue(flash.getState());
        assertTrue(shadowOf(manager).getTorchMode("0"));
        flash.converse();
        assertFalse(flash.getState());
        assertFalse(shadowOf(manager).getTorchMode("0"));
    }

    @Test
    public void imgUtilsSavesAfterThePermissionAndConvertsBase64() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        // Starts true, so a false after the first save shows that the callback ran and reported
        // failure.
        boolean[] saved = {true};
        // No WRITE_EXTERNAL_STORAGE has been granted yet, so this save must report failure.
        ImgUtils.saveBitmap(bitmap, "denied", (isOK, path) -> saved[0] = isOK);
        assertFalse(saved[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImgUtils.saveBitmap(bitmap, "pic", (isOK, path) -> saved[0] = isOK);
        assertTrue(saved[0]);
        File file = new File(Environment.getExternalStorageDirectory(), "宝宝学习/pic.png");
        assertTrue(file.exists() && file.length() > 0);
        // A file in the folder's place: the write fails and says so.
        file.delete();
        // The file goes first because java.io.File.delete removes a directory only when it is
        // empty.
        file.getParentFile().delete();
        // A plain file now holds the folder's path, so the folder cannot be created and the save
        // must report false.
        new File(Environment.getExternalStorageDirectory(), "宝宝学习").createNewFile();
        ImgUtils.saveBitmap(bitmap, "pic", (isOK, path) -> saved[0] = isOK);
        assertFalse(saved[0]);

        // Round-trips through a Base64 string at quality 100; width 20 and height 10 differ, so
        // swapped axes would fail.
        Bitmap back = ImgUtils.StringToBitmap(ImgUtils.bitmapToString(bitmap, 100));
        assertEquals(20, back.getWidth());
        assertEquals(10, back.getHeight());
    }

    @Test
    public void spUtilsKeepsItsFlag() {
        // Expects false before anything has been set.
        assertFalse(SPUtils.getBooleanData(app));
        SPUtils.setBooleanData(app, true);
        assertTrue(SPUtils.getBooleanData(app));
    }

    @Test
    public void arrayGsonParsesAListOrGivesNull() {
        // Two objects are parsed; reading author from index 1 and detail from index 0 checks both
        // fields and that the order is kept.
        List<FamousBean> list = new ArrayGson().fromJsonList(
                "[{\"author\":\"孔子\",\"detail\":\"学而时习之\"},{\"author\":\"老子\",\"detail\":\"上善若水\"}]", FamousBean.class);
        assertEquals(2, list.size());
        assertEquals("老子", list.get(1).author);
        assertEquals("学而时习之", list.get(0).detail);
        // Malformed JSON must give null, not throw.
        assertNull(new ArrayGson().fromJsonList("{not json", FamousBean.class));
    }

    @Test
    public void timeUtilsFormats() {
        assertTrue(TimeUtils.getTimeTwo().matches("\\d\\d:\\d\\d:\\d\\d"));
        assertTrue(TimeUtils.getDay().matches("\\d{4}-\\d\\d-\\d\\d"));
        assertTrue(TimeUtils.getTime().matches("\\d{4}年\\d\\d月\\d\\d日"));
        // createID must be exactly 14 digits.
        assertTrue(TimeUtils.createID().matches("\\d{14}"));
    }

    @Test
    public void handlerUtilFiresAfterTheDelayUnlessStopped() {
        int[] fired = {0};
        // With a 1000 ms delay, nothing runs after 900 ms, and one more 200 ms step, 1100 ms in
        // all, fires it exactly once.
        HandlerUtil.start(1000, over -> fired[0]++);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(0, fired[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, fired[0]);
        HandlerUtil.start(1000, over -> fired[0]++);
        // stop before the delay ends means nothing fires even 2 s later, so the count stays at 1.
        HandlerUtil.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, fired[0]);
    }
}
