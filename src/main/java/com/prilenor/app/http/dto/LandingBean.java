/*
 * Maps an XML landing document onto plain objects using Simple XML annotations. The LandingBean
 * root holds optional child beans for a member offer banner, two kinds of ads, an upgrade prompt,
 * an nmplus item, two domain lists, link formats, a cache expiry, a hotsell timestamp and a phone
 * database image. Every mapping is marked required=false and every class strict=false, so a
 * document without any part still parses and leaves that field null, while undeclared elements and
 * attributes are skipped. Each nested type is static so the serializer can create it without an
 * enclosing LandingBean, and every value stays a raw string with no parsing or checks here.
 */
package com.prilenor.app.http.dto;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The root element must be named landing; strict=false lets the document carry elements and
 * attributes this class does not declare without failing the read.
 */
@Root(name = "landing", strict = false)
public class LandingBean {

    /**
     * An absent element leaves the field null, so callers need a null check on every child bean
     * and list before use.
     */
    @Element(required = false)
    private Memberoffer memberoffer;
    @Element(required = false)
    private FloadAdBean floadAd;
    /**
     * ad and debitNoteAd share the AdBean shape but are read from different elements, ad and
     * debitNoteAd, so one class serves both slots.
     */
    @Element(required = false)
    private AdBean ad;
    /**
     * The explicit name pins the XML element, so renaming this field would not change which
     * element is read.
     */
    @Element(name = "debitNoteAd", required = false)
    private AdBean debitNoteAd;
    @Element(required = false)
    private UpgradeNoticeBean upgradeNotice;
    @Element(required = false)
    private NmplusBean nmplus;
    /**
     * Not inline, so the strings sit as entries inside a wrapper element spelled OurDomains with a
     * capital O, unlike the lower-camel names elsewhere; the match is case-sensitive, so an
     * ourDomains element would leave this null.
     */
    @ElementList(name = "OurDomains", required = false)
    private List<String> ourDomains;
    /**
     * Same wrapped-list rule as OurDomains: the capitalised BrowserDomains wrapper must match
     * exactly.
     */
    @ElementList(name = "BrowserDomains", required = false)
    private List<String> browserDomains;
    /**
     * Read as the element's text only; no attributes are mapped for it.
     */
    @Element(required = false)
    private String topmarquee;
    /**
     * Each entry is a LinkFormat whose data lives in attributes, not child elements.
     */
    @ElementList(name = "linkFormat", required = false)
    private List<LinkFormat> linkFormat;
    @Element(required = false)
    private CachePolicyBean cachePolicy;
    @Element(required = false)
    private HotsellBean hotsell;
    @Element(required = false)
    private PhoneDBBean phoneDB;


    public Memberoffer getMemberoffer() {
        return memberoffer;
    }

    public FloadAdBean getFloadAd() {
        return floadAd;
    }

    public AdBean getAd() {
        return ad;
    }

    public AdBean getDebitNoteAd() {
        return debitNoteAd;
    }

    public PhoneDBBean getPhoneDB() {
        return phoneDB;
    }

    public UpgradeNoticeBean getUpgradeNotice() {
        return upgradeNotice;
    }

