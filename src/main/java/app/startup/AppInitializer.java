package app.startup;

import ai.dating.apps.assistant.tips.R;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import androidx.startup.Initializer;
import androidx.tracing.Trace;

/**
 * A communal point for initializing {@link Initializer}s.
 */
public final class AppInitializer {

    /**
     * Holds the only instance. It is volatile so a thread that skips the lock in getInstance still
     * sees a fully built object.
     */
    public static volatile AppInitializer sInstance;
    public static final Object sLock = new Object();
    public final HashSet mDiscovered;
    public final Context mContext;
    public final HashMap mInitialized;

    public AppInitializer(Context context) {
        // Keeps the application context, so the singleton never holds on to the Context that was
        // passed in.
        mContext = context.getApplicationContext();
        mDiscovered = new HashSet<>();
        mInitialized = new HashMap<>();
    }

    /**
     * Get an instance of {@link AppInitializer}.
     *
     * @param context a context; its application context is kept.
     * @return A {@link AppInitializer} instance.
     */
    public static AppInitializer getInstance(Context context) {
        // Double-checked locking. Only the first caller's context is used, and later arguments are
        // ignored.
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Discovers components from metadata entries whose value equals the androidx_startup string
     * and whose key names a class assignable to Initializer, then initializes each one. Null metadata does
     * nothing. A key that names a missing class ends in InitializationException.
     */
    public final void discoverAndInitialize(Bundle metadata) {
        try {
            String provider = mContext.getString(R.string.androidx_startup);
            if (metadata != null) {
                // Holds the components on the current dependency chain. One set is shared across
                // the whole walk so cycles can be caught.
                HashSet initializing = new HashSet<>();
                Set<String> keys = metadata.keySet();
                for (String key : keys) {
                    String value = metadata.getString(key, null);
                    if (provider.equals(value)) {
                        Class<Initializer> clazz = Initializer.class;
                        Class component = Class.forName(key);
                        if (clazz.isAssignableFrom(component)) {
                            mDiscovered.add(component);
                        }
                    }
                }
                // mDiscovered persists between calls, so a second call walks earlier discoveries
                // again. Those return their cached results.
                for (Class component : (HashSet<Class>) mDiscovered) {
                    doInitialize(component, initializing);
                }
            }
        } catch (ClassNotFoundException exception) {
            throw new InitializationException(exception);
        }
    }

    /**
     * Creates the component through its no-arg constructor after all its dependencies, caches the
     * result and returns it. A component already cached is returned without being created again.
     */
    public final Object doInitialize(
            Class component,
            HashSet initializing) {

        Object result;
        boolean traceEnabled = Trace.isEnabled();
        try {
            if (traceEnabled) {
                Trace.beginSection(component.getSimpleName());
            }
            // A component met again while still on the chain means it depends on itself. For
            // example, with A→B→A, the second visit to A throws here.
            if (initializing.contains(component)) {
                String message = String.format(
                        "Cannot initialize %s. Cycle detected.", component.getName()
                );
                throw new IllegalStateException(message);
            }
            // containsKey is used rather than get, so a component whose result is null still
            // counts as initialized.
            if (!mInitialized.containsKey(component)) {
                initializing.add(component);
                try {
                    Constructor constructor = component.getDeclaredConstructor();
                    Initializer instance = (Initializer) constructor.newInstance();
                    List<Class<? extends Initializer>> dependencies =
                            (List<Class<? extends Initializer>>) instance.dependencies();

                    if (!dependencies.isEmpty()) {
                        for (Class<? extends Initializer> dependency : dependencies) {
                            if (!mInitialized.containsKey(dependency)) {
                                // This runs depth-first, so every class in the list returned by
                                // dependencies() is finished before create(mContext) runs for this component.
                                doInitialize(dependency, initializing);
                            }
                        }
                    }
                    result = instance.create(mContext);
                    // This must be removed before returning. The cycle check runs before the cache
                    // lookup, so leaving it here would make any later request for this component
                    // look like a cycle.
                    initializing.remove(component);
                    mInitialized.put(component, result);
                } catch (Throwable throwable) {
                    // Any failure is wrapped, including a cycle found deeper in the chain and
                    // exceptions from the constructor, dependencies() or create().
                    throw new InitializationException(throwable);
                }
            } else {
                result = mInitialized.get(component);
            }
        } finally {
            Trace.endSection();
        }
        return result;
    }
}
