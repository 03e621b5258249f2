/*
 * Downloads an update package to the given path on an RxJava io thread while showing progress in
 * one notification. When the download finishes, it replaces that notification with a
 * tap-to-install one. If the context is a running Activity, it also shows InstallApkPop. A failure
 * deletes the partial file, removes the notification and shows a toast. The io thread and the main
 * thread share the NotificationManager, the builder and the file. finish is posted to the main
 * thread because it creates UI.
 */
package com.hospital.civil.utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.hospital.civil.R;
import com.hospital.civil.widget.InstallApkPop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载更新包：通知栏显示进度，完成后提示安装
 */
public class DownloadNotify {
    /**
     * Notification channel id, needed on Android O and later.
     */
    private static final String CHANNEL_ID = "download";
    /**
     * One fixed id, so progress, completion and cancel all replace or remove the same
     * notification.
     */
    private static final int NOTIFY_ID = 1024;
    private final Context context;
    private final NotificationManager manager;

    private DownloadNotify(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance keeps the progress updates silent. Creating a channel that already
            // exists does not add a second one.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static DownloadNotify with(Context context) {
        return new DownloadNotify(context);
    }

    /**
     * @param isForce 是否强制更新（决定安装弹窗能否取消）
     * @param version 新版本号（取消安装时记下）
     */
    public void download(String url, String path, int isForce, int version) {
        // setOnlyAlertOnce stops each progress update from alerting again.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.app_launcher)
                .setContentTitle("正在下载更新")
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false);
        manager.notify(NOTIFY_ID, builder.build());
        Handler main = new Handler(Looper.getMainLooper());
        // Network and file work run off the main thread.
        Schedulers.io().scheduleDirect(() -> {
            File file = new File(path);
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-2xx answer or a missing body is thrown into the catch below and handled as
                // a failed download.
                if (!response.isSuccessful() || response.body() == null) throw new Exception("HTTP " + response.code());
                // contentLength is -1 when the server does not send a length. In that case percent
                // stays 0 and the bar does not move.
                long total = response.body().contentLength();
                // Creates missing parent directories so FileOutputStream can open the file.
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    long sum = 0;
                    int len, last = 0;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        sum += len;
                        // The product is computed as a long before the cast, so large files do not
                        // overflow. For example, 5,000,000 of 20,000,000 bytes gives 25.
                        int percent = total > 0 ? (int) (sum * 100 / total) : 0;
                        // The notification updates only when the whole percent rises, so there are
                        // at most about 100 updates instead of one per 8 KB chunk.
                        if (percent > last) {
                            last = percent;
                            manager.notify(NOTIFY_ID, builder.setProgress(100, percent, false).setContentText(percent + "%").build());
                        }
                    }
                }
            } catch (Exception e) {
                // Removes the incomplete file so it is never offered for install.
                file.delete();
                manager.cancel(NOTIFY_ID);
                XToast.showToast("下载失败！");
                return;
            }
            // This runs only after try-with-resources has closed the streams, so the file is
            // complete.
            main.post(() -> finish(file, isForce, version));
        });
    }

    /**
     * 通知栏点击安装，并在页面上弹出安装提示
     */
    private void finish(File file, int isForce, int version) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(context, "com.hospital.civil.fileprovider", file), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Request code 0 with UPDATE_CURRENT reuses any existing pending intent and replaces its
        // extras.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFY_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.app_launcher)
                .setContentTitle("下载完成，点击安装")
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build());
        // The popup appears only for a running Activity. From any other context, only the
        // notification is shown.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            new InstallApkPop(context).setInstall(isForce, file.getPath(), version).showPopupWindow();
        }
    }
}
