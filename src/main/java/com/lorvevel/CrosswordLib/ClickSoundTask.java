/*
 * Plays one short click on the notification stream's current relative volume and releases the
 * player afterwards, so callers run it as a Runnable. It works through the static fields
 * ClueListAct.appContext, ClueListAct.clickPlayer and ClueListAct.debugLogging.
 */
package com.lorvevel.CrosswordLib;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.lorvevel.Crosswords.R;

final class ClickSoundTask implements Runnable
	{
	public void run()
		{
		try
			{
			// Holding this object's monitor is required for the wait call below. Without it, wait
			// throws IllegalMonitorStateException.
			synchronized (this)
				{
		        ClueListAct.clickPlayer = MediaPlayer.create(ClueListAct.appContext, R.raw.click_off);

		        // Both channels get current volume divided by maximum volume. For example, step 5
		        // of 7 gives about 0.71, and a muted stream gives 0.
		        ClueListAct.clickPlayer.setVolume(
		        ((AudioManager)ClueListAct.appContext.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_NOTIFICATION) / (float)((AudioManager)ClueListAct.appContext.getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION),
		        ((AudioManager)ClueListAct.appContext.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_NOTIFICATION) / (float)((AudioManager)ClueListAct.appContext.getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));
		        ClueListAct.clickPlayer.start();
		        // The player sounds for about 125 ms before reset and release free it.
		        this.wait(125);
		        ClueListAct.clickPlayer.reset();
		        ClueListAct.clickPlayer.release();
		        }
			}
		catch(Exception e)
			{
			// Any failure, including a null player from MediaPlayer.create, ends up here. It is
			// printed only when debug logging is on.
			if (ClueListAct.debugLogging)
				e.printStackTrace();
			}
		}
	}
