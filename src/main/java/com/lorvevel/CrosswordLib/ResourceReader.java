/*
 * Reads a raw resource into a String in 4 KB chunks and decodes it with the platform default
 * charset; any exception makes it return null.
 */
package com.lorvevel.CrosswordLib;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ResourceReader {            
    public static String readRawResource(int fileId, Activity act) {
    	try {
    		InputStream inputStream = act.getResources().openRawResource(fileId);

    		byte[] buffer = new byte[4096]; 
    		int read; 

    		ByteArrayOutputStream outputStream = new ByteArrayOutputStream(); 

    		// read returns -1 at the end of the stream, and only the bytes actually read on each
    		// pass are copied.
    		while((read = (inputStream.read(buffer))) != -1){ 
    			outputStream.write(buffer, 0, read);
    		}

    		outputStream.close(); 
    		inputStream.close();

    		return outputStream.toString();
    	}catch(Exception e) {
    		return null;
    	}
    }
}
