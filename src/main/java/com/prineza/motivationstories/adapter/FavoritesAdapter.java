/*
 * Shows a saved favorites list in a RecyclerView, where each entry is drawn as an online story, an
 * offline story or a quote depending on its stored type. getItemViewType maps the entry's type to
 * one of three view-type codes, and onBindViewHolder uses that code to fill, hide or relabel parts
 * of one shared card layout. Tapping a card passes the entry's type and position to a registered
 * OnClickItemListener. Tapping the like button asks for confirmation, then deletes the entry from
 * the personal database and from the list. The database handle is opened in the constructor and
 * kept for the adapter's lifetime.
 */
package com.prineza.motivationstories.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.prineza.motivationstories.R;
import com.prineza.motivationstories.config.AppConfig;
import com.prineza.motivationstories.db.PersonalDB;
import com.prineza.motivationstories.models.Favorites;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    List<Favorites> favoritesList;
    private PersonalDB personalDB;
    /**
     * View-type codes returned by getItemViewType; they belong to this adapter and are separate
     * from the AppConfig type values stored on each entry.
     */
    public static final int VIEW_ONLINE = 0, VIEW_OFFLINE = 1, VIEW_QUOTES = 2;
    private boolean isinFavorites = false;
    private OnClickItemListener listener;

    /**
     * Keeps the given list itself, not a copy, so entries removed here also disappear from the
     * caller's list. PersonalDB is created and opened here, so later deletions need no further
     * setup.
     */
    public FavoritesAdapter(Activity activity, List<Favorites> favoritesList) {
        this.activity = activity;
        this.favoritesList = favoritesList;

        personalDB = new PersonalDB<>(activity);
        personalDB.createDatabase();
        personalDB.open();
    }


    @Override
    public int getItemViewType(int position) {
        // An entry whose type equals AppConfig.ONLINE gives VIEW_ONLINE, and one equal to
        // AppConfig.OFFLINE gives VIEW_OFFLINE. Any other type value falls through to VIEW_QUOTES,
        // so an unknown type is drawn as a quote.
        return (favoritesList.get(position).getType() == AppConfig.ONLINE) ? VIEW_ONLINE : ((favoritesList.get(position).getType() == AppConfig.OFFLINE) ? VIEW_OFFLINE : VIEW_QUOTES);
    }

    /**
     * Replaces the backing list reference and redraws every row; no per-item diffing is done.
     */
    public void setData(List<Favorites> favoritesList) {
        this.favoritesList = favoritesList;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return this.favoritesList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every view type inflates the same item_stories_online layout into a ViewHolderOnline.
        // Stories and quotes differ only at bind time, where views are shown, hidden or
        // relabelled.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_stories_online, viewGroup, false);
        return new ViewHolderOnline(activity, view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ViewHolderOnline.
        final ViewHolderOnline viewHolderOn = (ViewHolderOnline) holder;
        // A null or empty avatar URL is never handed to Picasso; the launcher icon is shown
        // instead.
        if (favoritesList.get(position).getUser_avatar() != null && !favoritesList.get(position).getUser_avatar().isEmpty()) {
            Picasso.with(activity)
                    .load(favoritesList.get(position).getUser_avatar())
                    .into(viewHolderOn.imgPhoto);
        } else {
            viewHolderOn.imgPhoto.setImageResource(R.drawable.ic_launcher);
        }
        // Enlarges the like button by 20 percent on both axes. Each branch below sets the liked
        // icon, because every row here is already a favorite.
        viewHolderOn.btnLike.setScaleX(1.2f);
        viewHolderOn.btnLike.setScaleY(1.2f);
        viewHolderOn.btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound.
                removeFromFavoritesList(position);
            }
        });
        // Online entries keep the author block and the label "Story of". Offline entries hide the
        // author block. Quotes put their content into the title view, hide the content view and
        // use the label "Quote by".
        switch (getItemViewType(position)) {
            case VIEW_ONLINE:
                viewHolderOn.tvTitle.setText(favoritesList.get(position).getTitle());
                viewHolderOn.tvContent.setText(favoritesList.get(position).getContent());
                viewHolderOn.btnLike.setImageResource(R.drawable.ic_liked);
                viewHolderOn.tvName.setText(favoritesList.get(position).getUser_name());
                // Favorites show no counters. tvLike is INVISIBLE and so keeps its space, while
                // the view and comment widgets are GONE.
                viewHolderOn.tvLike.setText("");
                viewHolderOn.tvLike.setVisibility(View.INVISIBLE);
                viewHolderOn.tvViews.setVisibility(View.GONE);
                viewHolderOn.btnView.setVisibility(View.GONE);
                viewHolderOn.btnComment.setVisibility(View.GONE);
                viewHolderOn.tvComment.setVisibility(View.GONE);
                viewHolderOn.tvType.setText("Story of");
                ((ViewHolderOnline) holder).cv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Reports AppConfig.ONLINE rather than VIEW_ONLINE, so the listener
                            // gets the stored type constant together with the bound position.
                            listener.click(AppConfig.ONLINE, position);
                        }
                    }
                });

                break;
            case VIEW_OFFLINE:
                viewHolderOn.tvTitle.setText(favoritesList.get(position).getTitle());
                viewHolderOn.tvContent.setText(favoritesList.get(position).getContent());
                viewHolderOn.btnLike.setImageResource(R.drawable.ic_liked);
                viewHolderOn.tvName.setText(favoritesList.get(position).getUser_name());
                viewHolderOn.tvLike.setText("");
                viewHolderOn.tvLike.setVisibility(View.INVISIBLE);
                viewHolderOn.tvViews.setVisibility(View.GONE);
                viewHolderOn.btnView.setVisibility(View.GONE);
                viewHolderOn.btnComment.setVisibility(View.GONE);
                viewHolderOn.tvComment.setVisibility(View.GONE);
                viewHolderOn.llAuthor.setVisibility(View.GONE);
                ((ViewHolderOnline) holder).cv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.click(AppConfig.OFFLINE, position);
                        }
                    }
                });
                break;
            default:
                // Quotes have no separate title, so their content text goes into the title view.
                viewHolderOn.tvTitle.setText(favoritesList.get(position).getContent());
                viewHolderOn.tvContent.setVisibility(View.GONE);
                viewHolderOn.btnLike.setImageResource(R.drawable.ic_liked);
                viewHolderOn.tvName.setText(favoritesList.get(position).getUser_name());
                viewHolderOn.tvLike.setText("");
                viewHolderOn.tvLike.setVisibility(View.INVISIBLE);
                viewHolderOn.tvViews.setVisibility(View.GONE);
                viewHolderOn.btnView.setVisibility(View.GONE);
                viewHolderOn.btnComment.setVisibility(View.GONE);
                viewHolderOn.tvComment.setVisibility(View.GONE);
                viewHolderOn.tvType.setText("Quote by");
                ((ViewHolderOnline) holder).cv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.click(AppConfig.QUOTES, position);
                        }
                    }
                });
                break;

        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside or pressing back, so nothing is deleted
     * until the user picks Remove.
     */
    private void removeFromFavoritesList(final int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setCancelable(false);
        dialog.setMessage("Are you sure you want to remove it from your favorites list.");
        dialog.setPositiveButton("Remove", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Deletes by store id in PersonalDB first, then removes the same entry
                        // from the in-memory list by object, then redraws all rows so later
                        // entries shift up. Example: removing position 1 of three entries leaves
                        // two, and the former third entry is now at position 1.
                        personalDB.deleteFavorites(favoritesList.get(position).getStore_id());
                        favoritesList.remove(favoritesList.get(position));
                        notifyDataSetChanged();

                    }
                }
        ).setNegativeButton("Cancel ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = dialog.create();
        alert.show();
        notifyDataSetChanged();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    /**
     * Looks up once per inflated row every view in item_stories_online that the bind step fills or
     * hides.
     */
    public static class ViewHolderOnline extends RecyclerView.ViewHolder {
        CardView cv;
        TextView tvTitle;
        TextView tvContent;
        TextView tvViews;
        TextView tvLike;
        TextView tvType;
        CircleImageView imgPhoto;
        ImageView btnLike;
        ImageView btnView;
        ImageView btnComment;
        TextView tvName;
        TextView tvComment;
        LinearLayout llAuthor;
        Activity activity;

        ViewHolderOnline(Activity activity, View itemView) {
            super(itemView);
            this.activity = activity;
            cv = (CardView) itemView.findViewById(R.id.card_view);
            tvTitle = (TextView) itemView.findViewById(R.id.tvtitle);
            tvContent = (TextView) itemView.findViewById(R.id.tvnoidung);
            imgPhoto = (CircleImageView) itemView.findViewById(R.id.img_avatar);
            btnLike = (ImageView) itemView.findViewById(R.id.btn_like);
            btnComment = (ImageView) itemView.findViewById(R.id.btn_comments);
            tvLike = (TextView) itemView.findViewById(R.id.text_like);
            tvViews = (TextView) itemView.findViewById(R.id.text_view);
            tvType = (TextView) itemView.findViewById(R.id.text_type);
            llAuthor = (LinearLayout) itemView.findViewById(R.id.ll_author);
            btnView = (ImageView) itemView.findViewById(R.id.btn_view);
            tvName = (TextView) itemView.findViewById(R.id.text_name);
            tvComment = (TextView) itemView.findViewById(R.id.text_comment);

        }
    }

    /**
     * Looks up the title, content, like and share views of one card.
     */
    public static class ViewHolderOffline extends RecyclerView.ViewHolder {
        CardView cv;
        TextView tvTitle;
        TextView tvContent;
        ImageView btnLike;
        ImageView btnShare;
        Activity activity;

        ViewHolderOffline(Activity activity, View itemView) {
            super(itemView);
            this.activity = activity;
            cv = (CardView) itemView.findViewById(R.id.card_view);
            tvTitle = (TextView) itemView.findViewById(R.id.tvtitle);
            tvContent = (TextView) itemView.findViewById(R.id.tvnoidung);
            btnLike = (ImageView) itemView.findViewById(R.id.btn_like);
            btnShare = (ImageView) itemView.findViewById(R.id.imageView2);
        }
    }

    /**
     * Card-tap callback: type is the entry's AppConfig type constant, and postion is the adapter
     * position at bind time.
     */
    public interface OnClickItemListener {
        void click(int type, int postion);
    }

    /**
     * Only one listener is kept, and a later call replaces it. With null set, card taps do
     * nothing, because each tap checks for null first.
     */
    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }
}
