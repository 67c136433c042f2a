/*
 * Supplies the fragments and tab titles for a pager of one market's games. getItem picks the
 * fragment class from the tab's game id and passes it the market id, that game id, the market name
 * and the market status. The page count is totalTabs as given, not the size of list.
 */
package com.pelvedor.AdapterClasses;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelvedor.Models.TabGameList;
import com.pelvedor.TabFragments.CategoriesGameFragment;
import com.pelvedor.TabFragments.CloseGameFragment;
import com.pelvedor.TabFragments.JantariFragment;
import com.pelvedor.TabFragments.OpenGameFragment;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends FragmentPagerAdapter {

    private Context myContext;
    /**
     * getItem and getPageTitle index list by position, so list needs at least totalTabs entries.
     */
    int totalTabs;
    List<TabGameList> list = new ArrayList<>();
    String marketId;
    /**
     * Overwritten by every getItem call, so it holds only the id of the page created last.
     */
    String gameId = "";
    String marketName = "";
    String marketStatus = "";

    public MyAdapter(Context context, FragmentManager fm, int totalTabs, List<TabGameList> list,
                     String marketId, String marketName, String marketStatus)
    {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
        this.list = list;
        this.marketId = marketId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
    }

    @Override
    public Fragment getItem(int position) {
        // this method is to control the fragment or tabs which will show when they are
        // clicked .
        gameId = list.get(position).getMarket_game_id();
        // Ids are compared ignoring case: "12" gives CloseGameFragment, and "3" and "4" both give
        // JantariFragment. Any other id leaves fragment null, and null is what is returned.
        Fragment fragment = null;
        if(gameId.equalsIgnoreCase("1")) {
            fragment = new CategoriesGameFragment(marketId, list.get(position).getMarket_game_id(),
                    marketName, marketStatus);
        }else if(gameId.equalsIgnoreCase("2")){
            fragment = new OpenGameFragment(marketId, list.get(position).getMarket_game_id(),
                    marketName, marketStatus);
        }else if(gameId.equalsIgnoreCase("12")){
            fragment = new CloseGameFragment(marketId, list.get(position).getMarket_game_id(),
                    marketName, marketStatus);
        }else if(gameId.equalsIgnoreCase("3")||gameId.equalsIgnoreCase("4")){
            fragment = new JantariFragment(marketId, list.get(position).getMarket_game_id(),
                    marketName, marketStatus);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // return the number of tabs present.
        return totalTabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // this method is called when all the tabs are created 
        // to show the name of the particular tab
        // according to the position.
        String title = null;
        // Positions 0 to 2 take the tab's game name; position 3 or later gets a null title.
        if (position == 0) {
            title = list.get(position).getTab_game_name();
        } else if (position == 1) {
            title = list.get(position).getTab_game_name();
        }else if(position == 2){
            title = list.get(position).getTab_game_name();
        }
        return title;
    }
}
