// Stand-in for the Baidu Map SDK's overlay base (com.baidu.mapapi.map.Overlay); written from the
// app's callers (MapView.getOverlays().add), not from the SDK.
package com.baidu.mapapi.map;

/**
 * A layer that MapView keeps in its overlay list. Nothing is drawn.
 */
public abstract class Overlay {
}
