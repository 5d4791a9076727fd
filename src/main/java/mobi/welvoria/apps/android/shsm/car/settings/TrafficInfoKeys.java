/*
 * Holds one shared string key in a static field.
 */
package mobi.welvoria.apps.android.shsm.car.settings;

public final class TrafficInfoKeys {

    public static String trafficInfoKeyWord = "TrafficInfoKeyWord";
}
