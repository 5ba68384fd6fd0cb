/*
 * Tests the ad code through its singletons: banners filling the home and settings slots, the order
 * in which a banner waterfall and an interstitial walk try their sources, a device report that
 * stores the ad orders sent by a local config server, and back-press handling with an
 * interstitial. Looper time is advanced explicitly, and the report test waits in real time for a
 * background thread.
 */
package com.garritec.fakecall.b;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adlib.ads.BaseBannerAds;
import com.adlib.ads.BaseInterstitialAds;
import com.b.a.contract.AdCallback;
import com.b.a.interstitial.AdMobInterstitialManager;
import com.b.a.interstitial.FacebookInterstitialManager;
import com.b.a.config.ServerConfig;
import com.b.a.report.DeviceInfoReporter;
import com.garritec.fakecall.AppTest;
import com.garritec.fakecall.MainActivity;
import com.garritec.fakecall.R;
import com.garritec.fakecall.SettingActivity;
import com.garritec.fakecall.event.AdEvent;
import com.google.android.gms.ads.AdSize;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends AppTest {
    public static class AdEvents {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void on(AdEvent event) {
            types.add(event.type);
        }
    }

    private static void idleFor(long millis) {
        // Moves the paused main looper's clock forward and runs every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void bannersFillTheSlotsOfTheHomeAndSettingsScreens() {
        AdEvents events = new AdEvents();
        EventBus.getDefault().register(events);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(1000);
        // The home banner posts event type 1; the settings banner posts type 2.
        assertTrue(events.types.contains(1));
        ViewGroup slot = (ViewGroup) home.findViewById(R.id.ad_layout);
        // The slot holds exactly one ad view, never a stack of them.
        assertEquals(1, slot.getChildCount());
        assertEquals(View.VISIBLE, slot.findViewById(R.id.native_layout).getVisibility());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idleFor(1000);
        assertTrue(events.types.contains(2));
        assertEquals(1, ((ViewGroup) settings.findViewById(R.id.ad_layout)).getChildCount());
    }

    @Test
    public void anExpressAdFillsTheHomeBannerAndAFacebookAdLeavesTheSettingsListItsRoom() {
        // The card ad order is set through ServerConfig before the banner loads, so the load uses
        // it.
        ServerConfig.getInstance(app()).setServerData("{\"cardAdOrder\":[\"aeh\"]}");
        BannerAds.getInstance(app()).loadBanner();
        idle();
        FrameLayout slot = new FrameLayout(app());
        BannerAds.getInstance(app()).showNativeAd(slot);
        assertEquals(1, ((ViewGroup) slot.getChildAt(0)).getChildCount());

        // A different order is set before settings opens; its list must still have room, with a
        // height above 0.
        ServerConfig.getInstance(app()).setServerData("{\"cardAdOrder\":[\"fnh\"]}");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idleFor(1000);
        assertEquals(1, ((ViewGroup) settings.findViewById(R.id.ad_layout)).getChildCount());
        assertTrue(settings.findViewById(R.id.list_view).getHeight() > 0);
    }

    /**
     * A banner whose AdMob express id is empty.
     */
    static class NoExpressBanner extends BaseBannerAds {
        /**
         * The first entry is unknown; the test expects the third one to be shown.
         */
        public String getAdOrder() { return "[\"xx\",\"aeh\",\"fnh\",\"aah\"]"; }
        public boolean isFacebookFirst() { return false; }
        public boolean isAdmobEnabled() { return true; }
        public String getAdmobUnitId() { return "native"; }
        public String getAdmobRefreshUnitId() { return ""; }
        public AdSize getAdSize() { return new AdSize(320, 80); }
        public boolean isFacebookEnabled() { return true; }
        public String getFacebookUnitId() { return "facebook"; }
        public String getFacebookRefreshUnitId() { return "facebook backup"; }
        public boolean isRefreshEnabled() { return true; }
        public String getAdmobBackupUnitId() { return "native backup"; }
        public String getAdmobBackupRefreshId() { return ""; }
    }

    @Test
    public void theWaterfallSkipsUnknownAndEmptySources() {
        NoExpressBanner banner = new NoExpressBanner();
        SmallNativeAdViewHolder views = new SmallNativeAdViewHolder(SmallBannerAds.getInstance(app()), app());
        banner.load(app(), views);
        idle();
        FrameLayout slot = new FrameLayout(app());
        banner.showNativeAd(slot);
        // the Facebook ad, the third entry, is shown with its ad-choices mark
        assertEquals(1, views.getAdChoicesContainer().getChildCount());
        // The holder's own root is hidden, and the ad sits in the slot instead.
        assertEquals(View.GONE, views.getRootView().getVisibility());
        assertEquals(1, slot.getChildCount());

        // a refresh shows its ad in the same slot
        SmallNativeAdViewHolder next = new SmallNativeAdViewHolder(SmallBannerAds.getInstance(app()), app());
        banner.refresh(app(), next);
        idle();
        // Still one child: the refresh replaces the ad in the slot rather than adding a second.
        assertEquals(1, slot.getChildCount());
        assertEquals(1, next.getAdChoicesContainer().getChildCount());
    }

    @Test
    public void aReportStoresTheConfigServersAdOrder() throws Exception {
        File config = File.createTempFile("config", ".json");
        Files.write(config.toPath(), "{\"cardAdOrder\":[\"fnh\",\"aah\"],\"fullAdOrder\":[\"ffh\"]}".getBytes());
        int port;
        // Port 0 makes the system choose a free port; the socket is closed so the server process
        // can bind to it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Runs the server's single source file with the java launcher; the relative path requires
        // the project root as the working directory.
        Process server = new ProcessBuilder("java", "stubs/ConfigServer.java", String.valueOf(port), config.getPath()).start();
        try {
            // Blocks until the server prints its start line, so the report is not sent before the
            // server listens.
            new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            DeviceInfoReporter.getInstance().reportDeviceInfo(app(), "http://127.0.0.1:" + port + "/config/fcm.php");
            // the report is sent off the main thread
            for (int i = 0; i < 250 && ServerConfig.getInstance(app()).getLastRequestTime() == 0; i++) {
                Thread.sleep(20);
            }
            // The orders are stored as the JSON array text exactly as the server sent it.
            assertEquals("[\"fnh\",\"aah\"]", ServerConfig.getInstance(app()).getCardAdOrder());
            assertEquals("[\"ffh\"]", ServerConfig.getInstance(app()).getFullAdOrder());

            // within two days a report is not sent again
            Files.write(config.toPath(), "{\"cardAdOrder\":[\"aeh\"]}".getBytes());
            DeviceInfoReporter.getInstance().reportDeviceInfo(app(), "http://127.0.0.1:" + port + "/config/fcm.php");
            Thread.sleep(500);
            // The card order is unchanged although the file changed, so no second report was
            // stored.
            assertEquals("[\"fnh\",\"aah\"]", ServerConfig.getInstance(app()).getCardAdOrder());
        } finally {
            // Destroyed in finally, so the server process does not outlive a failed test.
            server.destroy();
        }
    }

    @Test
    public void backShowsTheInterstitialOnceThenThePromptWithinTheCooldown() throws Exception {
        // from the third launch on the home screen loads an interstitial
        app().getSharedPreferences("baselib", Context.MODE_PRIVATE).edit().putInt("launch_count", 2).commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two seconds of looper time for the home screen to load its interstitial.
        idleFor(2000);
        assertTrue(InterstitialAds.getInstance(app()).isReady());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(InterstitialAds.getInstance(app()).isShowing());
        // The first back press shows the ad instead of the exit prompt.
        assertNull(ShadowToast.getLatestToast());
        idle();
        // the app reads the wall clock: a second press after two seconds counts as a first one
        Thread.sleep(2100);

        // An ad is loaded again, so the prompt that follows comes from the cooldown and not from a
        // missing ad.
        InterstitialAds.getInstance(app()).loadInterstitial();
        idle();
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(home.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        // The prompt only warns; the activity keeps running.
        assertFalse(home.isFinishing());
    }

    /**
     * Full screen ads whose AdMob source is switched off.
     */
    static class FacebookOnlyInterstitial extends BaseInterstitialAds {
        public String getAdOrder() { return "[\"xx\",\"fah\",\"ffl\"]"; }
        public boolean isAdmobEnabled() { return false; }
        public String getAdmobUnitId() { return "admob"; }
        public String getAdmobBackupUnitId() { return "admob backup"; }
        public boolean isFacebookEnabled() { return true; }
        /**
         * The empty Facebook id and the disabled AdMob source leave the backup id as the only one
         * the walk can load.
         */
        public String getFacebookUnitId() { return ""; }
        public String getFacebookBackupUnitId() { return "facebook backup"; }
        public boolean showInterstitialIfReady() { return isReady(); }
    }

    @Test
    public void theInterstitialWalkSkipsToTheFirstSourceThatCanLoad() {
        final FacebookOnlyInterstitial ads = new FacebookOnlyInterstitial();
        ads.load(app(), ads, null);
        // Loading is true right after the call and false once the looper has run InterstitialAd's
        // posted load.
        assertTrue(ads.isLoading());
        idle();
        assertFalse(ads.isLoading());
        assertTrue(FacebookInterstitialManager.getInstance().isLoaded());
        assertFalse(AdMobInterstitialManager.getInstance().isLoaded());
        // a load that finds the ad ready ends as a loaded one; this one loads the next on close
        ads.load(app(), ads, new AdCallback() {
            public void onAdLoaded() {
            }

            public void onAdFailed(String error) {
            }

            public void onAdClosed() {
                ads.load(app(), ads, null);
            }
        });
        // The ad is already ready, so this load starts nothing and loading stays false.
        assertFalse(ads.isLoading());
        assertTrue(ads.show());
        // InterstitialAd's show posts its dismissal; idling runs it, onAdClosed loads again, and
        // the next load's posted callback leaves an ad ready.
        idle();
        assertTrue(ads.isReady());
    }

    @Test
    public void aSecondLoadOfTheAppsInterstitialEndsLoaded() {
        InterstitialAds.getInstance(app()).loadInterstitial();
        idle();
        assertTrue(InterstitialAds.getInstance(app()).isReady());
        InterstitialAds.getInstance(app()).loadInterstitial();
        // A load while an ad is ready does not start another one.
        assertFalse(InterstitialAds.getInstance(app()).isLoading());
    }
}
