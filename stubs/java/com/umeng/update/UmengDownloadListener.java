// Stand-in for the UMeng update SDK's download listener (only set and cleared: the stand-in downloads nothing).
package com.umeng.update;

public interface UmengDownloadListener {
}
