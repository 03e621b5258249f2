package com.hospital.civil.utils.bos;

import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.bos.model.BosProgressCallback;
import com.baidubce.services.bos.model.PutObjectRequest;
import com.hospital.civil.api.Config;

import java.io.File;

/**
 * Object storage (BOS) client and upload, on the storage set in Config.
 */
public class BosFactory {

    public static BosClient getClient() {
        BosClientConfiguration config = new BosClientConfiguration();
        config.setCredentials(new DefaultBceCredentials(Config.BOS_AK, Config.BOS_SK));
        config.setEndpoint(Config.BOS_ENDPOINT);
        // 地址里带 bucket（endpoint/v1/bucket/key），不用 bucket 子域名
        config.setPathStyleAccessEnable(true);
        return new BosClient(config);
    }

    /**
     * Uploads file under key to Config.BOS_BUCKET; blocks, so call it off the main thread.
     */
    public static void getRequest(BosClient client, String key, File file, OnBosCallback callback) {
        try {
            PutObjectRequest request = new PutObjectRequest(Config.BOS_BUCKET, key, file);
            request.setProgressCallback(new BosProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(long currentSize, long totalSize, PutObjectRequest data) {
                    callback.onProgress(data, currentSize, totalSize);
                }
            }.withData(request));
            client.putObject(request);
        } catch (Exception e) {
            callback.onFailure();
        }
    }
}
