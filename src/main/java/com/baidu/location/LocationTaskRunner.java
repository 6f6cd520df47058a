/*
 * Keeps one lazily built runner whose schedule() posts a PostedTask to its Handler, so runTask
 * later runs on that Handler's thread.
 */
package com.baidu.location;

import android.os.Handler;

/*
 * Lazily created singleton that posts its task to a Handler.
 */
class LocationTaskRunner implements C {
   private static LocationTaskRunner instance = null;

   private Handler handler = null;
   private boolean pending = false;
   private boolean active = false;

   /**
    * The Handler binds to the Looper of the thread making the first getInstance call, which must
    * have one.
    */
   private LocationTaskRunner() {
      this.handler = new Handler();
   }

   public static LocationTaskRunner getInstance() {
      if (LocationTaskRunner.instance == null)
         LocationTaskRunner.instance = new LocationTaskRunner();
      return LocationTaskRunner.instance;
   }

   final void runTask() {
   }

   public void resetPending() {
      this.pending = false;
   }

   public void schedule() {
      this.handler.post(new PostedTask(this));
   }
}
