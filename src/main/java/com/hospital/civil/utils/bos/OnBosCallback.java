package com.hospital.civil.utils.bos;

import com.baidubce.services.bos.model.PutObjectRequest;

/**
 * Reports one upload: progress (current == total when all bytes are sent) or failure.
 * Called on the uploading thread.
 */
public interface OnBosCallback {
    void onProgress(PutObjectRequest request, long currentSize, long totalSize);

    void onFailure();
}
