// Backend replacement for the app's server: trips, matching passengers with drivers, ratings and the long polls.
package backend;

import java.util.stream.IntStream;

import me.taltetra.sharedjava.model.AcceptPassengerRequestAPI;
import me.taltetra.sharedjava.model.ArrivedPickUpLocationAPI;
import me.taltetra.sharedjava.model.ChangeAvailableStatusAPI;
import me.taltetra.sharedjava.model.CheckDriverAcceptedAPI;
import me.taltetra.sharedjava.model.CreateTripAPI;
import me.taltetra.sharedjava.model.DestroyTripAPI;
import me.taltetra.sharedjava.model.EndTripAPI;
import me.taltetra.sharedjava.model.GetDriverAroundAPI;
import me.taltetra.sharedjava.model.GetDriverUpdatedAPI;
import me.taltetra.sharedjava.model.GetLocationUpdatedAPI;
import me.taltetra.sharedjava.model.GetPassengerUpdatedAPI;
import me.taltetra.sharedjava.model.GetRequestFromPassengerAPI;
import me.taltetra.sharedjava.model.GetTripDetailsAPI;
import me.taltetra.sharedjava.model.RatingTripAPI;
import me.taltetra.sharedjava.model.RequestDriverAPI;
import me.taltetra.sharedjava.model.StartTripAPI;
import me.taltetra.sharedjava.model.UpdateMyLocationAPI;
import me.taltetra.sharedjava.model.UpdatePassengerMessageAPI;
import me.taltetra.sharedjava.model.UsePromoCodeAPI;
import me.taltetra.sharedjava.model.base.LatLng;
import me.taltetra.sharedjava.model.base.Rating;
import me.taltetra.sharedjava.model.base.UpdatedLocation;
import me.taltetra.sharedjava.model.base.UpdatedStatus;
import me.taltetra.sharedjava.model.base.UserDetail;
import me.taltetra.sharedjava.model.base.UserRatingDetail;

import static me.taltetra.sharedjava.model.constanst.AC.MessageCode.*;
import static me.taltetra.sharedjava.model.constanst.AC.UpdatedStatus.*;

class TripApi {

