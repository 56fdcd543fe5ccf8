/*
 * Binds one Dropbox folder entry to a list row and sends taps on that row to the adapter's
 * listener. bind stores the entry, shows its name and picks its icon: the folder drawable for
 * folders, a Picasso-loaded thumbnail for names whose extension maps to an image MIME type, or the
 * plain file drawable. onClick later reads the stored entry to decide which listener method to
 * call.
 */
package com.lorvevel.CrosswordLib.dropbox;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.Metadata;
import com.lorvevel.Crosswords.R;

/**
 * One row of FilesAdapter: an icon (a thumbnail for pictures) and the entry's name. A tap reports
 * the entry to the adapter's listener, as a folder or as a file.
 */
public class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener 
	{

    final FilesAdapter adapter;
    final ImageView imageView;
    final TextView textView;
    Metadata item;

    public FileViewHolder(FilesAdapter adapter, View itemView) 
    	{
        super(itemView);
        this.adapter = adapter;
        imageView = (ImageView) itemView.findViewById(R.id.dbx_file_image);
        textView = (TextView) itemView.findViewById(R.id.dbx_file_name);
        itemView.setOnClickListener(this);
    	}

    public void bind(Metadata item) 
    	{
        this.item = item;
        textView.setText(item.getName());
        // Rows are recycled, so any thumbnail load still pending for an earlier entry is cancelled
        // first; otherwise it could finish later and overwrite this row's icon.
        adapter.picasso.cancelRequest(imageView);
        if (item instanceof FolderMetadata) 
        	{
            imageView.setImageResource(R.drawable.dbx_folder);
        	} 
        else 
        	{
            String name = item.getName();
            // The extension is the text after the last dot, lower-cased. A name with no dot gives
            // lastIndexOf -1, so the whole name is looked up; for example, "README" is tried as
            // "readme".
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
            if (type != null && type.startsWith("image/")) 
            	{
                adapter.picasso.load(DropboxRequestHandler.buildUri((FileMetadata) item))
                        .placeholder(R.drawable.dbx_file)
                        .into(imageView);
            	} 
            else 
            	{
                imageView.setImageResource(R.drawable.dbx_file);
            	}
        	}
    	}

    @Override
    public void onClick(View v) 
    	{
        // An entry that is neither a FolderMetadata nor a FileMetadata is ignored.
        if (item instanceof FolderMetadata) 
        	{
            adapter.listener.onFolderClicked((FolderMetadata) item);
        	} 
        else if (item instanceof FileMetadata) 
        	{
            adapter.listener.onFileClicked((FileMetadata) item);
        	}
    	}
	}
