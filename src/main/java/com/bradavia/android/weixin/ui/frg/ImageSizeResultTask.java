/*
 * Carries a measured height and width from an ImageSizeTask to that task's fragment, calling
 * resizeImage with height first.
 */
package com.bradavia.android.weixin.ui.frg;

/**
 * 在主线程把量得的图片尺寸交给详情页
 */
class ImageSizeResultTask implements Runnable {
    final ImageSizeTask task;
    final int height;
    final int width;

    ImageSizeResultTask(ImageSizeTask task, int height, int width) {
        this.task = task;
        this.height = height;
        this.width = width;
    }

    @Override
    public void run() {
        task.fragment.resizeImage(height, width);
    }
}
