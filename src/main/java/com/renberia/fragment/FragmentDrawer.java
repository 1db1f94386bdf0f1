/*
 * Builds the navigation drawer's list and forwards taps to the host. onCreateView fills the list
 * with ten fixed titles, and each tap calls the listener with the row's position, then closes the
 * drawer. setUp must run before any tap, because it supplies the DrawerLayout and the container
 * view that closing needs. setDrawerListener must have been called too, since the tap uses the
 * listener without a null check. setUp also attaches an ActionBarDrawerToggle, so the toolbar's
 * button opens and closes the drawer.
 */
package com.renberia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.renberia.R;

/**
 * Navigation drawer. Lists the screens in the order MainActivity.displayView expects (0..8, then
 * 9 for logout) and reports the tapped position to the listener.
 */
public class FragmentDrawer extends Fragment {

    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private View containerView;
    /**
     * Set only through setDrawerListener and called on every tap.
     */
    private FragmentDrawerListener drawerListener;

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        ListView drawerList = (ListView) layout.findViewById(R.id.drawerList);
        // The array index is the position the listener receives. Example: tapping nav_fav_bvrg,
        // the fourth title, passes position 3, and nav_logout passes 9.
        String[] titles = {getString(R.string.nav_loc), getString(R.string.nav_follow), getString(R.string.nav_drink),
                getString(R.string.nav_fav_bvrg), getString(R.string.nav_feed), getString(R.string.nav_business),
                getString(R.string.nav_search), getString(R.string.nav_notification), getString(R.string.nav_settings),
                getString(R.string.nav_logout)};
        drawerList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is called before the drawer closes, so the host can switch screens
                // while the drawer slides shut.
                drawerListener.onDrawerItemSelected(view, position);
                // containerView is the drawer view found in setUp by fragmentId. DrawerLayout uses
                // it to know which drawer to close.
                mDrawerLayout.closeDrawer(containerView);
            }
        });
        return layout;
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar, FrameLayout container_body) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        // Registered as a drawer listener so that the toggle follows the drawer's open and close
        // events.
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // syncState makes the toolbar icon match the drawer's current open or closed state.
        mDrawerToggle.syncState();
    }

    /**
     * The host activity implements this to receive the tapped position.
     */
    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }
}
