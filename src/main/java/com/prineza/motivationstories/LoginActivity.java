/*
 * Signs a user in with email and password through FirebaseAuth. The button runs signIn(), which
 * checks the fields and starts the asynchronous sign-in. On success it saves the user's display
 * name and uid through PrefManager and closes the screen. Other screens open it with start(),
 * which puts an isFromMain flag in the intent.
 */
package com.prineza.motivationstories;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class LoginActivity extends AppCompatActivity {

    public static String TAG = "LoginActivity";

    private EditText edEmail, edPassword;

    public static void start(Activity activity, boolean isFromMain) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("isFromMain", isFromMain);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle("Sign in");
        edEmail = (EditText) findViewById(R.id.edit_email);
        edPassword = (EditText) findViewById(R.id.edit_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
    }

    private void signIn() {
        // The email is trimmed, but the password is kept as typed, so any spaces in it count.
        String email = edEmail.getText().toString().trim();
        String password = edPassword.getText().toString();
        // An empty field stops here with a toast, before any sign-in request is made.
        if (email.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "Please enter your email and password", Toast.LENGTH_SHORT).show();
            return;
        }
        final FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        firebaseAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            FirebaseUser user = firebaseAuth.getCurrentUser();
                            // Name and uid are written together in one preference edit; finish()
                            // then returns to the screen that opened this one.
                            new PrefManager(LoginActivity.this).setUser(user.getDisplayName(), user.getUid());
                            finish();
                        } else {
                            Toast.makeText(LoginActivity.this, "Sign in failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
