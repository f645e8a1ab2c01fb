/* Stand-in for the share SDK (not served): told when the platform's app has taken the share. */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onResult(SHARE_MEDIA media);
}
