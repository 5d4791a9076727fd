/*
 * Shows a list of SectionItems with a right-edge index of section names, a title for the current
 * section, and a temporary overlay that names it. The constructor copies the items and derives the
 * distinct names. It then wires up the index strip, list, adapter and scroll listener, and creates
 * the shared Handler and hide task. Helper classes work through its package-private fields. The
 * scroll listener updates scrollState, the title and the overlay. The index listener scrolls the
 * list. HideOverlayTask checks scrollState before it hides the overlay.
 */
package mobi.welvoria.apps.android.shsm.car.views.sectionlist;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mobi.welvoria.apps.android.shsm.car.R;

public final class SectionListDialog extends Dialog {
  
  private Activity activity;
  
  LinearLayout overlayView;
  TextView overlayText;

  TextView titleView;

  SectionListRightTool rightTool;

  ListView listView;
  
  // 当前的滚动状态
  int scrollState;
  
  /**
   * The dialog's own copy of the items; the adapter and every listener index into this same list.
   */
  List<SectionItem> sectionItems = new ArrayList<SectionItem>();
  private List<String> sectionNames = new ArrayList<String>();
  
  /**
   * Collects distinct names in first-seen order by using a LinkedHashMap as an ordered set, so
   * items A, B, A, C give A, B, C; this match is case-sensitive, unlike the rest of the dialog.
   */
  private void buildSectionNames() {
    Map<String, Object> sections = new LinkedHashMap<String, Object>();
    for (int i = 0; i < sectionItems.size(); i++) {
      sections.put(sectionItems.get(i).getName(), null);
    }
    String[] secNames = sections.keySet().toArray(new String[0]);
    sectionNames.clear();
    for (int i = 0; i < secNames.length; i++) {
      sectionNames.add(secNames[i]);
    }
  }
  
  private SectionAdapter adapter;

  private SectionScrollListener scrollListener;
  
  private SectionItemListener itemListener;
  /**
   * Also forwarded to the adapter, which was built with the listener current at construction,
   * which is null.
   */
  public final void setItemListener(SectionItemListener listener) {
    itemListener = listener;
    if (adapter != null) {
      adapter.setItemListener(itemListener);
    }
  }

  Handler handler;
  HideOverlayTask hideOverlayTask;
  
  public SectionListDialog(Activity activity, List<SectionItem> sectionItems) {
    super(activity, R.style.custom_dialog);
    setContentView(R.layout.view_custom_sectionlist_dialog);
    // 页面变量初始化
    this.scrollListener = new SectionScrollListener(this);
    this.activity = activity;
    this.itemListener = null;
    this.sectionItems.clear();
    // A null list gives an empty dialog; the names are built after the copy so the index strip
    // sees them.
    if (sectionItems != null) {
      this.sectionItems.addAll(sectionItems);
    }
    this.buildSectionNames();
    // Created on the constructing thread, so delayed hides run on that thread's looper.
    this.handler = new Handler();
    // 弹框配置
    overlayView = (LinearLayout) this.findViewById(R.id.pop_overlay);
    overlayText = (TextView)this.findViewById(R.id.pop_overlay_text);
    overlayView.setVisibility(View.GONE);
    titleView = (TextView) this.findViewById(R.id.list_title);
    // 索引菜单
    rightTool = (SectionListRightTool) this.findViewById(R.id.list_tool);
    rightTool.setSections(sectionNames);
    rightTool.setListener(new TitleSelectListener(this));
    // 内容
    listView = (ListView) this.findViewById(R.id.list_info);
    listView.setOnScrollListener(scrollListener);
    adapter = new SectionAdapter(activity, this.sectionItems, this.itemListener, listView);
    listView.setAdapter(adapter);
    // 隐藏弹框
    hideOverlayTask = new HideOverlayTask(this);
  }

  @Override
  public final void dismiss() {
    overlayView.setVisibility(View.GONE);
    // Reset on dismiss; the scroll listener makes the title visible again on its next onScroll
    // callback.
    titleView.setVisibility(View.INVISIBLE);
    super.dismiss();
  }
  
}
