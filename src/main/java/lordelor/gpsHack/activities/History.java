/*
 * Lists the saved locations in a RecyclerView, highest row id first. Each ActiveAndroid
 * LocationInfo row is copied into a LocationData with its coordinates, address and row id, and the
 * whole list goes to HistoryAdapter in one call. An interstitial ad is requested when the activity
 * is created. It is shown in onPause or onDestroy, but only once it has finished loading.
 */
package lordelor.gpsHack.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import lordelor.gpsHack.R;
import lordelor.gpsHack.adapter.HistoryAdapter;
import lordelor.gpsHack.database.LocationInfo;
import lordelor.gpsHack.model.LocationData;

import com.activeandroid.query.Select;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class History extends AppCompatActivity {


    private RecyclerView mRecyclerLocationHistory;
    private HistoryAdapter historyAdapter;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        setUpToolBar();
        setUpRecyclerView();
        setUpInterstitialAd();

    }
    private void setUpInterstitialAd(){
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // A newly created interstitial has not been loaded yet, so this normally takes the else
        // branch and starts a load.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }else{
            requestNewInterstitial();
        }
    }

    private void requestNewInterstitial(){

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }


    private void setUpToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_history);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null. The try block keeps a missing action bar from
        // stopping onCreate.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    @SuppressWarnings("unchecked")
    private void setUpRecyclerView(){

        mRecyclerLocationHistory = (RecyclerView) findViewById(R.id.recyclerView_LocationHistory_ViewHolder);
        mRecyclerLocationHistory.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerLocationHistory.setItemAnimator(new DefaultItemAnimator());
        historyAdapter = new HistoryAdapter(this);
        mRecyclerLocationHistory.setAdapter(historyAdapter);

        /*Fetching data from sqlite using active android*/
        Select select = new Select();
        // Fetches every row, sorted by id in descending order, so the most recently inserted rows
        // come first.
        List<LocationInfo> lL = select.all().from(LocationInfo.class).orderBy("id DESC").execute();
        ArrayList<LocationInfo> locationDataHolder = new ArrayList<LocationInfo>(lL);
        ArrayList<LocationData> historyDataList = new ArrayList<>();

        for(int i = 0; i<locationDataHolder.size(); i++){

            LocationInfo loc = locationDataHolder.get(i);
            Log.d("ACTIVE_ANDROID",
                    String.valueOf(loc.getId().intValue()) + "  " + loc.address + " " + loc.latitude + " " + loc.longitude);
            LocationData lD = new LocationData();
            lD.setLatitude(loc.latitude);
            lD.setLongitude(loc.longitude);
            lD.setAddress(loc.address);
            // The Long row id is narrowed to int for the adapter.
            lD.setRowId(loc.getId().intValue());
            historyDataList.add(lD);

        }
        // The adapter receives the full converted list in one call. An empty table gives an empty
        // list.
        historyAdapter.setLocationData(historyDataList);

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();

        // The ad is only shown once loading has finished. An ad still loading when the activity
        // closes is never shown.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
    }

    @Override
    protected void onPause(){
        super.onPause();

        // Leaving the screen normally calls onPause before onDestroy, so a loaded ad is most
        // likely shown here first.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }

    }
}
