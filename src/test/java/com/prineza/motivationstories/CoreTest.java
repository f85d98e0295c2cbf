/*
 * Checks the code that needs no screens: number shortening, the personal database's favorites and
 * drafts tables, and the bundled chapter database. Each database is created and opened before use.
 */
package com.prineza.motivationstories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prineza.motivationstories.config.AppConfig;
import com.prineza.motivationstories.db.Book;
import com.prineza.motivationstories.db.DacNhanTamDB;
import com.prineza.motivationstories.db.PersonalDB;
import com.prineza.motivationstories.models.DraftContent;
import com.prineza.motivationstories.models.Favorites;
import com.prineza.motivationstories.utils.ConvertBigNumber;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CoreTest extends AppTestCase {

    @Test
    public void bigNumbersAreShortenedByRange() {
        // Below 1000 a number is shown as is. 1500 gives 1.5K. 999999 gives 999.9K, not 1000K,
        // because the decimal is cut off rather than rounded, and 3250000000 gives 3.2B for the
        // same reason.
        assertEquals("999", ConvertBigNumber.convert(999));
        assertEquals("1K", ConvertBigNumber.convert(1000));
        assertEquals("1.5K", ConvertBigNumber.convert(1500));
        assertEquals("999.9K", ConvertBigNumber.convert(999999));
        assertEquals("2M", ConvertBigNumber.convert(2000000));
        assertEquals("3.2B", ConvertBigNumber.convert(3250000000L));
    }

    @Test
    public void personalRowsReadBackInColumnOrder() {
        PersonalDB<Object> db = new PersonalDB<>(RuntimeEnvironment.getApplication());
        db.createDatabase();
        db.open();
        db.insertFavorites(new Favorites("Title", "Content", "Ann", "key1", "avatar", "date", "s1", AppConfig.ONLINE));
        db.insertFavorites(new Favorites("quotes", "Quote", "Bo", "", "", "", "q1", AppConfig.QUOTES));
        ArrayList<Favorites> favorites = db.getAllFavorites();
        // The quote was inserted second and comes back first.
        assertEquals("q1", favorites.get(0).getStore_id()); // newest first
        Favorites online = favorites.get(1);
        // Joining the getters with | checks that each field comes back from the column it was
        // written to.
        assertEquals("Title|Content|Ann|key1|avatar|date|s1|" + AppConfig.ONLINE, online.getTitle() + "|" + online.getContent() + "|"
                + online.getUser_name() + "|" + online.getUser_id() + "|" + online.getUser_avatar() + "|"
                + online.getDate() + "|" + online.getStore_id() + "|" + online.getType());
        // Deleting by store id reports success, after which that id is no longer a favorite.
        assertTrue(db.deleteFavorites("s1"));
        assertFalse(db.checkListFavorites("s1"));

        db.insertDraft(new DraftContent("T", "C", "D", DraftContent.QUOTE));
        DraftContent draft = db.getAllDraft().get(0);
        // A draft saved as DraftContent.QUOTE reads back with type 1.
        assertEquals("T|C|D|1", draft.getTitle() + "|" + draft.getContent() + "|" + draft.getDate() + "|" + draft.getType());
        assertTrue(db.deleteDraft("" + draft.getId())); // listing the drafts leaves the database open
    }

    @Test
    public void bundledStoriesReadByListAndById() {
        DacNhanTamDB db = new DacNhanTamDB(RuntimeEnvironment.getApplication());
        db.createDatabase();
        db.open();
        ArrayList<Book> books = db.getAllBook();
        // The bundled database holds 12 chapters, and getChapterID(3) matches the third row of the
        // full list.
        assertEquals(12, books.size());
        Book third = db.getChapterID(3);
        assertEquals(3, third.getId());
        assertEquals(books.get(2).getTenchap(), third.getTenchap());
        assertFalse(third.getNoidung().isEmpty());
        assertEquals(0, db.getvitriLuu().getId()); // no chapter is being read yet
    }
}
