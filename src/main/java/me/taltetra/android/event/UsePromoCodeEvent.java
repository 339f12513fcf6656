/*
 * Immutable pair of a promo code string and its numeric value as a long, both set at construction.
 */
package me.taltetra.android.event;

public class UsePromoCodeEvent {
    public final long promoCodeValue;
    public final String code;

    public UsePromoCodeEvent(long promoCodeValue, String code) {
        this.promoCodeValue = promoCodeValue;
        this.code = code;
    }
}
