/*
 * Shows the signed-in user's name, photo and sign-in provider icon, and lets the user delete the
 * account. onCreate sets up the toolbar and back arrow. initView then reads the provider from the
 * shared ApplicationContextHolder and the name and photo URL from the current FirebaseAuth user.
 * The delete button opens a dialog that cannot be cancelled; its Yes button deletes the Firebase
 * user, signs out, clears the local login state and restarts at LoginActivity in a fresh task.
 */
package com.raltatra.likeswithtags.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.raltatra.likeswithtags.R;
import com.raltatra.likeswithtags.utils.ApplicationContextHolder;
import com.google.firebase.auth.FirebaseAuth;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileActivity extends AppCompatActivity {

    private CircleImageView profileImageView;
    private TextView currentUsername;
    private Button deleteAccountButton;
    /**
     * Kept as a field so the dialog's own No button can dismiss it; it is assigned only when
     * showDeleteDialogue calls builder.show().
     */
    private AlertDialog deleteDialogue;
    private ImageView providerImageView;
    private ApplicationContextHolder App;
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // Both are fetched before initView, which reads the provider from App and the user from
        // mAuth.
        App = ApplicationContextHolder.getAppInstance();
        mAuth = FirebaseAuth.getInstance();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        ImageView arrow = toolbar.findViewById(R.id.arrow_img);

        // The toolbar arrow goes through onBackPressed, so the reverse slide animation there is
        // applied too.
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        title.setText("Profile");

        initView();
    }

    private void initView() {
        profileImageView = findViewById(R.id.profile_image);
        currentUsername = findViewById(R.id.profile_txt_username);
        deleteAccountButton = findViewById(R.id.profile_btn_delete);
        providerImageView = findViewById(R.id.profile_img_provider);

        // A null or empty provider skips this block and leaves the provider image as laid out. A
        // non-empty provider is matched without case: "Google" shows the Google icon, while
        // "twitter" hides the view.
        if(!TextUtils.isEmpty(App.getCurrentUserProvider())) {
            if(App.getCurrentUserProvider().equalsIgnoreCase("google")) {
                providerImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_google_login));
            } else if(App.getCurrentUserProvider().equalsIgnoreCase("facebook")) {
                providerImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_facebook_login));
            } else {
                providerImageView.setVisibility(View.GONE);
            }
        }

        // Requires a signed-in Firebase user, since a null getCurrentUser() would throw
        // NullPointerException here.
        currentUsername.setText(mAuth.getCurrentUser().getDisplayName());
        // Picasso loads the photo URL in the background and places the result into the circular
        // view.
        Picasso.get().load(mAuth.getCurrentUser().getPhotoUrl()).into(profileImageView);

        deleteAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialogue();
            }
        });
    }

    private void showDeleteDialogue() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this, R.style.PopupActivity);

        // Inflated with a null parent because the builder attaches the view to the dialog.
        View mView = getLayoutInflater().inflate(R.layout.dialogue_delete_account, null);
        Button btnYes = mView.findViewById(R.id.dialogue_delete_btn_yes);
        Button btnNo = mView.findViewById(R.id.dialogue_delete_btn_no);

        builder.setView(mView);
        // The dialog closes only through Yes or No, not through back or an outside tap.
        builder.setCancelable(false);

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // deleteDialogue is set by builder.show() at the end of showDeleteDialogue, before
                // any click can arrive, so it is non-null here.
                deleteDialogue.dismiss();
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirebaseAuth.getInstance().getCurrentUser().delete();
                FirebaseAuth.getInstance().signOut();
                App.doLogout();
                // NEW_TASK together with CLEAR_TASK makes LoginActivity the root of a new task.
                // finishAffinity() also finishes this activity and those below it, so back cannot
                // return to the signed-in screens.
                startActivity(new Intent(ProfileActivity.this, LoginActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finishAffinity();
                // Login slides in from the right, the forward direction; onBackPressed uses the
                // reverse pair.
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        // show() builds and displays the dialog and returns it, which gives the button listeners
        // above their reference.
        deleteDialogue = builder.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after finishing, so the screen leaves with the left-in/right-out slide, the reverse
        // of the pair used for forward moves in these activities.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
