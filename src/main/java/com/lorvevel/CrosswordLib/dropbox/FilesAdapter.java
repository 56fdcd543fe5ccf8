package com.lorvevel.CrosswordLib.dropbox;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dropbox.core.e.f.at;
import com.squareup.picasso.ak;
import com.lorvevel.Crosswords.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists folder entries. items stays null until setItems runs, and getItemCount reports 0
 * meanwhile.
 */
public class FilesAdapter extends RecyclerView.Adapter<FileViewHolder> {

    final ak picasso;
    final EntryClickListener listener;
    private List<at> items;

    public void setItems(List<at> items) 
    	{
        // Keeps a private read-only copy, so the caller's list can change without affecting rows
        // already counted.
        this.items = Collections.unmodifiableList(new ArrayList<at>(items));
        notifyDataSetChanged();
    	}

    public FilesAdapter(ak picasso, EntryClickListener listener) 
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
        holder.bind(items.get(position));
    	}

    @Override
    public long getItemId(int position) 
    	{
        // Ids are the hash of b() widened to long, so entries with equal b() values get equal ids.
        return items.get(position).b().hashCode();
    	}

    @Override
    public int getItemCount() 
    	{
        return items == null ? 0 : items.size();
    	}
	}
