/*
 * Holds the app's static advertising defaults: the views that host native ads on each screen,
 * which media sources start disabled, and the ad unit settings for two ad networks. Every value is
 * built once as a read-only Kotlin map when the class loads. The class is abstract and is used
 * only through its static fields. Both AdUnitConfigs sets take six maps in the same positional
 * order, and each map has an "id" entry plus optional tuning values.
 */
package app.download;

import ads2.ResourceIds;

import com.video.downloader.R;

import ads.AdUnitConfigs;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class AdConfig {
    /**
     * Maps a screen key to the two view ids used for its native ad. "home", "download_history" and
     * "select_language" share the same pair of views, while "quit_app" maps to 0 and 0, which
     * Android never assigns as a resource id.
     */
    public static final Map nativeAdViewIds = MapsKt.mapOf(
            new Pair("home", new ResourceIds(R.id.adFrameLayout, R.id.adPlacementFrameLayout)),
            new Pair("download_history", new ResourceIds(R.id.adFrameLayout, R.id.adPlacementFrameLayout)),
            new Pair("select_language", new ResourceIds(R.id.adFrameLayout, R.id.adPlacementFrameLayout)),
            new Pair("quit_app", new ResourceIds(0, 0))
    );
    /**
     * The default of disabled_media_sources: both listed sources are disabled.
     */
    public static final Map disabledMediaSources = MapsKt.mapOf(
            new Pair("facebook", true),
            new Pair("instagram", true)
    );

    /**
     * The six maps are passed by position, so swapping two of them changes which placement gets
     * which id and settings. The raw Map holds String, Integer and Boolean values side by side, so
     * readers must cast each value themselves. For example, "size" is the String "adaptive" and
     * "enable" is the Boolean true.
     */
    public static final AdUnitConfigs admobAdUnits = new AdUnitConfigs(
            MapsKt.mapOf(
                    new Pair("id", "ca-app-pub-0000000000000000/0000000001"),
                    new Pair("size", "adaptive")
            ),
            MapsKt.mapOf(
                    new Pair("id", "ca-app-pub-0000000000000000/0000000002")
            ),
            MapsKt.mapOf(
                    new Pair("id", "ca-app-pub-0000000000000000/0000000003"),
                    new Pair("min_app_open", 0),
                    new Pair("diff_app_enter", 2),
                    new Pair("diff_show_time", 30000),
                    new Pair("interval_show_with_interstitial", 10000)
            ),
            MapsKt.mapOf(
                    new Pair("id", "ca-app-pub-0000000000000000/0000000004"),
                    new Pair("enable", true),
                    new Pair("interval_show", 15000),
                    new Pair("interval_show_with_app_open", 10000),
                    new Pair("min_app_open", 0),
                    new Pair("min_download_count", 0)
            ),
            MapsKt.mapOf(
                    new Pair("id", "ca-app-pub-0000000000000000/0000000005")
            ),
            MapsKt.mapOf(
                    new Pair("id", "ca-app-pub-0000000000000000/0000000006")
            )
    );
    /**
     * Same keys and values as the AdMob set with shorter ids; the fifth and sixth entries share
     * one id.
     */
    public static final AdUnitConfigs maxAdUnits = new AdUnitConfigs(
            MapsKt.mapOf(
                    new Pair("id", "0000000000000001"),
                    new Pair("size", "adaptive")
            ),
            MapsKt.mapOf(
                    new Pair("id", "0000000000000002")
            ),
            MapsKt.mapOf(
                    new Pair("id", "0000000000000003"),
                    new Pair("min_app_open", 0),
                    new Pair("diff_app_enter", 2),
                    new Pair("diff_show_time", 30000),
                    new Pair("interval_show_with_interstitial", 10000)
            ),
            MapsKt.mapOf(
                    new Pair("id", "0000000000000004"),
                    new Pair("enable", true),
                    new Pair("interval_show", 15000),
                    new Pair("interval_show_with_app_open", 10000),
                    new Pair("min_app_open", 0),
                    new Pair("min_download_count", 0)
            ),
            MapsKt.mapOf(
                    new Pair("id", "0000000000000005")
            ),
            MapsKt.mapOf(
                    new Pair("id", "0000000000000005")
            )
    );
}
