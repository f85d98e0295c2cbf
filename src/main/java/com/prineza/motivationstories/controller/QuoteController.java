/*
 * Supplies quotes from two sources and counts quote interactions. getOfflineData builds quotes
 * from a bundled string-array resource into the controller's own arrayQuo list.
 * getListQuotesOnline keeps a Firebase listener on the quotes node that refills a separate list.
 * Both hand their list to the LoadDataQuo callback given at construction. countingDataforQuote
 * raises one numeric field of a stored quote by reading it once and writing back the value plus
 * one.
 */
package com.prineza.motivationstories.controller;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.prineza.motivationstories.R;
import com.prineza.motivationstories.config.AppConfig;
import com.prineza.motivationstories.models.Quo;

import java.util.ArrayList;
import java.util.HashMap;

public class QuoteController {

    private DatabaseReference databaseReference;
    public static String TAG = "QuoteController";
    public Activity activity;
    public LoadDataQuo interfaceLoadQuote;
    /**
     * Holds offline quotes only. getOfflineData appends without clearing, so calling it twice
     * lists each bundled quote twice. getArrayQuo returns this list, never the online one.
     */
    ArrayList<Quo> arrayQuo =new ArrayList<>();

    public QuoteController(Activity mAc, DatabaseReference mDatabaseRefernce, LoadDataQuo mLoad) {
        this.databaseReference = mDatabaseRefernce;
        this.activity = mAc;
        this.interfaceLoadQuote = mLoad;
    }

    public interface LoadDataQuo {
        void onFinishLoading(ArrayList<Quo> arrQuo);

        void onErrorLoad();
    }

    public ArrayList<Quo> getOfflineData() {
        String[] arrQuotes = activity.getResources().getStringArray(R.array.arrQuotes);
        for (int i = 0; i < arrQuotes.length; i++) {
            String textQuote = arrQuotes[i];
            // Splits each entry on newline characters: part 0 becomes the content and part 1 the
            // author, for example "Keep going\nAnon" gives content "Keep going" and author "Anon".
            // An entry with no newline has one part, so index 1 throws
            // ArrayIndexOutOfBoundsException. Text after a second newline is dropped.
            String[] contentQuote = textQuote.split("\\n");
            // Every offline quote gets id "-1", empty user fields and zero counts.
            Quo q = new Quo("-1", "", "", "", "", contentQuote[0], contentQuote[1], 0, 0, 0);
            arrayQuo.add(q);
        }
        // The callback runs synchronously before the return, so it already sees every bundled
        // quote.
        interfaceLoadQuote.onFinishLoading(arrayQuo);
        return arrayQuo;
    }

    public ArrayList<Quo> getArrayQuo(){
        return arrayQuo;
    }

    /**
     * Returns a new list that starts empty and is filled asynchronously. The listener stays
     * registered, so each call adds another listener and another list, and every change to the
     * quotes node refills all of them.
     */
    public ArrayList<Quo> getListQuotesOnline() {
        final ArrayList<Quo> arrQuotesOnline = new ArrayList<>();
        databaseReference
                .child(AppConfig.DB_LIST_QUOTES)
                .addValueEventListener(new ValueEventListener() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        arrQuotesOnline.clear();
                        for (DataSnapshot data : dataSnapshot.getChildren()) {
                            // As in the comment reader, this cast is outside the try, so a child
                            // value that isn't a map throws out of onDataChange.
                            HashMap jsonData = (HashMap) data.getValue();
                            try {
                                String id = (String) jsonData.get("id");
                                String uID = (String) jsonData.get("uID");
                                String name = (String) jsonData.get("name");
                                String avatar = (String) jsonData.get("avatar");
                                String fireBaseID = (String) jsonData.get("fireBaseID");
                                String content = (String) jsonData.get("content");
                                String author = (String) jsonData.get("author");
                                // Firebase returns whole numbers as Long, which this cast unboxes.
                                // A missing counter (null) or a fractional one (Double) throws,
                                // and the catch then skips that quote.
                                long views = (long) jsonData.get("views");
                                long like = (long) jsonData.get("like");
                                long comments = (long) jsonData.get("comments");

                                Quo q = new Quo(id, uID, fireBaseID, name, avatar, content, author, views, like, comments);
                                arrQuotesOnline.add(q);
                            } catch (Exception e) {
                                Log.wtf(TAG, "fail to read json data " + e.toString());
                            }
                        }
                        interfaceLoadQuote.onFinishLoading(arrQuotesOnline);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Log.w("Stories onCancelled", "getUser:onCancelled", databaseError.toException());
                        interfaceLoadQuote.onErrorLoad();
                    }
                });
        return arrQuotesOnline;
    }

    /**
     * Scratch value shared by all countingDataforQuote callbacks on this instance.
     */
    long data;

    /**
     * Reads quotes/<quo id>/<key> once, then writes back that value plus one. For example, a
     * stored like of 5 becomes 6.
     */
    public void countingDataforQuote(final Quo quo, final String key) {
        databaseReference.child(AppConfig.DB_LIST_QUOTES).child(quo.getId()).child(key).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Log.wtf("DATA UPDate Like ", quo.getId() + " -- data " + dataSnapshot.toString());

                        // The field must already hold a whole number. A missing field yields null,
                        // and unboxing it throws NullPointerException inside the callback.
                        data = (long) dataSnapshot.getValue();
                        data++;
                        databaseReference.child(AppConfig.DB_LIST_QUOTES).child(quo.getId()).child(key).setValue(data);
                        Log.wtf("DATA UPDate ", data + "--");
                    }

                    // On cancellation nothing is incremented and the caller isn't told.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });

    }


}
