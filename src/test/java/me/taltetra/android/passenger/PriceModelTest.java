package me.taltetra.android.passenger;

import org.junit.Test;

import me.taltetra.sharedjava.model.base.PriceModel;

import static org.junit.Assert.assertEquals;

/** The fare the passenger is shown and charged: tiers per km, then rounded up to 500. */
public class PriceModelTest {

    /** 10,000 for the first 2 km, then 5,000 a km for 3 km, 4,000 a km for 5 km, 3,000 a km after. */
    private final PriceModel model = new PriceModel(1.0, 2, 10000, 5000, 3, 4000, 5, 3000, 0.1);

    @Test
    public void eachTierChargesItsOwnRateAndTheRateMultipliesAll() {
        assertEquals(10000, model.computeRawFare(1.5), 1e-6);
        assertEquals(20000, model.computeRawFare(4), 1e-6);
        assertEquals(33000, model.computeRawFare(7), 1e-6);
        assertEquals(51000, model.computeRawFare(12), 1e-6);
        assertEquals(5100, model.getCommissionCut(12), 1e-6);
        model.R = 1.5;
        assertEquals(30000, model.computeRawFare(4), 1e-6);
    }

    @Test
    public void finalFareRoundsUpToTheNext500AndThePromoNeverMakesItNegative() {
        assertEquals(20000, model.getFinalFare(4, 0), 1e-6);
        assertEquals(20500, model.getFinalFare(4.06, 0), 1e-6);
        assertEquals(20500, model.getFinalFare(4.1, 0), 1e-6);
        assertEquals(21000, model.getFinalFare(4.15, 0), 1e-6);
        assertEquals(15000, model.getFinalFare(4, 5000), 1e-6);
        assertEquals(0, model.getFinalFare(4, 25000), 1e-6);
    }
}
