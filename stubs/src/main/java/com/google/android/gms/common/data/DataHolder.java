// Stand-in for Google Play services' class of this name; no registry serves it.
package com.google.android.gms.common.data;

import android.database.Cursor;
import android.database.CursorWindow;
import android.net.Uri;

import java.util.HashMap;

/**
 * Named columns over rows kept in one or more CursorWindows; the windows hold consecutive rows,
 * the first window rows 0 and up. Getters take the row and the window index a(int) found for it.
 */
public class DataHolder {
    private final HashMap<String, Integer> columns = new HashMap<String, Integer>();
    private final CursorWindow[] windows;
    private final int[] windowFirstRows;
    private final int rowCount;

    public DataHolder(String[] columnNames, CursorWindow[] windows) {
        for (int i = 0; i < columnNames.length; i++) {
            columns.put(columnNames[i], i);
        }
        this.windows = windows;
        this.windowFirstRows = new int[windows.length];
        int rows = 0;
        for (int i = 0; i < windows.length; i++) {
            windowFirstRows[i] = rows;
            rows += windows[i].getNumRows();
        }
        this.rowCount = rows;
    }

    /** Number of rows over all windows. */
    public int g() {
        return rowCount;
    }

    /** Index of the window that holds the row. */
    public int a(int row) {
        // Play services throws for a row outside 0 to g()-1; this stub does not check and returns
        // window 0 or the last window.
        int window = 0;
        while (window < windows.length - 1 && row >= windowFirstRows[window + 1]) {
            window++;
        }
        return window;
    }

    /** Whether the holder has a column of that name. */
    public boolean a(String column) {
        return columns.containsKey(column);
    }

    private int columnIndex(String column) {
        Integer index = columns.get(column);
        if (index == null) {
            throw new IllegalArgumentException("No such column: " + column);
        }
        return index;
    }

    /** The row's position inside its window, which counts from its own start position. */
    private int windowRow(int row, int window) {
        return row - windowFirstRows[window] + windows[window].getStartPosition();
    }

    public long a(String column, int row, int window) {
        return windows[window].getLong(windowRow(row, window), columnIndex(column));
    }

    public int b(String column, int row, int window) {
        return windows[window].getInt(windowRow(row, window), columnIndex(column));
    }

    public String c(String column, int row, int window) {
        return windows[window].getString(windowRow(row, window), columnIndex(column));
    }

    public boolean d(String column, int row, int window) {
        return windows[window].getLong(windowRow(row, window), columnIndex(column)) == 1L;
    }

    public float e(String column, int row, int window) {
        return windows[window].getFloat(windowRow(row, window), columnIndex(column));
    }

    public byte[] f(String column, int row, int window) {
        return windows[window].getBlob(windowRow(row, window), columnIndex(column));
    }

    public Uri g(String column, int row, int window) {
        String value = c(column, row, window);
        return value == null ? null : Uri.parse(value);
    }

    public boolean h(String column, int row, int window) {
        return windows[window].getType(windowRow(row, window), columnIndex(column)) == Cursor.FIELD_TYPE_NULL;
    }
}
