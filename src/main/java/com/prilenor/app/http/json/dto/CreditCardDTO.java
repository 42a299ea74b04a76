/*
 * Serializable holder for one card's account, service number, card number, expiry, type and member
 * name. Every setter stores its value as given, except setCardType, which first turns a one-letter
 * type code into a fuller type name. toString prints all six fields on one line.
 */
package com.prilenor.app.http.json.dto;

import java.io.Serializable;

public class CreditCardDTO implements Serializable {

    private String            account;
    private String            svcNo;
    private String            cardNo;
    private String            cardExpiry;
    private String            cardType;
    private String            cardMember;

    /**
     * Names that setCardType stores; each pairs with the one-letter code of the same suffix below,
     * so A goes with AE.
     */
    private final String   CARDTYPE_A     = "AE";
    private final String   CARDTYPE_D     = "Diner";
    private final String   CARDTYPE_M     = "Master";
    private final String   CARDTYPE_V     = "Visa";
    
    /**
     * Codes recognised by setCardType; the match is exact and case-sensitive, so "a" or "v" is
     * stored unchanged.
     */
    private final String   _cardType_A     = "A";
    private final String   _cardType_D     = "D";
    private final String   _cardType_M     = "M";
    private final String   _cardType_V     = "V";
    
    //getter & setter
    public String getAccount() {
        return account;
    }
    public String getCardExpiry() {
        return cardExpiry;
    }
    public String getCardMember() {
        return cardMember;
    }
    public String getCardNo() {
        return cardNo;
    }
    public String getCardType() {
        return cardType;
    }
    public String getSvcNo() {
        return svcNo;
    }
    public void setAccount(String _Account) {
        account = _Account;
    }
    public void setCardExpiry(String _CardExpiry) {
        cardExpiry = _CardExpiry;
    }
    public void setCardMember(String _CardMember) {
        cardMember = _CardMember;
    }
    public void setCardNo(String _CardNo) {
        cardNo = _CardNo;
    }
    /**
     * Maps a known code to its name, for example "M" is stored as "Master"; any other value,
     * including an already full name such as "Visa", is stored as it is. Calling equals on the
     * constant lets a null argument fall through and be stored as null.
     */
    public void setCardType(String _CardType) {
        if(_cardType_A.equals(_CardType)){
            _CardType = CARDTYPE_A;
        }else if(_cardType_D.equals(_CardType)){
            _CardType = CARDTYPE_D;
        }else if(_cardType_M.equals(_CardType)){
            _CardType = CARDTYPE_M;
        }else if(_cardType_V.equals(_CardType)){
            _CardType = CARDTYPE_V;
        }
        cardType = _CardType;
    }
    public void setSvcNo(String _SvcNo) {
        svcNo = _SvcNo;
    }
	@Override
	public String toString() {
		return "CreditCardDTO{" + 
				", account='" + account + '\'' +
				", svcNo='" + svcNo + '\'' +
				", cardNo='" + cardNo + '\'' +
				", cardExpiry='" + cardExpiry + '\'' +
				", cardType='" + cardType + '\'' +
				", cardMember='" + cardMember + '\'' +
				'}';
	}
    

}
