/*
 * Backs the settings list with the shared Settings.items array and reacts to row selection.
 * selectItem picks an action from the tapped item's title: a background toggle task, a child
 * screen, a dialog, a popup or a feedback email. Each toggle task writes preferences on its own
 * thread and then posts a refresh through Settings.handler, and that refresh calls
 * notifyDataSetChanged here. selectedIndex records the chosen row, and getView uses it to mark
 * that row when it binds.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lorvevel.Crosswords.R;

import java.util.Hashtable;

public class SettingsAdapter extends BaseAdapter{
	private int selectedIndex;
	
	/**
	 * Maps a key to a nested table of strings; the constructor stores one sample entry.
	 */
	public Hashtable details = new Hashtable();
	
	final Settings settings;
	public SettingsAdapter(Settings s, Activity c, ListView lv) {
        this.settings = s;
        lv.setAdapter(this);
        Hashtable h = new Hashtable();

        h.put("temperature","30F");
        h.put("humidity","50%");
        h.put("icon","12");
        details.put("12345", h);
	}
	
	/**
	 * Responds to a row tap at the given index, or clears the highlight when given -1.
	 */
	public void selectItem(int index){
		
		AppLog.log(this.getClass().getSimpleName(), "setsel index: "+index);
		// -1 only clears the highlight and redraws, and selectedIndex keeps its last value.
		if(index == -1){
			Settings.selectionView.setSelected(false);
			notifyDataSetChanged();
		}
		else if(settings.settingsAdapter.getSettingItem(index).title.equals("Orientation Lock")){
			Settings.selectionView.setSelected(true);
			selectedIndex = index;
			// Each toggle task runs on a new thread and posts the list refresh back through
			// Settings.handler when it is done.
			new Thread(new OrientationLockToggle(this)).start();
		}
		else if(settings.settingsAdapter.getSettingItem(index).title.equals("Select Puzzle Providers")){
			Settings.selectionView.setSelected(true);
			selectedIndex = index;
        	// childActivityOpen stops a second child screen from being started while one is
        	// already open.
        	if(!Settings.childActivityOpen){
		        Intent intent = new Intent(Settings.appContext, Providers.class);
		        ((Activity) Settings.appContext).startActivityForResult(intent, 0);
        	}
			notifyDataSetChanged();
		}
		else if(settings.settingsAdapter.getSettingItem(index).title.equals("Use What Sized Keyboard")){
			Settings.selectionView.setSelected(false);
			selectedIndex = index;
			new Thread(new KeyboardSizeToggle(this)).start();
		}
		else if(settings.settingsAdapter.getSettingItem(index).title.equals("Font Weight")){
			Settings.selectionView.setSelected(false);
			selectedIndex = index;
			new Thread(new FontSizeToggle(this)).start();
		}
		else if(settings.settingsAdapter.getSettingItem(index).title.equals("Font Style")){
			Settings.selectionView.setSelected(false);
			selectedIndex = index;
			new Thread(new FontStyleToggle(this)).start();			
		}
		else if(settings.settingsAdapter.getSettingItem(index).title.equals("Send Feedback")){
			// Each detail line is added in its own try block, so a failing lookup drops only that
			// line and the rest is still sent.
			String optText = "";
			try{
				optText += "Device: " + android.os.Build.MODEL + "\n";
			}catch(Exception e){}
			try{
				optText += "Android OS: " + android.os.Build.VERSION.SDK_INT + "\n";
			}catch(Exception e){}
			try{
				optText += "APP: " + Settings.appContext.getApplicationContext().getPackageName() + "\n";
			}catch(Exception e){}
			try{
				optText += "version: " +Settings.appContext.getPackageManager().getPackageInfo(Settings.appContext.getPackageName(), 0).versionName + "\n";
			}catch(Exception e){}
			Settings.sendEmail("support@mail.example", "Feedback on Crosswords Android", optText);
		}
		else if(settings.settingsAdapter.getSettingItem(index).title.equals("Crosswords Account")){
			Settings.selectionView.setSelected(true);
			selectedIndex = index;
        	if(!Settings.childActivityOpen){
		        Intent intent = new Intent(Settings.appContext, CreateAccount.class);
		        ((Activity) Settings.appContext).startActivityForResult(intent, 0);
        	}
			notifyDataSetChanged();
		}
		else if(settings.settingsAdapter.getSettingItem(index).title.equals("Jump To Which Next Clue")){
			((Activity) Settings.appContext).showDialog(2);
		}
		else if(settings.settingsAdapter.getSettingItem(index).title.equals("Open Source")){
			
			// A new popup is built on every tap and stored in Settings.popupWindow, where
			// OpenSourceItemClickListener dismisses it; its width is 300 and its height 200.
			Settings.popupWindow = new ListPopupWindow(Settings.appContext);
			Settings.popupWindow.setAdapter(new ArrayAdapter(Settings.appContext,
					R.layout.list_item, Settings.popupItems));
			Settings.popupWindow.setAnchorView(Settings.popupAnchor);
			Settings.popupWindow.setWidth(300);
			Settings.popupWindow.setHeight(200);
			Settings.popupWindow.setModal(true);
			Settings.popupWindow.setOnItemClickListener(new OpenSourceItemClickListener(this));
			Settings.popupWindow.show();
			
			
		}
		else{
			// Every other row is treated as an on/off preference keyed by that item's key.
			Settings.selectionView.setSelected(true);
			selectedIndex = index;
			new Thread(new PreferenceToggle(this, index)).start();
		}
		
		
	}
	
	public int getCount() {
        return Settings.items.length;
	}
	
	public Object getItem(int position) {
        return getSettingItem(position);
	}
	
	/**
	 * Reads the shared Settings.items array directly, so position must be within its bounds or the
	 * array access throws.
	 */
	public SettingItem getSettingItem(int position){
		return Settings.items[position];
	}

	// The rows read their item under this name.
	public SettingItem getItemAt(int position){
		return getSettingItem(position);
	}
	
	public long getItemId(int position) {
        return position;
	}
	
	/**
	 * Header rows are shown but cannot be tapped.
	 */
	public boolean isEnabled(int position){
		return (!getSettingItem(position).header);
	}
	
	/**
	 * Reuses the recycled row when one is given, binds it with whether it is the selected row,
	 * then clears its background colour and resource, which removes any background set during
	 * binding.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
        SettingRowView view;
        if (convertView == null) {
                view = new SettingRowView(this.settings);
        } else {
                view = (SettingRowView) convertView;
        }
        
        view.bindItem(position, selectedIndex == position);
        
        view.setBackgroundColor(0x00000000);
        view.setBackgroundResource(0);
        return view;
	}

}
