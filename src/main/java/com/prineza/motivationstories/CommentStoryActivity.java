/*
 * Shows the comments on one story and posts new ones to the Firebase Realtime Database. start()
 * passes the Storie as a serializable extra, and onCreate reads it back and builds a
 * CommentController on the database root. The controller's load callback adds each batch of
 * fetched comments to the adapter. sendComment checks the text and the signed-in user, builds a
 * Comment and hands it to the same controller, passing storie.getComments() as the last argument
 * just as the initial load does.
 */
package com.prineza.motivationstories;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.prineza.motivationstories.adapter.CommentsAdapter;
import com.prineza.motivationstories.controller.CommentController;
import com.prineza.motivationstories.models.Comment;
import com.prineza.motivationstories.models.Storie;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public class CommentStoryActivity extends AppCompatActivity {

    /**
     * Set once in onCreate from the intent extra; both loading and sending key the comments by its
     * getKeyObject().
     */
    private Storie storie;
    private CommentController commentController;
    private CommentsAdapter adapter;
    private EditText edComment;

    // the story's comments count holds the comment type (AppConfig.COMMENT_QUOTES for a quote)
    public static void start(Activity activity, Storie storie) {
        Intent intent = new Intent(activity, CommentStoryActivity.class);
        intent.putExtra("storie", storie);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_story);
        // The activity must be opened with a Storie under the key "storie", as start() does;
        // without it storie is null and setTitle on the next line throws.
        storie = (Storie) getIntent().getSerializableExtra("storie");
        setTitle(storie.getTitle());
        edComment = (EditText) findViewById(R.id.edit_comment);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        commentController = new CommentController(FirebaseDatabase.getInstance().getReference());
        // The callback appends each loaded batch to the adapter field, which is assigned a few
        // lines below.
        commentController.setLoadDataListener(new CommentController.LoadDataComment() {
            @Override
            public void onFinishLoading(List<Comment> arrComment) {
                adapter.addData(arrComment);
            }

            @Override
            public void onErrorLoad() {

            }
        });
        // The return value of getListCommentFromID is the adapter's starting list; later results
        // come through the listener registered above, so the listener is set before this call.
        adapter = new CommentsAdapter(this, commentController.getListCommentFromID(storie.getKeyObject(), storie.getComments()), storie.getComments());
        recyclerView.setAdapter(adapter);

        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
    }

    /**
     * There are three outcomes. Blank or whitespace-only text shows a toast. With no signed-in
     * user, the login screen opens and the typed text stays in the field. Otherwise the comment is
     * sent and the field is cleared.
     */
    private void sendComment() {
        String content = edComment.getText().toString().trim();
        if (content.isEmpty()) {
            Toast.makeText(this, "Your comment is empty!", Toast.LENGTH_SHORT).show();
            return;
        }
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            LoginActivity.start(this, false);
            return;
        }
        // Each comment gets a fresh random UUID as its id. A user with no profile photo is stored
        // with a null avatar, so toString is never called on null. The date is Date.toString(), in
        // the device's default time zone.
        Comment comment = new Comment(UUID.randomUUID().toString(), user.getUid(), storie.getKeyObject(),
                new PrefManager(this).getFcmId(), user.getDisplayName(), user.getPhotoUrl() == null ? null : user.getPhotoUrl().toString(), content, new Date().toString());
        commentController.sendCommentTofirebase(comment, storie.getComments());
        // Cleared as soon as the send call returns, whatever the outcome of the write.
        edComment.setText("");
    }
}
