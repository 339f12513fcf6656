/*
 * Drives the address search screen, opened with a pickup or destination type, and checks the pick
 * it posts as a FromToLocationUpdate on the default EventBus. The test class registers itself as a
 * subscriber, so onEvent stores the last pick in picked for the assertions. Before each test a
 * passenger is registered and signed in; afterwards the subscription is dropped and the shared
 * current location is reset.
 */
package me.taltetra.android.passenger;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import me.taltetra.android.BackendTestBase;
import me.taltetra.android.R;
import me.taltetra.android.event.FromToLocationUpdate;
import me.taltetra.android.helper.AS;
import me.taltetra.android.view.activity.SearchAddressActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking a pickup or destination: typed search, current location, the map picker and the history. */
public class SearchAddressTest extends BackendTestBase {

    /**
     * Null until a pick is posted; a test sets it back to null to catch the next one.
     */
    private FromToLocationUpdate picked;

    /** Receives the pick as the home screen does. */
    public void onEvent(FromToLocationUpdate event) {
        picked = event;
    }

    @Before
    public void listen() {
        signIn(register("An", "an@example.com", "+84900000001"));
        // EventBus finds the public onEvent method of this object, so picks reach picked.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
        // The third test moves the current location, so it is put back for later tests.
        AS.currentLocation = AS.HOCHIMINH_LOCATION;
    }

    private SearchAddressActivity open(int type) {
        // The pickup or destination type travels under "data_key".
        return Robolectric.buildActivity(SearchAddressActivity.class,
                new Intent(app, SearchAddressActivity.class).putExtra("data_key", type)).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        // A fixed measure and layout make the RecyclerView bind its rows so
        // findViewHolderForAdapterPosition finds them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void typedNameListsMatchingPlacesOfBothSourcesAndThePickIsPosted() throws Exception {
        SearchAddressActivity search = open(FromToLocationUpdate.TO_TYPE);
        ((EditText) search.findViewById(R.id.edt_address)).setText("ben thanh");
        RecyclerView list = search.findViewById(R.id.lv_address_list);
        // Results come from the server asynchronously, so the test waits for at least one row.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(((TextView) row(list, i).findViewById(R.id.tv_search_prefix)).getText() + " / "
                    + ((TextView) row(list, i).findViewById(R.id.tv_search_postfix)).getText());
        }
        // Foursquare's venues, then Vietbando's places ("Bến xe" is in Binh Thanh).
        assertEquals(List.of("Ben Thanh Market / Le Loi", "Mien Dong Bus Station / 292 Dinh Bo Linh",
                "Ben Thanh Market / Le Loi, District 1, Ho Chi Minh City",
                "Mien Dong Bus Station / 292 Dinh Bo Linh, Binh Thanh, Ho Chi Minh City"), rows);

        // Row 2 is the first place of the second source; its full postfix becomes the posted
        // address, and the screen finishes.
        row(list, 2).findViewById(R.id.content).performClick();
        assertEquals(FromToLocationUpdate.TO_TYPE, picked.type);
        assertEquals("Le Loi, District 1, Ho Chi Minh City", picked.address);
        assertEquals(10.7725, picked.location.getLat(), 1e-9);
        assertTrue(search.isFinishing());
    }

    @Test
    public void clearingTheFieldBringsBackTheStartPanelWithoutASearch() throws Exception {
        SearchAddressActivity search = open(FromToLocationUpdate.TO_TYPE);
        ((EditText) search.findViewById(R.id.edt_address)).setText("ben thanh");
        RecyclerView list = search.findViewById(R.id.lv_address_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Clearing the field must show the start panel again without sending a search.
        search.findViewById(R.id.img_clear).performClick();
        View start = search.findViewById(R.id.rl_default);
        // A search for the empty text would answer well within this second and hide the panel.
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            assertEquals(View.VISIBLE, start.getVisibility());
            Thread.sleep(10);
        }
    }

    @Test
    public void currentLocationIsLookedUpAndKeptInTheHistoryAndTheMapPickerIsRead() throws Exception {
        // The current-location lookup uses this point, and the posted pick keeps its coordinates.
        AS.currentLocation = new LatLng(10.7771, 106.6954);
        open(FromToLocationUpdate.FROM_TYPE).findViewById(R.id.rl_current_location).performClick();
        waitUntil(() -> picked != null);
        assertEquals("Independence Palace, 135 Nam Ky Khoi Nghia, District 1, Ho Chi Minh City", picked.address);
        assertEquals(106.6954, picked.location.getLng(), 1e-9);

        picked = null;
        // A new screen of the same type lists the earlier pick in its history.
        SearchAddressActivity search = open(FromToLocationUpdate.FROM_TYPE);
        RecyclerView history = search.findViewById(R.id.lv_history_list);
        assertEquals(1, history.getAdapter().getItemCount());
        row(history, 0).findViewById(R.id.content).performClick();
        assertEquals("Independence Palace, 135 Nam Ky Khoi Nghia, District 1, Ho Chi Minh City", picked.address);

        search = open(FromToLocationUpdate.TO_TYPE);
        search.findViewById(R.id.switch_map).performClick();
        // The map switch starts the place picker for a result.
        Intent pick = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(PlacePicker.ACTION_PICK_PLACE, pick.getAction());
        // The result's name and address are joined with a comma into the posted address, and its
        // lat and lng become the location.
        shadowOf(search).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("name", "Home")
                .putExtra("address", "12 Pasteur, District 1").putExtra("lat", 10.78).putExtra("lng", 106.70));
        assertEquals(FromToLocationUpdate.TO_TYPE, picked.type);
        assertEquals("Home, 12 Pasteur, District 1", picked.address);
        assertEquals(10.78, picked.location.getLat(), 1e-9);
    }
}
