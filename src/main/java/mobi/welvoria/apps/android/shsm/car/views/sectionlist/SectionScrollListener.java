package mobi.welvoria.apps.android.shsm.car.views.sectionlist;

import android.view.View;
import android.widget.AbsListView;

/**
 *
 * 页面滚动事件处理：主要解决弹框显示和右侧滚动条位置联动问题
 *
 */
final class SectionScrollListener implements AbsListView.OnScrollListener {
  
  final SectionListDialog dialog;
  
  SectionScrollListener(SectionListDialog d) {
    this.dialog = d;
  }

  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    
    // onScroll can report positions beyond the items, for example while the list is empty.
    if (firstVisibleItem >= dialog.sectionItems.size()) {
      return;
    }
    
    // 获取滑动到的元素
    SectionItem item = dialog.sectionItems.get(firstVisibleItem);
    
    // 设置标题
    if (dialog.titleView.getVisibility() != View.VISIBLE) {
      dialog.titleView.setVisibility(View.VISIBLE);
    }
    if (!dialog.titleView.getText().toString().equalsIgnoreCase(item.getName())) {
      dialog.titleView.setText(item.getName());
    }
    
    if (!dialog.overlayText.getText().toString().equalsIgnoreCase(item.getName())) {
      dialog.overlayText.setText(item.getName());
    }
    
    // Keeps the index strip on the section of the top visible row. This goes through
    // selectSection, so no listener callback fires back.
    dialog.rightTool.selectSection(item.getName());
    
  }

  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState) {
    
    dialog.scrollState = scrollState;

    // The overlay shows on any non-idle state. Hiding is only scheduled, and runs again when the
    // list goes idle.
    // Removing first makes a new scroll cancel a pending hide, and repeated idle events restart
    // the one-second wait instead of stacking hides.
    dialog.handler.removeCallbacks(dialog.hideOverlayTask);
    if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
      dialog.overlayView.setVisibility(View.VISIBLE);
    } else {
      // 停止 1 秒后隐藏遮罩
      dialog.handler.postDelayed(dialog.hideOverlayTask, 1000);
    }

  }

}
