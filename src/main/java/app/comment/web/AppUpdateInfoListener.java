package app.comment.web;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.rentavik.linkedincomment.home.HomeActivity;

/**
 * Play in-app update answer for the home screen. Kind 0 (on create) starts an immediate update
 * when one is available; kind 1 (on resume) resumes an update that is already in progress.
 */
public final class AppUpdateInfoListener implements OnSuccessListener<AppUpdateInfo> {
    /**
     * Passed with the update flow so its result can be told apart from other requests.
     */
    public static final int UPDATE_REQUEST_CODE = 1101;
    public final int kind;
    public final HomeActivity activity;

    public AppUpdateInfoListener(int kind, HomeActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        try {
            // Any kind other than 0 takes the in-progress branch, so only kind 0 can start a fresh
            // update.
            boolean start = kind == 0
                    ? info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                    : info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS;
            if (start) {
                // Both kinds use the immediate update type.
                activity.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, UPDATE_REQUEST_CODE);
            }
        } catch (Exception e) {
            Log.d("inappupdate", "" + e.getMessage());
            e.printStackTrace();
        }
    }
}
