// Stand-in for the Baidu Navi SDK's location data (com.baidu.navisdk.model.datastruct.LocData); the
// app only takes it as a parameter (NavigatorListener), so it has no members here.
package com.baidu.navisdk.model.datastruct;

/**
 * A navigation position fix; the stand-in navigator sends none.
 */
public class LocData {
}
