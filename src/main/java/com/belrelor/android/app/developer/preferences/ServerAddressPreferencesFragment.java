/*
 * Builds a developer screen in code that lists server addresses in four categories: production,
 * testing, development and custom. Each address is a checkbox whose key and summary are its base
 * URL. onCreate merges the built-in lists and the stored custom list into allAddresses, then fills
 * each category. Checking a box stores that address as the selection, and unchecking clears the
 * selection; both log the user out. The custom category ends with an entry that adds a new
 * address, and a long press reported through PreferenceAdapter removes a custom address.
 */
package com.belrelor.android.app.developer.preferences;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import com.belrelor.android.app.THApplication;
import com.belrelor.android.app.network.ServerAddress;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.DevelopmentManager;
import unnamed.PreferenceAdapter;
import unnamed.ServerAddresses;
import unnamed.SessionManager;

public class ServerAddressPreferencesFragment extends PreferenceFragmentCompat implements PreferenceAdapter.Listener {

    private static final Pattern SERVER_URL_PATTERN = Pattern.compile("https://(.*)\\.classhost\\.example/");
    DevelopmentManager serverAddressRepository;
    SessionManager loginManager;
    /**
     * These are the user-added addresses in display order. The whole list is written back to the
     * repository after every add or remove.
     */
    private List<ServerAddress> customAddresses;
    /**
     * Holds built-in and custom addresses together for the duplicate check when adding. Membership
     * relies on ServerAddress equality.
     */
    private Set<ServerAddress> allAddresses;
    /**
     * The checkbox currently checked, or null when none is. The toggle listener uses it to uncheck
     * the previous choice.
     */
    CheckBoxPreference selectedPreference;

    public static ServerAddressPreferencesFragment newInstance() {
        return new ServerAddressPreferencesFragment();
    }

    /**
     * Marks the box for the repository's current address as checked and remembers it. If the
     * selection matches no address in the list, no box in this category is checked.
     */
    private void addAddressPreferences(Context context, PreferenceCategory category, List<ServerAddress> addresses) {
        ServerAddress selectedAddress = this.serverAddressRepository.getServerAddress();

        for (ServerAddress address : addresses) {
            boolean checked = address.equals(selectedAddress);
            CheckBoxPreference preference = createAddressPreference(context, address, checked);
            category.addPreference(preference);
            if (checked) {
                this.selectedPreference = preference;
            }
        }
    }

