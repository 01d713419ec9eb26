/*
 * Startup screen: it runs a two-second 0 to 100 progress animation, copies the stored ad settings
 * into the static adConfig, and attaches a value listener to the "user" node of the Firebase
 * Realtime Database. The database setup resolves the URL and gets the instance for it. It creates
 * that instance's repo on first use, files the listener in the shared ListenerRegistry, and only
 * then schedules the attach on the repo. With no network connection the screen moves on to
 * SplashActivity after two seconds; with a connection, onCreate schedules no move itself.
 */
package ko.device.manager.bluetooth.bluetoothmanager.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import appcore.FirebaseAppInstance;

import ko.device.manager.bluetooth.bluetoothmanager.R;

import dbclient.AttachTask;
import dbclient.DatabaseException;
import dbclient.DatabaseInstance;
import dbclient.DatabaseProvider;
import dbclient.DatabaseQuery;
import dbclient.DatabaseReference;

import databasecore.DatabasePath;
import databasecore.DatabaseRepo;
import databasecore.ListenerHolder;
import databasecore.ListenerKey;
import databasecore.ListenerRegistry;
import databasecore.RepoManager;

import databaseutil.DatabaseLogger;
import databaseutil.ParsedDbUrl;
import databaseutil.ValidationUtils;

import databaseview.QuerySpec;

import checks.ArgumentChecks;

import app.ads.PercentFormatter;
import app.ads.ProgressAnimatorListener;
import app.ads.LauncherCallbackHolder;

import model.AdConfig;

public class LauncherActivity extends AppCompatActivity {


    /**
     * Read by the other screens. loadAdConfig replaces it, so until then readers see a fresh AdConfig.
     */
    public static AdConfig adConfig = new AdConfig();

    /**
     * Set in onCreate to the instance resolved for the database URL.
     */
    public DatabaseInstance database;
    public InterstitialAd interstitialAd;

