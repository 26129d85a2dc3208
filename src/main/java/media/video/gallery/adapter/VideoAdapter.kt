/*
 * Adapts a list of ItemInfo records for a RecyclerView: cells are inflated from item_video, and
 * each bind fills one cell from the record at its position.
 */
package media.video.gallery.adapter

import android.content.Context
import android.content.Intent
import android.media.ThumbnailUtils
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.ItemInfo
import java.io.File
import sm.tech.fbb.PlayActivity
import sm.tech.fbb.R

/**
 * One cell a video: its thumbnail and its duration as m:ss; a tap plays it.
 */
class VideoAdapter(private val context: Context, private val videos: ArrayList<ItemInfo>) :
    RecyclerView.Adapter<VideoAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail = view.findViewById<ImageView>(R.id.thumbnail)
        val duration = view.findViewById<TextView>(R.id.duration)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false))

    override fun getItemCount(): Int = videos.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val video = videos[position]
        // A thumbnail is made anew from ItemInfo.thumbnail at every bind; a null result from
        // ThumbnailUtils leaves the cell without an image.
        holder.thumbnail.setImageBitmap(
            ThumbnailUtils.createVideoThumbnail(video.thumbnail, MediaStore.Video.Thumbnails.MINI_KIND)
        )
        // duration is in milliseconds: 65000 gives 65000 / 60000 = 1 minute and 65000 / 1000 % 60
        // = 5 seconds, so "1:05"; minutes don't wrap at an hour.
        holder.duration.text = String.format("%d:%02d", video.duration / 60000, video.duration / 1000 % 60)
        // The listener is set at every bind, so a recycled cell opens the video now at its
        // position.
        holder.itemView.setOnClickListener {
            context.startActivity(
                Intent(context, PlayActivity::class.java)
                    .putExtra("name", File(video.path).name)
                    .putExtra("videourl", video.path)
            )
        }
    }
}
