/*
 * Opens a villager trading window with no villager behind it by implementing the server's merchant
 * interface directly. Callers add offers and set a title, then call setCustomer before
 * openTrading. The server asks getOffers for the list and getScoreboardDisplayName for the window
 * title. Trades never change or use up the offers.
 */
package me.PelveLix.BedWars.Shop.API;

import net.minecraft.server.v1_8_R3.ChatComponentText;
import net.minecraft.server.v1_8_R3.EntityHuman;
import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.IMerchant;
import net.minecraft.server.v1_8_R3.ItemStack;
import net.minecraft.server.v1_8_R3.MerchantRecipe;
import net.minecraft.server.v1_8_R3.MerchantRecipeList;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

//Villager-Handelsfenster ohne Villager (Bukkit 1.8.8 hat dafür keine API)
public class Merchant implements IMerchant {

    /**
     * Empty by default, so the window shows a blank title unless setTitle is called.
     */
    private String title = "";
    private EntityHuman customer;
    private MerchantRecipeList offers = new MerchantRecipeList();

    public void setTitle(String title){
        this.title = title;
    }

    public void addOffer(MerchantOffer offer){
        offers.add(offer.recipe);
    }

    public void setCustomer(Player player){
        // Stores the player's server-side entity through a_, the same setter the server itself
        // calls.
        a_(((CraftPlayer) player).getHandle());
    }

    /**
     * Hands this object to the server as the merchant, so the window reads this instance's offers
     * and title.
     */
    public void openTrading(Player player){
        ((CraftPlayer) player).getHandle().openTrade(this);
    }

    //setzt den Kunden
    @Override
    public void a_(EntityHuman human){
        this.customer = human;
    }

    //gibt den Kunden
    @Override
    public EntityHuman v_(){
        return customer;
    }

    @Override
    public MerchantRecipeList getOffers(EntityHuman human){
        // Every customer gets the same shared list, whoever asks.
        return offers;
    }

    //Handel ausgeführt: die Angebote bleiben offen, egal wie oft sie gekauft werden
    @Override
    public void a(MerchantRecipe recipe){
    }

    @Override
    public void a_(ItemStack item){
    }

    @Override
    public IChatBaseComponent getScoreboardDisplayName(){
        return new ChatComponentText(title);
    }
}
