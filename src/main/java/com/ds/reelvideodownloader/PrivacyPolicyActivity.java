/*
 * Gates the app behind a privacy-policy screen and stores acceptance through MoreAppsUtils, so
 * later launches go straight to HomeActivity. On first run the user can open the policy text in a
 * dialog, then must tick the checkbox and tap get-started, which saves the status "accepted" and
 * moves on. Without the tick, a toast asks the user to accept.
 */
package com.ds.reelvideodownloader;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ds.utils.CommonFunctions;
import com.ds.utils.MoreAppsUtils;

public class PrivacyPolicyActivity extends AppCompatActivity {
private String TAG=PrivacyPolicyActivity.class.getSimpleName();
    private LinearLayout ll_privacypolicy_accept;
    private CheckBox cb_privacypolicy;
    private TextView tv_privacypolicy, tv_getstarted;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The getter returns null when nothing was saved, so the null test must come before
        // equals. Only the exact value "accepted" skips this screen.
        if(MoreAppsUtils.getPrivacyStatus(this)!=null && MoreAppsUtils.getPrivacyStatus(this).equals("accepted")){
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }

        setContentView(R.layout.activity_privacypolicy);
        findViews();

        LinearLayout bannerContainer = findViewById(R.id.ll_fbad_bnr_container);

    }
    private void findViews() {
        //Privacy
        ll_privacypolicy_accept = findViewById(R.id.ll_privacypolicy_accept);
        cb_privacypolicy = findViewById(R.id.cb_privacypolicy);
        tv_privacypolicy = findViewById(R.id.tv_privacypolicy);
        tv_getstarted = findViewById(R.id.tv_getstarted);

        tv_privacypolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adforest_showTermsDialog();
            }
        });
        tv_getstarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any stored status, not only "accepted", lets the button through without the
                // checkbox; on first run the tick is what allows it.
                if(MoreAppsUtils.getPrivacyStatus(PrivacyPolicyActivity.this)!=null || cb_privacypolicy.isChecked()) {
                        MoreAppsUtils.savePrivacyStatus(PrivacyPolicyActivity.this, "accepted");
                        CommonFunctions.changeActivity(PrivacyPolicyActivity.this, HomeActivity.class, null, true, true);
                }else {
                    CommonFunctions.showToast(PrivacyPolicyActivity.this, "Accept privacy policy");
                }
            }
        });
    }
    private void adforest_showTermsDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and touches outside do not close it; only the cancel
        // button dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_termsand_condition);
        WebView wv_terms_and_condition = dialog.findViewById(R.id.webViewTermsAndCondition);
        Button cancel_button = dialog.findViewById(R.id.cancel_button);

        WebSettings webSettings = wv_terms_and_condition.getSettings();
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        wv_terms_and_condition.loadUrl("file:///android_asset/privacy_policy.html");

        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
