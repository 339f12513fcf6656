/*
 * Checks the driver's money screens and the passenger's trip screens against two finished trips
 * that @Before creates through server calls. onlineDriver and trip drive a trip through accept,
 * optional promo code, arrival, start, end and mutual ratings, and keep the ids in fields the
 * tests use to build expected texts. driverHome must run before main is used: it signs the driver
 * in, builds MainActivity into the driver layout and stores the controller. texts, list and
 * assertRows turn laid-out views into "|"-joined strings so whole rows can be compared. The dates
 * of expected rows are read from the server's trip records, so the tests do not depend on the day
 * they run.
 */
package me.taltetra.android.money;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import me.taltetra.android.BackendTestBase;
import me.taltetra.android.R;
import me.taltetra.android.helper.AP;
import me.taltetra.android.helper.AS;
import me.taltetra.android.view.activity.AccountBalanceActivity;
import me.taltetra.android.view.activity.CompanyInfoActivity;
import me.taltetra.android.view.activity.DiscountAccountActivity;
import me.taltetra.android.view.activity.HistoryActivity;
import me.taltetra.android.view.activity.IncomeActivity;
import me.taltetra.android.view.activity.MainActivity;
import me.taltetra.android.view.activity.TripDetailsActivity;
import me.taltetra.android.view.fragment.DriverFirstFragment;
import me.taltetra.sharedjava.model.AcceptPassengerRequestAPI;
import me.taltetra.sharedjava.model.ArrivedPickUpLocationAPI;
import me.taltetra.sharedjava.model.ChangeAvailableStatusAPI;
import me.taltetra.sharedjava.model.EndTripAPI;
import me.taltetra.sharedjava.model.RatingTripAPI;
import me.taltetra.sharedjava.model.StartTripAPI;
import me.taltetra.sharedjava.model.UsePromoCodeAPI;
import me.taltetra.sharedjava.model.base.UpdatedStatus;
import me.taltetra.sharedjava.model.base.UserDetail;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The driver's income, balance and discount account, the trip history and the trip details, over two
 * finished trips of passenger An with driver Dao made through the server: 30,000 with the 10,000 promo
 * code (An gave 5 stars, got 4), then 20,000 (An gave 3, got 5).
 */
public class MoneyHistoryTest extends BackendTestBase {

    private UserDetail driver, passenger;
    private long promoTrip, plainTrip;
    /**
     * Set only by driverHome and kept so a test can pause and resume the same main screen to
     * reload the amounts.
     */
    private ActivityController<MainActivity> main;

    /** A verified driver with a current bike, online. */
    private UserDetail onlineDriver(String name, String phone) {
        // driver with a bike model gives a driver account; the availability call puts it online so
        // requestTrip can send the trip to it.
        UserDetail d = driver(name, phone, "Honda Wave");
        ChangeAvailableStatusAPI.Request online = new ChangeAvailableStatusAPI.Request();
        online.userId = d.userId;
        online.isAvailable = true;
        client.call(online, d.userId, ChangeAvailableStatusAPI.Response.class);
        return d;
    }

    /** A trip from Ben Thanh Market to Notre-Dame Cathedral carried to its end, each side rating the other. */
    private long trip(UserDetail p, UserDetail d, double price, String promo, int driverScore, int passengerScore) {
        long tripId = requestTrip(p, d, price);
        UpdatedStatus status = new UpdatedStatus();
        status.tripId = tripId;
        status.driverId = d.userId;
        // The same UpdatedStatus carrying trip and driver ids is reused for every driver step, and
        // the steps run in the server's required order: accept, arrive, start, end.
        client.call(new AcceptPassengerRequestAPI.Request(status), d.userId, AcceptPassengerRequestAPI.Response.class);
        // The promo code is applied after the driver accepts and before the ride starts, while the
        // trip is still open.
        if (promo != null) {
            UsePromoCodeAPI.Request use = new UsePromoCodeAPI.Request();
            use.tripId = tripId;
            use.userId = p.userId;
            use.promoCode = promo;
            client.call(use, p.userId, UsePromoCodeAPI.Response.class);
        }
        client.call(new ArrivedPickUpLocationAPI.Request(status), d.userId, ArrivedPickUpLocationAPI.Response.class);
        client.call(new StartTripAPI.Request(status), d.userId, StartTripAPI.Response.class);
        client.call(new EndTripAPI.Request(status), d.userId, EndTripAPI.Response.class);
        // The passenger rates the driver with driverScore and the driver rates the passenger with
        // passengerScore, so in the promo trip An gives 5 and receives 4.
        rate(tripId, p, d, driverScore);
        rate(tripId, d, p, passengerScore);
        return tripId;
    }

