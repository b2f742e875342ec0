/*
 * Wraps a single MinIO client behind a process-wide singleton that uploads, lists, downloads and
 * deletes objects in one of three buckets chosen by FileEnum. init must run first, because it
 * stores the client and the private flag that every later call reads; until then each operation
 * reports "no init" at once. Each operation maps the enum to a bucket name, removes "open" from it
 * in private mode, and runs the MinIO call on BackgroundExecutor. Results go back through listener
 * callbacks on that background thread.
 */
package com.brabevel.yyosssdklibrary.SDK;

import android.text.TextUtils;
import android.util.Log;

import io.minio.MinioClient;
import io.minio.Result;
import io.minio.messages.Item;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YYOSSSDK {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final YYOSSSDK ourInstance = new YYOSSSDK();
    private final static String IP = "http://203.0.113.10:9000";
    /**
     * Stays null until init builds a client, and every operation checks it first. A later init
     * replaces it.
     */
    private MinioClient mMinioClient;
    /**
     * Assigned only after the client is built, so a failed init keeps the previous mode.
     */
    private boolean mIsPrivate = false;
    // Public bucket names; private mode strips the "open" prefix
    private final static String FolderImage = "openimage";
    private final static String FolderFile = "openfile";
    private final static String FolderVideo = "openvideo";
    /**
     * Called synchronously on the thread that called init.
     */
    public interface OnOssInitListener {
        void result(boolean success, String msg);
    }

    public enum FileEnum{
        Image,
        File,
        Video
    }

    /**
     * What fileUrl holds depends on the operation. upload gives the object URL, down gives the
     * local absolute path, and del gives an empty string. On failure it is null or an empty
     * string.
     */
    public interface OnOssResultListener {
        void result(boolean success, String msg, String fileUrl);
    }

    public interface OnOssSearchListener {
        void result(boolean success, String msg, List<FileBean> fileBeans);
    }

    /**
     * This is a non-static inner class, so each instance holds a reference to the enclosing
     * YYOSSSDK. searchList builds one for every listed object.
     */
    public class FileBean {
        private String fileType;
        private String fileName;
        private long fileSize;
        private Date updateTime;
        private String url;

        public FileBean(String type, String name, long size, Date time, String url) {
            this.fileType = type;
            this.fileName = name;
            this.fileSize = size;
            this.updateTime = time;
            this.url = url;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public long getFileSize() {
            return fileSize;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public Date getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Date updateTime) {
            this.updateTime = updateTime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static YYOSSSDK getInstance() {
        return ourInstance;
    }

    private YYOSSSDK() {
    }

    /**
     * The listener is called without a null check, so callers must pass one. Building the client
     * here does not reach the server, so success only means the arguments were accepted.
     */
    public void init(String accessKey, String secretKey, boolean isPrivate, OnOssInitListener onOssInitListener) {
        try {
            String endpoint = IP;
            mMinioClient = new MinioClient(endpoint, accessKey, secretKey);
            mIsPrivate = isPrivate;
            onOssInitListener.result(true, "初始化成功！");
        } catch (Exception e) {
            e.printStackTrace();
            onOssInitListener.result(false, "初始化失败：" + e.getMessage());
        }
    }

    /**
     * fileUri goes straight to putObject as its third argument, the local source of the upload.
     */
    public void upload(final FileEnum fileEnum, final String objectName, final String fileUri, final OnOssResultListener onOssResultListener) {
        if (mMinioClient == null) {
            if (onOssResultListener != null) {
                onOssResultListener.result(false, "no init", null);
            }
            return;
        }
        // Work is queued, so this method returns before the upload finishes. The listener runs
        // later on the executor's thread.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The switch covers every enum value, so this starting value is always
                    // overwritten. A null fileEnum throws here, inside the try, and is reported as
                    // a failure.
                    String bucketName = FolderImage;
                    switch (fileEnum) {
                        case File:
                            bucketName = FolderFile;
                            break;
                        case Image:
                            bucketName = FolderImage;
                            break;
                        case Video:
                            bucketName = FolderVideo;
                            break;
                    }

                    if (mIsPrivate) {
                        // Example: "openimage" becomes "image" and "openvideo" becomes "video".
                        // "open" contains no regex metacharacters, so replaceAll acts as a plain
                        // substring replacement.
                        bucketName = bucketName.replaceAll("open", "");
                    }

                    mMinioClient.putObject(bucketName, objectName, fileUri);
                    if (onOssResultListener != null) {
                        // The URL is built by joining strings, without URL encoding. With bucket
                        // "image" and objectName "a/b.png", the result is the endpoint followed by
                        // "/image/a/b.png".
                        String url = IP + "/" + bucketName + "/" + objectName;
                        onOssResultListener.result(true, "上传成功！", url);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (onOssResultListener != null) {
                        onOssResultListener.result(false, "上传失败：" + e.getMessage(), "");
                    }
                }
            }
        });
    }

    /**
     * An empty or null prefix lists the whole bucket. Otherwise only objects whose names start
     * with the prefix are listed.
     */
    public void searchList(final FileEnum fileEnum, final String prefix, final OnOssSearchListener onOssSearchListener) {
        if (mMinioClient == null) {
            if (onOssSearchListener != null) {
                onOssSearchListener.result(false, "no init", null);
            }
            return;
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Unlike upload, the bucket is chosen outside the try, so an exception in this
                // step is not reported through the listener.
                String bucketName = FolderImage;
                switch (fileEnum) {
                    case File:
                        bucketName = FolderFile;
                        break;
                    case Image:
                        bucketName = FolderImage;
                        break;
                    case Video:
                        bucketName = FolderVideo;
                        break;
                }
                if (mIsPrivate) {
                    bucketName = bucketName.replaceAll("open", "");
                }
                Log.d("YYOSSSDK", bucketName);
                try {
                    // This raw list only ever receives FileBean instances, which matches the
                    // listener's List<FileBean> parameter.
                    List list = new ArrayList();
                    // TextUtils.isEmpty returns true for both null and "", so both take the
                    // unfiltered branch.
                    if (TextUtils.isEmpty(prefix)) {
                        Iterable<Result<Item>> results = mMinioClient.listObjects(bucketName);
                        for (Result<Item> result : results) {
                            // get throws if the listing hit an error. That stops the loop, throws
                            // away the items gathered so far, and the listener receives null.
                            Item item = result.get();
                            Log.d("YYOSSSDK", item.objectName());
                            // fileType is the enum constant's name, such as "Image", not a MIME
                            // type. The URL follows the same pattern as in upload.
                            list.add(new FileBean(fileEnum.toString(), item.objectName(), item.objectSize(), item.lastModified(), IP + "/" + bucketName + "/" + item.objectName()));
                        }
                    } else {
                        Iterable<Result<Item>> results = mMinioClient.listObjects(bucketName, prefix);
                        for (Result<Item> result : results) {
                            Item item = result.get();
                            list.add(new FileBean(fileEnum.toString(), item.objectName(), item.objectSize(), item.lastModified(), IP + "/" + bucketName + "/" + item.objectName()));
                        }
                    }
                    if (onOssSearchListener != null) {
                        onOssSearchListener.result(true, "success", list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (onOssSearchListener != null) {
                        onOssSearchListener.result(false, e.getMessage(), null);
                    }
                }
            }
        });
    }

    /**
     * The whole object is buffered in memory before anything is written, so large objects need
     * matching heap. outputFile is opened only after the read completes, so a failed download
     * leaves an existing file untouched.
     */
    public void down(final FileEnum fileEnum, final String objectName, final File outputFile, final OnOssResultListener onOssResultListener) {
        if (mMinioClient == null) {
            if (onOssResultListener != null) {
                onOssResultListener.result(false, "no init", null);
            }
            return;
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String bucketName = FolderImage;
                switch (fileEnum) {
                    case File:
                        bucketName = FolderFile;
                        break;
                    case Image:
                        bucketName = FolderImage;
                        break;
                    case Video:
                        bucketName = FolderVideo;
                        break;
                }
                if (mIsPrivate) {
                    bucketName = bucketName.replaceAll("open", "");
                }
                // try-with-resources closes the stream even when reading throws, before the catch
                // reports the error.
                try (InputStream inputStream = mMinioClient.getObject(bucketName, objectName)) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int i;
                    // read returns -1 at end of stream. Each pass copies only the i bytes actually
                    // read, which may be fewer than 1024.
                    while ((i = inputStream.read(buffer)) != -1) {
                        bos.write(buffer, 0, i);
                    }
                    inputStream.close();
                    byte[] data = bos.toByteArray();
                    // FileOutputStream creates the file or truncates an existing one, then writes
                    // all the bytes in one call.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(outputFile)) {
                        fileOutputStream.write(data);
                    }

                    if (onOssResultListener != null) {
                        // On success the absolute path of the written file goes in the fileUrl
                        // slot.
                        onOssResultListener.result(true, "success", outputFile.getAbsolutePath());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (onOssResultListener != null) {
                        onOssResultListener.result(false, "下载错误:" + e.getMessage(), null);
                    }
                }

            }
        });
    }

    /**
     * Runs in the background like the other operations. Success means removeObject returned
     * without throwing.
     */
    public void del(final FileEnum fileEnum, final String objectName, final OnOssResultListener onOssResultListener) {
        if (mMinioClient == null) {
            if (onOssResultListener != null) {
                onOssResultListener.result(false, "no init", null);
            }
            return;
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String bucketName = FolderImage;
                switch (fileEnum) {
                    case File:
                        bucketName = FolderFile;
                        break;
                    case Image:
                        bucketName = FolderImage;
                        break;
                    case Video:
                        bucketName = FolderVideo;
                        break;
                }
                if (mIsPrivate) {
                    bucketName = bucketName.replaceAll("open", "");
                }
                try {
                    mMinioClient.removeObject(bucketName, objectName);
                    if (onOssResultListener != null) {
                        // There is no URL for a deleted object, so an empty string is passed
                        // instead of null.
                        onOssResultListener.result(true, "success", "");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (onOssResultListener != null) {
                        onOssResultListener.result(false, "删除错误:" + e.getMessage(), "");
                    }
                }
            }
        });
    }


}
