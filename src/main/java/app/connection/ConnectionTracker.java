/*
 * Wraps Context.bindService and unbindService in one lazily created shared instance that records
 * bound connections in a concurrent map. Binding refuses components in stopped packages, registers
 * the connection before the system call and removes it again if the bind returns false or throws.
 * Unbinding uses the map to pick the stored connection and forget it, or unbinds directly and
 * swallows already-unbound errors for connections it never recorded.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zzs;
import com.google.android.gms.common.wrappers.Wrappers;

/**
 * A singleton for tracking bindService() and unbindService() calls.
 */
public final class ConnectionTracker {
  public static volatile ConnectionTracker instance;
  public static final Object lock = new Object();

  public ConcurrentHashMap connections = new ConcurrentHashMap();

  public static ConnectionTracker getInstance() {
    if (ConnectionTracker.instance == null) {
      synchronized (ConnectionTracker.lock) {
        if (ConnectionTracker.instance == null) {
          ConnectionTracker.instance = new ConnectionTracker();
        }
      }
    }
    ConnectionTracker tracker = ConnectionTracker.instance;
    Preconditions.checkNotNull(tracker);
    return tracker;
  }

  public final boolean bind(Context context, Intent intent, ServiceConnection connection, int flag) {
    // Labels the duplicate-binding warning with the caller's class name and passes no executor, so
    // the three-argument bindService is used.
    return bindWithTracking(context, context.getClass().getName(), intent, connection, flag, null);
  }

  public final boolean bindWithTracking(Context context, String name, Intent intent, ServiceConnection connection, int flag, Executor executor) {
    String packageName;
    ComponentName component = intent.getComponent();
    if(component != null) {
      packageName = component.getPackageName();
      try {
        // A missing package is ignored and the bind is still attempted; only a package flagged as
        // stopped makes the method return false.
        int flags = Wrappers.packageManager(context).getApplicationInfo(packageName, 0).flags;
        if((flags & ApplicationInfo.FLAG_STOPPED) != 0) {
          Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
          return false;
        }
      } catch (PackageManager.NameNotFoundException ignored) {}
    }

    // zzs connections are never put in the map and are bound and unbound directly.
    boolean sameClassLoader = connection instanceof zzs;
    // The executor overload of bindService needs API 29 (Q); older devices use the three-argument
    // call even when an executor is given.
    boolean executorBindSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    if(!sameClassLoader) {
      // A second bind with the very same instance leaves the map unchanged and logs nothing; the
      // warning fires only when an equal but distinct connection is already stored.
      ServiceConnection alreadyBind = (ServiceConnection) connections.putIfAbsent(connection, connection);
      if (alreadyBind != null && connection != alreadyBind) {
        Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", new Object[]{connection, name, intent.getAction()}));
      }

      boolean bound;
      try {
        if (!executorBindSupported || (executor == null)) {
          bound = context.bindService(intent, connection, flag);
        } else {
          bound = context.bindService(intent, flag, executor, connection);
        }
      } catch (Throwable e) {
        // The two-argument remove drops the entry only if it still maps to this connection,
        // undoing the registration before the exception propagates.
        connections.remove(connection, connection);
        throw e;
      }
      if(!bound) {
        connections.remove(connection, connection);
        return false;
      }
      return bound;
    }
    if (!executorBindSupported || (executor == null)) {
      return context.bindService(intent, connection, flag);
    }
    return context.bindService(intent, flag, executor, connection);
  }

  public final void unbind(Context context, ServiceConnection connection) {
    // Connections that are untracked or zzs are unbound directly. Exceptions from a connection
    // that is already unbound are swallowed.
    if(connection instanceof zzs || (!connections.containsKey(connection))) {
      try {
        context.unbindService(connection);
        return;
      } catch(IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
        return;
      }
    }

    try {
      // Unbinds the connection stored in the map rather than the argument, and the finally block
      // forgets it even when unbinding throws something other than the swallowed types.
      ServiceConnection mappedConnection = (ServiceConnection)(connections.get(connection));
      try {
        context.unbindService(mappedConnection);
      } catch(IllegalArgumentException | IllegalStateException | NoSuchElementException ignored2) {
      }
    } finally {
      connections.remove(connection);
    }
  }
}
