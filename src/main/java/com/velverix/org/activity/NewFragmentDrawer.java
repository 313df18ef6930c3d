/*
 * Runs the app's main screen: a five-tab bar whose selections put fragments into one container,
 * and a navigation drawer whose expandable menu launches other screens. Each tab choice is
 * recorded in integerStack. The back key, closing the drawer and the Cancel button of the tab-2
 * options dialog all step back the same way: they pop the current entry, pop the one below it, and
 * select that tab, which pushes it again. When the device is online, a POST request fetches an
 * unread-notification count at start-up and when tab 0 or tab 4 is picked, then updates the
 * drawer's Notification row and may show a snackbar. An optional "pos" intent extra picks the
 * starting tab and fragment, and the activity passes activity and permission results on to its
 * fragments.
 */
package com.velverix.org.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.drivemode.android.typeface.TypefaceHelper;
import com.velverix.org.R;
import com.velverix.org.adapter.DrawerMenuAdapter;
import com.velverix.org.app.AppController;
import com.velverix.org.fragment.CasenovaFragment;
import com.velverix.org.fragment.DateFragment;
import com.velverix.org.fragment.NewAskOutFragment;
import com.velverix.org.fragment.PenaltyFragment;
import com.velverix.org.fragment.PreferencesFragment;
import com.velverix.org.fragment.ProfileStrengthFragment;
import com.velverix.org.model.AskoutDataModel;
import com.velverix.org.model.DrawerMainMenu;
import com.velverix.org.util.AppUtil;
import com.velverix.org.util.C;
import com.velverix.org.util.SharedPref;
import com.linkedin.platform.LISessionManager;
import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class NewFragmentDrawer extends AppCompatActivity implements NewAskOutFragment.FragmentChangeLitner, ProfileStrengthFragment.LinkDenCallBack {
    /**
     * Host part used only to build topCardUrl just below.
     */
    private static final String host = "api.linkedin.com";
    /**
     * Profile request address built from host. Its field selector asks for the email address,
     * formatted name, phone numbers, public profile URL and picture URLs, including the
     * original-size picture list.
     */
    private static final String topCardUrl = "https://" + host + "/v1/people/~:(email-address,formatted-name,phone-numbers,public-profile-url,picture-url,picture-urls::(original))";
    /**
     * Static, so every instance of this activity shares one value. While it is true, onBackPressed
     * ignores the back key completely: it does not close the drawer, step back through tabs or
     * offer to exit.
     */
    public static boolean isShowCaseShown = false;
    private static final String TAG = NewFragmentDrawer.class.getSimpleName();
    private TextView mTextTitle;
    private DrawerMenuAdapter mAdapter;
    private ExpandableListView mExpandableList;
    private ArrayList<DrawerMainMenu> mArrListMainMenu;
    private ArrayList<String> mArrayListSubMenu;
    private int count = 0;
    /**
     * Group index of the drawer group that is expanded now, or -1 before any group has been
     * expanded. The expand listener reads it to collapse the old group before it stores the new
     * one.
     */
    private int lastExpandedPosition = -1;
    // History of selected tab positions, used for back navigation
    private Stack<Integer> integerStack = new Stack<>();
    private String askout = "askout";
    private NavigationView navigationView;
    private DrawerLayout drawer;
    private TabLayout tabLayout;
    private int FragmentPostion;
    private Fragment fragment;
    /**
     * Shared by every launch in this class. Each branch overwrites it with a new Intent before
     * calling startActivity, so no extras carry over from one launch to the next.
     */
    private Intent intent;
    /**
     * True only while the pos 5 and pos 6 branches of onCreate run. Selecting tab 2 there
     * therefore skips the options dialog, and both branches set it back to false once their
     * fragment is added.
     */
    private boolean isDirectComeFromService;
    private SharedPref mPref;
    private AskoutDataModel mAskOutModel;
    private List<AskoutDataModel> mMatchechList = new ArrayList<>();
    /**
     * Held in a field so that the Done handler in showNoMatchesDialogue can dismiss this dialog.
     */
    private Dialog mMatchdialog;
    /**
     * Last count parsed from the notification response. It stays 0 until a reply arrives with
     * status 1 and a non-empty count, and a failed request leaves the previous value in place.
     */
    private Integer NotificationCount = 0;

    /**
     * Sets up the screen in a fixed order: the layout, then view lookups, then the submenu before
     * the main menu that holds it, then the adapter and the listeners. The initial tab from the
     * "pos" extra is chosen only after the tab listener is attached, so selecting it runs that
     * listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the window as secure, so the system blocks screenshots and screen recording of
        // this activity.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_prefrances_menu_drawer);
        // Applies the font after setContentView, because the views it styles must already be
        // inflated.
        TypefaceHelper.getInstance().setTypeface(this, "font/Regular.TTF");
        // Must run before anything below touches drawer, navigationView, tabLayout or
        // mExpandableList, since those fields are null until it runs.
        findsetListner();
        mPref = SharedPref.getInstance(NewFragmentDrawer.this);
        // The submenu must exist first: setMainMenu stores a reference to mArrayListSubMenu in the
        // Need Help entry, and with the calls swapped that entry would receive null.
        setSubmenu();
        setMainMenu();
        mAdapter = new DrawerMenuAdapter(NewFragmentDrawer.this, mArrListMainMenu);
        mExpandableList.setAdapter(mAdapter);
        // The count request is skipped when offline, and nothing here retries it later. Selecting
        // tab 0 or tab 4 tries again.
        if (AppUtil.isConnectedToInternet(NewFragmentDrawer.this)) {
            getNotificationCount(mPref.getUserId());
        }
        mExpandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
                // Group 4 is Need Help, the only group built with children, so a click on it just
                // expands or collapses it in place. Every other group closes the drawer and opens
                // its screen 300 ms later, which lets the close start first.
                if (groupPosition != 4) {
                    drawer.closeDrawer(GravityCompat.START);
                    drawer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openActivity(groupPosition);
                        }
                    }, 300);
                }
                // Returning false lets ExpandableListView carry out its own expand or collapse for
                // the group that was clicked.
                return false;
            }
        });
        mExpandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(final ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {
                drawer.closeDrawer(GravityCompat.START);
                drawer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only Need Help has children, so childPosition alone chooses among FAQ's
                        // (0), How to use (1) and Contact Us (2), in the order setSubmenu added
                        // them. groupPosition is not checked.
                        if (childPosition == 0) {
                            intent = new Intent(NewFragmentDrawer.this, PrivacyPolicyActivity.class);
                            intent.putExtra("url", "https://datehub.example//homes/faqs#FAQS");
                            startActivity(intent);
                        } else if (childPosition == 1) {
                            intent = new Intent(NewFragmentDrawer.this, LoginActivity.class);
                            intent.putExtra("in_login", "0");
                            startActivity(intent);
                        } else if (childPosition == 2) {
                            intent = new Intent(NewFragmentDrawer.this, ContactwithUs.class);
                            startActivity(intent);
                        }
                    }
                }, 300);
                return false;
            }
        });
        mExpandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps at most one group open. Opening a different group collapses the one stored
                // before, and reopening the same index finds nothing to collapse. For example,
                // with -1 stored, expanding group 4 collapses nothing and stores 4.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    mExpandableList.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });
        // The top padding is applied only on API levels above 19. On level 19 and lower the
        // navigation view keeps the padding from its layout.
        if (Build.VERSION.SDK_INT > 19) {
            navigationView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.tool_bar_top_padding), 0, 0);
        }
        // The tab listener keeps the history, swaps the fragment for tabs 0, 1 and 3, shows the
        // options dialog for tab 2, and opens the drawer for tab 4. It also recolours all five
        // icons.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final int position = tab.getPosition();
                // Puts position 0 at the bottom of an empty history, so stepping back from the
                // first tab visited returns to tab 0 instead of reaching the exit prompt. For
                // example, selecting 3 on an empty stack gives [0,3].
                if (integerStack.empty()) {
                    integerStack.push(0);
                }
                // Moves a position that is already stored to the top, so each position appears at
                // most once. The int from indexOf picks the remove-by-index overload. For example,
                // [0,3,1] followed by selecting 3 gives [0,1,3].
                if (integerStack.contains(position)) {
                    integerStack.remove(integerStack.indexOf(position));
                    integerStack.push(position);
                } else {
                    integerStack.push(position);
                }
                // Tabs 0, 1 and 3 each create a new fragment and add it to lk_profile_fragment
                // under a fixed tag. add places it over whatever the container already holds; it
                // does not replace what is there.
                if (position == 0) {
                    // Tab 0 also refreshes the notification count when a connection is available.
                    if (AppUtil.isConnectedToInternet(NewFragmentDrawer.this)) {
                        getNotificationCount(mPref.getUserId());
                    }
                    FragmentManager dashboardManager = getSupportFragmentManager();
                    FragmentTransaction dashboardTransaction = dashboardManager.beginTransaction();
                    Fragment dashboardFragment = dashboardManager.findFragmentByTag("ask_out_fragment");
                    dashboardFragment = new NewAskOutFragment();
                    dashboardTransaction.add(R.id.lk_profile_fragment,
                            dashboardFragment, "ask_out_fragment");
                    dashboardTransaction.commit();
                    // The chosen tab gets its highlighted icon and the other four get grey ones.
                    // Each branch in both listeners and in onCreate repeats this pattern for its
                    // own tab.
                    tab.setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_ask_out));
                    tabLayout.getTabAt(1).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.preferences_grey));
                    tabLayout.getTabAt(2).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.three_hearts_grey));
                    tabLayout.getTabAt(3).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.glass_heart_grey));
                    tabLayout.getTabAt(4).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.account_grey));
                } else if (position == 1) {
                    FragmentManager dashboardManager = getSupportFragmentManager();
                    FragmentTransaction dashboardTransaction = dashboardManager
                            .beginTransaction();
                    Fragment dashboardFragment = dashboardManager.findFragmentByTag("prefrance_fragment");
                    dashboardFragment = new PreferencesFragment();
                    dashboardTransaction.add(R.id.lk_profile_fragment,
                            dashboardFragment, "prefrance_fragment");
                    dashboardTransaction.commit();
                    tab.setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.preferences_pink));
                    tabLayout.getTabAt(0).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_grey_ask_out));
                    tabLayout.getTabAt(2).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.three_hearts_grey));
                    tabLayout.getTabAt(3).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.glass_heart_grey));
                    tabLayout.getTabAt(4).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.account_grey));
                } else if (position == 2) {
                    // Tab 2 commits no fragment here. The options dialog opened below lets the
                    // user choose which fragment to add.
                    tab.setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.three_hearts_pink));
                    tabLayout.getTabAt(0).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_grey_ask_out));
                    tabLayout.getTabAt(1).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.preferences_grey));
                    tabLayout.getTabAt(3).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.glass_heart_grey));
                    tabLayout.getTabAt(4).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.account_grey));
                    // While onCreate selects this tab for pos 5 or 6, the options dialog is
                    // skipped on it.
                    if (!isDirectComeFromService) {
                        openCasonavaAthuncityPenaltydialuge();
                    }
                } else if (position == 3) {
                    FragmentManager dashboardManager = getSupportFragmentManager();
                    FragmentTransaction dashboardTransaction = dashboardManager.beginTransaction();
                    Fragment dashboardFragment = dashboardManager.findFragmentByTag("date_fragment");
                    dashboardFragment = new DateFragment();
                    dashboardTransaction.add(R.id.lk_profile_fragment,
                            dashboardFragment, "date_fragment");
                    dashboardTransaction.commit();
                    tab.setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.glass_heart_pink));
                    tabLayout.getTabAt(1).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.preferences_grey));
                    tabLayout.getTabAt(2).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.three_hearts_grey));
                    tabLayout.getTabAt(0).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_grey_ask_out));
                    tabLayout.getTabAt(4).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.account_grey));
                } else if (position == 4) {
                    if (AppUtil.isConnectedToInternet(NewFragmentDrawer.this)) {
                        getNotificationCount(mPref.getUserId());
                    }
                    // Tab 4 adds no fragment; it opens the drawer. Closing the drawer later makes
                    // the drawer listener step back through the history to the tab that was shown
                    // before.
                    tab.setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.account_pink));
                    tabLayout.getTabAt(1).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.preferences_grey));
                    tabLayout.getTabAt(2).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.three_hearts_grey));
                    tabLayout.getTabAt(3).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.glass_heart_grey));
                    tabLayout.getTabAt(0).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_grey_ask_out));
                    drawer.openDrawer(GravityCompat.START);
                }
            }

            // Nothing is undone when a tab is unselected, because every selection sets all five
            // icons itself.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Repeats the onTabSelected work for a tab tapped while already selected, but leaves
            // integerStack untouched. Tab 0 refreshes the count only after its fragment
            // transaction here.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Each reselection of tab 0, 1 or 3 adds another new fragment instance under the
                // same tag.
                if (position == 0) {
                    FragmentManager dashboardManager = getSupportFragmentManager();
                    FragmentTransaction dashboardTransaction = dashboardManager
                            .beginTransaction();
                    Fragment dashboardFragment = dashboardManager.findFragmentByTag("ask_out_fragment");
                    dashboardFragment = new NewAskOutFragment();
                    dashboardTransaction.add(R.id.lk_profile_fragment,
                            dashboardFragment, "ask_out_fragment");
                    dashboardTransaction.commit();
                    tab.setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_ask_out));
                    tabLayout.getTabAt(1).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.preferences_grey));
                    tabLayout.getTabAt(2).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.three_hearts_grey));
                    tabLayout.getTabAt(3).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.glass_heart_grey));
                    tabLayout.getTabAt(4).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.account_grey));
                    if (AppUtil.isConnectedToInternet(NewFragmentDrawer.this)) {
                        getNotificationCount(mPref.getUserId());
                    }
                } else if (position == 1) {
                    FragmentManager dashboardManager = getSupportFragmentManager();
                    FragmentTransaction dashboardTransaction = dashboardManager
                            .beginTransaction();
                    Fragment dashboardFragment = dashboardManager.findFragmentByTag("prefrance_fragment");
                    dashboardFragment = new PreferencesFragment();
                    dashboardTransaction.add(R.id.lk_profile_fragment,
                            dashboardFragment, "prefrance_fragment");
                    dashboardTransaction.commit();
                    tab.setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.preferences_pink));
                    tabLayout.getTabAt(0).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_grey_ask_out));
                    tabLayout.getTabAt(2).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.three_hearts_grey));
                    tabLayout.getTabAt(3).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.glass_heart_grey));
                    tabLayout.getTabAt(4).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.account_grey));
                } else if (position == 2) {
                    tab.setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.three_hearts_pink));
                    tabLayout.getTabAt(0).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_grey_ask_out));
                    tabLayout.getTabAt(1).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.preferences_grey));
                    tabLayout.getTabAt(3).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.glass_heart_grey));
                    tabLayout.getTabAt(4).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.account_grey));
                    // On reselection this flag is checked. It is true only
                    // while onCreate selects tab 2 for pos 5 or 6.
                    if (!isDirectComeFromService) {
                        openCasonavaAthuncityPenaltydialuge();
                    }
                } else if (position == 3) {
                    FragmentManager dashboardManager = getSupportFragmentManager();
                    FragmentTransaction dashboardTransaction = dashboardManager.beginTransaction();
                    Fragment dashboardFragment = dashboardManager.findFragmentByTag("date_fragment");
                    dashboardFragment = new DateFragment();
                    dashboardTransaction.add(R.id.lk_profile_fragment, dashboardFragment, "date_fragment");
                    dashboardTransaction.commit();
                    tab.setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.glass_heart_pink));
                    tabLayout.getTabAt(1).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.preferences_grey));
                    tabLayout.getTabAt(2).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.three_hearts_grey));
                    tabLayout.getTabAt(0).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_grey_ask_out));
                    tabLayout.getTabAt(4).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.account_grey));
                } else if (position == 4) {
                    if (AppUtil.isConnectedToInternet(NewFragmentDrawer.this)) {
                        getNotificationCount(mPref.getUserId());
                    }
                    tabLayout.getTabAt(1).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.preferences_grey));
                    tabLayout.getTabAt(2).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.three_hearts_grey));
                    tabLayout.getTabAt(3).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.glass_heart_grey));
                    tabLayout.getTabAt(0).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_grey_ask_out));
                    // Reselecting tab 4 toggles the drawer: an open drawer closes, which starts
                    // the listener's step back, and a closed one opens.
                    if (drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.closeDrawer(GravityCompat.START);
                    } else {
                        drawer.openDrawer(GravityCompat.START);
                        // Clears the selected state of the TabLayout view itself; the selected tab
                        // stays as it was.
                        tabLayout.setSelected(false);
                    }
                }
            }
        });
        // The "pos" extra is read only on a fresh start; on recreation the fragment manager
        // restores its own fragments. A missing extra gives -1, which falls through to the last
        // branch.
        if (savedInstanceState == null) {
            int position = getIntent().getIntExtra("pos", -1);
            // Selecting tab 3 runs the listener, which adds the DateFragment and pushes the
            // history to [0,3]. The icon calls that follow set the same icons again.
            if (position == 3) {
                tabLayout.getTabAt(3).select();
                tabLayout.getTabAt(3).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.glass_heart_pink));
                tabLayout.getTabAt(1).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.preferences_grey));
                tabLayout.getTabAt(2).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.three_hearts_grey));
                tabLayout.getTabAt(0).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_grey_ask_out));
                tabLayout.getTabAt(4).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.account_grey));
            } else if (position == 5) {
                // The flag is raised before select() so the tab-2 dialog is skipped.
                // ProfileStrengthFragment is then added, and the flag is lowered so later tab-2
                // selections show the dialog again.
                isDirectComeFromService = true;
                tabLayout.getTabAt(2).select();
                tabLayout.getTabAt(2).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.three_hearts_pink));
                tabLayout.getTabAt(0).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_grey_ask_out));
                tabLayout.getTabAt(1).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.preferences_grey));
                tabLayout.getTabAt(3).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.glass_heart_grey));
                tabLayout.getTabAt(4).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.account_grey));
                FragmentManager dashboardManager = getSupportFragmentManager();
                FragmentTransaction dashboardTransaction = dashboardManager.beginTransaction();
                Fragment dashboardFragment = dashboardManager.findFragmentByTag("profile_strength");
                dashboardFragment = new ProfileStrengthFragment();
                dashboardTransaction.add(R.id.lk_profile_fragment, dashboardFragment, "profile_strength");
                dashboardTransaction.commit();
                isDirectComeFromService = false;
            } else if (position == 6) {
                // Same sequence as pos 5, but it adds PenaltyFragment under the penality_fragment
                // tag.
                isDirectComeFromService = true;
                tabLayout.getTabAt(2).select();
                tabLayout.getTabAt(2).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.three_hearts_pink));
                tabLayout.getTabAt(0).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_grey_ask_out));
                tabLayout.getTabAt(1).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.preferences_grey));
                tabLayout.getTabAt(3).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.glass_heart_grey));
                tabLayout.getTabAt(4).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.account_grey));
                FragmentManager dashboardManager = getSupportFragmentManager();
                FragmentTransaction dashboardTransaction = dashboardManager.beginTransaction();
                Fragment dashboardFragment = dashboardManager.findFragmentByTag("penality_fragment");
                dashboardFragment = new PenaltyFragment();
                dashboardTransaction.add(R.id.lk_profile_fragment, dashboardFragment, "penality_fragment");
                dashboardTransaction.commit();
                isDirectComeFromService = false;
            } else if (position == 1) {
                // Selecting tab 1 runs the listener, which adds the PreferencesFragment and leaves
                // the history at [0,1].
                tabLayout.getTabAt(1).select();
                tabLayout.getTabAt(1).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.preferences_pink));
                tabLayout.getTabAt(0).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_grey_ask_out));
                tabLayout.getTabAt(2).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.three_hearts_grey));
                tabLayout.getTabAt(3).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.glass_heart_grey));
                tabLayout.getTabAt(4).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.account_grey));
            } else {
                // Any other value, including the default -1 and the values 0, 2 and 4, shows the
                // ask-out fragment without selecting a tab. The history therefore stays empty
                // until the first selection.
                FragmentManager dashboardManager = getSupportFragmentManager();
                FragmentTransaction dashboardTransaction = dashboardManager
                        .beginTransaction();
                Fragment dashboardFragment = dashboardManager.findFragmentByTag("ask_out_fragment");
                // A new fragment is added only when none is registered under the tag. An existing
                // one is replaced into the container, then detached and reattached in the same
                // transaction, which rebuilds its view.
                if (dashboardFragment == null) {
                    dashboardFragment = new NewAskOutFragment();
                    dashboardTransaction.add(R.id.lk_profile_fragment,
                            dashboardFragment, "ask_out_fragment");
                } else {
                    dashboardTransaction.replace(R.id.lk_profile_fragment,
                            dashboardFragment, "ask_out_fragment");
                    dashboardTransaction.detach(dashboardFragment).attach(
                            dashboardFragment);
                }
                dashboardTransaction.commit();
            }
        }
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Keeps the tab-4 icon highlighted while the drawer is open, whichever way it was
                // opened.
                tabLayout.getTabAt(4).setIcon(getResources().getDrawable(R.drawable.account_pink));
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                tabLayout.getTabAt(4).setIcon(getResources().getDrawable(R.drawable.account_grey));
                // Every close steps back, whether it came from tab 4, the back key or a menu
                // click: the top entry is dropped, and the entry below is popped and selected,
                // which pushes it again. For example, [0,4] becomes [0] with tab 0 selected. With
                // one entry the second pop throws EmptyStackException; the catch absorbs it and
                // the history is left empty.
                if (integerStack.size() > 0) {
                    integerStack.pop();
                    try {
                        tabLayout.getTabAt(integerStack.pop()).select();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows a full-screen dialog built from the no-suggestion layout. It closes only through its
     * Done text.
     */
    private void showNoMatchesDialogue() {
        mMatchdialog = new Dialog(NewFragmentDrawer.this, R.style.DialogSlideAnim);
        mMatchdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mMatchdialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // TypefaceHelper inflates the layout with the font applied and returns the view, which
        // becomes the dialog's content.
        mMatchdialog.setContentView(TypefaceHelper.getInstance().setTypeface(NewFragmentDrawer.this, R.layout.layout_dilogue_no_suggestion, "font/Regular.TTF"));
        TypefaceHelper.getInstance().setTypeface(NewFragmentDrawer.this, "font/Regular.TTF");

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(mMatchdialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.8f;
        Window window = mMatchdialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        // The dialog is not cancelable, and the key listener returns false without acting, so the
        // back key leaves it open.
        mMatchdialog.setCancelable(false);
        mMatchdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                }
                return false;
            }
        });
        mMatchdialog.show();
        // Looked up after show(), from the content view set above; the Done text is the only way
        // to close the dialog.
        TextView LTextView = (TextView) mMatchdialog.findViewById(R.id.textview_no_sugesstion_done);
        LTextView.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mMatchdialog.dismiss();
            }
        });
    }

    /**
     * Sends the user id as JSON and, on a reply with status 1, reads response.NewNotificationCount
     * as a string. For example, "3" sets the count to 3, may show "You have 3 Notification", and
     * puts 3 on the drawer's Notification row. "0" only updates the row, and an empty string
     * changes nothing.
     */
    private void getNotificationCount(final String id) {
        JSONObject jObject = null;
        try {
            // If id is null, put removes the key, so the request body is an empty object.
            jObject = new JSONObject();
            jObject.put("id", id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://api.datehub.example/index.php/notificationcount", jObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtil.showLogMessage("e", "response", response.toString());
                        try {
                            // A reply without status or response, or with a count that is not a
                            // string, throws JSONException into the catch below. Any status other
                            // than 1 is ignored.
                            if (response.getInt("status") == 1) {
                                JSONObject innobj = response.getJSONObject("response");
                                if (!innobj.getString("NewNotificationCount").equals("")) {
                                    NotificationCount = Integer.valueOf(innobj.getString("NewNotificationCount"));
                                    if (NotificationCount > 0) {
                                        // The snackbar is anchored to the navigation view, and its
                                        // View action opens the same notification screen as drawer
                                        // row 1.
                                        Snackbar snackbar = Snackbar.make(navigationView, "You have " +
                                                        String.valueOf(NotificationCount) + " Notification",
                                                Snackbar.LENGTH_LONG).setActionTextColor(Color.YELLOW).setAction("View", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                openActivity(1);
                                            }
                                        });
                                        // The snackbar is shown only when the navigation view is
                                        // not shown. The drawer's Notification row below is
                                        // updated in either case.
                                        if (!navigationView.isShown()) {
                                            snackbar.show();
                                        }
                                    }
                                    // Replaces the adapter entry at index 1, the Notification
                                    // group created by setMainMenu, with one that carries the new
                                    // count, then redraws the list.
                                    mAdapter.setNotificationCount(new DrawerMainMenu("Notification", true, NotificationCount, null), 1);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are logged only; NotificationCount and the drawer row keep their last
                // values.
                AppUtil.showLogMessage("d", TAG, "Error: " + error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Declares a JSON request body to the server.
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        // Timeout of 10000 ms, with Volley's default retry count and backoff multiplier.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide request queue under the tag notification_count.
        AppController.getInstance().addToRequestQueue(jsonObjReq, "notification_count");
    }

    /**
     * Shows a full-screen, non-cancelable dialog with four image buttons. Three of them add a
     * fragment for tab 2, and Cancel steps back to the previous tab.
     */
    private void openCasonavaAthuncityPenaltydialuge() {
        final Dialog dialog = new Dialog(NewFragmentDrawer.this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_tab_options);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.8f;
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The dialog is not cancelable and the listener returns false, so the back key
                // only re-highlights the tab-2 icon and the dialog stays open.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    tabLayout.getTabAt(2).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.three_hearts_pink));
                }
                return false;
            }
        });
        dialog.show();
        ImageView imageviewCancel = (ImageView) dialog.findViewById(R.id.image_view_cancel);
        ImageView imageviewCasanova = (ImageView) dialog.findViewById(R.id.image_view_casanova);
        ImageView imageviewAthuncity = (ImageView) dialog.findViewById(R.id.image_view_athunticity);
        ImageView imageviewPanalty = (ImageView) dialog.findViewById(R.id.image_view_panality);
        // Each of the three choices dismisses the dialog and adds a new fragment under its own
        // tag. Tab 2 stays selected and integerStack does not change.
        imageviewAthuncity.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                FragmentManager dashboardManager = getSupportFragmentManager();
                FragmentTransaction dashboardTransaction = dashboardManager.beginTransaction();
                Fragment dashboardFragment = dashboardManager.findFragmentByTag("profile_strength");
                dashboardFragment = new ProfileStrengthFragment();
                dashboardTransaction.add(R.id.lk_profile_fragment, dashboardFragment, "profile_strength");
                dashboardTransaction.commit();
            }
        });
        imageviewCasanova.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                FragmentManager dashboardManager = getSupportFragmentManager();
                FragmentTransaction dashboardTransaction = dashboardManager.beginTransaction();
                Fragment dashboardFragment = dashboardManager.findFragmentByTag("casenova_fragment");
                dashboardFragment = new CasenovaFragment();
                dashboardTransaction.add(R.id.lk_profile_fragment, dashboardFragment, "casenova_fragment");
                dashboardTransaction.commit();
            }
        });
        imageviewPanalty.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                FragmentManager dashboardManager = getSupportFragmentManager();
                FragmentTransaction dashboardTransaction = dashboardManager.beginTransaction();
                Fragment dashboardFragment = dashboardManager.findFragmentByTag("penality_fragment");
                dashboardFragment = new PenaltyFragment();
                dashboardTransaction.add(R.id.lk_profile_fragment, dashboardFragment, "penality_fragment");
                dashboardTransaction.commit();
            }
        });
        imageviewCancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // With more than one entry, the current tab is popped and the previous one is
                // popped and selected, which pushes it again. For example, [0,2] becomes [0] with
                // tab 0 selected. With one entry the dialog just closes and tab 2 stays selected.
                if (integerStack.size() > 1) {
                    integerStack.pop();
                    tabLayout.getTabAt(integerStack.pop()).select();
                }
            }
        });
    }

    /**
     * Turns a drawer group index into a screen, following the order of setMainMenu. Index 4 (Need
     * Help) has no case, and any index without a case does nothing. The notification snackbar also
     * calls this with 1.
     */
    private void openActivity(int groupPosition) {
        switch (groupPosition) {
            case 0:
                intent = new Intent(NewFragmentDrawer.this, MyDescriptionActivity.class);
                startActivity(intent);
                break;
            case 1:
                intent = new Intent(NewFragmentDrawer.this, NotificationActivity.class);
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(NewFragmentDrawer.this, InviteFriendsActivity.class);
                startActivity(intent);
                break;
            case 3:
                intent = new Intent(NewFragmentDrawer.this, WePromisActivity.class);
                startActivity(intent);
                break;
            case 5:
                // Chat with us opens only when the stored approval value is neither "0" nor "2",
                // compared without regard to case. For those two values a screening notice is
                // shown instead.
                if (!mPref.getApproval().equalsIgnoreCase("0") && !mPref.getApproval().equalsIgnoreCase("2")) {
                    String url = "https://datehub.example/homes/datehubchat";
                    intent = new Intent(NewFragmentDrawer.this, PrivacyPolicyActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    String msg = "Your profile is under screening,you will be able to use this option in 48 hours";
                    openProfileScreeningDialogue(msg);
                }
                break;
            case 6:
                intent = new Intent(NewFragmentDrawer.this, AppSettingsActivity.class);
                startActivity(intent);
                break;
            case 7:
                // FeedBack uses the same approval check and the same screening notice as case 5.
                if (!mPref.getApproval().equalsIgnoreCase("0") && !mPref.getApproval().equalsIgnoreCase("2")) {
                    intent = new Intent(NewFragmentDrawer.this, FeedBackActivity.class);
                    startActivity(intent);
                } else {
                    String msg = "Your profile is under screening,you will be able to use this option in 48 hours";
                    openProfileScreeningDialogue(msg);
                }
                break;
            case 8:
                intent = new Intent(NewFragmentDrawer.this, PrivacyPolicyActivity.class);
                intent.putExtra("url", "https://datehub.example/homes/termsconditions");
                startActivity(intent);
                break;
            case 9:
                intent = new Intent(NewFragmentDrawer.this, PrivacyPolicyActivity.class);
                intent.putExtra("url", "https://datehub.example/homes/aboutus");
                startActivity(intent);
                break;

        }
    }

    /**
     * The order here must match the cases in openActivity, the group-4 check in the click listener
     * and index 1, which getNotificationCount replaces. Notification is the only entry built with
     * true as its second argument, and Need Help is the only entry given children.
     */
    private void setMainMenu() {
        mArrListMainMenu = new ArrayList<>();
        mArrListMainMenu.add(new DrawerMainMenu("My Description", false, 0, null));
        mArrListMainMenu.add(new DrawerMainMenu("Notification", true, 0, null));
        mArrListMainMenu.add(new DrawerMainMenu("Invite Friends", false, 0, null));
        mArrListMainMenu.add(new DrawerMainMenu("We Promise", false, 0, null));
        mArrListMainMenu.add(new DrawerMainMenu("Need Help", false, 0, mArrayListSubMenu));
        mArrListMainMenu.add(new DrawerMainMenu("Chat with us", false, 0, null));
        mArrListMainMenu.add(new DrawerMainMenu("App Settings", false, 0, null));
        mArrListMainMenu.add(new DrawerMainMenu("FeedBack", false, 0, null));
        mArrListMainMenu.add(new DrawerMainMenu("Terms & Conditions", false, 0, null));
        mArrListMainMenu.add(new DrawerMainMenu("About Us", false, 0, null));
    }

    /**
     * The order here fixes the child positions 0, 1 and 2 that the child click listener handles.
     */
    private void setSubmenu() {
        mArrayListSubMenu = new ArrayList<>();
        mArrayListSubMenu.add("FAQ's");
        mArrayListSubMenu.add("How to use");
        mArrayListSubMenu.add("Contact Us");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Only looks up the four views that onCreate uses. It must run after setContentView, because
     * findViewById returns null before the layout is set.
     */
    private void findsetListner() {
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        mExpandableList = (ExpandableListView) findViewById(R.id.list_slidermenu);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Confirm finishes the activity and turns the same dialog into a success message. Cancel keeps
     * the activity open and turns the dialog into a thank-you message whose cancel button is
     * hidden.
     */
    private void askUserToExitFromApp() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Are you sure?")
                .setContentText("Are you sure you want to Quit?")
                .setCancelText("No,cancel plx!")
                .setConfirmText("Yes,Exit me!")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        NewFragmentDrawer.this.finish();
                        sDialog.setTitleText("Done!")
                                .setContentText("Your have been successfully exited from DateHub!")
                                .setConfirmText("OK")
                                .setConfirmClickListener(null)
                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);


                    }
                })
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog
                                .setTitleText("Thanks!")
                                .setContentText("Thanks for loving DateHub!")
                                .setConfirmText("OK")
                                .showCancelButton(false)
                                .setCancelClickListener(null)
                                .setConfirmClickListener(null)
                                .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    }
                })
                .show();
    }

    /**
     * An open drawer is closed first, and the drawer listener's close handler then does its own
     * step back. Otherwise, a history with two or more entries steps back; for example, [0,3,1]
     * becomes [0,3] with tab 3 selected. A history with at most one entry brings up the exit
     * prompt.
     */
    @Override
    public void onBackPressed() {
        if (!isShowCaseShown) {
            // Looks the drawer up again by id; it is the same view held in the drawer field.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                if (!integerStack.isEmpty()) {
                    if (integerStack.size() > 0) {
                        if (integerStack.size() > 1) {
                            integerStack.pop();
                            // The previous tab is popped and then selected, which pushes it back
                            // on top, so the history stays one entry shorter.
                            tabLayout.getTabAt(integerStack.pop()).select();
                        } else {
                            askUserToExitFromApp();
                        }
                    } else {
                        askUserToExitFromApp();
                    }
                } else {
                    askUserToExitFromApp();
                }
            }
        }
    }


    /**
     * Called by NewAskOutFragment to switch tabs. The index must belong to an existing tab,
     * because getTabAt returns null for an index outside the tab range.
     */
    @Override
    public void OnFragmentChange(int postion) {
        // Goes through the tab listener, so the history, the fragment and the icons update exactly
        // as they do for a tap.
        tabLayout.getTabAt(postion).select();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The location-settings resolution is passed on to the ask-out fragment. The instanceof
        // check also rejects a null lookup when that fragment is not present.
        if (requestCode == C.REQUEST_CHECK_SETTINGS) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment fragment = fm.findFragmentByTag("ask_out_fragment");
            if (fragment instanceof NewAskOutFragment) {
                NewAskOutFragment newAskOutFragment = (NewAskOutFragment) fragment;
                newAskOutFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The profile strength screen asks for camera and storage through this activity.
        Fragment profileStrength = getSupportFragmentManager().findFragmentByTag("profile_strength");
        // Passed on only when the tag resolves to a ProfileStrengthFragment; a null lookup fails
        // the instanceof check.
        if (profileStrength instanceof ProfileStrengthFragment) {
            profileStrength.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Called by ProfileStrengthFragment when it needs a LinkedIn sign-in.
     */
    @Override
    public void linkDenTask() {
        loginWithLinkden();
    }


    /**
     * Asks for the basic-profile and email-address permissions.
     */
    private static Scope buildScope() {
        return Scope.build(Scope.R_BASICPROFILE, Scope.R_EMAILADDRESS);
    }


    /**
     * Starts a LinkedIn SDK session bound to this activity with the scope above. A successful
     * sign-in does nothing here, and a failure shows a long toast that contains the error text.
     */
    public void loginWithLinkden() {
        LISessionManager.getInstance(getApplicationContext()).init(NewFragmentDrawer.this, buildScope(), new AuthListener() {
            @Override
            public void onAuthSuccess() {
            }

            @Override
            public void onAuthError(LIAuthError error) {
                Toast.makeText(getApplicationContext(), "failed " + error.toString(), Toast.LENGTH_LONG).show();
            }
        }, true);
    }

    /**
     * Shows the given message in a full-width dialog that wraps its height and sits centred. It is
     * not cancelable and its back key listener returns false without acting, so only the Okay text
     * closes it.
     */
    private void openProfileScreeningDialogue(String mesage) {
        final Dialog dialog = new Dialog(NewFragmentDrawer.this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_alert_begin_your_jurney);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.8f;
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.show();
        CardView cardView = (CardView) dialog.findViewById(R.id.linear_layout_main);
        TextView mTextMessage = (TextView) dialog.findViewById(R.id.text_view_under_screening_mesge);
        TextView tvOkay = (TextView) dialog.findViewById(R.id.tv_okay);
        tvOkay.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The message is set after show(), once the dialog's views exist.
        mTextMessage.setText(mesage);
        cardView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                }
                return false;
            }
        });
    }
}
