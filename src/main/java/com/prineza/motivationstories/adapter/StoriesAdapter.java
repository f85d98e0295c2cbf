/*
 * Builds list rows for stories held as Book objects in an ArrayAdapter, showing the chapter title,
 * excerpt and the view, comment and like counts. Each getView call inflates a new
 * item_stories_online row and hides its author block. It also hides the action block when there is
 * no internet connection, and picks the like icon from the personal favorites database. A progress
 * bar on the row stays visible unless the bound like count is non-zero.
 */
package com.prineza.motivationstories.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prineza.motivationstories.ConnectedDetector;
import com.prineza.motivationstories.R;
import com.prineza.motivationstories.db.Book;
import com.prineza.motivationstories.db.DacNhanTamDB;
import com.prineza.motivationstories.db.PersonalDB;
import com.prineza.motivationstories.utils.ConvertBigNumber;

import java.util.ArrayList;

public class StoriesAdapter extends ArrayAdapter<Book> {
    ArrayList<Book> arrBook;
    Context context;
    public LayoutInflater inflater;
    TextView tvtitle, tvnoidung, tvreadmore, tvComment, tvView, tvLike;
    DacNhanTamDB mDB;
    ImageView btnLike, share;
    ProgressBar progressBar;
    LinearLayout llAuthor, llAction;
    int check;
    private boolean isinFavorites = false;
    private PersonalDB personalDB;
    ConnectedDetector connectedDetector;

    /**
     * Passes arrBook to ArrayAdapter and also keeps it in a field. PersonalDB and a
     * ConnectedDetector are opened here and used on every getView.
     */
    public StoriesAdapter(Context context, int resource, ArrayList<Book> arrBook, int check) {
        super(context, resource, arrBook);
        this.arrBook = arrBook;
        this.context = context;
        this.check = check;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        personalDB = new PersonalDB<>(context);
        personalDB.createDatabase();
        personalDB.open();
        connectedDetector= new ConnectedDetector(context);
    }

    /**
     * getCount and getItem are overridden to read arrBook, so after this swap and redraw they
     * follow the new list.
     */
    public void addData(ArrayList<Book> arrBook) {
        this.arrBook = arrBook;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrBook.size();
    }

    @Override
    public Book getItem(int position) {
        return arrBook.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.item_stories_online, parent, false);
        // Row views are stored in adapter fields, so they always point at the most recently built
        // row. checkListFavorites depends on btnLike being set here before it is called.
        tvtitle = (TextView) view.findViewById(R.id.tvtitle);
        tvnoidung = (TextView) view.findViewById(R.id.tvnoidung);
        tvLike = (TextView) view.findViewById(R.id.text_like);
        tvView = (TextView) view.findViewById(R.id.text_view);
        tvComment = (TextView) view.findViewById(R.id.text_comment);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        btnLike = (ImageView) view.findViewById(R.id.btn_like);
        llAuthor = (LinearLayout) view.findViewById(R.id.ll_author);
        llAction = (LinearLayout) view.findViewById(R.id.ll_action);

        // When isConnectingToInternet returns false, the row's action block is removed from the
        // layout.
        if (!connectedDetector.isConnectingToInternet()) {
            llAction.setVisibility(View.GONE);
        }

        llAuthor.setVisibility(View.GONE);
        mDB = new DacNhanTamDB<>(getContext());
        mDB.createDatabase();
        mDB.open();
        mDB.close();

        String title = arrBook.get(position).getTenchap();
        tvtitle.setText(title);
        tvnoidung.setText(arrBook.get(position).getDoantrich());
        // The view count goes through ConvertBigNumber.convert, while comments and likes are shown
        // as plain concatenated numbers.
        tvView.setText(ConvertBigNumber.convert(arrBook.get(position).getViews()));
        tvComment.setText(""+arrBook.get(position).getComments());
        tvLike.setText("" + arrBook.get(position).getLike());
        checkListFavorites(""+arrBook.get(position).getId());
        // Parses back the like count just written. For example, a count of 0 leaves the progress
        // bar visible, and 5 hides it.
        if (Integer.parseInt(tvLike.getText().toString()) != 0) {
            progressBar.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Sets the icon on the btnLike field, so it must run after getView has looked up btnLike for
     * the current row. The caller turns the id into text by concatenation before the lookup.
     */
    private void checkListFavorites(String store_id) {
        isinFavorites = personalDB.checkListFavorites(store_id);
        if (isinFavorites) {
            btnLike.setImageResource(R.drawable.ic_liked);
        } else {
            btnLike.setImageResource(R.drawable.ic_like);
        }

    }
}
