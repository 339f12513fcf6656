/*
 * Lets the user choose a place by typing a query, tapping a recent entry, using the place picker
 * or taking the current location, then reports it and closes the screen. Each keystroke stamps a
 * new query time in QueryTimeKeeper and starts two searches, a VBD request through apiLogic and a
 * Foursquare lookup. Their results are combined into the shared suggestions list, and callbacks
 * holding an older stamp are treated as stale. Every chosen place goes through returnLocation,
 * which adds new addresses to a history string of at most five entries in preferences, posts a
 * FromToLocationUpdate on the default EventBus and finishes the activity. onCreate must run before
 * onCreateView and onStart, which rely on the context, client and fields it sets.
 */
package me.taltetra.android.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.taltetra.android.R;
import me.taltetra.android.Utils.ApiClient;
import me.taltetra.android.Utils.ListUtils;
import me.taltetra.android.Utils.LogUtil;
import me.taltetra.android.Utils.StringUtils;
import me.taltetra.android.Utils.Utils;
import me.taltetra.android.adapter.origin.AddressAdapter;
import me.taltetra.android.application.TalteTraApp;
import me.taltetra.android.entities.api.VBDBridgeAPI;
import me.taltetra.android.entities.model.CloudbikeLocation;
import me.taltetra.android.entities.model.Location;
import me.taltetra.android.entities.model.Vietbando;
import me.taltetra.android.event.FromToLocationUpdate;
import me.taltetra.android.helper.AK;
import me.taltetra.android.helper.AP;
import me.taltetra.android.helper.AS;
import me.taltetra.android.logic.FoursquareGeocoder;
import me.taltetra.android.logic.GeocodeLogic;
import me.taltetra.android.logic.VBDGeocoder;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.android.view.custom.MyLinearLayoutManager;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class SearchAddressFragment extends BaseFragment implements GoogleApiClient.ConnectionCallbacks,
                                                                   GoogleApiClient.OnConnectionFailedListener, AddressAdapter.ItemClickListener {
    //Half size, in degrees, of the search area around the current location
    private static final double WINDOW_HALF_SIZE = 1;
    @InjectView(R.id.img_clear)
    ImageView imgClear;
    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.edt_address)
    EditText edtAddress;
    @InjectView(R.id.lv_address_list)
    RecyclerView recyclerView;
    @InjectView(R.id.lv_history_list)
    RecyclerView historyRecyclerView;
    @InjectView(R.id.switch_map)
    RelativeLayout btnSwitchMap;
    @InjectView(R.id.rl_current_location)
    RelativeLayout rlCurrentLocaiton;
    AddressAdapter adapter;
    AddressAdapter historyAdapter;
    SearchAddressFragment searchAddressFragment;
    InputMethodManager imm;
    /**
     * Request code for the place picker; onActivityResult acts only on results carrying it.
     */
    int PLACE_PICKER_REQUEST = 2;
    @InjectView(R.id.announcement)
    TextView tvAnnouncement;
    /**
     * Recent places parsed from preferences by loadHistoryList; onItemClick reads it for RECENT
     * taps and isDuplicated checks new addresses against it.
     */
    List<Location> historyList;
    /**
     * Search results for the current text. loadHistoryList replaces it with a new list, onStart
     * hands that list to the result adapter, each text change clears it and the combine step
     * appends to it.
     */
    List<Location> suggestions;
    /**
     * Last VBD result list parsed by vbdGeocoder, also passed straight on to the combine step.
     */
    List<Location> suggestionsFromVBD;
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;
    @InjectView(R.id.cv_search_result)
    CardView cvSearchResult;
    @InjectView(R.id.rl_default)
    RelativeLayout rlDefault;
    @Inject
    ApiLogic apiLogic;
    private Context context;
    /**
     * Coordinates reported with the chosen address; zero, zero until a place is picked. The
     * one-argument returnLocation sends whatever this holds, so the current-location tap sets it
     * before geocoding.
     */
    private CloudbikeLocation location;
    /**
     * Chosen address text. loadHistoryList also overwrites it with each parsed history entry, and
     * updateHistoryList writes whatever it holds when called.
     */
    private String address;
    /**
     * True after a keystroke, false once a list is dragged; a settling list hides the keyboard
     * only while this is false.
     */
    private boolean isTyping;
    /**
     * The text watcher is added once per view, though onStart runs again after the place picker
     * or a return from the background.
     */
    private boolean isEdtAddressSet;
    private GoogleApiClient mGoogleApiClient;
    private double mNeLat = WINDOW_HALF_SIZE;
    private double mNeLon = WINDOW_HALF_SIZE;
    private double mSwLat = WINDOW_HALF_SIZE;
    private double mSwLon = WINDOW_HALF_SIZE;
    /**
     * Count of 10 passed in the VBD search input.
     */
    private final int MAX_RESULT_VBD = 10;
    private VBDGeocoder vbdGeocoder;
    /**
     * Which end of the trip the result is for, as sent in FromToLocationUpdate; -1 means no type
     * was given.
     */
    private int locationType = -1;

    /**
     * Puts the type in the arguments bundle that onCreate reads. onCreate calls getArguments()
     * without a null check, so the fragment is meant to be created through this factory.
     */
    public static SearchAddressFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("locationType", type);

        SearchAddressFragment fragment = new SearchAddressFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Dagger injection, whose adapter sets apiLogic; searches call it, so this must come
        // before onStart.
        TalteTraApp.get(context).inject(this);
        // Client for the Places geo-data and place-detection APIs. It is connected in onStart and
        // disconnected in onStop, and this fragment receives its connection callbacks.
        mGoogleApiClient = new GoogleApiClient.Builder(context).addApi(Places.GEO_DATA_API).addApi(Places.PLACE_DETECTION_API)
                .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        location = new CloudbikeLocation(0.0, 0.0);
        vbdGeocoder = new VBDGeocoder();
        searchAddressFragment = this;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Saved state is read first, and the argument then overrides it unless the argument is -1.
        // For example, saved 1 and argument 2 give 2; saved 1 and argument -1 keep 1.
        if (savedInstanceState != null) {
            locationType = savedInstanceState.getInt("locationType");
        }

        if (getArguments().getInt("locationType") != -1) {
            locationType = getArguments().getInt("locationType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_address_fragment, container, false);
        // Binds the @InjectView fields; every view field is null before this.
        ButterKnife.inject(this, view);

        MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false,
                Utils.getScreenHeight(context));
        recyclerView.setLayoutManager(layoutManager);

        MyLinearLayoutManager historyLayoutManager = new MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false,
                Utils.getScreenHeight(context));
        historyRecyclerView.setLayoutManager(historyLayoutManager);
        // A new view has a new EditText without a watcher, so onStart must add one again.
        isEdtAddressSet = false;

        return view;
    }

    @Override
    public void onStart() {

        super.onStart();
        // Paired with disconnect in onStop.
        mGoogleApiClient.connect();
        // Must run before the adapter is built, since it creates the suggestions list the adapter
        // receives.
        loadHistoryList();
        adapter = new AddressAdapter(context, suggestions, this);
        recyclerView.setAdapter(adapter);

        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text triggers the watcher, whose afterTextChanged brings back the
                // default panel; the old results are then cleared by hand.
                edtAddress.setText("");
                suggestions.clear();
                adapter.notifyDataSetChanged();
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        if (!isEdtAddressSet) {
            setupEdtAddress();
            isEdtAddressSet = true;
        }
        btnSwitchMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the place picker. If Play services is missing or needs repair, the error
                // is only logged and the tap does nothing.
                PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                    try {
                        startActivityForResult(builder.build(getActivity()), PLACE_PICKER_REQUEST);
                    } catch (GooglePlayServicesRepairableException e) {
                        LogUtil.e("GooglePlayServicesRepairableException");
                    } catch (GooglePlayServicesNotAvailableException e) {
                        LogUtil.e("GooglePlayServicesNotAvailableException");
                    }

            }
        });

        rlCurrentLocaiton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets location before the address lookup because the one-argument returnLocation
                // reports this field.
                location = new CloudbikeLocation(AS.currentLocation.latitude,AS.currentLocation.longitude);
                GeocodeLogic geocodeLogic = new GeocodeLogic(new ApiClient(new OkHttpClient(), new Gson(), context), context);
                // Reverse geocodes on a new thread and returns on the main thread, where
                // returnLocation reports the place and finishes the activity. A failure is only
                // printed and the screen stays open.
                geocodeLogic.getAddress(AS.currentLocation).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers
                        .mainThread()).subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        returnLocation(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
            }
        });

        // Dragging a list marks typing as over, so the settling state of the fling that follows
        // hides the keyboard. A list that settles while isTyping is still true leaves the keyboard
        // up.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        if (isTyping) {
                            isTyping = false;
                        }
                    }
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        if (!isTyping) {
                            imm.hideSoftInputFromWindow(edtAddress.getWindowToken(), 0);
                        }
                    }
                }
            });

        // Same keyboard rule for the history list.
        historyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (isTyping) {
                        isTyping = false;
                    }
                }
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (!isTyping) {
                        imm.hideSoftInputFromWindow(edtAddress.getWindowToken(), 0);
                    }
                }
            }
        });
    }

    @Override
    public void onStop() {

        // Disconnects before the base onStop, mirroring connect in onStart.
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        // Only API_UNAVAILABLE shows a message; other failures are ignored.
        if (connectionResult.getErrorCode() == ConnectionResult.API_UNAVAILABLE) {
            Toast.makeText(context, context.getString(R.string.common_google_play_services_unknown_issue), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A result without data, such as a cancelled picker, is ignored.
        if (data == null) {
            return;
        }
        if (requestCode == PLACE_PICKER_REQUEST) {
            Place place = PlacePicker.getPlace(data, context);
            // Places without an address are rejected with a message. Otherwise the label is the
            // name, a comma and the address.
            if (!place.getAddress().equals("")) {
                returnLocation(place.getLatLng().latitude, place.getLatLng().longitude, place.getName() + ", " +place.getAddress());
            } else {
                Toast.makeText(context,context.getString(R.string.Please_get_another_location),Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * History is stored as one string of entries, each starting with "&amp;" and holding address,
     * latitude and longitude joined by "&&". Index 0 of the split is the empty text before the
     * first separator, so the loop starts at 1.
     */
    public void loadHistoryList() {

        suggestions = new ArrayList<>();
        historyList = new ArrayList<>();
        // A missing history string leaves both lists empty, and no history adapter is set.
        String allItems = AP.getStringData(context, AK.SEARCH_HISTORY_TAG);
        if (allItems != null) {
            String[] places = allItems.split("&amp;");
            // One malformed number ends the whole loop; entries parsed before it are kept.
            try {
                for (int i = 1; i < places.length; i++) {
                    String[] placeComponent = places[i].split("&&");
                    // Entries without exactly three parts are skipped.
                    if (placeComponent.length == 3) {
                        address = placeComponent[0];
                        double lat = Double.parseDouble(placeComponent[1]);
                        double lng = Double.parseDouble(placeComponent[2]);
                        Location location = new Location(lat, lng, address);
                        // Tagged RECENT, the type string onItemClick checks before reading from
                        // historyList.
                        location.setSource("RECENT");
                        historyList.add(location);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The history adapter is set only when at least one entry parsed.
            if (historyList.size() > 0) {
                historyAdapter = new AddressAdapter(context, historyList, this);
                historyRecyclerView.setAdapter(historyAdapter);
            }
        }
    }


    /**
     * Adds the watcher that drives the live search; onStart calls this at most once per view.
     */
    public void setupEdtAddress() {

        edtAddress.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change becomes the current query. Its start time is the stamp that
                    // later callbacks compare with QueryTimeKeeper to drop results from older
                    // text.
                    isTyping = true;
                    progressBar.setVisibility(View.VISIBLE);
                    final long startTime = System.currentTimeMillis();
                    QueryTimeKeeper.setQueryTimeMillis(startTime);
                    // Empty text runs no search; afterTextChanged brings back the default panel.
                    if (s.length() == 0) {
                        return;
                    }

                    // Handle no internet connection
                    if (!Utils.isNetworkConnected(context)) {
                        cvSearchResult.setVisibility(View.GONE);
                        rlDefault.setVisibility(View.GONE);
                        tvAnnouncement.setText(context.getString(R.string.please_check_connection));
                        tvAnnouncement.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        // Presets the not-found text but keeps it hidden; the result handler shows
                        // it if nothing comes back for the current query.
                        tvAnnouncement.setText(context.getString(R.string.Announce_not_found));
                        rlDefault.setVisibility(View.GONE);
                        tvAnnouncement.setVisibility(View.INVISIBLE);
                        cvSearchResult.setVisibility(View.VISIBLE);
                    }

                    final String locString = s.toString();

                    // VBD
                    Vietbando.SearchInputData inputData = new Vietbando.SearchInputData(true, locString,
                            AS.currentLocation.longitude - WINDOW_HALF_SIZE,
                            AS.currentLocation.latitude + WINDOW_HALF_SIZE,
                            1,
                            MAX_RESULT_VBD,
                            AS.currentLocation.longitude + WINDOW_HALF_SIZE,
                            AS.currentLocation.latitude - WINDOW_HALF_SIZE);
                    // The search box spans WINDOW_HALF_SIZE degrees each way from the current
                    // location. For example, at latitude 10.8 and longitude 106.7 the input holds
                    // longitudes 105.7 and 107.7 and latitudes 11.8 and 9.8; the object is sent as
                    // JSON text.
                    final String inputDataStr = new Gson().toJson(inputData);

                    // Cleared before either source answers; the combine step refills it.
                    suggestions.clear();
                    Observable<List<Location>> fromVBD =
                            Observable.create(new Observable.OnSubscribe<List<Location>>() {
                                @Override
                                public void call(final Subscriber<? super List<Location>> subscriber) {

                                    // A query already replaced by newer text emits null and
                                    // completes.
                                    if (!QueryTimeKeeper.isQueryStillInUse(startTime)) {
                                        progressBar.setVisibility(View.VISIBLE);
                                        subscriber.onNext(null);
                                        subscriber.onCompleted();
                                    }

                                    VBDBridgeAPI.Request request = new VBDBridgeAPI.Request("SearchAll", inputDataStr);
                                    // Calls the server on a new thread with a 6-second timeout and
                                    // returns on the main thread. Parse errors and failures, the
                                    // timeout included, emit null instead of an error, so the
                                    // combine step still gets a value from this source.
                                    apiLogic.callServer(request).subscribeOn(Schedulers.newThread())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .timeout(6, TimeUnit.SECONDS)
                                            .subscribe(new Action1<String>() {
                                                           @Override
                                                           public void call(String s) {
                                                               try {
                                                                   suggestionsFromVBD = vbdGeocoder.getVBDLocations(s);
                                                                   subscriber.onNext(suggestionsFromVBD);
                                                               } catch (JSONException e) {
                                                                   e.printStackTrace();
                                                                   subscriber.onNext(null);
                                                               }
                                                           }
                                                       }, new Action1<Throwable>() {
                                                           @Override
                                                           public void call(Throwable throwable) {
                                                               throwable.printStackTrace();
                                                               subscriber.onNext(null);
                                                           }
                                                       }
                                            );
                                }
                            });
                    // Any error that still reaches here becomes an empty stream, and subscription
                    // moves to a new thread.
                    fromVBD = fromVBD.onErrorResumeNext(Observable.<List<Location>>empty()).subscribeOn(Schedulers.newThread());

                    Observable<List<Location>> fromFoursquare =
                            Observable.create(new Observable.OnSubscribe<List<Location>>() {
                                @Override
                                public void call(final Subscriber<? super List<Location>> subscriber) {
                                    if (!QueryTimeKeeper.isQueryStillInUse(startTime)) {
                                        progressBar.setVisibility(View.VISIBLE);
                                        subscriber.onNext(null);
                                        subscriber.onCompleted();
                                    }
                                    // Runs synchronously on the thread chosen by subscribeOn,
                                    // searching around the current location.
                                    FoursquareGeocoder foursquareGeocoder = new FoursquareGeocoder(locString, AS.currentLocation.latitude, AS.currentLocation.longitude);
                                    List<Location> suggestionsFromFoursquare = foursquareGeocoder.getFromFoursquare();
                                    subscriber.onNext(suggestionsFromFoursquare);
                                    subscriber.onCompleted();
                                }
                            });
                    // If no value arrives within 3 seconds, the timeout raises an error, and
                    // onErrorResumeNext turns it into an empty stream.
                    fromFoursquare = fromFoursquare.timeout(3, TimeUnit.SECONDS).onErrorResumeNext(Observable.<List<Location>>empty()).subscribeOn(Schedulers.newThread());

                    // combineLatest calls this once both sources have emitted, and again whenever
                    // either emits anew; if either ends without emitting, nothing is emitted for
                    // this query. Text that StringUtils.isAnAddress accepts puts VBD results
                    // first, and other text puts Foursquare first. Both are appended to the shared
                    // suggestions list.
                    Observable<List<Location>> fromMerge = Observable.combineLatest(fromFoursquare, fromVBD, new Func2<List<Location>, List<Location>, List<Location>>() {
                        @Override
                        public List<Location> call(List<Location> suggestionsFromFoursquare, List<Location> suggestionsFromVBD) {


                            // A combination for outdated text returns null instead of touching
                            // suggestions.
                            if (!QueryTimeKeeper.isQueryStillInUse(startTime)) {
                                progressBar.setVisibility(View.VISIBLE);
                                return null;
                            }

                            if (StringUtils.isAnAddress(edtAddress.getText().toString())) {
                                ListUtils.addAllIgnoreNull(suggestions, suggestionsFromVBD);
                                return ListUtils.addAllIgnoreNull(suggestions, suggestionsFromFoursquare);
                            }
                            ListUtils.addAllIgnoreNull(suggestions, suggestionsFromFoursquare);
                            return ListUtils.addAllIgnoreNull(suggestions, suggestionsFromVBD);
                        }
                    });

                    fromMerge.observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<List<Location>>() {
                                @Override
                                public void call(List<Location> suggestions) {

                                    // Empty results hide the result card. The announcement and
                                    // progress bar change only for the current query, so an old
                                    // reply cannot override a newer one. Otherwise the result card
                                    // is shown and the adapter refreshed.
                                    if (ListUtils.isEmpty(suggestions)) {
                                        cvSearchResult.setVisibility(View.GONE);
                                        rlDefault.setVisibility(View.GONE);
                                        if (QueryTimeKeeper.isQueryStillInUse(startTime)) {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            tvAnnouncement.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        rlDefault.setVisibility(View.GONE);
                                        progressBar.setVisibility(View.INVISIBLE);
                                        tvAnnouncement.setVisibility(View.INVISIBLE);
                                        cvSearchResult.setVisibility(View.VISIBLE);
                                        adapter.notifyDataSetChanged();
                                    }

                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable error) {
                                    // A failure only hides the progress bar; the panels stay as
                                    // the keystroke set them.
                                    error.printStackTrace();
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            });


                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Empty text shows the default panel and hides the clear button; any other
                    // text shows the clear button.
                    if (s.toString().length() == 0) {
                        progressBar.setVisibility(View.INVISIBLE);
                        imgClear.setVisibility(View.INVISIBLE);
                        cvSearchResult.setVisibility(View.GONE);
                        tvAnnouncement.setVisibility(View.INVISIBLE);
                        rlDefault.setVisibility(View.VISIBLE);
                    } else {
                        imgClear.setVisibility(View.VISIBLE);
                    }
                }
        });
    }

    /**
     * Reads the address and location fields, so callers set both first. The new entry goes in
     * front and at most four older entries are kept, five in all. For example, with stored
     * "&amp;A&amp;B&amp;C&amp;D&amp;E", split gives six parts, limit becomes 5, and A to D follow
     * the new entry while E is dropped.
     */
    public void updateHistoryList() {

        // Same format loadHistoryList parses: the separator, then address, latitude and longitude
        // joined by &&.
        String item = "&amp;" + address + "&&" + String.valueOf(location.getLat()) + "&&" + String.valueOf(location.getLng());

        String allItems;

        if (AP.getStringData(context, AK.SEARCH_HISTORY_TAG) == null) {
            allItems = "";
        } else {
            allItems = AP.getStringData(context, AK.SEARCH_HISTORY_TAG);
        }
        if (allItems != null) {
            String[] places = allItems.split("&amp;");
            allItems = "";
            int limit = places.length;
            if (limit > 5) {
                limit = 5;
            }
            for (int i = 1; i < limit; i++) {
                allItems += "&amp;" + places[i];
            }
        }
        // The new entry goes in front, so the saved string starts with the separator, as
        // loadHistoryList expects.
        allItems = item + allItems;
        AP.saveData(context, AK.SEARCH_HISTORY_TAG, allItems);
    }

    /**
     * Exact, case-sensitive match against historyList as loaded at the last onStart.
     */
    public boolean isDuplicated(String address) {

        for (Location tmp : historyList) {
            if (tmp.getAddress().equals(address)) {
                return true;
            }

        }
        return false;
    }


    @Override
    public void onItemClick(int position, String type) {

        Location place =  new Location();
        // RECENT taps index historyList and other taps index suggestions. If suggestions is empty,
        // the default-constructed Location is passed on.
        if (type.equals("RECENT")) {
            place = historyList.get(position);
        } else if (!suggestions.isEmpty()) {
            place = suggestions.get(position);
        }
        returnLocation(place.getLat(),place.getLon(),place.getAddress());
    }

    /**
     * Reports the given coordinates and address. A null or empty address skips history and the
     * event, but the activity still finishes. Otherwise the address is saved unless it is already
     * in history, and the update is posted with locationType.
     */
    public void returnLocation(double lat, double lng, String passAddress) {
        location = new CloudbikeLocation(lat,lng);
        address = passAddress;
        if (address != null && !address.equals("")) {
            if (!isDuplicated(address)) {
                updateHistoryList();
            }
            EventBus.getDefault().post(new FromToLocationUpdate(locationType,address,location));
        }
        getActivity().finish();
    }
    /**
     * Same as the three-argument form, but reports the location field as already set, as the
     * current-location tap does.
     */
    public void returnLocation(String passAddress) {

        address = passAddress;
        if (address != null && !address.equals("")) {
            if (!isDuplicated(address)) {
                updateHistoryList();
            }
            EventBus.getDefault().post(new FromToLocationUpdate(locationType,address,location));
        }
        getActivity().finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // Restored in onCreate, where an argument other than -1 still wins.
        outState.putInt("locationType", locationType);
    }

    /**
     * Tracks the newest query's start time in a static field shared by every instance, so
     * callbacks from older queries can tell they are stale. For example, keystrokes at 1000 and
     * 1250 ms leave 1250, and callbacks holding 1000 then get false. Two keystrokes in the same
     * millisecond share a stamp, and both count as current.
     */
    public static class QueryTimeKeeper {

        public static long queryTimeMillis = 0;

        /**
         * True only when checkTime equals the latest stamp; synchronized with the setter.
         */
        public static synchronized boolean isQueryStillInUse(long checkTime) {

            if (queryTimeMillis == checkTime) {
                return true;
            }
            return false;
        }

        public static synchronized void setQueryTimeMillis(long q) {

            queryTimeMillis = q;
        }
    }
}
