// Stand-in for a font provider app: a content provider that serves the fonts that this machine has
// in /usr/share/fonts/truetype/dejavu. A query names a file there ("DejaVuSans"); a name that is
// not there is answered with result code 1 (font not found). Not a real provider.
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.core.provider.FontsContractCompat.Columns;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

public final class FontProviderStandIn extends ContentProvider {
    private final File[] fonts = listFonts();

    private static File[] listFonts() {
        File[] files = new File("/usr/share/fonts/truetype/dejavu").listFiles();
        files = files == null ? new File[0] : files;
        Arrays.sort(files);
        return files;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The cursor always has these seven columns and one row, whatever projection is passed.
        // This is unlike the ContentProvider.query contract, where projection names the columns to
        // return.
        MatrixCursor cursor = new MatrixCursor(new String[] {Columns._ID, Columns.FILE_ID, Columns.TTC_INDEX,
                Columns.VARIATION_SETTINGS, Columns.WEIGHT, Columns.ITALIC, Columns.RESULT_CODE});
        int found = -1;
        for (int i = 0; i < fonts.length; i++) {
            if (fonts[i].getName().equals(selectionArgs[0] + ".ttf")) {
                found = i;
            }
        }
        cursor.addRow(new Object[] {1, Math.max(found, 0), 0, null, 400, 0,
                found < 0 ? Columns.RESULT_CODE_FONT_NOT_FOUND : Columns.RESULT_CODE_OK});
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fonts[(int) ContentUris.parseId(uri)], ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "font/ttf";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
