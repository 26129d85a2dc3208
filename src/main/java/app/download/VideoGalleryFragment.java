/*
 * Shows a three-column grid of video files found through the MediaStore video table, choosing one
 * of two queries by Android version. onCreateView inflates the layout, runs videosOnAndroid10 on
 * API 29 and above or getVideos below it, and hands the returned list to a new VideoAdapter. Both
 * query methods replace the shared videos field with a fresh list, fill it from a cursor sorted
 * newest first, and return that same list reference. Each row's duration comes from opening the
 * file with MediaPlayer through the app's FileProvider, and rows that fail there are dropped.
 */
package app.download;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import media.video.gallery.adapter.VideoAdapter;
import app.model.ItemInfo;
import sm.tech.fbb.R;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class VideoGalleryFragment extends Fragment {
    public VideoAdapter adapter;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Holds the list most recently built by either query method; it starts empty and is replaced,
     * not appended to, on each query.
     */
    public ArrayList<ItemInfo> videos = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_gallery, viewGroup, false);
        this.recyclerView = inflate.findViewById(R.id.recyclerView);
        Context context = getContext();
        // Three cells per grid row.
        this.layoutManager = new GridLayoutManager(context, 3);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // API level 29 is Android 10; from there the query matches the public Downloads path
        // instead of a folder-name fragment.
        if (Build.VERSION.SDK_INT >= 29) {
            this.videos = videosOnAndroid10(getContext(), requireActivity());
            this.adapter = new VideoAdapter(getContext(), this.videos);
            // Clearing the adapter before attaching the new one makes the view take the fresh
            // adapter even when a previous one was set.
            this.recyclerView.setAdapter(null);
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();
        } else {
            this.videos = getVideos(getContext(), requireActivity());
            this.adapter = new VideoAdapter(getContext(), this.videos);
            this.recyclerView.setAdapter(null);
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();
        }
        return inflate;
    }

    // Before Android 10: lists every video whose path contains the app's download folder name.
    public final ArrayList<ItemInfo> getVideos(Context context, Activity activity) {
        // A new list on each call keeps repeated calls from piling up earlier results.
        this.videos = new ArrayList<>();
        String[] strArr = {"fb_Video_Downloader"};
        // The % wildcards let the LIKE selection match the folder name anywhere in the stored
        // path, so a file in any directory of that name, at any depth, is found.
        String str = '%' + strArr[0] + '%';
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // The single selection argument fills the one ? placeholder, and rows come ordered by date
        // taken, newest first.
        Cursor query = context.getContentResolver().query(uri, new String[]{"_id", "bucket_id", "bucket_display_name", "_data", "duration"}, "_data like?", new String[]{str}, "datetaken DESC");
        int pathColumn = query.getColumnIndexOrThrow("_data");
        int folderColumn = query.getColumnIndexOrThrow("bucket_display_name");
        int idColumn = query.getColumnIndexOrThrow("_id");
        // The thumbnail index points at the same _data column as the path, so each item's
        // thumbnail is its own file path.
        int thumbnailColumn = query.getColumnIndexOrThrow("_data");
        int durationColumn = query.getColumnIndexOrThrow("duration");
        // Counts only rows that were added, so positions stay 0, 1, 2 without gaps; if the second
        // row fails, the third row gets position 1.
        int i = 0;
        while (query.moveToNext()) {
            String path = query.getString(pathColumn);
            Log.e("Column", path);
            String folder = query.getString(folderColumn);
            Log.e("Folder", folder);
            String columnId = query.getString(idColumn);
            Log.e("column_id", columnId);
            String thumb = query.getString(thumbnailColumn);
            Log.e("thum", thumb);
            Log.e("duration", query.getString(durationColumn) + "");
            try {
                // getUriForFile throws if no provider with authority packageName + ".provider"
                // covers this path, and MediaPlayer.create returns null when the file cannot be
                // opened; either way the catch skips the row.
                MediaPlayer player = MediaPlayer.create(activity, FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".provider", new File(path)));
                // Duration in milliseconds as read by the player; the cursor's duration column is
                // only logged.
                int duration = player.getDuration();
                // Released right after reading the duration so no player stays open per row.
                player.release();
                if (path.contains("All_Video_Downloader_")) {
                    ItemInfo itemInfo = new ItemInfo();
                    itemInfo.path = path;
                    itemInfo.thumbnail = query.getString(thumbnailColumn);
                    itemInfo.duration = duration;
                    itemInfo.position = i;
                    this.videos.add(itemInfo);
                    i++;
                } else {
                    ItemInfo itemInfo = new ItemInfo();
                    itemInfo.path = path;
                    itemInfo.thumbnail = query.getString(thumbnailColumn);
                    itemInfo.duration = duration;
                    itemInfo.position = i;
                    this.videos.add(itemInfo);
                    i++;
                }
            } catch (Exception ignored) {
            }
        }
        query.close();
        return this.videos;
    }

    // Android 10 and later: lists the app's videos found in the public Downloads folder.
    public final ArrayList<ItemInfo> videosOnAndroid10(Context context, Activity activity) {
        this.videos = new ArrayList<>();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // The absolute Downloads path wrapped in %, so files in Downloads or any of its subfolders
        // match.
        String[] strArr = {"%" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "%"};
        Cursor query = context.getContentResolver().query(uri, new String[]{"_id", "bucket_id", "bucket_display_name", "_data", "duration"}, "_data like?", strArr, "datetaken DESC");
        int pathColumn = query.getColumnIndexOrThrow("_data");
        int folderColumn = query.getColumnIndexOrThrow("bucket_display_name");
        int idColumn = query.getColumnIndexOrThrow("_id");
        int thumbnailColumn = query.getColumnIndexOrThrow("_data");
        int durationColumn = query.getColumnIndexOrThrow("duration");
        int i = 0;
        while (query.moveToNext()) {
            String path = query.getString(pathColumn);
            Log.e("Column", path);
            String folder = query.getString(folderColumn);
            Log.e("Folder", folder);
            String columnId = query.getString(idColumn);
            Log.e("column_id", columnId);
            String thumb = query.getString(thumbnailColumn);
            Log.e("thum", thumb);
            try {
                MediaPlayer player = MediaPlayer.create(activity, FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".provider", new File(path)));
                int duration = player.getDuration();
                player.release();
                Log.e("duration", query.getString(durationColumn) + "");
                Log.e("durationnew", String.valueOf(duration));
                TimeUnit.MILLISECONDS.toMinutes(duration);
                TimeUnit.MILLISECONDS.toSeconds(duration);
                // Unlike the older query, only rows whose path contains this marker are kept, so
                // other videos in Downloads are left out, and the position counter advances only
                // for kept rows.
                if (path.contains("All_Video_Downloader_")) {
                    ItemInfo itemInfo = new ItemInfo();
                    itemInfo.path = path;
                    itemInfo.thumbnail = query.getString(thumbnailColumn);
                    itemInfo.duration = duration;
                    itemInfo.position = i;
                    this.videos.add(itemInfo);
                    i++;
                }
            } catch (Exception ignored) {
            }
        }
        // The cursor is closed only after the loop ends; an exception thrown outside the try would
        // leave it open.
        query.close();
        return this.videos;
    }
}
