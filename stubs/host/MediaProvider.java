/*
 * Walks the external storage afresh on every query and builds the rows in memory, so each result
 * shows the files present at that moment.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Stand-in for the device's media provider, which Robolectric lacks; the start and the tests
 * register it for the authority "media". It answers video queries from the video files really on
 * the external storage: the columns _id, bucket_id, bucket_display_name, _data, duration and
 * datetaken (the file's time), a "_data like ?" selection and an order by the file's time.
 */
public class MediaProvider extends ContentProvider {
    private static final Pattern VIDEO = Pattern.compile(".*\\.(mp4|3gp|mkv|webm)", Pattern.CASE_INSENSITIVE);

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<File> videos = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), videos);
        // Any selection is read as a LIKE on the path with the first argument; the real provider
        // runs the SQL, so other selections act differently here.
        if (selection != null) {
            Pattern like = like(selectionArgs[0]);
            videos.removeIf(file -> !like.matcher(file.getPath()).matches());
        }
        Comparator<File> byTime = Comparator.comparingLong(File::lastModified);
        videos.sort(sortOrder != null && sortOrder.endsWith("DESC") ? byTime.reversed() : byTime);
        if (projection == null) {
            projection = new String[]{"_id", "bucket_id", "bucket_display_name", "_data", "duration", "datetaken"};
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < videos.size(); i++) {
            File file = videos.get(i);
            MatrixCursor.RowBuilder row = cursor.newRow();
            for (String column : projection) {
                row.add(value(column, file, i + 1));
            }
        }
        return cursor;
    }

    private Object value(String column, File file, int id) {
        switch (column) {
            case "_id":
                // The _id is the row's place in this sorted result, not a lasting id as in the
                // real provider.
                return id;
            case "bucket_id":
                return file.getParent().toLowerCase().hashCode();
            case "bucket_display_name":
                return file.getParentFile().getName();
            case "_data":
                return file.getPath();
            case "duration":
                MediaPlayer player = MediaPlayer.create(getContext(), Uri.fromFile(file));
                if (player == null) {
                    return null;
                }
                int duration = player.getDuration();
                player.release();
                return duration;
            case "datetaken":
                return file.lastModified();
            default:
                throw new IllegalArgumentException("no column " + column);
        }
    }

    private static void collect(File dir, List<File> videos) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    collect(file, videos);
                } else if (VIDEO.matcher(file.getName()).matches()) {
                    videos.add(file);
                }
            }
        }
    }

    /** SQL's LIKE as a pattern: % any run, _ any one character, case ignored. */
    private static Pattern like(String pattern) {
        StringBuilder regex = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    }

    @Override
    public String getType(Uri uri) {
        return null;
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
