/*
 * Shows a list of quotes in a RecyclerView, with one item_quotes card per entry holding the quote
 * text, author name, counters and author avatar. onBindViewHolder fills each card from the list
 * and then asks the personal database whether the quote's id is saved, which decides between the
 * liked and unliked icon. addData swaps the list reference and redraws every row.
 */
package com.prineza.motivationstories.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.prineza.motivationstories.R;
import com.prineza.motivationstories.db.PersonalDB;
import com.prineza.motivationstories.models.Quo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class QuotesAdapter extends RecyclerView.Adapter<QuotesAdapter.QuotesHolder> {
    Activity activity;
    ArrayList<Quo> quos;
    private PersonalDB personalDB;
    private boolean isinFavorites = false;
    private OnClickItemListener listener;

    /**
     * Keeps the passed list itself, not a copy, and opens PersonalDB once; every later bind
     * queries it.
     */
    public QuotesAdapter(Activity activity, ArrayList<Quo> quos) {
        this.activity = activity;
        this.quos = quos;
        personalDB = new PersonalDB<>(activity);
        personalDB.createDatabase();
        personalDB.open();
    }

    /**
     * Replaces the whole list reference instead of appending entries, then redraws all rows.
     */
    public void addData(ArrayList<Quo> storieArrayList) {
        this.quos = storieArrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.quos.size();
    }

    @Override
    public QuotesHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_quotes, viewGroup, false);
        QuotesHolder pvh = new QuotesHolder(activity, v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(QuotesHolder personViewHolder,  int position) {
        personViewHolder.tvQuotes.setText(quos.get(position).getContent());
        personViewHolder.tvAuthor.setText(quos.get(position).getName());
        // Counts become text by string concatenation, so a like count of 12 shows as "12".
        personViewHolder.tvLike.setText(""+ quos.get(position).getLike());
        personViewHolder.tvComments.setText("" + quos.get(position).getViews());
        // Picasso loads the avatar URL asynchronously into the circular image view.
        Picasso.with(activity)
                .load(quos.get(position).getAvatar())
                .into(personViewHolder.imgPhoto);

        // Runs a database lookup on every bind, so a row that scrolls back into view re-reads its
        // favorite state.
        checkListFavorites(personViewHolder.btnLike,quos.get(position).getId());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    public static class QuotesHolder extends RecyclerView.ViewHolder {
        TextView tvQuotes;
        TextView tvLike;
        TextView tvAuthor;
        TextView tvComments;
        CircleImageView imgPhoto;
        ImageView btnLike;
        ImageView btnComment;
        Activity activity;

        QuotesHolder(Activity activity, View itemView) {
            super(itemView);
            this.activity = activity;
            tvQuotes = (TextView) itemView.findViewById(R.id.txt_quotes);
            tvLike = (TextView) itemView.findViewById(R.id.text_like);
            tvAuthor = (TextView) itemView.findViewById(R.id.txt_author);
            tvComments = (TextView) itemView.findViewById(R.id.text_comment);
            imgPhoto = (CircleImageView) itemView.findViewById(R.id.img_author);
            btnLike = (ImageView) itemView.findViewById(R.id.btn_like);
            btnComment = (ImageView) itemView.findViewById(R.id.btn_comments);
        }
    }
    /**
     * Sets ic_liked when the id is found in the personal favorites and ic_like otherwise. Both
     * branches set an icon, so a recycled holder never keeps the previous row's icon. The result
     * is also stored in isinFavorites, which each call overwrites.
     */
    private void checkListFavorites(ImageView btnLike ,String store_id) {
        isinFavorites = personalDB.checkListFavorites(store_id);
        if (isinFavorites) {
            btnLike.setImageResource(R.drawable.ic_liked);
        } else {
            btnLike.setImageResource(R.drawable.ic_like);
        }

    }
    /**
     * Row callback taking an adapter position; setOnClickItemListener stores the instance.
     */
    public interface OnClickItemListener {
        void click(int position);
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }
}
