/*
 * One item reward of a zone, as Gson reads it from the zone file's rewardItems list: the item id,
 * how many to give and the chance in percent that it is given at all.
 */
package org.brideRex.womplayzone.config;

public class RewardItem {

    private String itemId = "";
    private int    amount = 1;
    private double chance = 100.0;   // percent

    public String getItemId()          { return itemId; }
    public void   setItemId(String v)  { this.itemId = v; }
    public int    getAmount()          { return amount; }
    public void   setAmount(int v)     { this.amount = v; }
    public double getChance()          { return chance; }
    public void   setChance(double v)  { this.chance = v; }
}
