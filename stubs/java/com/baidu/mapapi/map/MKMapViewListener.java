// Stand-in for the Baidu Map SDK's map view listener (com.baidu.mapapi.map.MKMapViewListener);
// ViolationFragmentActivity only declares a field of this type, so it has no members here.
package com.baidu.mapapi.map;

/**
 * Map view events; the app registers none.
 */
public interface MKMapViewListener {
}