    /**
     * Reference to the root path; the "user" path is built from it.
     */
    public DatabaseReference rootQuery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_launcher);
        CircleProgressBar circleProgressBar = findViewById(R.id.line_progress);
        circleProgressBar.setProgressFormatter(new PercentFormatter(LauncherActivity.this));
        // Runs once over 2000 ms, and ProgressAnimatorListener receives each value from 0 to 100.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.addUpdateListener(new ProgressAnimatorListener(LauncherActivity.this, circleProgressBar));
        valueAnimator.setRepeatCount(0);
        valueAnimator.setDuration(2000);
        valueAnimator.start();

        // Runs before the database listener is attached, so adConfig holds the values saved on an
        // earlier run until the listener refreshes them.
        loadAdConfig();

        // Resolve the database URL, falling back to the project's default instance
        FirebaseAppInstance firebaseApp = FirebaseAppInstance.getInstance();
        firebaseApp.ensureNotDeleted();
        String dbUrl = firebaseApp.options.databaseUrl;
        // With no URL configured, the URL is built from the project id by the fixed pattern below.
        // With no project id either, startup fails with DatabaseException.
        if (dbUrl == null) {
            firebaseApp.ensureNotDeleted();
            if (firebaseApp.options.projectId == null) {
                throw new DatabaseException("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
            }
            firebaseApp.ensureNotDeleted();
            dbUrl = "https://" + firebaseApp.options.projectId + "-default-rtdb.firebaseio.com";
        }

        DatabaseInstance database;
        // Holds the class lock while the URL is checked and the instance is fetched from the
        // provider.
        synchronized (DatabaseInstance.class) {
            if (TextUtils.isEmpty(dbUrl)) {
                throw new DatabaseException("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
            }
            ArgumentChecks.checkNotNull(firebaseApp, "Provided FirebaseApp must not be null.");
            firebaseApp.ensureNotDeleted();
            DatabaseProvider provider = firebaseApp.components.get(DatabaseProvider.class);
            ArgumentChecks.checkNotNull(provider, "Firebase Database component is not present.");
            ParsedDbUrl parsedUrl = ValidationUtils.parseUrl(dbUrl);
            // A URL that carries a path after the host is rejected; only the root of a database is
            // accepted.
            if (!parsedUrl.path.isEmpty()) {
                throw new DatabaseException("Specified Database URL '" + dbUrl
                        + "' is invalid. It should point to the root of a Firebase Database but it includes a path: "
                        + parsedUrl.path.toString());
            }
            database = provider.databaseFor(parsedUrl.repoInfo);
        }

        this.database = database;
        // Lazily create the repo backing this database instance
        synchronized (database) {
            if (database.repo == null) {
                database.repo = RepoManager.createRepo(database.config, database.repoInfo, database);
            }
        }
        this.rootQuery = new DatabaseReference(database.repo, DatabasePath.ROOT);
        FirebaseAnalytics.getInstance(this);
        // Picks the logger call for the "user" lookup by whether the reference sits at the root
        // path.
        if (rootQuery.path.isEmpty()) {
            DatabaseLogger.logRoot("user");
        } else {
            DatabaseLogger.logPath("user");
        }

        // The "user" child of the root reference, on the same repo.
        DatabasePath path = rootQuery.path.child(new DatabasePath("user"));
        DatabaseRepo repo = rootQuery.repo;
        DatabaseQuery userQuery = new DatabaseReference(repo, path);

        // Register a value listener on the "user" node
        ListenerHolder listener = new ListenerHolder(repo, new LauncherCallbackHolder(LauncherActivity.this), new QuerySpec(path, userQuery.params));
        // The registry maps a key to the listeners filed under it, and all the updates below
        // happen under its lock.
        ListenerRegistry registry = ListenerRegistry.INSTANCE;
        synchronized (registry.listeners) {
            List<ListenerKey> registrations = registry.listeners.get(listener);
            // The list for a key is created on that key's first registration.
            if (registrations == null) {
                registrations = new ArrayList<>();
                registry.listeners.put(listener, registrations);
            }
            registrations.add(listener);
            // A listener on a non-default query is also filed under the default query of the same
            // path, so either key finds it.
            if (!listener.getQuery().isDefault()) {
                ListenerKey defaultKey = listener.keyFor(QuerySpec.keyOf(listener.getQuery().path));
                List<ListenerKey> defaultRegistrations = registry.listeners.get(defaultKey);
                if (defaultRegistrations == null) {
                    defaultRegistrations = new ArrayList<>();
                    registry.listeners.put(defaultKey, defaultRegistrations);
                }
                defaultRegistrations.add(listener);
            }
            listener.attached = true;
            // Both checks require that the listener is not yet tied to a registry before this one
            // is stored.
            ValidationUtils.require(!listener.isRegistered(), "");
            ValidationUtils.require(listener.registry == null, "");
            listener.registry = registry;
        }
        // The attach itself runs later on the repo, after the registry entries above are in place.
        userQuery.repo.schedule(new AttachTask(userQuery, listener));

        ConnectivityManager c = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = c.getActiveNetworkInfo();
        // False when there is no active network or when it is not connected.
        Boolean netisconnect = activeNetwork != null && activeNetwork.isConnected();

        // Only the offline path leaves this screen here, after 2000 ms, the same length as the
        // progress animation.
        if (!netisconnect) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(LauncherActivity.this, SplashActivity.class));
                    finish();
                }
            }, 2000);
        }
    }

    /**
     * Reads the "admodel" preferences into the shared adConfig. onCreate calls it, and so does the
     * "user" node's listener once it has saved the node's values.
     */
    public void loadAdConfig() {
        // Built in a local and assigned to the static field only at the end, so readers see either
        // the old config or the complete new one.
        AdConfig adConfig = new AdConfig();
        SharedPreferences adprovider = getSharedPreferences("admodel", Context.MODE_PRIVATE);
        adConfig.setAdMobAppID(adprovider.getString("adMobAppID", ""));
        adConfig.setAdMobInter(adprovider.getString("adMobInter", ""));
        adConfig.setAdMobBanner(adprovider.getString("adMobBanner", ""));
        adConfig.setAdMobNative(adprovider.getString("adMobNative", ""));
        adConfig.setFbInter(adprovider.getString("fbInter", ""));
        adConfig.setFbBanner(adprovider.getString("fbBanner", ""));
        adConfig.setFbNative(adprovider.getString("fbNative", ""));
        adConfig.setFbNativeBanner(adprovider.getString("fbNativeBanner", ""));
        adConfig.setPrivacy(adprovider.getString("privacy", ""));
        adConfig.setMoreapps(adprovider.getString("moreapps", ""));
        LauncherActivity.adConfig = adConfig;
    }

    /**
     * Back does nothing, so startup can't be cancelled from this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
