/*
 * RecyclerView adapter listing Dropbox metadata entries. setItems takes a snapshot and redraws the
 * list, and each row's FileViewHolder gets this adapter to reach the Picasso instance and the
 * click listener.
 */
package com.lorvevel.CrosswordLib.dropbox;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dropbox.core.v2.files.Metadata;
import com.squareup.picasso.Picasso;
import com.lorvevel.Crosswords.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FilesAdapter extends RecyclerView.Adapter<FileViewHolder> {

    final Picasso picasso;
    final EntryClickListener listener;
    /**
     * Null until setItems is first called.
     */
    private List<Metadata> items;

    public void setItems(List<Metadata> items) 
    	{
        // Copying into an unmodifiable list keeps later changes to the caller's list from reaching
        // the adapter.
        this.items = Collections.unmodifiableList(new ArrayList<Metadata>(items));
        notifyDataSetChanged();
    	}

    public FilesAdapter(Picasso picasso, EntryClickListener listener) 
    	{
        this.picasso = picasso;
        this.listener = listener;
    	}

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
    	{
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.files_item, parent, false);
        return new FileViewHolder(this, itemView);
    	}

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) 
    	{
        // Assumes setItems has run. When items is null, getItemCount returns 0, so this is not
        // called.
        holder.bind(items.get(position));
    	}

    @Override
    public long getItemId(int position) 
    	{
        // Ids are the hash of the lower-case path widened to long, so entries with equal paths get equal ids.
        return items.get(position).getPathLower().hashCode();
    	}

    @Override
    public int getItemCount() 
    	{
        // Before setItems, a null list counts as empty.
        return items == null ? 0 : items.size();
    	}
	}
