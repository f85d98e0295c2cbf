/*
 * Reads and writes comments in a Firebase Realtime Database under one of two nodes, chosen by a
 * type code: COMMENT_QUOTES selects the quote-comment node and any other value selects the
 * story-comment node. Writes land at node/storyId/commentId. Reads attach a lasting listener that
 * rebuilds one shared list on each change and hands it to the LoadDataComment callback.
 * setLoadDataListener therefore has to be called before that listener first fires.
 */
package com.prineza.motivationstories.controller;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.prineza.motivationstories.config.AppConfig;
import com.prineza.motivationstories.models.Comment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentController {

    private DatabaseReference databaseReference;
    public static String TAG = "CommentController";
    /**
     * Null until setLoadDataListener runs. Both listener callbacks call it without a check, so an
     * event arriving before it is set throws NullPointerException.
     */
    public LoadDataComment interfaceLoadComment;

    public CommentController(DatabaseReference mDatabaseRefernce) {
        this.databaseReference = mDatabaseRefernce;
    }


    public interface LoadDataComment {
        void onFinishLoading(List<Comment> arrComment);

        void onErrorLoad();
    }

    public void setLoadDataListener(LoadDataComment loadDataListener) {
        this.interfaceLoadComment = loadDataListener;
    }

    /**
     * Stores the comment at node/storyId/id, replacing whatever is at that path, so a reused id
     * overwrites the earlier comment. setValue runs asynchronously and its completion isn't
     * awaited, so true only means the write was issued.
     */
    public boolean sendCommentTofirebase(Comment comment, long type) {

        String database;
        if (type == AppConfig.COMMENT_QUOTES) {
            database = AppConfig.DB_COMMENTS_QUOTES;
        } else
            database = AppConfig.DB_COMMENTS;

        DatabaseReference newListData = databaseReference.child(database).child(comment.getStoryId()).child(comment.getId());
        newListData.setValue(comment);
        return true;
    }

    /**
     * Returns the list at once, while it is still empty. Firebase fills it asynchronously and
     * refills it on every later change under node/sId, because addValueEventListener stays
     * registered. The caller's reference and the callback's argument are the same list object.
     * Children arrive ordered by their date field.
     */
    public List<Comment> getListCommentFromID(String sId, long type) {

        String database;
        if (type == AppConfig.COMMENT_QUOTES) {
            database = AppConfig.DB_COMMENTS_QUOTES;
        } else
            database = AppConfig.DB_COMMENTS;


        final List<Comment> commentList = new ArrayList<>();
        databaseReference
                .child(database)
                .child(sId)
                .orderByChild("date")
                .addValueEventListener(new ValueEventListener() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Clearing first makes each snapshot replace the contents rather than
                        // append, so repeated change events don't duplicate comments.
                        commentList.clear();
                        for (DataSnapshot data : dataSnapshot.getChildren()) {
                            String keyObject = data.getKey();
                            // This cast sits outside the try, so a child whose value isn't a map
                            // throws out of onDataChange rather than being skipped. A null value
                            // instead fails inside the try and is caught.
                            HashMap jsonData = (HashMap) data.getValue();
                            // A field holding a non-String value makes its cast throw; the catch
                            // logs it and drops only that comment. Absent fields simply become
                            // null.
                            try {
                                String id = (String) jsonData.get("id");
                                String uID = (String) jsonData.get("uID");
                                String name = (String) jsonData.get("name");
                                String avatar = (String) jsonData.get("avatar");
                                String fireBaseID = (String) jsonData.get("firebaseID");
                                String content = (String) jsonData.get("content");
                                String date = (String) jsonData.get("date");
                                String storyId = (String) jsonData.get("storyId");
                                Comment comment = new Comment(id, uID, storyId, fireBaseID, name, avatar, content, date);
                                // Keeps the child's database key alongside the id read from inside
                                // its value.
                                comment.setKeyObject(keyObject);
                                commentList.add(comment);

                            } catch (Exception e) {
                                Log.wtf(TAG, "fail to read json data " + e.toString());
                            }

                        }
                        // Fires once per snapshot, with an empty list when the node is empty or no
                        // child parsed.
                        interfaceLoadComment.onFinishLoading(commentList);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Log.w("Stories onCancelled", "getUser:onCancelled", databaseError.toException());
                        // After cancellation Firebase stops delivering to this listener, and the
                        // list keeps its last contents.
                        interfaceLoadComment.onErrorLoad();
                    }
                });
        return commentList;
    }
}
