/*
 * Holds one process-wide loading dialog in a static field. getNewIntast closes any earlier dialog
 * and shows a new one for the given activity, and dimissedDialog closes it and clears the field.
 */
package com.dorledor.magicvideomaker;

import android.app.Activity;
import android.app.ProgressDialog;

public class PQNA_DialogLoading {
    public static ProgressDialog progressStatus;
    public static ProgressDialog getNewIntast(Activity activity,String message,boolean flag){
        try{
            try{
                if(progressStatus!=null && progressStatus.isShowing()){
                    progressStatus.dismiss();
                }
            }catch (Exception ex){
            }finally {
                // The field is cleared in finally, so it is empty before the new dialog is built
                // even if dismiss threw.
                progressStatus=null;
            }

            progressStatus =new ProgressDialog(activity, R.style.MyTheme);
            progressStatus.setMessage(message);
            progressStatus.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

            // The dialog is not shown for a finishing activity. Errors are swallowed, so the
            // returned dialog may be unshown or null.
            if(!progressStatus.isShowing() && !activity.isFinishing()){
                progressStatus.show();
                progressStatus.setCancelable(flag);
            }
        }catch (Exception ex){}
        return progressStatus;
    }


    public static void dimissedDialog(){
        try{
            if(progressStatus!=null && progressStatus.isShowing()){
                progressStatus.dismiss();
            }
        }catch (Exception ex){}finally {
            progressStatus=null;
        }
    }
}
