/* SmartRefreshLayout 1.x (not served): the old name of the 2.x interface. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
