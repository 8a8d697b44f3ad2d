/*
 * List answer of task offers with an earningPoint string, added to the common response fields.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

import java.util.List;

public class BR_TaskOfferListResponseModel extends BR_ResponseModel {
    private String earningPoint;
    /**
     * One BR_TaskOffer per entry; these are the same objects BR_TaskDetailsResponseModel returns
     * one at a time.
     */
    private List<BR_TaskOffer> taskOffers;

    public String getEarningPoint() {
        return earningPoint;
    }

    public List<BR_TaskOffer> getTaskOffers() {
        return taskOffers;
    }
}
