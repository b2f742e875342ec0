/*
 * Runs one end-to-end pass of the YYOSSSDK singleton against the object store at IP: init, upload,
 * listing with and without a prefix, download, delete, and a download of the deleted object. Each
 * SDK call answers through a listener on another thread. So every call gets a fresh Answer whose
 * latch the listener counts down and the test thread awaits before it asserts. The steps depend on
 * order: listing, download and delete use the name the upload chose, and the last download relies
 * on the delete having worked.
 */
package com.brabevel.countdownday;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brabevel.yyosssdklibrary.SDK.YYOSSSDK;
import com.brabevel.yyosssdklibrary.SDK.YYOSSSDK.FileBean;
import com.brabevel.yyosssdklibrary.SDK.YYOSSSDK.FileEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * YYOSSSDK against the OSS stand-in: upload → searchList (with and without prefix) → down → del,
 * each result as the SDK reports it. The callbacks come on a background thread.
 */
@RunWith(RobolectricTestRunner.class)
public class OssTest {

    /**
     * The base the SDK's file URLs are expected to start with: IP + "/openfile/" + name.
     */
    private static final String IP = "http://203.0.113.10:9000";

    /** One callback's answer: success, message, and the url / path or the listed files. */
    private static class Answer {
        /**
         * One count for the single callback. The fields are written before countDown, and a
         * successful await makes those writes visible to the test thread.
         */
        final CountDownLatch latch = new CountDownLatch(1);
        boolean success;
        String msg;
        String url;
        List<FileBean> files;

        Answer await() throws InterruptedException {
            // Twenty seconds bounds a hung server or a callback that never comes; the assert fails
            // with a message instead of blocking the run.
            assertTrue("no answer from the OSS stand-in", latch.await(20, TimeUnit.SECONDS));
            return this;
        }
    }

    private final YYOSSSDK oss = YYOSSSDK.getInstance();

    @Test
    public void uploadListDownDeleteAgainstTheStandIn() throws Exception {
        Answer init = new Answer();
        // Init is awaited before any other call, and a failed init's message becomes the assert
        // message.
        oss.init("YOUR_OSS_USER", "YOUR_OSS_PASSWORD", false, (ok, msg) -> {
            init.success = ok;
            init.msg = msg;
            init.latch.countDown();
        });
        assertTrue(init.await().msg, init.success);

        // nanoTime makes the name unique per run, so objects left by earlier runs cannot match the
        // prefix search.
        String name = "osstest-" + System.nanoTime() + ".txt";
        // UTF-8 bytes including Chinese text; they are compared byte for byte after download, and
        // their length as the listed size.
        byte[] content = "倒数日 OSS test".getBytes(StandardCharsets.UTF_8);
        File local = File.createTempFile("upload", ".txt");
        Files.write(local.toPath(), content);

        Answer upload = result(a -> oss.upload(FileEnum.File, name, local.getAbsolutePath(), a));
        assertTrue(upload.msg, upload.success);
        assertEquals("上传成功！", upload.msg);
        assertEquals(IP + "/openfile/" + name, upload.url);

        // without prefix: the whole bucket, the seeded quote pack too
        List<String> all = names(search(null));
        assertTrue(all.toString(), all.contains(name));
        assertTrue(all.toString(), all.contains("famous.json"));
        // with prefix: only ours, with its size and address
        List<FileBean> mine = search(name.substring(0, name.length() - 4)).files;
        assertEquals(1, mine.size());
        assertEquals(name, mine.get(0).getFileName());
        assertEquals(content.length, mine.get(0).getFileSize());
        assertEquals(IP + "/openfile/" + name, mine.get(0).getUrl());
        assertEquals("File", mine.get(0).getFileType());

        File out = File.createTempFile("down", ".txt");
        Answer down = result(a -> oss.down(FileEnum.File, name, out, a));
        assertTrue(down.msg, down.success);
        // For a download the third listener value carries the local path that was written.
        assertEquals(out.getAbsolutePath(), down.url);
        assertArrayEquals(content, Files.readAllBytes(out.toPath()));

        Answer del = result(a -> oss.del(FileEnum.File, name, a));
        assertTrue(del.msg, del.success);
        assertFalse(names(search(null)).contains(name));

        // an object that is not there: down reports the failure with its message
        Answer missing = result(a -> oss.down(FileEnum.File, name, out, a));
        assertFalse(missing.success);
        assertTrue(missing.msg, missing.msg.startsWith("下载错误:"));
    }

    /**
     * Lets result() hand one listener shape to upload, down and del, which all take
     * OnOssResultListener.
     */
    private interface Call {
        void run(YYOSSSDK.OnOssResultListener listener);
    }

    private Answer result(Call call) throws InterruptedException {
        Answer answer = new Answer();
        call.run((ok, msg, url) -> {
            answer.success = ok;
            answer.msg = msg;
            answer.url = url;
            answer.latch.countDown();
        });
        return answer.await();
    }

    private Answer search(String prefix) throws InterruptedException {
        Answer answer = new Answer();
        oss.searchList(FileEnum.File, prefix, (ok, msg, files) -> {
            answer.success = ok;
            answer.msg = msg;
            answer.files = files;
            answer.latch.countDown();
        });
        // search also asserts success, so callers only ever see successful listings.
        answer.await();
        assertTrue(answer.msg, answer.success);
        return answer;
    }

    private static List<String> names(Answer answer) {
        // Reduces a listing to file names for the contains checks.
        List<String> names = new ArrayList<>();
        for (FileBean file : answer.files) {
            names.add(file.getFileName());
        }
        return names;
    }
}
