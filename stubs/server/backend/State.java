// Backend replacement for the app's server: everything it keeps in memory, its seed data and shared rules.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import me.taltetra.sharedjava.model.AddVerificationAPI;
import me.taltetra.sharedjava.model.FeedbackAPI;
import me.taltetra.sharedjava.model.GetDefaultSettingAPI;
import me.taltetra.sharedjava.model.RequestVerifyAPI;
import me.taltetra.sharedjava.model.base.GroupContact;
import me.taltetra.sharedjava.model.base.PriceModel;
import me.taltetra.sharedjava.model.base.TransactionSum;
import me.taltetra.sharedjava.model.base.TripDetail;
import me.taltetra.sharedjava.model.base.UserDetail;
import me.taltetra.sharedjava.model.constanst.AC;

/** All server state; handlers run one at a time holding this object's lock. */
public class State {

    /** A registered user and what only the server knows about them. */
    public static class User {
        public final UserDetail d = new UserDetail();
        public String password;
        public int verified = AC.VerifiedStatus.UNVERIFIED;
        public AddVerificationAPI.Request verification;
        public RequestVerifyAPI.Request contacts;
        public long locationTime;
        public double driverCredit, promoCredit;
        /** Newest first. */
        public final List<TransactionSum> credit = new ArrayList<>(), promo = new ArrayList<>(), income = new ArrayList<>();
    }

    /** A trip; each side reads the other side's events in order (AC.UpdatedStatus numbers). */
    public static class Trip {
        public final long id, created = System.currentTimeMillis();
        public final TripDetail d;
        public long driverId;
        public int status = AC.UpdatedStatus.AVAILABLE;
        public final List<Integer> toPassenger = new ArrayList<>(), toDriver = new ArrayList<>();
        public int passengerSeen, driverSeen;
        /** Per party: the updatedTime of its location last given to the other side. */
        public final Map<Long, Long> locationSeen = new HashMap<>();
        /** Score the driver received, score the passenger received (0 = none yet). */
        public int driverRated, passengerRated;

        Trip(long id, TripDetail d) {
            this.id = id;
            this.d = d;
        }
    }

    /** A passenger's request to one driver: answer 0 = none yet, -1 = refused, else the driver id. */
    public static class Req {
        public final Trip trip;
        public final long driverId, created = System.currentTimeMillis();
        public long answer;
        public boolean delivered;

        Req(Trip trip, long driverId) {
            this.trip = trip;
            this.driverId = driverId;
        }
    }

    public static class Place {
        /** alias: the place's Vietnamese name. */
        public String name, alias, number, street, district, province;
        public double lat, lng;

        public String address() {
            return (number.isEmpty() ? "" : number + " ") + street + ", " + district + ", " + province;
        }
    }

    public static class Promo {
        public String code;
        public long value, expires;
        public int limit;
        public boolean newUsersOnly;
        public final Set<Long> users = new HashSet<>();
    }

    static class Seed {
        List<Place> places;
        List<GroupContact> offices;
        List<Promo> promoCodes;
    }

    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<Long, Trip> trips = new LinkedHashMap<>();
    public final List<Req> requests = new ArrayList<>();
    /** Last activation code sent to each phone, and the phones proved by a code. */
    public final Map<String, String> codes = new HashMap<>();
    public final Set<String> activatedPhones = new HashSet<>();
    public final List<FeedbackAPI.Request> feedback = new ArrayList<>();
    public final List<Place> places;
    public final List<GroupContact> offices;
    public final List<Promo> promoCodes;
    public final PriceModel priceModel = new GetDefaultSettingAPI.Response().priceModel;
    public final double aroundDistance = 10;
    /** Seconds a driver has to answer a request (tests may shorten it). */
    public volatile int requestTimeout = 20;
    /** How long a long poll waits for news before it answers, in ms. */
    public volatile long pollHold = 5000;
    private long nextId = 1;

