/*
 * Runnable wrapper that calls SaveStore.saveProgress on the thread started by startSaveThread.
 */
package mwen.store;

final class SaveTask implements Runnable {
   private final SaveStore saveStore;

   SaveTask(SaveStore store) {
      this.saveStore = store;
   }

   public final void run() {
      this.saveStore.saveProgress();
   }
}
