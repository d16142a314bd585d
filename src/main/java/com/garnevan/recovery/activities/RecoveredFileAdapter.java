/*
 * Binds each grid cell to one scanned file: a square thumbnail loaded by Glide for both photos and
 * videos, and for videos a duration badge read from the file's metadata. One position indexes
 * recoveredFiles, photoFlags in step with it, and the durations cache on the activity.
 */
package com.garnevan.recovery.activities;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garnevan.recovery.R;
import com.garnevan.recovery.util.FileUtils;
import com.garnevan.recovery.util.FormatUtils;

import java.io.File;

/**
 * Grid adapter reading activity.recoveredFiles and photoFlags by position. No item objects or ids
 * are provided, so callers index those lists themselves.
 */
class RecoveredFileAdapter extends BaseAdapter {
    final RecoveredFileActivity activity;

    private Context context;

    public RecoveredFileAdapter(RecoveredFileActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        return activity.recoveredFiles.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View mainView;
        // Fresh cells are inflated without a parent, so thumbSize is applied as explicit square
        // layout params; recycled cells keep theirs.
        if(convertView == null) {
            mainView = LayoutInflater.from(context).inflate(R.layout.item_grid, null);

            AbsListView.LayoutParams params = new AbsListView.LayoutParams(activity.thumbSize, activity.thumbSize);
            mainView.setLayoutParams(params);
        } else {
            mainView = convertView;
        }

        ImageView iv_thumb = mainView.findViewById(R.id.iv_thumbs);
        LinearLayout ll_video = mainView.findViewById(R.id.ll_video);

        final File file = activity.recoveredFiles.get(position);

        // Glide loads the file itself, so video cells show a frame as their thumbnail.
        Glide.with(context).load(file).centerCrop().into(iv_thumb);
        // A recycled cell may have shown the other kind of file, so every visibility is set again
        // on each bind.
        if (activity.photoFlags.get(position)) {
            ll_video.setVisibility(View.INVISIBLE);
        } else {
            ll_video.setVisibility(View.VISIBLE);
            TextView tv_duration = mainView.findViewById(R.id.tv_duration);
            // Reset here because a failed read on an earlier bind may have hidden it on this
            // recycled view.
            tv_duration.setVisibility(View.VISIBLE);
            // durations caches the formatted duration per file, so metadata is read once per
            // video. Failures are not cached and are retried on each bind.
            String duration = activity.durations.get(file);
            if (duration != null) {
                tv_duration.setText(duration);
            } else {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    mmr.setDataSource(file.getAbsolutePath());

                    // extractMetadata can return null, and parseLong then throws a
                    // NumberFormatException, which the RuntimeException catch turns into a hidden
                    // badge.
                    String durationInFormat = FormatUtils.formatDuration(
                            Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                    tv_duration.setText(durationInFormat);
                    activity.durations.put(file, durationInFormat);
                } catch (RuntimeException e) {
                    tv_duration.setVisibility(View.INVISIBLE);
                } finally {
                    // Released whether the read succeeded or threw.
                    FileUtils.release(mmr);
                }
            }
        }
        return mainView;
    }

}
