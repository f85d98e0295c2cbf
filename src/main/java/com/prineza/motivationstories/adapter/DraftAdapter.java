package com.prineza.motivationstories.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prineza.motivationstories.R;
import com.prineza.motivationstories.SubmitStoryActivity;
import com.prineza.motivationstories.config.AppConfig;
import com.prineza.motivationstories.db.PersonalDB;
import com.prineza.motivationstories.models.DraftContent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Lists locally saved drafts. Tapping one reopens it in SubmitStoryActivity, and the delete button
 * removes it from PersonalDB and from the list.
 */
public class DraftAdapter extends RecyclerView.Adapter<DraftAdapter.DraftHolder> {

    Activity activity;
    List<DraftContent> drafts;
    PersonalDB personalDB;

    public DraftAdapter(Activity activity, List<DraftContent> drafts) {
        this.activity = activity;
        this.drafts = drafts;
        // The handle stays open for the deleteDraft calls made from the delete dialog.
        personalDB = new PersonalDB<>(activity);
        personalDB.createDatabase();
        personalDB.open();
    }

    /**
     * Returns the number of drafts offered by the adapter.
     *
     */
    @Override
    public int getItemCount() {
        return drafts.size();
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
     * {@link #onBindViewHolder(ViewHolder, int, List)}. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param viewGroup The ViewGroup into which the new View will be added after it is bound to
     *                  an adapter position.
     * @param viewType  The view type of the new View.
     */
    @Override
    public DraftHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_draf, viewGroup, false);
        DraftHolder pvh = new DraftHolder(activity, v);
        return pvh;
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link ViewHolder#itemView} to reflect the item at the given
     * position.
     * <p>
     * Note that unlike {@link android.widget.ListView}, RecyclerView will not call this method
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
    public void onBindViewHolder(final DraftHolder personViewHolder, final int position) {
        String type;
        final DraftContent draftContent = drafts.get(position);
        // Type 0 is a story, anything else a quote
        if (Integer.parseInt(draftContent.getType()) == 0) {
            type = AppConfig.DB_LIST_STORIES;
            // Visibility is set in both branches because a holder may last have shown a quote.
            personViewHolder.tvTitle.setVisibility(View.VISIBLE);
            personViewHolder.tvTitle.setText(drafts.get(position).getTitle());
            personViewHolder.tvContent.setText(drafts.get(position).getContent());
            // contentSize is the layout's default size in pixels, captured when the holder was
            // built. Quotes set 16 sp, so without this reset a recycled holder would keep that
            // size.
            personViewHolder.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, personViewHolder.contentSize);
            personViewHolder.tvType.setText("Story");
            personViewHolder.tvType.setBackgroundColor(activity.getResources().getColor(R.color.colorAccent));
            personViewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    askToDeleteDraft(draftContent.getId(), draftContent.getTitle(),position);
                }
            });
        } else {
            type = AppConfig.DB_LIST_QUOTES;
            personViewHolder.tvContent.setText(drafts.get(position).getContent());
            personViewHolder.tvContent.setTextSize(16);
            personViewHolder.tvTitle.setVisibility(View.GONE);
            personViewHolder.tvType.setText("Quote");
            personViewHolder.tvType.setBackgroundColor(activity.getResources().getColor(R.color.orange));
            personViewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    askToDeleteDraft(draftContent.getId(), draftContent.getContent(),position);
                }
            });
        }


        String datetime = draftContent.getDate();
        if (datetime != null && (!datetime.isEmpty())) {
        }
        // Uses the same six-word Date.toString() format, e.g. "Mon Apr 03 14:05:09 GMT 2017" gives
        // "Apr 03, 2017". A null or shorter date shows the fixed text below instead.
        try {
            String[] datearr = datetime.split("\\s+");
            String datefinal = datearr[1] + " " + datearr[2] + ", " + datearr[datearr.length - 1];
            personViewHolder.tvDateTime.setText(datefinal);
        } catch (Exception e) {
            personViewHolder.tvDateTime.setText("April 2017");
            Log.wtf("datetimeconvert", e.toString() + "===");
        }

        final String draftType=type;
        personViewHolder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // draftType decides, in SubmitStoryActivity, whether the title field is shown and
                // which node publishing writes to.
                SubmitStoryActivity.start(activity, draftContent, draftType);
            }
        });

    }

    private void askToDeleteDraft(final int id, String text,final int position) {
        // The id is turned into a String here because the dialog callback's own parameter is also
        // named id and would shadow it.
        final String draftID = id+"";
        String tit = "Are you sure you want to delete";
        if (text != null && (!text.isEmpty())) {
            tit = tit + " : " + text;
        }
        // Show dialog
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setCancelable(false);
        dialog.setMessage(tit);
        dialog.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                personalDB.deleteDraft(draftID);
                // The list is changed in place, so the list passed in must support remove.
                // position is the one captured at bind time.
                drafts.remove(position);
                DraftAdapter.this.notifyDataSetChanged();
                dialog.dismiss();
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


    public static class DraftHolder extends RecyclerView.ViewHolder {
        Activity activity;
        CardView cv;
        TextView tvTitle, tvContent, tvType, tvDateTime;
        ImageView btnDelete;
        CircleImageView imgPhoto;
        TextView tvName;
        float contentSize;

        DraftHolder(Activity activity, View itemView) {
            super(itemView);
            this.activity = activity;
            cv = (CardView) itemView.findViewById(R.id.card_view);

            tvTitle = (TextView) itemView.findViewById(R.id.tvtitle);
            tvContent = (TextView) itemView.findViewById(R.id.tvnoidung);
            contentSize = tvContent.getTextSize();
            tvType = (TextView) itemView.findViewById(R.id.tvType);
            tvDateTime = (TextView) itemView.findViewById(R.id.tv_date_time);
            btnDelete = (ImageView) itemView.findViewById(R.id.btn_delete);
        }

    }

    /**
     * Keeps the given list itself, which askToDeleteDraft later modifies.
     */
    public void setData(List<DraftContent> draftContents) {
        this.drafts = draftContents;
        this.notifyDataSetChanged();
    }
}