    public NmplusBean getNmplus() {
        return nmplus;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes show up in this
     * bean; null when OurDomains was absent.
     */
    public List<String> getOurDomains() {
        return ourDomains;
    }

    public List<String> getBrowserDomains() {
        return browserDomains;
    }

    public String getTopmarquee() {
        return topmarquee;
    }

    /**
     * Same as the domain getters: the live list or null, never an empty default.
     */
    public List<LinkFormat> getLinkFormat() {
        return linkFormat;
    }

    public CachePolicyBean getCachePolicy() {
        return cachePolicy;
    }

    public HotsellBean getHotsell() {
        return hotsell;
    }

    public void setNmplus(NmplusBean nmplus) {
        this.nmplus = nmplus;
    }

    public void setUpgradeNotice(UpgradeNoticeBean upgradeNotice) {
        this.upgradeNotice = upgradeNotice;
    }

    public void setTopmarquee(String topmarquee) {
        this.topmarquee = topmarquee;
    }

    public void setOurDomains(List<String> ourDomains) {
        this.ourDomains = ourDomains;
    }

    public void setBrowserDomains(List<String> browserDomains) {
        this.browserDomains = browserDomains;
    }

    public void setFloadAd(FloadAdBean floadAd) {
        this.floadAd = floadAd;
    }

    public void setAd(AdBean ad) {
        this.ad = ad;
    }

    public void setDebitNoteAd(AdBean debitNoteAd) {
        this.debitNoteAd = debitNoteAd;
    }

    public void setPhoneDB(PhoneDBBean phoneDB) {
        this.phoneDB = phoneDB;
    }

    public void setLinkFormat(List<LinkFormat> linkFormat) {
        this.linkFormat = linkFormat;
    }

    public void setCachePolicy(CachePolicyBean cachePolicy) {
        this.cachePolicy = cachePolicy;
    }

    public void setMemberoffer(Memberoffer memberoffer) {
        this.memberoffer = memberoffer;
    }

    public void setHotsell(HotsellBean hotsell) {
        this.hotsell = hotsell;
    }

    @Override
    public String toString() {
        // Prints the fields from memberoffer through linkFormat; cachePolicy, hotsell and phoneDB
        // are not part of this string, so log output built from it won't show them.
        return "LandingBean{"
                + "memberoffer=" + memberoffer
                + ", floadAd=" + floadAd
                + ", ad=" + ad
                + ", debitNoteAd=" + debitNoteAd
                + ", upgradeNotice=" + upgradeNotice
                + ", nmplus=" + nmplus
                + ", ourDomains=" + ourDomains
                + ", browserDomains=" + browserDomains
                + ", topmarquee='" + topmarquee + '\''
                + ", linkFormat=" + linkFormat
                + '}';
    }

    /**
     * Implements Serializable, and FloadAdBean gets that through inheritance; LandingBean and the
     * other nested beans do not implement it.
     */
    @Root(strict = false)
    public static class AdBean implements Serializable {

        /**
         * Kept as the raw text from the XML; any date parsing, and handling of a null or malformed
         * value, is left to the caller.
         */
        @Element(required = false)
        private String updateDateTime;
        @Element(required = false)
        private String contentURL;
        @Element(required = false)
        private String clickToURL;
        @Element(required = false)
        private String type;
        @Element(required = false)
        private String title;
        @Element(required = false)
        private String style;
        @Element(required = false)
        private String adjust;

        public String getUpdateDateTime() {
            return updateDateTime;
        }

        public String getContentURL() {
            return contentURL;
        }

        public String getClickToURL() {
            return clickToURL;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getStyle() {
            return style;
        }

        public String getAdjust() {
            return adjust;
        }

        public void setUpdateDateTime(String updateDateTime) {
            this.updateDateTime = updateDateTime;
        }

        public void setContentURL(String contentURL) {
            this.contentURL = contentURL;
        }

        public void setClickToURL(String clickToURL) {
            this.clickToURL = clickToURL;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public void setAdjust(String adjust) {
            this.adjust = adjust;
        }

        @Override
        public String toString() {
            return "AdBean{" + "updateDateTime='" + updateDateTime + '\''
                    + ", contentURL='" + contentURL + '\''
                    + ", clickToURL='" + clickToURL + '\''
                    + ", type='" + type + '\''
                    + ", title='" + title + '\''
                    + ", style='" + style + '\''
                    + ", adjust='" + adjust + '\''
                    + '}';
        }
    }


    /**
     * Text and link come in Chi and Eng pairs, so a caller picks the field that matches its
     * display language; either one can be null on its own.
     */
    @Root(name = "memberoffer", strict = false)
    public static class Memberoffer {

        /**
         * Each value is optional and independent, so a banner may arrive with a background but no
         * text or link.
         */
        @Element(required = false)
        private String bannerBg;

        @Element(required = false)
        private String bannerTextChi;

        @Element(required = false)
        private String bannerTextEng;

        @Element(required = false)
        private String urlChi;

        @Element(required = false)
        private String urlEng;
        @Element(required = false)
        private String qrcodeBg;


        public String getBannerBg() {
            return bannerBg;
        }

        public String getBannerTextChi() {
            return bannerTextChi;
        }

        public String getBannerTextEng() {
            return bannerTextEng;
        }

        public String getQrcodeBg() {
            return qrcodeBg;
        }

        public String getUrlChi() {
            return urlChi;
        }

        public String getUrlEng() {
            return urlEng;
        }

        public void setBannerBg(String bannerBg) {
            this.bannerBg = bannerBg;
        }

        public void setBannerTextChi(String bannerTextChi) {
            this.bannerTextChi = bannerTextChi;
        }

        public void setBannerTextEng(String bannerTextEng) {
            this.bannerTextEng = bannerTextEng;
        }

        public void setQrcodeBg(String qrcodeBg) {
            this.qrcodeBg = qrcodeBg;
        }

        public void setUrlChi(String urlChi) {
            this.urlChi = urlChi;
        }

        public void setUrlEng(String urlEng) {
            this.urlEng = urlEng;
        }

        @Override
        public String toString() {
            return "Memberoffer{" + "bannerBg='" + bannerBg + '\''
                    + ", bannerTextChi='" + bannerTextChi + '\''
                    + ", bannerTextEng='" + bannerTextEng + '\''
                    + ", urlChi='" + urlChi + '\''
                    + ", urlEng='" + urlEng + '\''
                    + ", qrcodeBg='" + qrcodeBg + '\''
                    + '}';
        }
    }

    /**
     * Adds location and duration to the inherited AdBean fields, so one element carries both the
     * shared ad data and these two extras.
     */
    @Root(strict = false)
    public static class FloadAdBean extends AdBean {

        @Element(required = false)
        private String location;
        /**
         * Stored as a string; turning it into a number is the caller's job and must cope with null
         * or non-numeric text.
         */
        @Element(required = false)
        private String duration;

        public String getLocation() {
            return location;
        }

        public String getDuration() {
            return duration;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        @Override
        public String toString() {
            // Reads the inherited values through getters because the AdBean fields are private;
            // style and adjust are not included in this output.
            return "FloadAdBean{" + "location='" + location + '\''
                    + ", duration='" + duration + '\''
                    + ", updateDateTime='" + getUpdateDateTime() + '\''
                    + ", contentURL='" + getContentURL() + '\''
                    + ", clickToURL='" + getClickToURL() + '\''
                    + ", type='" + getType() + '\''
                    + ", title='" + getTitle() + '\''
                    + '}';
        }
    }

    /**
     * Holds the text and the two button labels plus the target link for an upgrade prompt; each
     * may be null, so a caller building a dialog needs its own fallback text.
     */
    @Root(strict = false)
    public static class UpgradeNoticeBean {

        @Element(required = false)
        private String textContent;
        @Element(required = false)
        private String upgradeButtonText;
        @Element(required = false)
        private String cancelButtonText;
        /**
         * Kept as an unchecked string; nothing here verifies it is a well-formed link.
         */
        @Element(required = false)
        private String upgradeURL;


        public String getTextContent() {
            return textContent;
        }

        public String getUpgradeButtonText() {
            return upgradeButtonText;
        }

        public String getCancelButtonText() {
            return cancelButtonText;
        }

        public String getUpgradeURL() {
            return upgradeURL;
        }

        public void setTextContent(String textContent) {
            this.textContent = textContent;
        }

        public void setUpgradeButtonText(String upgradeButtonText) {
            this.upgradeButtonText = upgradeButtonText;
        }

        public void setCancelButtonText(String cancelButtonText) {
            this.cancelButtonText = cancelButtonText;
        }

        public void setUpgradeURL(String upgradeURL) {
            this.upgradeURL = upgradeURL;
        }

        @Override
        public String toString() {
            return "UpgradeNoticeBean{" + "textContent='" + textContent + '\''
                    + ", upgradeButtonText='" + upgradeButtonText + '\''
                    + ", cancelButtonText='" + cancelButtonText + '\''
                    + ", upgradeURL='" + upgradeURL + '\''
                    + '}';
        }
    }

    /**
     * Mixes one attribute with child elements: active is read from the nmplus tag itself, the rest
     * from nested elements.
     */
    @Root(strict = false)
    public static class NmplusBean {

        /**
         * A string rather than a boolean, so callers compare its text; a missing attribute gives
         * null, not false.
         */
        @Attribute(required = false)
        private String active;

        @Element(required = false)
        private String title;
        @Element(required = false)
        private String contentURL;
        @Element(required = false)
        private String description;
        @Element(required = false)
        private String imageURL;

        public String getActive() {
            return active;
        }

        public String getTitle() {
            return title;
        }

        public String getContentURL() {
            return contentURL;
        }

        public String getDescription() {
            return description;
        }

        public String getImageURL() {
            return imageURL;
        }

        public void setActive(String active) {
            this.active = active;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContentURL(String contentURL) {
            this.contentURL = contentURL;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImageURL(String imageURL) {
            this.imageURL = imageURL;
        }

        @Override
        public String toString() {
            // Prints all five fields, with contentURL moved to the end rather than in declaration
            // order.
            return "NmplusBean{" + "active='" + active + '\''
                    + ", title='" + title + '\''
                    + ", description='" + description + '\''
                    + ", imageURL='" + imageURL + '\''
                    + ", contentURL='" + contentURL + '\''
                    + '}';
        }
    }

    /**
     * Wraps a single optional image link, so a missing phoneDB element and an empty one both leave
     * the caller with no URL.
     */
    @Root(strict = false)
    public static class PhoneDBBean {

        @Element(required = false)
        private String imageURL;

        public String getImageURL() {
            return imageURL;
        }

        public void setImageURL(String imageURL) {
            this.imageURL = imageURL;
        }

        @Override
        public String toString() {
            return "PhoneDBBean{" + "imageURL='" + imageURL + '\'' + '}';
        }
    }

    /**
     * Wraps the expiry value in its own element so the landing document nests it under
     * cachePolicy.
     */
    @Root(strict = false)
    public static class CachePolicyBean {

        /**
         * Unparsed text; the unit and format are decided by whoever reads it, and null means no
         * expiry was sent.
         */
        @Element(required = false)
        private String expiry;

        public String getExpiry() {
            return expiry;
        }

        public void setExpiry(String expiry) {
            this.expiry = expiry;
        }

        @Override
        public String toString() {
            return "CachePolicyBean{" + "expiry='" + expiry + '\'' + '}';
        }
    }

    /**
     * Carries only a timestamp string, kept raw like the AdBean one.
     */
    @Root(strict = false)
    public static class HotsellBean {

        @Element(required = false)
        private String updateDateTime;

        public String getUpdateDateTime() {
            return updateDateTime;
        }

        public void setUpdateDateTime(String updateDateTime) {
            this.updateDateTime = updateDateTime;
        }

        @Override
        public String toString() {
            return "HotsellBean{" + "updateDateTime='" + updateDateTime + '\'' + '}';
        }
    }

    /**
     * Both values are attributes on each entry element, so a child element named name or format
     * would be ignored under strict=false.
     */
    @Root(strict = false)
    public static class LinkFormat {

        /**
         * Optional, so an entry may lack a name and a caller looking up by name must skip null
         * ones.
         */
        @Attribute(required = false)
        private String name;

        @Attribute(required = false)
        private String format;

        /**
         * Returns the raw format string exactly as written in the attribute; no substitution or
         * expansion happens here.
         */
        public String getFormat() {
            return format;
        }

        public String getName() {
            return name;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "LinkFormat{" + "name='" + name + '\''
                    + ", format='" + format + '\''
                    + '}';
        }
    }
}
