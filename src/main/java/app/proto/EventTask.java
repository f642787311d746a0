/*
 * Runs one of three measurement service calls picked by kind: set a conditional user property from
 * a Bundle, end ad unit exposure for a name, or generate an event id for a receiver. The payload
 * is cast to match the kind, so the constructor's kind and payload must agree. Only the receiver
 * kind acts on cancel, where it sends the receiver a null result.
 */
package app.proto;

import android.os.Bundle;
import com.google.android.gms.common.internal.Preconditions;

public final class EventTask extends ApiTask {
    public final int kind;
    public final MeasurementClient owner;
    public final Object payload;

    @Override // app.proto.ApiTask
    public final void run() {
        // Kind 0 expects a Bundle payload and kind 1 a String; any other kind falls to the default
        // branch and expects a BundleReceiver.
        switch (this.kind) {
            case 0:
                MeasurementService service = this.owner.service;
                Preconditions.checkNotNull(service);
                // timestamp is a field inherited from ApiTask, not set in this class.
                service.setConditionalUserProperty((Bundle) this.payload, this.timestamp);
                return;
            case 1:
                MeasurementService service2 = this.owner.service;
                Preconditions.checkNotNull(service2);
                service2.endAdUnitExposure((String) this.payload, this.elapsedRealtime);
                return;
            default:
                MeasurementService service3 = this.owner.service;
                Preconditions.checkNotNull(service3);
                service3.generateEventId((BundleReceiver) this.payload);
                return;
        }
    }

    @Override // app.proto.ApiTask
    public final void cancel() {
        // Cancelling kind 2 still calls the receiver with null so it gets a reply; the other kinds
        // do nothing.
        switch (this.kind) {
            case 2:
                ((BundleReceiver) this.payload).onResult(null);
                return;
            default:
                return;
        }
    }

    public EventTask(MeasurementClient client, Object payload, int kind) {
        super(client, true);
        this.kind = kind;
        this.owner = client;
        this.payload = payload;
    }
}
