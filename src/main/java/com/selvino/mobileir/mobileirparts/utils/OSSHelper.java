/*
 * Holds one lazily built OSS client for all callers, pointed at an endpoint fixed at class load
 * from the app.oss.address system property. All requests go to the single BUCKET. Uploads pass a
 * completion callback to asyncPutObject; SimpleOSSCompletedCallback adapts it to the plain
 * Callback interface. A download first creates its target file, then streams the object into it,
 * and deletes it on any failure.
 */
package com.selvino.mobileir.mobileirparts.utils;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.selvino.mobileir.mobileirparts.MainApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The album's object store (Aliyun OSS): one client, uploads and downloads of album files.
 */
public class OSSHelper {
    private static final String TAG = "OSSHelper";
    // host:port of the object store; the system property app.oss.address points runs (and the screens' bucket URLs) at another one
    private static final String ADDRESS = System.getProperty("app.oss.address");
    /**
     * Both values are read once when the class loads; setting the property later has no effect in
     * this process.
     */
    public static final String ENDPOINT = ADDRESS == null ? "http://oss.example" : "http://" + ADDRESS;
    public static final String BUCKET = "album-bucket";
    /**
     * Built on first use by getOSSClient and reused for every request after; guarded by the class
     * lock.
     */
    private static OSS ossClient;

    public interface Callback {
        void onSuccess();

        void onFailure();
    }

    /** Reports a put to its Callback (if any) and logs a failure. */
    public static class SimpleOSSCompletedCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        private final Callback callback;

        public SimpleOSSCompletedCallback() {
            // Without a Callback, a put only gets logged when it fails.
            this(null);
        }

        public SimpleOSSCompletedCallback(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            if (callback != null) callback.onSuccess();
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            // Logs the client exception when there is one, else the service exception.
            Log.e(TAG, "put " + request.getObjectKey() + " failed", clientException != null ? clientException : serviceException);
            if (callback != null) callback.onFailure();
        }
    }

    /** A public URL of the bucket as a screen gives it, or the bucket on the store app.oss.address names. */
    public static String publicUrl(String url) {
        return ADDRESS == null ? url : ENDPOINT + "/" + BUCKET + "/";
    }

    /**
     * Synchronized, so two threads asking at the same time still share one client.
     */
    public static synchronized OSS getOSSClient() {
        if (ossClient == null) {
            ClientConfiguration conf = new ClientConfiguration();
            // 15 * 1000 ms gives 15 s for connecting and for socket reads; a failed request is
            // retried up to twice.
            conf.setConnectionTimeout(15 * 1000);
            conf.setSocketTimeout(15 * 1000);
            conf.setMaxErrorRetry(2);
            conf.setHttpDnsEnable(false);
            ossClient = new OSSClient(MainApp.getContext(), ENDPOINT,
                    new OSSPlainTextAKSKCredentialProvider("album-access-key-id", "album-access-key-secret"), conf);
        }
        return ossClient;
    }

    public static void asyncPutObject(String objectName, String path, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        // Does not block; the outcome arrives only through the callback.
        getOSSClient().asyncPutObject(new PutObjectRequest(BUCKET, objectName, path), callback);
    }

    /** Creates the file at path (and its folders) if it is not there. */
    public static File makeFile(String path) {
        File file = new File(path);
        try {
            // mkdirs and createNewFile leave existing folders and files alone, so an existing file
            // keeps its content.
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            // Only IOException is caught, and the File is returned either way, so its existence
            // has to be checked by the caller.
            Log.e(TAG, "make " + path, e);
        }
        return file;
    }

    /** Downloads the visible-light companion objectName into path; a failed download leaves no file. */
    public static void getVisObject(String objectName, final String path) {
        // The placeholder is made before the request, so its folders exist when onSuccess opens
        // the FileOutputStream.
        makeFile(path);
        getOSSClient().asyncGetObject(new GetObjectRequest(BUCKET, objectName), new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // FileOutputStream truncates the placeholder, and try-with-resources closes both
                // streams even when the copy fails.
                try (InputStream in = result.getObjectContent(); OutputStream out = new FileOutputStream(path)) {
                    byte[] buf = new byte[8192];
                    // Copies in 8192-byte chunks until read returns -1.
                    for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                } catch (IOException e) {
                    // A copy error goes through onFailure, so a partly written file is deleted
                    // like a failed download.
                    onFailure(request, new ClientException(e), null);
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Removes the placeholder, so once a callback has run, the file exists only if the
                // copy finished.
                new File(path).delete();
                Log.d(TAG, "no vis object " + request.getObjectKey());
            }
        });
    }
}
