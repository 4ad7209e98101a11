/*
 * Unit tests of the model classes. Event rounds its time down to the minute, and ServerFactory
 * keeps the given parent but throws NullPointerException when the tenth argument is null instead
 * of true. EventViewModel starts with the All filter.
 */
package app.blaze.sportzfy.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ModelsTest {

    @Test
    public void eventTimeKeepsMinutesOnly() throws Exception {
        long time = 1797355845500L;
        Event event = new Event("Lions", "Tigers", "", "", time, Event.TYPE_VS, "Football || Cup", "", "");
        // Here time % 60000 is 45500, so the expected stamp is time with those 45.5 seconds
        // dropped.
        assertEquals(time - time % 60000, event.getLocalTimestamp().longValue());
        assertEquals(event.getFormattedTime(), new Event("", "", "", "", time - time % 60000, 0, "", "", "").getFormattedTime());
    }

    @Test
    public void serverFactoryNeedsForceLow() {
        ServerInterface server = ServerFactory.createServer("1", "News", "http://localhost/news", "Channels", "", "", "", "", "", true, "");
        assertEquals("Channels", server.getParent());
        assertThrows(NullPointerException.class,
                () -> ServerFactory.createServer("1", "News", "", "", "", "", "", "", "", null, ""));
    }

    @Test
    public void sportFilterStartsAsAll() {
        String filter = new EventViewModel().getCurrentSportFilter().getValue();
        assertEquals("All", filter);
    }
}
