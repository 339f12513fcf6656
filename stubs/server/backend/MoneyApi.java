// Backend replacement for the app's server: driver money (credit, promo credit, income) and trip history APIs.
package backend;

import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.List;
import java.util.stream.Collectors;

import me.taltetra.sharedjava.model.GetTripHistoryAPI;
import me.taltetra.sharedjava.model.base.IncomeSum;
import me.taltetra.sharedjava.model.base.TransactionSum;
import me.taltetra.sharedjava.model.base.TripReviewSortDetail;
import me.taltetra.sharedjava.model.constanst.AC;
import me.taltetra.sharedjava.model.payment.GetDriverAccountDetailAPI;
import me.taltetra.sharedjava.model.payment.GetDriverCreditDetailAPI;
import me.taltetra.sharedjava.model.payment.GetIncomeDetailInMonthAPI;
import me.taltetra.sharedjava.model.payment.GetIncomeSummaryInYearAPI;
import me.taltetra.sharedjava.model.payment.GetPromoCreditDetailAPI;
import me.taltetra.sharedjava.model.payment.TransferPromoCreditToDriverCreditAPI;

class MoneyApi {

    static void register(BackendServer s) {
        State st = s.state;
        s.on(GetDriverAccountDetailAPI.class, GetDriverAccountDetailAPI.Request.class,
                (key, q) -> account(st.user(q.userId), new GetDriverAccountDetailAPI.Response()));
        s.on(GetDriverCreditDetailAPI.class, GetDriverCreditDetailAPI.Request.class, (key, q) -> {
            GetDriverCreditDetailAPI.Response r = new GetDriverCreditDetailAPI.Response();
            r.transactions = latest(st.user(q.userId).credit, q.limit);
            return r;
        });
        s.on(GetPromoCreditDetailAPI.class, GetPromoCreditDetailAPI.Request.class, (key, q) -> {
            GetPromoCreditDetailAPI.Response r = new GetPromoCreditDetailAPI.Response();
            r.transactions = latest(st.user(q.userId).promo, q.limit);
            return r;
        });
        s.on(GetIncomeDetailInMonthAPI.class, GetIncomeDetailInMonthAPI.Request.class, (key, q) -> {
            GetIncomeDetailInMonthAPI.Response r = new GetIncomeDetailInMonthAPI.Response();
            r.transactions = inMonth(st.user(q.userId).income, YearMonth.of(q.year, q.month));
            return r;
        });
        s.on(GetIncomeSummaryInYearAPI.class, GetIncomeSummaryInYearAPI.Request.class, (key, q) -> {
            State.User u = st.user(q.userId);
            GetIncomeSummaryInYearAPI.Response r = new GetIncomeSummaryInYearAPI.Response();
            YearMonth now = YearMonth.now();
            for (int m = 1; m <= now.getMonthValue(); m++) {
                IncomeSum sum = new IncomeSum();
                sum.year = now.getYear();
                sum.month = m;
                sum.incomeValue = inMonth(u.income, YearMonth.of(sum.year, m)).stream().mapToDouble(x -> x.value).sum();
                r.incomeSummary.add(sum);
            }
            return r;
        });
        s.on(TransferPromoCreditToDriverCreditAPI.class, TransferPromoCreditToDriverCreditAPI.Request.class, (key, q) -> {
            State.User u = st.user(q.userId);
            double value = u.promoCredit;
            if (value > 0) {
                u.promoCredit = 0;
                u.driverCredit += value;
                st.transaction(u.promo, -value, "Moved to driver credit", 0);
                st.transaction(u.credit, value, "Moved from promo credit", 0);
            }
            return account(u, new TransferPromoCreditToDriverCreditAPI.Response());
        });
        s.on(GetTripHistoryAPI.class, GetTripHistoryAPI.Request.class, (key, q) -> {
            GetTripHistoryAPI.Response r = new GetTripHistoryAPI.Response();
            List<State.Trip> trips = st.trips.values().stream().filter(t -> t.driverId != 0).collect(Collectors.toList());
            for (int i = trips.size() - 1; i >= 0; i--) {
                State.Trip t = trips.get(i);
                boolean driver = t.driverId == q.userId;
                List<TripReviewSortDetail> list = driver ? r.driverTrips : t.d.passengerId == q.userId ? r.passengerTrips : null;
                if (list == null || q.numberOfTrips > 0 && list.size() >= q.numberOfTrips) {
                    continue;
                }
                TripReviewSortDetail h = new TripReviewSortDetail();
                h.tripId = t.id;
                h.distance = t.d.distance;
                h.startLocation = t.d.startLocation;
                h.endLocation = t.d.endLocation;
                h.timeInSecond = t.created / 1000;
                h.isDestroyedTrip = t.status == AC.UpdatedStatus.DESTROYED;
                h.practicalPaid = h.isDestroyedTrip ? 0 : Math.max(0, t.d.price - t.d.promoCodeValue);
                h.ratingScore = driver ? t.driverRated : t.passengerRated;
                h.partnerId = driver ? t.d.passengerId : t.driverId;
                h.partnerAvatar = st.user(h.partnerId).d.avatar;
                list.add(h);
            }
            return r;
        });
    }

    /** Fills the driver's account: current bike, balances and this month's income. */
    static <R extends GetDriverAccountDetailAPI.Response> R account(State.User u, R r) {
        r.currentBike = u.d.bikes.stream().filter(b -> b.bikeId == u.d.currentBikeId).findFirst().orElse(null);
        r.driverCredit = u.driverCredit;
        r.promoCredit = u.promoCredit;
        r.driverIncome = inMonth(u.income, YearMonth.now()).stream().mapToDouble(x -> x.value).sum();
        return r;
    }

    private static List<TransactionSum> latest(List<TransactionSum> list, int limit) {
        return list.stream().limit(limit > 0 ? limit : Long.MAX_VALUE).collect(Collectors.toList());
    }

    private static List<TransactionSum> inMonth(List<TransactionSum> list, YearMonth month) {
        return list.stream().filter(x -> YearMonth.from(Instant.ofEpochMilli(x.epochTime).atZone(ZoneId.systemDefault())).equals(month))
                .collect(Collectors.toList());
    }
}
