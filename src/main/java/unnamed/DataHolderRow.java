/*
 * Reads typed values from one row of a DataHolder. The row index and the window index taken from
 * dataHolder.a(rowIndex) are both fixed at construction. Every getter passes a column name with
 * both indices to the DataHolder, so subclasses read columns without tracking windows. Equality
 * and hashing use the same three values, and the DataHolder is compared by identity.
 */
package unnamed;

import android.net.Uri;

import com.google.android.gms.common.data.DataHolder;

import java.util.Arrays;

public abstract class DataHolderRow {
    protected int rowIndex;
    protected final DataHolder dataHolder;
    private int windowIndex;

    /**
     * The DataHolder must be non-null, and i must be at least 0 and below dataHolder.g();
     * Preconditions rejects anything else before the window index is computed.
     */
    public DataHolderRow(DataHolder dataHolder, int i) {
        this.dataHolder = Preconditions.checkNotNull(dataHolder);
        boolean inRange = i >= 0 && i < this.dataHolder.g();
        Preconditions.checkArgument(inRange);
        this.rowIndex = i;
        this.windowIndex = this.dataHolder.a(this.rowIndex);
    }

    public final boolean hasColumn(String column) {
        return this.dataHolder.a(column);
    }

    protected final int getInteger(String column) {
        return this.dataHolder.b(column, this.rowIndex, this.windowIndex);
    }

    protected final long getLong(String column) {
        return this.dataHolder.a(column, this.rowIndex, this.windowIndex);
    }

    protected final String getString(String column) {
        return this.dataHolder.c(column, this.rowIndex, this.windowIndex);
    }

    protected final boolean getBoolean(String column) {
        return this.dataHolder.d(column, this.rowIndex, this.windowIndex);
    }

    protected final float getFloat(String column) {
        return this.dataHolder.e(column, this.rowIndex, this.windowIndex);
    }

    protected final byte[] getBlob(String column) {
        return this.dataHolder.f(column, this.rowIndex, this.windowIndex);
    }

    protected final Uri getUri(String column) {
        return this.dataHolder.g(column, this.rowIndex, this.windowIndex);
    }

    protected final boolean isNull(String column) {
        return this.dataHolder.h(column, this.rowIndex, this.windowIndex);
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof DataHolderRow) {
            DataHolderRow dataHolderRow = (DataHolderRow)object;
            // Two rows are equal only if they point at the same DataHolder instance, not merely an
            // equal one, and at the same row and window index.
            if (ObjectUtils.equal(dataHolderRow.rowIndex, this.rowIndex) && ObjectUtils.equal(dataHolderRow.windowIndex, this.windowIndex) && dataHolderRow.dataHolder == this.dataHolder) return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares, so equal rows hash alike.
        return Arrays.hashCode(new Object[]{this.rowIndex, this.windowIndex, this.dataHolder});
    }

    protected final int getRowIndex() {
        return this.rowIndex;
    }
}