    private void rate(long tripId, UserDetail rater, UserDetail ratee, int score) {
        RatingTripAPI.Request rating = new RatingTripAPI.Request();
        rating.tripId = tripId;
        rating.userId = ratee.userId;
        rating.score = score;
        rating.comment = "";
        client.call(rating, rater.userId, RatingTripAPI.Response.class);
    }

    @Before
    public void twoTrips() {
        driver = onlineDriver("Dao", "+84900000011");
        passenger = register("An", "an@example.com", "+84900000012");
        // Income is 30,000 + 20,000 = 50,000, and the promo code puts 10,000 in Dao's discount
        // account.
        promoTrip = trip(passenger, driver, 30000, "TALTE10", 5, 4);
        plainTrip = trip(passenger, driver, 20000, null, 3, 5);
    }


    /** Dao's driver home in MainActivity, with the account amounts loaded. */
    private View driverHome() throws Exception {
        signIn(driver);
        // isPassenger false and driver_verified_key 2 make MainActivity place DriverFirstFragment
        // in main_layout, which is awaited before its view is read.
        AS.isPassenger = false;
        AP.saveData(app, "driver_verified_key", 2L);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> main.get().getSupportFragmentManager().findFragmentById(R.id.main_layout) instanceof DriverFirstFragment);
        View home = main.get().getSupportFragmentManager().findFragmentById(R.id.main_layout).getView();
        // The account amounts arrive after the fragment shows, so an empty driver account text
        // means they are not loaded yet.
        waitUntil(() -> text(home, R.id.tv_driver_account).length() > 0);
        return home;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The visible texts under v, joined by "|". */
    private static String texts(View v) {
        // A hidden or gone view contributes nothing, so the joined text matches only what a user
        // can see.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = texts(((ViewGroup) v).getChildAt(i));
            // A separator goes in only between non-empty parts; for child texts "a", "" and "b"
            // the result is "a|b", not "a||b". Views that are neither TextView nor ViewGroup give
            // "".
            b.append(b.length() > 0 && !t.isEmpty() ? "|" : "").append(t);
        }
        return b.toString();
    }

    private static RecyclerView list(View root) {
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // RecyclerView creates its row views only when measured and laid out; 1080 by 5000 pixels
        // is tall enough for every row of these lists to be attached.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    /** Checks the list's rows, times of day written "hh:mm". */
    private static void assertRows(View root, String... rows) {
        RecyclerView list = list(root);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Times of day depend on when the test runs, so each "12:34" becomes "hh:mm"; "dd/MM"
            // dates contain slashes and are left alone.
            shown.add(texts(list.getChildAt(i)).replaceAll("\\d\\d:\\d\\d", "hh:mm"));
        }
        assertEquals(Arrays.asList(rows), shown);
    }

    private static View row(View root, int position) {
        return list(root).findViewHolderForAdapterPosition(position).itemView;
    }

    /** A page of the activity's pager. */
    private static View page(FragmentActivity activity, int position) {
        // Pages of a FragmentPagerAdapter are tagged "android:switcher:<pager id>:<position>", so
        // the page fragment can be found without the adapter.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
    }

    /** The day the trip was made, in the pattern the screen uses. */
    private String day(long tripId, String pattern) {
        // Takes the server's creation time of the trip under the state lock, formatted in the
        // device's default time zone like the screen.
        synchronized (server.state) {
            return new SimpleDateFormat(pattern).format(new Date(server.state.trips.get(tripId).created));
        }
    }

    @Test
    public void incomeShowsTheMonthsTotalAndARowOpensItsTrip() throws Exception {
        View home = driverHome();
        // 30,000 + 20,000 from the two fares made this month.
        assertEquals("50,000 đ", text(home, R.id.tv_get_this_month));
        home.findViewById(R.id.rl_get_this_month).performClick();
        IncomeActivity income = startNext(IncomeActivity.class);
        TabLayout tabs = income.findViewById(R.id.tabLayout);
        int month = LocalDate.now().getMonthValue();
        // One tab per month up to the current one, so in March there are three tabs and the
        // current month is tab index 2.
        waitUntil(() -> tabs.getTabCount() == month);
        assertEquals("MONTH " + month, tabs.getTabAt(month - 1).getText());
        tabs.getTabAt(month - 1).select();
        shadowOf(getMainLooper()).idle();
        View page = page(income, month - 1);
        waitUntil(() -> list(page).getChildCount() > 0);
        assertEquals("50,000 đ", text(page, R.id.tv_income_account));
        // Expected rows: a date header, then the newer plainTrip and the older promoTrip; the fare
        // keeps the full 30,000 even with the promo code.
        assertRows(page, day(plainTrip, "dd/MM"), "hh:mm|Trip " + plainTrip + ": fare|20,000 đ", "hh:mm|Trip " + promoTrip + ": fare|30,000 đ");

        // Position 0 is the date header, so position 1 is plainTrip, where An gave Dao 3 and Dao
        // gave An 5.
        row(page, 1).performClick();
        View details = startNext(TripDetailsActivity.class).findViewById(R.id.main_layout);
        waitUntil(() -> details.getVisibility() == View.VISIBLE);
        assertEquals("You", text(details, R.id.tv_driver_name));
        assertEquals("You rated Nguyen Van An 5 stars", text(details, R.id.tv_driver_rate));
        assertEquals("Nguyen Van An rated you 3 stars", text(details, R.id.tv_passenger_rate));
        assertEquals("20,000 đ", text(details, R.id.tv_real_cost));
    }

    @Test
    public void balanceListsTheTransactionsAndAddMoneyShowsHowToTopUp() throws Exception {
        View home = driverHome();
        // Each trip charges a 575 commission whatever its fare, so two trips give -575 × 2 =
        // -1,150.
        assertEquals("-1,150 đ", text(home, R.id.tv_driver_account));
        home.findViewById(R.id.rl_driver_account).performClick();
        View balance = startNext(AccountBalanceActivity.class).findViewById(android.R.id.content);
        assertEquals("-1,150 đ", text(balance, R.id.tv_account_balance));
        waitUntil(() -> list(balance).getChildCount() > 0);
        // Both commission rows fall under one date header, taken from plainTrip's day.
        assertRows(balance, day(plainTrip, "dd/MM"), "hh:mm|Trip " + plainTrip + ": commission|-575 đ",
                "hh:mm|Trip " + promoTrip + ": commission|-575 đ");

        balance.findViewById(R.id.tv_add_money).performClick();
        String info = texts(startNext(CompanyInfoActivity.class).findViewById(android.R.id.content));
        assertTrue(info, info.contains("Hotline: " + AS.assistantNumber) && info.contains("To top up your driver account"));
    }

    @Test
    public void confirmedTransferEmptiesTheDiscountAccountIntoTheBalance() throws Exception {
        View home = driverHome();
        // The 10,000 promo discount of the first trip.
        assertEquals("10,000 đ", text(home, R.id.tv_discount_account));
        home.findViewById(R.id.rl_discount_account).performClick();
        View discount = startNext(DiscountAccountActivity.class).findViewById(android.R.id.content);
        waitUntil(() -> list(discount).getChildCount() > 0);
        assertRows(discount, day(promoTrip, "dd/MM"), "hh:mm|Trip " + promoTrip + ": promo code|10,000 đ");
        discount.findViewById(R.id.tv_change_to_driver_account).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Transfer 10,000 đ from your discount account to your driver account?",
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The discount account reaches 0 only after the server confirms the transfer, so the text
        // is awaited and the button then checked as disabled.
        waitUntil(() -> text(discount, R.id.tv_discount_account).equals("0 đ"));
        assertFalse(discount.findViewById(R.id.tv_change_to_driver_account).isEnabled());
        synchronized (server.state) {
            assertEquals(0, server.state.user(driver.userId).promoCredit, 0);
            // The driver balance becomes -1,150 + 10,000 = 8,850.
            assertEquals(8850, server.state.user(driver.userId).driverCredit, 0);
        }

        // Resuming the stored main controller reloads the home amounts, which must now match the
        // server.
        main.pause().resume();
        waitUntil(() -> text(home, R.id.tv_discount_account).equals("0 đ"));
        assertEquals("8,850 đ", text(home, R.id.tv_driver_account));
        home.findViewById(R.id.rl_discount_account).performClick();
        View empty = startNext(DiscountAccountActivity.class).findViewById(android.R.id.content);
        assertFalse(empty.findViewById(R.id.tv_change_to_driver_account).isEnabled());
    }

    @Test
    public void historyListsThePassengersTripsAndARowOpensItsDetails() throws Exception {
        signIn(passenger);
        AS.isPassenger = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_history, 0);
        HistoryActivity history = startNext(HistoryActivity.class);
        // The history pager has two fragments and both are awaited; page 1 has no trips for An.
        waitUntil(() -> history.getSupportFragmentManager().getFragments().size() == 2);
        assertEquals("No trips yet", texts(page(history, 1)));
        // Both trips share one prefix built from plainTrip's day, as both were made in the same
        // run; promoTrip shows 20,000 because 10,000 of its 30,000 came from the promo.
        String trip = "hh:mm " + day(plainTrip, "dd/MM/yyyy") + "|Ben Thanh Market|Notre-Dame Cathedral|";
        assertRows(page(history, 0), trip + "You got 5.0 stars|20,000 đ", trip + "You got 4.0 stars|20,000 đ");

        // Row 1 is the older promoTrip; the intent is peeked so its Data extra can be checked
        // before the screen is built.
        row(page(history, 0), 1).performClick();
        Intent next = shadowOf(app).peekNextStartedActivity();
        assertEquals(promoTrip, ((TripDetailsActivity.Data) next.getSerializableExtra("data_key")).getTripId());
        // Left before the details come: the late answer finds no screen to fill.
        leaveBeforeTheAnswer(() -> buildNext(TripDetailsActivity.class));
    }

    @Test
    public void tripDetailsShowBothPartiesTheirRatingsThePricesAndTheRouteOnTheMap() throws Exception {
        signIn(passenger);
        TripDetailsActivity activity = Robolectric.buildActivity(TripDetailsActivity.class, new Intent(app, TripDetailsActivity.class)
                .putExtra("data_key", TripDetailsActivity.Data.setData(promoTrip))).setup().get();
        View details = activity.findViewById(R.id.main_layout);
        waitUntil(() -> details.getVisibility() == View.VISIBLE);
        // The passenger's view of promoTrip: Dao gave An 4, An gave Dao 5, and the total is 30,000
        // - 10,000 = 20,000.
        assertEquals("From|Ben Thanh Market|To|Notre-Dame Cathedral|Driver|Nguyen Van Dao|Nguyen Van Dao rated you 4 stars|"
                + "Passenger|You|You rated Nguyen Van Dao 5 stars|Price|30,000 đ|Promotion|10,000 đ|Total|20,000 đ", texts(details));

        GoogleMap map = map(activity);
        List<Marker> pins = map.getMarkers();
        assertEquals(2, pins.size());
        assertEquals(R.drawable.pin_start, pins.get(0).getIcon().resourceId);
        // Marker 0 is the start pin at Ben Thanh Market and marker 1 the end pin at Notre-Dame
        // Cathedral, each checked by latitude.
        assertEquals(10.7725, pins.get(0).getPosition().latitude, 1e-9);
        assertEquals(R.drawable.pin_end, pins.get(1).getIcon().resourceId);
        assertEquals(10.7798, pins.get(1).getPosition().latitude, 1e-9);
        // The camera targets the midpoint of the two ends: latitude (10.7725 + 10.7798) / 2 =
        // 10.77615 and longitude (106.698 + 106.699) / 2 = 106.6985.
        assertEquals((10.7725 + 10.7798) / 2, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals((106.698 + 106.699) / 2, map.getCameraPosition().target.longitude, 1e-9);
    }
}
