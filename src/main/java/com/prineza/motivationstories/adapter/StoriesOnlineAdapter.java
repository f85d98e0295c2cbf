/*
 * Shows online stories in a RecyclerView using the item_stories_online card. Each card is filled
 * with the title, content, author name, like, view and comment counts, and the author's avatar.
 * Binding also attaches a card click that reports the position to a registered
 * OnClickItemListener. It sets an accent border on the avatar for two fixed user ids, and queries
 * the personal database to choose the liked or unliked icon. addData swaps the whole list and
 * redraws it.
 */
package com.prineza.motivationstories.adapter;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.prineza.motivationstories.R;
import com.prineza.motivationstories.db.PersonalDB;
import com.prineza.motivationstories.models.Storie;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class StoriesOnlineAdapter extends RecyclerView.Adapter<StoriesOnlineAdapter.StoriesOnlineHolder> {
    Activity activity;
    private boolean isinFavorites = false;
    ArrayList<Storie> storie;

    private PersonalDB personalDB;
    private OnClickItemListener listener;

    /**
     * Stores the passed list itself and opens PersonalDB, which every bind then queries.
     */
    public StoriesOnlineAdapter(Activity activity, ArrayList<Storie> storie) {
        this.activity = activity;
        this.storie = storie;
        personalDB = new PersonalDB<>(activity);
        personalDB.createDatabase();
        personalDB.open();
    }

    /**
     * Replaces the list instead of appending, then redraws every row.
     */
    public void addData(ArrayList<Storie> storieArrayList) {
        this.storie = storieArrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.storie.size();
    }

    @Override
    public StoriesOnlineHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_stories_online, viewGroup, false);
        StoriesOnlineHolder pvh = new StoriesOnlineHolder(activity, v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(StoriesOnlineHolder personViewHolder, final int position) {
        personViewHolder.tvTitle.setText(storie.get(position).getTitle());
        personViewHolder.tvContent.setText(storie.get(position).getContent());
        personViewHolder.tvName.setText(storie.get(position).getName());
        // Counts become text by concatenation, so 1500 views show as "1500", with no shortening.
        personViewHolder.tvLike.setText("" + storie.get(position).getLike());
        personViewHolder.tvViews.setText("" + storie.get(position).getViews());
        personViewHolder.tvComments.setText(""+storie.get(position).getComments());

        Picasso.with(activity)
                .load(storie.get(position).getAvatar())
                .into(personViewHolder.imgPhoto);
        // The click reports the position captured at bind time; with no listener set, the tap does
        // nothing.
        personViewHolder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.click(position);
                }
            }
        });

        // Highlight the avatar of these particular accounts
        if (storie.get(position).getuID().equalsIgnoreCase("73lvaNJgCXbFy0Lnpei1rdj9lCt1") ||
                storie.get(position).getuID().equalsIgnoreCase("CAqzGJu9xkOuUFAkwgxSBZk1GFm2")) {
            // The user id match ignores case, and a match gets a 1-pixel border in the accent
            // color.
            personViewHolder.imgPhoto.setBorderWidth(1);
            personViewHolder.imgPhoto.setBorderColor(activity.getResources().getColor(R.color.colorAccent));
        } else {
            // Resetting the width to 0 keeps a recycled holder that last showed a bordered avatar
            // from carrying the border onto another row.
            personViewHolder.imgPhoto.setBorderWidth(0);
        }

        // Looks up the story id in the favorites store on every bind.
        checkListFavorites(personViewHolder.btnLike,storie.get(position).getId());
    }

    /**
     * Both branches set an icon, so a recycled like button always shows the current row's state.
     * The lookup result is also kept in isinFavorites.
     */
    private void checkListFavorites(ImageView btnLike ,String store_id) {
        isinFavorites = personalDB.checkListFavorites(store_id);
        if (isinFavorites) {
            btnLike.setImageResource(R.drawable.ic_liked);
        } else {
            btnLike.setImageResource(R.drawable.ic_like);
        }

    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    /**
     * Looks up the card's views once per inflated row.
     */
    public static class StoriesOnlineHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView tvTitle;
        TextView tvContent;
        TextView tvViews;
        TextView tvLike;
        CircleImageView imgPhoto;
        ImageView btnLike;
        ProgressBar progressBar;
        TextView tvName;
        TextView tvComments;
        Activity activity;

        StoriesOnlineHolder(Activity activity, View itemView) {
            super(itemView);
            this.activity = activity;
            cv = (CardView) itemView.findViewById(R.id.card_view);
            tvTitle = (TextView) itemView.findViewById(R.id.tvtitle);
            tvContent = (TextView) itemView.findViewById(R.id.tvnoidung);
            tvViews = (TextView) itemView.findViewById(R.id.text_view);
            tvLike = (TextView) itemView.findViewById(R.id.text_like);
            imgPhoto = (CircleImageView) itemView.findViewById(R.id.img_avatar);
            btnLike = (ImageView) itemView.findViewById(R.id.btn_like);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            tvName = (TextView) itemView.findViewById(R.id.text_name);
            tvComments = (TextView) itemView.findViewById(R.id.text_comment);

            // The progress bar is hidden once, when the holder is created, and binding never shows
            // it again.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Card-tap callback receiving the adapter position at bind time; only the last listener passed
     * to setOnClickItemListener is kept.
     */
    public interface OnClickItemListener {
        void click(int position);
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }
}