    /**
     * Creates a non-persistent text entry. Its change listener does the whole add itself and
     * always returns false, so the typed text is never stored as the entry's own value.
     */
    private void addNewServerEntry(Context context, PreferenceCategory category) {
        EditTextPreference preference = new EditTextPreference(context);
        preference.setKey("add_server");
        preference.setTitle("New server address");
        preference.setPersistent(false);
        preference.setDialogTitle("New server address");
        preference.setDialogMessage("Enter a new server address you would like to target");
        preference.setPositiveButtonText("Add");
        preference.setIconSpaceReserved(false);
        preference.setOnBindEditTextListener(new EditTextPreference.OnBindEditTextListener() {
            @Override
            public void onBindEditText(EditText editText) {
                editText.setHint("e.g. https://10.151.3.220:8082/");
            }
        });

        preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newBaseUrl) {
                // A null or empty value shows a toast and is rejected, leaving the dialog's value
                // unsaved.
                String baseUrl = (newBaseUrl == null) ? null : newBaseUrl.toString();

                if (TextUtils.isEmpty(baseUrl)) {
                    Toast.makeText(context, "Please enter a valid address!", Toast.LENGTH_SHORT).show();
                    return false;
                }

                ServerAddress serverAddress = new ServerAddress(baseUrl);
                // Rejecting duplicates here keeps every URL unique, so each preference key stays
                // unique and findPreference can locate it later.
                if (allAddresses.contains(serverAddress)) {
                    Toast.makeText(context, "Your address already exists!", Toast.LENGTH_SHORT).show();
                    return false;
                }

                // Once we determine that we have a new server address, we save its presence in the customAddresses list and persist it.
                allAddresses.add(serverAddress);
                customAddresses.add(serverAddress);
                serverAddressRepository.setCustomAddresses(customAddresses);

                // We remove the "Add a new server" pref and re-add it at the bottom of the category it belongs.
                category.removePreference(preference);
                category.addPreference(createAddressPreference(context, serverAddress, false));
                // The entry keeps its earlier order when re-added, which would sort it above the
                // new address. Basing its order on the current count moves it to the end. With two
                // custom addresses, the count after adding the new one is 3.
                preference.setOrder(category.getPreferenceCount());
                category.addPreference(preference);
                RecyclerView recyclerView = getListView();
                // Scrolls to the last adapter item so the entry, and the address just above it,
                // come into view.
                recyclerView.smoothScrollToPosition(recyclerView.getAdapter().getItemCount() - 1);

                Toast.makeText(getContext(), "New server address added! Long press on it to remove it.", Toast.LENGTH_LONG).show();
                // We do not save the changed value through this function since we handle it manually.
                return false;
            }
        });

        category.addPreference(preference);
    }

    /**
     * Produces the checkbox title. A URL matching the pattern gives the upper-cased host part,
     * such as "EU", and any other URL gives "CUSTOM".
     */
    private String getRegionLabel(ServerAddress address) {
        String label;
        Matcher matcher = SERVER_URL_PATTERN.matcher(address.getBaseUrl());
        if (matcher.matches() && (matcher.groupCount()) == 1) {
            label = matcher.group(1).toUpperCase(Locale.CANADA);
        } else {
            label = "Custom".toUpperCase(Locale.CANADA);
        }

        return label;
    }

    /**
     * The key and the summary both hold the base URL: the toggle listener rebuilds the address
     * from the summary, and the long-press handler rebuilds it from the key.
     */
    private CheckBoxPreference createAddressPreference(Context context, ServerAddress address, boolean checked) {
        CheckBoxPreference preference = new CheckBoxPreference(context);
        preference.setKey(address.getBaseUrl());
        preference.setTitle(getRegionLabel(address));
        preference.setSummary(address.getBaseUrl());
        preference.setPersistent(false);
        preference.setChecked(checked);
        preference.setOnPreferenceChangeListener(createToggleListener());
        preference.setIconSpaceReserved(false);

        return preference;
    }

    /**
     * Capitalizes only the first character for the title and keeps the raw name as the key.
     * "custom" becomes the title "Custom" with the key "custom", which onAddressLongPress looks
     * up. The name must be non-empty.
     */
    private PreferenceCategory createCategory(Context context, String name) {
        PreferenceCategory category = new PreferenceCategory(context);
        category.setTitle(Character.toTitleCase(name.charAt(0)) + name.substring(1));
        category.setKey(name);
        category.setIconSpaceReserved(false);
        return category;
    }

    /**
     * Enforces a single selection by hand. Checking a box unchecks the previous one and stores the
     * new address, while unchecking stores null. Either way the user is logged out and the checked
     * state is set directly.
     */
    private Preference.OnPreferenceChangeListener createToggleListener() {
        return new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                CheckBoxPreference checkbox = (CheckBoxPreference) preference;
                boolean isChecked = (boolean) newValue;

                // The summary was set to the base URL in createAddressPreference, so it can stand
                // in for the address.
                String baseUrl = checkbox.getSummary().toString();
                // If we are checking an option, we uncheck the previously checked option.
                if (isChecked) {
                    if (selectedPreference != null) {
                        selectedPreference.setChecked(false);
                    }

                    selectedPreference = checkbox;
                    serverAddressRepository.setServerAddress(new ServerAddress(baseUrl));
                } else {
                    selectedPreference = null;
                    serverAddressRepository.setServerAddress(null);
                }

                checkbox.setChecked(isChecked);
                // The logout runs only for its effect; nothing handles its result.
                loginManager.logOut().subscribe();
                Toast.makeText(getContext(), "You are now logged out. Restart app for changes to take effect!", Toast.LENGTH_LONG).show();
                // The checked state was already set above, so the change is not applied again.
                return false;
            }
        };
    }

    @Override
    protected RecyclerView.Adapter onCreateAdapter(PreferenceScreen preferenceScreen) {
        // We want to be able to know on which view we long pressed. Basically we remove that view's address when that event happens!
        return new PreferenceAdapter(preferenceScreen, this);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
    }

    // This happens on long press of an address so we know which address to remove
    @Override
    public boolean onAddressLongPress(View itemView) {
        // Maps the pressed row to its preference through the adapter position. The press is
        // ignored unless the row is a checkbox whose key is a stored custom address.
        RecyclerView listView = getListView();
        int position = listView.getChildAdapterPosition(itemView);
        RecyclerView.Adapter adapter = listView.getAdapter();

        if (!(adapter instanceof PreferenceAdapter)) {
            return false;
        }

        PreferenceAdapter preferenceAdapter = (PreferenceAdapter) adapter;
        Preference preference = preferenceAdapter.getPreference(position);
        if (!(preference instanceof CheckBoxPreference)) {
            return false;
        }

        CheckBoxPreference selectedPreference = (CheckBoxPreference) preference;
        String key = selectedPreference.getKey();
        // The key is the base URL, so this rebuilds an address equal to the stored one.
        ServerAddress serverAddress = new ServerAddress(key);
        // We can only remove custom server addresses. Default ones like prod, dev, test are omitted from here.
        if (!customAddresses.contains(serverAddress)) {
            return false;
        }

        // Forget the address; if it was selected, fall back to the default address and log out.
        allAddresses.remove(serverAddress);
        customAddresses.remove(serverAddress);
        serverAddressRepository.setCustomAddresses(customAddresses);
        // Only removing the checked address clears the selection and logs out; removing an
        // unchecked address leaves the current server unchanged.
        if (selectedPreference.isChecked()) {
            serverAddressRepository.setServerAddress(null);
            loginManager.logOut().subscribe();
            Toast.makeText(getContext(), "Server address reset to default and you are now logged out. Restart app for changes to take effect!", Toast.LENGTH_LONG).show();
        }

        // Remove the address's preference from the custom category
        PreferenceGroup preferenceScreen = getPreferenceScreen();
        // The category key "custom" comes from createCategory. Every custom address checkbox lives
        // in that category.
        PreferenceCategory category = (PreferenceCategory) preferenceScreen.findPreference("custom");
        Preference serverPreference = preferenceScreen.findPreference(key);
        if (serverPreference != null) {
            category.removePreference(serverPreference);
            Toast.makeText(getContext(), "Server address removed!", Toast.LENGTH_SHORT).show();
        }

        return true;
    }

    @Override
    public void onAttach(Context context) {
        // Injection precedes super.onAttach so both dependencies are set before onCreate reads
        // serverAddressRepository.
        THApplication.getAppComponent().getComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity context = getActivity();
        // Without an activity the screen is not built and both address collections stay unset.
        if (context == null) {
            return;
        }

        // The screen has to be installed before categories are added to it. Each category must be
        // on the screen before preferences are added to it.
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(context));
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        List<ServerAddress> productionAddresses = ServerAddresses.getProductionAddresses();
        List<ServerAddress> testingAddresses = ServerAddresses.getTestingAddresses();
        List<ServerAddress> developmentAddresses = ServerAddresses.getDevelopmentAddresses();
        // This list is kept and mutated by later adds and removes, then passed back to
        // setCustomAddresses.
        customAddresses = serverAddressRepository.getCustomAddresses();

        // Every known address, built in or custom.
        allAddresses = new HashSet<>();
        allAddresses.addAll(productionAddresses);
        allAddresses.addAll(testingAddresses);
        allAddresses.addAll(developmentAddresses);
        allAddresses.addAll(customAddresses);

        PreferenceCategory category = createCategory(context, "production");
        preferenceScreen.addPreference(category);
        addAddressPreferences(context, category, productionAddresses);

        PreferenceCategory testingCategory = createCategory(context, "testing");
        preferenceScreen.addPreference(testingCategory);
        addAddressPreferences(context, testingCategory, testingAddresses);

        PreferenceCategory developmentCategory = createCategory(context, "development");
        preferenceScreen.addPreference(developmentCategory);
        addAddressPreferences(context, developmentCategory, developmentAddresses);

        PreferenceCategory customCategory = createCategory(context, "custom");
        preferenceScreen.addPreference(customCategory);
        addAddressPreferences(context, customCategory, customAddresses);
        // Added last so the new-address entry starts at the bottom of the custom category.
        addNewServerEntry(context, customCategory);
    }
}
