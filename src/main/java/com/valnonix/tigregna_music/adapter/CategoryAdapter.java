/*
 * Shows each category as one name row. A tap hands the category's name to the shared VideoLoader's
 * loadByCategory, then its search text to loadByQuery, and then closes the navigation drawer. The
 * adapter reaches the activity through the static MainActivity.instance(), not through the context
 * it was given, which it uses only for inflating rows.
 */
package com.valnonix.tigregna_music.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnonix.tigregna_music.MainActivity;
import com.valnonix.tigregna_music.R;
import com.valnonix.tigregna_music.VideoLoader;
import com.valnonix.tigregna_music.objects.Categorys;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private Context context;
    private List<Categorys> list;

    public CategoryAdapter(Context context, List<Categorys> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Categorys categorys = list.get(position);
        holder.textViewName.setText(categorys.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up at click time, so the loader of the current activity is used; if
                // MainActivity.onCreate has not run, instance() is null and this throws
                // NullPointerException.
                VideoLoader videoLoader = MainActivity.instance().getVideoLoader();
                videoLoader.loadByCategory(categorys.getName());
                videoLoader.loadByQuery(categorys.getSearch());
                MainActivity.instance().closeNavigationDrawer();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewName = itemView.findViewById(R.id.textViewName);
        }
    }
}
