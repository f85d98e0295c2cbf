package com.prineza.motivationstories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.prineza.motivationstories.db.Book;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ReadFullStoriesTest extends AppTestCase {

    @Test
    public void nextAndPreviousWrapAroundTheChapters() {
        Book last = ReaderTest.bundled(12);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadFullStoriesActivity.class)
                .putExtra("chapter", last).putExtra("nn", 1).putExtra("size", 12);
        ReadFullStoriesActivity reader = Robolectric.buildActivity(ReadFullStoriesActivity.class, intent).setup().get();
        TextView text = (TextView) reader.findViewById(R.id.tvnoidung);
        assertEquals(last.getNoidung(), text.getText().toString());

        reader.findViewById(R.id.next).performClick();
        assertEquals(ReaderTest.bundled(1).getNoidung(), text.getText().toString());
        assertEquals(ReaderTest.bundled(1).getTenchap(), reader.getTitle().toString());
        reader.findViewById(R.id.pre).performClick();
        assertEquals(last.getNoidung(), text.getText().toString());

        float size = text.getTextSize();
        reader.findViewById(R.id.zoomin1).performClick();
        assertTrue(text.getTextSize() > size);
    }
}
