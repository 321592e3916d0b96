package convert;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The Word to PDF queue is kept as JSON in MMKV and shown newest first. */
public class ConvertCacheTest {
    @Test
    public void queueSurvivesTheJsonCacheAndSortsNewestFirst() throws Exception {
        ConvertEntity older = new ConvertEntity("/docs/a.docx", "/docs/a.pdf");
        Thread.sleep(5);
        ConvertEntity newer = new ConvertEntity("/docs/b.docx", "/docs/b.pdf");
        newer.status = 1;
        newer.progress = 100;
        ArrayList<ConvertEntity> queue = new ArrayList<>(List.of(older, newer));

        List<ConvertEntity> read = new Gson().fromJson(new Gson().toJson(queue), new ConvertEntityListType().getType());
        read.sort(new DescendingComparator<>());

        assertEquals(List.of(newer, older), read);
        assertEquals("/docs/b.pdf", read.get(0).convertFile);
        assertEquals(100, read.get(0).progress);
    }
}
