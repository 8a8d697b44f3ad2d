/*
 * Point history page: the common response fields plus earningPoint, totalPage and a list of
 * History entries. BR_PointHistory_Adapter shows only title, description, entryDate and points of
 * each History; id, status, txnId and ticketId are held but never read by that adapter.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

import java.util.List;

public class BR_PointHistoryModel extends BR_ResponseModel {
    private String earningPoint;
    /**
     * A String, so it must be parsed before it can be compared with a page number.
     */
    private String totalPage;
    private List<History> data;

    public String getEarningPoint() {
        return earningPoint;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public List<History> getData() {
        return data;
    }

    public static class History {
        private String id;
        private String title;
        private String description;
        private String points;
        private String entryDate;
        private String status;
        private String txnId;
        private String ticketId;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getPoints() {
            return points;
        }

        public String getEntryDate() {
            return entryDate;
        }

        public String getStatus() {
            return status;
        }

        public String getTxnId() {
            return txnId;
        }

        public String getTicketId() {
            return ticketId;
        }
    }
}
