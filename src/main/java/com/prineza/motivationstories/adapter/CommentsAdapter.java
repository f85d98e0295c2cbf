package com.prineza.motivationstories.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;
import com.prineza.motivationstories.PrefManager;
import com.prineza.motivationstories.R;
import com.prineza.motivationstories.config.AppConfig;
import com.prineza.motivationstories.db.PersonalDB;
import com.prineza.motivationstories.models.Comment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the comments on a story or quote. Only the signed-in user's own comments get the menu with
 * Delete.
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentsHolder> {

    private PersonalDB personalDB;
    Activity activity;
    private boolean isinFavorites = false;
    PrefManager prefManager;
    List<Comment> commentList;
    private DatabaseReference databaseReference;
    private long type;

    /**
     * type picks which comments root deleteComments works on. AppConfig.COMMENT_QUOTES means quote
     * comments; any other value means story comments.
     */
    public CommentsAdapter(Activity activity, List<Comment> commentList, long type) {
        this.activity = activity;
        this.type = type;
        this.commentList = commentList;
        personalDB = new PersonalDB<>(activity);
        // The database is created and opened once, then closed straight away. The adapter holds no
        // open handle after construction.
        personalDB.createDatabase();
        personalDB.open();
        personalDB.close();
        prefManager = new PrefManager(activity);
        databaseReference = FirebaseDatabase.getInstance().getReference();
    }

    /**
     * Keeps the given list itself rather than a copy, then redraws every row.
     */
    public void addData(List<Comment> commentLis) {
        this.commentList = commentLis;
        this.notifyDataSetChanged();
    }

    /**
     * Returns the number of comments offered by the adapter.
     *
     */
    @Override
    public int getItemCount() {
        return commentList.size();
    }

    /**
     * Called when RecyclerView needs a new {@link ViewHolder} of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p>
     * The new ViewHolder will be used to display items of the adapter using
     * , . Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param viewGroup The ViewGroup into which the new View will be added after it is bound to
     *                  an adapter position.
     * @param viewType  The view type of the new View.
     */
    @Override
    public CommentsHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_comments, viewGroup, false);
        CommentsHolder pvh = new CommentsHolder(activity, v);
        return pvh;
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link ViewHolder#itemView} to reflect the item at the given
     * position.
     * <p>
     * Note that unlike {@link ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {@link ViewHolder#getAdapterPosition()} which will
     * have the updated adapter position.
     * <p>
     * Override {@link #onBindViewHolder(ViewHolder, int, List)} instead if Adapter can
     * handle efficient partial bind.
     *
     * @param personViewHolder The ViewHolder which should be updated to represent the contents of the
     *                         item at the given position in the data set.
     * @param position         The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(final CommentsHolder personViewHolder, final int position) {
        personViewHolder.tvContent.setText(commentList.get(position).getContent());
        personViewHolder.tvName.setText(commentList.get(position).getName());
        personViewHolder.tvTime.setText(commentList.get(position).getDate());
        Picasso.with(activity).load(commentList.get(position).getAvatar()).into(personViewHolder.imgPhoto);
        // Date.toString() text such as "Mon Apr 03 14:05:09 GMT 2017" splits into six words and
        // becomes "Apr 03, 2017". A null date, or one with fewer than three words, throws, and the
        // catch shows the raw value instead.
        String datetime = commentList.get(position).getDate();
        if (datetime != null && (!datetime.isEmpty())) {
        }
        try {
            String[] datearr = datetime.split("\\s+");
            String datefinal = datearr[1] + " " + datearr[2] + ", " + datearr[datearr.length - 1];
            personViewHolder.tvTime.setText(datefinal);
        } catch (Exception e) {
            personViewHolder.tvTime.setText(datetime);
            Log.wtf("datetimeconvert", e.toString() + "===");
        }
        prefManager.getUser();
        // Both the comment's uID and the saved user must be non-null here, or binding throws.
        if (commentList.get(position).getuID().equals(prefManager.getUser().getuId())) {
            personViewHolder.imgMore.setVisibility(View.VISIBLE);

            personViewHolder.imgMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupMenu popupMenu = new PopupMenu(activity, view);

                    List<String> lstFb = new ArrayList<>();
                    lstFb.add("Delete");

                    // Add menu items here
                    for (int index = 0; index < lstFb.size(); index++) {
                        popupMenu.getMenu().add(lstFb.get(index));
                    }
                    // Set the menu item click listener
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            // This matches on the label added above, so renaming "Delete" in one
                            // place needs the same change here.
                            if (menuItem.getTitle().toString().equalsIgnoreCase("Delete")) {
                                showdialogDeleteComments(position);
                            }
                            return false;
                        }
                    });
                    // show the menu
                    popupMenu.show();
                }
            });
        } else {
            // Holders are recycled, so the button must be hidden explicitly. Otherwise a row
            // reused from one of the user's own comments would keep it.
            personViewHolder.imgMore.setVisibility(View.GONE);
        }
    }

    private void showdialogDeleteComments(final int position) {
        // Show dialog
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setCancelable(false);
        dialog.setMessage("Are you sure you want to delete this post?");
        dialog.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Log.wtf("Delete comment: ", commentList.get(position).getKeyObject());
                deleteComments(position);
            }
        })
                .setNegativeButton("Cancel ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = dialog.create();
        alert.show();
    }

    private void deleteComments(int position) {
        // The path is the comments root, then the story id, then the comment's key. Each child
        // under that key is removed, and the Realtime Database drops a node once it has no
        // children left. commentList is not changed here.
        databaseReference.child(type == AppConfig.COMMENT_QUOTES ? AppConfig.DB_COMMENTS_QUOTES : AppConfig.DB_COMMENTS).child(commentList.get(position).getStoryId()).child(commentList.get(position).getKeyObject())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for (DataSnapshot appleSnapshot : dataSnapshot.getChildren()) {
                            appleSnapshot.getRef().removeValue();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Log.w("Stories onCancelled", "getUser:onCancelled", databaseError.toException());

                    }
                });
    }


    /**
     * Called by the RecyclerView when it starts observing this Adapter.
     * <p>
     * Keep in mind that same adapter may be observed by multiple RecyclerViews.
     *
     * @param recyclerView The RecyclerView instance which started observing this adapter.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    /**
     * Looks up the row's views once, so binding does not search the layout again.
     */
    public static class CommentsHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        Activity activity;
        TextView tvContent;
        TextView tvName;
        TextView tvTime;
        CircleImageView imgPhoto;
        ImageView imgMore;

        CommentsHolder(Activity activity, View itemView) {
            super(itemView);
            this.activity = activity;
            linearLayout = (LinearLayout) itemView.findViewById(R.id.llComments);
            tvContent = (TextView) itemView.findViewById(R.id.tvnoidung);
            imgPhoto = (CircleImageView) itemView.findViewById(R.id.img_avatar);
            tvTime = (TextView) itemView.findViewById(R.id.text_time);
            tvName = (TextView) itemView.findViewById(R.id.text_name);
            imgMore = (ImageView) itemView.findViewById(R.id.btn_more);
        }

    }
}
