/*
 * Read-only coin record: a name, a type, an integer coin amount, and the creation time as an
 * unparsed string.
 */
package com.kd.cloudo.bean.cloudo.coin;

public class CloudoCoinsModelBean {

    private String Name;
    private String Type;
    private int Coins;
    private String CreatedOn;

    public String getName() {
        return Name;
    }

    public String getType() {
        return Type;
    }

    public int getCoins() {
        return Coins;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }
}
