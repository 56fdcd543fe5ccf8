/*
 * Downloads a puzzle bundle zip named after the product code, unzips it into the destination and
 * rescans the puzzle files. It then posts the completion task to the handler. Each step uses what
 * the step before it produced, so the order must stay.
 */
package com.lorvevel.CrosswordLib;

import android.util.Log;

final class UnzipPuzzleTask implements Runnable {
	
	final String productCode;
	
	final String zipSource;
	
	final String destination;

   UnzipPuzzleTask(String string, String string2, String string3) {

      productCode = string;
      zipSource = string2;
      destination = string3;
   }

   public void run() {
      // Spaces are removed from the product code to form the file name; for example, "Daily Pack"
      // is saved as "DailyPack.zip".
      String product_code2 = productCode.replace(" ", "");

      if (Crosswords.debug) {
         Log.v(Crosswords.TAG, "Unzipping product_code2 "
               + product_code2);
      }

      // The zip is kept in the shared downloadedZip field, which the unzip step reads next.
      Crosswords.downloadedZip = MorePuzzles
            .downloadFile(Crosswords.context,
                  zipSource, product_code2
                        + ".zip",
                  Crosswords.handler);

      MorePuzzles.createUnzipDirectory(Crosswords.context, "");
      MorePuzzles.unzipPuzzleBundle(Crosswords.context,
            Crosswords.downloadedZip, destination,
            Crosswords.handler);

      Crosswords.scanPuzzleFiles();

      Crosswords.handler.post(new UnzipCompleteRunnable(this));
   }
}
