package com.fenvolia.support.navigationdrawer;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.media.a_2;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.fenvolia.common.BaseApplication;
import com.fenvolia.common.SharedPrefs;
import com.fenvolia.common8.AndroidVersion;

import adapters.NavigationDrawerAdapter;

import resources.Ids;
import resources.Layouts;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class FragmentNavigationDrawer extends Fragment {

    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
	/**
	 * Static, so every fragment instance and its adapter share one item list.
	 */
	private static NavigationDrawerItems items = new NavigationDrawerItems();
    private int selectedPosition = 0;
    private boolean hasSavedState;
    private ListView listView;
    private DrawerLayout drawerLayout;
    private View drawerView;

    /**
     * The persisted position defaults to 0. onCreate reads it only when there is no saved instance
     * state.
     */
    private int loadSavedPosition() {
        return SharedPrefs.getInt(BaseApplication.getInstance(), "savedpositiondrawerr", 0);
    }

    public void closeDrawer() {
        // Does nothing when no drawer layout is set.
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerView);
        }
    }

    public void selectItem(int position) {
        selectItemAt(position, false);
    }

    public void selectItemAt(int position, boolean wasLongClick) {
        // Out-of-range positions, including any position on an empty list, are ignored. The
        // selection stays unchanged and the drawer stays open.
        if (position >= 0 && position < items.size()) {
            selectedPosition = position;
            if (listView != null) {
                listView.setItemChecked(position, true);
            }
            closeDrawer();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Opts this fragment into the options-menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // Fails with ClassCastException when the host activity lacks the callbacks interface.
            a_2.a(getActivity());
        } catch (ClassCastException e) {
            // The host activity must implement the callbacks interface. The rethrown exception
            // replaces the original message with this one.
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // There is no drawer toggle to forward to.
        throw null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved instance state takes precedence over the persisted position. hasSavedState records
        // that a restore happened.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            hasSavedState = true;
        } else {
            selectedPosition = loadSavedPosition();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentNavigationDrawerView = inflater.inflate(Layouts.fragment_navigation_drawer, container, false);
        listView = (ListView) fragmentNavigationDrawerView.findViewById(Ids.navigation_drawer_list);
        // Final so the click listener can update the adapter's highlight alongside the fragment's
        // selection.
        final NavigationDrawerAdapter adapter = new NavigationDrawerAdapter(getActivity(), items);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                selectItem(position);
                adapter.setSelectedPosition(position);

            }
        });

        listView.setAdapter(adapter);
        // selectedPosition is not range-checked here, unlike in selectItemAt.
        listView.setItemChecked(selectedPosition, true);
        // setFitsSystemWindows exists only from API 14.
        if (AndroidVersion.isSdkAtLeast(14))
            listView.setFitsSystemWindows(true);
        return fragmentNavigationDrawerView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // There is no drawer toggle to forward to.
        throw null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the fragment is recreated.
        outState.putInt(STATE_SELECTED_POSITION, selectedPosition);
    }
}
