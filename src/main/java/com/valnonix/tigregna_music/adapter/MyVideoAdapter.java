/*
 * Lists videos as title-and-description rows. Tapping a row starts an ACTION_VIEW intent for the
 * YouTube watch address of that video, and the system picks the app that opens it.
 */
package com.valnonix.tigregna_music.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnonix.tigregna_music.R;
import com.valnonix.tigregna_music.objects.MyVideo;

import java.util.List;

public class MyVideoAdapter extends RecyclerView.Adapter<MyVideoAdapter.ViewHolder> {
    private Context context;
    private List<MyVideo> list;

    public MyVideoAdapter(Context context, List<MyVideo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends to the same list object passed to the constructor and sends no change notification,
     * so rows only update after the caller calls notifyDataSetChanged.
     */
    public void add(MyVideo myVideo) {
        list.add(myVideo);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MyVideo myVideo = list.get(position);
        holder.textViewTitle.setText(myVideo.getTitle());
        holder.textViewDescription.setText(myVideo.getDescription());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + myVideo.getVideoId())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle, textViewDescription;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            textViewDescription = itemView.findViewById(R.id.textViewDescription);
        }
    }
}
