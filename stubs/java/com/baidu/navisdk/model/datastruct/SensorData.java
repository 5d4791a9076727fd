// Stand-in for the Baidu Navi SDK's sensor data (com.baidu.navisdk.model.datastruct.SensorData); the
// app only takes it as a parameter (NavigatorListener), so it has no members here.
package com.baidu.navisdk.model.datastruct;

/**
 * A sensor reading; the stand-in navigator sends none.
 */
public class SensorData {
}
