/*
 * Marker interface that extends Android's IInterface and declares no methods.
 */
package app.proto;

import android.os.IInterface;

public interface RemoteService extends IInterface {}
