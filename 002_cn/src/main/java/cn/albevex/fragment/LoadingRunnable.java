/*
 * Shows or hides the fragment's loading dialog on the UI thread for showLoading. Showing passes
 * the message to hideSoftInput; hiding acts only when the dialog exists and is open.
 */
package cn.albevex.fragment;

class LoadingRunnable implements Runnable {
   final PhoneRegisterFragment fragment;
   final boolean show;
   final String message;

   LoadingRunnable(PhoneRegisterFragment fragment, boolean show, String message) {
      this.fragment = fragment;
      this.show = show;
      this.message = message;
   }

   public void run() {
      if(this.show) {
         this.fragment.loadingDialog.show();
         this.fragment.loadingDialog.hideSoftInput(this.message);
      } else if(this.fragment.loadingDialog != null && this.fragment.loadingDialog.isShowing()) {
         this.fragment.loadingDialog.dismiss();
      }

   }
}
