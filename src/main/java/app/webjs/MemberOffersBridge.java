/*
 * Declares the member-offer calls a page can make, with showqrcode overloaded with and without a
 * suffix.
 */
package app.webjs;

public interface MemberOffersBridge  {
    void memberoffers_showdetail(String str);

    void memberoffers_showqrcode();

    void memberoffers_showqrcode(String str);
}
