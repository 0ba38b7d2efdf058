// Stand-in for com.ayoubfletcher.consentsdk.ConsentSDK (the GDPR consent helper for AdMob, JitPack; not served),
// part of the ad service, which is not rebuilt: the user is never located in the EEA, no consent form is shown,
// and the consent callback answers at once.
package com.ayoubfletcher.consentsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class ConsentSDK {
    public static ConsentSDK consentSDK;

    private final Activity activity;

    private ConsentSDK(Activity activity) {
        this.activity = activity;
    }

    /** A plain request: outside the EEA no non-personalised flag is added. */
    public static AdRequest getAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }

    public static boolean isUserLocationWithinEea(Context context) {
        return false;
    }

    /**
     * Answers at once with consent given (outside the EEA personalised ads need no form). The form the callers
     * dismiss in their callback is a dialog that is never shown.
     */
    public void checkConsent(ConsentCallback callback) {
        Builder.dialog = new Dialog(activity);
        callback.onResult(true);
    }

    public abstract static class ConsentCallback {
        public abstract void onResult(boolean isConsentGiven);
    }

    public static class Builder {
        public static Dialog dialog;

        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addCustomLogTag(String tag) {
            return this;
        }

        public Builder addPrivacyPolicy(String privacyPolicyUrl) {
            return this;
        }

        public Builder addPublisherId(String publisherId) {
            return this;
        }

        public ConsentSDK build() {
            return new ConsentSDK(activity);
        }
    }
}
