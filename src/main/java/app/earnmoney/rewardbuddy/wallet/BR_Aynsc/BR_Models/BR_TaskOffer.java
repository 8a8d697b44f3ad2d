/*
 * One task offer as sent by the server, with about thirty fields that are almost all strings and
 * only readable through getters. Flags such as isShowBanner, isShareTask, isShowNativeAd and
 * isImageUpload are text, not booleans, and colours arrive as strings. Steps and terms come in two
 * forms: footstep and tncList are lists of lines, which suit BR_SimpleText_Adapter's
 * one-string-per-row layout, while stapes and tnc are single strings. The same type serves both
 * BR_TaskOfferListResponseModel's list and BR_TaskDetailsResponseModel's single offer.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

import java.util.List;

public class BR_TaskOffer {
    private String id;
    private String title;
    private String description;
    private String icon;
    private String points;
    private String displayImage;
    private String isShowBanner;
    /**
     * bgColor and btnColor are raw strings; turning them into colour values is left to the code
     * that reads them.
     */
    private String bgColor;
    private String btnColor;
    /**
     * tagList and images are single strings despite their plural names, so any splitting into
     * parts happens in the code that reads them.
     */
    private String tagList;
    private String isShareTask;
    private String shareTaskPoint;
    private String images;
    private String isShowNativeAd;
    private String offerId;
    private String token;
    private String isImageUpload;
    private String imageUploadTitle;
    private String youtubeLink;
    private String youtubeImage;
    private String shareBtnNote;
    private String shareNote;
    private String shareTitle;
    private String shareMessage;
    private String note;
    /**
     * footstep and tncList are the list forms of the steps and terms, and stapes and tnc below are
     * single-string forms, so a reader picks whichever form it needs.
     */
    private List<String> footstep;
    private String stapes;
    private List<String> tncList;
    private String tnc;
    private String btnName;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getPoints() {
        return points;
    }

    public String getDisplayImage() {
        return displayImage;
    }

    public String getIsShowBanner() {
        return isShowBanner;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBtnColor() {
        return btnColor;
    }

    public String getTagList() {
        return tagList;
    }

    public String getIsShareTask() {
        return isShareTask;
    }

    public String getShareTaskPoint() {
        return shareTaskPoint;
    }

    public String getImages() {
        return images;
    }

    public String getIsShowNativeAd() {
        return isShowNativeAd;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getToken() {
        return token;
    }

    public String getIsImageUpload() {
        return isImageUpload;
    }

    public String getImageUploadTitle() {
        return imageUploadTitle;
    }

    public String getYoutubeLink() {
        return youtubeLink;
    }

    public String getYoutubeImage() {
        return youtubeImage;
    }

    public String getShareBtnNote() {
        return shareBtnNote;
    }

    public String getShareNote() {
        return shareNote;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public String getNote() {
        return note;
    }

    public List<String> getFootstep() {
        return footstep;
    }

    public String getStapes() {
        return stapes;
    }

    public List<String> getTncList() {
        return tncList;
    }

    public String getTnc() {
        return tnc;
    }

    public String getBtnName() {
        return btnName;
    }
}
