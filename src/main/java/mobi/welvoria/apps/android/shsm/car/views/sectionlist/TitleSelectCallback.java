/*
 * Receives the section name chosen on the index strip.
 */
package mobi.welvoria.apps.android.shsm.car.views.sectionlist;

/**
 *
 * 索引菜单事件接口
 *
 */
public interface TitleSelectCallback {
  
  public void onTitleSelected(String title);
  
}
