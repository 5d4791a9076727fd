/*
 * Opens the shop detail screen when a row of the around list is tapped. The shop's id,
 * coordinates, type name and default image go into static fields of AroundInfoActivity before the
 * start, so the detail screen reads them there rather than from the intent.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 附近列表点击监听器
 * 
 */
final class AroundItemClickListener implements AdapterView.OnItemClickListener
{
    final AroundFragmentActivity activity;
    
    AroundItemClickListener(AroundFragmentActivity activity)
    {
        this.activity = activity;
    }
    
    /** 处理商家点击事件 */
    @Override
    public final void onItemClick(AdapterView<?> adapter, View view, int index, long id)
    {
        Intent shopMap = new Intent(activity, AroundInfoActivity.class);
        AroundInfoActivity.storeId = activity.shopListAdapter.getShop(index).getId();
        // location_x fills the longitude field and location_y the latitude field.
        AroundInfoActivity.longitudeText = activity.shopListAdapter.getShop(index).getLocation_x();
        AroundInfoActivity.latitudeText = activity.shopListAdapter.getShop(index).getLocation_y();
        AroundInfoActivity.title = AroundFragmentActivity.getShopTypeName(activity.shopListAdapter.getShop(index));
        AroundInfoActivity.defaultImage = AroundFragmentActivity.getDefaultShopImage(activity.shopListAdapter.getShop(index));
        activity.startActivity(shopMap);
    }
}
