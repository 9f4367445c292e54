/*
 * Single-method callback interface; implementers put their cancel handling in onCancelProgress.
 */
package com.sc.jianlitea.net.progress;

public interface ProgressCancelListener {
    void onCancelProgress();
}
