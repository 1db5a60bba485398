/*
 * Checks the Parcelable types listed in values(): each one, written by its own writeToParcel, is
 * read by its public CREATOR into a field-for-field equal value that uses exactly the bytes
 * written. written() gives a rewound parcel, creator() finds the CREATOR by reflection, and
 * assertSameValue walks nested library objects field by field. Other tests shorten an object's
 * declared length to provoke ParcelException, build a DriveId parcel by hand to show fields are
 * matched by id, and check that DataHolderRow accepts only rows inside its holder.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.PendingIntent;
import android.content.Intent;
import android.database.CursorWindow;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.data.a;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.drive.Contents;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.StorageStats;
import com.google.android.gms.drive.events.ChangeEvent;
import com.google.android.gms.drive.events.FileConflictEvent;
import com.google.android.gms.drive.internal.AddEventListenerRequest;
import com.google.android.gms.drive.internal.ListParentsRequest;
import com.google.android.gms.drive.internal.LoadRealtimeRequest;
import com.google.android.gms.drive.internal.OnContentsResponse;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

/**
 * The thirteen Parcel creators with ParcelWriter / ParcelReader: every value written comes back
 * field for field, and a wrong object length is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    /** One value per creator, every field distinct so a swapped id shows. */
    private List<Parcelable> values() throws Exception {
        // A non-ASCII string, a long above the int range and a negative long, so a field read as
        // the wrong width or charset fails to match.
        DriveId id = new DriveId(3, "drive-ığ", 7_000_000_001L, -42L);
        // The same PendingIntent is a field of two values, so a Parcelable nested inside another
        // is round-tripped too.
        PendingIntent pending = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 5,
                new Intent("unnamed.TEST"), PendingIntent.FLAG_IMMUTABLE);
        Bundle bundle = new Bundle();
        bundle.putString("title", "t");
        return Arrays.<Parcelable>asList(
                id,
                new Contents(2, file(), 11, 12, id, "mode", true),
                new ChangeEvent(4, id, 9),
                new FileConflictEvent(5, id, "acct", file(), file(), new MetadataBundle(bundle),
                        Arrays.asList("x", "y")),
                new StorageStats(6, 100L, 200L, 300L, 400L, 17),
                new AddEventListenerRequest(7, id, 8, pending),
                new ListParentsRequest(9, id),
                new LoadRealtimeRequest(10, id, true),
                new OnContentsResponse(11, new Contents(1, file(), 21, 22, id, null, false)),
                new a(12, file(), 13),
                new Status(14, 15, "msg", pending),
                new WebImage(16, Uri.parse("http://x/y.png"), 640, 480),
                new LaunchOptions(18, true, "tr-TR"));
    }

    private static ParcelFileDescriptor file() throws Exception {
        // Each call opens a new temporary file, so descriptors taken from different calls carry
        // different ids when parcelled.
        File f = File.createTempFile("pfd", ".txt");
        f.deleteOnExit();
        return ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    private static Parcel written(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Writing leaves the position at the end; rewinding to 0 lets the creator read from the
        // first byte.
        parcel.setDataPosition(0);
        return parcel;
    }

    private static Parcelable.Creator<?> creator(Parcelable value) throws Exception {
        // CREATOR is a public static field, so getField finds it and get(null) reads it without an
        // instance.
        return (Parcelable.Creator<?>) value.getClass().getField("CREATOR").get(null);
    }

    @Test
    public void eachCreatorReadsBackWhatItWrote() throws Exception {
        for (Parcelable value : values()) {
            Parcel parcel = written(value);
            Object back = creator(value).createFromParcel(parcel);
            // Position equal to size means the reader consumed every byte written and read nothing
            // past the end.
            assertEquals(value.getClass() + " stops at its end", parcel.dataSize(), parcel.dataPosition());
            assertSameValue(value.getClass().getSimpleName(), value, back);
            parcel.recycle();
        }
    }

    @Test
    public void wrongObjectLengthRaisesOverread() throws Exception {
        // Element 0 is the DriveId.
        Parcelable value = values().get(0);
        Parcel parcel = written(value);
        // The object header is 0xFFFF<id> then the length int.
        parcel.setDataPosition(4);
        int length = parcel.readInt();
        // readInt moved the position to 8, so it is set back to 4 before the length is
        // overwritten.
        parcel.setDataPosition(4);
        // Four bytes short, the declared object ends before its last field does, and the reader
        // must refuse to read past that end.
        parcel.writeInt(length - 4);
        parcel.setDataPosition(0);
        try {
            creator(value).createFromParcel(parcel);
            fail(value.getClass() + " read a short length");
        } catch (ParcelException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Overread allowed size end="));
        }
        parcel.recycle();
    }

    @Test
    public void unknownFieldIsSkippedAndMissingFieldsKeepDefaults() {
        // Writes field 77, which DriveId does not read, then fields 4 and 1 in reverse order, and
        // never fields 2 and 3.
        Parcel parcel = Parcel.obtain();
        int start = ParcelWriter.beginHeader(parcel, ParcelWriter.OBJECT_HEADER);
        ParcelWriter.writeString(parcel, 77, "from a newer writer", false);
        ParcelWriter.writeLong(parcel, 4, 99L);
        ParcelWriter.writeInt(parcel, 1, 2);
        // finishHeader needs the start position beginHeader returned, so it can go back and fill
        // in the object's length.
        ParcelWriter.finishHeader(parcel, start);
        parcel.setDataPosition(0);
        DriveId id = (DriveId) DriveId.CREATOR.createFromParcel(parcel);
        // a comes from field 1 and d from field 4 although they were written in the other order,
        // while b and c keep their defaults, null and 0.
        assertEquals(2, id.a);
        assertNull(id.b);
        assertEquals(0L, id.c);
        assertEquals(99L, id.d);
    }

    /** Compares field by field, nested values included. */
    private static void assertSameValue(String path, Object expected, Object actual) throws Exception {
        // Recurses through object fields, building a path such as "Contents.b" so a failure names
        // the differing field.
        if (expected == null) {
            assertNull(path, actual);
        } else if (expected instanceof ParcelFileDescriptor) {
            // Robolectric parcels a descriptor as its file's id: the same id means the same file.
            assertEquals(path, parcelled((ParcelFileDescriptor) expected), parcelled((ParcelFileDescriptor) actual));
        } else if (expected instanceof Bundle) {
            // Only "title" is compared, the one key values() puts in the bundle.
            assertEquals(path, ((Bundle) expected).getString("title"), ((Bundle) actual).getString("title"));
        } else if (expected.getClass().getName().startsWith("com.google.android.gms.")) {
            // getDeclaredFields covers the class's own fields only, not those of its superclasses;
            // static fields such as CREATOR are skipped.
            assertEquals(path, expected.getClass(), actual.getClass());
            for (Field f : expected.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    assertSameValue(path + "." + f.getName(), f.get(expected), f.get(actual));
                }
            }
        } else {
            // Strings, boxed numbers, lists, Uri and PendingIntent values fall through to equals.
            assertEquals(path, expected, actual);
        }
    }

    private static int parcelled(ParcelFileDescriptor fd) {
        Parcel parcel = Parcel.obtain();
        fd.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The first int written for a descriptor is the id Robolectric uses for it.
        return parcel.readInt();
    }

    @Test
    public void dataHolderRowReadsItsOwnRowAndRefusesRowsOutside() {
        // Windows starting at rows 0 and 2, two rows each, give the holder rows 0 to 3.
        CursorWindow first = window(0, "a"), second = window(2, "row2");
        DataHolder holder = new DataHolder(new String[] {"name"}, new CursorWindow[] {first, second});

        DataHolderRow row = new DataHolderRow(holder, 2) { };
        // Row 2 is the first row of the second window, the one named "row2".
        assertEquals("row2", row.getString("name"));
        // Rows over the same holder and position are equal and share a hash code, while position 3
        // differs.
        assertEquals(row, new DataHolderRow(holder, 2) { });
        assertEquals(row.hashCode(), new DataHolderRow(holder, 2) { }.hashCode());
        assertFalse(row.equals(new DataHolderRow(holder, 3) { }));
        // -1 lies before the first row and 4 one past the last, so both must be refused.
        for (int outside : new int[] {-1, 4}) {
            try {
                new DataHolderRow(holder, outside) { };
                fail("row " + outside + " of 4 accepted");
            } catch (IllegalArgumentException expected) {
            }
        }
        first.close();
        second.close();
    }

    /** A window at startRow holding two rows; the first is named. */
    private static CursorWindow window(int startRow, String name) {
        CursorWindow w = new CursorWindow("t");
        // putString takes the absolute row, so the name goes in the window's first row; the second
        // row stays empty.
        w.setStartPosition(startRow);
        w.setNumColumns(1);
        w.allocRow();
        w.putString(name, startRow, 0);
        w.allocRow();
        return w;
    }
}
