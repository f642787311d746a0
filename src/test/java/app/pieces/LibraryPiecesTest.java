/*
 * Robolectric unit tests for small library pieces: cache-key digests, service-connection tracking,
 * initializer ordering and cycle detection, the field-keyed ParcelStream, a config message's
 * builder, a memoizing supplier, and the script interpreter's logical functions. Each test drives
 * one piece. Only the static created list is shared between them.
 */
package app.pieces;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import androidx.startup.Initializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.cache.key.CompositeKey;
import app.cache.key.ObjectKey;
import app.connection.ConnectionTracker;
import app.proto.BooleanValue;
import app.proto.ConfigMessage;
import app.proto.LogicalFunctions;
import app.proto.MemoizedSupplier;
import app.proto.Scope;
import app.proto.Value;
import app.startup.AppInitializer;
import app.startup.InitializationException;
import parcel.ParcelStream;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void keysDigestTheirContent() throws Exception {
        MessageDigest objectDigest = MessageDigest.getInstance("SHA-256");
        new ObjectKey("plan-7").updateDiskCacheKey(objectDigest);
        // ObjectKey feeds exactly the UTF-8 bytes of its string, so its digest equals a plain
        // SHA-256 of "plan-7".
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest("plan-7".getBytes(StandardCharsets.UTF_8)), objectDigest.digest());

        MessageDigest compositeDigest = MessageDigest.getInstance("SHA-256");
        new CompositeKey(3, new ObjectKey("plan-7")).updateDiskCacheKey(compositeDigest);
        MessageDigest expected = MessageDigest.getInstance("SHA-256");
        expected.update("plan-7".getBytes(StandardCharsets.UTF_8));
        // The wrapped key's bytes come first, then the int as four big-endian bytes (3 becomes 00
        // 00 00 03). Swapping the order would change the digest.
        expected.update(ByteBuffer.allocate(4).putInt(3).array());
        assertArrayEquals(expected.digest(), compositeDigest.digest());
    }

    @Test
    public void trackerForgetsAConnectionOnUnbind() {
        Context context = RuntimeEnvironment.getApplication();
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent().setComponent(new ComponentName(context, "a.Service"));
        // The shared instance's connections map is read directly, so the asserts check the
        // tracker's own bookkeeping.
        ConnectionTracker tracker = ConnectionTracker.getInstance();
        assertTrue(tracker.bind(context, intent, connection, Context.BIND_AUTO_CREATE));
        assertTrue(tracker.connections.containsKey(connection));
        tracker.unbind(context, connection);
        assertFalse(tracker.connections.containsKey(connection));
    }

    /**
     * Records create() order. It is static and never cleared, so the exact list asserted below
     * holds only while no other test adds to it.
     */
    static final List<String> created = new ArrayList<>();

    public static class First implements Initializer<String> {
        @Override
        public String create(Context context) {
            created.add("first");
            return "first";
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.emptyList();
        }
    }

    public static class Second implements Initializer<String> {
        @Override
        public String create(Context context) {
            created.add("second");
            return "second";
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            // Naming First makes doInitialize create First before Second.
            return Collections.singletonList(First.class);
        }
    }

    public static class Loop implements Initializer<String> {
        @Override
        public String create(Context context) {
            return "loop";
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            // A self-dependency, the smallest possible cycle.
            return Collections.singletonList(Loop.class);
        }
    }

    @Test
    public void initializerRunsDependenciesFirstAndReportsCycles() {
        AppInitializer initializer = new AppInitializer(RuntimeEnvironment.getApplication());
        // Each call gets a fresh empty set, so no state from the earlier call can trip the cycle
        // check.
        assertEquals("second", initializer.doInitialize(Second.class, new HashSet()));
        assertEquals(List.of("first", "second"), created);
        try {
            initializer.doInitialize(Loop.class, new HashSet());
            fail();
        } catch (InitializationException e) {
            // The cycle message sits on the cause, so InitializationException wraps the original
            // exception.
            assertTrue(e.getCause().getMessage().contains("Cycle detected"));
        }
    }

    @Test
    public void parcelStreamReadsBackTheFieldsItWrote() {
        Parcel parcel = Parcel.obtain();
        ParcelStream out = new ParcelStream(parcel);
        out.startField(1);
        out.writeInt(42);
        out.startField(2);
        out.writeString("hello");
        out.closeField();
        // Rewinds the parcel so a second stream reads from the first field.
        parcel.setDataPosition(0);
        ParcelStream in = new ParcelStream(parcel);
        assertTrue(in.seekField(1));
        assertEquals(42, in.readInt());
        assertTrue(in.seekField(2));
        assertEquals("hello", in.readString());
        // A field number that was never written is reported absent instead of throwing.
        assertFalse(in.seekField(3));
    }

    @Test
    public void configMessageBuildsItsOwnType() {
        assertTrue(ConfigMessage.getDefaultInstance().createBuilder().instance instanceof ConfigMessage);
    }

    @Test
    public void memoizedSupplierAsksItsDelegateOnce() {
        int[] calls = {0};
        // A one-element array acts as a counter the lambda can change; the boxed results compare
        // equal to 1.
        MemoizedSupplier supplier = new MemoizedSupplier(() -> ++calls[0]);
        assertEquals(1, supplier.get());
        assertEquals(1, supplier.get());
        assertEquals(1, calls[0]);
    }

    /**
     * Wraps each boolean in a BooleanValue and evaluates the named function with a fresh Scope.
     */
    static boolean run(String command, boolean... args) {
        ArrayList<Value> values = new ArrayList<>();
        for (boolean arg : args) {
            values.add(new BooleanValue(arg));
        }
        return new LogicalFunctions(0).evaluate(command, new Scope(), values).asBoolean();
    }

    @Test
    public void logicalFunctionsAndNotOr() {
        // Both operand orders are tried, so neither position alone decides the result.
        assertFalse(run("and", true, false));
        assertFalse(run("and", false, true));
        assertTrue(run("not", false));
        assertTrue(run("or", false, true));
        assertTrue(run("or", true, false));
        try {
            // An unknown function name is rejected with IllegalArgumentException.
            run("add", true, true);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