    State(Seed seed) {
        places = seed.places;
        offices = seed.offices;
        promoCodes = seed.promoCodes;
    }

    long newId() {
        return nextId++;
    }

    public User user(long id) {
        User u = users.get(id);
        if (u == null) {
            throw new BackendServer.Fail(AC.MessageCode.ELEMENT_NOT_FOUND);
        }
        return u;
    }

    public User find(Predicate<User> p) {
        return users.values().stream().filter(p).findFirst().orElse(null);
    }

    public User userByEmail(String email) {
        return find(u -> u.d.email != null && u.d.email.equalsIgnoreCase(email));
    }

    public Trip trip(long id) {
        Trip t = trips.get(id);
        if (t == null) {
            throw new BackendServer.Fail(AC.MessageCode.ELEMENT_NOT_FOUND);
        }
        return t;
    }

    /** The user's profile with status = the state of the user's latest trip (0 if none). */
    public UserDetail detail(User u) {
        u.d.status = trips.values().stream().filter(t -> t.d.passengerId == u.d.userId || t.driverId == u.d.userId)
                .reduce((a, b) -> b).map(t -> t.status).orElse(0);
        return u.d;
    }

    boolean busy(long userId) {
        return trips.values().stream().anyMatch(t -> t.driverId == userId && t.status >= AC.UpdatedStatus.ON_ROAD
                && t.status <= AC.UpdatedStatus.STARTED);
    }

    boolean canDrive(User u) {
        return u.d.isAvailable && u.verified == AC.VerifiedStatus.VERIFIED && u.d.currentBikeId != 0 && !busy(u.d.userId);
    }

    /** Online drivers with a known position within aroundDistance km of the point, nearest first. */
    List<UserDetail> driversAround(double lat, double lng, long except) {
        return users.values().stream().filter(u -> u.d.userId != except && canDrive(u) && u.d.currentLocation != null
                        && metres(lat, lng, u.d.currentLocation.lat, u.d.currentLocation.lng) <= aroundDistance * 1000)
                .sorted(Comparator.comparingDouble(u -> metres(lat, lng, u.d.currentLocation.lat, u.d.currentLocation.lng)))
                .map(this::detail).collect(Collectors.toList());
    }

    Req req(Trip t, long driverId) {
        expireRequests();
        return requests.stream().filter(r -> r.trip == t && r.driverId == driverId).reduce((a, b) -> b).orElse(null);
    }

    /** Requests nobody answered by the end of the passenger's wait (15 s, then the countdown) and a margin are refused. */
    void expireRequests() {
        long limit = System.currentTimeMillis() - (requestTimeout + 20) * 1000L;
        requests.stream().filter(r -> r.answer == 0 && r.created < limit).forEach(r -> r.answer = -1);
    }

    void refusePending(Predicate<Req> p) {
        requests.stream().filter(r -> r.answer == 0 && p.test(r)).forEach(r -> r.answer = -1);
    }

    void event(Trip t, boolean toPassenger, int type) {
        (toPassenger ? t.toPassenger : t.toDriver).add(type);
    }

    /** Adds a transaction in front of the list (newest first). */
    void transaction(List<TransactionSum> list, double value, String detail, long tripId) {
        TransactionSum s = new TransactionSum();
        s.transactionId = newId();
        s.value = value;
        s.detail = detail;
        s.tripId = tripId;
        s.epochTime = System.currentTimeMillis();
        list.add(0, s);
    }

    /** Waits (releasing the lock) until check gives non-null or pollHold passes; null on time-out. */
    <T> T await(Supplier<T> check) throws InterruptedException {
        long end = System.currentTimeMillis() + pollHold;
        T r;
        for (long left; (r = check.get()) == null && (left = end - System.currentTimeMillis()) > 0; ) {
            wait(left);
        }
        return r;
    }

    Place nearest(double lat, double lng) {
        return places.stream().min(Comparator.comparingDouble(p -> metres(lat, lng, p.lat, p.lng))).orElse(null);
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