    static void register(BackendServer s) {
        State st = s.state;
        s.on(UpdateMyLocationAPI.class, UpdateMyLocationAPI.Request.class, (key, q) -> {
            State.User u = st.user(q.userId);
            u.d.currentLocation = q.location;
            u.locationTime = Math.max(System.currentTimeMillis(), u.locationTime + 1);
            return new UpdateMyLocationAPI.Response();
        });
        s.on(ChangeAvailableStatusAPI.class, ChangeAvailableStatusAPI.Request.class, (key, q) -> {
            st.user(q.userId).d.isAvailable = q.isAvailable;
            // A driver who turns free again while a request is on screen has declined it.
            st.refusePending(r -> r.driverId == q.userId && (r.delivered || !q.isAvailable));
            return new ChangeAvailableStatusAPI.Response();
        });
        s.on(GetDriverAroundAPI.class, GetDriverAroundAPI.Request.class, (key, q) -> {
            GetDriverAroundAPI.Response r = new GetDriverAroundAPI.Response();
            r.drivers = st.driversAround(q.lat, q.lng, key);
            return r;
        });
        s.on(CreateTripAPI.class, CreateTripAPI.Request.class, (key, q) -> {
            State.User p = st.user(q.passengerId);
            q.promoCodeValue = 0;
            State.Trip t = new State.Trip(st.newId(), q);
            st.trips.put(t.id, t);
            CreateTripAPI.Response r = new CreateTripAPI.Response();
            r.tripId = t.id;
            r.countDown = st.requestTimeout;
            r.drivers = st.driversAround(q.startLocation.lat, q.startLocation.lng, p.d.userId);
            st.promoCodes.stream().filter(c -> c.expires > System.currentTimeMillis() && c.users.size() < c.limit
                            && !c.users.contains(p.d.userId) && (!c.newUsersOnly || p.d.numberOfTravelledTrip == 0))
                    .forEach(c -> r.promoString.add(c.code + ": -" + c.value + " VND"));
            return r;
        });
        s.on(RequestDriverAPI.class, RequestDriverAPI.Request.class, (key, q) -> {
            State.Trip t = st.trip(q.tripId);
            RequestDriverAPI.Response r = new RequestDriverAPI.Response();
            State.Req req = st.req(t, q.driverId);
            if (q.driverId == -1) {
                st.refusePending(x -> x.trip == t);
                r.driverId = -1;
            } else if (req != null) {
                r.driverId = req.answer;
            } else {
                st.refusePending(x -> x.trip == t);
                req = new State.Req(t, q.driverId);
                State.User d = st.users.get(q.driverId);
                if (t.status != AVAILABLE || d == null || !st.canDrive(d)) {
                    req.answer = -1;
                }
                st.requests.add(req);
                r.driverId = req.answer;
            }
            return r;
        });
        s.on(CheckDriverAcceptedAPI.class, CheckDriverAcceptedAPI.Request.class, (key, q) -> {
            State.Req req = st.req(st.trip(q.tripId), q.driverId);
            CheckDriverAcceptedAPI.Response r = new CheckDriverAcceptedAPI.Response();
            r.driverId = req == null ? -1 : req.answer;
            return r;
        });
        s.on(GetRequestFromPassengerAPI.class, GetRequestFromPassengerAPI.Request.class, (key, q) -> {
            State.Req req = st.await(() -> {
                st.expireRequests();
                return st.requests.stream().filter(r -> r.driverId == q.driverId && r.answer == 0 && !r.delivered)
                        .findFirst().orElse(null);
            });
            if (req == null) {
                return null;
            }
            req.delivered = true;
            GetRequestFromPassengerAPI.Response r = new GetRequestFromPassengerAPI.Response();
            r.tripId = req.trip.id;
            r.countDown = st.requestTimeout;
            r.tripDetail = req.trip.d;
            r.passengerDetail = new UserDetail(st.detail(st.user(req.trip.d.passengerId)));
            if (r.passengerDetail.currentLocation == null) {
                r.passengerDetail.currentLocation = new LatLng(req.trip.d.startLocation.lat, req.trip.d.startLocation.lng);
            }
            return r;
        });
        s.on(AcceptPassengerRequestAPI.class, AcceptPassengerRequestAPI.Request.class, (key, q) -> {
            State.Trip t = st.trip(q.tripId);
            State.Req req = st.req(t, q.driverId);
            AcceptPassengerRequestAPI.Response r = new AcceptPassengerRequestAPI.Response();
            r.isSuccess = req != null && req.answer == 0 && t.status == AVAILABLE && !st.busy(q.driverId);
            if (r.isSuccess) {
                req.answer = q.driverId;
                t.driverId = q.driverId;
                t.status = ON_ROAD;
                st.refusePending(x -> x.driverId == q.driverId || x.trip == t);
            }
            return r;
        });
        s.on(UpdatePassengerMessageAPI.class, UpdatePassengerMessageAPI.Request.class, (key, q) -> {
            st.trip(q.tripId).d.passengerMessage = q.message;
            return new UpdatePassengerMessageAPI.Response();
        });
        s.on(UsePromoCodeAPI.class, UsePromoCodeAPI.Request.class, (key, q) -> {
            State.Trip t = st.trip(q.tripId);
            State.User u = st.user(q.userId);
            State.Promo c = st.promoCodes.stream().filter(x -> q.promoCode != null && x.code.equalsIgnoreCase(q.promoCode.trim()))
                    .findFirst().orElseThrow(() -> new BackendServer.Fail(PROMOCODE_IS_INVALID));
            int code = c.expires < System.currentTimeMillis() ? PROMOCODE_EXPIRED : c.users.contains(u.d.userId) ? PROMOCODE_HAS_BEEN_USED
                    : c.users.size() >= c.limit ? PROMOCODE_REACH_LIMIT
                    : c.newUsersOnly && u.d.numberOfTravelledTrip > 0 ? PROMOCODE_JUST_APPLY_FOR_NEW_USER : SUCCESSFULLY;
            if (code != SUCCESSFULLY) {
                throw new BackendServer.Fail(code);
            }
            c.users.add(u.d.userId);
            t.d.promoCodeValue = Math.min(c.value, t.d.price);
            UsePromoCodeAPI.Response r = new UsePromoCodeAPI.Response();
            r.promoCodeValue = (long) t.d.promoCodeValue;
            return r;
        });
        s.on(ArrivedPickUpLocationAPI.class, ArrivedPickUpLocationAPI.Request.class, (key, q) -> {
            advance(st, q, ARRIVED, ON_ROAD);
            return new ArrivedPickUpLocationAPI.Response();
        });
        s.on(StartTripAPI.class, StartTripAPI.Request.class, (key, q) -> {
            advance(st, q, STARTED, ON_ROAD, ARRIVED);
            return new StartTripAPI.Response();
        });
        s.on(EndTripAPI.class, EndTripAPI.Request.class, (key, q) -> {
            State.Trip t = advance(st, q, ENDED, STARTED);
            State.User d = st.user(t.driverId);
            d.d.numberOfTravelledTrip++;
            st.user(t.d.passengerId).d.numberOfTravelledTrip++;
            st.transaction(d.income, t.d.price, "Trip " + t.id + ": fare", t.id);
            double cut = st.priceModel.getCommissionCut(t.d.distance);
            d.driverCredit -= cut;
            st.transaction(d.credit, -cut, "Trip " + t.id + ": commission", t.id);
            if (t.d.promoCodeValue > 0) {
                d.promoCredit += t.d.promoCodeValue;
                st.transaction(d.promo, t.d.promoCodeValue, "Trip " + t.id + ": promo code", t.id);
            }
            return MoneyApi.account(d, new EndTripAPI.Response());
        });
        s.on(DestroyTripAPI.class, DestroyTripAPI.Request.class, (key, q) -> {
            State.Trip t = st.trip(q.tripId);
            boolean driver = t.driverId != 0 && q.userId == t.driverId;
            if (!driver && q.userId != t.d.passengerId) {
                // A driver closing a request shown to them declines it.
                st.refusePending(x -> x.trip == t && x.driverId == q.userId);
            } else if (t.status == ENDED) {
                throw new BackendServer.Fail(FAIL);
            } else if (t.status != DESTROYED) {
                t.status = DESTROYED;
                st.refusePending(x -> x.trip == t);
                if (t.driverId != 0) {
                    st.event(t, driver, DESTROYED);
                }
            }
            return new DestroyTripAPI.Response();
        });
        s.on(RatingTripAPI.class, RatingTripAPI.Request.class, (key, q) -> {
            State.Trip t = st.trip(q.tripId);
            boolean byDriver = key == t.driverId && q.userId == t.d.passengerId;
            if (t.status != ENDED || !byDriver && !(key == t.d.passengerId && q.userId == t.driverId)) {
                throw new BackendServer.Fail(NOT_BELONG_TO);
            }
            if ((byDriver ? t.passengerRated : t.driverRated) != 0) {
                throw new BackendServer.Fail(ELEMENT_USED);
            }
            if (q.score < 1 || q.score > 5) {
                throw new BackendServer.Fail(ELEMENT_INVALID);
            }
            UserDetail ratee = st.user(q.userId).d, rater = st.user(key).d;
            Rating sum = ratee.rating;
            sum.totalScore = (sum.totalScore * sum.ratingCount + q.score) / ++sum.ratingCount;
            UserRatingDetail r = new UserRatingDetail();
            r.ratingId = st.newId();
            r.score = q.score;
            r.comment = q.comment;
            r.dateCreated = System.currentTimeMillis() / 1000;
            r.userId = rater.userId;
            r.familyName = rater.familyName;
            r.middleName = rater.middleName;
            r.givenName = rater.givenName;
            r.avatar = rater.avatar;
            ratee.userRatingDetails.add(r);
            if (byDriver) {
                t.passengerRated = q.score;
            } else {
                t.driverRated = q.score;
            }
            return new RatingTripAPI.Response();
        });
        s.on(GetTripDetailsAPI.class, GetTripDetailsAPI.Request.class, (key, q) -> {
            State.Trip t = st.trip(q.tripId);
            if (q.userId != t.d.passengerId && q.userId != t.driverId) {
                throw new BackendServer.Fail(NOT_BELONG_TO);
            }
            GetTripDetailsAPI.Response r = new GetTripDetailsAPI.Response();
            r.passengerDetail = st.detail(st.user(t.d.passengerId));
            if (t.driverId != 0) {
                r.driverDetail = st.detail(st.user(t.driverId));
            }
            r.tripDetail = t.d;
            r.driverRated = t.driverRated;
            r.passengerRated = t.passengerRated;
            return r;
        });

        // Long polls: each answers the next event the asking side has not had yet, or a no-op (LOCATION) after pollHold.
        s.on(GetDriverUpdatedAPI.class, GetDriverUpdatedAPI.Request.class, (key, q) -> {
            State.Trip t = st.trip(q.tripId);
            int from = t.passengerSeen;
            Integer type = st.await(() -> t.toPassenger.size() > from ? t.toPassenger.get(from) : null);
            if (type != null) {
                t.passengerSeen = Math.max(t.passengerSeen, from + 1);
            }
            return new GetDriverUpdatedAPI.Response(location(st.user(q.driverId)), type != null ? type : LOCATION);
        });
        s.on(GetPassengerUpdatedAPI.class, GetPassengerUpdatedAPI.Request.class, (key, q) -> {
            State.Trip t = st.trip(q.tripId);
            int from = t.driverSeen;
            Integer type = st.await(() -> t.toDriver.size() > from ? t.toDriver.get(from) : null);
            if (type != null) {
                t.driverSeen = Math.max(t.driverSeen, from + 1);
            }
            return new GetPassengerUpdatedAPI.Response(location(st.user(q.passengerId)), type != null ? type : LOCATION);
        });
        s.on(GetLocationUpdatedAPI.class, GetLocationUpdatedAPI.Request.class, (key, q) -> {
            State.Trip t = st.trip(q.tripId);
            State.User p = st.user(q.partnerId);
            long seen = t.locationSeen.getOrDefault(q.partnerId, 0L);
            if (st.await(() -> p.d.currentLocation != null && p.locationTime > seen ? p : null) == null) {
                return null;
            }
            t.locationSeen.put(q.partnerId, p.locationTime);
            return new GetLocationUpdatedAPI.Response(location(p));
        });
    }

    /** Moves the driver's trip to the state `to` from one of `from`, telling the passenger. */
    private static State.Trip advance(State st, UpdatedStatus q, int to, int... from) {
        State.Trip t = st.trip(q.tripId);
        if (t.driverId != q.driverId || IntStream.of(from).noneMatch(f -> f == t.status)) {
            throw new BackendServer.Fail(FAIL);
        }
        t.status = to;
        st.event(t, true, to);
        return t;
    }

    private static UpdatedLocation location(State.User u) {
        UpdatedLocation l = new UpdatedLocation();
        if (u.d.currentLocation != null) {
            l.location = u.d.currentLocation;
        }
        l.updatedTime = u.locationTime;
        return l;
    }
}
