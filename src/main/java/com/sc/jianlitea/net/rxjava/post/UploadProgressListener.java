package com.sc.jianlitea.net.rxjava.post;

/**
 * 上传进度监听器
 *
 */
public interface UploadProgressListener {
    /**
     * 上传进度
     *
     * @param currentBytes 已经上传的大小
     * @param totalBytes   上传文件的总大小
     */
    void onProgress(long currentBytes, long totalBytes);
}
