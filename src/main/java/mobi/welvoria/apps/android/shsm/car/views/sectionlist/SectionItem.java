/*
 * Immutable name and value pair for one row; items that share a name form one section and one
 * index entry.
 */
package mobi.welvoria.apps.android.shsm.car.views.sectionlist;

public final class SectionItem {
  
  // 数据值
  private String value;
  
  // 数据名称 
  private String name = "";
  
  public SectionItem(String value, String name) {
    this.value = value;
    this.name = name;
  }
  
  public final String getValue() {
    return value;
  }
  public final String getName() {
    return name;
  }
  
}
