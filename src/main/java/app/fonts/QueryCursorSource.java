/*
 * Declares a source that answers content queries with a Cursor and can be closed when done.
 */
package app.fonts;

import android.database.Cursor;
import android.net.Uri;

public interface QueryCursorSource {
    void close();

    Cursor query(Uri uri, String[] projection, String[] selectionArgs);
}
