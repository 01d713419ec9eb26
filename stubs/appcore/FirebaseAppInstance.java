// Stand-in for the backend SDK's app object: options read from /database.properties, one database component.
package appcore;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import dbclient.DatabaseProvider;

public class FirebaseAppInstance {
    private static FirebaseAppInstance instance;

    public final Options options;
    public final Components components;

    private FirebaseAppInstance(Context context) {
        Properties settings = new Properties();
        try (InputStream in = FirebaseAppInstance.class.getResourceAsStream("/database.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read /database.properties", e);
        }
        options = new Options(settings.getProperty("databaseUrl"), settings.getProperty("projectId"));
        components = new Components(new DatabaseProvider(context.getApplicationContext()));
    }

    /** Called once per process, by the Application; each call starts from the data file again. */
    public static synchronized FirebaseAppInstance initializeApp(Context context) {
        instance = new FirebaseAppInstance(context);
        return instance;
    }

    public static synchronized FirebaseAppInstance getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseAppInstance is not initialized; call initializeApp(Context) first.");
        }
        return instance;
    }

    /** Nothing deletes the app in this stand-in, so there is nothing to check. */
    public void ensureNotDeleted() {
    }

    public static class Options {
        public final String databaseUrl;
        public final String projectId;

        Options(String databaseUrl, String projectId) {
            this.databaseUrl = databaseUrl;
            this.projectId = projectId;
        }
    }

    public static class Components {
        private final DatabaseProvider provider;

        Components(DatabaseProvider provider) {
            this.provider = provider;
        }

        /** The database provider for its class, null for any other component. */
        public <T> T get(Class<T> type) {
            return type.isInstance(provider) ? type.cast(provider) : null;
        }
    }
}
