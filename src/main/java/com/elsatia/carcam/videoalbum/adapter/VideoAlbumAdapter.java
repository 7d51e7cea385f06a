/*
 * Fills rows inflated from item_video_album with VideoModel data: a Glide thumbnail, title, date,
 * duration and file size. The Prefs SD-card flag selects the source of each row. Without the flag,
 * rows use the video path, and the date is read as seconds through getDate. With the flag, rows
 * use the content URI, show no duration, and read the date as milliseconds. Taps on the thumbnail
 * or the menu icon go to the OnItemClickListener with the row's current position. The list is held
 * by reference, and setDataSet and deleteItemAt change it.
 */
package com.elsatia.carcam.videoalbum.adapter;

import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elsatia.carcam.R;
import com.elsatia.carcam.configs.Config;
import com.elsatia.carcam.models.VideoModel;
import com.elsatia.carcam.videoalbum.VideoAlbumActivity;
import com.elsatia.utils.FileUtils;
import com.elsatia.utils.Prefs;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class VideoAlbumAdapter extends RecyclerView.Adapter<VideoAlbumAdapter.Holder> {

    /**
     * The caller's list object itself, not a copy, so removals here also show up in the caller's
     * list.
     */
    private ArrayList<VideoModel> mVideoDatas;
    /**
     * Overwritten on every bind with the row being bound, and read by the file-size code.
     */
    private VideoModel videoModel;
    private VideoAlbumActivity videoAlbumActivity;
    private VideoAlbumAdapter.OnItemClickListener listener;
    private Prefs prefs;
    

    public VideoAlbumAdapter(VideoAlbumActivity videoAlbumActivity, ArrayList<VideoModel> mVideoDatas,
                             OnItemClickListener listener) {
        this.mVideoDatas = mVideoDatas;
        this.videoAlbumActivity = videoAlbumActivity;
        this.listener = listener;
        prefs = new Prefs(videoAlbumActivity);
        
    }

    @Override
    public int getItemCount() {
        return mVideoDatas.size();
    }

    /**
     * Swaps in the new list by reference and redraws every row.
     */
    public void setDataSet(ArrayList<VideoModel> videos) {
        mVideoDatas = videos;
        notifyDataSetChanged();
    }

    /**
     * Removes the item only when the entry at the given position has the same ID as the video. On
     * a mismatch it logs and leaves the list unchanged. A position outside the list makes get
     * throw.
     */
    public void deleteItemAt(VideoModel video, int position) {
        if (mVideoDatas.get(position).getVideoID() != video.getVideoID()) {
            Log.d("VideoalbumAdapter",
                    MessageFormat.format("Deleted item ID {0} does NOT match with the specified position {1}.",
                            video.getVideoID(), position));
            return;
        }
        mVideoDatas.remove(position);
        // Later rows move up one position, which is why the click listeners look up the position
        // when clicked.
        notifyItemRemoved(position);
        Log.d("VideoalbumAdapter", MessageFormat.format("Removed an item at the position {0}.", position));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int pos) {
        videoModel = mVideoDatas.get(pos);

        // Queried on every bind, so each row follows the flag's value at the time it is bound.
        if (prefs.getSdCardActive() == false) {
            holder.tvDuration.setText(FileUtils.getDuration(Long.valueOf(mVideoDatas.get(pos).getVideoDuration())));
            Glide.with(videoAlbumActivity).load(mVideoDatas.get(pos).getVideopath()).into(holder.ivPreview);
            holder.tvFileName.setText(mVideoDatas.get(pos).getVideoTitle());
            Log.e(Config.DASHCAM_TAG, " date taken is " + mVideoDatas.get(pos).getDateadded());
            // Here dateadded counts seconds, and getDate multiplies it by 1000.
            holder.tvVideoDate.setText(getDate(Long.valueOf(mVideoDatas.get(pos).getDateadded())));

            // A null or non-numeric size throws here. The exception is printed and binding
            // continues.
            // Cleared because this text view belongs to a recycled row.
            holder.filesize.setText("");
            try {
                if (!videoModel.getFilesize().isEmpty()) {
                    String getfileSize = Formatter.formatShortFileSize(videoAlbumActivity, Long.valueOf(videoModel.getFilesize()));
                    holder.filesize.setText(videoAlbumActivity.getString(R.string.filesize) + " " + getfileSize);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Cleared because SD rows show no duration and this row may be recycled.
            holder.tvDuration.setText("");
            Glide.with(videoAlbumActivity).load(mVideoDatas.get(pos).getVideoUri()).into(holder.ivPreview);
            holder.tvFileName.setText(mVideoDatas.get(pos).getVideoTitle());
            Log.e(Config.DASHCAM_TAG, " date taken is " + mVideoDatas.get(pos).getDateadded());
            // dateadded counts milliseconds here. A value of 1000 means 1000 seconds in the other
            // branch but one second in this one.
            try {
                // The log uses month-first order, while the text shown uses day-first order.
                Log.e("Modified Date", "Last Modified Date: " +
                        (new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(Long.valueOf(mVideoDatas.get(pos).getDateadded()))));
                SimpleDateFormat simpleDateFormat;
                String modifiedDate;
                simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                Date date = new Date(Long.valueOf(mVideoDatas.get(pos).getDateadded()));
                modifiedDate = simpleDateFormat.format(date);
                holder.tvVideoDate.setText(modifiedDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty size string leaves the text as it was; formatShortFileSize turns the byte
            // count into short units using the activity's context.
            try {
                if (!videoModel.getFilesize().isEmpty()) {
                    String getfileSize = Formatter.formatShortFileSize(videoAlbumActivity, Long.valueOf(videoModel.getFilesize()));
                    holder.filesize.setText(videoAlbumActivity.getString(R.string.filesize) + " " + getfileSize);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both listeners report the row's position at the time of the click.
        holder.imageMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getBindingAdapterPosition returns NO_POSITION (-1) if the row is no longer in
                // the adapter, and the listener receives that value.
                listener.onMenuItemClick(v, holder.getBindingAdapterPosition());
            }
        });

        holder.ivPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public VideoAlbumAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent to get its layout params but not attached, since RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(videoAlbumActivity)
                .inflate(R.layout.item_video_album, parent, false);
        return new VideoAlbumAdapter.Holder(view);
    }

    /**
     * Looks up the six row views once per inflated row, so binding does not search the view tree
     * again.
     */
    class Holder extends RecyclerView.ViewHolder {

        private ImageView ivPreview;
        private TextView tvDuration;
        private TextView tvFileName;
        private TextView tvVideoDate;
        private ImageView imageMenu;
        private TextView filesize;

        Holder(View itemView) {
            super(itemView);

            ivPreview = (ImageView) itemView.findViewById(R.id.list_item_video_thumb);
            tvDuration = (TextView) itemView.findViewById(R.id.list_item_video_duration);
            tvFileName = (TextView) itemView.findViewById(R.id.list_item_video_title);
            tvVideoDate = (TextView) itemView.findViewById(R.id.list_item_video_date);
            imageMenu = (ImageView) itemView.findViewById(R.id.imageMenu);
            filesize = (TextView) itemView.findViewById(R.id.filesize);
        }
    }

    // Takes a timestamp in seconds
    public String getDate(long seconds) {
        // The multiplication is done in long, so it does not overflow. For example, 60 becomes
        // 60000 ms, which is one minute after the epoch, shown in the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = new Date(seconds*1000);
        return formatter.format(date);
    }

    /**
     * Both callbacks receive the adapter position at the moment of the tap.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
        void onMenuItemClick(View view, int position);
    }
}
