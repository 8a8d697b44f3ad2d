/*
 * Giveaway answer: the common response fields plus point strings, a list of GiveAwayCode entries,
 * UPI payment settings, a home note and a BR_Top_Ads. Strings and ints are mixed here, so missing
 * values read differently: null for the strings, 0 for the ints.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

import java.util.List;

public class BR_GiveAwayModel extends BR_ResponseModel {
    private String earningPoint;
    private String points;
    private List<GiveAwayCode> data;
    private String upiId;
    /**
     * charges, minPayAmount and minPayAmountForCharges are int, so an absent value reads as 0
     * rather than null, and callers cannot tell a missing value from a real zero.
     */
    private int charges;
    private int minPayAmount;
    private int minPayAmountForCharges;
    private String upiImage;
    private String homeNote;
    private BR_Top_Ads topAds;

    public String getEarningPoint() {
        return earningPoint;
    }

    public String getPoints() {
        return points;
    }

    public List<GiveAwayCode> getData() {
        return data;
    }

    public String getUpiId() {
        return upiId;
    }

    public int getCharges() {
        return charges;
    }

    public int getMinPayAmount() {
        return minPayAmount;
    }

    public int getMinPayAmountForCharges() {
        return minPayAmountForCharges;
    }

    public String getUpiImage() {
        return upiImage;
    }

    public String getHomeNote() {
        return homeNote;
    }

    public BR_Top_Ads getTopAds() {
        return topAds;
    }

    public static class GiveAwayCode {
        /**
         * One code entry; isClaimed below is a text flag, not a boolean, so callers compare its
         * string value.
         */
        private String couponCode;
        private String title;
        private String points;
        private String isClaimed;

        public String getCouponCode() {
            return couponCode;
        }

        public String getTitle() {
            return title;
        }

        public String getPoints() {
            return points;
        }

        public String getIsClaimed() {
            return isClaimed;
        }
    }
}
