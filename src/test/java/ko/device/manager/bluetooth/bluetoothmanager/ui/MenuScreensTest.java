/*
 * Robolectric tests for the menu (SplashActivity), the policy page, the exit screen and the native
 * content-ad listener. The tests drive these through clicks and direct callback calls, then read
 * started intents, toasts and finishing state. setUp puts an AdConfig with local addresses into
 * LauncherActivity's static field and clears Dexter's static instance before each test. started()
 * drains the application's started-activity stack into start order, and start() walks the storage
 * permission request through DexterActivity. Ad loads here report no fill by posting to the main
 * looper, so a test idles the looper before it counts loads.
 */
package ko.device.manager.bluetooth.bluetoothmanager.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ads.NativeAdLoadedListener;
import ko.device.manager.bluetooth.bluetoothmanager.R;
import ko.device.manager.bluetooth.bluetoothmanager.activity.StartActivity;
import model.AdConfig;

/** The menu, the policy page and the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    /** Tells finishAffinity (the whole task) from finish, which Robolectric does not. */
    public static class Exit extends ExitActivity {
        /**
         * Set only by finishAffinity, so a plain finish leaves it false.
         */
        boolean affinity;

        @Override
        public void finishAffinity() {
            affinity = true;
            // The super call keeps the normal finishing, so isFinishing also turns true.
            super.finishAffinity();
        }
    }

    @Before
    public void setUp() throws Exception {
        // The more-apps and policy tests below assert exactly these two addresses.
        AdConfig c = new AdConfig();
        c.setPrivacy("http://127.0.0.1:8080/privacy.html");
        c.setMoreapps("http://127.0.0.1:8080/apps.html");
        LauncherActivity.adConfig = c;
        // Dexter keeps its instance (and any pending request) in a static.
        Field f = Dexter.class.getDeclaredField("instance");
        f.setAccessible(true);
        // Setting the static field to null means the first Dexter use in this test builds a new
        // instance, with no request left over from an earlier test.
        f.set(null, null);
    }

    static SplashActivity menu() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Every screen or link started since the last call, in start order (Robolectric keeps a stack). */
    static List<String> started() {
        List<String> s = new ArrayList<>();
        // getNextStartedActivity pops the latest start first, and inserting each at index 0
        // restores start order. For example, a Policy start followed by an Exit start pops Exit
        // and then Policy, giving [Policy, Exit]. The loop also empties the stack, so the next
        // call sees only later starts.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // Implicit intents such as ACTION_VIEW links have no component, so they are recorded
            // as action plus data URI.
            s.add(0, i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getData());
        }
        return s;
    }

    @Test
    public void menuEmptiesTheBannerOnNoFillRatesOpensPolicyAndExitAndReloadsTheAd() {
        SplashActivity a = menu();
        // The banner loads nothing, so no view is left in the banner frame.
        assertEquals(0, ((FrameLayout) a.findViewById(R.id.bannerContainer)).getChildCount());

        a.findViewById(R.id.btn_rate).performClick();
        // Rate opens the Play Store details page for this app's own package.
        assertEquals(Arrays.asList(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=" + a.getPackageName()), started());
        // From here, starting an intent that no installed activity resolves throws
        // ActivityNotFoundException, so the next tap takes the menu's toast branch.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        a.findViewById(R.id.btn_rate).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.btn_policy).performClick();
        // Back on the menu starts the exit screen instead of finishing, as the next two lines
        // check.
        a.onBackPressed();
        assertEquals(Arrays.asList(PolicyActivity.class.getName(), ExitActivity.class.getName()), started());
        assertFalse(a.isFinishing());

        // A one-element array lets the anonymous listener change the count.
        final int[] loads = {0};
        // Replacing the listener means only this counter hears the reload's outcome.
        a.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                loads[0]++;
            }
        });
        a.continueAfterAd();
        // The no-fill report is posted to the main looper, so it reaches the counter only after
        // this idle, and exactly once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loads[0]);
    }

    /** Taps Start, answers the storage request in DexterActivity; true when StartActivity opened. */
    static boolean start(SplashActivity a, int answer) {
        a.findViewById(R.id.btn_start).performClick();
        // Tapping Start makes Dexter launch its own activity from the menu to ask for storage.
        Intent dexter = shadowOf(a).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
        // Built with Dexter's own intent so it picks up the pending request.
        DexterActivity d = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        // The answer is an Android grant result: 0 is PERMISSION_GRANTED and -1 is
        // PERMISSION_DENIED. Both storage permissions get the same answer.
        d.onRequestPermissionsResult(42, perms, new int[] {answer, answer});
        shadowOf(Looper.getMainLooper()).idle();
        // started() also drains the stack, so a later start() call sees only its own starts.
        return started().contains(StartActivity.class.getName());
    }

    @Test
    public void startOpensTheStartScreenOnlyWhenStorageIsGranted() {
        SplashActivity a = menu();
        // Denied: StartActivity is not opened and the menu stays.
        assertFalse(start(a, -1));
        assertFalse(a.isFinishing());
        // Granted on a second try in the same test, and StartActivity opens.
        assertTrue(start(a, 0));
    }

    @Test
    public void moreAppsOpensTheAddressOnlineAndToastsOffline() {
        SplashActivity a = menu();
        a.findViewById(R.id.btn_more).performClick();
        // Online, the more-apps address from setUp opens as a VIEW link.
        assertEquals(Arrays.asList(Intent.ACTION_VIEW + " http://127.0.0.1:8080/apps.html"), started());
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the menu treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.findViewById(R.id.btn_more).performClick();
        // Offline, nothing is started and only the toast appears.
        assertEquals(0, started().size());
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void policyLoadsThePrivacyPageToastsLoadErrorsAndLeaves() {
        PolicyActivity p = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        // The page comes from the privacy address that setUp put in the config.
        assertEquals("http://127.0.0.1:8080/privacy.html", shadowOf(p.webView).getLastLoadedUrl());
        // Calls the WebViewClient's error callback directly, with error code -2 and its
        // description.
        shadowOf(p.webView).getWebViewClient().onReceivedError(p.webView, -2, "net::ERR_NAME_NOT_RESOLVED", "http://x/");
        // The description passed in is what gets toasted.
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
        p.findViewById(R.id.iv_back).performClick();
        assertTrue(p.isFinishing());
    }

    @Test
    public void policyKeepsWebLinksAndSendsOtherSchemesOut() {
        PolicyActivity p = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        WebView w = p.webView;
        WebViewClient c = shadowOf(w).getWebViewClient();
        // For http and https the client returns false, so the WebView loads the page itself.
        assertFalse(c.shouldOverrideUrlLoading(w, "http://127.0.0.1/a"));
        assertFalse(c.shouldOverrideUrlLoading(w, "https://127.0.0.1/b"));
        // Any other scheme returns true, and the link is handed out as a VIEW intent.
        assertTrue(c.shouldOverrideUrlLoading(w, "mailto:x"));
        assertEquals(Arrays.asList(Intent.ACTION_VIEW + " mailto:x"), started());
    }

    @Test
    public void exitYesClosesTheTaskNoOnlyTheScreenAndNoFillLeavesTheFrameEmpty() {
        Exit yes = Robolectric.buildActivity(Exit.class).setup().get();
        // The exit ad loads nothing, so its frame stays empty and the screen stays open.
        assertEquals(0, ((FrameLayout) yes.findViewById(R.id.exit_ad_frame)).getChildCount());
        assertFalse(yes.isFinishing());
        yes.findViewById(R.id.btn_exit_yes).performClick();
        // Yes closes the whole task through finishAffinity.
        assertTrue(yes.affinity);
        Exit no = Robolectric.buildActivity(Exit.class).setup().get();
        no.findViewById(R.id.btn_exit_no).performClick();
        assertTrue(no.isFinishing());
        // No only finishes this screen.
        assertFalse(no.affinity);
    }

    /** A content ad as the SDK hands one over: it holds the assets it is given. */
    static class ContentAd extends NativeContentAd {
        final CharSequence headline, body, callToAction, advertiser;
        final List<NativeAd.Image> images;
        final NativeAd.Image logo;

        ContentAd(CharSequence headline, CharSequence body, CharSequence callToAction, CharSequence advertiser,
                  List<NativeAd.Image> images, NativeAd.Image logo) {
            this.headline = headline;
            this.body = body;
            this.callToAction = callToAction;
            this.advertiser = advertiser;
            this.images = images;
            this.logo = logo;
        }

        @Override public CharSequence getHeadline() { return headline; }
        @Override public List<NativeAd.Image> getImages() { return images; }
        @Override public CharSequence getBody() { return body; }
        @Override public NativeAd.Image getLogo() { return logo; }
        @Override public CharSequence getCallToAction() { return callToAction; }
        @Override public CharSequence getAdvertiser() { return advertiser; }
    }

    /**
     * Wraps a drawable as an ad image so the test can check it comes back unchanged.
     */
    static NativeAd.Image image(final Drawable drawable) {
        return new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return drawable;
            }
        };
    }

    /**
     * Reads a text asset back from the view the listener put in the frame.
     */
    static String text(NativeContentAdView v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void aLoadedContentAdFillsTheFrameAndAMissingLogoIsHidden() {
        ExitActivity e = Robolectric.buildActivity(ExitActivity.class).setup().get();
        FrameLayout frame = e.findViewById(R.id.exit_ad_frame);
        // The listener is given the exit frame and renders each loaded ad into it.
        NativeAdLoadedListener l = new NativeAdLoadedListener(e, frame);
        // Two distinct drawables, so assertSame can tell the image and the logo apart.
        ColorDrawable image = new ColorDrawable(1), logo = new ColorDrawable(2);
        // Called directly because the native ad loader here never delivers a content ad.
        l.onContentAdLoaded(new ContentAd("Head", "Body", "Install", "Maker",
                Collections.singletonList(image(image)), image(logo)));
        NativeContentAdView v = (NativeContentAdView) frame.getChildAt(0);
        assertEquals("Head Body Install Maker", text(v, R.id.contentad_headline) + " " + text(v, R.id.contentad_body)
                + " " + text(v, R.id.contentad_call_to_action) + " " + text(v, R.id.contentad_advertiser));
        assertSame(image, ((ImageView) v.findViewById(R.id.contentad_image)).getDrawable());
        assertSame(logo, ((ImageView) v.findViewById(R.id.contentad_logo)).getDrawable());

        // A second ad has no images and a null logo.
        l.onContentAdLoaded(new ContentAd("H", "B", "C", "A", Collections.<NativeAd.Image>emptyList(), null));
        // The frame still holds one child, so the new ad view replaces the old one instead of
        // being added next to it.
        assertEquals(1, frame.getChildCount());
        v = (NativeContentAdView) frame.getChildAt(0);
        assertEquals("H", text(v, R.id.contentad_headline));
        // 4 is View.INVISIBLE, so a missing logo keeps its space but is not shown.
        assertEquals(4, v.findViewById(R.id.contentad_logo).getVisibility());
    }
}
