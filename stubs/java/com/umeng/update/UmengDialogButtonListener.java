// Stand-in for the UMeng update SDK's dialog button listener (only set and cleared).
package com.umeng.update;

public interface UmengDialogButtonListener {
}
