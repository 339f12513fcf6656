package me.taltetra.sharedjava.model.base;

/**
 * Tiered distance fare: a fixed opening charge, then three per-km tiers, with the whole sum
 * multiplied by R.
 */
public class PriceModel {
	/** Hệ số nhân giá cước */
	public double R;
	/** Tính từ Cây số 0 (Km 0) đến 0<=x<=D_1 thì không biến thiên giá cước */
	public int D_1;
	/** Cước vào cố định của lần gọi */
	public double M_1;
	/** Đơn giá trong (D_1, D_1 + T_g] */
	public double P_g;
	/**
	 * Width in km of the P_g tier.
	 */
	public int T_g;
	/** Đơn giá trong (D_1 + T_g, D_1 + T_g + T_h] */
	public double P_h;
	/**
	 * Width in km of the P_h tier.
	 */
	public int T_h;
	/** Đơn giá ngoài D_1 + T_g + T_h */
	public double P_i;
	/** Tỷ lệ hoa hồng */
	public double E;

	/**
	 * Parameters map in order to R, D_1, M_1, P_g, T_g, P_h, T_h, P_i, E, so swapping arguments
	 * silently changes the fare.
	 */
	public PriceModel(double raiseRate, int firstKm, double firstCharge,
			double gPricePerKm, int gThreshold, double hPricePerKm,
			int hThreshold, double iPricePerKm, double commissionRate) {
		super();
		this.R = raiseRate;
		this.D_1 = firstKm;
		this.M_1 = firstCharge;
		this.P_g = gPricePerKm;
		this.T_g = gThreshold;
		this.P_h = hPricePerKm;
		this.T_h = hThreshold;
		this.P_i = iPricePerKm;
		this.E = commissionRate;
	}

	/** Tính giá trước khi dùng PromoCode */
	public double computeRawFare(double tripDistance) {
		/* @formatter:off */
		final double firstFare = this.M_1; // già định là hàm hằng
		// With D_1=2, T_g=3, T_h=5 and a 12 km trip, the tiers get 3, 5 and 2 km, and the first 2
		// km cost only M_1.
		final double secondFare = this.P_g
				* this.tierFare(tripDistance - this.D_1,
						this.T_g); // giá trị khi x > D_1 và x <= T_g + D_1
		final double thirdFare = this.P_h
				* this.tierFare(tripDistance - this.D_1
						- this.T_g, this.T_h); // giá trị khi x > T_g + D_1 và <= T_h + T_g + D_1
		final double fourthFare = this.P_i
				* this.tierFare(tripDistance - this.D_1
						- this.T_g - this.T_h, Double.MAX_VALUE); // giá trị khi x > T_h + T_g + D_1
		// R scales the fixed charge too, not just the per-km parts.
		return this.R * (firstFare + secondFare + thirdFare + fourthFare); // Nhân với hệ số

		// @formatter:on
	}

	/** Số tiền được giảm thực tế khi dùng Promo code */
	public double computeAppliedFare(double fareBeforePromoCode,
			double promoCodeValue) {
		// The discount is capped at the fare, so fare minus discount never drops below zero for a
		// non-negative fare.
		return fareBeforePromoCode < promoCodeValue ? fareBeforePromoCode
				: promoCodeValue;
	}

	public double getFinalFare(double tripDistance, double promoCodeValue) {

		double result = this.computeRawFare(tripDistance)
				- this.computeAppliedFare(this.computeRawFare(tripDistance),
						promoCodeValue);
		if (result < 0) {
			result = 0;
		} else {
			// Rounds up in steps of 500: 12,300 becomes 12,500 and 12,700 becomes 13,000.
			result = (int) (result / 1000) * 1000
					+ ((result % 1000) == 0 ? 0 : (result % 1000) <= 500 ? 500 : 1000);
		}
		return result;
	}

	/**
	 * Commission is taken on the raw fare, before the promo discount and before rounding.
	 */
	public double getCommissionCut(double tripDistance) {
		return this.E * this.computeRawFare(tripDistance);
	}

	/**
	 * Clamps distanceT to [0, tierThreshHold]; a negative distance means the trip ended before
	 * this tier, which gives 0.
	 */
	private double tierFare(double distanceT, double tierThreshHold) {

		if (distanceT <= 0) {
			return 0;
		} else {
			return (distanceT <= tierThreshHold) ? (distanceT)
					: (tierThreshHold);
		}
	}

}
