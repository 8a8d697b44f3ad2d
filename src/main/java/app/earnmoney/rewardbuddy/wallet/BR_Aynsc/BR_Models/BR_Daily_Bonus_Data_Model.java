/*
 * Daily bonus answer: the common response fields, two point strings and a nested DailyBonus
 * holding the claim state and the list of days. BonusDay entries feed BR_DailyClaimAdapter, which
 * needs the last claimed day as an int, so lastClaimedDay has to be converted from its String form
 * before the adapter is built.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

import java.util.List;

public class BR_Daily_Bonus_Data_Model extends BR_ResponseModel {
    private String earningPoint;
    private String points;
    private DailyBonus dailyBonus;

    public String getEarningPoint() {
        return earningPoint;
    }

    public String getPoints() {
        return points;
    }

    public DailyBonus getDailyBonus() {
        return dailyBonus;
    }

    public static class DailyBonus {
        /**
         * A flag kept as text, not a boolean, so callers compare its string value.
         */
        private String isTodayClaimed;
        private String lastClaimedDay;
        private List<BonusDay> data;

        public String getIsTodayClaimed() {
            return isTodayClaimed;
        }

        public String getLastClaimedDay() {
            return lastClaimedDay;
        }

        public List<BonusDay> getData() {
            return data;
        }
    }

    public static class BonusDay {
        /**
         * A String here, but BR_DailyClaimAdapter runs it through Integer.parseInt, so it must
         * hold a plain integer.
         */
        private String day_id;
        private String day_points;

        public String getDay_id() {
            return day_id;
        }

        public String getDay_points() {
            return day_points;
        }
    }
}
