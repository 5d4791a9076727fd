/*
 * Opens the shop detail screen when the map popup is tapped, using the shop the activity keeps in
 * mapIndex rather than the index the map passes in.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.map.PopupClickListener;

import mobi.welvoria.adapter.android.shsm.po.ShopInfo;

/**
 * 地图弹层点击监听器
 * 
 */
final class AroundPopupClickListener implements PopupClickListener
{
    final AroundFragmentActivity activity;
    
    AroundPopupClickListener(AroundFragmentActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClickedPopup(int index)
    {
        // With no shop remembered in mapIndex the tap is ignored.
        if (activity.mapIndex != null)
        {
            ShopInfo shop = AroundFragmentActivity.shopList.get(activity.mapIndex);
            Intent shopMap = new Intent(activity, AroundInfoActivity.class);
            AroundInfoActivity.storeId = shop.getId();
            AroundInfoActivity.longitudeText = shop.getLocation_x();
            AroundInfoActivity.latitudeText = shop.getLocation_y();
            AroundInfoActivity.title = AroundFragmentActivity.getShopTypeName(shop);
            AroundInfoActivity.defaultImage = AroundFragmentActivity.getDefaultShopImage(shop);
            // The map view is hidden before the detail screen starts; the static fields are filled
            // the same way as for a list tap.
            activity.mapView.setVisibility(View.GONE);
            activity.startActivity(shopMap);
        }
    }
}
