/*
 * Subclassing TypeToken fixes List<CarInfo> as a superclass type argument, so Gson can read the
 * full generic type when parsing.
 */
package mobi.welvoria.apps.android.shsm.car.ui;

import java.util.List;

import mobi.welvoria.adapter.android.shsm.po.CarInfo;

final class CarInfoListTypeToken extends com.google.gson.reflect.TypeToken<List<CarInfo>> {
    final TabChangeListener parent;
    CarInfoListTypeToken(TabChangeListener parent) {
        this.parent = parent;
    }
}
