/*
 * Runs as a task that asks the client's measurement service to clear a conditional user property,
 * identified by origin and name with extra parameters.
 */
package app.proto;

import android.os.Bundle;
import com.google.android.gms.common.internal.Preconditions;

public final class ClearUserPropertyTask extends ApiTask {
    public final MeasurementClient owner;
    public final String origin;
    public final String name;
    public final Bundle params;

    public ClearUserPropertyTask(MeasurementClient client, String origin, String name, Bundle params) {
        super(client, true);
        this.owner = client;
        this.origin = origin;
        this.name = name;
        this.params = params;
    }

    @Override // app.proto.ApiTask
    public final void run() {
        // The service is read from the owner when run executes, not when the task is built, so it
        // must be set by then or checkNotNull throws.
        MeasurementService service = this.owner.service;
        Preconditions.checkNotNull(service);
        service.clearConditionalUserProperty(this.origin, this.name, this.params);
    }
}
